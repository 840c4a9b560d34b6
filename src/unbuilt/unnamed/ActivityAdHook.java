/*
 * Reacts to activity start and resume callbacks: when the manager judges the activity eligible
 * against the shared activity list, it builds a message, dispatches it as an event scoped to that
 * activity, then queues a ShowAdTask carrying the same message.
 */
package unnamed;

import android.app.Activity;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.ArrayList;
import java.util.Collections;

public final class ActivityAdHook implements ActivityLifecycleCallbacks {
    public final AdManager manager;
    /**
     * Held by reference from the constructor, so the caller's later changes to the list affect
     * every eligibility check.
     */
    public final ArrayList activities;

    public ActivityAdHook(AdManager manager, ArrayList list) {
        this.manager = manager;
        this.activities = list;
    }

    @Override
    public final void onStart(final Activity activity) {
        String decoded = StringFog.decrypt("", "");
        if (AdManager.isEligible(this.manager, activity, this.activities)) {
            final String message = MessageBuilder.build("", "", new StringBuilder(), decoded);
            // The event goes out before the task is queued, and its list holds only the current
            // activity.
            AdManager.dispatchEvent(this.manager, message, true, false, Collections.singletonList(activity));
            TaskExecutor.execute(new ShowAdTask(this, message, activity));
        }
    }

    @Override
    public final void onResume(final Activity activity) {
        String decoded = StringFog.decrypt("", "");
        if (AdManager.isEligible(this.manager, activity, this.activities)) {
            final String message = MessageBuilder.build("", "", new StringBuilder(), decoded);
            AdManager.dispatchEvent(this.manager, message, true, false, Collections.singletonList(activity));
            TaskExecutor.execute(new ShowAdTask(this, message, activity));
        }
    }
}
