// TEMP placeholder (VideoPlayerActivity compiles against it; the ads area brings the real one): no ad ever loads.
package gallery.photomanager.picturegalleryapp.imagegallery.utils;

public class AdClickUtils2 {
    public static boolean isAdClickAvailable() {
        return false;
    }

    public static void recordAdClick() {
    }

    public static String getAdId() {
        return "";
    }
}
