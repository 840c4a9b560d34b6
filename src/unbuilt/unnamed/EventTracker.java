/*
 * Reports ad tracking events. track builds a key from the trace and ad ids and may drop repeats,
 * then keeps a random share set by getSamplingPercent. For each kept event it builds a JSON
 * payload, lets every registered listener merge in extra fields, and hands the payload to the
 * reporter. sentKeys is guarded by its own lock, and listeners is copied before it is iterated.
 */
package unnamed;

import android.os.Handler;
import android.text.TextUtils;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.HashSet;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public final class EventTracker {

    public static final String LOG_TAG = StringFog.decrypt("", "");
    /**
     * Each listener in this set is asked in track for extra payload fields.
     */
    public final HashSet listeners = new HashSet();
    /**
     * Holds the trace/ad keys already seen. Every call that is not skipped adds its key, even if
     * sampling later drops the event.
     */
    public final HashSet sentKeys = new HashSet();
    public static final String KEY_2 = StringFog.decrypt("", "");
    public static final String KEY_3 = StringFog.decrypt("", "");
    public static final String KEY_4 = StringFog.decrypt("", "");
    public static final String KEY_5 = StringFog.decrypt("", "");
    public static final String KEY_6 = StringFog.decrypt("", "");
    public static final String KEY_7 = StringFog.decrypt("", "");
    public static final String KEY_8 = StringFog.decrypt("", "");
    public final Handler handler;
    public final ConfigSource reporter;
    public ConfigSource2 settings;

    // Skips keys already sent unless forced, then reports only a sampled share of events.
    public final void track(String eventType, String adId, String traceId, String errorText, JSONObject eventArgs, boolean bypassSampling) {
        synchronized (sentKeys) {
            String adKey = traceId + StringFog.decrypt("", "") + adId;
            // A repeated key is skipped only when bypassSampling is false and tracking is reported
            // as disabled; in every other case the event goes on to sampling again.
            if (sentKeys.contains(adKey) && !bypassSampling && !ServiceLocator.get().isTrackingEnabled()) {
                return;
            }
            sentKeys.add(adKey);
        }
        // Math.random()*100 lies in [0,100). With the default of 5 about one call in twenty
        // passes, and at 100 every call passes.
        if (Math.random() * 100.0d < getSamplingPercent()) {
            JSONObject payload = new JSONObject();
            try {
                payload.put(StringFog.decrypt("", ""), eventType);
                payload.put(StringFog.decrypt("", ""), adId);
                payload.put(StringFog.decrypt("", ""), traceId);
                if (!TextUtils.isEmpty(errorText)) {
                    payload.put(StringFog.decrypt("", ""), errorText);
                }
                if (eventArgs != null) {
                    JsonUtils.merge(payload, eventArgs, false);
                }
            } catch (JSONException e) {
                String tag = ConfigSource.TAG;
                ErrorLog.logException(tag, tag, StringFog.decrypt("", ""), e, null, false);
            }
            String eventName = StringFog.decrypt("", "");
            // Iterating a copy lets a listener add or remove listeners during its callback without
            // a ConcurrentModificationException.
            for (Iterator iterator = new HashSet<>(listeners).iterator(); iterator.hasNext();) {
                EventListener listener = (EventListener) iterator.next();
                JSONObject extras = listener.onEvent(eventName, payload);
                if (extras != null) {
                    JsonUtils.merge(payload, extras, false);
                }
            }
            reporter.report(StringFog.decrypt("", ""), payload);
            return;
        }
        // Events outside the sample are only logged and are never reported.
        ErrorLog.logError(LOG_TAG, StringFog.decrypt("", ""));
    }

    public EventTracker(Handler handler, ConfigSource reporter) {
        this.reporter = reporter;
        this.handler = handler;
    }

    // Sampling percentage; 100 when full sampling is on.
    public static double getSamplingPercent() {
        // When fullSampling is set, it overrides the configured percentage.
        if (((SettingsProvider) ServiceLocator.get()).fullSampling) {
            return 100.0d;
        }
        JsonConfigHolder holder = (SettingsProvider) ServiceLocator.get();
        JSONObject config;
        // Only the read of the config reference happens under the holder's lock. The lookup then
        // runs on that snapshot.
        synchronized (holder) {
            config = holder.config;
        }
        // Falls back to 5 percent when the key is missing or its value is not numeric.
        return config.optDouble(StringFog.decrypt("", ""), 5.0d);
    }
}
