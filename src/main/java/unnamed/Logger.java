package unnamed;

import android.util.Log;

/**
 * The app's logger: each name its callers use writes to Android's log under the app's tag.
 */
public final class Logger {
    private static final String TAG = "Gallery";

    private Logger() {
    }

    public static void v(String msg) {
        Log.v(TAG, msg);
    }

    /** Logs the name of the calling method. */
    public static void v() {
        v(caller());
    }

    public static void verbose(String msg) {
        v(msg);
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void debug(String msg) {
        d(msg);
    }

    public static void log(String msg) {
        d(msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void info(String msg) {
        i(msg);
    }

    /** Logs the name of the calling method. */
    public static void info() {
        i(caller());
    }

    /** Logs the name of the calling method (a lifecycle or state change). */
    public static void logState() {
        d(caller());
    }

    public static void w(String msg) {
        Log.w(TAG, msg);
    }

    public static void warn(String msg) {
        w(msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void error(String msg) {
        e(msg);
    }

    public static void logError(String msg) {
        e(msg);
    }

    public static void errorWithTag(String tag, String msg) {
        Log.e(tag, msg);
    }

    /** Logs the name of the calling method. */
    public static void trace() {
        d(caller());
    }

    private static String caller() {
        StackTraceElement[] stack = new Throwable().getStackTrace();
        return stack.length > 2 ? stack[2].getMethodName() : "";
    }

    public static void logScanCompleted() {
        d("media scan completed");
    }

    /** Logs the name of the calling method. */
    public static void d() {
        d(caller());
    }

    /** Logs the name of the calling method (an event callback). */
    public static void logEvent() {
        d(caller());
    }

    public static void logObject(Object object) {
        d(String.valueOf(object));
    }
}
