/*
 * Keeps one process-wide greenDAO session over the "gallery_db" database and wraps it in typed
 * save, list, lookup, update and delete calls for PinFolder, ImageCover, Favorite and
 * ExcludedFolder rows. getInstance builds the single instance lazily from App.getContext(), so
 * that context must be ready before the first call. Lookups match on the Path column, or
 * FolderPath for covers, and use the first returned row, so duplicate paths are tolerated rather
 * than rejected. Update and delete failures are logged and swallowed, while failures in save and
 * in queries reach the caller.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import gallery.photomanager.picturegalleryapp.imagegallery.App;
import gallery.photomanager.picturegalleryapp.imagegallery.entity.DaoMaster;
import gallery.photomanager.picturegalleryapp.imagegallery.entity.DaoSession;
import gallery.photomanager.picturegalleryapp.imagegallery.entity.ExcludedFolder;
import gallery.photomanager.picturegalleryapp.imagegallery.entity.ExcludedFolderDao;
import gallery.photomanager.picturegalleryapp.imagegallery.entity.Favorite;
import gallery.photomanager.picturegalleryapp.imagegallery.entity.FavoriteDao;
import gallery.photomanager.picturegalleryapp.imagegallery.entity.ImageCover;
import gallery.photomanager.picturegalleryapp.imagegallery.entity.ImageCoverDao;
import gallery.photomanager.picturegalleryapp.imagegallery.entity.PinFolder;
import gallery.photomanager.picturegalleryapp.imagegallery.entity.PinFolderDao;

import org.greenrobot.greendao.database.Database;

import java.util.List;

public class GalleryDatabase {

    /**
     * Volatile so that a thread reading a non-null instance outside the lock sees a fully
     * constructed object under the double-checked locking in getInstance.
     */
    private static volatile GalleryDatabase instance;
    private DaoSession daoSession;

    private GalleryDatabase(Context context) {
        // DevOpenHelper is greenDAO's development helper, which drops and recreates all tables
        // when the schema version rises, so stored rows do not survive an upgrade.
        DaoMaster.DevOpenHelper devOpenHelper = new DaoMaster.DevOpenHelper(context, "gallery_db", null);
        Database writableDb = devOpenHelper.getWritableDb();
        daoSession = new DaoMaster(writableDb).newSession();
    }

    public static GalleryDatabase getInstance() {
        if (instance == null) {
            // The second null check inside the lock stops two threads that both saw null from each
            // building a database session.
            synchronized (GalleryDatabase.class) {
                if (instance == null) {
                    instance = new GalleryDatabase(App.getContext());
                }
            }
        }
        return instance;
    }

    public void savePinFolder(PinFolder folder) {
        // greenDAO save inserts the entity when it has no key and otherwise updates the row with
        // that key.
        daoSession.getPinFolderDao().save(folder);
    }

    public void saveImageCover(ImageCover cover) {
        // Covers without a folder path are dropped silently, since every cover lookup matches on
        // FolderPath.
        if (cover.getFolderPath() == null) {
            return;
        }

        daoSession.getImageCoverDao().save(cover);
    }

    public void saveFavorite(Favorite favorite) {
        daoSession.getFavoriteDao().save(favorite);
    }

    public void saveExcludedFolder(ExcludedFolder folder) {
        daoSession.getExcludedFolderDao().save(folder);
    }

    public List<PinFolder> getPinFolders() {
        return daoSession.getPinFolderDao().queryBuilder().list();
    }

    public List<ImageCover> getImageCovers() {
        return daoSession.getImageCoverDao().queryBuilder().list();
    }

    public List<Favorite> getFavorites() {
        return daoSession.getFavoriteDao().queryBuilder().list();
    }

    public List<ExcludedFolder> getExcludedFolders() {
        return daoSession.getExcludedFolderDao().queryBuilder().list();
    }

    public boolean containsPinFolder(String path) {
        // Null and empty paths return false without querying the database.
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        // The match count is compared with 1 rather than 1 exactly, so two rows with the same path
        // still count as present.
        return daoSession.getPinFolderDao().queryBuilder().where(PinFolderDao.Properties.Path.eq(path)).list().size() >= 1;
    }

    public boolean containsImageCover(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        return daoSession.getImageCoverDao().queryBuilder().where(ImageCoverDao.Properties.FolderPath.eq(path)).list().size() >= 1;
    }

    public boolean containsFavorite(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        return daoSession.getFavoriteDao().queryBuilder().where(FavoriteDao.Properties.Path.eq(path)).list().size() >= 1;
    }

    public boolean containsExcludedFolder(String path) {
        return daoSession.getExcludedFolderDao().queryBuilder().where(ExcludedFolderDao.Properties.Path.eq(path)).list().size() >= 1;
    }

    public PinFolder getPinFolderByPath(String path) {
        // There is no ordering in the query, so when several rows share the path, which one comes
        // first depends on the database.
        List list = daoSession.getPinFolderDao().queryBuilder().where(PinFolderDao.Properties.Path.eq(path)).list();
        if (list.size() >= 1) {
            return (PinFolder) list.get(0);
        }
        return null;
    }

    public ImageCover getImageCoverByPath(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        // Unlike the pin, favorite and excluded lookups, a null or empty path returns null here
        // before any query runs.
        List list = daoSession.getImageCoverDao().queryBuilder().where(ImageCoverDao.Properties.FolderPath.eq(path)).list();
        if (list.size() >= 1) {
            return (ImageCover) list.get(0);
        }
        return null;
    }

    public Favorite getFavoriteByPath(String path) {
        List list = daoSession.getFavoriteDao().queryBuilder().where(FavoriteDao.Properties.Path.eq(path)).list();
        if (list.size() >= 1) {
            return (Favorite) list.get(0);
        }
        return null;
    }

    public ExcludedFolder getExcludedFolderByPath(String path) {
        List list = daoSession.getExcludedFolderDao().queryBuilder().where(ExcludedFolderDao.Properties.Path.eq(path)).list();
        if (list.size() >= 1) {
            return (ExcludedFolder) list.get(0);
        }
        return null;
    }

    public void updatePinFolder(PinFolder pinFolder) {
        try {
            // Any exception is only passed to Logger.error, so the caller cannot tell whether the
            // row was changed.
            daoSession.getPinFolderDao().update(pinFolder);
        } catch (Exception e) {
            Logger.error(e.toString());
        }
    }

    public void updateImageCover(ImageCover imageCover) {
        try {
            daoSession.getImageCoverDao().update(imageCover);
        } catch (Exception e) {
            Logger.error(e.toString());
        }
    }

    public void updateFavorite(Favorite favorite) {
        try {
            daoSession.getFavoriteDao().update(favorite);
        } catch (Exception e) {
            Logger.error(e.toString());
        }
    }

    public void updateExcludedFolder(ExcludedFolder excludedFolder) {
        try {
            daoSession.getExcludedFolderDao().update(excludedFolder);
        } catch (Exception e) {
            Logger.error(e.toString());
        }
    }

    public void deletePinFolder(PinFolder pinFolder) {
        try {
            // As with the update methods, a failed delete is logged and the caller continues as if
            // it succeeded.
            daoSession.getPinFolderDao().delete(pinFolder);
        } catch (Exception e) {
            Logger.error(e.toString());
        }
    }

    public void deleteImageCover(ImageCover imageCover) {
        try {
            daoSession.getImageCoverDao().delete(imageCover);
        } catch (Exception e) {
            Logger.error(e.toString());
        }
    }

    public void deleteFavorite(Favorite favorite) {
        try {
            daoSession.getFavoriteDao().delete(favorite);
        } catch (Exception e) {
            Logger.error(e.toString());
        }
    }

    public void deleteExcludedFolder(ExcludedFolder excludedFolder) {
        try {
            daoSession.getExcludedFolderDao().delete(excludedFolder);
        } catch (Exception e) {
            Logger.error(e.toString());
        }
    }
}
