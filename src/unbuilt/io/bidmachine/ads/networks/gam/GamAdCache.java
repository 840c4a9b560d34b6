/*
 * Keeps a per-format cache of preloaded GAM ad entries ordered by price, and lets network ad units
 * reserve them. scheduleLoad compares the format's entry count with its configured cache size and
 * hands a LoadTask to PreloadExecutor, which runs at most one pending task per format. The task
 * tries the format's configs in price order and blocks on each load; a loaded entry joins entries,
 * and any other result destroys and removes it. acquireAd reserves the first unreserved entry
 * whose ad unit id matches, and finishEntry either drops the entry or only frees its reservations.
 * Where both locks are held, entriesLock is always taken before reservedLock.
 */
package io.bidmachine.ads.networks.gam;

import android.content.Context;

import io.bidmachine.AdsFormat;
import io.bidmachine.NetworkAdUnit;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import unnamed.AdError2;
import unnamed.AdLoadListener;
import unnamed.AdRequestConfig;
import unnamed.FormatSettings;
import unnamed.LogTag;
import unnamed.Logger3;
import unnamed.ResultSource3;

public class GamAdCache {

    /**
     * Runs load tasks in the background, allowing at most one pending load per AdsFormat.
     */
    private static class PreloadExecutor {
        private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
        /**
         * Keeps the pool between 2 and 4 threads: 8 CPUs give min(7, 4) = 4; 2 CPUs give min(1, 4)
         * = 1, raised to 2.
         */
        private static final int POOL_SIZE = Math.max(2, Math.min(CPU_COUNT - 1, 4));

        private final ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(POOL_SIZE);
        /**
         * Pending load tasks per format.
         * Structure: format → (requestId → Future)
         */
        private final Map<AdsFormat, Map<String, Future<?>>> pendingLoads = new EnumMap<>(AdsFormat.class);
        /**
         * Guards pendingLoads and all of its inner maps.
         */
        private final Object pendingLock = new Object();

        public PreloadExecutor() {
        }

        /**
         * Submits the task unless a load for the same format is still pending.
         */
        private void startLoad(AdsFormat format, LoadTask task) {
            // Any failure to submit is swallowed, so scheduleLoad still returns true even when no
            // task was queued.
            try {
                synchronized (pendingLock) {
                    Map<String, Future<?>> pendingMap = pendingLoads.get(format);
                    // A non-empty map means a task for this format is still queued or running; the
                    // new task is dropped.
                    if (pendingMap != null && !pendingMap.isEmpty()) {
                        return;
                    }
                    // LoadTask.run catches every Throwable, so removeFuture is reached after each
                    // run and the format is freed for the next load.
                    Future<?> future = scheduler.submit(() -> {
                        task.run();
                        removeFuture(format, task.requestId);
                    });
                    if (pendingMap == null) {
                        pendingMap = new HashMap<>();
                        pendingLoads.put(format, pendingMap);
                    }
                    // The put happens before the lock is released, and removeFuture needs the same
                    // lock, so a task that finishes instantly still removes its future after it
                    // was added.
                    pendingMap.put(task.requestId, future);
                }
            } catch (Throwable ignore) {
            }
        }

        private void removeFuture(AdsFormat format, String requestId) {
            synchronized (pendingLock) {
                Map<String, Future<?>> pendingMap = pendingLoads.get(format);
                if (pendingMap != null) {
                    pendingMap.remove(requestId);
                }
            }
        }

    }

    /**
     * Background task that tries the configs of one format in order until an ad loads.
     */
    private static class LoadTask implements Runnable {
        /**
         * Unique per task; it is the key under which the task's future is stored and later
         * removed.
         */
        private final String requestId = UUID.randomUUID().toString();
        private final GamAdCache cache;
        private final FormatSettings settings;
        /**
         * Pause after a config fails to load before the next config is tried; scheduleLoad passes
         * 500.
         */
        private final int delayMillis;

        private LoadTask(GamAdCache cache, FormatSettings settings, int delayMillis) {
            this.cache = cache;
            this.settings = settings;
            this.delayMillis = delayMillis;
        }

        @Override
        public void run() {
            try {
                // Iterate over a copy of the config list.
                List<AdRequestConfig> configs = new ArrayList<>(settings.getConfigs());
                // The constructor sorted the configs by descending price, so the first config that
                // loads is the highest-priced one that succeeds.
                for (AdRequestConfig config : configs) {
                    CachedGamAd adEntry = cache.provider.createAd(cache, settings.getAdsFormat(), config);
                    // A config the provider cannot turn into an entry is skipped without the
                    // delay.
                    if (adEntry == null) {
                        continue;
                    }
                    boolean loaded = loadEntry(adEntry);
                    if (!loaded) {
                        // An interrupt here throws into the catch below and ends the task without
                        // trying the remaining configs.
                        Thread.sleep(delayMillis);
                    } else {
                        // Only one entry is loaded per task; filling the cache up to its size
                        // needs further scheduleLoad calls.
                        return;
                    }
                }
            } catch (Throwable e) {
            }
        }

