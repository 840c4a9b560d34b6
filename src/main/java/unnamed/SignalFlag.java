package unnamed;

import com.google.android.exoplayer2.util.Clock;

public class SignalFlag {

    private final Clock signalPolicy;

    private boolean signaled;

    public SignalFlag() {
        this(Clock.DEFAULT);
    }

    /**
     * Attempts to signal the object.
     *
     * @return {@code true} if the object was not already signaled, otherwise {@code false}
     */
    public synchronized boolean trySignal() {
        if (this.signaled) {
            return false;
        }

        this.signaled = true;
        this.notifyAll();

        return true;
    }

    /**
     * Queries whether the object is currently in the signaled state.
     */
    public synchronized boolean isSignaled() {
        return this.signaled;
    }

    /**
     * Check if the object is signaled and reset the signaled state.
     *
     * @return {@code true} if it was signaled, otherwise {@code false}
     */
    public synchronized boolean consumeSignal() {
        boolean wasSignaled = this.signaled;
        this.signaled = false;

        return wasSignaled;
    }

    /**
     * Blocks until the object is in the signaled state, ignoring interrupts.
     */
    public synchronized void awaitUninterruptibly() {
        boolean wasInterrupted = false;

        while (!this.signaled) {
            try {
                this.wait();
            } catch (InterruptedException e) {
                wasInterrupted = true;
            }
        }

        if (wasInterrupted) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Blocks until the object is in the signaled state or the {@code Thread} is interrupted.
     *
     * @throws InterruptedException if interrupted
     */
    public synchronized void await() throws InterruptedException {
        while (!this.signaled) {
            this.wait();
        }
    }

    public SignalFlag(Clock signalPolicy) {
        this.signalPolicy = signalPolicy;
    }
}
