/*
 * Adapts Google Ad Manager interstitials to the BaseAdapter lifecycle. loadAd starts an
 * asynchronous load, and its callback stores the loaded ad, marks the adapter ready and notifies
 * the listener. showAd then attaches a full-screen callback and displays the ad. destroyAd
 * detaches that callback and drops the ad. Calling showAd before a load succeeds, or after
 * destroyAd, reports a show failure instead.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import io.bidmachine.AdsFormat;
import io.bidmachine.ads.networks.gam.Yyyyyyyyyyyyyyyyyyyyyyyyyyyyyy;

class GamInterstitialAdapter extends BaseAdapter {
    /**
     * Set only by GamLoadCallback.onAdLoaded and cleared by destroyAd. A null value means there is
     * nothing to show.
     */
    private AdManagerInterstitialAd interstitialAd;

    GamInterstitialAdapter(Yyyyyyyyyyyyyyyyyyyyyyyyyyyyyy adCache, AdsFormat format, AdRequestConfig adRequestConfig) {
        super(adCache, format, adRequestConfig);
    }

    @Override
    protected void showAd(Activity activity, AdCallback adCallback) {
        InterstitialAd ad = this.interstitialAd;
        if (ad != null) {
            // The callback is attached before show so that full-screen events reach this
            // adCallback.
            ad.setFullScreenContentCallback(new FullScreenCallback(adCallback));
            this.interstitialAd.show(activity);
            return;
        }
        // A missing ad is reported through the callback as an internal error rather than thrown.
        adCallback.onShowFailed(AdError2.createInternalError("InternalGAM interstitial object is null or not loaded"));
    }

    @Override
    protected void loadAd(Context context, AdLoadListener adLoadListener) {
        // The request is built from this adapter's placement and settings. The result arrives
        // later through GamLoadCallback.
        AdManagerInterstitialAd.load(context, getAdUnitId(), AdRequestFactory.createRequest(getPlacement(), getAdSettings()), new GamLoadCallback(this, adLoadListener));
    }

    @Override
    protected void destroyAd() {
        InterstitialAd ad = this.interstitialAd;
        if (ad != null) {
            // Unhooking the callback stops later full-screen events from reaching the old
            // adCallback.
            ad.setFullScreenContentCallback(null);
            this.interstitialAd = null;
        }
    }

    /**
     * A static nested class that holds explicit references to the adapter and the listener instead
     * of an implicit outer instance.
     */
    private static final class GamLoadCallback extends AdManagerInterstitialAdLoadCallback {
        private final GamInterstitialAdapter adapter;
        private final AdLoadListener callback;

        public GamLoadCallback(GamInterstitialAdapter interstitialAdapter, AdLoadListener adLoadListener) {
            this.adapter = interstitialAdapter;
            this.callback = adLoadListener;
        }

        @Override
        public void onAdFailedToLoad(LoadAdError loadAdError) {
            // Wraps the SDK's error code and message in a load-error AdError2 for the listener.
            this.callback.onLoadFailed(this.adapter, new AdError2(AdError2.LOAD_ERROR, loadAdError.getCode(), loadAdError.getMessage()));
        }

        @Override
        public void onAdLoaded(AdManagerInterstitialAd adManagerInterstitialAd) {
            // The ad is stored before notifyReady and onLoaded, so a show triggered from either of
            // them finds it.
            this.adapter.interstitialAd = adManagerInterstitialAd;
            this.adapter.notifyReady();
            this.callback.onLoaded(this.adapter);
        }
    }
}
