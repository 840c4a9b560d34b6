/*
 * Holds the SDK's process-wide state as one lazily created singleton and runs initialization once
 * per process. The public entry is init: it validates its input and queues the callback. It claims
 * the initializing flag, binds the application context and session components, and then runs
 * initializeSdk on a worker thread. That worker ends in notifyInitFinished, which drains the
 * queued callbacks on the main thread. The SessionInitializer reports server results through
 * InitRequestCallback, and handleInitResponse copies the response into static settings, the event
 * map, timeouts and per-context stores. The getters expose the shared parameter objects that the
 * rest of the SDK reads.
 */
package io.bidmachine;

import android.content.Context;
import android.text.TextUtils;

import io.bidmachine.iab.mraid.MraidScript;
import io.bidmachine.protobuf.AdCachePlacementControl;
import io.bidmachine.protobuf.AdNetwork;
import io.bidmachine.protobuf.InitResponse;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.AnalyticsBootstrap;
import unnamed.AppUtils2;
import unnamed.CacheSizer;
import unnamed.ContextBinder;
import unnamed.DeviceIdProvider;
import unnamed.EventConfigurer;
import unnamed.InstallTimeReader;
import unnamed.LogEvent;
import unnamed.LogFormatter;
import unnamed.Logger3;
import unnamed.MetricsCollector;
import unnamed.MraidScriptLoader;
import unnamed.NetworkManager;
import unnamed.NoopCallback;
import unnamed.RestrictionLevel;
import unnamed.RestrictionMapper;
import unnamed.SessionConfig;
import unnamed.UserAgentSource;
import unnamed.ZoneDataStore;

final class SdkInitializer {

    /**
     * Static guard so startOnce launches its two background tasks once per process, however many
     * times init is called.
     */
    private static final AtomicBoolean initStarted = new AtomicBoolean(false);

    // Prefixes every log message while test mode is on.
    static {
        // The formatter calls getInstance each time a message is formatted, so the prefix follows
        // the current testMode value, and the first log line can itself create the singleton.
        Logger3.install(new LogFormatter("BidMachineLog") {
            @Override
            protected String formatMessage(Object componentType, String eventType, LogEvent level, Throwable message) {
                String baseMessage = super.formatMessage(componentType, eventType, level, message);
                return getInstance().isTestMode() ? "(TEST MODE) " + baseMessage : baseMessage;
            }
        });
    }

    /**
     * Callbacks queued while initialization is pending; the concurrent set lets init add entries
     * while notifyInitFinished iterates and removes them.
     */
    private final Set<InitializationCallback> initCallbacks = new CopyOnWriteArraySet<>();
    private final AtomicBoolean initializing = new AtomicBoolean(false);
    private final AtomicBoolean initialized = new AtomicBoolean(false);

    private final ZoneDataStore dataStore = new ZoneDataStore();
    private final NetworkManager networkManager = new NetworkManagerImpl(dataStore);

    private final MetricsCollector metricsCollector = new MetricsCollector();
    /**
     * The params start with one floor of 0.01 under a random UUID key, so every instance begins
     * with a single generated entry.
     */
    private final PriceFloorParams priceFloorParams = new PriceFloorParams()
            .addPriceFloor_3(UUID.randomUUID().toString(), 0.01);

    private final AppParams appParams = new AppParams(new AppParamsSource());
    private final DeviceParams deviceParams = new DeviceParams(new DeviceConnectionParams());
    private final EventTracker eventTracker = new EventTracker();
    private final SessionListenerRegistry sessionListeners = new SessionListenerRegistryImpl();
    /**
     * Keyed by TrackEventType and rebuilt from scratch on each handleInitResponse; getTrackEvents
     * returns null for a type the response did not list.
     */
    private final Map trackEventsMap = new EnumMap<>(TrackEventType.class);
    private final List<AdRequest.AdRequestListener> adRequestListeners = new CopyOnWriteArrayList<>();
    private final AppKeyHolder appKeyHolder = new AppKeyHolder();
    private final DeviceIdProvider deviceIdProvider = new DeviceIdProvider();
    private final SessionStore sessionStore = new SessionStore();
    private final BidMachineAssetCacheInitializer assetCacheInitializer =
            new BidMachineAssetCacheInitializer();
    private final InstallInfoProvider installInfoProvider = new InstallInfoProvider();

