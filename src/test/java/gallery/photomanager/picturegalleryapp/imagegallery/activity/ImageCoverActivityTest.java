/*
 * Robolectric tests of the album cover screen. album() writes two photos into Pictures/Trip, finds
 * the "Trip" bucket through MediaBucketLoader, removes any stored ImageCover for its folder, and
 * can optionally store b.jpg as the cover. start() opens ImageCoverActivity with the same extras
 * the album tab's long-press menu passes, then polls until both photos are listed. The toggle
 * switch is checked when no cover is stored, and each test checks it against GalleryDatabase after
 * a tap. One test also watches AlbumTabs to see the albums tab pick up the new cover.
 */
package gallery.photomanager.picturegalleryapp.imagegallery.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.recyclerview.widget.RecyclerView;

import gallery.host.AlbumTabs;
import gallery.host.MediaStoreStandIn;
import gallery.photomanager.picturegalleryapp.imagegallery.entity.ImageBucket;
import gallery.photomanager.picturegalleryapp.imagegallery.entity.ImageCover;
import gallery.photomanager.picturegalleryapp.imagegallery.entity.ImageItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import unnamed.GalleryDatabase;
import unnamed.MediaBucketLoader;

@RunWith(RobolectricTestRunner.class)
public class ImageCoverActivityTest {
    /**
     * first, second and album are set by album() and read by start() and the tests; each test
     * calls album() before anything else.
     */
    private File first;
    private File second;
    private ImageBucket album;

    /**
     * Runs 500 ms of main-looper tasks in virtual time.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** An album "Trip" of two photos, with or without a stored cover. */
    private void album(boolean withCover) throws Exception {
        Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
        first = new File(Environment.getExternalStorageDirectory(), "Pictures/Trip/a.jpg");
        second = new File(first.getParentFile(), "b.jpg");
        first.getParentFile().mkdirs();
        Files.write(first.toPath(), new byte[]{1});
        Files.write(second.toPath(), new byte[]{2});
        // b.jpg is made one minute older than a.jpg, so a.jpg is the newest photo, which the tabs
        // are expected to show as the cover before any choice.
        second.setLastModified(first.lastModified() - 60_000);
        // If several buckets are named Trip, the last one wins. If there is none, album stays null
        // and the next line throws NullPointerException.
        for (Object bucket : MediaBucketLoader.getInstance(RuntimeEnvironment.getApplication()).getBuckets()) {
            if ("Trip".equals(((ImageBucket) bucket).bucketName)) album = (ImageBucket) bucket;
        }
        GalleryDatabase db = GalleryDatabase.getInstance();
        // Drops any cover already stored for the folder, so each test starts from a known state
        // whatever the database holds.
        if (db.containsImageCover(album.folderPath)) db.deleteImageCover(db.getImageCoverByPath(album.folderPath));
        if (withCover) {
            ImageCover cover = new ImageCover();
            // The cover is keyed by album id and folder path and points at b.jpg's absolute path.
            cover.setAlbumId(album.bucketId);
            cover.setFolderPath(album.folderPath);
            cover.setImagePath(second.getAbsolutePath());
            db.saveImageCover(cover);
        }
    }

    /**
     * Polls up to 200 times, each time sleeping 20 ms of real time so background threads can work
     * and idling 500 ms of virtual time so their posted results land. After that it fails through
     * assertTrue if the condition still does not hold.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** The cover screen as the album tab's long-press menu opens it. */
    private ImageCoverActivity start() throws Exception {
        // These extras carry the album's id, folder and name, which is all the screen is given.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageCoverActivity.class)
                .putExtra("extra_album_id", album.bucketId)
                .putExtra("extra_folder_path", album.folderPath)
                .putExtra("extra_album_name", album.bucketName);
        ImageCoverActivity activity = Robolectric.buildActivity(ImageCoverActivity.class, intent).setup().get();
        RecyclerView list = activity.getBinding().recyclerView;
        // Waits for the two photos with the same bound as waitFor, but does not fail; a short list
        // only shows up in later assertions.
        for (int i = 0; i < 200 && list.getAdapter().getItemCount() < 2; i++) {
            Thread.sleep(20);
            idle();
        }
        idle();
        return activity;
    }

    @Test
    public void choosingAnItemStoresItAsTheAlbumCover() throws Exception {
        album(false);
        // AlbumTabs is opened before the cover screen and stays open under it, so it can observe
        // the change.
        AlbumTabs tabs = new AlbumTabs();
        waitFor(() -> tabs.cover(0, "Trip:2").contains(first.getPath()));
        ImageCoverActivity activity = start();
        // With no stored cover, the switch starts checked.
        assertTrue(activity.getBinding().toggleSwitch.isChecked());

        RecyclerView list = activity.getBinding().recyclerView;
        @SuppressWarnings("unchecked")
        List<ImageItem> items = ((com.chad.library.adapter.base.BaseQuickAdapter<ImageItem, ?>) list.getAdapter()).getData();
        // The list order is not assumed: if b.jpg is at position 0 that row is used, otherwise
        // position 1.
        int position = items.get(0).getImagePath().equals(second.getAbsolutePath()) ? 0 : 1;
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();

        // A tap must store b.jpg's absolute path as the cover and uncheck the switch.
        assertEquals(second.getAbsolutePath(), GalleryDatabase.getInstance().getImageCoverByPath(album.folderPath).getImagePath());
        assertFalse(activity.getBinding().toggleSwitch.isChecked());
        // The photo albums tab, open under this screen, shows the new cover.
        waitFor(() -> tabs.cover(0, "Trip:2").contains(second.getPath()));
        tabs.close();
    }

    @Test
    public void theFirstItemSwitchDropsTheChosenCover() throws Exception {
        album(true);
        ImageCoverActivity activity = start();
        assertFalse(activity.getBinding().toggleSwitch.isChecked());

        // Turning the switch on must delete the stored cover rather than replace it.
        activity.getBinding().toggleSwitch.performClick();
        idle();

        assertTrue(activity.getBinding().toggleSwitch.isChecked());
        assertFalse(GalleryDatabase.getInstance().containsImageCover(album.folderPath));
    }
}
