/*
 * Wraps a Provider so that its value is fetched on the first get and the same object is returned
 * afterwards, using double-checked locking on a volatile field.
 */
package unnamed;

import com.google.common.base.Preconditions;

public abstract class Suppliers {
    public interface Provider {
        Object get();
    }

    public static Provider memoize(final Provider provider) {
        return new Provider() {
            private volatile Object value;

            @Override
            public Object get() {
                // A null delegate result makes checkNotNull throw, so nothing is cached and the
                // next get tries again.
                if (this.value == null) {
                    synchronized (this) {
                        // Rechecked under the lock so that threads racing past the first check
                        // call the delegate once.
                        if (this.value == null) {
                            this.value = Preconditions.checkNotNull(provider.get());
                        }
                    }
                }
                return this.value;
            }
        };
    }
}
