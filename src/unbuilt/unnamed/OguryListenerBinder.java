/*
 * Handles a callback by taking an interstitial ad and a listener from the argument list and
 * attaching the listener to the ad. It returns null.
 */
package unnamed;

import com.ogury.ad.OguryInterstitialAd;
import com.ogury.ad.OguryInterstitialAdListener;

import java.util.ArrayList;

public final class OguryListenerBinder implements CallbackHandler {
    public final OguryBinder binder;

    public OguryListenerBinder(OguryBinder binder) {
        this.binder = binder;
    }

    @Override
    public final Object handle(ArrayList args, ProviderHolder provider) {
        OguryBinder ogury = this.binder;
        // Expects the ad at index 0 and the listener at index 1; other types fail the casts.
        OguryInterstitialAd ad = (OguryInterstitialAd) args.get(0);
        OguryInterstitialAdListener adListener = (OguryInterstitialAdListener) args.get(1);
        // Throws NullPointerException when binder is null.
        ogury.getClass();
        ad.setListener(adListener);
        return null;
    }
}
