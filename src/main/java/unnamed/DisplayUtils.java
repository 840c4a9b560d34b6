/*
 * Converts density-independent pixels to physical pixels using the app's display density.
 */
package unnamed;

import gallery.photomanager.picturegalleryapp.imagegallery.App;

public abstract class DisplayUtils {

    public static int dpToPx(float value) {
        float logicalDensity = App.getInstance().getResources().getDisplayMetrics().density;
        // Adds 0.5 before the cast to round, e.g. 10 at density 2.75 gives 28.
        return (int) ((logicalDensity * value) + 0.5f);
    }
}
