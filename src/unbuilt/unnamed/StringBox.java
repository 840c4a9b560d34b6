/*
 * A TypedBox holding one string, read by passing an int from the reader to readString.
 */
package unnamed;

final class StringBox implements TypedBox {

    public final String value;

    private StringBox(final String s) {
        this.value = s;
    }

    @Override
    public int getType() {
        return 1852994675;
    }

    public static StringBox read(final Reader reader) {
        return new StringBox(reader.readString(reader.readInt()));
    }
}
