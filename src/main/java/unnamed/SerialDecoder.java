/*
 * Declares a decoder that reads typed values one element at a time, each addressed by a kotlinx
 * SerialDescriptor and an element index. It can also count elements, find the next index, and read
 * nested objects as a kotlinx Decoder. Nullable and serializable elements are decoded through a
 * DeserializationStrategy that takes the previous value. The nested DecoderDefaults class gives
 * static fallback bodies that implementations can delegate to.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.DeserializationStrategy;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.modules.SerializersModule;

public interface SerialDecoder {

    boolean isDecodingComplete();

    int readElementCount(SerialDescriptor descriptor);

    int readElementIndex(SerialDescriptor descriptor);

    boolean readBoolean(SerialDescriptor descriptor, int index);

    byte readByte(SerialDescriptor descriptor, int index);

    short readShort(SerialDescriptor descriptor, int index);

    char readChar(SerialDescriptor descriptor, int index);

    int readInt(SerialDescriptor descriptor, int index);

    long readLong(SerialDescriptor descriptor, int index);

    float readFloat(SerialDescriptor descriptor, int index);

    double readDouble(SerialDescriptor descriptor, int index);

    String readString(SerialDescriptor descriptor, int index);

    Decoder readObject(SerialDescriptor descriptor, int index);

    void endStructure(SerialDescriptor descriptor);

    Object decodeNullableElement(SerialDescriptor descriptor, int index, DeserializationStrategy owner, Object previousValue);

    Object decodeSerializableElement(SerialDescriptor descriptor, int index, DeserializationStrategy owner, Object previousValue);

    SerializersModule getSerializersModule();

    abstract class DecoderDefaults {

        /**
         * A non-null manualField means a super call with default arguments was requested, and this
         * always throws. Otherwise the call is forwarded unchanged to decodeSerializableElement,
         * after the mask is applied.
         */
        public static Object decodeSerializableElementDefault(SerialDecoder decoder, SerialDescriptor descriptor, int index, DeserializationStrategy deserializer, Object previousValue, int mask, Object manualField) {
            if (manualField != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: decodeSerializableElement");
            } else {
                // Bit value 8 in the mask replaces the given previousValue with null. For example,
                // mask 8 forwards null, while mask 0 keeps the caller's value.
                if ((mask & 8) != 0) {
                    previousValue = null;
                }

                return decoder.decodeSerializableElement(descriptor, index, deserializer, previousValue);
            }
        }

        /**
         * The fallback always reports that decoding is not complete.
         */
        public static boolean isDecodingComplete(SerialDecoder decoder) {
            return false;
        }

        public static int decodeElementIndex(SerialDecoder decoder, SerialDescriptor descriptor) {
            // A null descriptor is rejected here. Every non-null descriptor then gets -1, without
            // reading any input.
            Intrinsics.checkNotNullParameter(descriptor, "descriptor");

            return -1;
        }
    }
}
