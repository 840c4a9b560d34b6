/*
 * Runs a stored action whenever the busy count, raised by acquire and lowered by release, is zero
 * or less; every public method synchronizes on the instance.
 */
package unnamed;

public class IdleRunner {
    private int busyCount = 0;
    private Runnable pendingAction;

    /**
     * Callers hold the lock, so the action runs under it; it is kept afterwards, so each later
     * idle release runs it again.
     */
    private void runIfIdle() {
        if (this.busyCount <= 0) {
            Runnable action = this.pendingAction;
            if (action != null) {
                action.run();
            }
        }
    }

    public synchronized void setPendingAction(Runnable action) {
        this.pendingAction = action;
        runIfIdle();
    }

    public synchronized void release() {
        this.busyCount--;
        runIfIdle();
    }

    public synchronized void acquire() {
        this.busyCount += 1;
    }
}
