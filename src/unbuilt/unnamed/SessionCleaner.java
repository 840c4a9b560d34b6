/*
 * A Task2 whose reset empties the shared SessionState's entries and listeners and clears its
 * active session.
 */
package unnamed;

public final class SessionCleaner extends Task2 {

    public final SessionState state;

    public SessionCleaner(SessionState state) {
        super();
        this.state = state;
    }

    @Override
    public final void reset() {
        state.entries.clear();
        state.listeners.clear();
        state.activeSession = null;
    }
}
