/*
 * Serializer for ArrayList values that switches between a mutable ArrayList builder and a typed
 * Object array. Each public override casts its Object argument and delegates to a typed protected
 * helper. typeRef supplies the element class for building the array, and descriptor wraps the
 * element serializer's descriptor.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public final class ArrayListSerializer extends SerializerBase {
    private final ClassReference typeRef;
    private final Descriptor descriptor;

    public ArrayListSerializer(ClassReference kClass, DescribedMessage eSerializer) {
        super(eSerializer, null);
        this.typeRef = kClass;
        this.descriptor = new DescriptorWrapper(eSerializer.getDescriptor());
    }

    protected Object[] listToArray(ArrayList arrayList) {
        // typeRef sets the runtime component type of the returned array.
        return ArrayConversions.toArray((Collection) arrayList, this.typeRef);
    }

    protected ArrayList arrayToList(Object[] arr) {
        // Copying into a new ArrayList keeps later builder changes from writing to the input
        // array.
        return new ArrayList((Collection) ArrayViews.asCollection(arr));
    }

    protected void insertIntoList(ArrayList arrayList, int i, Object obj) {
        // Inserting shifts later elements right; the index must be from 0 to size, otherwise
        // ArrayList throws IndexOutOfBoundsException.
        arrayList.add(i, obj);
    }

    protected int arrayLength(Object[] arr) {
        return arr.length;
    }

    protected Iterator iterateArray(Object[] arr) {
        return CollectionUtils.arrayIterator(arr);
    }

    protected void ensureListCapacity(ArrayList arrayList, int i) {
        // Only a capacity hint: the list size does not change.
        arrayList.ensureCapacity(i);
    }

    protected int listLength(ArrayList arrayList) {
        return arrayList.size();
    }

    @Override
    protected ArrayList createBuilder() {
        return new ArrayList();
    }

    @Override
    public void insertAt(Object o, int i, Object o2) {
        insertIntoList((ArrayList) o, i, o2);
    }

    @Override
    public Object toArray(Object o) {
        return listToArray((ArrayList) o);
    }

    @Override
    public Object toList(Object o) {
        return arrayToList((Object[]) o);
    }

    @Override
    public int arraySize(Object o) {
        return arrayLength((Object[]) o);
    }

    @Override
    public Iterator arrayIterator(Object o) {
        return iterateArray((Object[]) o);
    }

    @Override
    public void ensureCapacity(Object o, int i) {
        ensureListCapacity((ArrayList) o, i);
    }

    @Override
    public int listSize(Object o) {
        return listLength((ArrayList) o);
    }

    @Override
    public Descriptor getDescriptor() {
        return this.descriptor;
    }
}
