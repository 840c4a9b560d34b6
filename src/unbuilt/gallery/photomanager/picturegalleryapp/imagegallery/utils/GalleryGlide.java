package gallery.photomanager.picturegalleryapp.imagegallery.utils;

import android.app.Activity;

import com.bumptech.glide.Glide;

/**
 * For easy access images
 */
public final class GalleryGlide {
    /**
     * @param activity see {@link Activity}
     * @return GalleryRequestManager
     */
    @Deprecated
    public static GalleryRequestManager getManager(Activity activity) {
        // Throws ClassCastException unless Glide is set up to create GalleryRequestManager
        // instances.
        return (GalleryRequestManager) Glide.with(activity);
    }
}
