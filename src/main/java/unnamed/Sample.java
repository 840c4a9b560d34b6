/*
 * Immutable value holder with three long fields whose names end in Us and two float fields, all
 * public final and set once.
 */
package unnamed;

/**
 * Immutable sample holding three long values and two float values.
 */
public final class Sample {
    public final long timestampUs;
    public final long durationUs;
    public final long offsetUs;
    public final float scaleX;
    public final float scaleY;

    /**
     * Stores each argument as given, with no range or sign checks.
     */
    public Sample(long timestampUs, long durationUs, long offsetUs, float scaleX, float scaleY) {
        this.timestampUs = timestampUs;
        this.durationUs = durationUs;
        this.offsetUs = offsetUs;
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }
}
