/*
 * Map serializer specialised to HashMap: it hands the key and value serializers to the base class,
 * builds a descriptor from theirs, and supplies the builder hooks the base class calls. Each
 * Object-typed override casts its argument and delegates to a typed helper, so a wrong type throws
 * ClassCastException.
 */
package unnamed;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class HashMapSerializer extends AbstractMapSerializer {

    private final Descriptor descriptor;

    public HashMapSerializer(DescribedMessage kSerializer, DescribedMessage vSerializer) {
        super(kSerializer, vSerializer, null);
        this.descriptor = new HashMapDescriptor(kSerializer.getDescriptor(), vSerializer.getDescriptor());
    }

    /**
     * The builder itself is the result; nothing is copied.
     */
    protected Map toResult(HashMap<Object, Object> hashMap) {
        return hashMap;
    }

    protected HashMap<Object, Object> toBuilder(Map<Object, Object> map) {
        // An input that already is a HashMap becomes the builder, so filling the builder changes
        // that map; any other map is copied.
        HashMap<Object, Object> hashMap = map instanceof HashMap ? (HashMap) map : null;
        return hashMap == null ? new HashMap<>(map) : hashMap;
    }

    protected int size(Map<Object, Object> map) {
        return map.size();
    }

    protected Iterator iterator(Map<Object, Object> map) {
        return map.entrySet().iterator();
    }

    protected void ensureCapacity(HashMap<Object, Object> hashMap, int i) {
        // nothing to do for a HashMap
    }

    protected int builderSize(HashMap<Object, Object> hashMap) {
        // Twice the entry count: three entries give 6.
        return hashMap.size() * 2;
    }

    @Override
    protected HashMap<Object, Object> emptyBuilder() {
        return new HashMap<>();
    }

    @Override
    public Object toResult(Object o) {
        // Only a HashMap is accepted here; other maps fail the cast.
        return toResult((HashMap) o);
    }

    @Override
    public Object toBuilder(Object o) {
        return toBuilder((Map) o);
    }

    @Override
    public int size(Object o) {
        return size((Map) o);
    }

    @Override
    public Iterator iterator(Object o) {
        return iterator((Map) o);
    }

    @Override
    public void ensureCapacity(Object o, int i) {
        ensureCapacity((HashMap) o, i);
    }

    @Override
    public int builderSize(Object o) {
        return builderSize((HashMap) o);
    }

    @Override
    public Descriptor getDescriptor() {
        return this.descriptor;
    }
}
