package unnamed;

/**
 * Adds a close callback to AdEventListener2.
 */
public interface AdCloseListener extends AdEventListener2 {

    /**
     * Called when the ad is closed.
     */
    void onAdClosed();

    /**
     * Takes no arguments and carries no event data.
     */
    void onAdEvent();
}
