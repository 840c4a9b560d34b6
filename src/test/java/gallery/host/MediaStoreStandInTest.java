/*
 * Checks MediaStoreStandIn against three files written under external storage before each test.
 * The provider is registered under MediaStore.AUTHORITY, queried through the app's
 * ContentResolver, and shut down after each test. One test checks that image and video rows are
 * listed apart with folder names as bucket names, and that both a bucket-id filter and the Files
 * uri see them. The other test deletes a row by id and checks that the file on disk goes with it.
 * rows() and column() are the query helpers both tests share.
 */
package gallery.host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.MediaStore.MediaColumns;

import org.junit.After;
import org.junit.Before;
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
public class MediaStoreStandInTest {

    private static final Uri IMAGES = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    private static final Uri VIDEO = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;

    private MediaStoreStandIn provider;
    private ContentResolver resolver;
    private File root;

    @Before
    public void setUp() throws Exception {
        // Registering under the real authority makes resolver calls on MediaStore uris reach this
        // provider.
        provider = Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
        resolver = RuntimeEnvironment.getApplication().getContentResolver();
        root = Environment.getExternalStorageDirectory();
        // Writes two images in different folders and one video, each holding three bytes.
        for (String path : new String[]{"DCIM/Camera/a.jpg", "Pictures/Trip/b.png", "Movies/c.mp4"}) {
            File file = new File(root, path);
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), new byte[]{1, 2, 3});
        }
    }

    @After
    public void tearDown() {
        provider.shutdown();
    }

    @Test
    public void bucketsGroupImagesByFolderAndVideoApart() {
        assertEquals(List.of("Camera/a.jpg", "Trip/b.png"), rows(IMAGES, null));
        assertEquals(List.of("Movies/c.mp4"), rows(VIDEO, null));
        // The bucket id is read from the provider, so the filter test holds however the id is
        // derived.
        String camera = column(IMAGES, MediaColumns.BUCKET_ID, "a.jpg");
        assertEquals(List.of("Camera/a.jpg"), rows(IMAGES, MediaColumns.BUCKET_ID + " = ?", camera));
        // The Files uri spans images and video, so all three rows come back.
        assertEquals(3, rows(MediaStore.Files.getContentUri("external"), null).size());
    }

    @Test
    public void deletingARowDeletesItsFile() {
        // The row's _ID is looked up by display name and appended to the images uri to address
        // that single row.
        Uri a = ContentUris.withAppendedId(IMAGES, Long.parseLong(column(IMAGES, MediaColumns._ID, "a.jpg")));
        assertEquals(1, resolver.delete(a, null, null));
        assertFalse(new File(root, "DCIM/Camera/a.jpg").exists());
        assertEquals(List.of("Trip/b.png"), rows(IMAGES, null));
    }

    /** "bucket/name" of each row, in file-name order. */
    private List<String> rows(Uri uri, String selection, String... args) {
        List<String> rows = new ArrayList<>();
        // With no args, null selection args are passed. Rows are sorted by display name, so a.jpg
        // comes before b.png.
        try (Cursor c = resolver.query(uri, new String[]{MediaColumns.BUCKET_DISPLAY_NAME, MediaColumns.DISPLAY_NAME},
                selection, args.length == 0 ? null : args, MediaColumns.DISPLAY_NAME)) {
            while (c.moveToNext()) rows.add(c.getString(0) + "/" + c.getString(1));
        }
        return rows;
    }

    private String column(Uri uri, String column, String name) {
        try (Cursor c = resolver.query(uri, new String[]{column}, MediaColumns.DISPLAY_NAME + " = ?",
                new String[]{name}, null)) {
            // Fails the test when no row has that display name, so callers never read from an
            // empty cursor.
            assertTrue(c.moveToFirst());
            return c.getString(0);
        }
    }
}
