// Stand-in for the AppLovin MAX SDK's configuration (com.applovin:applovin-sdk), which the registry does not
// serve: the app only receives it from initializeSdk() and reads nothing from it.
package com.applovin.sdk;

public class AppLovinSdkConfiguration {
}
