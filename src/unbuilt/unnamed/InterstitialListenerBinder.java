/*
 * Attaches a listener to a Facebook interstitial ad. It expects the list to hold the
 * InterstitialAd at index 0 and its InterstitialAdListener at index 1.
 */
package unnamed;

import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.util.ArrayList;

public final class InterstitialListenerBinder implements CallbackHandler {

    public final AdOwner owner;

    public InterstitialListenerBinder(AdOwner adOwner) {
        owner = adOwner;
    }

    @Override
    public final Object handle(ArrayList list, ProviderHolder holder) {
        AdOwner adOwner = owner;
        InterstitialAd ad = (InterstitialAd) list.get(0);
        InterstitialAdListener listener = (InterstitialAdListener) list.get(1);
        // This throws NullPointerException if owner is null, before the listener is set.
        adOwner.getClass();
        ad.setAdListener(listener);
        // Nothing is produced, so the handler always returns null.
        return null;
    }
}
