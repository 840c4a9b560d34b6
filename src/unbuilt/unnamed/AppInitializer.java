/*
 * Starts app-wide services in order: it registers the application and activity with the lifecycle
 * tracker, submits a PostTask for the event loop while holding the loop's monitor, then warms up
 * the shared Warmer.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;

public abstract class AppInitializer {
    public static void initialize(Application app, Activity activity) {
        LifecycleTracker tracker = LifecycleTracker.getInstance();
        tracker.track(app, activity);

        EventLoop eventLoop = EventLoop.getInstance();
        synchronized (eventLoop) {
            TaskExecutor.execute(new PostTask(eventLoop));
        }

        Warmer.getInstance().warmUp();
    }
}
