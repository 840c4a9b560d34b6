/*
 * Converts dp to whole pixels by display density, rounding via +0.5: 10dp at density 2.75 gives
 * 28.
 */
package gallery.photomanager.picturegalleryapp.imagegallery.utils;

import gallery.photomanager.picturegalleryapp.imagegallery.App;

public class DimenUtils {
    public static int dpToPx(float f) {
        return (int) ((f * App.getInstance().getResources().getDisplayMetrics().density) + 0.5f);
    }
}
