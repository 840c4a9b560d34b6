/*
 * Maps PinFolder objects to the PIN_FOLDER table through greenDAO's AbstractDao, with column 0 as
 * the _id key and column 1 as the PATH text. Reads turn NULL columns into null fields. Writes
 * leave null fields unbound, so they are stored as NULL. After an insert, the row id SQLite
 * assigned is written back into the entity.
 */
package gallery.photomanager.picturegalleryapp.imagegallery.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

public class PinFolderDao extends AbstractDao<PinFolder, Long> {
    public static final String TABLENAME = "PIN_FOLDER";
    public static class Properties {
        /**
         * The ordinals 0 and 1 match the cursor offsets in readEntity; the 1-based statement
         * indexes in bindValues are these ordinals plus one.
         */
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property Path = new Property(1, String.class, "path", false, "PATH");
    }

    public PinFolderDao(DaoConfig daoConfig) {
        super(daoConfig);
    }

    @Override
    public Long readKey(Cursor cursor, int i) {
        return (cursor.isNull(i)) ? null : Long.valueOf(cursor.getLong(i));
    }

    @Override
    public PinFolder readEntity(Cursor cursor, int i) {
        // i is where this entity's columns start in the cursor. With i = 0, _id is read from
        // column 0 and PATH from column 1.
        int i2 = i + 1;
        return new PinFolder(cursor.isNull(i) ? null : Long.valueOf(cursor.getLong(i)), cursor.isNull(i2) ? null : cursor.getString(i2));
    }

    @Override
    public void readEntity(Cursor cursor, PinFolder pinFolder, int i) {
        int i2 = i + 1;
        pinFolder.setId(cursor.isNull(i) ? null : Long.valueOf(cursor.getLong(i)));
        pinFolder.setPath(cursor.isNull(i2) ? null : cursor.getString(i2));
    }

    @Override
    public boolean hasKey(PinFolder pinFolder) {
        // A null id means the folder has not been inserted yet.
        return pinFolder.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    public static void createTable(Database database, boolean z) {
        // With z set, IF NOT EXISTS lets this run against a schema that already has the table. An
        // INTEGER PRIMARY KEY column is SQLite's rowid, so inserting with no id bound gets a new
        // id.
        database.execSQL("CREATE TABLE " + (z ? "IF NOT EXISTS " : "") + "\"PIN_FOLDER\" (\"_id\" INTEGER PRIMARY KEY ,\"PATH\" TEXT);");
    }

    public static void dropTable(Database database, boolean z) {
        database.execSQL("DROP TABLE " + (z ? "IF EXISTS " : "") + "\"PIN_FOLDER\"");
    }

    public PinFolderDao(DaoConfig daoConfig, DaoSession daoSession) {
        super(daoConfig, daoSession);
    }

    @Override
    public Long getKey(PinFolder pinFolder) {
        if (pinFolder != null) {
            return pinFolder.getId();
        }
        return null;
    }

    @Override
    protected final void bindValues(DatabaseStatement databaseStatement, PinFolder pinFolder) {
        // The statement can be reused for several entities. Without clearing it first, a null path
        // would keep the value bound for the previous entity instead of becoming NULL.
        databaseStatement.clearBindings();
        Long id = pinFolder.getId();
        if (id != null) {
            databaseStatement.bindLong(1, id.longValue());
        }
        String path = pinFolder.getPath();
        if (path != null) {
            databaseStatement.bindString(2, path);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement sQLiteStatement, PinFolder pinFolder) {
        sQLiteStatement.clearBindings();
        Long id = pinFolder.getId();
        if (id != null) {
            sQLiteStatement.bindLong(1, id.longValue());
        }
        String path = pinFolder.getPath();
        if (path != null) {
            sQLiteStatement.bindString(2, path);
        }
    }

    @Override
    protected final Long updateKeyAfterInsert(PinFolder pinFolder, long j) {
        // j is the row id SQLite returned for the insert; it becomes the entity's key.
        pinFolder.setId(Long.valueOf(j));
        return Long.valueOf(j);
    }
}
