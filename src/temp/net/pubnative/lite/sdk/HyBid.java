// TEMP placeholder on the integration branch only: HyBid (left to the ad work, branch w3premium).
package net.pubnative.lite.sdk;

import net.pubnative.lite.sdk.vpaid.enums.AudioState;

public class HyBid {
    public static void setHtmlInterstitialSkipOffset(int offset) {
    }

    public static void setVideoInterstitialSkipOffset(int offset) {
    }

    public static void setVideoAudioStatus(AudioState state) {
    }
}
