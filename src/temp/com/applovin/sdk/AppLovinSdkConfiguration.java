// TEMP placeholder (VideoPlayerActivity compiles against it; the ads area brings the real one): no ad ever loads.
package com.applovin.sdk;

public class AppLovinSdkConfiguration {
}
