/*
 * Passes each ad playback event on to every listener in the list handed to the constructor and
 * kept by ListenerGroup. Listeners are called in the list's own iteration order. No call is
 * wrapped in a try block, so a listener that throws stops the rest from being told. An empty list
 * makes every event do nothing.
 */
package unnamed;

import java.util.List;

public class CompositeListener extends ListenerGroup implements AdEventListener3 {

    /**
     * The parent keeps this list, and every loop below reads it on each event.
     */
    public CompositeListener(final List listeners) {
        super(listeners);
    }

    @Override
    public void onStart() {
        // The cast is unchecked, so an element that does not implement AdEventListener3 fails with
        // ClassCastException only when the loop reaches it.
        for (final AdEventListener3 listener : (List<AdEventListener3>) listeners) {
            listener.onStart();
        }
    }

    @Override
    public void onPause() {
        for (final AdEventListener3 listener : (List<AdEventListener3>) listeners) {
            listener.onPause();
        }
    }

    @Override
    public void onResume() {
        for (final AdEventListener3 listener : (List<AdEventListener3>) listeners) {
            listener.onResume();
        }
    }

    @Override
    public void onComplete() {
        for (final AdEventListener3 listener : (List<AdEventListener3>) listeners) {
            listener.onComplete();
        }
    }

    @Override
    public void onVolumeChanged(final float volume) {
        for (final AdEventListener3 listener : (List<AdEventListener3>) listeners) {
            // Each listener gets the same volume value, unchanged.
            listener.onVolumeChanged(volume);
        }
    }

    @Override
    public void onSkip() {
        for (final AdEventListener3 listener : (List<AdEventListener3>) listeners) {
            listener.onSkip();
        }
    }

    @Override
    public void onClose() {
        for (final AdEventListener3 listener : (List<AdEventListener3>) listeners) {
            listener.onClose();
        }
    }

    @Override
    public void onReplay() {
        for (final AdEventListener3 listener : (List<AdEventListener3>) listeners) {
            listener.onReplay();
        }
    }

    @Override
    public void onProgress(final float position, final float duration) {
        // Position and duration go to each listener as one pair, in the order received.
        for (final AdEventListener3 listener : (List<AdEventListener3>) listeners) {
            listener.onProgress(position, duration);
        }
    }
}
