/*
 * Robolectric tests that drive the main screen and the screens it opens. startApp() starts
 * LaunchAcrivity, checks that it finishes and names GalleryActivity as the next activity, then
 * starts that intent. Every controller started is kept in a list that @After pauses, stops and
 * destroys. Tests click menu items, settings rows and list rows, run the main looper for a second
 * after each step, and check SharedPrefUtils keys, started intents, toasts and list contents.
 * Photos are one-byte files under external storage with set modification times, and waitFor polls
 * for work done off the main thread.
 */
package gallery.photomanager.picturegalleryapp.imagegallery.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.request.BaseRequestOptions;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.jaredrummler.android.colorpicker.ColorPickerDialog;

import gallery.host.MediaStoreStandIn;
import gallery.photomanager.picturegalleryapp.imagegallery.R;
import gallery.photomanager.picturegalleryapp.imagegallery.adapter.AlbumDetailAdapter;
import gallery.photomanager.picturegalleryapp.imagegallery.entity.ImageItem;
import gallery.photomanager.picturegalleryapp.imagegallery.utils.SharedPrefUtils;
import gallery.photomanager.picturegalleryapp.imagegallery.utils.StorageUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import unnamed.AlbumFragment;
import unnamed.PhotosAllFragment;
import unnamed.RequestCodes;

