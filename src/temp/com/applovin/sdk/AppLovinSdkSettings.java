package com.applovin.sdk;

// TEMP placeholder on the integration branch only (AppLovin MAX belongs to the ad work; nothing here loads or shows an ad): removed when the real SDK or its stand-in lands.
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
