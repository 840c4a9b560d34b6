// Stand-in for HyBid's audio state (net.pubnative:hybid.sdk), which the registry does not serve: only the value
// this app uses.
package net.pubnative.lite.sdk.vpaid.enums;

public enum AudioState {
    MUTED
}
