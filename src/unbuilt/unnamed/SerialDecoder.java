package unnamed;

public interface SerialDecoder {

    boolean isDecodingComplete();

    int readElementCount(Descriptor descriptor);

    int readElementIndex(Descriptor descriptor);

    boolean readBoolean(Descriptor descriptor, int index);

    byte readByte(Descriptor descriptor, int index);

    short readShort(Descriptor descriptor, int index);

    char readChar(Descriptor descriptor, int index);

    int readInt(Descriptor descriptor, int index);

    long readLong(Descriptor descriptor, int index);

    float readFloat(Descriptor descriptor, int index);

    double readDouble(Descriptor descriptor, int index);

    String readString(Descriptor descriptor, int index);

    Decoder readObject(Descriptor descriptor, int index);

    void endStructure(Descriptor descriptor);

    Object decodeNullableElement(Descriptor descriptor, int index, DescriptorOwner owner, Object previousValue);

    Object decodeSerializableElement(Descriptor descriptor, int index, DescriptorOwner owner, Object previousValue);

    SerializersModule getSerializersModule();

    abstract class DecoderDefaults {

        public static Object decodeSerializableElementDefault(SerialDecoder decoder, Descriptor descriptor, int index, DescriptorOwner deserializer, Object previousValue, int mask, Object manualField) {
            if (manualField != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: decodeSerializableElement");
            } else {
                if ((mask & 8) != 0) {
                    previousValue = null;
                }

                return decoder.decodeSerializableElement(descriptor, index, deserializer, previousValue);
            }
        }

        public static boolean isDecodingComplete(SerialDecoder decoder) {
            return false;
        }

        public static int decodeElementIndex(SerialDecoder decoder, Descriptor descriptor) {
            Preconditions3.checkNotNullParameter(descriptor, "descriptor");

            return -1;
        }
    }
}
