/*
 * Runnable base whose run calls the subclass's execute only if the atomic cancelled flag is still
 * false.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class CancellableTask implements Runnable {

    private final AtomicBoolean cancelled = new AtomicBoolean(false);

    public void setCancelled(boolean isCancelled) {
        cancelled.set(isCancelled);
    }

    public boolean isCancelled() {
        return cancelled.get();
    }

    @Override
    public void run() {
        // Checked only once, before execute starts.
        if (isCancelled()) return;
        execute();
    }

    public abstract void execute();
}
