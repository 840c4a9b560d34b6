/*
 * Adapts an Android Handler to the Executor interface: each execute call posts the runnable to the
 * wrapped handler's queue, so tasks run on that handler's thread in the order they were posted.
 */
package unnamed;

import android.os.Handler;
import androidx.core.util.Preconditions;

import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

public abstract class HandlerExecutors {
    public static Executor fromHandler(Handler handler) {
        return new HandlerExecutors.HandlerExecutor(handler);
    }

    private static class HandlerExecutor implements Executor {
        private final Handler handler;

        HandlerExecutor(Handler handler) {
            this.handler = (Handler) Preconditions.checkNotNull(handler);
        }

        @Override
        public void execute(Runnable runnable) {
            // Handler.post returns false when its looper is exiting, and the task is then reported
            // as rejected instead of being dropped silently.
            if (!this.handler.post((Runnable) Preconditions.checkNotNull(runnable))) {
                throw new RejectedExecutionException(this.handler + " is shutting down");
            }
        }
    }
}
