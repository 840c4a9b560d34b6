// TEMP placeholder on the integration branch only: premium (branch w3premium) replaces it. Answers unpaid.
package gallery.photomanager.picturegalleryapp.imagegallery.utils;

import android.content.Context;

public class PremiumChecker {
    public static boolean isPremium(Context context) {
        return false;
    }

    public static boolean isNetworkAvailable() {
        return false;
    }
}
