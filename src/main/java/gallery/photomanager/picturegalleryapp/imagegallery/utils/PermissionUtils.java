/*
 * Checks runtime permissions against the application context. isAnyPermissionDenied stops at the
 * first denied permission and returns false for an empty argument list.
 */
package gallery.photomanager.picturegalleryapp.imagegallery.utils;

import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import gallery.photomanager.picturegalleryapp.imagegallery.App;

public class PermissionUtils {

    public static boolean isAnyPermissionDenied(String... permissions) {
        for (String permission : permissions) {
            if (isPermissionDenied(permission)) return true;
        }
        return false;
    }

    public static boolean isPermissionDenied(String permission) {
        // Only PERMISSION_DENIED counts as denied; every other result is treated as granted.
        return ContextCompat.checkSelfPermission(App.getInstance(), permission)
                == PackageManager.PERMISSION_DENIED;
    }
}
