/*
 * Task2 that, when attached and ActivityHelper2.matchesActivity accepts its manager and activity,
 * dereferences the manager's delegate, which throws NullPointerException if that delegate is null.
 */
package unnamed;

import android.app.Activity;

public final class ActivityAction extends Task2 {

    public final ActivityHelper2 manager;
    public final Activity activity;

    public ActivityAction(ActivityHelper2 manager, Activity activity) {
        this.manager = manager;
        this.activity = activity;
    }

    @Override
    public final void onAttached() {
        if (ActivityHelper2.matchesActivity(manager, activity)) {
            // only checks that the delegate is set
            manager.delegate.getClass();
        }
    }
}
