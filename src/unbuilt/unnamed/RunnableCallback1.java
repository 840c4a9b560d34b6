/*
 * Holds a Runnable and runs it once per invoke, then returns rk5's value; onSensitiveIdRunnable
 * wraps its onPass argument in this.
 */
package unnamed;

/**
 * Adapts a Runnable into a function.
 */
final class RunnableCallback1 extends x32 implements xb1 {
    final Runnable $runnable;

    RunnableCallback1(final Runnable $runnable) {
        super(0);
        this.$runnable = $runnable;
    }

    public final void run() {
        this.$runnable.run();
    }

    @Override
    public Object invoke() {
        run();
        return rk5.Yyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyy;
    }
}
