/*
 * Immutable speed and pitch pair, both required positive, with value equality and a duration
 * scaling helper. The constructor also precomputes speed in thousandths, which scaleDurationUs
 * multiplies by.
 */
package unnamed;

import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.Util;

public final class PlaybackParameters {
    /**
     * Normal speed and pitch, both 1.
     */
    public static final PlaybackParameters DEFAULT = new PlaybackParameters(1.0f);
    private static final String FIELD_PITCH = Util.intToStringMaxRadix(1);
    private static final String FIELD_SPEED = Util.intToStringMaxRadix(0);

    public final float pitch;
    private final int scaledUsPerMs;

    public final float speed;

    public PlaybackParameters(float speed) {
        this(speed, 1.0f);
    }

    public PlaybackParameters withSpeed(float speed) {
        return new PlaybackParameters(speed, this.pitch);
    }

    public PlaybackParameters(float speed, float pitch) {
        // These checks reject zero, negatives and NaN, so the == comparison in equals and the
        // raw-bit hashing in hashCode always agree.
        Assertions.checkArgument(speed > 0.0f);
        Assertions.checkArgument(pitch > 0.0f);
        this.speed = speed;
        this.pitch = pitch;
        // Speed in thousandths, rounded: speed 1.5 gives 1500.
        this.scaledUsPerMs = Math.round(speed * 1000.0f);
    }

    /**
     * Multiplies by the thousandths value: 2000 at speed 1.5 gives 3,000,000.
     */
    public long scaleDurationUs(long durationUs) {
        return durationUs * this.scaledUsPerMs;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        PlaybackParameters that = (PlaybackParameters) obj;
        return this.speed == that.speed && this.pitch == that.pitch;
    }

    @Override
    public int hashCode() {
        return ((527 + Float.floatToRawIntBits(this.speed)) * 31) + Float.floatToRawIntBits(this.pitch);
    }

    @Override
    public String toString() {
        return Util.formatInvariant("PlaybackParameters(speed=%.2f, pitch=%.2f)", Float.valueOf(this.speed), Float.valueOf(this.pitch));
    }
}
