/*
 * Measures and clears the app's internal cache directory, plus its external cache directory when
 * external storage is mounted. getCacheSize sums file lengths recursively and formats the total
 * with formatSize; clearCache deletes both trees recursively.
 */
package gallery.photomanager.picturegalleryapp.imagegallery.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.text.DecimalFormat;

public class CacheUtils {
    public static String getCacheSize(Context context) {
        long size = getDirSize(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            size += getDirSize(context.getExternalCacheDir());
        }
        return formatSize(size, "0");
    }

    /**
     * A null directory or a null listing throws inside the try, so the size summed so far
     * (possibly 0) is returned instead of failing.
     */
    private static long getDirSize(File dir) {
        long size = 0;
        try {
            for (File file : dir.listFiles()) {
                if (file.isDirectory()) {
                    size += getDirSize(file);
                } else {
                    size += file.length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    public static String formatSize(long size, String format) {
        DecimalFormat df = new DecimalFormat(format);
        // Anything under 1024 bytes reads "0KB" whatever the pattern; with pattern "0", 5000 bytes
        // gives 4.88, shown as "5KB", and 3145728 bytes gives "3MB".
        if (size < 1024) {
            return "0KB";
        } else if (size >= 1024 && size < 1024 * 1024) {
            return df.format((double) size / 1024) + "KB";
        } else if (size >= 1024 * 1024 && size < 1024 * 1024 * 1024) {
            return df.format((double) size / (1024 * 1024)) + "MB";
        } else {
            return df.format((double) size / (1024 * 1024 * 1024)) + "G";
        }
    }

    /**
     * Deletes children depth-first and stops at the first failure, returning false. The directory
     * itself is deleted last, so the cache directory is removed as well as its contents.
     */
    private static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] childen = dir.list();
            for (String child : childen) {
                boolean success = deleteDir(new File(dir, child));
                if (!success) {
                    return false;
                }
            }
        }
        return dir != null && dir.delete();
    }

    /**
     * Return values of deleteDir are ignored, so a partial delete is not reported.
     */
    public static void clearCache(Context context) {
        deleteDir(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            deleteDir(context.getExternalCacheDir());
        }
    }
}
