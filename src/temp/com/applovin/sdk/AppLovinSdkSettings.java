// TEMP placeholder (VideoPlayerActivity compiles against it; the ads area brings the real one): no ad ever loads.
package com.applovin.sdk;

public class AppLovinSdkSettings {
    private boolean muted;

    public boolean isMuted() {
        return muted;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public void setVerboseLogging(boolean verbose) {
    }
}
