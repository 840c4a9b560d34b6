/*
 * A Runnable that keeps the interstitial loader passed to its constructor; its run method only
 * reads that loader into a local variable.
 */
package com.smaato.sdk.interstitial.model.csm;

public final class Yyyyyyyyyyyyyyyyyyyyyyyyyyyyyyy implements Runnable {

    public final InterstitialCsmAdLoader Yyyyyyyyyyyyyyyyyyyyyyyyyyyyyy;

    public Yyyyyyyyyyyyyyyyyyyyyyyyyyyyyyy(InterstitialCsmAdLoader adLoader) {
        this.Yyyyyyyyyyyyyyyyyyyyyyyyyyyyyy = adLoader;
    }

    @Override
    public final void run() {
        InterstitialCsmAdLoader adLoader = Yyyyyyyyyyyyyyyyyyyyyyyyyyyyyy;
    }
}
