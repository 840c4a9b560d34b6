/*
 * Checks the picker flow used by another app. The manifest must route image PICK and openable
 * GET_CONTENT to SelectPhotoActivity, which lists albums from MediaStoreStandIn. Tapping the
 * Camera album starts AlbumDetailActivity for a result in pick mode, and the uri that screen
 * answers with is passed back unchanged as the picker's RESULT_OK. Background loading is awaited
 * by alternating real sleeps with looper idling.
 */
package gallery.photomanager.picturegalleryapp.imagegallery.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.recyclerview.widget.RecyclerView;

import gallery.host.MediaStoreStandIn;
import gallery.photomanager.picturegalleryapp.imagegallery.R;
import gallery.photomanager.picturegalleryapp.imagegallery.entity.ImageBucket;
import gallery.photomanager.picturegalleryapp.imagegallery.utils.UriFileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SelectPhotoActivityTest {

    /**
     * Class names of the activities the package manager resolves for the intent, as registered in
     * the manifest.
     */
    private static List<String> handlers(Intent intent) {
        List<String> names = new ArrayList<>();
        for (ResolveInfo info : RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(intent, 0)) {
            names.add(info.activityInfo.name);
        }
        return names;
    }

    @Test
    public void anotherAppPicksAPhotoThroughAnAlbum() throws Exception {
        Intent pick = new Intent(Intent.ACTION_PICK).setType("image/*");
        assertTrue(handlers(pick).contains(SelectPhotoActivity.class.getName()));
        assertTrue(handlers(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE))
                .contains(SelectPhotoActivity.class.getName()));

        Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
        File photo = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/a.jpg");
        photo.getParentFile().mkdirs();
        Files.write(photo.toPath(), new byte[]{1});
        // Grants READ_MEDIA_IMAGES so the activity starts with media access.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_MEDIA_IMAGES");

        // The same PICK intent, now aimed at the activity, keeps its action and image type.
        pick.setComponent(new ComponentName(RuntimeEnvironment.getApplication(), SelectPhotoActivity.class));
        SelectPhotoActivity activity = Robolectric.buildActivity(SelectPhotoActivity.class, pick).setup().get();
        RecyclerView albums = activity.getBinding().recyclerView;
        // Polls up to 200 times, each a 20 ms real sleep plus 100 ms of looper time, until the
        // album list shows a row; the 500 ms idle afterwards lets the remaining rows bind.
        for (int i = 0; i < 200 && albums.getChildCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        List<?> buckets = ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) albums.getAdapter()).getData();
        // Index of the bucket named Camera, keeping the last one if several match; it stays -1 if
        // none matches, and the click below then throws.
        int camera = -1;
        for (int i = 0; i < buckets.size(); i++) {
            if ("Camera".equals(((ImageBucket) buckets.get(i)).bucketName)) camera = i;
        }
        albums.findViewHolderForAdapterPosition(camera).itemView.performClick();

        ShadowActivity.IntentForResult detail = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(AlbumDetailActivity.class.getName(), detail.intent.getComponent().getClassName());
        // The detail screen is started for a result with request code 1365, the tapped bucket's
        // id, and both the select and pick flags set.
        assertEquals(1365, detail.requestCode);
        assertEquals(((ImageBucket) buckets.get(camera)).bucketId, detail.intent.getStringExtra("extra_album_id"));
        assertTrue(detail.intent.getBooleanExtra("extra_select_photo", false));
        assertTrue(detail.intent.getBooleanExtra("extra_pick_photo", false));

        // The album screen lists the photo; a tap answers with its uri, which goes back to the caller.
        AlbumDetailActivity album = Robolectric.buildActivity(AlbumDetailActivity.class, detail.intent).setup().get();
        RecyclerView photos = album.findViewById(R.id.recyclerView);
        for (int i = 0; i < 200 && photos.getChildCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        photos.getChildAt(0).performClick();
        // The tap finishes the album screen at once; its result uri resolves through UriFileUtils
        // to the written file's path.
        assertTrue(album.isFinishing());
        Intent chosen = shadowOf(album).getResultIntent();
        assertEquals(photo.getAbsolutePath(), UriFileUtils.getPath(activity, chosen.getData()));
        // Hands the album screen's code and intent to the picker as its activity result, after
        // which the picker finishes with RESULT_OK and the same uri.
        shadowOf(activity).receiveResult(detail.intent, shadowOf(album).getResultCode(), chosen);

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(chosen.getData(), shadowOf(activity).getResultIntent().getData());
    }
}