/** The main screen's jobs, from the start (LaunchAcrivity) over the MediaStore stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * Controllers in start order, including the second GalleryActivity some tests open, so every
     * screen is torn down even when an assertion fails midway.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void media() {
        Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
    }

    @After
    public void close() {
        for (ActivityController<?> c : started) c.pause().stop().destroy();
    }

    /**
     * Writes one byte, creating parent folders first. The modification time set here decides both
     * the sort order and the date header a photo falls under.
     */
    private static File file(String path, long modified) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[]{1});
        file.setLastModified(modified);
        return file;
    }

    private static void idle() {
        // One second of virtual time on the main looper.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Up to 100 rounds of idling and sleeping 30 ms, about three seconds of real time. It idles
     * first so posted results land before each check, and fails through assertTrue at the end.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            idle();
            Thread.sleep(30);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Takes the activity to resumed, records the controller for teardown, then idles so work
     * posted at start-up runs before the caller looks.
     */
    private <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        started.add(c);
        idle();
        return c.get();
    }

    /** The app's start: the launcher screen opens GalleryActivity. */
    private GalleryActivity startApp() {
        // The launcher screen gets no intent; it must finish at once, and the intent it started is
        // reused so its extras reach GalleryActivity.
        LaunchAcrivity launch = start(LaunchAcrivity.class, null);
        assertTrue(launch.isFinishing());
        Intent next = shadowOf(launch).getNextStartedActivity();
        assertEquals(GalleryActivity.class.getName(), next.getComponent().getClassName());
        return start(GalleryActivity.class, next);
    }

    /**
     * Searches the activity window's whole view tree, including fragment pages and views added to
     * the window, not just the content view.
     */
    private static View find(Activity activity, int id) {
        return activity.getWindow().getDecorView().findViewById(id);
    }

    private static void clickRow(RecyclerView list, int position) {
        // The row must already be laid out; otherwise findViewHolderForAdapterPosition returns
        // null and the click throws NullPointerException.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    private static void menu(Activity activity, int id) {
        // Calls the menu handler directly with a bare RoboMenuItem carrying only the id, so no
        // options menu has to be inflated.
        activity.onOptionsItemSelected(new RoboMenuItem(id));
        idle();
    }

    @Test
    public void theStartShowsFourTabs() {
        GalleryActivity activity = startApp();
        // With the default theme the toolbar is plain white.
        assertEquals(Color.WHITE, ((ColorDrawable) find(activity, R.id.toolbar).getBackground()).getColor());
        BottomNavigationView tabs = activity.findViewById(R.id.bottomNav);
        assertEquals(4, tabs.getMenu().size());
        ViewPager pager = activity.findViewById(R.id.viewPager);
        assertEquals(4, pager.getAdapter().getCount());
        // tab_four is the fourth tab, so the pager index is 3.
        tabs.setSelectedItemId(R.id.tab_four);
        idle();
        assertEquals(3, pager.getCurrentItem());
    }

    @Test
    public void cameraOpensTheCamera() {
        GalleryActivity activity = startApp();
        menu(activity, R.id.camera);
        // The camera must be started for a result with REQUEST_CAMERA, so the app receives the
        // photo back.
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("android.media.action.STILL_IMAGE_CAMERA", camera.intent.getAction());
        assertEquals(RequestCodes.REQUEST_CAMERA, camera.requestCode);
    }

    @Test
    public void rescanScansTheStorage() {
        GalleryActivity activity = startApp();
        menu(activity, R.id.scan);
        assertEquals(activity.getString(R.string.scanning), ShadowToast.getTextOfLatestToast());
        // If getVolumePaths returns null, the storage root alone is expected to be scanned.
        // containsAll allows further paths to be scanned as well.
        String[] volumes = StorageUtils.getVolumePaths();
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().containsAll(volumes == null ? List.of(Environment.getExternalStorageDirectory().toString()) : List.of(volumes)));
    }

    @Test
    public void columnCountDialogSavesTheCount() {
        GalleryActivity activity = startApp();
        menu(activity, R.id.column_count);
        // Row 2 of the column list must store 3 album columns and switch the main view mode to 2.
        clickRow((RecyclerView) find(activity, R.id.rv_list), 2);
        assertEquals(3, SharedPrefUtils.getInt2("view_mode_column_count_album", 0));
        assertEquals(2, SharedPrefUtils.getInt2("view_mode_main", 0));
    }

    @Test
    public void viewModeToggles() {
        GalleryActivity activity = startApp();
        // The view mode is read with a default of 2 and must flip between 1 and 2, so two presses
        // restore the starting value.
        int before = SharedPrefUtils.getInt2("view_mode_main", 2);
        menu(activity, R.id.view_mode);
        assertEquals(before == 2 ? 1 : 2, SharedPrefUtils.getInt2("view_mode_main", 2));
        menu(activity, R.id.view_mode);
        assertEquals(before == 2 ? 2 : 1, SharedPrefUtils.getInt2("view_mode_main", 2));
    }

    @Test
    public void sortDialogSavesTheSort() {
        GalleryActivity activity = startApp();
        menu(activity, R.id.sort);
        // Sort row 1 is stored as sort_type_photo 1; in the reopened dialog, asc_text is stored as
        // sort order 0.
        clickRow((RecyclerView) find(activity, R.id.recycler_view), 1);
        assertEquals(1, SharedPrefUtils.getInt2("sort_type_photo", -1));
        menu(activity, R.id.sort);
        find(activity, R.id.asc_text).performClick();
        idle();
        assertEquals(0, SharedPrefUtils.getInt2("sort_order_photo", -1));
    }

    @Test
    public void showOrHideExcludedFoldersTogglesThePreference() {
        GalleryActivity activity = startApp();
        boolean before = SharedPrefUtils.getBoolean2("show_excluded_folders", false);
        menu(activity, R.id.show_or_hide_excluded_folders);
        assertEquals(!before, SharedPrefUtils.getBoolean2("show_excluded_folders", false));
    }

    @Test
    public void trashOpensTheRecycleBin() {
        GalleryActivity activity = startApp();
        menu(activity, R.id.trash);
        assertEquals(RecyclerBinActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void excludedFoldersOpensItsScreen() {
        GalleryActivity activity = startApp();
        menu(activity, R.id.exclude_folders);
        assertEquals(ExcludedFoldersActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rateDialogRecordsARatingOfFewerThanFiveStars() {
        GalleryActivity activity = startApp();
        // rate_done is reset so the rate menu opens the star dialog whatever earlier runs stored.
        SharedPrefUtils.putBoolean("rate_done", false);
        menu(activity, R.id.rate);
        // Three stars followed by the positive button must still record the rating as done.
        find(activity, R.id.star_iv3).performClick();
        find(activity, R.id.positive_button).performClick();
        idle();
        assertTrue(SharedPrefUtils.getBoolean2("rate_done", false));
    }

    @Test
    public void allPhotosTabListsPhotosUnderDateHeadersAndATapOpensTheViewer() throws Exception {
        file("DCIM/Trip/old.jpg", 1577966400000L);   // 2 January 2020
        file("DCIM/Trip/new.jpg", System.currentTimeMillis());
        // The permission is granted before start, so the photos tab is allowed to query images.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_MEDIA_IMAGES");
        GalleryActivity activity = startApp();
        ((BottomNavigationView) activity.findViewById(R.id.bottomNav)).setSelectedItemId(R.id.tab_three);
        idle();
        ViewPager pager = activity.findViewById(R.id.viewPager);
        // Page 2 of the pager adapter is cast to PhotosAllFragment, and its list is read from the
        // fragment's view.
        PhotosAllFragment fragment = (PhotosAllFragment) ((GalleryActivity.ViewPagerAdapter) pager.getAdapter()).getItem(2);
        RecyclerView list = fragment.getView().findViewById(R.id.recyclerView);
        // Four rows: two date headers, each followed by one photo.
        waitFor(() -> list.getAdapter().getItemCount() == 4);
        idle();
        // header, new.jpg, header, old.jpg
        assertEquals(activity.getString(R.string.today), ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.header_tv)).getText().toString());
        assertTrue(((TextView) list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.header_tv)).getText().toString().contains("2020"));
        // Row 3 is old.jpg. The viewer counts photos only, so new.jpg is 0 and old.jpg is 1.
        clickRow(list, 3);
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotosViewActivity.class.getName(), viewer.getComponent().getClassName());
        assertTrue(viewer.getBooleanExtra("extra_photos_all", false));
        assertEquals(1, viewer.getIntExtra("extra_current_picture_position", -1));

        // A photo added and a pull in this tab: the photo albums, where the viewer takes its list, reload too.
        file("DCIM/Trip/newest.jpg", System.currentTimeMillis() + 60_000);
        SwipeRefreshLayout swipe = fragment.getView().findViewById(R.id.swipeRefreshLayout);
        // SwipeRefreshLayout's private mListener is read through reflection and called as a pull
        // would call it, so this depends on that field name.
        Field pulled = SwipeRefreshLayout.class.getDeclaredField("mListener");
        pulled.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) pulled.get(swipe)).onRefresh();
        // The test waits for both the five rows and a three-photo album, because the viewer takes
        // its list from the album buckets.
        waitFor(() -> list.getAdapter().getItemCount() == 5
                && AlbumFragment.Companion.getBuckets().stream().anyMatch(album -> album.bucketList.size() == 3));
        idle();
        clickRow(list, 4);   // header, newest.jpg, new.jpg, header, old.jpg
        // The intent recorded for the tap on old.jpg is started for real. old.jpg is third of
        // three photos, so the title reads "3/3".
        PhotosViewActivity opened = start(PhotosViewActivity.class, shadowOf(activity).getNextStartedActivity());
        assertEquals("3/3", String.valueOf(((Toolbar) opened.findViewById(R.id.toolbar)).getTitle()));   // old.jpg

        // The thumbnails follow the "cache thumbnails" switch of the settings tab.
        assertTrue(memoryCached(list, 1));
        find(activity, R.id.cache_previews_row).performClick();
        waitFor(() -> !memoryCached(list, 1));
    }

    @Test
    public void afterARecreateBackLeavesThePhotosTabSelection() throws Exception {
        file("DCIM/Trip/a.jpg", System.currentTimeMillis());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_MEDIA_IMAGES");
        // Built directly rather than through startApp so the controller is at hand for recreate();
        // it is still added to started for teardown.
        ActivityController<GalleryActivity> c = Robolectric.buildActivity(GalleryActivity.class).setup();
        started.add(c);
        // After recreate(), c.get() returns the new instance, and all later lookups use it.
        c.recreate();   // as a rotation or a theme change does
        GalleryActivity activity = c.get();
        ((BottomNavigationView) activity.findViewById(R.id.bottomNav)).setSelectedItemId(R.id.tab_three);
        idle();
        ViewPager pager = activity.findViewById(R.id.viewPager);
        PhotosAllFragment fragment = (PhotosAllFragment) ((GalleryActivity.ViewPagerAdapter) pager.getAdapter()).getItem(2);
        // The fragment taken from the adapter after the recreate must be the attached one, or its
        // view would be missing.
        assertTrue(fragment.isAdded());
        RecyclerView list = fragment.getView().findViewById(R.id.recyclerView);
        // Two rows: one header and a.jpg.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        idle();
        // The long click selects the photo. The first back must clear the selection and keep the
        // screen open; only the second back finishes it.
        list.findViewHolderForAdapterPosition(1).itemView.performLongClick();
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    /** Whether the thumbnail request of the row may use Glide's memory cache. */
    private static boolean memoryCached(RecyclerView list, int position) {
        try {
            Object request = list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.picture_iv)
                    .getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
            Field options = request.getClass().getDeclaredField("requestOptions");
            options.setAccessible(true);
            return ((BaseRequestOptions<?>) options.get(request)).isMemoryCacheable();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void eachSettingsSwitchWritesItsKey() {
        GalleryActivity activity = startApp();
        ((BottomNavigationView) activity.findViewById(R.id.bottomNav)).setSelectedItemId(R.id.tab_four);
        idle();
        // Each entry holds the row to click, the switch that shows the state, and the preference
        // key that must be written.
        Object[][] switches = {
                {R.id.include_video_row, R.id.include_video_switch, "include_video"},
                {R.id.show_excluded_row, R.id.show_excluded_switch, "show_excluded_folders"},
                {R.id.cache_previews_row, R.id.cache_previews_switch, "cache_previews"},
                {R.id.show_name_row, R.id.show_name_switch, "show_name"},
                {R.id.max_light_row, R.id.max_light_switch, "max_light"},
                {R.id.slideshow_random_row, R.id.slideshow_random_switch, "slideshow_random"},
                {R.id.recycle_bin_row, R.id.recycle_bin_switch, "recycler_bin"},
                {R.id.delete_confirm_row, R.id.delete_confirm_switch, "delete_confirm"},
                {R.id.keep_modified_row, R.id.keep_modified_switch, "keep_modified_info"},
        };
        for (Object[] s : switches) {
            // The current state is passed as the read default, so a key the click never wrote
            // returns the old value and fails the check.
            boolean shown = ((CompoundButton) find(activity, (int) s[1])).isChecked();
            find(activity, (int) s[0]).performClick();
            assertEquals((String) s[2], !shown, SharedPrefUtils.getBoolean2((String) s[2], shown));
        }
        assertEquals("v1.0", ((TextView) find(activity, R.id.version_value)).getText().toString());
    }

    @Test
    public void eachSettingsChoiceWritesItsKey() {
        GalleryActivity activity = startApp();
        ((BottomNavigationView) activity.findViewById(R.id.bottomNav)).setSelectedItemId(R.id.tab_four);
        idle();
        // Each entry holds the row, the key, the list position clicked, and the value expected in
        // storage. For example, photo columns position 4 is stored as 5, while the other entries
        // store their position unchanged.
        Object[][] choices = {
                {R.id.initial_screen_row, "initial_screen", 3, 3},
                {R.id.photo_columns_row, "view_mode_column_count_photos", 4, 5},
                {R.id.slideshow_transition_row, "slideshow_transition", 2, 2},
                {R.id.video_loop_row, "auto_play_type", 0, 0},
                {R.id.retention_row, "file_retention_period", 2, 2},
                {R.id.same_name_row, "already_exits_deal_with", 1, 1},
        };
        for (Object[] c : choices) {
            find(activity, (int) c[0]).performClick();
            idle();
            clickRow((RecyclerView) find(activity, R.id.rv_list), (int) c[2]);
            assertEquals((String) c[1], (int) c[3], SharedPrefUtils.getInt2((String) c[1], -1));
        }
        // Retention position 2 must be shown as "10 days".
        assertEquals("10 days", ((TextView) find(activity, R.id.retention_value)).getText().toString());

        find(activity, R.id.slideshow_interval_row).performClick();
        idle();
        ((SeekBar) find(activity, R.id.interval_seek_bar)).setProgress(7);
        assertEquals(7, SharedPrefUtils.getInt2("slideshow_interval", -1));

        find(activity, R.id.default_sort_row).performClick();
        idle();
        clickRow((RecyclerView) find(activity, R.id.recycler_view), 2);
        assertEquals(2, SharedPrefUtils.getInt2("sort_type_detail", -1));

        // last: a new theme recreates the screen
        find(activity, R.id.theme_row).performClick();
        idle();
        clickRow((RecyclerView) find(activity, R.id.rv_list), 2);
        assertEquals(2, SharedPrefUtils.getInt2("theme_mode", -1));
        // Opened again, the app is dark: a dark toolbar and albums on a dark background.
        GalleryActivity dark = startApp();
        assertEquals(0xFF212121, ((ColorDrawable) find(dark, R.id.toolbar).getBackground()).getColor());
        assertEquals(0xFF121212, ((ColorDrawable) find(dark, R.id.container).getBackground()).getColor());
    }

    @Test
    public void accentColourRowOpensThePickerWhoseChoiceIsSaved() {
        GalleryActivity activity = startApp();
        ((BottomNavigationView) activity.findViewById(R.id.bottomNav)).setSelectedItemId(R.id.tab_four);
        idle();
        find(activity, R.id.accent_color_row).performClick();
        idle();
        ColorPickerDialog picker = null;
        // Finds the picker among the activity's fragments; if there are several, the last one
        // found wins.
        for (Object f : activity.getSupportFragmentManager().getFragments()) if (f instanceof ColorPickerDialog) picker = (ColorPickerDialog) f;
        assertNotNull(picker);
        // The picker's callback is called directly with dialog id 0, not through the picker's UI.
        activity.onColorSelected(0, 0xFF43A047);
        assertEquals(0xFF43A047, SharedPrefUtils.getInt2("accent_color", 0));
    }

    private Intent album(File photo) {
        // The album id is the decimal hashCode of the parent folder path, lower-cased with
        // Locale.ROOT; the screens must derive the same id from the same folder.
        String bucketId = String.valueOf(photo.getParentFile().getPath().toLowerCase(Locale.ROOT).hashCode());
        return new Intent().putExtra("extra_album_id", bucketId).putExtra("extra_album_name", photo.getParentFile().getName());
    }

    /**
     * Waits until the list holds exactly count rows, then idles so they are laid out.
     */
    private static RecyclerView albumList(AlbumDetailActivity activity, int count) throws InterruptedException {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == count);
        idle();
        return list;
    }

    private static ImageItem itemAt(RecyclerView list, int position) {
        // Each AlbumDetailAdapter item wraps its ImageItem in the field t.
        return ((AlbumDetailAdapter) list.getAdapter()).getItem(position).t;
    }

    @Test
    public void albumDetailShowsTheAlbumAndATapOpensTheViewerOrThePlayer() throws Exception {
        // a.jpg is the oldest, c.mp4 is in the middle and b.jpg is the newest. d.jpg is in another
        // folder, so the list has three rows.
        File a = file("DCIM/Walk/a.jpg", 1_600_000_000_000L);
        file("DCIM/Walk/b.jpg", 1_700_000_000_000L);
        file("DCIM/Walk/c.mp4", 1_650_000_000_000L);
        file("DCIM/Other/d.jpg", 1_650_000_000_000L);
        AlbumDetailActivity activity = start(AlbumDetailActivity.class, album(a).setClass(RuntimeEnvironment.getApplication(), AlbumDetailActivity.class));
        RecyclerView list = albumList(activity, 3);
        // newest first: b.jpg, c.mp4, a.jpg
        assertEquals("b.jpg", itemAt(list, 0).getName());
        // Row 2 is a.jpg. The viewer counts photos only, b.jpg 0 and a.jpg 1, so its position is
        // 1. Row 1, c.mp4, opens the player at position 0.
        clickRow(list, 2);
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotosViewActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(album(a).getStringExtra("extra_album_id"), viewer.getStringExtra("extra_album_id"));
        assertEquals(1, viewer.getIntExtra("extra_current_picture_position", -1));
        clickRow(list, 1);
        Intent player = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals(0, player.getIntExtra("extra_current_picture_position", -1));
    }

    @Test
    public void albumDetailSelectsAndSorts() throws Exception {
        File a = file("DCIM/Sea/a.jpg", 1_700_000_000_000L);
        file("DCIM/Sea/b.jpg", 1_600_000_000_000L);
        AlbumDetailActivity activity = start(AlbumDetailActivity.class, album(a).setClass(RuntimeEnvironment.getApplication(), AlbumDetailActivity.class));
        RecyclerView list = albumList(activity, 2);
        list.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        idle();
        assertTrue(itemAt(list, 0).isChecked());
        assertEquals(View.VISIBLE, list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.check_box).getVisibility());
        activity.onBackPressed();
        assertFalse(itemAt(list, 0).isChecked());
        assertFalse(activity.isFinishing());

        menu(activity, R.id.sort);
        // Ascending order puts b.jpg, the older photo, first. The order is stored under a key that
        // ends with this album's name, so each album keeps its own order.
        find(activity, R.id.asc_text).performClick();   // oldest first
        albumList(activity, 2);
        waitFor(() -> "b.jpg".equals(itemAt(list, 0).getName()));
        assertEquals(0, SharedPrefUtils.getInt2("sort_order_detail_" + AlbumDetailActivity.Companion.getAlbumName(activity), -1));
    }

    @Test
    public void pickModeReturnsTheChosenUri() throws Exception {
        File a = file("DCIM/Pick/a.jpg", 1_700_000_000_000L);
        // With both the select and pick extras set, a tap returns the photo's content Uri and
        // finishes the screen instead of opening the viewer.
        Intent intent = album(a).putExtra("extra_select_photo", true).putExtra("extra_pick_photo", true)
                .setClass(RuntimeEnvironment.getApplication(), AlbumDetailActivity.class);
        AlbumDetailActivity activity = start(AlbumDetailActivity.class, intent);
        RecyclerView list = albumList(activity, 1);
        clickRow(list, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Uri uri = shadowOf(activity).getResultIntent().getData();
        // The Uri is EXTERNAL_CONTENT_URI with the image's MediaStore id appended.
        assertEquals(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, itemAt(list, 0).getImageId()), uri);
        assertTrue(activity.isFinishing());
    }
}
