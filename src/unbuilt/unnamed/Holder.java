/*
 * Immutable box holding one Settings reference.
 */
package unnamed;

public final class Holder {
    public final Settings value;

    public Holder(Settings settings) {
        this.value = settings;
    }
}
