// TEMP placeholder on the integration branch only: HyBid (left to the ad work, branch w3premium).
package net.pubnative.lite.sdk.vpaid.enums;

public enum AudioState {
    MUTED
}
