/*
 * greenDAO mapping between ImageCover objects and the IMAGE_COVER table. Column positions are
 * fixed by the Properties ordinals and must match createTable, the cursor offsets in readEntity
 * and the bind indexes in bindValues. An entity with a null id is inserted with no key bound,
 * SQLite assigns the rowid, and updateKeyAfterInsert copies it back, after which hasKey is true.
 */
package gallery.photomanager.picturegalleryapp.imagegallery.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class ImageCoverDao extends AbstractDao<ImageCover, Long> {
    public static final String TABLENAME = "IMAGE_COVER";

    public static class Properties {
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property FolderPath = new Property(1, String.class, "folderPath", false, "FOLDER_PATH");
        public static final Property ImagePath = new Property(2, String.class, "imagePath", false, "IMAGE_PATH");
        public static final Property AlbumId = new Property(3, String.class, "albumId", false, "ALBUM_ID");
    }

    public ImageCoverDao(DaoConfig daoConfig) {
        super(daoConfig);
    }

    public ImageCoverDao(DaoConfig daoConfig, DaoSession daoSession) {
        super(daoConfig, daoSession);
    }

    /**
     * The flag adds IF NOT EXISTS, so creating over an existing table does nothing instead of
     * failing.
     */
    public static void createTable(Database database, boolean z) {
        database.execSQL("CREATE TABLE " + (z ? "IF NOT EXISTS " : "") + "\"IMAGE_COVER\" (\"_id\" INTEGER PRIMARY KEY ,\"FOLDER_PATH\" TEXT,\"IMAGE_PATH\" TEXT,\"ALBUM_ID\" TEXT);");
    }

    /**
     * The flag adds IF EXISTS, so dropping a missing table does not fail.
     */
    public static void dropTable(Database database, boolean z) {
        database.execSQL("DROP TABLE " + (z ? "IF EXISTS " : "") + "\"IMAGE_COVER\"");
    }

    /**
     * Keeps SQL NULL as Java null instead of a string.
     */
    private static String string(Cursor cursor, int i) {
        return cursor.isNull(i) ? null : cursor.getString(i);
    }

    @Override
    public Long readKey(Cursor cursor, int i) {
        return cursor.isNull(i) ? null : cursor.getLong(i);
    }

    @Override
    public ImageCover readEntity(Cursor cursor, int i) {
        // Columns are read from offset i: id, folder path, image path, album id.
        return new ImageCover(readKey(cursor, i), string(cursor, i + 1), string(cursor, i + 2), string(cursor, i + 3));
    }

    @Override
    public void readEntity(Cursor cursor, ImageCover cover, int i) {
        cover.setId(readKey(cursor, i));
        cover.setFolderPath(string(cursor, i + 1));
        cover.setImagePath(string(cursor, i + 2));
        cover.setAlbumId(string(cursor, i + 3));
    }

    @Override
    public boolean hasKey(ImageCover cover) {
        return cover.getId() != null;
    }

    @Override
    public Long getKey(ImageCover cover) {
        return cover != null ? cover.getId() : null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    protected final void bindValues(DatabaseStatement statement, ImageCover cover) {
        // Cleared first so a null field leaves its parameter NULL rather than the previous
        // entity's value.
        statement.clearBindings();
        Object[] values = {cover.getId(), cover.getFolderPath(), cover.getImagePath(), cover.getAlbumId()};
        for (int i = 0; i < values.length; i++) {
            // SQLite parameters start at 1, so array index 0, the id, binds to parameter 1.
            if (values[i] instanceof Long) statement.bindLong(i + 1, (Long) values[i]);
            else if (values[i] != null) statement.bindString(i + 1, (String) values[i]);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement statement, ImageCover cover) {
        // The platform statement is wrapped so both overloads share one binding path.
        bindValues(new org.greenrobot.greendao.database.StandardDatabaseStatement(statement), cover);
    }

    @Override
    protected final Long updateKeyAfterInsert(ImageCover cover, long rowId) {
        cover.setId(rowId);
        return rowId;
    }
}
