/*
 * Callback handler that fetches the first argument as a NativeAdView through ListArguments.get and
 * returns that view's store view.
 */
package unnamed;

import com.google.android.gms.ads.nativead.NativeAdView;

import java.util.ArrayList;

public final class StoreViewExtractor implements CallbackHandler {

    public final AdViewHolder viewHolder;

    public StoreViewExtractor(AdViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    @Override
    public final Object handle(ArrayList args, ProviderHolder holder) {
        return ((NativeAdView) ListArguments.get(args, 0, NativeAdView.class)).getStoreView();
    }
}
