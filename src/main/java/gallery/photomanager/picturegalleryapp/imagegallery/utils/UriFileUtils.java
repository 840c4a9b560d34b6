/*
 * Turns a content, document or file Uri into a filesystem path, and copies the content into the
 * app's external Pictures directory when no path can be found. getPath picks a branch by document
 * authority or scheme and reads the _data column through getDataColumn. If that yields nothing,
 * getCopiedFilePath names the copy after the Uri's last path segment, checks that it stays inside
 * the directory, and copies bytes with copyUriToFile and copyStream. Failures are logged and end
 * in null instead of propagating from getPath.
 */
package gallery.photomanager.picturegalleryapp.imagegallery.utils;

import android.annotation.SuppressLint;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import unnamed.Logger;

public class UriFileUtils {

    @SuppressLint("NewApi")
    public static String getPath(Context context, Uri uri) {
        // A null uri returns immediately, skipping the copy fallback as well.
        if (null == uri) return null;
        String data = null;
        try {
            // Document URIs are only checked on API 19 and later; older versions go straight to
            // the scheme checks.
            boolean afterKitKat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
            if (afterKitKat && DocumentsContract.isDocumentUri(context, uri)) {
                if (isExternalStorageDocument(uri)) {
                    final String docId = DocumentsContract.getDocumentId(uri);
                    // Document ids have the form type:rest, e.g. "primary:DCIM/a.jpg" becomes the
                    // external storage directory plus "/DCIM/a.jpg"; other volume types leave data
                    // null for the copy fallback.
                    final String[] split = docId.split(":");
                    final String type = split[0];
                    if ("primary".equalsIgnoreCase(type)) {
                        data = Environment.getExternalStorageDirectory() + "/" + split[1];
                    }
                } else if (isDownloadsDocument(uri)) {
                    /**
                     * download dir
                     */
                    final String id = DocumentsContract.getDocumentId(uri);
                    // The downloads id must parse as a long; a non-numeric id throws, is caught
                    // below and leads to the copy fallback.
                    final Uri contentUri = ContentUris.withAppendedId(
                            Uri.parse("content://downloads/public_downloads")
                            , Long.valueOf(id)
                    );
                    data = getDataColumn(context, contentUri, null, null);
                } else if (isMediaDocument(uri)) {
                    final String docId = DocumentsContract.getDocumentId(uri);
                    final String[] split = docId.split(":");
                    final String type = split[0];
                    Uri contentUri = null;
                    // For an id such as "image:42", the Images collection is queried with _id =
                    // 42; an unrecognised type leaves contentUri null, and getDataColumn catches
                    // the resulting failure and returns null.
                    if ("image".equals(type)) {
                        contentUri = MediaStore.Images
                                .Media.EXTERNAL_CONTENT_URI;
                    } else if ("video".equals(type)) {
                        contentUri = MediaStore.Video
                                .Media.EXTERNAL_CONTENT_URI;
                    } else if ("audio".equals(type)) {
                        contentUri = MediaStore.Audio
                                .Media.EXTERNAL_CONTENT_URI;
                    }
                    final String selection = "_id=?";
                    final String[] selectionArgs = new String[]{
                            split[1]
                    };
                    data = getDataColumn(context, contentUri, selection, selectionArgs);
                }
            } else if ("content".equalsIgnoreCase(uri.getScheme())) {
                /**
                 * content file path
                 */
                data = getDataColumn(context, uri, null, null);
            } else if ("file".equalsIgnoreCase(uri.getScheme())) {
                // file scheme
                data = uri.getPath();
            }
        } catch (Exception e) {
            // Any failure along the way, such as no part after the colon, is logged and falls
            // through to the copy fallback.
            Logger.error(e.toString());
        }
        // fall back to a copy in the app's pictures directory
        if (TextUtils.isEmpty(data)) {
            try {
                // Reached when no path was found, including an empty _data value; the result stays
                // null if copying also fails.
                data = getCopiedFilePath(context, uri);
            } catch (Exception e) {
                Logger.error(e.toString());
            }
        }
        return data;
    }

