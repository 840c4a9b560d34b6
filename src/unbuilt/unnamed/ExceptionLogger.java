/*
 * Static helpers that write errors and messages to ErrorLog and forward them to an EventTracker
 * reached through a weak reference. logThrowable calls logThrowableFull, which calls dispatchLog;
 * every entry point catches any Throwable, so a logging failure never reaches the caller.
 * listenerRef has to be set before events can reach a tracker, since while it is null the get()
 * call throws inside the try and the event is dropped.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ironsource.adqualitysdk.sdk.StringFog;
import com.ironsource.adqualitysdk.sdk.i.u27e;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public abstract class ExceptionLogger {

    /**
     * A cleared reference makes get() return null, and tracking is then skipped.
     */
    public static WeakReference<EventTracker> listenerRef;

    public static void logThrowableFull(String tag, String errorMessage, @Nullable Throwable throwable, boolean dumpExceptionsToErrorLog, boolean forceLogPlatformAnalyticsException, boolean isDebugMode) {
        try {
            // In dump mode the message and the throwable become separate ErrorLog entries;
            // otherwise one logError call carries both.
            if (dumpExceptionsToErrorLog) {
                ErrorLog.log(tag, errorMessage, isDebugMode);
                if (throwable != null) {
                    ErrorLog.logError(tag, tag, StringFog.decrypt("", ""), throwable, null, isDebugMode);
                }
            } else {
                ErrorLog.logError(tag, tag, errorMessage, throwable, null, isDebugMode);
            }
            // logPlatformException is passed as false, so dispatchLog adds no second ErrorLog
            // entry here.
            dispatchLog(tag, errorMessage, StringFog.decrypt("", "") + tag, throwable, null, null, false, forceLogPlatformAnalyticsException, isDebugMode);
        } catch (Throwable throwable2) {
            return;
        }
    }

    public static void logThrowable(String tag, String errorMessage, @Nullable Throwable throwable, boolean dumpExceptionsToErrorLog) {
        try {
            // Forcing and debug mode are both off on this path.
            logThrowableFull(tag, errorMessage, throwable, dumpExceptionsToErrorLog, false, false);
        } catch (Throwable th) {
            return;
        }
    }

    public static void dispatchLog(@NonNull String source, @NonNull String eventName, @NonNull String message, @Nullable Throwable th, @Nullable u27e reportedException, @Nullable JSONObject extraJson, boolean logPlatformException, boolean forceLogMetadata, boolean isDebugMode) {
        try {
            String platformInfo;
            // When set, an extra combined ErrorLog entry is written and the tracker gets the
            // message joined with the source instead of the message alone.
            if(logPlatformException){
                platformInfo = message + StringFog.decrypt("", "") + source;
                ErrorLog.logError(source, source, eventName + StringFog.decrypt("", "") + platformInfo + StringFog.decrypt("", ""), th, reportedException, isDebugMode);
            } else {
                platformInfo = message;
            }

            EventTracker eventTracker = listenerRef.get();
            if (eventTracker != null) {
                // A reported exception's toString wins, then a throwable of type u27e's toString,
                // and only otherwise the full stack trace of th.
                String stackTrace = reportedException != null ? reportedException.toString() : th instanceof u27e ? th.toString() : Log.getStackTraceString(th);
                eventTracker.track(source, eventName, platformInfo, stackTrace, extraJson, forceLogMetadata);
            }
        } catch (Throwable th2) {
            return;
        }
    }

    public static void logMessage(@NonNull String tag, @NonNull String description, @Nullable String correlationId, @Nullable String behaviorName) {
        try {
            // Nothing is logged or tracked when correlationId is null or empty.
            if (!TextUtils.isEmpty(correlationId)) {
                String errorMessage = (correlationId + StringFog.decrypt("", "")) + tag;
                ErrorLog.log(tag, StringFog.decrypt("", "") + errorMessage + StringFog.decrypt("", ""), false);
                // behaviorName is appended on its own line only when present.
                ErrorLog.log(tag, description + (behaviorName != null ? "\n".concat(behaviorName) : ""), false);
                EventTracker listener = listenerRef.get();
                if (listener != null) {
                    // behaviorName goes in the slot dispatchLog fills with a stack trace.
                    listener.track(tag, description, errorMessage, behaviorName, null, false);
                }
            }
        } catch (Throwable ignored) {
        }
    }
}