    private boolean testMode;
    private String sourceId;

    private TargetingParams targetingParams = new TargetingParams();

    private CustomParams customParams = new CustomParams();

    private Publisher publisher;

    /**
     * Both timeouts stay 0 until handleInitResponse copies the server values in.
     */
    int adRequestTmax = 0;
    private int networksLoadingTimeout = 0;
    /**
     * 0 means "not read yet" for the lazy getters getStartTime and getFirstLaunchTime.
     */
    long startTime = 0;
    long installTime = 0;

    Context appContext;
    SessionInitializer bidManager;
    /**
     * One callback instance is shared with every SessionInitializer built by init, and it writes
     * server results back into this object.
     */
    private final SessionInitializer.InitCallback sessionCallback = new InitRequestCallback();

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed object
     * to other threads.
     */
    private static volatile SdkInitializer instance;


    private static void startCaching(Context context) {
        SessionStore.prepareCache(context);
    }

    private static void startBackgroundTasks(Context context) {
        BackgroundTasks.startBackground(context);
    }

    /**
     * Runs on a worker thread after init has set appContext and bidManager, so bidManager is
     * non-null here. The steps run in order: local stores are loaded and bidManager flushed,
     * networks are started without a listener, and then notifyInitFinished releases waiting
     * callbacks before bidManager.reset. Any throwable clears only the initializing flag. Queued
     * callbacks stay in the set and initialized stays false, so a later init call can claim the
     * flag and retry.
     */
    private void initializeSdk(Context context) {
        try {
            Debugger.setup(context);
            metricsCollector.initialize(InstallTimeReader.read(context));
            sessionListeners.initialize(context);
            appKeyHolder.load(context);
            bidManager.flush();
            getStartTime(context);
            installInfoProvider.initialize(context);
            initNetworks(context, null);
            notifyInitFinished();
            bidManager.reset();
            AnalyticsBootstrap.start();
        } catch (Throwable throwable) {
            Logger3.error(throwable);
            initializing.set(false);
        }
    }

    static SdkInitializer getInstance() {
        // Reading the volatile field once into a local avoids a second volatile read on the common
        // path where the instance already exists.
        SdkInitializer localInstance = instance;
        if (localInstance == null) {
            synchronized (SdkInitializer.class) {
                localInstance = instance;
                if (localInstance == null) {
                    instance = localInstance = new SdkInitializer();
                }
            }
        }
        return localInstance;
    }


    /**
     * Called only when appContext is non-null (see handleInitResponse). It persists the session
     * data, configures the asset cache and device-id TTL from the response, and applies the
     * restriction level. A STRICT level also triggers ConfigStore.init.
     */
    private void applyInitResponse(
            String sessionId,
            InitResponse response,
            String sessionKey,
            RestrictionLevel level,
            Context context
    ) {
        sessionStore.store(context, sessionId, response, sessionKey);
        assetCacheInitializer.configure(context, response);
        deviceIdProvider.setTtlSessions(context, response.getBmifvTtlSessions());
        ConfigStore.applyRestriction(context, level);
        if (level == RestrictionLevel.STRICT) {
            startCachingTasks(context);
        }
    }

    private static void invokeCallback(InitializationCallback callback) {
        if (callback == null) return;
        // The main-thread hop means callers never get onInitialized synchronously, even when init
        // finds the SDK already initialized.
        AppUtils2.runOnMainThread(callback::onInitialized);
    }

    private void startCachingTasks(Context context) {
        ConfigStore.init(context, null);
    }

