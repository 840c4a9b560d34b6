/*
 * Switches system UI visibility bits on an activity's decor view: fullscreen immersive mode on or
 * off, and dark or light status bar icons. The add and clear helpers read the current flags and
 * change only the bits passed in, leaving all others as they were.
 */
package gallery.photomanager.picturegalleryapp.imagegallery.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.view.View;

@TargetApi(19)
public class SystemUiUtils {

    public static void hideSystemUi(Activity activity) {
        // Below KitKat the call does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            addSystemUiFlags(activity.getWindow().getDecorView(), View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE);
    }

    public static void showSystemUi(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            clearSystemUiFlags(activity.getWindow().getDecorView(), View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE);
    }

    public static void clearSystemUiFlags(View view, int flags) {
        // Clears only the given bits, e.g. current 0b0111 with flags 0b0101 becomes 0b0010.
        view.setSystemUiVisibility(view.getSystemUiVisibility() & (~flags));
    }

    public static void addSystemUiFlags(View view, int flags) {
        view.setSystemUiVisibility(view.getSystemUiVisibility() | flags);
    }

    public static void setLightStatusBar(Activity activity, boolean light) {
        View decor = activity.getWindow().getDecorView();
        if (light) addSystemUiFlags(decor, View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        else clearSystemUiFlags(decor, View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
