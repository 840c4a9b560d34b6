package unnamed;

import android.app.Activity;
import android.app.WallpaperManager;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.InputStream;

/**
 * Hands a file over through the app's FileProvider.
 */
public class ShareUtils {

    /**
     * Sets the image at path as the wallpaper, read through the FileProvider of the given authority.
     */
    public static void shareFile(Activity activity, String path, String authority) {
        try {
            Uri uri = FileProvider.getUriForFile(activity, authority, new File(path));
            try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
                WallpaperManager.getInstance(activity).setStream(in);
            }
        } catch (Exception e) {
            Logger.e(e.toString());
        }
    }
}
