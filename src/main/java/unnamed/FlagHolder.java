/*
 * Holds one int of bit flags that subclasses set, add to or clear; each hasFlagBitN query tests
 * one fixed bit through hasFlags.
 */
package unnamed;

public abstract class FlagHolder {
    private int flags;

    public final void setFlags(int flags) {
        this.flags = flags;
    }

    public final boolean hasFlagBit29() {
        return hasFlags(1 << 29);
    }

    public final boolean hasFlagBit0() {
        return hasFlags(1 << 0);
    }

    public final boolean hasFlagBit27() {
        return hasFlags(1 << 27);
    }

    public final boolean hasFlagBit2() {
        return hasFlags(1 << 2);
    }

    public final boolean hasFlagBit28() {
        return hasFlags(1 << 28);
    }

    /**
     * True only when every bit in mask is set: flags 0b101 with mask 0b101 gives true, with mask
     * 0b011 false; a zero mask always gives true.
     */
    protected final boolean hasFlags(int mask) {
        return (flags & mask) == mask;
    }

    public void clearFlags() {
        flags = 0;
    }

    public final void addFlags(int flags) {
        this.flags |= flags;
    }
}
