/*
 * Callback handler that reads the first argument as a UnifiedNativeAdView and returns that view's
 * store view.
 */
package unnamed;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.util.ArrayList;

public final class NativeAdStoreConverter implements CallbackHandler {
    public final AdViewHolder adHolder;

    public NativeAdStoreConverter(AdViewHolder holder) {
        this.adHolder = holder;
    }

    @Override
    public final Object handle(ArrayList args, ProviderHolder providerHolder) {
        AdViewHolder holder = this.adHolder;
        Class<UnifiedNativeAdView> clazz = UnifiedNativeAdView.class;
        if (holder == null) {
            // throw null raises a NullPointerException, so handling fails whenever no holder was
            // supplied.
            throw null;
        }
        return ((UnifiedNativeAdView) ArgUtils.getAs(args, 0, clazz)).getStoreView();
    }
}
