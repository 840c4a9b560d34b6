/*
 * Forwards ad events, load readiness and close events to the FullscreenAdCallback. A ready ad is
 * stored on the shared adapter before the load is reported.
 */
package io.bidmachine.ads.networks.gam_dynamic;

import unnamed.AdCloseListener;
import unnamed.FullscreenAdCallback;

abstract class AdEventForwarder extends AbstractAdLoader implements AdLoadListener, AdCloseListener {

    private final AdAdapterBase adapter;

    AdEventForwarder(FullscreenAdCallback listener, AdAdapterBase adapter) {
        super(listener);
        this.adapter = adapter;
    }

    public void setAdAndNotifyLoaded(LoadedAd loadedAd) {
        // The ad is stored before onAdLoaded fires, so the callback can already read it from the
        // adapter.
        adapter.ad = loadedAd;
        ((FullscreenAdCallback) getListener()).onAdLoaded();
    }

    @Override
    public void onAdEvent() {
        ((FullscreenAdCallback) getListener()).onAdEvent();
    }

    @Override
    public void onAdReady(AdEvent something) {
        // Every ready event arriving here must be a LoadedAd, or the cast throws
        // ClassCastException.
        setAdAndNotifyLoaded((LoadedAd) something);
    }

    @Override
    public void onAdClosed() {
        ((FullscreenAdCallback) getListener()).onAdClosed();
    }
}
