/*
 * Serializes long arrays element by element and rebuilds them through a LongArrayBuilder. The
 * Object-typed overrides cast their arguments to long[] or LongArrayBuilder and delegate to the
 * typed protected methods, so a wrong type fails with ClassCastException.
 */
package unnamed;

public final class LongArraySerializer extends PrimitiveArraySerializer implements ValueSerializer {

    public final static LongArraySerializer INSTANCE = new LongArraySerializer();

    private LongArraySerializer() {
        super(SerialDescriptors.of(LongArrayDescriptor.DESCRIPTOR));
    }

    /**
     * Encodes indices 0 through size-1 in order, each under the shared descriptor; size 3 writes
     * content[0], content[1] and content[2], while size 0 or less writes nothing. size must not
     * exceed content.length.
     */
    protected void writeElements(CompositeEncoder encoder, long[] content, int size) {
        int i = 0;
        if (0 >= size) return;
        while (true) {
            encoder.encodeLongElement(getDescriptor(), i, content[i]);
            if (i == size - 1) return;
            ++i;
        }
    }

    protected LongArrayBuilder createBuilder(long[] array) {
        return new LongArrayBuilder(array);
    }

    /**
     * The value read at index lands at the builder's end, so the order of reads sets its position.
     */
    protected void appendElement(SerialDecoder decoder, int index, LongArrayBuilder builder, boolean checkIndex) {
        builder.append(decoder.readLong(getDescriptor(), index));
    }

    @Override
    protected long[] Yyyyyyyyyyyyyyyyy() {
        return new long[0];
    }

    protected int sizeOfArray(long[] array) {
        return array.length;
    }

    @Override
    public void writeContent(CompositeEncoder encoder, Object content, int size) {
        writeElements(encoder, (long[]) content, size);
    }

    @Override
    public Object Yyyyyyyyyyyyyyyyyyyyyyyy(Object array) {
        return createBuilder((long[]) array);
    }

    @Override
    public void readElement(SerialDecoder decoder, int index, Object builder, boolean checkIndex) {
        appendElement(decoder, index, (LongArrayBuilder) builder, checkIndex);
    }

    @Override
    public int Yyyyyyyyyyyyyyyyyyyyyyyyyyyyyy(Object array) {
        return sizeOfArray((long[]) array);
    }
}