    static void startOnce(Context context) {
        // compareAndSet lets only the first caller through, even under concurrent calls; each task
        // runs on its own background thread with no ordering between them.
        if (!initStarted.compareAndSet(false, true)) return;
        AppUtils2.runOnBackgroundThread(() -> startBackgroundTasks(context));
        AppUtils2.runOnBackgroundThread(() -> startCaching(context));
    }

    long getStartTime(Context context) {
        // The cached value is reused only when non-zero; if the stored start time reads back as 0,
        // every call reads the store again.
        if (startTime != 0) return startTime;
        return startTime = ConfigStore.readStartTime(context);
    }

    String getDeviceId(Context context) {
        return deviceIdProvider.getId(context);
    }

    String getAppKey() {
        return appKeyHolder.getAppKey();
    }

    DeviceParams getDeviceParams() {
        return deviceParams;
    }

    AppParams getAppParams() {
        return appParams;
    }

    Context getContext() {
        return appContext;
    }

    List<AdRequest.AdRequestListener> getAdRequestListeners() {
        return adRequestListeners;
    }

    long getLaunchTime(Context context) {
        return ConfigStore.readLaunchTime(context);
    }

    void removeAdRequestListener(final AdRequest.AdRequestListener listener) {
        if (listener == null) {
            return;
        }
        // Removing a listener that was never added is a no-op; null is ignored rather than passed
        // to the list.
        adRequestListeners.remove(listener);
    }

    SessionConfig getConfig(Context context) {
        return getSessionConfig(ConfigStore.readRestrictionLevel(context));
    }

    void setTestMode(boolean testMode) {
        this.testMode = testMode;
    }

    /**
     * initialized is set before initializing is cleared, so isBusy stays true throughout.
     * Callbacks run on the main thread and each is removed from the set before it is invoked, so
     * each queued callback fires once.
     */
    void notifyInitFinished() {
        Logger3.info("Notify initialization finished");
        // The loop below iterates a snapshot, so a callback added after it starts is missed here.
        // Setting initialized first guarantees that init's re-check after adding will see true and
        // fire that callback itself.
        initialized.set(true);
        initializing.set(false);
        for (InitializationCallback callback : initCallbacks) {
            // remove returns true for only one of the racing removers (this loop or init), which
            // prevents a double invocation.
            if (initCallbacks.remove(callback)) {
                invokeCallback(callback);
            }
        }
    }

    /**
     * Called for both success and failure results, so a failed init response still updates the
     * endpoint, event tables, timeouts and cache limits. Everything up to the restriction mapping
     * is static or instance state; only the final step needs a context and is skipped when
     * appContext is null.
     */
    void handleInitResponse(
            String sessionId,
            InitResponse response,
            String sessionKey
    ) {
        UrlProvider.setAuctionUrlFromInit(response.getEndpoint());

        trackEventsMap.clear();
        EventConfigurer.setEvents(trackEventsMap, response.getEventList());
        dataStore.setEventConfiguration(response.getEventConfiguration());

        SessionManager.get().setSessionResetAfter(response.getSessionResetAfter());

        adRequestTmax = response.getAdRequestTmax();
        networksLoadingTimeout = response.getAdNetworksLoadingTimeout();

        ShowSettings.setShowWithoutInternet(response.getShowWithoutInternet());
        TokenSettings.setTokenConfigurations(response.getTokenConfigurationsList());

        // The map from a protobuf getter is normally non-null; the check only guards the sizing
        // block.
        Map<String, AdCachePlacementControl> controls = response.getAdCachePlacementControlMap();
        if (controls != null) {
            PlacementCacheSettings.apply(controls);

            int maxCache = 0;

            AdCachePlacementControl ictlControl =
                    controls.get(AdsType.Interstitial.getName());

            if (ictlControl != null) {
                maxCache = ictlControl.getMaxCacheSize();
            }

            AdCachePlacementControl rwdControl =
                    controls.get(AdsType.Rewarded.getName());

            if (rwdControl != null) {
                maxCache += rwdControl.getMaxCacheSize();
            }

            // The limit is the sum of the interstitial and rewarded placement sizes. For example,
            // 4 + 3 = 7 exceeds 5, so the size is set to 7; 2 + 3 = 5 leaves the cache size
            // unchanged.
            if (maxCache > 5) {
                CacheSizer.setMaxSize(maxCache);
            }
        }

        // Overwrites the shared MRAID script field on every response, including failure responses.
        MraidScript.script = MraidScriptLoader.load(
                response.getExtras().getInternal(),
                "mraid_js"
        );

        RestrictionLevel level =
                RestrictionMapper.convertRestrictionMode(response.getRestrictionMode());
        AppUtils2.executeIfNotNull(
                appContext,
                context -> applyInitResponse(
                        sessionId,
                        response,
                        sessionKey,
                        level,
                        context
                )
        );
    }

