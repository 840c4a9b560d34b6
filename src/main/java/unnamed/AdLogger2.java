/*
 * Static logging helper in which one static flag gates all output, and that flag is off until
 * setLoggingEnabled(true) is called. Messages can take printf-style arguments and a source object
 * whose text becomes a "[source] " prefix. Only error-level messages reach Android's Log.e under a
 * fixed tag. logException prints a stack trace only for an UnknownHostException.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

import java.net.UnknownHostException;

public abstract class AdLogger2 {
    private static final String TAG = "AdaptiveRendering";
    private static boolean enabled;

    public static boolean isEnabled() {
        return enabled;
    }

    public static void logException(Throwable th) {
        printIfUnknownHost(th);
    }

    public static void logDebug(String str, Object... args) {
        log(null, str, false, args);
    }

    public static void logDebugWithSource(Object source, String str, Object... args) {
        log(source, str, false, args);
    }

    public static boolean isLoggingEnabled() {
        return AdLogger2.isEnabled();
    }

    public static void setLoggingEnabled(boolean loggingEnabled) {
        enabled = loggingEnabled;
    }

    private static void printIfUnknownHost(Throwable throwable) {
        if (!isLoggingEnabled()) {
            return;
        }
        // Any other throwable type is dropped silently, even with logging on.
        boolean condition = throwable instanceof UnknownHostException;
        if (condition) {
            throwable.printStackTrace();
        }
    }

    public static void logError(String str, Object... args) {
        log(null, str, true, args);
    }

    public static void logErrorWithSource(Object context, String str, Object... args) {
        log(context, str, true, args);
    }

    private static void log(Object context, String message, boolean isError, Object... args) {
        if (!isLoggingEnabled()) {
            return;
        }
        // A formatting failure, such as a mismatched specifier, is swallowed and the raw template
        // is logged unchanged.
        boolean argsEmpty = (args == null || args.length == 0);
        if (!argsEmpty) {
            try {
                message = String.format(message, args);
            } catch (Throwable ignored) {
            }
        }
        if (context != null) {
            String contextStr = context.toString();
            // A source whose toString is empty adds no prefix; a source printing "Banner" turns
            // "load failed" into "[Banner] load failed".
            if (!TextUtils.isEmpty(contextStr)) {
                message = "[" + contextStr + "] " + message;
            }
        }
        // Debug calls go through the same formatting but write nothing here.
        if (isError) {
            Log.e(TAG, message);
        }
    }
}
