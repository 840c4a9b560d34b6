/*
 * Resolves a callback by returning the AdListener currently set on the AdManagerAdView given as
 * the first argument.
 */
package unnamed;

import com.google.android.gms.ads.admanager.AdManagerAdView;

import java.util.ArrayList;

public final class AdManagerListenerResolver implements CallbackHandler {

    public final AdViewHolder adViewHolder;

    public AdManagerListenerResolver(AdViewHolder adViewHolder) {
        this.adViewHolder = adViewHolder;
    }

    @Override
    public final Object handle(ArrayList arrayList, ProviderHolder providerHolder) {
        // Fails with NullPointerException if the holder is null; the holder is not otherwise used.
        this.adViewHolder.getClass();
        return ((AdManagerAdView) ArgUtils.get(arrayList, 0, AdManagerAdView.class)).getAdListener();
    }
}
