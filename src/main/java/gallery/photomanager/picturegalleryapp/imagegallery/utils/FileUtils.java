/*
 * Copies files by streaming them through an 8 KB buffer, with helpers that delete files, create
 * directories and turn blank paths into null, plus screen-width and dp-to-pixel measures. The
 * public copyFile moves rather than copies: it chains to an always-accepting FileCopyFilter with
 * deleteSrc true. The main overload then checks source and target, clears an existing target,
 * creates the target's parent directories, copies via copyStream and finally deletes the source.
 */
package gallery.photomanager.picturegalleryapp.imagegallery.utils;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.view.WindowManager;

import gallery.photomanager.picturegalleryapp.imagegallery.App;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {

    private static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
            'A', 'B', 'C', 'D', 'E', 'F'};

    // Decides whether an existing target may be replaced; returning false keeps it.
    public interface FileCopyFilter {
        boolean accept();
    }

    /**
     * Takes ownership of the input stream and closes it on every path; the target is created or
     * truncated. An IOException, including a failure to open the target, returns false, while any
     * other Throwable is rethrown after both streams are closed.
     */
    private static boolean copyStream(File target, InputStream is) {
        OutputStream os = null;
        try {
            os = new BufferedOutputStream(new FileOutputStream(target));
            byte[] bufferSize = new byte[8192];
            while (true) {
                int len = is.read(bufferSize, 0, bufferSize.length);
                if (len != -1) {
                    os.write(bufferSize, 0, len);
                } else {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    try {
                        os.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    return true;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            try {
                is.close();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
            return false;
        } catch (Throwable th) {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            throw th;
        }
    }

    public static boolean copyFile(File src, File target) {
        return copyFile(src, target, true);
    }

    private static boolean copyFile(File src, File target, boolean deleteSrc) {
        return copyFile(src, target, new FileCopyFilter() {
            public boolean accept() {
                return true;
            }
        }, deleteSrc);
    }

    private static boolean copyFile(File src, File target, FileCopyFilter filter, boolean deleteSrc) {
        // File.equals compares abstract paths, so two different spellings of the same file pass
        // this check.
        if (src == null || target == null || src.equals(target)) {
            return false;
        }
        boolean result = true;
        if (!src.exists() || !src.isFile()) {
            return false;
        }
        if (target.exists()) {
            // A null filter, or one that accepts, lets the existing target be replaced; a refusing
            // filter keeps it, and the call still reports true without copying.
            if (!(filter == null || filter.accept())) {
                return true;
            }
            if (!target.delete()) {
                return false;
            }
        }
        // A target with no parent, such as a bare relative name, makes getParentFile return null,
        // and the copy fails here.
        if (!makeDirs(target.getParentFile())) {
            return false;
        }
        try {
            if (copyStream(target, new FileInputStream(src))) {
                if (!deleteSrc) {
                    return true;
                }
                // When the copy succeeds but the source cannot be deleted, the result is false
                // even though the target now holds the data.
                if (!deleteFile(src)) {
                    result = false;
                }
                return result;
            }
            return false;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    private static boolean isBlank(String str) {
        if (str == null) {
            return true;
        }
        for (int i = 0; i < str.length(); i++) {
            if (!Character.isWhitespace(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static int getScreenWidth() {
        // Returns -1 when no WindowManager is available.
        WindowManager winm = (WindowManager) App.getAppContext().getSystemService(Context.WINDOW_SERVICE);
        if (winm == null) {
            return -1;
        }
        Point screenSize = new Point();
        // From API 17, getRealSize includes system decoration such as the navigation bar, while
        // older devices report the usable area; the width follows the current orientation.
        if (Build.VERSION.SDK_INT >= 17) {
            winm.getDefaultDisplay().getRealSize(screenSize);
        } else {
            winm.getDefaultDisplay().getSize(screenSize);
        }
        return screenSize.x;
    }

    public static File pathToFile(String path) {
        // Blank means null, empty or whitespace-only; such paths give null, and deleteFile then
        // returns false for them.
        if (isBlank(path)) {
            return null;
        }
        return new File(path);
    }

    public static int dpToPx(float dp) {
        // Adding 0.5 before the cast rounds positive values to the nearest pixel: at density 1.5,
        // 3 dp is 4.5, plus 0.5 is 5.0, which gives 5.
        return (int) ((App.getAppContext().getResources().getDisplayMetrics().density * dp) + 0.5f);
    }

    public static boolean deleteFile(String path) {
        return deleteFile(pathToFile(path));
    }

    public static boolean deleteFile(File file) {
        // True when the file is already absent or a regular file was deleted; null, a directory or
        // a failed delete gives false.
        return file != null && (!file.exists() || (file.isFile() && file.delete()));
    }

    public static boolean makeDirs(File dir) {
        // An existing directory counts as success, and an existing regular file at that path gives
        // false; otherwise the result of mkdirs decides.
        return dir != null && (dir.exists() ? dir.isDirectory() : dir.mkdirs());
    }
}
