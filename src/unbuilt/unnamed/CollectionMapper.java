/*
 * Adapts a Collection-valued field to BaseMapper's count and iterate by casting it to Collection,
 * so any other field type throws ClassCastException; subclasses can override collectionSize and
 * iterator.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;

public abstract class CollectionMapper extends BaseMapper {

    public CollectionMapper(DescribedMessage element) {
        super(element, null);
    }

    protected int collectionSize(Collection<?> c) {
        return c.size();
    }

    protected Iterator<?> iterator(Collection<?> c) {
        return c.iterator();
    }

    @Override
    public int count(Object field) {
        return collectionSize((Collection<?>) field);
    }

    @Override
    public Iterator<?> iterate(Object field) {
        return iterator((Collection<?>) field);
    }
}
