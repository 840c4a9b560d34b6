/*
 * Each query, update, delete and openFile first calls scan, which walks storage and inserts,
 * refreshes or drops rows so the table follows the files. The uri's kind, its optional row id and
 * the caller's selection are then joined by where into one condition, with the ? arguments
 * gathered in that order. Insert, update and delete change the files and rows together and notify
 * observers of the collection uri, with the row id cut off. Every public method after onCreate is
 * synchronized, so the shared database and request counter see one call at a time.
 */
package gallery.host;

import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.MediaStore.Files.FileColumns;

import androidx.exifinterface.media.ExifInterface;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.FileVisitResult;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stands in for Android's media provider (authority {@code media}, the MediaStore), which the Robolectric host
 * lacks. It keeps one row per image and video file on the device's external storage
 * ({@link Environment#getExternalStorageDirectory()}) in an in-memory SQLite table, refreshed from the files
 * before each query, update and delete, and answers the MediaStore URIs the gallery uses: Images, Video and
 * Files of any external volume, with or without a row id. Deleting a row deletes its file; changing _data,
 * relative_path or _display_name moves the file; an insert names a new file that openFile lets the caller write.
 * MediaStore.createWriteRequest / createDeleteRequest get a PendingIntent for an activity with action
 * {@link #REQUEST_ACTION} + method name whose ClipData holds the URIs; the host's user (the tests) answers it.
 * Not done: durations of videos (0), thumbnails, trash and favourite flags, the internal volume.
 */
public class MediaStoreStandIn extends ContentProvider {

    /** The action of the consent screen a create*Request opens, followed by the request's method name. */
    public static final String REQUEST_ACTION = "gallery.host.media.";

    private static final String FILES = "files";
    /** The columns the app reads, each with its SQLite type. */
    private static final String[][] COLUMNS = {
            {FileColumns._ID, "INTEGER PRIMARY KEY AUTOINCREMENT"}, {FileColumns.DATA, "TEXT UNIQUE NOT NULL"},
            {FileColumns.DISPLAY_NAME, "TEXT"}, {FileColumns.TITLE, "TEXT"}, {FileColumns.BUCKET_ID, "INTEGER"},
            {FileColumns.BUCKET_DISPLAY_NAME, "TEXT"}, {FileColumns.RELATIVE_PATH, "TEXT"},
            {FileColumns.VOLUME_NAME, "TEXT"}, {FileColumns.DATE_ADDED, "INTEGER"},
            {FileColumns.DATE_MODIFIED, "INTEGER"}, {FileColumns.DATE_TAKEN, "INTEGER"}, {FileColumns.SIZE, "INTEGER"},
            {FileColumns.MIME_TYPE, "TEXT"}, {FileColumns.MEDIA_TYPE, "INTEGER"},
            {FileColumns.DURATION, "INTEGER DEFAULT 0"}, {FileColumns.WIDTH, "INTEGER"}, {FileColumns.HEIGHT, "INTEGER"},
            {FileColumns.ORIENTATION, "INTEGER DEFAULT 0"}, {MediaStore.Images.ImageColumns.DESCRIPTION, "TEXT"},
    };
    private static final Map<String, String> MIME_TYPES = Map.ofEntries(Map.entry("jpg", "image/jpeg"),
            Map.entry("jpeg", "image/jpeg"), Map.entry("png", "image/png"), Map.entry("gif", "image/gif"),
            Map.entry("webp", "image/webp"), Map.entry("bmp", "image/bmp"), Map.entry("heic", "image/heic"),
            Map.entry("mp4", "video/mp4"), Map.entry("3gp", "video/3gpp"), Map.entry("mkv", "video/x-matroska"),
            Map.entry("webm", "video/webm"), Map.entry("mov", "video/quicktime"));

    private SQLiteDatabase db;
    private int requests;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        StringBuilder sql = new StringBuilder("CREATE TABLE " + FILES + " (");
        for (String[] column : COLUMNS) sql.append(column[0]).append(' ').append(column[1]).append(',');
        db.execSQL(sql.substring(0, sql.length() - 1) + ")");
        return true;
    }

    @Override
    public synchronized void shutdown() {
        db.close();
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                                     String sortOrder) {
        scan();
        List<String> args = new ArrayList<>();
        Cursor cursor = db.query(FILES, projection, where(uri, selection, selectionArgs, args),
                args.toArray(new String[0]), null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public synchronized String getType(Uri uri) {
        // A collection uri gives null here, unlike Android's media provider, which returns a
        // directory type such as vnd.android.cursor.dir/image for it.
        if (!isRow(uri)) return null;
        try (Cursor c = query(uri, new String[]{FileColumns.MIME_TYPE}, null, null, null)) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        String name = values.getAsString(FileColumns.DISPLAY_NAME);
        File file;
        if (values.containsKey(FileColumns.DATA)) {
            file = new File(values.getAsString(FileColumns.DATA));
        } else {
            if (name == null) throw new IllegalArgumentException("An insert needs _data or _display_name");
            String kind = uri.getPathSegments().get(1);
            String folder = values.getAsString(FileColumns.RELATIVE_PATH);
            if (folder == null) folder = kind.equals("images") ? Environment.DIRECTORY_PICTURES
                    : kind.equals("video") ? Environment.DIRECTORY_MOVIES : Environment.DIRECTORY_DOWNLOADS;
            File dir = folder(folder);
            int dot = name.lastIndexOf('.') < 0 ? name.length() : name.lastIndexOf('.');
            file = new File(dir, name);
            for (int i = 1; file.exists(); i++) {
                file = new File(dir, name.substring(0, dot) + " (" + i + ")" + name.substring(dot));
            }
        }
        try {
            file.getParentFile().mkdirs();
            file.createNewFile();
        } catch (IOException e) {
            throw new IllegalStateException("Cannot create " + file, e);
        }
        // is_pending is not a column here, so known drops it and a pending item shows in queries
        // at once, unlike Android, which leaves pending items out of queries unless asked to
        // include them.
        ContentValues row = known(values);
        row.putAll(describe(file));
        row.put(FileColumns.DATE_ADDED, System.currentTimeMillis() / 1000);
        if (!row.containsKey(FileColumns.DATE_TAKEN)) row.put(FileColumns.DATE_TAKEN, file.lastModified());
        long id = db.insertOrThrow(FILES, null, row);
        notifyChange(uri);
        return ContentUris.withAppendedId(collection(uri), id);
    }

    @Override
    public synchronized int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        scan();
        int count = 0;
        for (Map.Entry<Long, File> row : rows(uri, selection, selectionArgs).entrySet()) {
            File from = row.getValue();
            File to = from;
            if (values.containsKey(FileColumns.DATA)) {
                to = new File(values.getAsString(FileColumns.DATA));
            } else if (values.containsKey(FileColumns.RELATIVE_PATH) || values.containsKey(FileColumns.DISPLAY_NAME)) {
                String name = values.containsKey(FileColumns.DISPLAY_NAME)
                        ? values.getAsString(FileColumns.DISPLAY_NAME) : from.getName();
                if (name.indexOf('.') < 0 && from.getName().indexOf('.') >= 0) {
                    name += from.getName().substring(from.getName().lastIndexOf('.'));
                }
                to = new File(values.containsKey(FileColumns.RELATIVE_PATH)
                        ? folder(values.getAsString(FileColumns.RELATIVE_PATH)) : from.getParentFile(), name);
            }
            if (!to.equals(from)) {
                to.getParentFile().mkdirs();
                if (to.exists() || !from.renameTo(to)) throw new IllegalStateException("Cannot move " + from + " to " + to);
            }
            ContentValues changed = known(values);
            changed.putAll(describe(to));
            count += db.update(FILES, changed, FileColumns._ID + " = ?", new String[]{String.valueOf(row.getKey())});
        }
        if (count > 0) notifyChange(uri);
        return count;
    }

    @Override
    public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
        scan();
        int count = 0;
        for (Map.Entry<Long, File> row : rows(uri, selection, selectionArgs).entrySet()) {
            row.getValue().delete();
            count += db.delete(FILES, FileColumns._ID + " = ?", new String[]{String.valueOf(row.getKey())});
        }
        if (count > 0) notifyChange(uri);
        return count;
    }

    @Override
    public synchronized ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        scan();
        Map<Long, File> rows = rows(uri, null, null);
        if (!isRow(uri) || rows.isEmpty()) throw new FileNotFoundException("No row for " + uri);
        File file = rows.values().iterator().next();
        if (mode.contains("w")) file.getParentFile().mkdirs();
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
    }

    /** MediaStore.createWriteRequest and its kin: a PendingIntent for the consent screen of that request. */
    @Override
    public synchronized Bundle call(String method, String arg, Bundle extras) {
        if (!List.of(MediaStore.CREATE_WRITE_REQUEST_CALL, MediaStore.CREATE_DELETE_REQUEST_CALL,
                MediaStore.CREATE_TRASH_REQUEST_CALL, MediaStore.CREATE_FAVORITE_REQUEST_CALL).contains(method)) {
            return super.call(method, arg, extras);
        }
        Intent screen = new Intent(REQUEST_ACTION + method);
        screen.setClipData(extras.getParcelable(MediaStore.EXTRA_CLIP_DATA, ClipData.class));
        Bundle result = new Bundle();
        // A request code of its own, so that a PendingIntent made earlier (with other uris) is not handed back.
        result.putParcelable(MediaStore.EXTRA_RESULT,
                PendingIntent.getActivity(getContext(), ++requests, screen, PendingIntent.FLAG_IMMUTABLE));
        return result;
    }

    /** The row ids and files the uri (Images, Video or Files; one row if it ends in an id) and selection name. */
    private Map<Long, File> rows(Uri uri, String selection, String[] selectionArgs) {
        List<String> args = new ArrayList<>();
        Map<Long, File> rows = new HashMap<>();
        try (Cursor c = db.query(FILES, new String[]{FileColumns._ID, FileColumns.DATA},
                where(uri, selection, selectionArgs, args), args.toArray(new String[0]), null, null, null)) {
            while (c.moveToNext()) rows.put(c.getLong(0), new File(c.getString(1)));
        }
        return rows;
    }

    private static String where(Uri uri, String selection, String[] selectionArgs, List<String> args) {
        List<String> path = uri.getPathSegments();
        String kind = path.size() > 1 ? path.get(1) : "";
        StringBuilder where = new StringBuilder("1");
        if (kind.equals("images") || kind.equals("video")) {
            where.append(" AND ").append(FileColumns.MEDIA_TYPE).append(" = ?");
            args.add(String.valueOf(kind.equals("images") ? FileColumns.MEDIA_TYPE_IMAGE : FileColumns.MEDIA_TYPE_VIDEO));
        } else if (!kind.equals("file")) {
            // Audio and Downloads uris end here and throw, unlike Android's media provider, which
            // serves those collections.
            throw new UnsupportedOperationException("Unknown MediaStore uri " + uri);
        }
        if (isRow(uri)) {
            where.append(" AND ").append(FileColumns._ID).append(" = ?");
            args.add(uri.getLastPathSegment());
        }
        if (selection != null && !selection.isEmpty()) {
            where.append(" AND (").append(selection).append(')');
            if (selectionArgs != null) Collections.addAll(args, selectionArgs);
        }
        return where.toString();
    }

    /** Brings the rows in line with the image and video files now on storage, keeping the ids of known files. */
    private void scan() {
        Map<String, long[]> known = new HashMap<>();
        try (Cursor c = db.query(FILES, new String[]{FileColumns._ID, FileColumns.DATA, FileColumns.SIZE,
                FileColumns.DATE_MODIFIED}, null, null, null, null, null)) {
            while (c.moveToNext()) known.put(c.getString(1), new long[]{c.getLong(0), c.getLong(2), c.getLong(3)});
        }
        db.beginTransaction();
        try {
            for (File file : mediaFiles()) {
                long[] row = known.remove(file.getPath());
                if (row == null) {
                    ContentValues values = describe(file);
                    values.put(FileColumns.DATE_ADDED, System.currentTimeMillis() / 1000);
                    // The date taken is the file's modification time in milliseconds, where
                    // Android's scanner reads it from a picture's EXIF data when it is there.
                    values.put(FileColumns.DATE_TAKEN, file.lastModified());
                    db.insert(FILES, null, values);
                } else if (row[1] != file.length() || row[2] != file.lastModified() / 1000) {
                    db.update(FILES, describe(file), FileColumns._ID + " = ?", new String[]{String.valueOf(row[0])});
                }
            }
            for (Map.Entry<String, long[]> gone : known.entrySet()) {
                if (!new File(gone.getKey()).exists()) {
                    db.delete(FILES, FileColumns._ID + " = ?", new String[]{String.valueOf(gone.getValue()[0])});
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** Image and video files under the storage root, leaving out hidden folders and folders with a .nomedia file. */
    private static List<File> mediaFiles() {
        List<File> files = new ArrayList<>();
        Path root = root().toPath();
        if (!Files.isDirectory(root)) return files;
        try {
            Files.walkFileTree(root, new SimpleFileVisitor<>() {
                @Override
                public FileVisitResult preVisitDirectory(Path dir, BasicFileAttributes attrs) {
                    boolean hidden = !dir.equals(root) && dir.getFileName().toString().startsWith(".");
                    return hidden || Files.exists(dir.resolve(".nomedia"))
                            ? FileVisitResult.SKIP_SUBTREE : FileVisitResult.CONTINUE;
                }

                @Override
                public FileVisitResult visitFile(Path file, BasicFileAttributes attrs) {
                    // Only extensions in MIME_TYPES get rows, so the Files collection never lists
                    // audio or documents, unlike Android's, which lists them too.
                    if (attrs.isRegularFile() && MIME_TYPES.containsKey(extension(file.toFile()))) files.add(file.toFile());
                    return FileVisitResult.CONTINUE;
                }
            });
        } catch (IOException e) {
            throw new IllegalStateException("Cannot scan " + root, e);
        }
        return files;
    }

    /** The columns that follow from the file itself: names, folder, size, date, type and picture size. */
    private static ContentValues describe(File file) {
        ContentValues values = new ContentValues();
        String name = file.getName();
        File parent = file.getParentFile();
        String mime = MIME_TYPES.getOrDefault(extension(file), "application/octet-stream");
        values.put(FileColumns.DATA, file.getPath());
        values.put(FileColumns.DISPLAY_NAME, name);
        values.put(FileColumns.TITLE, name.lastIndexOf('.') > 0 ? name.substring(0, name.lastIndexOf('.')) : name);
        values.put(FileColumns.BUCKET_ID, parent.getPath().toLowerCase(Locale.ROOT).hashCode());
        values.put(FileColumns.BUCKET_DISPLAY_NAME, parent.getName());
        String rootPath = root().getPath();
        values.put(FileColumns.RELATIVE_PATH, parent.getPath().startsWith(rootPath + "/")
                ? parent.getPath().substring(rootPath.length() + 1) + "/" : "");
        values.put(FileColumns.VOLUME_NAME, MediaStore.VOLUME_EXTERNAL_PRIMARY);
        values.put(FileColumns.SIZE, file.length());
        values.put(FileColumns.DATE_MODIFIED, file.lastModified() / 1000);
        values.put(FileColumns.MIME_TYPE, mime);
        values.put(FileColumns.MEDIA_TYPE, mime.startsWith("image/") ? FileColumns.MEDIA_TYPE_IMAGE
                : mime.startsWith("video/") ? FileColumns.MEDIA_TYPE_VIDEO : FileColumns.MEDIA_TYPE_NONE);
        // Width and height are filled only for images, unlike Android, which also fills them for
        // videos.
        if (mime.startsWith("image/") && file.length() > 0) {
            try {
                BitmapFactory.Options bounds = new BitmapFactory.Options();
                bounds.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(file.getPath(), bounds);
                values.put(FileColumns.WIDTH, bounds.outWidth);
                values.put(FileColumns.HEIGHT, bounds.outHeight);
                values.put(FileColumns.ORIENTATION, new ExifInterface(file).getRotationDegrees());
            } catch (IOException | RuntimeException ignored) {
                // Not a picture the host can read: what was read stands, orientation stays 0.
            }
        }
        return values;
    }

    /** The caller's values for columns the table has. */
    private static ContentValues known(ContentValues values) {
        ContentValues known = new ContentValues();
        for (String[] column : COLUMNS) {
            if (values.containsKey(column[0]) && !column[0].equals(FileColumns._ID)) {
                known.putObject(column[0], values.get(column[0]));
            }
        }
        return known;
    }

    /** A relative_path such as "DCIM/Trip/" as a folder on storage; absolute or climbing paths are refused. */
    private static File folder(String relativePath) {
        if (relativePath.startsWith("/") || relativePath.contains("..")) {
            throw new IllegalArgumentException("Not a relative path: " + relativePath);
        }
        return new File(root(), relativePath);
    }

    private static File root() {
        return Environment.getExternalStorageDirectory().getAbsoluteFile();
    }

    private static String extension(File file) {
        String name = file.getName();
        return name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
    }

    /** Whether the uri names one row: it ends in an id, as ContentUris.withAppendedId makes it. */
    private static boolean isRow(Uri uri) {
        String last = uri.getLastPathSegment();
        return last != null && last.matches("\\d+");
    }

    /** The uri without its row id. */
    private static Uri collection(Uri uri) {
        if (!isRow(uri)) return uri;
        String path = uri.getPath();
        return uri.buildUpon().path(path.substring(0, path.lastIndexOf('/'))).build();
    }

    private void notifyChange(Uri uri) {
        getContext().getContentResolver().notifyChange(collection(uri), null);
    }
}
