/*
 * Key-value cache contract with plain, conditional and quiet puts, lookup and peek, single and
 * bulk removal, trimming, and explicit lock and unlock calls.
 */
package unnamed;

public interface LockableCache {

    void clear();

    boolean compareAndPut(Object key, Object value);

    Object get(Object key);

    void lock();

    void put(Object key, Object value);

    void putQuiet(Object key, Object value);

    void remove(Object key);

    void trimTo(int size);

    void unlock();

    void removeAll(Iterable keys);

    Object peek(Object key);
}
