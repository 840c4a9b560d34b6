/*
 * Entry point of the greenDAO schema, at version 3, for four entity tables: excluded folders,
 * favourites, image covers and pinned folders. Constructing it registers each DAO class, which
 * fills the config map that every DaoSession copies. OpenHelper creates all tables on a fresh
 * database. DevOpenHelper answers any version change by dropping and recreating them, so stored
 * rows do not survive an upgrade. newDevSession chains these steps into one call that returns a
 * ready session.
 */
package gallery.photomanager.picturegalleryapp.imagegallery.entity;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.database.DatabaseOpenHelper;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    /**
     * The constructor and both OpenHelper constructors pass the literal 3, so a schema change must
     * update those calls together with this constant.
     */
    public static final int SCHEMA_VERSION = 3;

    /**
     * Every DAO that DaoSession looks up must be registered here, because DaoSession clones
     * map.get(...) for each one and a missing entry would be null.
     */
    public DaoMaster(Database database) {
        super(database, 3);
        registerDaoClass(ExcludedFolderDao.class);
        registerDaoClass(FavoriteDao.class);
        registerDaoClass(ImageCoverDao.class);
        registerDaoClass(PinFolderDao.class);
    }

    /**
     * z adds IF NOT EXISTS, so existing tables are left untouched; with false, CREATE fails if a
     * table is already there.
     */
    public static void createAllTables(Database database, boolean z) {
        ExcludedFolderDao.createTable(database, z);
        FavoriteDao.createTable(database, z);
        ImageCoverDao.createTable(database, z);
        PinFolderDao.createTable(database, z);
    }

    /**
     * z adds IF EXISTS, so dropping a table that was never created does not raise an SQL error.
     */
    public static void dropAllTables(Database database, boolean z) {
        ExcludedFolderDao.dropTable(database, z);
        FavoriteDao.dropTable(database, z);
        ImageCoverDao.dropTable(database, z);
        PinFolderDao.dropTable(database, z);
    }

    /**
     * Opens the database through DevOpenHelper, so a stored version other than 3 wipes all four
     * tables before the session is returned.
     */
    public static DaoSession newDevSession(Context context, String str) {
        return new DaoMaster(new DevOpenHelper(context, str).getWritableDb()).newDaoSession();
    }

    @Override
    public DaoSession newSession() {
        // Uses the Session identity scope, so loaded entities are cached per session.
        return newDaoSession();
    }

    @Override
    public DaoSession newSession(IdentityScopeType scopeType) {
        return newDaoSession(scopeType);
    }

    public DaoSession newDaoSession() {
        return new DaoSession(this.db, IdentityScopeType.Session, this.daoConfigMap);
    }

    public DaoSession newDaoSession(IdentityScopeType scopeType) {
        return new DaoSession(this.db, scopeType, this.daoConfigMap);
    }

    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String str) {
            super(context, str, 3);
        }

        public OpenHelper(Context context, String str, SQLiteDatabase.CursorFactory cursorFactory) {
            super(context, str, cursorFactory, 3);
        }

        @Override
        public void onCreate(Database database) {
            // false suffices here because onCreate runs only on a database with no tables yet.
            DaoMaster.createAllTables(database, false);
        }
    }

    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String str) {
            super(context, str);
        }

        public DevOpenHelper(Context context, String str, SQLiteDatabase.CursorFactory cursorFactory) {
            super(context, str, cursorFactory);
        }

        /**
         * Ignores both version numbers: any upgrade drops all four tables and recreates them
         * empty. Example: a version-2 database opened here loses every favourite and excluded
         * folder.
         */
        @Override
        public void onUpgrade(Database database, int i, int i2) {
            DaoMaster.dropAllTables(database, true);
            onCreate(database);
        }
    }

    public DaoMaster(SQLiteDatabase sQLiteDatabase) {
        // Wraps the platform database in greenDAO's StandardDatabase adapter before registering
        // DAOs.
        this(new StandardDatabase(sQLiteDatabase));
    }
}
