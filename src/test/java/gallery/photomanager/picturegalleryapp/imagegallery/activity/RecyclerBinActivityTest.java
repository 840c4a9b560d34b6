/*
 * Drives RecyclerBinActivity under Robolectric through each of its jobs: listing and purging by
 * retention, opening, selecting by menu, tap and drag, restore, delete, empty, share, details, and
 * the sort, view-mode, column and pinch settings. Each test first plants bin files with trashed.
 * start then launches the screen and waits for loading to end. The helpers act through the toolbar
 * menu, the rows and the XDialog found in the window, and read results back from the adapter data,
 * the toolbar title and SharedPrefUtils. Background work is awaited by alternating real sleeps
 * with main-looper idling, and FileProvider's root cache and the controller are reset around every
 * test.
 */
package gallery.photomanager.picturegalleryapp.imagegallery.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import gallery.host.AlbumTabs;
import gallery.host.MediaStoreStandIn;
import gallery.photomanager.picturegalleryapp.imagegallery.R;
import gallery.photomanager.picturegalleryapp.imagegallery.entity.ImageItem;
import gallery.photomanager.picturegalleryapp.imagegallery.utils.FilePaths;
import gallery.photomanager.picturegalleryapp.imagegallery.utils.SharedPrefUtils;
import gallery.photomanager.picturegalleryapp.imagegallery.view.XDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import unnamed.ViewIds;

/** The recycle bin's jobs, each started the way GalleryActivity's menu starts the screen. */
@RunWith(RobolectricTestRunner.class)
public class RecyclerBinActivityTest {
    /**
     * One day in milliseconds, 86,400,000; used as the age passed to trashed.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;
    /**
     * Set by start and taken down in tearDown; stays null if a test fails before start, which
     * tearDown skips.
     */
    private ActivityController<RecyclerBinActivity> controller;

    /**
     * FileProvider keeps the roots it read in a static cache, but each test has its own folders: forgotten before
     * and after each test, so that no test (here or elsewhere) meets another's roots.
     */
    @Before
    @After
    public void forgetFileProviderRoots() throws Exception {
        // getDeclaredField throws NoSuchFieldException if FileProvider has no sCache field, so the
        // test errors out; the static map is read with a null receiver and cleared.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @After
    public void tearDown() {
        // Walks the screen through pause, stop and destroy so it does not outlive the test.
        if (controller != null) controller.pause().stop().destroy();
    }

    /** The original path on storage and its copy in the bin, as the viewers' delete makes it. */
    private static File[] trashed(String name, long age) throws Exception {
        // Only the bin copy is written. The original path is returned unwritten so restore can
        // check that it reappears.
        File original = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/" + name);
        // The absolute path loses its leading '/' and is appended to the trash directory string:
        // for an original at /s/DCIM/Camera/a.jpg the copy is getTrashDir() +
        // "s/DCIM/Camera/a.jpg".
        File trash = new File(FilePaths.getTrashDir() + original.getAbsolutePath().substring(1));
        trash.getParentFile().mkdirs();
        Files.write(trash.toPath(), new byte[]{1, 2, 3});
        // Backdates the copy's modification time by age, which the retention test shows the bin
        // counting from. setLastModified returns false on failure, so a date that did not stick
        // fails here.
        assertTrue(trash.setLastModified(System.currentTimeMillis() - age));
        return new File[]{original, trash};
    }

    private static void idle(long millis) {
        // Runs the main looper while advancing its clock by millis, so posted and delayed UI work
        // due in that span executes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 200 rounds. Each round sleeps 20 ms of real time so background threads progress,
        // then idles 10 ms of looper time so their posted results reach the UI; that caps the wait
        // near 4 s real and 2 s looper time.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle(10);
        }
        // Re-checks after the loop so a condition that was never met fails the test instead of
        // passing silently.
        assertTrue(condition.getAsBoolean());
    }

