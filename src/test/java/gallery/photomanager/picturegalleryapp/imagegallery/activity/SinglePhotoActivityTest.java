/*
 * Checks SinglePhotoActivity as the target of another app's ACTION_VIEW on a MediaStore image uri.
 * view() writes a 40×20 PNG, looks up its row id through MediaStoreStandIn to build the content
 * uri, confirms that the manifest resolves the intent to the activity, and launches it. The tests
 * then read the binding's two image views, the toolbar and the window after each menu action or
 * tap, idling the main looper 500 ms between steps.
 */
package gallery.photomanager.picturegalleryapp.imagegallery.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import androidx.core.content.FileProvider;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import gallery.host.MediaStoreStandIn;
import gallery.photomanager.picturegalleryapp.imagegallery.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Another app views one of its images (a MediaStore uri) with ACTION_VIEW. */
@RunWith(RobolectricTestRunner.class)
public class SinglePhotoActivityTest {
    /**
     * Set by view() to the written PNG.
     */
    private File photo;

    /**
     * FileProvider keeps the roots it read in a static cache, but each test has its own folders: forgotten before
     * and after each test, so that no test (here or elsewhere) meets another's roots.
     */
    @Before
    @After
    public void forgetFileProviderRoots() throws Exception {
        // Reflection throws NoSuchFieldException if the field is absent; the static map is read
        // with a null receiver.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private SinglePhotoActivity view() throws Exception {
        Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
        // Download/p.png on external storage; showsTheImage reads the 40×20 size back.
        photo = new File(Environment.getExternalStorageDirectory(), "Download/p.png");
        photo.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Uri uri;
        // Finds the image's _ID by its DATA path; the provider must already hold a row for the
        // file, or moveToFirst fails.
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.MediaColumns._ID}, MediaStore.MediaColumns.DATA + " = ?", new String[]{photo.getAbsolutePath()}, null)) {
            assertTrue(c.moveToFirst());
            // Appending the id gives a content uri of the form EXTERNAL_CONTENT_URI/<id>.
            uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, c.getString(0));
        }
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "image/png");
        List<String> handlers = new ArrayList<>();
        for (ResolveInfo info : RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(view, 0)) {
            handlers.add(info.activityInfo.name);
        }
        // Resolving the implicit intent checks the manifest's filter first; only then is the
        // component set explicitly for the launch.
        assertTrue(handlers.contains(SinglePhotoActivity.class.getName()));
        view.setComponent(new ComponentName(RuntimeEnvironment.getApplication(), SinglePhotoActivity.class));
        SinglePhotoActivity activity = Robolectric.buildActivity(SinglePhotoActivity.class, view).setup().get();
        idle();
        return activity;
    }

    private static void menu(SinglePhotoActivity activity, int id) {
        activity.getBinding().toolbar.getMenu().performIdentifierAction(id, 0);
        idle();
    }

    @Test
    public void showsTheImage() throws Exception {
        SinglePhotoActivity activity = view();
        SubsamplingScaleImageView image = activity.getBinding().subsamplingImageView;
        // Polls up to 100 times, a 20 ms sleep plus a 500 ms idle each, until the subsampling view
        // knows the source size.
        for (int i = 0; i < 100 && image.getSWidth() == 0; i++) {
            Thread.sleep(20);
            idle();
        }

        assertEquals(View.VISIBLE, image.getVisibility());
        assertEquals(View.GONE, activity.getBinding().glideImageView.getVisibility());
        // getSWidth and getSHeight are the source image's pixel size, so 40 and 20 match the
        // bitmap written in view().
        assertEquals(40, image.getSWidth());
        assertEquals(20, image.getSHeight());
    }

    @Test
    public void rotateTurnsTheImageAQuarterAtATime() throws Exception {
        SinglePhotoActivity activity = view();

        // The first rotate hands display to glideImageView; after the fourth, the subsampling view
        // is shown again.
        menu(activity, R.id.rotate);
        assertEquals(View.VISIBLE, activity.getBinding().glideImageView.getVisibility());
        assertEquals(View.GONE, activity.getBinding().subsamplingImageView.getVisibility());
        menu(activity, R.id.rotate);
        menu(activity, R.id.rotate);
        menu(activity, R.id.rotate);
        assertEquals(View.VISIBLE, activity.getBinding().subsamplingImageView.getVisibility());
    }

    @Test
    public void shareSendsTheImageThroughTheChooser() throws Exception {
        SinglePhotoActivity activity = view();

        menu(activity, R.id.share);

        // Share starts a chooser wrapping ACTION_SEND with the image as EXTRA_STREAM.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void aTapGoesFullScreenAndLocksTheOrientationAndASecondTapUndoesIt() throws Exception {
        SinglePhotoActivity activity = view();
        View image = activity.getBinding().subsamplingImageView;

        // A tap sets the fullscreen system UI flag, locks orientation and fades the toolbar to
        // alpha 0; the exact 0 and 1 checks need the fade to finish within the idle.
        image.performClick();
        idle();
        assertTrue((activity.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN) != 0);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LOCKED, activity.getRequestedOrientation());
        assertEquals(0f, activity.getBinding().toolbar.getAlpha(), 0f);

        image.performClick();
        idle();
        // The second tap clears every system UI flag, returns orientation to unspecified and
        // restores full toolbar alpha.
        assertEquals(0, activity.getWindow().getDecorView().getSystemUiVisibility());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, activity.getRequestedOrientation());
        assertEquals(1f, activity.getBinding().toolbar.getAlpha(), 0f);
    }
}
