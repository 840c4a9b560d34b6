/*
 * Serializes and deserializes a ListWrapper by delegating to the list serializer looked up under
 * ListSerializerKey.KEY, after checking that the encoder or decoder is a JSON one. A single shared
 * INSTANCE is used, since the constructor is private. Its descriptor is a JsonArrayDescriptor that
 * forwards every structural query to the list serializer's descriptor but reports its own serial
 * name, so the wrapped type keeps the list's shape under that name.
 */
package unnamed;

import java.util.List;

public final class ArrayResultSerializer implements DescribedMessage {

    public static final ArrayResultSerializer INSTANCE = new ArrayResultSerializer();

    private static final Descriptor descriptor;

    private ArrayResultSerializer() {
    }

    static {
        descriptor = JsonArrayDescriptor.INSTANCE;
    }

    /**
     * Checks for null arguments and a JSON encoder before any output is written, then hands the
     * work to the shared list serializer.
     */
    public void serializeList(Encoder encoder, ListWrapper listWrapper) {
        NullChecks.checkNotNullParameter(encoder, "encoder");
        NullChecks.checkNotNullParameter(listWrapper, "value");
        SerializerGuard.assertJsonEncoder(encoder);
        SerialDescriptors.getSerializer(ListSerializerKey.KEY).serialize(encoder, listWrapper);
    }

    @Override
    public ListWrapper deserialize(Decoder decoder) {
        // The decoder is checked by SerializerGuard before anything is read; the decoded list is
        // then wrapped in a new ListWrapper, so each call returns a fresh wrapper.
        NullChecks.checkNotNullParameter(decoder, "decoder");
        SerializerGuard.assertJsonDecoder(decoder);
        return new ListWrapper((List) SerialDescriptors.getSerializer(ListSerializerKey.KEY).deserialize(decoder));
    }

    @Override
    public Descriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public void serialize(Encoder encoder, Object obj) {
        // Untyped entry point required by the interface; the cast means any object other than a
        // ListWrapper fails with a ClassCastException before serializeList runs.
        serializeList(encoder, (ListWrapper) obj);
    }

    private final static class JsonArrayDescriptor implements Descriptor {

        public static final JsonArrayDescriptor INSTANCE = new JsonArrayDescriptor();
        private final Descriptor elementDescriptor;
        private static final String serialName;

        public JsonArrayDescriptor() {
            // Captures the list serializer's descriptor once at construction; every method below
            // except getSerialName forwards to this captured descriptor.
            this.elementDescriptor = SerialDescriptors.getSerializer(ListSerializerKey.KEY).getDescriptor();
        }

        @Override
        public String getSerialName() {
            return serialName;
        }

        @Override
        public ElementKind getKind() {
            return this.elementDescriptor.getKind();
        }

        @Override
        public int getElementsCount() {
            return this.elementDescriptor.getElementsCount();
        }

        @Override
        public boolean isNullable() {
            return this.elementDescriptor.isNullable();
        }

        @Override
        public boolean isInline() {
            return this.elementDescriptor.isInline();
        }

        @Override
        public List getAnnotations() {
            return this.elementDescriptor.getAnnotations();
        }

        @Override
        public String getElementName(int i) {
            return this.elementDescriptor.getElementName(i);
        }

        @Override
        public List getElementAnnotations(int i) {
            return this.elementDescriptor.getElementAnnotations(i);
        }

        @Override
        public Descriptor getElementDescriptor(int i) {
            return this.elementDescriptor.getElementDescriptor(i);
        }

        @Override
        public boolean isElementOptional(int i) {
            return this.elementDescriptor.isElementOptional(i);
        }

        @Override
        public int getElementIndex(String name) {
            // A null name is rejected here, before the index lookup is forwarded.
            NullChecks.checkNotNullParameter(name, "name");
            return this.elementDescriptor.getElementIndex(name);
        }

        static {
            serialName = "kotlinx.serialization.json.JsonArray";
        }
    }
}
