/*
 * Runnable task that forwards its dispatcher's context and listener to the dispatcher's handler,
 * passing false.
 */
package unnamed;

public final class DispatchTask2 extends Task2 {
    public final Dispatcher owner;

    public DispatchTask2(Dispatcher dispatcher) {
        this.owner = dispatcher;
    }

    @Override
    public final void run() {
        Dispatcher dispatcher = this.owner;
        dispatcher.handler.dispatch(dispatcher.context, dispatcher.listener, false);
    }
}
