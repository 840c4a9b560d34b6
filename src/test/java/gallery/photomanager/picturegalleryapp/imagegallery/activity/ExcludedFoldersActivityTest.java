/*
 * Robolectric tests of the excluded-folders screen. Each test writes a one-byte photo to
 * Secret/s.jpg on external storage, resets the GalleryDatabase excluded list to the given paths,
 * starts ExcludedFoldersActivity and lets the main looper run. The test then acts on the screen,
 * either through the add button and its folder chooser or through a row's delete icon. Afterwards
 * it checks that three views agree: the stored excluded paths, the RecyclerView's item count, and
 * whether MediaBucketLoader still returns an album named "Secret".
 */
package gallery.photomanager.picturegalleryapp.imagegallery.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import gallery.host.MediaStoreStandIn;
import gallery.photomanager.picturegalleryapp.imagegallery.R;
import gallery.photomanager.picturegalleryapp.imagegallery.entity.ExcludedFolder;
import gallery.photomanager.picturegalleryapp.imagegallery.entity.ImageBucket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import unnamed.GalleryDatabase;
import unnamed.MediaBucketLoader;

@RunWith(RobolectricTestRunner.class)
public class ExcludedFoldersActivityTest {

    /**
     * Runs main-looper tasks due within 500 ms of virtual time, so that posted work such as
     * showing the chooser or refreshing the list has finished before the next check.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private static List<String> excludedPaths() {
        List<String> paths = new ArrayList<>();
        // Keeps the database's order of entries, and an assertEquals against a one-element list
        // needs exactly one stored entry.
        for (ExcludedFolder folder : GalleryDatabase.getInstance().getExcludedFolders()) paths.add(folder.getPath());
        return paths;
    }

    private static List<String> albums() {
        List<String> names = new ArrayList<>();
        // getBuckets is read here as plain objects, so each one is cast to ImageBucket, and any
        // other element type throws ClassCastException. Only names are kept, so two albums with
        // the same name both appear.
        for (Object bucket : MediaBucketLoader.getInstance(RuntimeEnvironment.getApplication()).getBuckets()) {
            names.add(((ImageBucket) bucket).bucketName);
        }
        return names;
    }

    /** Picks a folder of the storage root in the folder chooser and confirms it. */
    private static void choose(String folder) {
        // The chooser is taken to be the newest dialog, so this must be called right after the add
        // button has opened it. The cast fails if that dialog is not an AlertDialog.
        AlertDialog chooser = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = chooser.findViewById(android.R.id.list);
        // Clicks only the first File entry whose name matches. If no entry matches, nothing is
        // clicked, but the positive button below is still pressed.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (folder.equals(((File) list.getAdapter().getItem(i)).getName())) {
                list.performItemClick(null, i, i);
                break;
            }
        }
        chooser.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** A photo in Secret/ on storage, the excluded list holding only the given folders, and the screen. */
    private static ExcludedFoldersActivity start(File secret, String... excluded) throws Exception {
        // Registers MediaStoreStandIn under MediaStore.AUTHORITY, so MediaStore queries made by
        // the screen and by the bucket loader reach this provider.
        Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
        secret.getParentFile().mkdirs();
        Files.write(secret.toPath(), new byte[]{1});
        // Deletes every stored folder and then saves only the varargs, each with a null id, so
        // earlier state does not leak in. For example, start(secret()) leaves the list empty, and
        // start(secret, parent) leaves one entry.
        for (ExcludedFolder old : GalleryDatabase.getInstance().getExcludedFolders()) {
            GalleryDatabase.getInstance().deleteExcludedFolder(old);
        }
        for (String path : excluded) GalleryDatabase.getInstance().saveExcludedFolder(new ExcludedFolder(null, path));
        // setup() takes the activity through create, start and resume, and the idle that follows
        // lets the list bind its rows.
        ExcludedFoldersActivity activity = Robolectric.buildActivity(ExcludedFoldersActivity.class).setup().get();
        idle();
        return activity;
    }

    /**
     * The parent folder of this file is both the album the photo forms and the path the tests
     * exclude.
     */
    private static File secret() {
        return new File(Environment.getExternalStorageDirectory(), "Secret/s.jpg");
    }

    @Test
    public void listsTheExcludedFolders() throws Exception {
        // This folder is never created on disk; the row still appears because the screen lists
        // what the database holds.
        String listed = new File(Environment.getExternalStorageDirectory(), "Listed").getAbsolutePath();
        ExcludedFoldersActivity activity = start(secret(), listed);

        RecyclerView list = activity.findViewById(R.id.recyclerView);
        assertEquals(1, list.getAdapter().getItemCount());
        // getChildAt(0) returns a row only because the earlier idle has already laid the list out.
        assertEquals(listed, ((TextView) list.getChildAt(0).findViewById(R.id.path_tv)).getText().toString());
    }

    @Test
    public void aFolderAddedThroughTheChooserLeavesTheAlbums() throws Exception {
        File secret = secret();
        ExcludedFoldersActivity activity = start(secret);
        // With nothing excluded, the photo first forms its own "Secret" album.
        assertTrue(albums().contains("Secret"));

        activity.findViewById(R.id.fab).performClick();
        idle();
        choose("Secret");

        // The stored path is File.getParent() of the photo, meaning the Secret folder chosen from
        // the storage root, and it is the only entry.
        assertEquals(List.of(secret.getParent()), excludedPaths());
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        assertFalse(albums().contains("Secret"));
    }

    @Test
    public void aRemovedFolderComesBackToTheAlbums() throws Exception {
        File secret = secret();
        // The Secret folder is excluded from the start, so its album must be missing before the
        // delete.
        ExcludedFoldersActivity activity = start(secret, secret.getParent());
        assertFalse(albums().contains("Secret"));

        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Row 0 is the only row; its delete icon removes the entry from both the list and the
        // database.
        list.getChildAt(0).findViewById(R.id.delete_iv).performClick();
        idle();

        assertTrue(excludedPaths().isEmpty());
        assertEquals(0, list.getAdapter().getItemCount());
        assertTrue(albums().contains("Secret"));
    }
}
