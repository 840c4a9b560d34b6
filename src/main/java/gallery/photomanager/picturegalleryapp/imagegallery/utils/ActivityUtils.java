package gallery.photomanager.picturegalleryapp.imagegallery.utils;

import android.app.Activity;
import android.content.pm.PackageManager;

public class ActivityUtils {

    /**
     * True when the Google Play Store app is not installed, so there is no store to open.
     */
    public static boolean isGoogleFallbackNeeded(Activity activity) {
        try {
            activity.getPackageManager().getPackageInfo("com.android.vending", 0);
            return false;
        } catch (PackageManager.NameNotFoundException e) {
            return true;
        }
    }
}
