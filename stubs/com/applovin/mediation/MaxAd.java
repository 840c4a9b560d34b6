// Stand-in for the AppLovin MAX SDK's ad (com.applovin:applovin-sdk), which the registry does not serve: the app
// reads nothing from it, and the stand-in never loads one.
package com.applovin.mediation;

public interface MaxAd {
}
