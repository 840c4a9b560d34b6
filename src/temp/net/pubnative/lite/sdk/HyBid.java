// TEMP placeholder (VideoPlayerActivity compiles against it; the ads area brings the real one): no ad ever loads.
package net.pubnative.lite.sdk;

import net.pubnative.lite.sdk.vpaid.enums.AudioState;

public class HyBid {
    public static void setHtmlInterstitialSkipOffset(int seconds) {
    }

    public static void setVideoInterstitialSkipOffset(int seconds) {
    }

    public static void setVideoAudioStatus(AudioState state) {
    }
}
