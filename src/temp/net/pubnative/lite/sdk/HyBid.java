package net.pubnative.lite.sdk;

// TEMP placeholder on the integration branch only (HyBid belongs to the ad work): removed when the real SDK or its stand-in lands.

import net.pubnative.lite.sdk.vpaid.enums.AudioState;

public class HyBid {
    public static void setHtmlInterstitialSkipOffset(int seconds) {
    }

    public static void setVideoInterstitialSkipOffset(int seconds) {
    }

    public static void setVideoAudioStatus(AudioState state) {
    }
}
