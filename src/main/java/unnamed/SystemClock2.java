package unnamed;

import com.google.firebase.installations.time.Clock;

/** Implements the {@link Clock} interface using real clock methods. */
public class SystemClock2 implements Clock {
    @Override
    public long currentTimeMillis() {
        // Wall-clock time. It can jump if the device clock is changed.
        return System.currentTimeMillis();
    }
}
