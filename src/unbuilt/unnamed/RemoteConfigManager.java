/*
 * Keeps the dependencies of one remote config namespace and builds a fetch handler from them,
 * sharing its pendingUpdates set with that handler. Turning updates on or off is forwarded to the
 * handler, and turning them off also calls the handler's Yyyyyy() when pendingUpdates is not
 * empty. Both methods lock on this instance, so these calls are serialized.
 */
package unnamed;

import android.content.Context;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;

public class RemoteConfigManager {

    private final Context context;
    private final AbtComponent abt;
    private final AnalyticsComponent analytics;
    private final com.google.firebase.remoteconfig.internal.Yyyyyyyyyyyyyyyyyyyyyyyyyyyyyyy defaultsCache;
    private final com.google.firebase.remoteconfig.internal.Yyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyy settingsCache;
    private final String namespace;
    private final com.google.firebase.remoteconfig.internal.Yyyyyyyyyyyyyyyyyyyyyyyyyyyyy configFetcher;
    private final ScheduledExecutorService executor;
    /**
     * This class only reads the set; the same instance is handed to fetchHandler in the
     * constructor.
     */
    private final Set pendingUpdates = new LinkedHashSet();
    private final com.google.firebase.remoteconfig.internal.Yyyyyyyyyyyyyyyyyyyyyyyyyyyyyy fetchHandler;

    public RemoteConfigManager(AbtComponent abt, AnalyticsComponent analytics,
                               com.google.firebase.remoteconfig.internal.Yyyyyyyyyyyyyyyyyyyyyyyyyyyyyyy defaultsCache,
                               com.google.firebase.remoteconfig.internal.Yyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyy settingsCache,
                               Context context, String namespace,
                               com.google.firebase.remoteconfig.internal.Yyyyyyyyyyyyyyyyyyyyyyyyyyyyy configFetcher,
                               ScheduledExecutorService executor) {
        // Field initializers run before the constructor body, so pendingUpdates already exists
        // when it is passed here.
        this.fetchHandler = new com.google.firebase.remoteconfig.internal.Yyyyyyyyyyyyyyyyyyyyyyyyyyyyyy(
                abt, analytics, defaultsCache, settingsCache, context, namespace, pendingUpdates, configFetcher, executor);
        this.abt = abt;
        this.defaultsCache = defaultsCache;
        this.analytics = analytics;
        this.settingsCache = settingsCache;
        this.context = context;
        this.namespace = namespace;
        this.configFetcher = configFetcher;
        this.executor = executor;
    }

    /**
     * The lock is reentrant, so the call from synchronized setUpdatesEnabled does not block.
     */
    private synchronized void flushPendingUpdates() {
        if (!pendingUpdates.isEmpty()) {
            fetchHandler.Yyyyyy();
        }
    }

    public synchronized void setUpdatesEnabled(boolean enabled) {
        fetchHandler.Yyyyyyyyy(enabled);
        // Only disabling triggers the flush; enabling just forwards the flag.
        if (!enabled) {
            flushPendingUpdates();
        }
    }
}
