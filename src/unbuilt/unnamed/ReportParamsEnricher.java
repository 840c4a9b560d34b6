/*
 * Adds timing, source, format, request-count and user fields to the base enricher's event JSON,
 * and can attach merged device data. The constructor starts a dedicated HandlerThread, and
 * postAsync queues TaskContext jobs on its Handler, so the jobs run one at a time off the caller's
 * thread. postAsync, addDeviceInfo and the clock reads in enrichEvent share the instance lock.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;
import android.text.TextUtils;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A specialized enricher for enriching event data.
 */
public final class ReportParamsEnricher extends BaseEventEnricher {
    public static final String logTag = StringFog.decrypt(
            "",
            ""
    );

    /**
     * Written into each enriched event unchanged.
     */
    public final int formatType;
    public final String sourceName;
    /**
     * Bound to the private thread's Looper, so posted tasks run serially on that thread.
     */
    public final Handler handler;
    /**
     * Starts at 0, and enrichEvent reports 0 as 1.
     */
    public int requestCount;
    public int sessionCount;

    /**
     * Construct a new instance.
     */
    public ReportParamsEnricher(
            Context context,
            SessionSettings sessionConfig,
            int formatType,
            String sourceName,
            long applicationInstallTimeMillis) {

        super(context, sessionConfig, applicationInstallTimeMillis);
        this.formatType = formatType;
        this.requestCount = 0;
        this.sessionCount = 1;
        this.sourceName = sourceName;

        HandlerThread handlerThread = new HandlerThread(
                StringFog.decrypt(
                        "",
                        ""
                )
        );
        // The thread must start before getLooper, which returns null for a thread that has not
        // been started.
        handlerThread.start();
        this.handler = new Handler(handlerThread.getLooper());
    }

    public final synchronized void postAsync(
            String requestType,
            JSONObject userData,
            JSONObject appData,
            boolean includeDeviceInfo,
            ServiceHost session
    ) {
        // Only enqueues the work: the TaskContext gets this enricher and all the arguments, and it
        // runs later on the handler thread.
        handler.post(new TaskContext(this, requestType, userData, appData, includeDeviceInfo, session));
    }


    public final synchronized void addDeviceInfo(JSONObject appData) {
        ReportConfig config = ConfigManager.getInstance().getConfig();
        // Merges four config sections into one object and stores it under a single key of appData.
        JSONObject deviceInfo = JsonMerger.merge(
                config.deviceInfo,
                config.sessionInfo,
                config.appInfo,
                config.userInfo
        );

        try {
            appData.put(StringFog.decrypt("", ""), deviceInfo);
        } catch (JSONException exc) {
            ErrorLog.logError(
                    logTag,
                    logTag,
                    StringFog.decrypt("", ""),
                    exc,
                    null,
                    false
            );
        }
    }

    @Override
    public final JSONObject enrichEvent(
            JSONObject requestData,
            boolean includeUserInfo,
            boolean includeDeviceInfo,
            boolean includeSessionInfo
    ) throws JSONException {
        long currentDate;
        long currentTime;

        // The wall-clock and elapsed-realtime readings are taken together under the lock, so they
        // describe the same moment.
        synchronized (this) {
            String label = ReportConstants.LABEL;
            currentDate = Calendar.getInstance().getTimeInMillis();
            currentTime = SystemClock.elapsedRealtime();
        }

        JSONObject result = super.enrichEvent(
                requestData,
                includeUserInfo,
                includeDeviceInfo,
                includeSessionInfo
        );

        try {
            // optLong yields 0 when the key is missing or not numeric, which skips the conversion
            // below. The key is removed either way.
            long eventTimestamp = result.optLong(EventKeys.timestampKey);
            result.remove(EventKeys.timestampKey);

            long elapsedTime = 0;
            if (eventTimestamp != 0) {
                // Moves the event's wall-clock time onto the elapsed-realtime clock by subtracting
                // the event's age. Example: wall time 10,000 ms, elapsed 4,000 and event at 9,000
                // give an age of 1,000, so elapsedTime is 3,000.
                elapsedTime = currentTime - (currentDate - eventTimestamp);
                // The current readings are stored under their own keys before the event's values
                // replace them.
                result.put(StringFog.decrypt("", ""), currentDate);
                result.put(StringFog.decrypt("", ""), currentTime);
                currentDate = eventTimestamp;
                currentTime = elapsedTime;
            }

            // These hold the current readings, or the event time and its derived elapsed value
            // when the event had a timestamp.
            result.put(StringFog.decrypt("", ""), currentDate);
            result.put(StringFog.decrypt("", ""), currentTime);
            result.put(StringFog.decrypt("", ""), sourceName);
            result.put(StringFog.decrypt("", ""), formatType);
            result.put(StringFog.decrypt("", ""), requestCount == 0 ? 1 : this.requestCount);

            if (ServiceLocator.getInstance().isEnabled()) {
                result.put(StringFog.decrypt("", ""), true);
            }

            // The cast assumes the locator instance is a RemoteConfig. Otherwise
            // ClassCastException escapes, since only JSONException is caught here.
            UserSession iSession = ((RemoteConfig) ServiceLocator.getInstance()).session;
            if (iSession != null) {
                String userId = iSession.getUserId();
                // Null or empty user ids are not written.
                if (!TextUtils.isEmpty(userId)) {
                    result.put(StringFog.decrypt("", ""), userId);
                }
            }

            if (includeDeviceInfo) {
                // Device data is added last, after all the other fields.
                addDeviceInfo(result);
            }
        } catch (JSONException exc) {
            // A failure partway through is logged, and result is still returned with the fields
            // put before the failure.
            ErrorLog.logError(
                    logTag,
                    logTag,
                    StringFog.decrypt("", ""),
                    exc,
                    null,
                    false
            );
        }

        return result;
    }

}
