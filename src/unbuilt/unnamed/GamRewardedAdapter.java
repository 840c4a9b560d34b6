/*
 * Loads and shows a Google Mobile Ads rewarded ad for the surrounding ad framework. loadAd starts
 * RewardedAd.load; RewardLoadCallback either stores the ad on this adapter, marks it loaded and
 * reports success, or reports a LOAD_FAILED error carrying the SDK's code and message. showAd
 * needs a stored ad, so it only works after a successful load. destroy detaches the callback and
 * drops the ad.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import io.bidmachine.AdsFormat;

class GamRewardedAdapter extends AbstractRewardedNetworkAdapter {

    /**
     * Null until onAdLoaded runs and again after destroy.
     */
    private RewardedAd rewardedAd;

    GamRewardedAdapter(io.bidmachine.ads.networks.gam.Yyyyyyyyyyyyyyyyyyyyyyyyyyyyyy cache, AdsFormat adsFormat,
            AdRequestConfig requestConfig) {
        super(cache, adsFormat, requestConfig);
    }

    @Override
    protected void showAd(Activity activity, AdCallback adCallback) {
        if (rewardedAd == null) {
            adCallback.onShowFailed(AdError2.ofMessage("InternalGAM rewarded object is null or not loaded"));
            return;
        }
        
        // The callback is set before show so full-screen events reach adCallback.
        rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback2(adCallback));
        // show requires a reward listener; reward events are ignored here.
        rewardedAd.show(activity, new NoOpRewardListener());
    }

    @Override
    protected void loadAd(Context context, AdLoadListener listener) {
        RewardedAd.load(
                context,
                getAdUnitId(),
                AdRequestFactory2.createAdRequest(getExtras(), getRequestConfig()),
                new RewardLoadCallback(this, listener));
    }

    @Override
    protected void destroy() {
        if (rewardedAd != null) {
            // Clearing the callback stops later events from the dropped ad reaching the old
            // adCallback.
            rewardedAd.setFullScreenContentCallback(null);
            rewardedAd = null;
        }
    }

    /**
     * Static class holding an explicit adapter reference rather than an implicit outer one.
     */
    private static final class RewardLoadCallback extends RewardedAdLoadCallback {

        private final GamRewardedAdapter adapter;
        private final AdLoadListener listener;

        public RewardLoadCallback(GamRewardedAdapter adapter, AdLoadListener listener) {
            this.adapter = adapter;
            this.listener = listener;
        }

        @Override
        public void onAdFailedToLoad(LoadAdError loadAdError) {
            AdError2 adError = new AdError2(AdError2.LOAD_FAILED, loadAdError.getCode(), loadAdError.getMessage());
            listener.onLoadFailed(adapter, adError);
        }

        @Override
        public void onAdLoaded(RewardedAd rewardedAd) {
            // The ad is stored before success is reported, so a show started from the listener
            // finds it.
            adapter.rewardedAd = rewardedAd;
            adapter.markLoaded();
            listener.onLoadSuccess(adapter);
        }
    }

    /**
     * An empty reward listener.
     */
    private static final class NoOpRewardListener implements OnUserEarnedRewardListener {
        @Override
        public void onUserEarnedReward(RewardItem rewardItem) {
            // nothing
        }
    }

}