        /**
         * Blocks until the load finishes or times out; a loaded entry is added to the cache,
         * any other outcome destroys the entry and removes it.
         */
        private boolean loadEntry(CachedGamAd adEntry) {
            CountDownLatch countDownLatch = new CountDownLatch(1);
            try {
                // Which callback fires does not matter; the result is read from isLoaded() once
                // the latch opens or the wait times out.
                adEntry.load(cache.context, new LatchListener(countDownLatch));
                // Waits at most a minute, so a load whose callbacks never fire ends as not loaded
                // and frees this worker thread and the format's pending load.
                countDownLatch.await(60, TimeUnit.SECONDS);
            } catch (Throwable t) {
                countDownLatch.countDown();
            }
            // An entry that times out is destroyed here even if its load would have finished
            // later.
            if (adEntry.isLoaded()) {
                cache.addEntry(adEntry);
                return true;
            } else {
                cache.releaseEntry(adEntry);
                return false;
            }
        }

        /**
         * A minimal AdLoadListener that just counts down a latch; the caller
         * inspects isLoaded() afterwards.
         */
        private static class LatchListener implements AdLoadListener {
            private final CountDownLatch latch;

            private LatchListener(CountDownLatch latch) {
                this.latch = latch;
            }

            @Override
            public void onLoaded(CachedGamAd adEntry) {
                latch.countDown();
            }

            @Override
            public void onLoadFailed(CachedGamAd adEntry, AdError2 error) {
                latch.countDown();
            }
        }
    }

    /**
     * LogTag for this cache's debug messages, named after the cache with "Loader" appended.
     */
    private final LogTag loader;
    private final ResultSource3 provider;
    private final Context context;
    private final String name;
    private final String key;
    private final long expirationTime;
    /**
     * Holds only formats with a non-empty config list, so scheduleLoad rejects every other format.
     */
    private final Map<AdsFormat, FormatSettings> formatSettings;

    /**
     * Kept sorted by descending price; read and changed only under entriesLock.
     */
    final List<CachedGamAd> entries;
    /**
     * Maps a network ad unit to the entry it reserved; being a WeakHashMap, a reservation
     * disappears once its unit is garbage-collected. Guarded by reservedLock.
     */
    final Map<NetworkAdUnit, CachedGamAd> reservedUnits;

    private final Object entriesLock;
    private final Object reservedLock;

    private final PreloadExecutor executor;

    GamAdCache(Context context,
               ResultSource3 provider,
               String name,
               Map<AdsFormat, FormatSettings> formatSettings,
               String key,
               long expirationTime) {
        this.loader = new LogTag(name + "Loader");
        this.context = context;
        this.provider = provider;
        this.name = name;
        this.formatSettings = new HashMap<>();
        this.key = key;
        this.expirationTime = expirationTime;
        this.executor = new PreloadExecutor();
        this.entries = new ArrayList<>();
        this.reservedUnits = new WeakHashMap<>();
        this.entriesLock = new Object();
        this.reservedLock = new Object();

        for (AdsFormat format : AdsFormat.values()) {
            FormatSettings settings = formatSettings.get(format);
            if (settings == null || settings.getConfigs().isEmpty()) {
                continue;
            }
            // Sorts the list returned by getConfigs() in place, which is the list LoadTask copies
            // later.
            sortByPriority(settings.getConfigs());
            // Keyed by the format the settings report, not by the key they were found under.
            this.formatSettings.put(settings.getAdsFormat(), settings);
        }
    }

    private void sortByPriority(List<AdRequestConfig> configs) {
        // The negated comparison sorts in descending order: prices 1.5 and 3.0 end up as 3.0, 1.5.
        Collections.sort(configs, (left, right) -> -Float.compare(left.getPrice(), right.getPrice()));
    }

    /**
     * Removes the given entry from the cache (entries list) and unreserves it
     * if it was reserved.
     *
     * @param entry ad entry to remove
     */
    private void removeFromCache(CachedGamAd entry) {
        synchronized (entriesLock) {
            // Logs only when the entry was actually present, but the reservation is released
            // either way.
            if (entries.remove(entry)) {
                Logger3.debug(loader, () -> String.format("removeFromCaches (%s)", entry));
            }
            unreserveEntry(entry);
        }
    }

    private int countEntries(FormatSettings settings) {
        synchronized (entriesLock) {
            int count = 0;
            for (CachedGamAd item : entries) {
                if (item.getAdsFormat() == settings.getAdsFormat()) {
                    count++;
                }
            }
            return count;
        }
    }

