/*
 * Checks how MediaBucketLoader and VideoBucketManager group files written to Robolectric's
 * external storage into buckets, each reported as "name:count". The first test covers the
 * Favorites bucket, an excluded folder that only shows when show_excluded_folders is set, videos
 * dropped from the photo buckets when include_video is false, and the separate video buckets. The
 * second test has six threads load both at the same time and checks that every result holds each
 * item exactly once.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.provider.MediaStore;

import gallery.host.MediaStoreStandIn;
import gallery.photomanager.picturegalleryapp.imagegallery.entity.ExcludedFolder;
import gallery.photomanager.picturegalleryapp.imagegallery.entity.Favorite;
import gallery.photomanager.picturegalleryapp.imagegallery.entity.ImageBucket;
import gallery.photomanager.picturegalleryapp.imagegallery.utils.SharedPrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MediaBucketLoaderTest {

    /**
     * Creates missing parent folders and writes one byte so the file exists and is not empty. It
     * returns the absolute path, which the tests use as a favourite path or an excluded folder.
     */
    private static String file(String path) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[]{1});
        return file.getAbsolutePath();
    }

    /**
     * Casts each element to ImageBucket, so a list of any other type throws ClassCastException.
     */
    private static List<String> names(List<?> buckets) {
        List<String> names = new ArrayList<>();
        for (Object b : buckets) names.add(((ImageBucket) b).bucketName + ":" + ((ImageBucket) b).count);
        return names;
    }

    @Test
    public void bucketsFollowFavouritesExcludedFoldersAndSettings() throws Exception {
        // Registers the test's provider for the MediaStore authority before any loader queries it.
        Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
        file("DCIM/Camera/a.jpg");
        file("DCIM/Camera/a2.jpg");
        String trip = file("Pictures/Trip/b.png");
        file("Movies/c.mp4");
        String hidden = file("Hidden/h.jpg");
        // The Trip image becomes a favourite, and the folder holding the hidden image is excluded.
        GalleryDatabase.getInstance().saveFavorite(new Favorite(null, trip));
        GalleryDatabase.getInstance().saveExcludedFolder(new ExcludedFolder(null, new File(hidden).getParent()));
        // Under these sort settings, the expected lists below show Favorites first and the other
        // buckets in name order.
        SharedPrefUtils.putInt("sort_type_photo", 1);
        SharedPrefUtils.putInt("sort_order_photo", 0);
        MediaBucketLoader loader = MediaBucketLoader.getInstance(RuntimeEnvironment.getApplication());

        // Favorites:1 is the Trip image, which also stays in Trip. Hidden is absent because its
        // folder is excluded, and Movies is present because videos are included unless turned off.
        assertEquals(List.of("Favorites:1", "Camera:2", "Movies:1", "Trip:1"), names(loader.getBuckets()));

        SharedPrefUtils.putBoolean("show_excluded_folders", true);
        SharedPrefUtils.putBoolean("include_video", false);
        // The same loader instance picks up the changed settings on its next getBuckets call:
        // Hidden appears and Movies goes.
        assertEquals(List.of("Favorites:1", "Camera:2", "Hidden:1", "Trip:1"), names(loader.getBuckets()));

        // The video buckets still list the mp4 after include_video is set to false in the photo
        // settings.
        List<?> videos = VideoBucketManager.getInstance(RuntimeEnvironment.getApplication()).getVideoBuckets();
        assertEquals(List.of("Movies:1"), names(videos));
        assertTrue(((ImageBucket) videos.get(0)).bucketList.get(0).isVideo());
    }

    /** The album tabs, the Photos tab and an album screen all load at once after one refresh. */
    @Test
    public void loadsAtTheSameTimeEachGetEveryItemOnce() throws Exception {
        Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
        for (int i = 0; i < 30; i++) file("Pictures/Trips/t" + i + ".jpg");
        for (int i = 0; i < 30; i++) file("Movies/Clips/c" + i + ".mp4");
        MediaBucketLoader photos = MediaBucketLoader.getInstance(RuntimeEnvironment.getApplication());
        VideoBucketManager videos = VideoBucketManager.getInstance(RuntimeEnvironment.getApplication());
        // A synchronized list because six threads add to it at once.
        List<List<String>> loaded = java.util.Collections.synchronizedList(new ArrayList<>());
        List<Thread> threads = new ArrayList<>();
        // Six threads each load four rounds of both lists, giving 48 results to check.
        for (int i = 0; i < 6; i++) {
            threads.add(new Thread(() -> {
                for (int n = 0; n < 4; n++) {
                    loaded.add(names(photos.getBuckets()));
                    loaded.add(names(videos.getVideoBuckets()));
                }
            }));
        }
        for (Thread thread : threads) thread.start();
        // join waits for every load to finish before the results are checked.
        for (Thread thread : threads) thread.join();
        for (List<String> names : loaded) {
            // The accepted results are the photo buckets with both folders in either order, or the
            // video buckets with Clips alone. A count other than 30, such as Trips:60, would mean
            // an item was lost or loaded twice.
            assertTrue(names.toString(), names.equals(List.of("Clips:30", "Trips:30")) || names.equals(List.of("Trips:30", "Clips:30"))
                    || names.equals(List.of("Clips:30")));
        }
    }
}
