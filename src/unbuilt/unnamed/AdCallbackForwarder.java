/*
 * Adapts the ads SDK's full-screen content callbacks to an AdCloseListener and passes each event
 * on.
 */
package unnamed;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

class AdCallbackForwarder extends FullScreenContentCallback {
    private final AdCloseListener listener;

    AdCallbackForwarder(AdCloseListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAdClicked() {
        listener.onAdClicked();
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // A dismissal reaches the listener twice, first as a generic ad event and then as a close.
        listener.onAdEvent();
        listener.onAdClosed();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError error) {
        // Show failures are converted by AdErrorMapper under SHOW_FAILED before they reach the
        // listener.
        listener.onAdFailedToShow(AdErrorMapper.map(AdErrorCode.SHOW_FAILED, error));
    }

    @Override
    public void onAdImpression() {
       listener.onAdImpression();
    }

}
