package gallery.photomanager.picturegalleryapp.imagegallery.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import gallery.photomanager.picturegalleryapp.imagegallery.App;

/** The premium check before a purchase, and the network check before the rate prompt. */
public class PremiumChecker {

    /** Premium only once a purchase has been acknowledged and recorded (AppUtils.isPremium). */
    public static boolean isPremium(Context context) {
        return AppUtils.isPremium();
    }

    public static boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) App.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
