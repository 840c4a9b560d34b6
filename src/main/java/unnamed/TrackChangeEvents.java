/*
 * Creates a platform TrackChangeEvent builder, passing the int straight to its constructor.
 */
package unnamed;

import android.media.metrics.TrackChangeEvent;

public abstract class TrackChangeEvents {
    public static TrackChangeEvent.Builder newBuilder(int i) {
        return new TrackChangeEvent.Builder(i);
    }
}
