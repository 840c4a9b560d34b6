// TEMP placeholder on the integration branch only: ads and rate prompts (branch w3premium) replace it. No ad.
package gallery.photomanager.picturegalleryapp.imagegallery.utils;

public class AdPrefs {
    public static boolean canShowRate(String key, int days) {
        return false;
    }

    public static boolean isBusy() {
        return false;
    }

    public static boolean shouldShowAd() {
        return false;
    }
}