    boolean isTestMode() {
        return testMode;
    }

    void setTargetingParams(TargetingParams targetingParams) {
        // A null argument resets targeting to empty parameters, so getTargetingParams never
        // returns null.
        this.targetingParams = (targetingParams != null) ? targetingParams : new TargetingParams();
    }

    boolean isInitialized() {
        return initialized.get();
    }

    void setPublisher(Publisher publisher) {
        this.publisher = publisher;
    }

    boolean isInitializing() {
        return initializing.get();
    }

    boolean isBusy() {
        // True from the moment init claims the flag onward, because notifyInitFinished sets
        // initialized before clearing initializing.
        return isInitializing() || isInitialized();
    }

    void addAdRequestListener(final AdRequest.AdRequestListener listener) {
        if (listener == null) {
            return;
        }
        adRequestListeners.add(listener);
    }

    TargetingParams getTargetingParams() {
        return targetingParams;
    }

    void registerNetworks(Context context, List<AdNetwork> networks) {
        // A null list is ignored; each network is registered in list order against the given
        // context.
        if (networks != null) {
            for (AdNetwork network : networks) {
                NetworkRegistry.registerInitNetwork(context, network);
            }
        }
    }

    NetworkManager getNetworkManager() {
        return networkManager;
    }

    /**
     * A null context or an empty source id only logs and returns, and the callback is neither
     * queued nor invoked. An already initialized SDK invokes the callback at once without those
     * checks.
     */
    void init(Context context, String sourceId, InitializationCallback callback) {
        startOnce(context);
        if (isInitialized()) {
            invokeCallback(callback);
            return;
        }
        if (context == null) {
            Logger3.info("Initialization fail: Context is not provided");
            return;
        }
        if (TextUtils.isEmpty(sourceId)) {
            Logger3.info("Initialization fail: Source id is not provided");
            return;
        }
        if(callback != null) {
            initCallbacks.add(callback);
        }
        // Re-check after queuing: if a run finished between the first check and the add, its drain
        // loop may have missed this callback, so it is fired here.
        if (isInitialized()) {
            if (initCallbacks.remove(callback)) {
                invokeCallback(callback);
            }
            return;
        }
        // Only one caller wins the flag; losers return with their callback queued, and the running
        // initialization fires it when it finishes.
        if (!initializing.compareAndSet(false, true)) return;
        // A run that finished since the check above leaves nothing to do.
        if (isInitialized()) {
            initializing.set(false);
            if (initCallbacks.remove(callback)) {
                invokeCallback(callback);
            }
            return;
        }
        Context applicationContext = context.getApplicationContext();
        // The application context is stored rather than the caller's context, so a short-lived
        // context is not retained by the singleton.
        appContext = applicationContext;
        this.sourceId = sourceId;
        deviceIdProvider.bind(applicationContext);
        SessionManager sessionManager = SessionManager.get();
        sessionManager.addObserver(deviceIdProvider);
        sessionManager.attachContext(applicationContext);
        sessionManager.resume();
        ContextBinder.bind(applicationContext);
        UserAgentManager.initialize(context);
        NoopCallback.setCallback(new UserAgentProvider(applicationContext));
        bidManager = new SessionInitializer(applicationContext, sourceId, sessionCallback);
        // Everything above runs on the caller's thread before the worker starts; bidManager must
        // be assigned first because initializeSdk calls flush and reset on it.
        AppUtils2.runOnWorkerThread(() -> initializeSdk(applicationContext));
    }

