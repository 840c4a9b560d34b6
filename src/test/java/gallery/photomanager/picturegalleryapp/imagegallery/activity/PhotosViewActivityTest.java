/*
 * Tests the photo viewer on a Robolectric device. Before each test, the setup clears
 * FileProvider's root cache and registers MediaStoreStandIn as the media store provider. It also
 * writes four EXIF-tagged JPEGs (three in DCIM/Trip, one in DCIM/Other) and grants permissions.
 * Each test opens the viewer through openAlbum or open, which wait until the adapter lists the
 * expected count. The test then drives toolbar buttons, the "more" menu (more, pick), the folder
 * chooser's listener (choose) and the consent prompt (answerConsentScreen). Slow work is awaited
 * with waitFor, which alternates main-looper idling with real sleeps so posted tasks and other
 * threads can both progress.
 */
package gallery.photomanager.picturegalleryapp.imagegallery.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintJob;
import android.print.PrintManager;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.exifinterface.media.ExifInterface;
import androidx.recyclerview.widget.RecyclerView;

import com.theartofdev.edmodo.cropper.CropImageActivity;

import gallery.host.AgreeingUser;
import gallery.host.AlbumTabs;
import gallery.host.MediaStoreStandIn;
import gallery.photomanager.picturegalleryapp.imagegallery.R;
import gallery.photomanager.picturegalleryapp.imagegallery.adapter.PhotosViewAdapter;
import gallery.photomanager.picturegalleryapp.imagegallery.editor.EditImageActivity;
import gallery.photomanager.picturegalleryapp.imagegallery.entity.ImageBucket;
import gallery.photomanager.picturegalleryapp.imagegallery.entity.ImageItem;
import gallery.photomanager.picturegalleryapp.imagegallery.utils.FilePaths;
import gallery.photomanager.picturegalleryapp.imagegallery.utils.SharedPrefUtils;
import gallery.photomanager.picturegalleryapp.imagegallery.view.ChooseFolderDialog;
import gallery.photomanager.picturegalleryapp.imagegallery.view.XDialog;
import gallery.photomanager.picturegalleryapp.imagegallery.view.XMenuDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import unnamed.AlbumFragment;
import unnamed.GalleryDatabase;
import unnamed.MediaBucketLoader;
import unnamed.ViewIds;

