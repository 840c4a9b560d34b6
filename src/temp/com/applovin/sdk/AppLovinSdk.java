// TEMP placeholder on the integration branch only: the AppLovin SDK (brought by branch w3premium) replaces it.
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdk {
    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }

    public static AppLovinSdk getInstance(Context context) {
        return new AppLovinSdk();
    }

    public void setMediationProvider(String provider) {
    }

    public AppLovinSdkSettings getSettings() {
        return new AppLovinSdkSettings();
    }

    public void initializeSdk(SdkInitializationListener listener) {
    }
}
