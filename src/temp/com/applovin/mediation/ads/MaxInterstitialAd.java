package com.applovin.mediation.ads;

// TEMP placeholder on the integration branch only (AppLovin MAX belongs to the ad work; nothing here loads or shows an ad): removed when the real SDK or its stand-in lands.

import android.app.Activity;

import com.applovin.mediation.MaxAdListener;

public class MaxInterstitialAd {
    public MaxInterstitialAd(String adUnitId, Activity activity) {
    }

    public void setListener(MaxAdListener listener) {
    }

    public void loadAd() {
    }

    public void showAd() {
    }

    public boolean isReady() {
        return false;
    }

    public void destroy() {
    }
}
