/*
 * Unpacks a loosely typed argument list into a call that reports an exception under the host's
 * tag. The first two arguments are read as the message and the throwable. The third may be JSON
 * data or a flag, and a flag may follow the JSON.
 */
package unnamed;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.ArrayList;

import org.json.JSONObject;

public final class CrashLogger extends ArgUtils {
    static {
        StringFog.decrypt("", "");
    }

    /**
     * Reports an exception from the arguments: a message, a throwable, then optionally
     * extra JSON data and a flag. Failures while reporting are ignored.
     */
    public static void logException(AdManager host, ArrayList logArgs) {
        final String message = (String) getArg(logArgs, 0, String.class);
        // The tag ends in the hex hash of the message, so reports with equal messages get the same
        // tag; a null message throws here, outside the try blocks.
        final String tag = host.getTag() + StringFog.decrypt("", "") + Integer.toHexString(message.hashCode());

        final Throwable throwable = (Throwable) getArg(logArgs, 1, Throwable.class);
        if (logArgs.size() > 2) {
            boolean isGzipEnabled = false;
            JSONObject errorData = null;

            // A third argument of any other type is ignored, which leaves the data null and the
            // flag false.
            if (isArgOfType(logArgs, 2, JSONObject.class)) {
                errorData = (JSONObject) getArg(logArgs, 2, JSONObject.class);
                if (logArgs.size() > 3 && isArgOfType(logArgs, 3, Boolean.class)) {
                    isGzipEnabled = (Boolean) getArg(logArgs, 3, Boolean.class);
                }
            } else if (isArgOfType(logArgs, 2, Boolean.class)) {
                isGzipEnabled = (Boolean) getArg(logArgs, 2, Boolean.class);
            }

            final String source = host.getTag();
            try {
                ExceptionLogger.dispatchLog(source, message, tag, throwable, null, errorData, true, false, isGzipEnabled);
            } catch (Throwable ignored) {
            }
        } else {
            final String source = host.getTag();
            try {
                ExceptionLogger.dispatchLog(source, message, tag, throwable, null, null, true, false, false);
            } catch (Throwable ignored) {
            }
        }
    }
}
