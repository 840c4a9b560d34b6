/*
 * A Slot that also gives leading and trailing Slots by index.
 */
package unnamed;

public interface SlotAccessor extends Slot {
    public Slot getLeadingAt(final int index);
    public Slot getTrailingAt(final int index);
}
