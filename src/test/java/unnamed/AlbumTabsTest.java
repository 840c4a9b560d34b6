package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.lxj.xpopup.core.BasePopupView;
import com.miguelcatalan.materialsearchview.MaterialSearchView;

import gallery.host.AgreeingUser;
import gallery.host.MediaStoreStandIn;
import gallery.photomanager.picturegalleryapp.imagegallery.activity.AlbumDetailActivity;
import gallery.photomanager.picturegalleryapp.imagegallery.activity.GalleryActivity;
import gallery.photomanager.picturegalleryapp.imagegallery.adapter.GalleryAlbumAdapter;
import gallery.photomanager.picturegalleryapp.imagegallery.entity.Favorite;
import gallery.photomanager.picturegalleryapp.imagegallery.entity.ImageBucket;
import gallery.photomanager.picturegalleryapp.imagegallery.utils.SharedPrefUtils;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowStatFs;

/**
 * The two album tabs as GalleryActivity shows them, selected through its bottom navigation (page 0 AlbumFragment:
 * photos, page 1 AlbumListFragment: videos), over the MediaStore stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AlbumTabsTest {
    private ActivityController<GalleryActivity> controller;
    private GalleryActivity activity;
    private AlbumListFragment tab;

    /**
     * Writes three placeholder bytes; tests expect the album to be named after the parent folder,
     * e.g. DCIM/Camera/a.jpg as Camera.
     */
    private static File file(String path) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        return file;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Each round gives the looper 100 ms and background threads 20 ms of real time; 200 rounds
        // end with the "timed out" assertion.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** Starts GalleryActivity and selects the tab's page (0: photo albums, 1: video albums) in its bottom navigation. */
    private void show(int page) throws InterruptedException {
        // Provider, permissions and the preference are set before the activity is built, so they
        // are in place when it starts.
        Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO");
        SharedPrefUtils.putBoolean("first_delete_attempt", false);
        controller = Robolectric.buildActivity(GalleryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GalleryActivity.class)).setup();
        activity = controller.get();
        ((BottomNavigationView) activity.findViewById(R.id.bottomNav)).setSelectedItemId(page == 0 ? R.id.tab_one : R.id.tab_two);
        idle();
        ViewPager pager = activity.findViewById(R.id.viewPager);
        assertEquals(page, pager.getCurrentItem());
        // The fragment comes from the pager's adapter for that page, and the method returns only
        // once its grid lists at least one album. Every test therefore needs a file before calling
        // show.
        tab = (AlbumListFragment) ((GalleryActivity.ViewPagerAdapter) pager.getAdapter()).getItem(page);
        waitFor(() -> !albums().isEmpty());
    }

    @After
    public void close() {
        // controller stays null if a test failed before show built it.
        if (controller != null) controller.pause().stop().destroy();
    }

    private RecyclerView grid() {
        // requireView throws if the fragment's view has not been created.
        return tab.requireView().findViewById(R.id.recyclerView);
    }

    private List<String> albums() {
        List<String> names = new ArrayList<>();
        for (ImageBucket bucket : ((GalleryAlbumAdapter) grid().getAdapter()).getData()) names.add(bucket.bucketName);
        return names;
    }

    /**
     * Scrolls to each position in turn, because a view holder exists only for laid-out rows.
     * Returns the first row whose text starts with the given text, so "Trip" would also match a
     * longer label beginning with it.
     */
    private View row(RecyclerView list, String text) {
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            list.scrollToPosition(position);
            idle();
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
            if (holder != null && hasText(holder.itemView, text)) return holder.itemView;
        }
        throw new AssertionError("no row " + text);
    }

    private static boolean hasText(View view, String text) {
        // Matches by prefix, not equality.
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(text)) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** The popup on top (a dialog, the menu or the folder picker), or null. */
    private BasePopupView popup() {
        // Looks only at the content frame's last child. Anything other than a FrameLayout wrapping
        // a BasePopupView gives null.
        ViewGroup content = activity.findViewById(android.R.id.content);
        View top = content.getChildAt(content.getChildCount() - 1);
        return top instanceof FrameLayout && ((FrameLayout) top).getChildAt(0) instanceof BasePopupView
                ? (BasePopupView) ((FrameLayout) top).getChildAt(0) : null;
    }

    private void menu(String album, String item) {
        // The long press opens the album's menu popup, whose items are listed in rvList.
        row(grid(), album).performLongClick();
        idle();
        row(popup().findViewById(ViewIds.rvList), item).performClick();
        idle();
    }

    private void answer(String input) {
        // Idles first so a dialog requested by the previous step is attached. Null input just
        // confirms, and a missing popup throws here.
        idle();
        BasePopupView dialog = popup();
        if (input != null) ((EditText) find(dialog, EditText.class)).setText(input);
        dialog.findViewById(ViewIds.positiveButtonId).performClick();
        idle();
    }

    private static View find(View view, Class<?> type) {
        // Returns the first match in parent-before-children order, or null.
        if (type.isInstance(view)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Waits for the consent screen the tab asks for and answers it. */
    private void agree() throws InterruptedException {
        // A one-element array because the lambda cannot assign a local; it waits until the agree
        // calls return a positive total.
        int[] answered = {0};
        waitFor(() -> (answered[0] += AgreeingUser.agree(activity)) > 0);
    }

    @Test
    public void photoTabShowsTheFolderAlbumsAndFavourites() throws Exception {
        file("DCIM/Camera/a.jpg");
        File trip = file("Pictures/Trip/b.png");
        file("Movies/c.mp4");
        // Saved before the tab loads, so the Favorites entry is listed first.
        GalleryDatabase.getInstance().saveFavorite(new Favorite(null, trip.getAbsolutePath()));
        // With videos excluded, the photo tab must not list the Movies folder.
        SharedPrefUtils.putBoolean("include_video", false);
        show(0);
        assertEquals("Favorites", albums().get(0));
        assertTrue(albums().containsAll(List.of("Camera", "Trip")));
        assertFalse(albums().contains("Movies"));
        // The fragment's shared bucket list must match what the grid shows.
        assertEquals(albums().size(), AlbumFragment.Companion.getBuckets().size());
    }

    @Test
    public void videoTabShowsTheVideoAlbumsAndOpensOne() throws Exception {
        file("DCIM/Camera/a.jpg");
        file("Movies/Clips/c.mp4");
        show(1);
        // Only the video's folder is listed; the image folder is absent.
        assertEquals(List.of("Clips"), albums());
        row(grid(), "Clips").performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(AlbumDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(opened.getBooleanExtra("extra_video", false));
    }

    @Test
    public void pullToRefreshShowsANewAlbum() throws Exception {
        file("DCIM/Camera/a.jpg");
        show(0);
        // Created after the first load, so "New" can appear only through the refresh.
        file("Pictures/New/n.jpg");
        // What the spinner calls once it has been pulled down (its animation needs a drawn screen).
        SwipeRefreshLayout swipe = tab.requireView().findViewById(R.id.swipeRefreshLayout);
        // Reads the listener from the private field.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        waitFor(() -> albums().contains("New"));
        // The refresh must also turn the spinner off.
        assertFalse(swipe.isRefreshing());
    }

    @Test
    public void excludeHidesTheAlbum() throws Exception {
        file("DCIM/Camera/a.jpg");
        File trip = file("Pictures/Trip/b.png");
        show(0);
        menu("Trip", "Exclude");
        waitFor(() -> !albums().contains("Trip"));
        // The exclusion is stored by the album's folder path.
        assertTrue(GalleryDatabase.getInstance().containsExcludedFolder(trip.getParent()));
    }

    @Test
    public void pinMovesTheAlbumFirst() throws Exception {
        file("DCIM/Camera/a.jpg");
        file("Pictures/Trip/b.png");
        file("Pictures/Zoo/z.png");
        // With these two values the tab is expected to list albums alphabetically, as asserted
        // next.
        SharedPrefUtils.putInt("sort_type_photo", 1);
        SharedPrefUtils.putInt("sort_order_photo", 0);
        show(0);
        assertEquals(List.of("Camera", "Trip", "Zoo"), albums());
        menu("Zoo", "Pin");
        // Pinning moves Zoo to the front while the others keep their order.
        waitFor(() -> albums().get(0).equals("Zoo"));
        assertEquals(List.of("Zoo", "Camera", "Trip"), albums());
    }

    @Test
    public void renameRenamesTheFolderOnStorage() throws Exception {
        File trip = file("Pictures/Trip/b.png");
        show(0);
        menu("Trip", "Rename");
        answer("Holiday");
        agree();
        // The renamed folder is a sibling of Trip: Pictures/Holiday/b.png.
        File renamed = new File(trip.getParentFile().getParentFile(), "Holiday/b.png");
        waitFor(renamed::exists);
        assertFalse(trip.exists());
        waitFor(() -> albums().contains("Holiday"));
    }

    @Test
    public void copyAndMovePutTheAlbumInTheChosenFolder() throws Exception {
        File camera = file("DCIM/Camera/a.jpg");
        File trip = file("Pictures/Trip/b.png");
        File zoo = file("Pictures/Zoo/z.png");
        // Registers 1000 total, free and available blocks for the data directory, so a free-space
        // query on it returns non-zero values.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 1000, 1000);
        show(0);
        menu("Trip", "Copy to");
        // Copying needs no consent and leaves the source. Moving below asks for consent and
        // removes the source file.
        row(popup().findViewById(ViewIds.rv), "Camera").performClick();
        File copied = new File(camera.getParentFile(), "b.png");
        waitFor(copied::exists);
        assertTrue(trip.exists());

        menu("Zoo", "Move to");
        row(popup().findViewById(ViewIds.rv), "Camera").performClick();
        agree();
        waitFor(() -> new File(camera.getParentFile(), "z.png").exists());
        assertFalse(zoo.exists());
    }

    @Test
    public void folderAccessPromptsOpenThePickerOnConfirm() throws Exception {
        file("DCIM/Camera/a.jpg");
        file("Documents/Scans/s.jpg");
        show(0);
        menu("Camera", "Copy to");
        // For Documents/Scans the test expects a prompt whose confirm starts the system
        // folder-tree picker; Camera needed none above.
        row(popup().findViewById(ViewIds.rv), "Scans").performClick();
        answer(null);
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, shadowOf(activity).getNextStartedActivity().getAction());

        // Renaming the Scans album prompts the same way.
        menu("Scans", "Rename");
        answer(null);
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void deleteMovesTheVideosToTheRecycleBin() throws Exception {
        File clip = file("Movies/Clips/c.mp4");
        show(1);
        menu("Clips", "Delete");
        agree();
        // The bin copy is the trash path followed by the clip's absolute path without its leading
        // slash, so the original path is mirrored under the trash.
        File binned = new File(StoragePaths.getTrashPath() + clip.getAbsolutePath().substring(1));
        waitFor(() -> binned.exists() && !clip.exists());
        // Deleting the only video album leaves the video tab empty.
        waitFor(() -> albums().isEmpty());
    }

    @Test
    public void lockedAlbumAsksForItsPasswordOnTap() throws Exception {
        file("DCIM/Camera/a.jpg");
        show(0);
        menu("Camera", "Lock");
        // The first answer only confirms a prompt; the second sets the password 1234.
        answer(null);
        answer("1234");
        // A tap on a locked album opens a password dialog instead of the album.
        row(grid(), "Camera").performClick();
        idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
        // A wrong password must not open the album either.
        answer("9999");
        assertNull(shadowOf(activity).getNextStartedActivity());
        row(grid(), "Camera").performClick();
        answer("1234");
        assertNotNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void searchShowsTheMatchingAlbums() throws Exception {
        file("DCIM/Camera/a.jpg");
        file("Pictures/Trip/b.png");
        show(0);
        MaterialSearchView searchView = activity.findViewById(R.id.searchView);
        searchView.showSearch();
        // "TRI" must match Trip, so the filter ignores case; closing the search restores both
        // albums.
        searchView.setQuery("TRI", false);
        assertEquals(List.of("Trip"), albums());
        searchView.closeSearch();
        assertEquals(2, albums().size());
    }

    @Test
    public void pinchingInAddsAColumn() throws Exception {
        file("DCIM/Camera/a.jpg");
        show(0);
        GridLayoutManager layout = (GridLayoutManager) grid().getLayoutManager();
        // The grid starts with 2 columns; pinching in must add one and store 3 in the column
        // preference.
        assertEquals(2, layout.getSpanCount());
        pinch(grid(), 600, 200);
        assertEquals(3, layout.getSpanCount());
        assertEquals(3, SharedPrefUtils.getInt2("view_mode_column_count_album", 0));
    }

    /** Two fingers moving from span `from` to span `to` (pixels) over the view. */
    private static void pinch(View view, int from, int to) {
        // Both pointers are fingers. The second goes down with pointer index 1 in the action's
        // index bits, and the gap then closes in 20-pixel steps: 600 to 200 is 21 moves. Event
        // times advance one millisecond per pixel closed.
        long t = SystemClock.uptimeMillis();
        MotionEvent.PointerProperties[] props = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        props[0].id = 0;
        props[1].id = 1;
        props[0].toolType = props[1].toolType = MotionEvent.TOOL_TYPE_FINGER;
        view.dispatchTouchEvent(pinchEvent(t, MotionEvent.ACTION_DOWN, 1, props, from));
        view.dispatchTouchEvent(pinchEvent(t, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, props, from));
        for (int span = from; span >= to; span -= 20) {
            view.dispatchTouchEvent(pinchEvent(t + (from - span), MotionEvent.ACTION_MOVE, 2, props, span));
        }
        view.dispatchTouchEvent(pinchEvent(t + from, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, props, to));
        view.dispatchTouchEvent(pinchEvent(t + from, MotionEvent.ACTION_UP, 1, props, to));
    }

    private static MotionEvent pinchEvent(long time, int action, int count, MotionEvent.PointerProperties[] props, int span) {
        MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        // Fingers sit symmetric about x=400 on y=300: a 600 span puts them at 100 and 700, a 200
        // span at 300 and 500.
        coords[0].x = 400 - span / 2f;
        coords[1].x = 400 + span / 2f;
        coords[0].y = coords[1].y = 300;
        // The remaining arguments are zero meta and button state, precision 1 on both axes, and
        // zero device, edge flags, source and flags.
        return MotionEvent.obtain(time, time, action, count, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }
}
