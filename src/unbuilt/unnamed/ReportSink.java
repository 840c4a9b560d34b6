/*
 * Declares what a reporting backend must provide: logging events, timings, requests and samples
 * under string keys; Integer and boolean settings per key; tags and error reports; and lifecycle
 * calls such as flush, clear, stop and release. Only the contract is declared, so the order and
 * effect of calls depend on each implementing class.
 */
package unnamed;

import java.util.List;

public interface ReportSink {
    void logEvent(String key, Placement2 placement);

    void logTiming(String key, long value);

    void logRequest(String key, TriggerEvent triggerEvent, String label, List items, String extra, Subscriber subscriber);

    void logSample(String key, long firstValue, long secondValue, float fraction);

    void setMaxRetries(String key, Integer value);

    void setTimeout(String key, Integer value);

    void setPriority(String key, Integer value);

    void setSampleRate(String key, Integer value);

    void addListener(ListenerEvent listenerEvent);

    void setTag(String key, String value);

    void reportError(Event event);

    void flush();

    void log(String message);

    void logPair(String key, String value);

    void setEnabled(String key, boolean enabled);

    void clear();

    void remove(String key);

    void rename(String first, String second);

    void stop();

    void ignore(String key);

    void release();

    void unregister(String key);
}
