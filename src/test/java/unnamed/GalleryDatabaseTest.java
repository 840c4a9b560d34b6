/*
 * Runs GalleryDatabase's shared instance through save, contains, lookup by path, update and delete
 * for favourites, excluded folders, pinned folders and image covers. Both tests use that one
 * instance, so each works on its own paths and deletes what it saved. Entities are built with a
 * null id, and the tests compare ids only as the database returns them.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import gallery.photomanager.picturegalleryapp.imagegallery.entity.ExcludedFolder;
import gallery.photomanager.picturegalleryapp.imagegallery.entity.Favorite;
import gallery.photomanager.picturegalleryapp.imagegallery.entity.ImageCover;
import gallery.photomanager.picturegalleryapp.imagegallery.entity.PinFolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GalleryDatabaseTest {

    @Test
    public void pathEntitiesAreSavedFoundUpdatedAndDeleted() {
        GalleryDatabase db = GalleryDatabase.getInstance();
        // A null id with a path: the path is the key that contains and the ByPath lookups use.
        db.saveFavorite(new Favorite(null, "/sdcard/DCIM/a.jpg"));
        db.saveExcludedFolder(new ExcludedFolder(null, "/sdcard/Hidden"));
        db.savePinFolder(new PinFolder(null, "/sdcard/Pinned"));
        assertTrue(db.containsFavorite("/sdcard/DCIM/a.jpg"));
        assertTrue(db.containsExcludedFolder("/sdcard/Hidden"));
        assertTrue(db.containsPinFolder("/sdcard/Pinned"));
        // An empty path matches no saved favourite.
        assertFalse(db.containsFavorite(""));

        Favorite favorite = db.getFavoriteByPath("/sdcard/DCIM/a.jpg");
        // The favourite is changed in place, and updating it moves the stored path: the old path
        // no longer matches, and the new one finds the same id.
        favorite.setPath("/sdcard/DCIM/b.jpg");
        db.updateFavorite(favorite);
        assertFalse(db.containsFavorite("/sdcard/DCIM/a.jpg"));
        assertEquals(favorite.getId(), db.getFavoriteByPath("/sdcard/DCIM/b.jpg").getId());

        // Deletes take entity objects, so the folders are first fetched by path.
        db.deleteFavorite(favorite);
        db.deleteExcludedFolder(db.getExcludedFolderByPath("/sdcard/Hidden"));
        db.deletePinFolder(db.getPinFolderByPath("/sdcard/Pinned"));
        assertFalse(db.containsFavorite("/sdcard/DCIM/b.jpg"));
        assertFalse(db.containsExcludedFolder("/sdcard/Hidden"));
        assertFalse(db.containsPinFolder("/sdcard/Pinned"));
    }

    @Test
    public void coversAreKeyedByFolderPath() {
        GalleryDatabase db = GalleryDatabase.getInstance();
        ImageCover cover = new ImageCover();
        cover.setImagePath("/sdcard/x.jpg");
        // This cover has an image path but no folder path, and saving it leaves its id null.
        db.saveImageCover(cover);
        assertNull(cover.getId());

        // The same object, now with a folder path and album id, is saved again and can be found.
        cover.setFolderPath("/sdcard/Album");
        cover.setAlbumId("42");
        db.saveImageCover(cover);
        // The lookup key is the folder path, not the image path.
        ImageCover found = db.getImageCoverByPath("/sdcard/Album");
        assertEquals("/sdcard/x.jpg", found.getImagePath());
        assertEquals("42", found.getAlbumId());

        found.setImagePath("/sdcard/y.jpg");
        // Updating the fetched cover replaces its image path under the same folder key.
        db.updateImageCover(found);
        assertEquals("/sdcard/y.jpg", db.getImageCoverByPath("/sdcard/Album").getImagePath());
        db.deleteImageCover(found);
        // After deletion, the lookup returns null and contains returns false.
        assertNull(db.getImageCoverByPath("/sdcard/Album"));
        assertFalse(db.containsImageCover("/sdcard/Album"));
    }
}
