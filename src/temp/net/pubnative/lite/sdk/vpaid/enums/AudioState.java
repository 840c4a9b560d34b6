package net.pubnative.lite.sdk.vpaid.enums;

// TEMP placeholder on the integration branch only (HyBid belongs to the ad work): removed when the real SDK or its stand-in lands.
public enum AudioState {
    MUTED
}
