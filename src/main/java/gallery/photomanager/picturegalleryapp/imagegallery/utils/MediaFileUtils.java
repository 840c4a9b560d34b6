/*
 * Removes media-store rows that point at a file path, and asks the system media scanner to index a
 * path. deleteFromMediaStore matches the path against the DATA column of the external files
 * collection, trying the canonical form first and the absolute form second. scanMediaFile starts
 * an asynchronous scan whose callback can delete the resulting entry.
 */
package gallery.photomanager.picturegalleryapp.imagegallery.utils;

import android.content.ContentResolver;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.provider.MediaStore;

import gallery.photomanager.picturegalleryapp.imagegallery.App;

import java.io.File;
import java.io.IOException;

import unnamed.Logger;

public class MediaFileUtils {


    /**
     * scans the file and, if requested, deletes its media store entry afterwards
     *
     * @param path the path of file
     * @param deleteOnChange delete the scanned entry
     */
    private static void scanMediaFile(String path, boolean deleteOnChange) {
        try {
            MediaScannerConnection.scanFile(App.getContext(),
                    new String[]{path}, null, (p, uri) -> {
                        // Runs when the scan completes; uri is null when the scan produced no
                        // entry, so nothing is deleted then.
                        if (deleteOnChange && uri != null) {
                            App.getContext().getContentResolver().delete(uri, null, null);
                        }
                    });
        } catch (Exception e) {
            Logger.error(e.toString());
        }
    }

    public static void deleteFromMediaStore(String mediaPath) {
        ContentResolver contentResolver =
                App.getContext().getContentResolver();
        File file = new File(mediaPath);
        try {
            // The canonical form resolves ".." and symbolic links; if that throws IOException the
            // absolute form is used, so mediaPath is absolute either way.
            mediaPath = file.getCanonicalPath();
        } catch (IOException e) {
            mediaPath = file.getAbsolutePath();
        }
        String[] selectionArgs = { mediaPath };

        String filePathColumn = MediaStore.Files.FileColumns.DATA;
        Uri uri = MediaStore.Files.getContentUri("external");
        String selection = filePathColumn + " = ?";
        int delete = contentResolver.delete(uri, selection, selectionArgs);
        if (delete == 0) {
            // Retries only when nothing was deleted and the two forms differ, e.g. "/x/../a.jpg"
            // canonicalizes to "/a.jpg", so the second pass tries the literal "/x/../a.jpg".
            if (!file.getAbsolutePath().equals(mediaPath)) {
                contentResolver.delete(uri, selection, new String[]{ file.getAbsolutePath() });
            }
        }
    }

    public static void scanMediaFile(String path) {
        scanMediaFile(path, false);
    }
}
