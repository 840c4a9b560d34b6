/*
 * Serializes maps as LinkedHashMap, so entries keep insertion order. Each public Object-typed
 * override casts its argument and forwards it to a typed protected helper. The descriptor is built
 * once from the key and value serializers' descriptors.
 */
package unnamed;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Serializer for {@link LinkedHashMap}.
 */
public final class LinkedHashMapSerializer extends BaseMapSerializer {

    private final Descriptor descriptor;

    public LinkedHashMapSerializer(
            DescribedMessage kSerializer,
            DescribedMessage vSerializer
    ) {
        super(kSerializer, vSerializer, null);
        // These checks run after super, so the superclass receives the serializers before they are
        // null-checked.
        Preconditions3.checkNotNullParameter(kSerializer, "kSerializer");
        Preconditions3.checkNotNullParameter(vSerializer, "vSerializer");
        // Built eagerly, so getDescriptor returns this same instance on every call.
        this.descriptor = new LinkedHashMapDescriptor(
                kSerializer.getDescriptor(),
                vSerializer.getDescriptor()
        );
    }

    /**
     * The builder already is the result, so no copy is made.
     */
    protected Map toResult(LinkedHashMap linkedHashMap) {
        Preconditions3.checkNotNullParameter(linkedHashMap, "<this>");
        return linkedHashMap;
    }

    protected LinkedHashMap toBuilder(Map map) {
        Preconditions3.checkNotNullParameter(map, "<this>");
        // A map that is already a LinkedHashMap is reused, so later writes to the builder also
        // change the caller's map. Any other Map is copied, keeping its iteration order.
        LinkedHashMap linkedHashMap = map instanceof LinkedHashMap ? (LinkedHashMap) map : null;
        return linkedHashMap == null ? new LinkedHashMap<>(map) : linkedHashMap;
    }

    protected int collectionSize(Map map) {
        Preconditions3.checkNotNullParameter(map, "<this>");
        return map.size();
    }

    protected Iterator collectionIterator(Map map) {
        Preconditions3.checkNotNullParameter(map, "<this>");
        // Iterates Map.Entry objects, in insertion order for LinkedHashMap input.
        return map.entrySet().iterator();
    }

    /**
     * No pre-sizing is done; the map grows as entries are added.
     */
    protected void ensureCapacity(LinkedHashMap linkedHashMap, int i) {
        Preconditions3.checkNotNullParameter(linkedHashMap, "<this>");
    }

    protected int builderSize(LinkedHashMap linkedHashMap) {
        Preconditions3.checkNotNullParameter(linkedHashMap, "<this>");
        // Counts two elements per entry, so a map with 3 entries reports 6.
        return 2 * linkedHashMap.size();
    }

    @Override
    protected LinkedHashMap emptyBuilder() {
        // Decoding starts from an empty LinkedHashMap, which keeps entries in the order they are
        // read.
        return new LinkedHashMap<>();
    }

    @Override
    public Object resultFromBuilder(Object builder) {
        return toResult((LinkedHashMap) builder);
    }

    @Override
    public Object builderFromCollection(Object collection) {
        return toBuilder((Map) collection);
    }

    @Override
    public int sizeOfCollection(Object collection) {
        return collectionSize((Map) collection);
    }

    @Override
    public Iterator iteratorOfCollection(Object collection) {
        return collectionIterator((Map) collection);
    }

    @Override
    public void checkBuilderCapacity(Object builder, int size) {
        ensureCapacity((LinkedHashMap) builder, size);
    }

    @Override
    public int sizeOfBuilder(Object builder) {
        return builderSize((LinkedHashMap) builder);
    }

    @Override
    public Descriptor getDescriptor() {
        return descriptor;
    }
}
