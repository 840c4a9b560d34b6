/*
 * A Runnable holding the rewarded loader given to its constructor; run only reads that loader into
 * a local variable.
 */
package com.smaato.sdk.rewarded.model.csm;

public final class Yyyyyyyyyyyyyyyyyyyyyyyyyyyyyyy implements Runnable {

    public final RewardedCsmAdLoader Yyyyyyyyyyyyyyyyyyyyyyyyyyyyyy;

    public Yyyyyyyyyyyyyyyyyyyyyyyyyyyyyyy(RewardedCsmAdLoader adLoader) {
        this.Yyyyyyyyyyyyyyyyyyyyyyyyyyyyyy = adLoader;
    }

    @Override
    public final void run() {
        RewardedCsmAdLoader adLoader = Yyyyyyyyyyyyyyyyyyyyyyyyyyyyyy;
    }
}
