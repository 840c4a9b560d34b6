/*
 * Persists Favorite entities in the FAVORITE table, which has an integer _id primary key and a
 * PATH text column. Cursor reads take the id at the given offset and the path at the next one, the
 * order that Properties records as ordinals 0 and 1. Writes bind id to slot 1 and path to slot 2
 * and skip null fields, so SQLite supplies missing keys. updateKeyAfterInsert copies that
 * generated key back onto the entity. The DatabaseStatement and SQLiteStatement binders repeat
 * each other and must change together.
 */
package gallery.photomanager.picturegalleryapp.imagegallery.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

public class FavoriteDao extends AbstractDao<Favorite, Long> {
    public static final String TABLENAME = "FAVORITE";

    public static class Properties {
        /**
         * Ordinals double as cursor offsets in readEntity, so column order here and there must
         * match.
         */
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property Path = new Property(1, String.class, "path", false, "PATH");
    }

    public FavoriteDao(DaoConfig daoConfig) {
        super(daoConfig);
    }

    @Override
    public Long readKey(Cursor cursor, int i) {
        // Returns null for a NULL column so an absent key is not mistaken for 0.
        return (cursor.isNull(i)) ? null : Long.valueOf(cursor.getLong(i));
    }

    @Override
    public Favorite readEntity(Cursor cursor, int i) {
        // Example: if this entity's columns start at offset 3, the id comes from column 3 and the
        // path from column 4.
        int i2 = i + 1;
        return new Favorite(cursor.isNull(i) ? null : Long.valueOf(cursor.getLong(i)), cursor.isNull(i2) ? null : cursor.getString(i2));
    }

    @Override
    public void readEntity(Cursor cursor, Favorite favorite, int i) {
        int i2 = i + 1;
        favorite.setId(cursor.isNull(i) ? null : Long.valueOf(cursor.getLong(i)));
        // Fills an existing Favorite in place, overwriting both fields, including setting them to
        // null when the columns are NULL.
        favorite.setPath(cursor.isNull(i2) ? null : cursor.getString(i2));
    }

    @Override
    public boolean hasKey(Favorite favorite) {
        // Entities with a null id are treated as not yet stored.
        return favorite.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    public static void createTable(Database database, boolean z) {
        // _id as INTEGER PRIMARY KEY is the rowid, so inserts without an id are numbered by
        // SQLite. PATH has no UNIQUE constraint, so the same path can be stored twice.
        database.execSQL("CREATE TABLE " + (z ? "IF NOT EXISTS " : "") + "\"FAVORITE\" (\"_id\" INTEGER PRIMARY KEY ,\"PATH\" TEXT);");
    }

    public static void dropTable(Database database, boolean z) {
        database.execSQL("DROP TABLE " + (z ? "IF EXISTS " : "") + "\"FAVORITE\"");
    }

    public FavoriteDao(DaoConfig daoConfig, DaoSession daoSession) {
        super(daoConfig, daoSession);
    }

    @Override
    public Long getKey(Favorite favorite) {
        // Returns null for a null entity rather than throwing.
        if (favorite != null) {
            return favorite.getId();
        }
        return null;
    }

    @Override
    protected final void bindValues(DatabaseStatement databaseStatement, Favorite favorite) {
        // Clearing first keeps a reused statement from carrying the previous favourite's values
        // into slots left unbound here.
        databaseStatement.clearBindings();
        Long id = favorite.getId();
        // An unbound slot 1 becomes NULL, which makes SQLite generate the key.
        if (id != null) {
            databaseStatement.bindLong(1, id.longValue());
        }
        String path = favorite.getPath();
        if (path != null) {
            databaseStatement.bindString(2, path);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement sQLiteStatement, Favorite favorite) {
        // Same steps as the DatabaseStatement binder; both must bind the same columns to the same
        // slots.
        sQLiteStatement.clearBindings();
        Long id = favorite.getId();
        if (id != null) {
            sQLiteStatement.bindLong(1, id.longValue());
        }
        String path = favorite.getPath();
        if (path != null) {
            sQLiteStatement.bindString(2, path);
        }
    }

    @Override
    protected final Long updateKeyAfterInsert(Favorite favorite, long j) {
        // Stores the generated rowid on the entity so later updates and deletes can find its row.
        favorite.setId(Long.valueOf(j));
        return Long.valueOf(j);
    }
}
