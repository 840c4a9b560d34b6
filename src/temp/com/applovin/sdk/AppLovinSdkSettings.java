// TEMP placeholder on the integration branch only: the AppLovin SDK (brought by branch w3premium) replaces it.
package com.applovin.sdk;

public class AppLovinSdkSettings {
    public void setMuted(boolean muted) {
    }

    public void setVerboseLogging(boolean verbose) {
    }
}
