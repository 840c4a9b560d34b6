// TEMP placeholder on the integration branch only: the AppLovin SDK (brought by branch w3premium) replaces it.
package com.applovin.sdk;

public interface AppLovinSdkConfiguration {
}
