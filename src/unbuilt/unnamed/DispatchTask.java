/*
 * Task that, when run, passes its callback's target to SendQueue.dispatch; the callback is fixed
 * at construction.
 */
package unnamed;

public final class DispatchTask extends Task2 {
    public final TaskCallback callback;

    public DispatchTask(TaskCallback taskCallback) {
        this.callback = taskCallback;
    }

    @Override
    public final void run() {
        SendQueue.dispatch(this.callback.target);
    }
}
