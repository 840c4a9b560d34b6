/*
 * Serializes int arrays element by element through the shared INSTANCE, which is built on the
 * int-array descriptor. Writing encodes the first size values at indexes 0 to size - 1. Reading
 * hands each decoded int to an IntArrayBuilder. The untyped overrides cast their arguments and
 * delegate to the int[] versions.
 */
package unnamed;

public final class IntArraySerializer
  extends PrimitiveArraySerializer
  implements DescribedMessage {

    /**
     * The constructor is private, so INSTANCE is the only instance.
     */
    public static final IntArraySerializer INSTANCE = new IntArraySerializer();

    private IntArraySerializer() {
        super(SerialDescriptors.createDescriptor(IntArrayDescriptors.DESCRIPTOR));
    }

    protected void writeContent(CompositeEncoder encoder, int[] content, int size) {
        Preconditions3.checkNotNullParameter(encoder, "encoder");
        Preconditions3.checkNotNullParameter(content, "content");

        // size must not exceed content.length, or the loop throws. For content {5, 6, 7} and size
        // 2, it writes 5 at index 0 and 6 at index 1.
        for (int i = 0; i < size; i++) {
            encoder.encodeIntElement(this.getDescriptor(), i, content[i]);
        }
    }

    protected IntArrayBuilder newBuilder(int[] array) {
        Preconditions3.checkNotNullParameter(array, "<this>");

        return new IntArrayBuilder(array);
    }

    protected void readElement(SerialDecoder decoder, int index, IntArrayBuilder builder, boolean checkIndex) {
        Preconditions3.checkNotNullParameter(decoder, "decoder");
        Preconditions3.checkNotNullParameter(builder, "builder");

        // The index tells the decoder which element to read. The int it returns is passed to the
        // builder.
        builder.append(decoder.readInt(this.getDescriptor(), index));
    }

    @Override
    protected int[] empty() {
        // Returns a fresh zero-length array on each call.
        return new int[0];
    }

    protected int sizeOf(int[] array) {
        Preconditions3.checkNotNullParameter(array, "<this>");

        return array.length;
    }

    // Untyped overrides that delegate to the int[] versions above.
    @Override
    public void writeArrayContent(CompositeEncoder encoder, Object content, int size) {
        // Throws ClassCastException if content is not an int[].
        writeContent(encoder, (int[]) content, size);
    }

    @Override
    public Object toBuilder(Object array) {
        return newBuilder((int[]) array);
    }

    @Override
    public void readArrayElement(SerialDecoder decoder, int index, Object builder, boolean checkIndex) {
        readElement(decoder, index, (IntArrayBuilder) builder, checkIndex);
    }

    @Override
    public int collectionSize(Object array) {
        return sizeOf((int[]) array);
    }
}
