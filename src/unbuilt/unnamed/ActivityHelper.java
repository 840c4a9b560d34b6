/*
 * Offers static activity and window helpers that forward to ActivityDelegate, plus a way to run a
 * callback on one shared TaskExecutor. dispatch wraps the callback in a Runnable and hands it to
 * postRunnable. When it runs, the Runnable calls executeSafely, so a throwing callback never
 * reaches the executor.
 */
package unnamed;

import android.app.Activity;
import android.view.Window;

public final class ActivityHelper {
    private static final TaskExecutor executor;

    public static final ActivityHelper INSTANCE = new ActivityHelper();

    private ActivityHelper() {}

   static {
        executor = new TaskExecutorImpl();
    }

    public final void dispatch(Object arg, final UrlCallback callback) {
        // A null callback is ignored, and nothing is posted.
        if (callback == null) {
            return;
        }

        final Object capturedArg = arg;
        postRunnable(new Runnable() {
            public final void run() {
                executeSafely(callback, capturedArg);
            }
        });
    }

    public static final KotlinUnit getWindowState(Window window, int flags) {
        return ActivityDelegate.getWindowState(window, flags);
    }

    public static final void prepareActivity(Activity activity) {
        Preconditions3.checkParameterNotNull(activity, "activity");
        ActivityDelegate.prepareActivity(activity);
    }

    // Runs the callback and swallows anything it throws.
    private static final void executeSafely(UrlCallback callback, Object arg) {
        try {
            callback.execute(arg);
            KotlinUnit unit = KotlinUnit.INSTANCE;
        } catch (Throwable ignored) {
        }
    }

    public static final boolean postRunnable(Runnable task) {
        // A null task returns false without reaching the executor; otherwise the result is
        // whatever the executor's post reports.
        if (task == null) {
            return false;
        }

        return executor.post(task);
    }

    public static final void registerMediaLog(Activity activity) {
        // After the null check, this forwards to ActivityDelegate.restoreActivity.
        Preconditions3.checkParameterNotNull(activity, "activity");
        ActivityDelegate.restoreActivity(activity);
    }

    public static final void release(Activity activity) {
        Preconditions3.checkParameterNotNull(activity, "activity");
        ActivityDelegate.releaseActivity(activity);
    }

}