/**
 * The photo viewer started as the album detail and the all-photos tab start it, over photos on the device's storage.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class PhotosViewActivityTest {
    // The "more" menu of a photo, in its order.
    private static final int COPY = 0, MOVE = 1, CROP = 3, EDIT = 4, RENAME = 5, SET_AS = 6, PRINT = 7, MAP = 8;

    private MediaStoreStandIn media;
    /**
     * Set only by open. Helpers such as pager, title, click and shown read it, so they work only
     * after open has run.
     */
    private PhotosViewActivity activity;

    @Before
    public void putPhotosOnStorage() throws Exception {
        // FileProvider keeps the storage root it saw first; each test here has a storage folder of its own.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // Registering under MediaStore.AUTHORITY routes every content-resolver query on MediaStore
        // URIs, including bucketId's, to this provider.
        media = Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
        // Trip's photos are a minute apart, so a is newest and c oldest. Other's single photo
        // shares a's time.
        long now = System.currentTimeMillis();
        photo("DCIM/Trip/a.jpg", now, Color.RED);
        photo("DCIM/Trip/b.jpg", now - 60_000, Color.GREEN);
        photo("DCIM/Trip/c.jpg", now - 120_000, Color.BLUE);
        photo("DCIM/Other/o.jpg", now, Color.GRAY);
        // A device's storage: the public folders (DCIM...) on the external storage, which is a volume of the
        // device (all-files access is asked about it), and room for the copies.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        ShadowEnvironment.addExternalDir("emulated");
        Application app = RuntimeEnvironment.getApplication();
        // Gives the data directory 100,000 blocks, half of them free and available.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100_000, 50_000, 50_000);
        // ACCESS_MEDIA_LOCATION is the platform permission for reading media location metadata,
        // which the details and map tests check.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_MEDIA_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void closeMedia() {
        media.shutdown();
    }

    /** A small JPEG taken by a "Google Pixel 7" at f/1.8 in Paris. */
    private static void photo(String path, long modified, int color) throws Exception {
        // Same root as storage() and bucketId's LIKE pattern, so paths written here are the ones
        // later looked up.
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        // A 40×30 single-colour bitmap keeps each JPEG small, and the different colours give the
        // four files different content.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The tags are added after compress, which writes the JPEG without them; saveAttributes
        // then rewrites the file with the tags.
        ExifInterface exif = new ExifInterface(file);
        exif.setAttribute(ExifInterface.TAG_MAKE, "Google");
        exif.setAttribute(ExifInterface.TAG_MODEL, "Pixel 7");
        exif.setAttribute(ExifInterface.TAG_F_NUMBER, "1.8");
        // The rational 50/1 is a focal length of 50 mm, shown as 50.0mm in the details.
        exif.setAttribute(ExifInterface.TAG_FOCAL_LENGTH, "50/1");
        // An exposure of 0.004 s is 1/250 s, the form the details test expects.
        exif.setAttribute(ExifInterface.TAG_EXPOSURE_TIME, "0.004");
        exif.setAttribute(ExifInterface.TAG_PHOTOGRAPHIC_SENSITIVITY, "100");
        // Stores 48.8584 N, 2.2945 E. The details and map tests check only the 48.85 prefix.
        exif.setLatLong(48.8584, 2.2945);
        exif.saveAttributes();
        // Comes last because saveAttributes rewrites the file, which would otherwise leave its
        // modified time at the moment of writing.
        file.setLastModified(modified);
    }

    private static File storage(String path) {
        return new File(Environment.getExternalStorageDirectory(), path);
    }

    /**
     * Matches DATA paths under the folder, so "…/DCIM/Trip/%" hits every photo in Trip, and
     * returns the first row's BUCKET_ID. It fails the test when the folder has no image.
     */
    private static String bucketId(String folder) {
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media.BUCKET_ID},
                MediaStore.Images.Media.DATA + " LIKE ?", new String[]{storage(folder).getPath() + "/%"}, null)) {
            assertTrue(c.moveToFirst());
            return c.getString(0);
        }
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Polls done up to 200 times. Each round runs 50 ms of main-looper time and then sleeps 20 ms
     * of real time, so the longest wait is about 4 s real and 10 s of looper time. If done never
     * holds, the assertion fails with what as its message.
     */
    private static void waitFor(String what, BooleanSupplier done) throws InterruptedException {
        boolean met = done.getAsBoolean();
        for (int i = 0; i < 200 && !met; i++) {
            idle(50);
            Thread.sleep(20);
            met = done.getAsBoolean();
        }
        assertTrue(what, met);
    }

    /** Opens the viewer on the Trip album at position, as the album detail does. */
    private PhotosViewActivity openAlbum(int position) throws Exception {
        // These are the extras the album detail sends: the bucket id, the album name and the
        // starting page.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotosViewActivity.class)
                .putExtra("extra_album_id", bucketId("DCIM/Trip"))
                .putExtra("extra_album_name", "Trip")
                .putExtra("extra_current_picture_position", position);
        // Trip holds three photos, so open waits for three items.
        return open(intent, 3);
    }

    private PhotosViewActivity open(Intent intent, int items) throws Exception {
        // setup drives the activity through create, start, resume and visible. The list arrives
        // later, hence the wait, and the extra half second lets the pager lay out its pages.
        activity = Robolectric.buildActivity(PhotosViewActivity.class, intent).setup().get();
        waitFor("the photos are listed", () -> adapter().getItemCount() == items);
        idle(500);
        return activity;
    }

    private RecyclerView pager() {
        return activity.findViewById(ViewIds.recyclerView);
    }

    private PhotosViewAdapter adapter() {
        return (PhotosViewAdapter) pager().getAdapter();
    }

    private ImageItem item(int position) {
        return adapter().getItem(position);
    }

    private String title() {
        return String.valueOf(((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        idle(500);
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T shown(Class<T> type) {
        List<View> found = new ArrayList<>();
        find(activity.getWindow().getDecorView(), type, found);
        assertFalse("a " + type.getSimpleName() + " is shown", found.isEmpty());
        return (T) found.get(found.size() - 1);
    }

    private static void find(View view, Class<?> type, List<View> found) {
        if (type.isInstance(view)) found.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) find(((ViewGroup) view).getChildAt(i), type, found);
        }
    }

    /** Picks row position of the menu that is open. */
    private void pick(int position) {
        // findViewHolderForAdapterPosition gives null for rows not laid out, so position must be a
        // row that is on screen.
        RecyclerView rows = shown(XMenuDialog.class).findViewById(ViewIds.rvList);
        rows.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle(500);
    }

    /** Opens the "more" menu of the current photo and picks row position. */
    private void more(int position) {
        click(ViewIds.ivMore);
        pick(position);
    }

    /** The folder chooser's user picks bucket (or, with null, asks for a new folder). */
    private void choose(ImageBucket bucket) throws Exception {
        // Rather than tapping a folder row, this finds the first field typed
        // OnBucketSelectedListener on the chooser or its superclasses and calls it directly. A
        // null bucket calls onCancel, which the copyIntoANewFolder test follows with the
        // new-folder dialog.
        ChooseFolderDialog chooser = shown(ChooseFolderDialog.class);
        for (Class<?> c = chooser.getClass(); c != null; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.getType() == ChooseFolderDialog.OnBucketSelectedListener.class) {
                    field.setAccessible(true);
                    ChooseFolderDialog.OnBucketSelectedListener listener =
                            (ChooseFolderDialog.OnBucketSelectedListener) field.get(chooser);
                    if (bucket == null) listener.onCancel();
                    else listener.onBucketSelected(bucket, chooser);
                    idle(500);
                    return;
                }
            }
        }
        throw new AssertionError("the folder chooser has no listener");
    }

    private static ImageBucket bucket(String name) {
        // Scans MediaBucketLoader's buckets by bucketName; if two albums share a name, the first
        // one wins.
        for (Object b : MediaBucketLoader.getInstance(RuntimeEnvironment.getApplication()).getBuckets()) {
            if (name.equals(((ImageBucket) b).bucketName)) return (ImageBucket) b;
        }
        throw new AssertionError("no album " + name);
    }

    private void answerConsentScreen() throws InterruptedException {
        // Polls AgreeingUser.agree on the activity until it reports a positive count, failing
        // after about 4 s if the app never asks for consent.
        waitFor("the media store asks the user", () -> AgreeingUser.agree(activity) > 0);
        idle(500);
    }

    @Test
    public void swipingToTheNextPhotoOfAllPhotosUpdatesTheTitle() throws Exception {
        // The buckets are passed to AlbumFragment's companion before the viewer opens with
        // extra_photos_all. With four photos across Trip and Other, the title reads position+1
        // over 4.
        ArrayList<ImageBucket> buckets = new ArrayList<>();
        for (Object b : MediaBucketLoader.getInstance(RuntimeEnvironment.getApplication()).getBuckets()) {
            buckets.add((ImageBucket) b);
        }
        AlbumFragment.Companion.setBuckets(buckets);
        open(new Intent(RuntimeEnvironment.getApplication(), PhotosViewActivity.class)
                .putExtra("extra_photos_all", true).putExtra("extra_current_picture_position", 0), 4);
        assertEquals("1/4", title());

        // smoothScrollToPosition animates, so the title is polled rather than checked at once.
        pager().smoothScrollToPosition(1);
        waitFor("the pager rests on the second photo", () -> title().equals("2/4"));
    }

    @Test
    public void detailsShowNameSizeExifAndLocation() throws Exception {
        openAlbum(0);
        click(ViewIds.ivInfo);
        View details = activity.findViewById(R.id.info_group);
        assertEquals(item(0).getName(), ((TextView) details.findViewById(R.id.file_name)).getText().toString());
        // The size text only has to contain a digit and end in B, so it passes whatever unit is
        // used without pinning the JPEG's exact size.
        assertTrue(((TextView) details.findViewById(R.id.file_size)).getText().toString().matches(".*\\d.*B"));
        // Model comes before make, joined by a comma.
        assertEquals("Pixel 7, Google", ((TextView) details.findViewById(R.id.camera)).getText().toString());
        // Built from the tags photo() wrote: F-number 1.8, focal 50/1 as 50.0mm, 0.004 s as
        // 1/250s, and ISO 100.
        assertEquals("F/1.8  50.0mm  1/250s  ISO100", ((TextView) details.findViewById(R.id.exif)).getText().toString());
        assertTrue(((TextView) details.findViewById(R.id.gps)).getText().toString().startsWith("48.85"));
    }

    @Test
    public void shareOffersThePhotoToOtherApps() throws Exception {
        openAlbum(0);
        click(ViewIds.ivShare);
        // Share wraps an ACTION_SEND in a chooser intent. The photo travels as an EXTRA_STREAM
        // content URI of the app's file provider, whose path ends in the file's storage path.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri photo = send.getParcelableExtra(Intent.EXTRA_STREAM, Uri.class);
        assertEquals("gallery.photomanager.picturegalleryapp.imagegallery.myFileProvider", photo.getAuthority());
        assertTrue(photo.getPath().endsWith("/DCIM/Trip/" + item(0).getName()));
    }

    @Test
    public void favouriteTogglesThePhotoInTheFavourites() throws Exception {
        // Created before the viewer opens so its first tab can be watched while the favourite
        // flips; it is closed at the end.
        AlbumTabs tabs = new AlbumTabs();
        openAlbum(1);
        String path = item(1).getImagePath();
        // Works from either starting state: it flips twice, checking the database and the
        // Favorites:1 entry of tab 0 after each flip.
        boolean before = GalleryDatabase.getInstance().containsFavorite(path);
        click(ViewIds.ivFavorite);
        assertEquals(!before, GalleryDatabase.getInstance().containsFavorite(path));
        // The photo albums tab under the viewer follows: its Favorites album comes and goes.
        waitFor("the favourites album follows", () -> tabs.albums(0).contains("Favorites:1") != before);
        click(ViewIds.ivFavorite);
        assertEquals(before, GalleryDatabase.getInstance().containsFavorite(path));
        waitFor("the favourites album follows back", () -> tabs.albums(0).contains("Favorites:1") == before);
        tabs.close();
    }

    @Test
    public void deleteMovesThePhotoToTheRecycleBin() throws Exception {
        openAlbum(0);
        String path = item(0).getImagePath();
        // ivClose is the delete button. It moves the photo only after the consent prompt is
        // answered.
        click(ViewIds.ivClose);
        answerConsentScreen();
        // The bin copy sits at the trash dir plus the photo path minus its leading slash, e.g.
        // "/x/DCIM/Trip/a.jpg" maps to trash dir + "x/DCIM/Trip/a.jpg".
        waitFor("the photo is in the recycle bin", () -> new File(FilePaths.getTrashDir() + path.substring(1)).exists()
                && !new File(path).exists());
        // Three photos minus the deleted one leave two pages.
        assertEquals(2, adapter().getItemCount());
    }

    @Test
    public void deleteWithoutRecycleBinRemovesThePhoto() throws Exception {
        // Turning off recycler_bin before opening makes delete remove the file outright, checked
        // here on the last photo, position 2.
        SharedPrefUtils.putBoolean("recycler_bin", false);
        openAlbum(2);
        String path = item(2).getImagePath();
        click(ViewIds.ivClose);
        answerConsentScreen();
        waitFor("the photo is gone", () -> !new File(path).exists());
        assertFalse(new File(FilePaths.getTrashDir() + path.substring(1)).exists());
        assertEquals(2, adapter().getItemCount());
    }

    @Test
    public void copyToAnotherAlbum() throws Exception {
        openAlbum(0);
        String name = item(0).getName();
        more(COPY);
        choose(bucket("Other"));
        waitFor("the copy is in Other", () -> storage("DCIM/Other/" + name).exists());
        // A copy leaves the original in Trip.
        assertTrue(storage("DCIM/Trip/" + name).exists());
    }

    @Test
    public void moveToAnotherAlbum() throws Exception {
        openAlbum(0);
        String name = item(0).getName();
        more(MOVE);
        choose(bucket("Other"));
        // Unlike copying, moving waits on the consent prompt before the source file leaves Trip.
        answerConsentScreen();
        waitFor("the photo is in Other only and leaves the pager", () -> storage("DCIM/Other/" + name).exists()
                && !storage("DCIM/Trip/" + name).exists() && adapter().getItemCount() == 2);
    }

    @Test
    public void copyIntoANewFolder() throws Exception {
        openAlbum(0);
        String name = item(0).getName();
        more(COPY);
        // A null bucket makes the chooser ask for a new folder, which brings up a dialog with a
        // folder-name field.
        choose(null);
        XDialog dialog = shown(XDialog.class);
        ((EditText) dialog.findViewById(ViewIds.folderNameInput)).setText("Fresh");
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the name creates DCIM/Fresh beside the other albums, holding the copy.
        waitFor("the copy is in the new folder", () -> storage("DCIM/Fresh/" + name).exists());
    }

    @Test
    public void renameRenamesTheFile() throws Exception {
        openAlbum(0);
        String old = item(0).getImagePath();
        more(RENAME);
        XDialog dialog = shown(XDialog.class);
        ((EditText) dialog.findViewById(ViewIds.renameInput)).setText("sunset");
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        answerConsentScreen();
        waitFor("the file has its new name", () -> storage("DCIM/Trip/sunset.jpg").exists() && !new File(old).exists());
        // The adapter's item updates apart from the file on disk, so its name is polled as well.
        waitFor("the page shows the new name", () -> "sunset.jpg".equals(item(0).getName()));
    }

    @Test
    public void rotateTurnsThePhotoAQuarterAtATime() throws Exception {
        openAlbum(0);
        // The first rotate turns the photo one quarter and shows a one-time dialog. Confirming it
        // clears rotate_image_first (default true), so the second rotate reaches 2 quarters
        // without another dialog.
        shadowOf(activity).clickMenuItem(R.id.rotate);
        idle(500);
        assertEquals(1, item(0).getRotate());
        shown(XDialog.class).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idle(500);
        assertFalse(SharedPrefUtils.getBoolean2("rotate_image_first", true));
        shadowOf(activity).clickMenuItem(R.id.rotate);
        assertEquals(2, item(0).getRotate());
    }

    @Test
    public void cropSavesTheCroppedPhotoBesideTheOriginal() throws Exception {
        openAlbum(0);
        String name = item(0).getName();
        more(CROP);
        // Crop is started for a result. The cropper is built from that same intent, its button
        // labelled stub_crop is clicked, and its result is fed back through receiveResult, as a
        // real return would be.
        Intent crop = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(CropImageActivity.class.getName(), crop.getComponent().getClassName());
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop).setup().get();
        List<View> buttons = new ArrayList<>();
        find(cropper.getWindow().getDecorView(), TextView.class, buttons);
        for (View b : buttons) {
            if (cropper.getString(R.string.stub_crop).contentEquals(((TextView) b).getText())) b.performClick();
        }
        shadowOf(activity).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        // The cropped file gets -1 before the extension in the same folder, e.g. a.jpg becomes
        // a-1.jpg.
        String cropped = name.replace(".jpg", "-1.jpg");
        waitFor("the crop is saved", () -> storage("DCIM/Trip/" + cropped).exists());
    }

    @Test
    public void editOpensTheBuiltInEditor() throws Exception {
        openAlbum(0);
        more(EDIT);
        // The EDIT row opens a second menu, whose first row starts the built-in editor with the
        // photo's path.
        pick(0);
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditImageActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(item(0).getImagePath(), edit.getStringExtra("extra_image_path"));
    }

    @Test
    public void setAsWallpaperHandsThePhotoToTheWallpaperSetter() throws Exception {
        openAlbum(0);
        more(SET_AS);
        // SET_AS opens a second menu, whose first row hands the photo's file-provider URI to the
        // wallpaper crop-and-set action.
        pick(0);
        Intent wallpaper = shadowOf(activity).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CROP_AND_SET_WALLPAPER, wallpaper.getAction());
        assertEquals("gallery.photomanager.picturegalleryapp.imagegallery.myFileProvider", wallpaper.getData().getAuthority());
        assertTrue(wallpaper.getData().getPath().endsWith("/DCIM/Trip/" + item(0).getName()));
    }

    @Test
    @Config(shadows = PrintRecorder.class)
    public void printSendsThePhotoToThePrintService() throws Exception {
        // jobs is static and shared across tests, so it is emptied first.
        PrintRecorder.jobs.clear();
        openAlbum(0);
        more(PRINT);
        waitFor("a print job is started", () -> !PrintRecorder.jobs.isEmpty());
        // The print job is named after the photo's file name.
        assertEquals(item(0).getName(), PrintRecorder.jobs.get(0));
    }

    @Test
    public void showOnMapOpensTheLocation() throws Exception {
        openAlbum(0);
        more(MAP);
        Intent map = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        assertEquals("geo", map.getData().getScheme());
        // The geo URI carries the EXIF latitude first.
        assertTrue(map.getDataString().startsWith("geo:48.85"));
    }

    @Test
    public void slideshowMovesOnAfterTheChosenInterval() throws Exception {
        // With an interval of 2, the page is still 1/3 after 1.9 s of looper time and has moved to
        // 2/3 after 2.1 s.
        SharedPrefUtils.putInt("slideshow_interval", 2);
        openAlbum(0);
        shadowOf(activity).clickMenuItem(R.id.slide);
        idle(1900);
        assertEquals("1/3", title());
        idle(200);
        assertEquals("2/3", title());
        // A tap on the photo stops the slideshow; started again, it still moves one page an interval.
        activity.toggleFullscreen();
        shadowOf(activity).clickMenuItem(R.id.slide);
        idle(1900);
        assertEquals("2/3", title());
        idle(200);
        assertEquals("3/3", title());
        // FLAG_KEEP_SCREEN_ON stays set while the slideshow runs.
        assertNotEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Test
    public void maxBrightnessLightsTheWindowFully() throws Exception {
        SharedPrefUtils.putBoolean("max_light", true);
        openAlbum(0);
        // A screenBrightness of 1f is full brightness, and the zero delta demands exactly that
        // value.
        assertEquals(1f, activity.getWindow().getAttributes().screenBrightness, 0f);
    }

    @Test
    public void pullingThePhotoDownClosesTheViewer() throws Exception {
        openAlbum(0);
        View pull = activity.findViewById(ViewIds.pullBackLayout);
        // The drag starts a quarter of the way down and moves in ten steps of a twentieth of the
        // height, 50 ms apart, then lifts half the height lower at 600 ms. At a height of 2000 px
        // it runs from 500 to 1500.
        float x = pull.getWidth() / 2f, y = pull.getHeight() / 4f;
        long start = SystemClock.uptimeMillis();
        pull.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 10; step++) {
            pull.dispatchTouchEvent(MotionEvent.obtain(start, start + step * 50, MotionEvent.ACTION_MOVE, x,
                    y + step * pull.getHeight() / 20f, 0));
        }
        pull.dispatchTouchEvent(MotionEvent.obtain(start, start + 600, MotionEvent.ACTION_UP, x,
                y + pull.getHeight() / 2f, 0));
        idle(500);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backReturnsThePositionAndTheDeletedPhotos() throws Exception {
        // The viewer as the album screen opens it, which reads what the viewer hands back.
        ActivityController<AlbumDetailActivity> album = Robolectric.buildActivity(AlbumDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AlbumDetailActivity.class)
                        .putExtra("extra_album_id", bucketId("DCIM/Trip")).putExtra("extra_album_name", "Trip")).setup();
        RecyclerView photos = album.get().findViewById(R.id.recyclerView);
        waitFor("the album is listed", () -> photos.getAdapter().getItemCount() == 3);
        idle(500);
        // Tapping the second photo makes the album start the viewer for a result. That very intent
        // is then opened, so the result can be routed back.
        photos.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent viewer = shadowOf(album.get()).getNextStartedActivityForResult().intent;
        open(viewer, 3);
        String deleted = item(1).getImagePath();
        click(ViewIds.ivClose);
        answerConsentScreen();
        // Back finishes the viewer with RESULT_OK, its position and the paths deleted while it was
        // open.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(1, result.getIntExtra("extra_position", -1));
        assertEquals(List.of(deleted), result.getStringArrayListExtra("extra_delete_items"));
        // Passing the result to the album screen must shrink its list from three photos to two.
        shadowOf(album.get()).receiveResult(viewer, Activity.RESULT_OK, result);
        waitFor("the album screen drops the deleted photo", () -> photos.getAdapter().getItemCount() == 2);
        // The album controller is not the activity field that open manages, so it is torn down
        // here.
        album.pause().stop().destroy();
    }

    /** Records the print jobs the app starts (the host has no print service). */
    @Implements(PrintManager.class)
    public static class PrintRecorder {
        /**
         * Static, so the shadow instance Robolectric creates and the test read the same list.
         */
        static final List<String> jobs = new ArrayList<>();

        /**
         * Replaces PrintManager.print in tests configured with this shadow. It records the job
         * name and returns no job, so nothing is printed.
         */
        @Implementation
        protected PrintJob print(String printJobName, PrintDocumentAdapter documentAdapter, PrintAttributes attributes) {
            jobs.add(printJobName);
            return null;
        }
    }
}
