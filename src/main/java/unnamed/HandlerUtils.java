/*
 * Posts runnables to the main looper's queue, either after a delay or immediately through a zero
 * delay.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

public abstract class HandlerUtils {

    public static void runOnMainThreadDelayed(Runnable runnable, long delayMillis) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(runnable, delayMillis);
    }

    public static void runOnMainThread(Runnable runnable) {
        runOnMainThreadDelayed(runnable, 0);
    }
}
