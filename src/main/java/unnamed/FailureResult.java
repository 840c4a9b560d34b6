/*
 * Wraps a Throwable as a failure value: null is rejected at construction, and toString returns the
 * exception's own text.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class FailureResult {
    private final Throwable exception;

    public FailureResult(Throwable throwable) {
        Intrinsics.checkNotNullParameter(throwable, "throwable");
        this.exception = throwable;
    }

    public final Throwable getException() {
        return this.exception;
    }

    @Override
    public String toString() {
        return this.exception.toString();
    }
}
