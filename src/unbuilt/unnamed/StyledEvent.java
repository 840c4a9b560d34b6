/*
 * An immutable record that pairs an event with a style, an easing anchor, a duration and an
 * alignment. All values are fixed in the constructor and read back through getters.
 */
package unnamed;

public final class StyledEvent {

    /**
     * Only event and style go through the Preconditions3 checks. Anchor and alignment may arrive
     * null, and the duration is stored without any range check.
     */
    public StyledEvent(EventType event, Style style, EaseType anchor, long duration, Alignment alignment) {
        Preconditions3.checkNotNullParameter(event, "event");
        Preconditions3.checkNotNullParameter(style, "style");
        this.event = event;
        this.style = style;
        this.anchor = anchor;
        this.duration = duration;
        this.alignment = alignment;
    }

    public final Style getStyle() {
        return this.style;
    }

    public final EaseType getAnchor() {
        return this.anchor;
    }

    public final long getDuration() {
        return this.duration;
    }

    // Falls back to left alignment when none was given
    public final Alignment getAlignment() {
        Alignment alignment = this.alignment;
        if (alignment == null) {
            alignment = Alignment.Left;
        }

        return alignment;
    }

    private final EventType event;
    private final Style style;
    private final EaseType anchor;
    private final long duration;
    /**
     * May hold null. The substitution happens in getAlignment at read time, so this field keeps
     * whatever the caller passed.
     */
    private final Alignment alignment;
}
