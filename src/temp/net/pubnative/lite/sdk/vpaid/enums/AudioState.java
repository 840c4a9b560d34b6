// TEMP placeholder (VideoPlayerActivity compiles against it; the ads area brings the real one): no ad ever loads.
package net.pubnative.lite.sdk.vpaid.enums;

public enum AudioState {
    MUTED
}