    /**
     * Copies the uri's content to a file named after its last path segment. Returns null when no
     * name can be derived, the name would resolve outside the pictures directory or the copy fails.
     */
    public static String getCopiedFilePath(Context context, Uri uri) {
        final File externalFilesDir =
                context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        String fileName = getFileName(uri);
        if (!TextUtils.isEmpty(fileName)) {
            File file = new File(externalFilesDir + File.separator + fileName);
            // Rejects names that escape the directory, e.g. ".." canonicalizes to the directory's
            // parent and "." to the directory itself, and neither starts with base plus separator.
            if (!isInsideDirectory(externalFilesDir, file)) {
                Logger.error("file name outside target directory: " + fileName);
                return null;
            }
            copyUriToFile(context, uri, file);
            // copyUriToFile swallows its errors and deletes the partial file, so existence is how
            // failure is detected here.
            if (!file.exists()) return null;
            return file.getAbsolutePath();
        }
        return null;
    }

    private static boolean isInsideDirectory(File dir, File file) {
        try {
            String base = new File(String.valueOf(dir)).getCanonicalPath();
            // Appending the separator keeps a sibling such as "/p/Pictures2/x" from matching base
            // "/p/Pictures".
            return file.getCanonicalPath().startsWith(base + File.separator);
        } catch (IOException e) {
            Logger.error(e.toString());
            return false;
        }
    }

    public static String getFileName(Uri uri) {
        if (null == uri) return null;
        String fileName;
        String path = uri.getPath();
        // Takes everything after the last slash, e.g. "/external/images/media/42" gives "42"; a
        // path ending in a slash gives an empty name, which getCopiedFilePath treats as no name.
        int cut = path.lastIndexOf('/');
        if (cut != -1) {
            fileName = path.substring(cut + 1);
        } else {
            fileName = null;
        }
        return fileName;
    }

    /**
     * media provider document?
     */
    private static boolean isMediaDocument(Uri uri) {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }

    /**
     * external storage document?
     */
    private static boolean isExternalStorageDocument(Uri uri) {
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    /**
     * downloads provider document?
     */
    private static boolean isDownloadsDocument(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    /**
     * get the _data column from uri
     */
    private static String getDataColumn(Context context, Uri uri, String selection,
                                        String[] selectionArgs) {
        Cursor cursor = null;
        final String column = "_data";
        final String[] projection = {
                column
        };
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            // Only the first row's value is returned; a null cursor or no rows yields null.
            if (cursor != null && cursor.moveToFirst()) {
                // Throws if the result has no _data column; the catch turns that into null.
                final int index = cursor.getColumnIndexOrThrow(column);
                return cursor.getString(index);
            }
        } catch (Exception e) {
            Logger.error(e.toString());
        } finally {
            // Runs on every path, including the early return from the try.
            if (cursor != null)
                cursor.close();
        }
        return null;
    }

    /**
     * Closes both passed-in streams before returning. An IOException while copying is logged
     * and rethrown after both streams are closed.
     */
    public static int copyStream(InputStream input, OutputStream output)
            throws Exception, IOException {
        byte[] buffer = new byte[2048];
        // Buffer length and read length match at 2048 bytes, and the buffered wrappers use the
        // same size.
        final int read = 2 * 1024;
        int count = 0;
        int n = 0;
        BufferedInputStream in = new BufferedInputStream(input, read);
        BufferedOutputStream out = new BufferedOutputStream(output, read);
        try {
            while ((n = in.read(buffer, 0, read)) != -1) {
                out.write(buffer, 0, n);
                // count sums the bytes written, e.g. reads of 2048, 2048 and 100 return 4196.
                count += n;
            }
            out.flush();
        } catch (IOException e) {
            Logger.error(e.toString());
            // Rethrown after the finally block closes both streams, so callers still see the
            // failure.
            throw e;
        } finally {
            try {
                // Closing the buffered wrappers also closes the caller's streams; output is closed
                // first so any buffered bytes are written.
                out.close();
            } catch (IOException e) {
                Logger.error(e.toString());
            }
            try {
                in.close();
            } catch (IOException e) {
                Logger.error(e.toString());
            }
        }
        return count;
    }

    public static void copyUriToFile(Context context, Uri uri, File file) {
        InputStream in = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            // openInputStream can return null; throwing here routes that case into the same
            // cleanup as other failures.
            if (in == null) throw new IOException("cannot open " + uri);
            OutputStream out = new FileOutputStream(file);
            copyStream(in, out);
            // Both streams were already closed inside copyStream.
            in.close();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
            // Removes any partial or empty file, so getCopiedFilePath reports failure.
            file.delete();
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