    private void releaseEntry(CachedGamAd entry) {
        try {
            // A failing destroy is ignored so that the entry is still removed from the cache.
            entry.destroy();
        } catch (Throwable ignore) {
        }
        removeEntry(entry);
    }

    // -------------------------------------------------------------------------
    // Entry / reserved-unit lifecycle
    // -------------------------------------------------------------------------

    void unreserveEntry(CachedGamAd entry) {
        synchronized (reservedLock) {
            // Units are collected first because unreserveAd removes from reservedUnits, which
            // cannot be changed while its entry set is being iterated.
            List<NetworkAdUnit> adUnits = new ArrayList<>();
            for (Map.Entry<NetworkAdUnit, CachedGamAd> item : reservedUnits.entrySet()) {
                if (item.getValue().equals(entry)) {
                    adUnits.add(item.getKey());
                }
            }
            for (NetworkAdUnit adUnit : adUnits) {
                unreserveAd(adUnit);
            }
        }
    }

    void unreserveAd(NetworkAdUnit adUnit) {
        synchronized (reservedLock) {
            Logger3.debug(loader,
                    () -> String.format("unReserveGAMAd (networkAdUnitId - %s)", adUnit.getId()));
            reservedUnits.remove(adUnit);
        }
    }

    void addEntry(CachedGamAd entry) {
        synchronized (entriesLock) {
            if (entries.contains(entry)) {
                return;
            }
            entries.add(entry);
            // Collections.sort is stable, so entries with equal prices keep the order in which
            // they were added.
            Collections.sort(entries, (left, right) -> -Float.compare(left.getPrice(), right.getPrice()));
        }
    }

    /**
     * The format argument is matched against each entry's ad unit id. Because entriesLock is held
     * across finding and reserving, two acquireAd calls cannot reserve the same entry; null means
     * no free match.
     */
    AdRequestConfig acquireAd(NetworkAdUnit unit, String format) {
        synchronized (entriesLock) {
            CachedGamAd cacheEntry = findEntry(format);
            if (cacheEntry == null) {
                return null;
            }
            reserveAd(unit, cacheEntry);
            return cacheEntry.getConfig();
        }
    }

    void reserveAd(NetworkAdUnit unit, CachedGamAd entry) {
        synchronized (reservedLock) {
            Logger3.debug(loader, () -> String.format("reserveGAMAd (networkAdUnitId - %s, %s)", unit.getId(), entry));
            // A unit holds one reservation; reserving again replaces its earlier entry.
            reservedUnits.put(unit, entry);
        }
    }

    void removeEntry(CachedGamAd entry) {
        removeFromCache(entry);
    }

    /**
     * With replaceBidder the entry is invalidated and dropped from the cache; otherwise it stays
     * cached and only its reservations are freed, so it can be acquired again.
     */
    void finishEntry(CachedGamAd entry, boolean replaceBidder) {
        if (replaceBidder) {
            entry.invalidate();
            removeFromCache(entry);
        } else {
            unreserveEntry(entry);
        }
    }


    boolean scheduleLoad(AdsFormat adsFormat) {
        FormatSettings settings = formatSettings.get(adsFormat);
        if (settings == null) {
            return false;
        }
        int availableCount = countEntries(settings);
        // Reserved entries count toward the limit: with a cache size of 2 and two entries, one of
        // them reserved, no load is scheduled.
        if (availableCount >= settings.getCacheSize()) {
            return false;
        }
        executor.startLoad(adsFormat, new LoadTask(this, settings, 500));
        return true;
    }

    /**
     * Ignores each result; unconfigured or full formats are skipped by scheduleLoad.
     */
    void scheduleAll() {
        for (AdsFormat adsFormat : AdsFormat.values()) {
            scheduleLoad(adsFormat);
        }
    }

    boolean isReserved(CachedGamAd entry) {
        synchronized (reservedLock) {
            // containsValue scans every reservation and compares with equals.
            return reservedUnits.containsValue(entry);
        }
    }

    CachedGamAd getReservedEntry(NetworkAdUnit unit) {
        synchronized (reservedLock) {
            return reservedUnits.get(unit);
        }
    }

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public long getExpirationTime() {
        return expirationTime;
    }


    /**
     * Entries are in descending price order, so the first unreserved entry with a matching ad unit
     * id is the highest-priced one available.
     */
    CachedGamAd findEntry(String format) {
        synchronized (entriesLock) {
            for (CachedGamAd entry : entries) {
                if (!entry.getAdUnitId().equals(format)) {
                    continue;
                }
                if (!isReserved(entry)) {
                    return entry;
                }
            }
        }
        return null;
    }
}
