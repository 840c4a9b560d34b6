/*
 * A Runnable whose run() calls execute() and passes any Throwable it throws to onRunFailure, which
 * by default only rejects a null argument.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public interface SafeRunnable extends Runnable {
    void execute();

    default void onRunFailure(Throwable throwable) {
        Intrinsics.checkNotNullParameter(throwable, "throwable");
    }

    @Override
    default void run() {
        try {
            this.execute();
        } catch (Throwable e) {
            // A throw from the failure handler is also swallowed, so run() never throws.
            try {
                this.onRunFailure(e);
                Unit it = Unit.INSTANCE;
            } catch (Throwable ignored) {
            }
        }

    }
}
