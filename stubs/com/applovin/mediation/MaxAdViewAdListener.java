// Stand-in for the AppLovin MAX SDK's ad-view listener (com.applovin:applovin-sdk), which the registry does not
// serve: the callbacks the app implements.
package com.applovin.mediation;

public interface MaxAdViewAdListener extends MaxAdListener {
    void onAdExpanded(MaxAd ad);

    void onAdCollapsed(MaxAd ad);
}
