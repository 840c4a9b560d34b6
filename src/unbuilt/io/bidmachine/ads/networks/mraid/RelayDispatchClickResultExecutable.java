/*
 * Holds one click callback, fixed at construction, and runs as a SafeExecutable whose work passes
 * a Boolean result to ClickResultRelay.dispatchClickResult; execute, executeSafely and onThrows
 * hand this instance to SafeExecutableDefaults.
 */
package io.bidmachine.ads.networks.mraid;

import io.bidmachine.iab.utils.IabClickCallback;
import io.bidmachine.util.SafeExecutable;

import unnamed.SafeExecutableDefaults;

public final class RelayDispatchClickResultExecutable implements SafeExecutable {

    public final IabClickCallback clickCallback;

    public RelayDispatchClickResultExecutable(IabClickCallback clickCallback) {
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
        ClickResultRelay.dispatchClickResult(clickCallback, (Boolean) data);
    }

    @Override
    public void onThrows(Throwable t) {
        SafeExecutableDefaults.onThrows(this, t);
    }
}
