/*
 * Loads a full-screen ad unit through a ManagedAdLoader, which reports events to the caller's
 * callback and writes the loaded ad onto this adapter. The generic loadNetworkAd entry point casts
 * its callback and params to the full-screen types and delegates to loadAd. The loader is kept in
 * a field so getCloseListener can hand it out until release clears it.
 */
package io.bidmachine.ads.networks.gam_dynamic;

import io.bidmachine.ContextProvider;
import io.bidmachine.NetworkAdUnit;

import unnamed.AdCallback;
import unnamed.AdCloseListener;
import unnamed.AdRequestParams;
import unnamed.FullscreenAdCallback;
import unnamed.FullscreenAdRequestParams;
import unnamed.MediationParams;

class DynamicAdLoader extends AdAdapterBase {

    AdLoaderHolder loader;

    protected DynamicAdLoader(AdAdapterParams params) {
        super(params);
    }

    public void loadAd(
            ContextProvider contextProvider,
            FullscreenAdCallback adapterNetworkRegistry,
            FullscreenAdRequestParams adListener,
            MediationParams mediationParams,
            NetworkAdUnit adUnit
    ) {
        ManagedAdLoader loadTask = new ManagedAdLoader(adapterNetworkRegistry, this);
        // The field is set before load is called, so getCloseListener returns this loader while
        // the load is in progress.
        loader = loadTask;
        ManagedAdLoader.load(adUnit, loadTask);
    }

    @Override
    protected AdCloseListener getCloseListener() {
        // This is null before any loadAd call and after release.
        return loader;
    }

    @Override
    public void release() {
        loader = null;
        super.release();
    }

    @Override
    public void loadNetworkAd(
            ContextProvider contextProvider,
            AdCallback callback,
            AdRequestParams requestParams,
            MediationParams mediationParams,
            NetworkAdUnit adUnit
    ) {
        // The call throws ClassCastException unless the callback and params are the full-screen
        // types.
        loadAd(contextProvider, (FullscreenAdCallback) callback, (FullscreenAdRequestParams) requestParams, mediationParams, adUnit);
    }

    /**
     * The class adds no behaviour and only joins AdEventForwarder's forwarding to the
     * AdLoaderHolder type that the loader field requires.
     */
    static final class ManagedAdLoader
            extends AdEventForwarder
            implements AdLoaderHolder {

        ManagedAdLoader(FullscreenAdCallback listener, AdAdapterBase adapter) {
            super(listener, adapter);
        }
    }
}
