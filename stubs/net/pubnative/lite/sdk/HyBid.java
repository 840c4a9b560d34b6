// Stand-in for HyBid (net.pubnative:hybid.sdk, the Verve/PubNative ad SDK), which the registry does not serve:
// only the members this app calls. It serves no ads; the settings are only kept.
package net.pubnative.lite.sdk;

import net.pubnative.lite.sdk.vpaid.enums.AudioState;

public class HyBid {
    private static int htmlInterstitialSkipOffset;
    private static int videoInterstitialSkipOffset;
    private static AudioState videoAudioStatus;

    public static void setHtmlInterstitialSkipOffset(int seconds) {
        htmlInterstitialSkipOffset = seconds;
    }

    public static void setVideoInterstitialSkipOffset(int seconds) {
        videoInterstitialSkipOffset = seconds;
    }

    public static void setVideoAudioStatus(AudioState audioState) {
        videoAudioStatus = audioState;
    }
}
