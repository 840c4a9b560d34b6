/*
 * A Task2 that, when asked to update, posts itself to its EventLoop's handler only while the
 * loop's pendingTask is null.
 */
package unnamed;

public final class PostTask extends Task2 {

    public final EventLoop state;

    public PostTask(final EventLoop eventLoop) {
        super();
        this.state = eventLoop;
    }

    @Override
    public final void scheduleUpdate() {
        final EventLoop state = this.state;
        if (state.pendingTask == null) {
            state.pendingTask = new PendingTask(this);
            state.handler.post(new PostedTask(this));
        }
    }
}
