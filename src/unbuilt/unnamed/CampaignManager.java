/*
 * Holds campaign collaborators and a list of pending requests, guarding list access with the
 * instance lock. notifyListeners registers every pending request under its placement id, but only
 * while preferences report active. buildAdResult links a creative to the newest stored creative
 * with the same id, and resolveLatestValue picks a version-keyed value from config JSON and caches
 * it on the config. releaseRequests tears down each request's player, listener entry and view,
 * then dispatches a task that clears the requests.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

public final class CampaignManager {
    public CampaignSettings settings;
    public final CampaignConfig config;
    public final EventTracker eventTracker;
    public final RequestStore requestStore;
    public final CampaignPreferences preferences;
    public final Context appContext;
    /**
     * Read through getPendingRequests, which returns a copy so callers iterate a stable snapshot.
     */
    public final ArrayList pendingRequests;

    public CampaignManager(Context context, CampaignConfig config, EventTracker eventTracker, RequestStore requestStore, CampaignPreferences preferences) {
        this.config = config;
        this.eventTracker = eventTracker;
        this.requestStore = requestStore;
        this.preferences = preferences;
        // Keeping the application context means a short-lived context passed in, such as an
        // Activity, is not retained.
        this.appContext = context.getApplicationContext();
        this.pendingRequests = new ArrayList();
    }

    public final synchronized void notifyListeners() {
        if (this.preferences.isActive()) {
            // Iterating a snapshot keeps registration from touching the live list mid-loop.
            ArrayList local = getPendingRequests();
            Iterator i = local.iterator();
            while (i.hasNext()) {
                PendingRequest current = (PendingRequest) i.next();
                CampaignConfig conf = this.config;
                conf.getComponents()
                        .requestRegistry
                        .register(
                                current.request.placement.id,
                                current);
            }
        }
    }

    /**
     * Recursion ends when the stored creative is the same instance (no newer link) or is missing
     * (the nested call returns null). For example, A whose id maps to B, where B maps to itself,
     * gives AdResult(A, AdResult(B, null)).
     */
    public final AdResult buildAdResult(Creative creative) {
        if (creative == null) {
            return null;
        } else {
            Creative latestVersion = (Creative) this.config.getCreatives().get(creative.id);
            AdResult result = new AdResult(creative, latestVersion == creative ? null : buildAdResult(latestVersion));
            return result;
        }
    }

    public final synchronized ArrayList getPendingRequests() {
        ArrayList snapshot;
        if (this.pendingRequests != null) {
            snapshot = new ArrayList(this.pendingRequests);
        } else {
            snapshot = new ArrayList();
        }
        return snapshot;
    }

    public final String resolveLatestValue() {
        String rawValue = this.preferences.getVersion();
        // The version must be non-empty and must differ from both strings returned by
        // StringFog.decrypt; otherwise nothing is resolved.
        boolean isValid = !TextUtils.isEmpty(rawValue)
                && !StringFog.decrypt("", "").equals(rawValue)
                && !StringFog.decrypt("", "").equals(rawValue);
        String result = null;
        if (!isValid) {
            return null;
        }
        CampaignConfig cfg = this.config;
        String notLatestVersion = this.preferences.getVersion();
        // The result is cached on the config, but a null result, or JSON without the key, leaves
        // the cache null, so the lookup repeats on the next call.
        if (cfg.versionedValue == null) {
            JSONObject cb = cfg.json.optJSONObject(CampaignConfig.VERSIONED_VALUES_KEY);
            HashMap map = null;
            if (cb != null) {
                map = new HashMap();
                Iterator keys = cb.keys();
                while (keys.hasNext()) {
                    String k = (String) keys.next();
                    map.put(k, cb.optString(k, null));
                }
            }
            if (map != null) {
                ArrayList keys = new ArrayList(map.keySet());
                // Every key not above the current version overwrites result, so the last match in
                // sorted order wins. With an ascending sort, version 2.5 against keys 1.0, 2.0 and
                // 3.0 yields the value for 2.0.
                Collections.sort(keys, new VersionComparator());
                Iterator keysIt = keys.iterator();
                while (keysIt.hasNext()) {
                    String key = (String) keysIt.next();
                    if (VersionUtils.compareVersions(notLatestVersion, key) >= 0) {
                        result = (String) map.get(key);
                    }
                }
                cfg.versionedValue = result;
            }
        }
        return cfg.versionedValue;
    }

    public final synchronized boolean isReady() {
        return this.preferences.isActive();
    }

    public final void releaseRequests() {
        Iterator iter = this.pendingRequests.iterator();
        while (iter.hasNext()) {
            PendingRequest pending = (PendingRequest) iter.next();
            AdPlayer player = pending.player;
            // Each player receives stop, reset and release tasks, dispatched in that order.
            TaskDispatcher.dispatch(
                    new StopPlayerTask(player));
            player = pending.player;
            TaskDispatcher.dispatch(
                    new ResetPlayerTask(player));
            player = pending.player;
            TaskDispatcher.dispatch(
                    new ReleasePlayerTask(player));

            RegistryEntry closeBtn = pending.registryEntry;
            if (closeBtn != null) {
                ListenerRegistry btnManager = ListenerRegistry.getInstance();
                // Removal locks the shared registry instance.
                synchronized (btnManager) {
                    btnManager.entries
                            .remove(closeBtn);
                }
                pending.registryEntry = null;
            }

            RenderView view = pending.view;
            if (view != null) {
                view.destroy();
                pending.view = null;
            }
            pending.listener = null;
        }
        // The list itself is cleared by a dispatched task, not directly after the loop.
        TaskDispatcher.dispatch(new ClearRequestsTask(this));
    }
}
