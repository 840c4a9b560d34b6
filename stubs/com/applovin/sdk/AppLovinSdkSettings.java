// Stand-in for the AppLovin MAX SDK's settings (com.applovin:applovin-sdk), which the registry does not serve:
// only the members this app calls. It only keeps the values; no ad plays here.
package com.applovin.sdk;

public class AppLovinSdkSettings {
    private boolean muted;
    private boolean verboseLogging;

    public boolean isMuted() {
        return muted;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public void setVerboseLogging(boolean verboseLogging) {
        this.verboseLogging = verboseLogging;
    }
}
