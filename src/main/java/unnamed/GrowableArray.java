/*
 * Holds object references in an AtomicReferenceArray that set replaces with a larger copy when
 * writing past its end, while get returns null for an index past the end instead of failing. Each
 * method copies the volatile field into a local first, so it works on one array throughout.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceArray;
import kotlin.ranges.RangesKt;

public final class GrowableArray {
    private volatile AtomicReferenceArray<Object> array;

    public GrowableArray(int capacity) {
        this.array = new AtomicReferenceArray<Object>(capacity);
    }

    public final void set(int index, Object value) {
        AtomicReferenceArray<Object> current = this.array;
        int length = current.length();
        if (index < length) {
            current.set(index, value);
            return;
        }
        // Grow to at least twice the current size and copy the existing entries
        AtomicReferenceArray<Object> grown = new AtomicReferenceArray<Object>(RangesKt.coerceAtLeast(index + 1, length * 2));
        for (int i = 0; i < length; i++) {
            grown.set(i, current.get(i));
        }
        grown.set(index, value);
        this.array = grown;
    }

    public final Object get(int index) {
        AtomicReferenceArray<Object> current = this.array;
        if (index >= current.length()) {
            return null;
        }
        return current.get(index);
    }

    public final int size() {
        return this.array.length();
    }
}
