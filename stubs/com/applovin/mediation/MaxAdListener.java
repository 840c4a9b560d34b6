// Stand-in for the AppLovin MAX SDK's fullscreen-ad listener (com.applovin:applovin-sdk), which the registry does
// not serve: the callbacks the app implements. The stand-in only ever calls onAdLoadFailed.
package com.applovin.mediation;

public interface MaxAdListener {
    void onAdLoaded(MaxAd ad);

    void onAdDisplayed(MaxAd ad);

    void onAdHidden(MaxAd ad);

    void onAdClicked(MaxAd ad);

    void onAdLoadFailed(String adUnitId, MaxError error);

    void onAdDisplayFailed(MaxAd ad, MaxError error);
}
