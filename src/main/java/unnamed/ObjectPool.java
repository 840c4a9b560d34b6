/*
 * Interface for a size-bounded pool of objects that can be acquired, recycled, flushed and
 * released.
 */
package unnamed;

public interface ObjectPool {
    void setMaxSize(long maxSize);
    Object acquire();
    void recycle(Object obj);
    Object tryAcquire();
    void flush();
    void release();
}
