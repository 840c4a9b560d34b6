/*
 * Combines an optional viewability tracker, built only when a context is given, with a visibility
 * checker, and reports to one listener. Both trackers watch the same view and feed events back
 * through the inner callbacks. A started flag flips once. After that, a visible flag toggles, and
 * each real change is reported. Without a tracker, viewability from the checker alone counts as
 * the start. With a tracker, only a start action event does.
 */
package unnamed;

import android.view.View;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ViewabilityManager {

    private final ViewabilityTracker viewabilityTracker;
    private final VisibilityChecker visibilityChecker;
    private final ViewabilityListener listener;
    /**
     * Set once by notifyStarted and never cleared here, so onStarted fires at most once per
     * instance.
     */
    private final AtomicBoolean started;
    /**
     * Cleared by stop without notifying the listener.
     */
    private final AtomicBoolean visible;

    public ViewabilityManager(
            ViewabilityContext viewabilityContext,
            VisibilityParams visibilityParams,
            ViewabilityListener listener
    ) {
        this.listener = listener;
        // A null context leaves this null, which changes how start() decides the ad has started.
        this.viewabilityTracker = viewabilityContext != null
                ? new ViewabilityTrackerImpl(viewabilityContext, new ActionCallback())
                : null;

        this.visibilityChecker =
                new VisibilityCheckerImpl(visibilityParams, new VisibilityCallback());
        this.started = new AtomicBoolean(false);
        this.visible = new AtomicBoolean(false);
    }

    public void trackView(View view) {
        if(viewabilityTracker != null) {
            viewabilityTracker.trackView(view);
        }
        visibilityChecker.trackView(view);
    }

    public void onActionEvent(ActionEvent actionEvent) {
        sendActionEvent(actionEvent);

        // A start event from the tracker both starts reporting and marks the view visible.
        if(actionEvent.isStartEvent()) {
            notifyStarted();
            setTracking(true);
        }
    }

    // Marks the state as visible; without a viewability tracker the listener is notified of the start right away.
    public void start() {
        if(viewabilityTracker == null) {
            notifyStarted();
        }
        // With a tracker present and no start event yet, this has no effect because started is
        // still false.
        setTracking(true);
    }

    // Notifies the listener of the start only once.
    public void notifyStarted() {
        if(started.compareAndSet(false, true)) {
            listener.onStarted();
        }
    }

    public void sendActionEvent(ActionEvent actionEvent) {
        listener.onActionEvent(actionEvent);
    }

    // Reports a change of the visible state to the listener.
    public void setTracking(boolean isTracking) {
        // ignored until started; the listener is only called when the visible state changes
        if(started.get() && visible.compareAndSet(!isTracking, isTracking)) {
            // For example, with visible false, setTracking(true) swaps to true and notifies once;
            // a repeated setTracking(true) fails the swap and stays silent.
            listener.onVisibilityChanged(isTracking);
        }
    }

    public void reportError(ActionEvent actionEvent, AdError error) {
        listener.onActionError(actionEvent, error);
    }

    public boolean isStarted() {
        return started.get();
    }

    public boolean isVisible() {
        return visible.get();
    }

    public void stop() {
        if(viewabilityTracker != null) {
            viewabilityTracker.stop();
        }
        visibilityChecker.stop();
        // started stays true, so a later viewable start reports visibility again.
        visible.set(false);
    }

    public void destroy() {
        if(viewabilityTracker != null) {
            viewabilityTracker.destroy();
        }

        visibilityChecker.destroy();
    }

    /**
     * Routes checker results into start() and setTracking(false).
     */
    public final class VisibilityCallback implements VisibilityListener {

        @Override
        public void onViewableStart() {
            start();
        }

        @Override
        public void onViewableStop() {
            setTracking(false);
        }
    }

    /**
     * Routes tracker events and errors back into the manager, so start events also drive the
     * started state.
     */
    public final class ActionCallback implements ActionHandler {

        @Override
        public void onActionEvent(ActionEvent actionEvent) {
            ViewabilityManager.this.onActionEvent(actionEvent);
        }

        @Override
        public void onActionError(ActionEvent actionEvent, AdError error) {
            ViewabilityManager.this.reportError(actionEvent, error);
        }
    }
}
