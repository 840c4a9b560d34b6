/*
 * Declares a sink for primitives, strings, null markers and nested structures; the nested helper
 * class supplies default behaviour that sends serializable values back through the given encoder's
 * own methods, so an implementation only needs to supply the primitive writes and structure
 * handling.
 */
package unnamed;

public interface Encoder {
   void encodeNotNull();

   void encodeNull();

   void writeBoolean(boolean value);

   void writeByte(byte value);

   void writeShort(short value);

   void writeInt(int value);

   void writeLong(long value);

   void writeFloat(float value);

   void writeDouble(double value);

   void writeChar(char value);

   void writeString(String value);

   void encodeElement(Descriptor descriptor, int index);

   CompositeEncoder beginStructure(Descriptor descriptor);

   void encodeSerializableValue(MessageOrBuilder2 serializer, Object value);

   SerializersModule getSerializersModule();

   CompositeEncoder encodeInlineElement(Descriptor descriptor, int index);

   Encoder encodeInline(Descriptor descriptor);

   abstract class EncoderDefaults {

      public static void encodeNothing(Encoder encoder) {
      }

      public static void encodeSerializableValue(Encoder encoder, MessageOrBuilder2 serializer, Object value) {
         NullChecks.checkNotNullParameter(serializer, "serializer");
         serializer.serialize(encoder, value);
      }

      public static void encodeNullableSerializableValue(Encoder encoder, MessageOrBuilder2 serializer, Object value) {
         NullChecks.checkNotNullParameter(serializer, "serializer");
         // A nullable descriptor means the serializer handles null itself, so no null or not-null
         // marker is written here.
         if (serializer.getDescriptor().isNullable()) {
            encoder.encodeSerializableValue(serializer, value);
         } else if (value == null) {
            encoder.encodeNull();
         } else {
            encoder.encodeNotNull();
            encoder.encodeSerializableValue(serializer, value);
         }
      }

      /**
       * The default ignores the index and simply opens an ordinary structure for the descriptor.
       */
      public static CompositeEncoder encodeInlineElement(Encoder encoder, Descriptor descriptor, int index) {
         NullChecks.checkNotNullParameter(descriptor, "descriptor");
         return encoder.beginStructure(descriptor);
      }
   }
}
