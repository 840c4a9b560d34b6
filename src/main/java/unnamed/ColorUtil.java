package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;

import gallery.photomanager.picturegalleryapp.imagegallery.App;
import gallery.photomanager.picturegalleryapp.imagegallery.utils.SharedPrefUtils;

/**
 * The dialogs' colours, read from the theme settings as utils/AppUtils reads them: theme_mode (1 light,
 * 2 dark, else the system's night mode) and accent_color.
 */
public final class ColorUtil {
    private ColorUtil() {
    }

    /** Black on the dark theme, else white (AppUtils.getBackgroundColor). */
    public static int getBackgroundColor(Context context) {
        if (context == null || isDarkTheme()) {
            return Color.BLACK;
        }
        return Color.WHITE;
    }

    public static int getColor(Context context) {
        return getBackgroundColor(context);
    }

    public static int getDialogBackground(Context context) {
        return getBackgroundColor(context);
    }

    public static int getShadowBgColor(Context context) {
        return getBackgroundColor(context);
    }

    public static int getTextColor() {
        return getThemeColor();
    }

    /** The accent colour the user chose (AppUtils.getAccentColor). */
    public static int getThemeColor() {
        return SharedPrefUtils.getInt2("accent_color", App.getAppContext().getResources().getColor(R.color.colorAccent));
    }

    private static boolean isDarkTheme() {
        switch (SharedPrefUtils.getInt2("theme_mode", 0)) {
            case 1:
                return false;
            case 2:
                return true;
            default:
                return (App.getAppContext().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                        == Configuration.UI_MODE_NIGHT_YES;
        }
    }
}
