/*
 * Chooses whether a named configuration is served from the cache or fetched through ConfigLoader,
 * and reports the outcome as Either a Configuration or a ConfigError. loadConfig first returns an
 * unexpired cached entry, then consults configSource. Missing info forces a fetch, disabled info
 * yields a Configuration built from its timestamp, and otherwise a fetch happens only when the
 * info is not older than the cached copy. ConfigLoadHandler turns loader results into that shape
 * by parsing bodies as JSON and mapping failures to Error categories.
 */
package com.smaato.sdk.core.remoteconfig.config;

import com.smaato.sdk.core.util.CurrentTimeProvider;
import com.smaato.sdk.core.util.Either;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.core.util.fi.NullableFunction;

import org.json.JSONException;
import org.json.JSONObject;

final class ConfigManager {

    private final ConfigLoader loader;
    private final CurrentTimeProvider timeProvider;
    private final ConfigCache cache;
    private final NullableFunction<String, ConfigInfo> configSource;

    interface Callback {
        void onResult(Either<Configuration, ConfigError> result);
    }

    ConfigManager(ConfigLoader loader,
                  CurrentTimeProvider timeProvider,
                  ConfigCache cache,
                  NullableFunction<String, ConfigInfo> configSource) {
        this.loader = Objects.requireNonNull(loader);
        this.timeProvider = Objects.requireNonNull(timeProvider);
        this.cache = Objects.requireNonNull(cache);
        this.configSource = Objects.requireNonNull(configSource);
    }

    void loadConfig(String configName, ConfigManager.Callback callback) {
        Objects.requireNonNull(configName);
        Objects.requireNonNull(callback);
        final Configuration cachedConfiguration = cache.get(configName);
        // An unexpired cache entry wins before configSource is even asked.
        if (cachedConfiguration != null && !cachedConfiguration.isExpired()) {
            callback.onResult(Either.left(cachedConfiguration));
            return;
        }

        final ConfigInfo configInfo = configSource.apply(configName);
        if (configInfo == null) {
            fetchAndCache(configName, callback);
            return;
        }

        if (!configInfo.isEnabled()) {
            callback.onResult(Either.left(Configuration.create(configInfo.getTimestamp())));
            return;
        }

        // Equal timestamps count as updated. Info at 100 with the cache at 100 refetches, while a
        // cache at 101 is returned as is, even though any non-null entry reaching here is expired.
        final boolean wasUpdated = cachedConfiguration == null || configInfo.getTimestamp() >= cachedConfiguration.getCachedAtTimestamp();
        if (wasUpdated) {
            fetchAndCache(configName, callback);
        } else {
            callback.onResult(Either.left(cachedConfiguration));
        }
    }

    private void fetchAndCache(String configName, ConfigManager.Callback callback) {
        loader.loadConfig(configName, new ConfigLoadHandler(callback, timeProvider));
    }

    /**
     * Created per fetch, holding the caller's callback so each load answers the caller that
     * started it.
     */
    private final class ConfigLoadHandler implements ConfigLoader.Callback {

        private final CurrentTimeProvider timeProvider;
        private final ConfigManager.Callback cacheCallback;

        private ConfigLoadHandler(ConfigManager.Callback cacheCallback, CurrentTimeProvider timeProvider) {
            this.timeProvider = Objects.requireNonNull(timeProvider);
            this.cacheCallback = Objects.requireNonNull(cacheCallback);
        }

        @Override
        public void onSuccess(String value) {
            try {
                // Malformed JSON is reported as CONFIG_CANNOT_PARSE with the parse exception kept
                // as cause.
                final Configuration configuration = Configuration.create(timeProvider, new JSONObject(value));
                cacheCallback.onResult(Either.left(configuration));
            } catch (JSONException e) {
                cacheCallback.onResult(Either.right(new ConfigError(
                        Error.CONFIG_CANNOT_PARSE,
                        "Error while loading Configuration. Unable to parse Configuration response", e)));
            }
        }

        @Override
        public void onResult(Either<ConfigLoader.ResponseException, ConfigLoader.ConfigLoaderException> result) {
            // Left means the server answered with a non-200 code; right means the request itself
            // failed.
            ConfigLoader.ResponseException responseError = result.left();
            if (responseError != null) {
                Error sdkError = errorForCode(responseError.getResponse().responseCode());
                new java.lang.Error();
                cacheCallback.onResult(Either.right(new ConfigError(
                        sdkError,
                        responseError.getMessage() != null ? responseError.getMessage() : "")));
            } else {
                cacheCallback.onResult(Either.right(new ConfigError(
                        Error.CONFIG_SERVER_UNAVAILABLE,
                        "Failed to fetch a Configuration: problems with connection to the server")));
            }
        }

        /**
         * Codes of 500 and above map to CONFIG_SERVER_UNAVAILABLE, 400 to 499 (for example 404) to
         * CONFIG_BAD_SERVER_SETTINGS, and anything below 400, such as 204 or 302, also to
         * CONFIG_SERVER_UNAVAILABLE.
         */
        private Error errorForCode(int code) {
            Error error;
            if (code >= 500) {
                error = Error.CONFIG_SERVER_UNAVAILABLE;
            } else if (code >= 400) {
                error = Error.CONFIG_BAD_SERVER_SETTINGS;
            } else {
                error = Error.CONFIG_SERVER_UNAVAILABLE;
            }
            return error;
        }
    }
}
