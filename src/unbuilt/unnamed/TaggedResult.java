/*
 * A base for results that pair a fixed integer code with a Version callback, both set once in the
 * constructor.
 */
package unnamed;

public abstract class TaggedResult implements ResultSource3 {
    private final int code;
    private final Version callback;

    public TaggedResult(int code, Version listener) {
        this.code = code;
        this.callback = listener;
    }

    @Override
    public Version getCallback() {
        return callback;
    }

    @Override
    public int getCode() {
        return code;
    }
}
