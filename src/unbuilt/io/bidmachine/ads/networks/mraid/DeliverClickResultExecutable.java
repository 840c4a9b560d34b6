/*
 * Wraps one click callback, fixed at construction, as a SafeExecutable whose work passes a Boolean
 * result to ClickResultHandler.deliverClickResult; execute, executeSafely and onThrows hand this
 * instance to SafeExecutableDefaults.
 */
package io.bidmachine.ads.networks.mraid;

import io.bidmachine.iab.utils.IabClickCallback;
import io.bidmachine.util.SafeExecutable;

import unnamed.SafeExecutableDefaults;

public final class DeliverClickResultExecutable implements SafeExecutable {

    public final IabClickCallback clickCallback;

    public DeliverClickResultExecutable(IabClickCallback clickCallback) {
        this.clickCallback = clickCallback;
    }

    @Override
    public void execute(Object data) {
        SafeExecutableDefaults.execute(this, data);
    }

    @Override
    public boolean executeSafely(Object data) {
        return SafeExecutableDefaults.executeSafely(this, data);
    }

    @Override
    public final void onExecute(Object data) {
        // The cast expects data to be a Boolean: any other type throws ClassCastException here,
        // and null passes the cast unchanged.
        ClickResultHandler.deliverClickResult(clickCallback, (Boolean) data);
    }

    @Override
    public void onThrows(Throwable t) {
        SafeExecutableDefaults.onThrows(this, t);
    }
}