    private RecyclerBinActivity start() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecyclerBinActivity.class);
        // setup() takes the activity through create, start, resume and visible; the controller is
        // kept for tearDown.
        controller = Robolectric.buildActivity(RecyclerBinActivity.class, intent).setup();
        RecyclerBinActivity activity = controller.get();
        // Waits for the header's loading view to be GONE, the sign used here that loading ended;
        // the extra 500 ms lets rows be laid out so row() can find their view holders.
        waitFor(() -> activity.getBinding().headerBinding.loadingView.getVisibility() == View.GONE);
        idle(500);
        return activity;
    }

    private static List<String> names(RecyclerBinActivity activity) {
        List<String> names = new ArrayList<>();
        // Names in adapter order, which is the order shown.
        for (ImageItem item : RecyclerBinActivity.Companion.getAdapter(activity).getData()) names.add(item.getName());
        return names;
    }

    private static View row(RecyclerBinActivity activity, int position) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so this
        // needs the row on screen and throws a NullPointerException otherwise.
        return activity.getBinding().recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void menu(RecyclerBinActivity activity, int id) {
        // Fires the menu item as if chosen, then idles 300 ms so the title, menu and popups it
        // changes are updated.
        activity.getBinding().toolbar.getMenu().performIdentifierAction(id, 0);
        idle(300);
    }

    private static void editAndSelectAll(RecyclerBinActivity activity) {
        menu(activity, R.id.menu_edit);
        menu(activity, R.id.menu_select_all);
    }

    /** The XDialog on screen (popups are views over the activity's content). */
    private static XDialog dialog(RecyclerBinActivity activity) {
        // Returns null when no XDialog is attached, which restore uses to wait for its progress
        // popup to close.
        return find((View) activity.getWindow().getDecorView(), XDialog.class);
    }

    /**
     * Depth-first, checking the view itself before its children, so the first match in preorder is
     * returned; null if none matches.
     */
    private static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void listsTheBinWithTimeLeftAndPurgesExpiredItemsByTheRetentionSetting() throws Exception {
        // Retention setting 2 is expected to give the title string bin_retention_10_days. Matching
        // that, a half-day-old item reads 9 days left, and an item 11 days old is purged while the
        // bin loads, so only recent.jpg is listed.
        SharedPrefUtils.putInt("file_retention_period", 2);
        trashed("recent.jpg", DAY / 2);
        File expired = trashed("expired.jpg", 11 * DAY)[1];

        RecyclerBinActivity activity = start();

        assertEquals(List.of("recent.jpg"), names(activity));
        assertFalse(expired.exists());
        assertEquals("9 days left", ((TextView) row(activity, 0).findViewById(R.id.delete_time_tv)).getText().toString());
        assertEquals(activity.getString(R.string.bin_retention_10_days), activity.getBinding().titleText.getText().toString());
    }

    @Test
    public void tappingAnItemOpensItInAnotherApp() throws Exception {
        trashed("a.jpg", DAY);
        RecyclerBinActivity activity = start();

        // Outside edit mode, a tap starts ACTION_VIEW for the image instead of selecting it.
        row(activity, 0).performClick();

        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("image/jpeg", opened.getType());
        assertTrue(opened.getData().getPath().endsWith("/DCIM/Camera/a.jpg"));

        // The opened item is not selected by that tap: in edit mode a tap selects it.
        menu(activity, R.id.menu_edit);
        row(activity, 0).performClick();
        idle(300);
        // The title reads selected/total, so 1/1 is the one item picked by this edit-mode tap.
        assertEquals("1/1", activity.getBinding().toolbar.getTitle().toString());
    }

    @Test
    public void editModeSelectsAllAndCancelLeavesIt() throws Exception {
        trashed("a.jpg", DAY);
        trashed("b.jpg", 2 * DAY);
        RecyclerBinActivity activity = start();

        // Entering edit mode swaps the menu to the selection actions, restore among them, and sets
        // the title to selected/total, starting at 0/2.
        menu(activity, R.id.menu_edit);
        assertNotNull(activity.getBinding().toolbar.getMenu().findItem(R.id.menu_restore));
        assertEquals("0/2", activity.getBinding().toolbar.getTitle().toString());
        menu(activity, R.id.menu_select_all);
        assertEquals("2/2", activity.getBinding().toolbar.getTitle().toString());
        assertTrue(((CheckBox) row(activity, 1).findViewById(ViewIds.checkBox)).isChecked());

        // Back in edit mode only leaves edit mode: the edit item returns, the title reverts and
        // the activity stays open.
        activity.onBackPressed();
        idle(300);
        assertNotNull(activity.getBinding().toolbar.getMenu().findItem(R.id.menu_edit));
        assertFalse(activity.isFinishing());
        assertEquals(activity.getString(R.string.bin_title_recycle_bin), activity.getBinding().toolbar.getTitle().toString());
    }

    @Test
    public void longPressAndDragSelectTheItemsPassedOver() throws Exception {
        for (String name : new String[]{"a.jpg", "b.jpg", "c.jpg", "d.jpg"}) trashed(name, DAY);
        // View mode 1 lays rows out one per line (span 1, as the sort test shows), so rows 0 to 2
        // sit one under another.
        SharedPrefUtils.putInt("view_mode_detail", 1);
        RecyclerBinActivity activity = start();
        RecyclerView list = activity.getBinding().recyclerView;

        // The long press begins selection. The moves then run from inside row 0 to inside row 2, 5
        // px in from each top-left in list coordinates and with no ACTION_DOWN, and ACTION_UP ends
        // the drag, so rows 0, 1 and 2 are picked: 3/4.
        row(activity, 0).performLongClick();
        idle(300);
        View from = row(activity, 0);
        View to = row(activity, 2);
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, from.getLeft() + 5, from.getTop() + 5, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, to.getLeft() + 5, to.getTop() + 5, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, to.getLeft() + 5, to.getTop() + 5, 0));
        idle(300);

        assertEquals("3/4", activity.getBinding().toolbar.getTitle().toString());
    }

    @Test
    public void restorePutsTheFileBackAndClosesItsProgress() throws Exception {
        // Makes StatFs on the data directory report 1000 total, free and available blocks.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 1000, 1000);
        File[] files = trashed("back.jpg", DAY);
        Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
        // Opened before the restore and closed at the end; its albums(0) list is expected to gain
        // Camera:1.
        AlbumTabs tabs = new AlbumTabs();
        RecyclerBinActivity activity = start();

        editAndSelectAll(activity);
        menu(activity, R.id.menu_restore);
        // Restore is complete when the original path exists again and the bin list is empty; by
        // then the bin copy must be gone.
        waitFor(() -> files[0].exists() && names(activity).isEmpty());

        assertFalse(files[1].exists());
        // No XDialog left means the restore's progress popup has closed.
        waitFor(() -> dialog(activity) == null);
        // The photo albums tab under the bin shows the restored photo's album again.
        idle(2000);
        waitFor(() -> tabs.albums(0).contains("Camera:1"));
        tabs.close();
    }

    @Test
    public void deleteRemovesTheSelectedFileForGood() throws Exception {
        // keep.jpg is two days old and gone.jpg one, so their order follows the sort; the position
        // is looked up by name, not assumed.
        File kept = trashed("keep.jpg", 2 * DAY)[1];
        File gone = trashed("gone.jpg", DAY)[1];
        RecyclerBinActivity activity = start();
        int position = names(activity).indexOf("gone.jpg");

        menu(activity, R.id.menu_edit);
        // In edit mode this tap selects gone.jpg alone; delete then asks in an XDialog, and the
        // positive button confirms.
        row(activity, position).performClick();
        menu(activity, R.id.menu_delete);
        dialog(activity).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> !gone.exists());

        assertTrue(kept.exists());
        // Only the selected file is removed, both from storage and from the list.
        assertEquals(List.of("keep.jpg"), names(activity));
    }

    @Test
    public void emptyingTheBinDeletesEveryItem() throws Exception {
        File a = trashed("a.jpg", DAY)[1];
        File b = trashed("b.jpg", DAY)[1];
        RecyclerBinActivity activity = start();

        // Emptying needs no selection: the menu item plus a confirmation delete every bin file.
        menu(activity, R.id.menu_empty);
        dialog(activity).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> !a.exists() && !b.exists());

        assertTrue(names(activity).isEmpty());
    }

    @Test
    public void shareSendsTheSelectedItemThroughTheChooser() throws Exception {
        trashed("s.jpg", DAY);
        RecyclerBinActivity activity = start();

        editAndSelectAll(activity);
        // Share wraps an ACTION_SEND that carries the item's stream uri in a chooser.
        menu(activity, R.id.menu_share);

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void detailsShowTheSelectedItem() throws Exception {
        File trash = trashed("info.jpg", DAY)[1];
        RecyclerBinActivity activity = start();

        editAndSelectAll(activity);
        // The details popup shows the bin copy's own path, not the original location.
        menu(activity, R.id.menu_info);

        XDialog details = dialog(activity);
        assertEquals("info.jpg", ((TextView) details.findViewById(R.id.item_name)).getText().toString());
        assertEquals(trash.getAbsolutePath(), ((TextView) details.findViewById(R.id.item_path)).getText().toString());
    }

    @Test
    public void sortViewModeColumnsAndZoomChangeTheListAndAreSaved() throws Exception {
        trashed("a.jpg", DAY);
        trashed("b.jpg", 2 * DAY);
        RecyclerBinActivity activity = start();
        // The default order puts a.jpg (1 day old) before b.jpg (2 days old), so the newest comes
        // first.
        assertEquals(List.of("a.jpg", "b.jpg"), names(activity));
        GridLayoutManager grid = (GridLayoutManager) activity.getBinding().recyclerView.getLayoutManager();

        // The sort popup is a SortDialog in the window; tapping its second row saves sort type 1
        // and reverses the order.
        menu(activity, R.id.menu_sort);
        RecyclerView sortList = find((View) activity.getWindow().getDecorView(), gallery.photomanager.picturegalleryapp.imagegallery.view.SortDialog.class)
                .findViewById(ViewIds.recycler_view);
        sortList.findViewHolderForAdapterPosition(1).itemView.performClick();
        idle(300);
        // Each getInt2 default differs from the expected value, so a key that was never saved
        // fails its assertion.
        assertEquals(1, SharedPrefUtils.getInt2("sort_type_detail_trash", 0));
        assertEquals(List.of("b.jpg", "a.jpg"), names(activity));

        // View mode switches to 1, a single-column list.
        menu(activity, R.id.menu_view_mode);
        assertEquals(1, SharedPrefUtils.getInt2("view_mode_detail", 4));
        assertEquals(1, grid.getSpanCount());

        // Picking the second row of the column popup gives 3 columns, saves that count, and sets
        // the view mode back to 4.
        menu(activity, R.id.menu_columns);
        RecyclerView columns = activity.getWindow().getDecorView().findViewById(ViewIds.rvList);
        columns.findViewHolderForAdapterPosition(1).itemView.performClick();
        idle(300);
        assertEquals(3, SharedPrefUtils.getInt2("view_mode_column_count", 4));
        assertEquals(4, SharedPrefUtils.getInt2("view_mode_detail", 1));
        assertEquals(3, grid.getSpanCount());

        // Fingers closing from 900 to 450 px apart raise the span from 3 to 4, and the new count
        // is saved too.
        pinch(activity.getBinding().recyclerView, 900, 450);
        assertEquals(4, grid.getSpanCount());
        assertEquals(4, SharedPrefUtils.getInt2("view_mode_column_count", 0));
    }

    /** Two fingers moving from `from` to `to` pixels apart. */
    private static void pinch(View view, float from, float to) {
        long t = SystemClock.uptimeMillis();
        // Both fingers sit on one horizontal line through the view's centre, each half the gap
        // away from it.
        float cx = view.getWidth() / 2f;
        float cy = view.getHeight() / 2f;
        MotionEvent.PointerProperties[] props = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        props[0].id = 0;
        props[1].id = 1;
        // The first finger goes down alone, at the left position for the starting gap.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, cx - from / 2, cy, 0));
        // For from 900 and to 450, the gaps per event are: second finger down at 900, a move still
        // at 900, a move at 675 (the midpoint), a move at 450, and second finger up at 450.
        float[] gaps = {from, from, (from + to) / 2, to, to};
        // 1 << ACTION_POINTER_INDEX_SHIFT marks the pointer-down and pointer-up as belonging to
        // pointer index 1, the second finger.
        int[] actions = {MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE,
                MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT)};
        for (int i = 0; i < actions.length; i++) {
            MotionEvent.PointerCoords a = new MotionEvent.PointerCoords();
            MotionEvent.PointerCoords b = new MotionEvent.PointerCoords();
            a.x = cx - gaps[i] / 2;
            a.y = cy;
            b.x = cx + gaps[i] / 2;
            b.y = cy;
            // Events fall 20 ms apart, t+20 to t+100. The trailing arguments give no meta or
            // button state, precision 1, and zero device, edge flags, source and flags.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20L * (i + 1), actions[i], 2, props,
                    new MotionEvent.PointerCoords[]{a, b}, 0, 0, 1, 1, 0, 0, 0, 0));
        }
        // The last finger lifts at the centre to end the gesture; the idle lets the span change
        // and its save run.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, cx, cy, 0));
        idle(300);
    }
}
