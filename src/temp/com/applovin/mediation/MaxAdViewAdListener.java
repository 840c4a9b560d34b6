package com.applovin.mediation;

// TEMP placeholder on the integration branch only (AppLovin MAX belongs to the ad work; nothing here loads or shows an ad): removed when the real SDK or its stand-in lands.
public interface MaxAdViewAdListener extends MaxAdListener {
    void onAdExpanded(MaxAd ad);

    void onAdCollapsed(MaxAd ad);
}
