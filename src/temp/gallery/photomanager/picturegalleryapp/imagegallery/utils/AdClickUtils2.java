package gallery.photomanager.picturegalleryapp.imagegallery.utils;

// TEMP placeholder on the integration branch only (the ad helpers belong to the premium work; this one reports no ad): removed when the real class compiles.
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
