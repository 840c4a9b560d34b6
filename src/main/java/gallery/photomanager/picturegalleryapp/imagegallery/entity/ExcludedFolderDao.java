/*
 * Maps ExcludedFolder entities to the two-column EXCLUDED_FOLDER table, with an integer _id key
 * and a PATH text column. Reading depends on the column order given in Properties: id at the
 * cursor offset and path right after it. Binding uses SQLite's 1-based slots 1 and 2 in the same
 * order. An entity saved with a null id gets its key from SQLite, and updateKeyAfterInsert writes
 * that key back. The two bindValues overloads must stay identical, since greenDAO may use either
 * statement type.
 */
package gallery.photomanager.picturegalleryapp.imagegallery.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

public class ExcludedFolderDao extends AbstractDao<ExcludedFolder, Long> {
    public static final String TABLENAME = "EXCLUDED_FOLDER";

    public static class Properties {
        /**
         * Ordinals 0 and 1 match the offsets i and i + 1 used in readEntity, so reordering columns
         * means changing both.
         */
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property Path = new Property(1, String.class, "path", false, "PATH");
    }

    public ExcludedFolderDao(DaoConfig daoConfig) {
        super(daoConfig);
    }

    @Override
    public Long readKey(Cursor cursor, int i) {
        // A NULL key column yields null rather than 0, keeping unsaved and zero keys distinct.
        return (cursor.isNull(i)) ? null : Long.valueOf(cursor.getLong(i));
    }

    @Override
    public ExcludedFolder readEntity(Cursor cursor, int i) {
        // i is where this entity's columns start in the row. Example: with i = 0, the id is read
        // from column 0 and the path from column 1.
        int i2 = i + 1;
        return new ExcludedFolder(cursor.isNull(i) ? null : Long.valueOf(cursor.getLong(i)), cursor.isNull(i2) ? null : cursor.getString(i2));
    }

    @Override
    public void readEntity(Cursor cursor, ExcludedFolder excludedFolder, int i) {
        int i2 = i + 1;
        excludedFolder.setId(cursor.isNull(i) ? null : Long.valueOf(cursor.getLong(i)));
        excludedFolder.setPath(cursor.isNull(i2) ? null : cursor.getString(i2));
    }

    @Override
    public boolean hasKey(ExcludedFolder excludedFolder) {
        // A null id marks an entity that has not been inserted yet.
        return excludedFolder.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    public static void createTable(Database database, boolean z) {
        // INTEGER PRIMARY KEY makes _id SQLite's rowid, so an insert with no id gets the next
        // rowid. PATH has no constraint, so the table accepts the same path more than once.
        database.execSQL("CREATE TABLE " + (z ? "IF NOT EXISTS " : "") + "\"EXCLUDED_FOLDER\" (\"_id\" INTEGER PRIMARY KEY ,\"PATH\" TEXT);");
    }

    public static void dropTable(Database database, boolean z) {
        database.execSQL("DROP TABLE " + (z ? "IF EXISTS " : "") + "\"EXCLUDED_FOLDER\"");
    }

    public ExcludedFolderDao(DaoConfig daoConfig, DaoSession daoSession) {
        super(daoConfig, daoSession);
    }

    @Override
    public Long getKey(ExcludedFolder excludedFolder) {
        // A null entity yields a null key instead of throwing.
        if (excludedFolder != null) {
            return excludedFolder.getId();
        }
        return null;
    }

    @Override
    protected final void bindValues(DatabaseStatement databaseStatement, ExcludedFolder excludedFolder) {
        // Bindings are cleared first because statements are reused. A null field then stays SQL
        // NULL rather than keeping the previous entity's value.
        databaseStatement.clearBindings();
        Long id = excludedFolder.getId();
        // Leaving slot 1 unbound when id is null lets SQLite assign the key.
        if (id != null) {
            databaseStatement.bindLong(1, id.longValue());
        }
        String path = excludedFolder.getPath();
        if (path != null) {
            databaseStatement.bindString(2, path);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement sQLiteStatement, ExcludedFolder excludedFolder) {
        // Same binding for the platform statement type; keep it in step with the overload above.
        sQLiteStatement.clearBindings();
        Long id = excludedFolder.getId();
        if (id != null) {
            sQLiteStatement.bindLong(1, id.longValue());
        }
        String path = excludedFolder.getPath();
        if (path != null) {
            sQLiteStatement.bindString(2, path);
        }
    }

    @Override
    protected final Long updateKeyAfterInsert(ExcludedFolder excludedFolder, long j) {
        // Writes the new rowid back, so hasKey is true afterwards. Example: inserting an entity
        // with a null id that SQLite stores as row 7 sets its id to 7.
        excludedFolder.setId(Long.valueOf(j));
        return Long.valueOf(j);
    }
}
