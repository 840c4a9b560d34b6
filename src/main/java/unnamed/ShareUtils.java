package unnamed;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Hands a file over through the app's FileProvider.
 */
public class ShareUtils {

    /**
     * Hands the image at path to the system's wallpaper setter (crop and set), as a content uri of the FileProvider
     * of the given authority.
     */
    public static void shareFile(Activity activity, String path, String authority) {
        try {
            Uri uri = FileProvider.getUriForFile(activity, authority, new File(path));
            Intent intent = new Intent(WallpaperManager.ACTION_CROP_AND_SET_WALLPAPER, uri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            activity.startActivity(intent);
        } catch (Exception e) {
            Logger.e(e.toString());
        }
    }
}
