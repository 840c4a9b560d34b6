/*
 * Loads and shows a Google Ad Manager banner for a BidMachine waterfall ad unit. Yyyyyyyyyyyyyyy
 * builds an AdManagerAdView with the size given at construction and starts a load. Listener
 * callbacks go through the base class's Yyyyyyyyyyyy, which then reports success or failure to the
 * request's callback and forwards clicks, impressions and paid events. The view sits in one field
 * shared by the loader, both listeners and Yyyyyy, and Yyyyyyyyyyyyyyyyyyyyyyyy destroys and
 * clears it. Yyyyyy returns null before a load and after release.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.admanager.AdManagerAdView;

import io.bidmachine.AdsFormat;
import io.bidmachine.ads.networks.gam_dynamic.Yyyyyyyyyyyy;
import io.bidmachine.protobuf.Waterfall;

class GamBannerAdapter extends Yyyyyyyyyyyy {

    /**
     * Fixed for the adapter's life and applied to every view it builds.
     */
    private final AdSize adSize;

    /**
     * Null until the first load and again after release; each load call replaces it.
     */
    private AdManagerAdView adView;

    GamBannerAdapter(AdContext adContext,
                     UnifiedAdCallback unifiedAdCallback,
                     AdsFormat adsFormat,
                     Waterfall.Configuration.AdUnit adUnit,
                     AdCallbackHolder adCallbackHolder,
                     AdSize adSize) {
        super(adContext, unifiedAdCallback, adsFormat, adUnit, adCallbackHolder);
        this.adSize = adSize;
    }

    // Returns the banner view
    @Override
    protected View Yyyyyy() {
        return adView;
    }

    // Creates the banner view and starts loading it
    @Override
    public void Yyyyyyyyyyyyyyy(Context context, AdRequestCallback callback) {
        adView = new AdManagerAdView(context);
        // The new view fills its parent in both directions.
        adView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        adView.setAdUnitId(getAdUnitId());
        adView.setAdListener(new AdListenerImpl(this, callback));
        adView.setOnPaidEventListener(new PaidEventListenerImpl(this));
        // The unit ID and size are set before loadAd, because the Ads SDK needs both before a
        // banner request.
        adView.setAdSize(adSize);
        // Yyyyyyyyyyyyyyyyyyyyyy from the base class supplies the data that AdConverter turns into
        // the Ad Manager request.
        adView.loadAd(AdConverter.toAdRequest(Yyyyyyyyyyyyyyyyyyyyyy()));
    }

    // Releases the banner view
    @Override
    protected void Yyyyyyyyyyyyyyyyyyyyyyyy() {
        if (adView != null) {
            // The paid listener is detached before destroy, and nulling the field makes a repeat
            // release skip this block.
            adView.setOnPaidEventListener(null);
            adView.destroy();
            adView = null;
        }
    }

    /**
     * Bridges the banner events to the adapter and to the callback of the one load request it was
     * created for.
     */
    private static final class AdListenerImpl extends AdListener {

        private final GamBannerAdapter adapter;
        private final AdRequestCallback callback;

        private AdListenerImpl(GamBannerAdapter adapter, AdRequestCallback callback) {
            this.adapter = adapter;
            this.callback = callback;
        }

        @Override
        public void onAdLoaded() {
            // Load results go through the adapter's Yyyyyyyyyyyy rather than running directly in
            // the SDK callback.
            adapter.Yyyyyyyyyyyy(this::handleLoadSuccess);
        }

        @Override
        public void onAdFailedToLoad(LoadAdError loadAdError) {
            adapter.Yyyyyyyyyyyy(() -> handleLoadError(loadAdError));
        }

        @Override
        public void onAdOpened() {
            // No operations are performed
        }

        @Override
        public void onAdClicked() {
            // The event listener may be absent, and when it is null the click is dropped;
            // impressions are handled the same way.
            AdEventListener eventListener = adapter.Yyyyyyyyyyyyyyyyyyyyyyy();
            if (eventListener != null) {
                eventListener.onAdClicked();
            }
        }

        @Override
        public void onAdClosed() {
            // No operations are performed
        }

        @Override
        public void onAdImpression() {
            AdEventListener eventListener = adapter.Yyyyyyyyyyyyyyyyyyyyyyy();
            if (eventListener != null) {
                eventListener.onAdImpression();
            }
        }

        private void handleLoadSuccess() {
            // Builds the report from the adapter's current view, stores it through Yyyyyyyyyyyyyy,
            // then passes the same report to the callback.
            AdReport adReport = AdConverter.toAdReport(adapter.adView);
            adapter.Yyyyyyyyyyyyyy(adReport);
            callback.onLoadSuccess(adapter, adReport);
        }

        private void handleLoadError(LoadAdError loadAdError) {
            // Every load failure is tagged LOAD_FAILED, and AdConverter converts the SDK error
            // details.
            callback.onLoadFailed(adapter, AdConverter.toAdError(AdErrorType.LOAD_FAILED, loadAdError));
        }

    }


    /**
     * Converts Ad Manager revenue events with AdConverter and hands them to the adapter's
     * Yyyyyyyyyyy, also through Yyyyyyyyyyyy.
     */
    private static final class PaidEventListenerImpl implements OnPaidEventListener {

        private final GamBannerAdapter adapter;

        private PaidEventListenerImpl(GamBannerAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public void onPaidEvent(AdValue adValue) {
            adapter.Yyyyyyyyyyyy(() -> dispatchPaidEvent(adValue));
        }

        private void dispatchPaidEvent(AdValue adValue) {
            adapter.Yyyyyyyyyyy(AdConverter.toAdValue(adValue));
        }
    }
}
