/*
 * Base for GAM ads that forwards load, shown and closed events to the GamAdCallback returned by
 * requireAdCallback() from CallbackHolder; onAdLoaded2 ignores the AdLoadResult it receives.
 */
package io.bidmachine.ads.networks.gam;

import unnamed.AdCallback;
import unnamed.GamAdCallback;

abstract class AbstractGamAd extends CallbackHolder<GamAdCallback>
        implements GamAdListener, AdCallback {

    AbstractGamAd(GamAdCallback adLoadListener) {
        super(adLoadListener);
    }

    public void onAdLoaded2(AdLoadResult loadResult) {
        requireAdCallback().onAdLoaded();
    }

    @Override
    public void onAdShown() {
        requireAdCallback().onAdShown();
    }

    @Override
    public void onAdClosed() {
        requireAdCallback().onAdClosed();
    }

}
