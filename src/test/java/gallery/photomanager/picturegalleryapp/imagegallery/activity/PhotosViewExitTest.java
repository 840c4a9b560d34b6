/*
 * Checks one exit path of PhotosViewActivity under Robolectric. The viewer opens on a one-photo
 * album passed in the intent, the main looper runs for five seconds of clock time, and then back
 * is pressed. The test passes only if that single back press makes the activity finish.
 */
package gallery.photomanager.picturegalleryapp.imagegallery.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;

import gallery.host.MediaStoreStandIn;
import gallery.photomanager.picturegalleryapp.imagegallery.entity.ImageItem;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PhotosViewExitTest {

    @Test
    public void leavingTheViewerWithNoAdFinishes() throws Exception {
        // MediaStoreStandIn answers queries for the MediaStore authority, and the photo is written
        // as a real three-byte file under DCIM/Camera so the item's path exists on storage.
        Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
        File photo = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/a.jpg");
        photo.getParentFile().mkdirs();
        Files.write(photo.toPath(), new byte[] {1, 2, 3});
        ImageItem item = new ImageItem();
        item.setImagePath(photo.getPath());
        item.setName(photo.getName());
        ArrayList<ImageItem> album = new ArrayList<>();
        album.add(item);
        // The album goes in as a parcelable list under extra_album; its single item carries the
        // file's path and name.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotosViewActivity.class)
                .putParcelableArrayListExtra("extra_album", album);
        ActivityController<PhotosViewActivity> controller = Robolectric.buildActivity(PhotosViewActivity.class, intent).setup();
        // the ad SDK starts and its interstitial fails to load: there is no ad to show
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        controller.get().onBackPressed();
        assertTrue(controller.get().isFinishing());
    }
}