    public EventTracker getEventTracker() {
        return eventTracker;
    }

    /**
     * Core networks are registered before the asynchronous initialization starts, so they are
     * included in it; the listener may be null, as initializeSdk passes.
     */
    void initNetworks(Context context, NetworkRegistry.NetworkInitListener listener) {
        NetworkRegistry.registerCoreNetworks();
        NetworkRegistry.initializeNetworksAsync(context, listener);
    }


    String getSourceId() {
        return sourceId;
    }

    int getAdRequestTmax() {
        return adRequestTmax;
    }

    SessionConfig getSessionConfig(RestrictionLevel restrictionLevel) {
        // The config is computed for the current session id, so results change when SessionManager
        // starts a new session.
        return metricsCollector.get(SessionManager.get().getSessionId(), restrictionLevel);
    }


    Publisher getPublisher() {
        return publisher;
    }

    List getTrackEvents(TrackEventType type) {
        return (List) trackEventsMap.get(type);
    }

    MetricsCollector getMetricsCollector() {
        return metricsCollector;
    }

    InitializationParams getInitializationParams() {
        // Always uses the STRICT level, regardless of the restriction level stored for the app.
        SessionConfig config = getSessionConfig(RestrictionLevel.STRICT);
        return new InitializationParamsImpl(targetingParams, config.getSessionConfigData());
    }

    PriceFloorParams getPriceFloorParams() {
        return priceFloorParams;
    }

    long getFirstLaunchTime(Context context) {
        if (installTime != 0) return installTime;
        return installTime = ConfigStore.readFirstLaunchTime(context);
    }

    int getNetworksLoadingTimeout() {
        return networksLoadingTimeout;
    }

    InstallInfoProvider getInstallInfoProvider() {
        return installInfoProvider;
    }

    /**
     * Keeps only the application context, so a provider built from an activity does not hold on to
     * that activity; each request delegates to UserAgentManager.
     */
    static class UserAgentProvider implements UserAgentSource {

        private final Context applicationContext;

        public UserAgentProvider(Context context) {
            this.applicationContext = context.getApplicationContext();
        }

        @Override
        public String getUserAgent() {
            return UserAgentManager.getUserAgent(applicationContext);
        }
    }

    /**
     * Non-static, so it reads and writes the enclosing singleton's fields directly.
     */
    private class InitRequestCallback implements SessionInitializer.InitCallback {

        @Override
        public void onNetworksLoaded(SessionInitializer.SessionResult result) {
            Context context = appContext;
            if (context == null) return;
            registerNetworks(context, result.getResponse().getAdNetworksList());
        }

        @Override
        public void onSuccess(SessionInitializer.SessionResult result) {
            // Global settings are applied before the context check, so they still take effect if
            // appContext is null; extras and network registration need the context.
            InitResponse response = result.getResponse();
            handleInitResponse(
                    SessionManager.get().getSessionId(),
                    response,
                    result.getSessionKey()
            );
            Context context = appContext;
            if (context == null) return;
            ExtraParamsManager.get().setExtras(context, response.getExtras());
            registerNetworks(context, response.getAdNetworksList());
        }

        @Override
        public void onFailure(SessionInitializer.SessionResult result) {
            handleInitResponse(
                    SessionManager.get().getSessionId(),
                    result.getResponse(),
                    result.getSessionKey()
            );
        }
    }

}
