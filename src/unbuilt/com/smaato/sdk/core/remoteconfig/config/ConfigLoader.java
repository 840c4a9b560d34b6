/*
 * Downloads a named configuration body over HTTP and reports either the body or the last failure
 * to one stored Callback, retrying on errors. loadConfig resets the retry count and calls
 * fetchConfig, which enqueues a GET; the asynchronous callback sends non-200 responses and thrown
 * exceptions into handleResult. handleResult either fetches again or, once the retry limit is
 * reached, clears currentCall and delivers the error. currentCall doubles as a busy flag: while it
 * is non-null, new loadConfig calls are ignored, and only a 200 response or exhausted retries set
 * it back to null.
 */
package com.smaato.sdk.core.remoteconfig.config;

import com.smaato.sdk.core.network.Call;
import com.smaato.sdk.core.network.Headers;
import com.smaato.sdk.core.network.HttpClient;
import com.smaato.sdk.core.network.NetworkStateMonitor;
import com.smaato.sdk.core.network.Request;
import com.smaato.sdk.core.network.Response;
import com.smaato.sdk.core.util.CurrentTimeProvider;
import com.smaato.sdk.core.util.Either;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.core.util.TextUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

final class ConfigLoader {

    /**
     * Used to cut the current time down to a whole-day boundary for the request header.
     */
    private static final long ONE_DAY_MILLIS = TimeUnit.DAYS.toMillis(1);

    /**
     * Counts retries already made for the current load; each failed attempt bumps it until it
     * reaches getMaxRetries.
     */
    private final AtomicInteger retryCount = new AtomicInteger();
    /**
     * Unregisters itself before fetching, so one switch to online starts one fetch rather than one
     * per later state change.
     */
    private final NetworkStateMonitor.Callback networkCallback = new NetworkStateMonitor.Callback() {
        @Override
        public void onNetworkStateChanged(boolean isOnline) {
            if (isOnline) {
                networkMonitor.removeCallback(networkCallback);
                fetchConfig();
            }
        }
    };

    private final HttpClient httpClient;
    private final NetworkStateMonitor networkMonitor;
    private final String baseUrl;
    /**
     * May be null, in which case getMaxRetries falls back to 5.
     */
    private final Integer maxRetries;
    private CurrentTimeProvider timeProvider;
    private String configName;
    /**
     * Volatile because it is written from the HTTP callback thread in handleResult and
     * handleResponse without the object lock.
     */
    private volatile Call currentCall;
    private ConfigLoader.Callback callback;

    ConfigLoader(HttpClient httpClient, NetworkStateMonitor networkMonitor, CurrentTimeProvider timeProvider, String baseUrl, Integer maxRetries) {
        this.httpClient = Objects.requireNonNull(httpClient);
        this.networkMonitor = Objects.requireNonNull(networkMonitor);
        this.timeProvider = Objects.requireNonNull(timeProvider);
        this.baseUrl = baseUrl;
        this.maxRetries = maxRetries;
    }

    /**
     * A second caller arriving while a load is in flight is dropped and its callback is never
     * stored or invoked.
     */
    synchronized void loadConfig(String configName, ConfigLoader.Callback callback) {
        if (currentCall != null) {
            // already loading
            return;
        }
        retryCount.set(0);
        this.callback = callback;
        this.configName = configName;
        fetchConfig();
    }

    private synchronized void fetchConfig() {
        // current time truncated to the start of the day, in seconds
        final Headers headers = Headers.builder()
                .put("tv", String.valueOf((timeProvider.currentMillisUtc() / ONE_DAY_MILLIS) * ONE_DAY_MILLIS / 1000))
                .build();
        // With baseUrl "b" and configName "ads" this yields "b/ads.cfg1".
        final String requestUrl = String.format("%s/%s.cfg1", baseUrl, configName);

        final Request request = Request.get(requestUrl)
                .buildUpon()
                .headers(headers)
                .build();

        currentCall = httpClient.newCall(request);
        currentCall.enqueue(new com.smaato.sdk.core.network.Callback() {
            @Override
            public void onFailure(Call call, Exception exception) {
                handleFailure(exception);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Errors raised while handling the response, such as failing to read the body,
                // take the connection-failure path and so wait for the network before retrying.
                try {
                    handleResponse(response);
                } catch (Exception exc) {
                    handleFailure(exc);
                }
            }
        });
    }

    private void loadWhenOnline() {
        if (networkMonitor.isOnline()) {
            fetchConfig();
        } else {
            networkMonitor.addCallback(networkCallback);
        }
    }

    private void retry() {
        fetchConfig();
    }

    /**
     * With the default limit of 5, failures at counts 0 through 4 trigger another attempt, and the
     * failure seen at count 5 is reported, giving six requests in total.
     */
    private void handleResult(Either<ResponseException, ConfigLoaderException> result) {
        if (retryCount.get() >= getMaxRetries()) {
            currentCall = null;
            Objects.onNotNull(callback, callback -> callback.onResult(result));
        } else {
            retryCount.incrementAndGet();
            // connection failures wait for the network, bad responses are retried right away
            if (result.right() != null) {
                loadWhenOnline();
            } else {
                retry();
            }
        }
    }

    /**
     * Only code 200 counts as success; every other code, including other 2xx codes, becomes a
     * ResponseException and is retried.
     */
    private void handleResponse(Response response) throws IOException {
        final int responseCode = response.responseCode();
        if (responseCode == 200) {
            currentCall = null;
            byte[] body = TextUtils.getByteArray(response.body().source());
            Objects.onNotNull(callback, callback -> callback.onSuccess(new String(body)));
        } else {
            handleResult(Either.left(new ResponseException("Request failed with responseCode = " + responseCode, response)));
        }
    }

    /**
     * A null exception message is replaced by an empty string, so ConfigLoaderException always
     * carries a non-null description.
     */
    private void handleFailure(Exception exception) {
        handleResult(Either.right(new ConfigLoaderException(
                exception.getMessage() != null ? exception.getMessage() : ""
        )));
    }

    private int getMaxRetries() {
        return maxRetries == null ? 5 : maxRetries;
    }

    interface Callback {
        void onSuccess(String body);

        void onResult(Either<ResponseException, ConfigLoaderException> result);
    }

    static final class ConfigLoaderException extends Exception {
        private ConfigLoaderException(String desc) {
            super(desc);
        }
    }

    /**
     * Keeps the failing Response so callers can map its status code to an error category.
     */
    static final class ResponseException extends Exception {
        private final Response response;

        private ResponseException(String desc, Response response) {
            super(desc);
            this.response = response;
        }

        Response getResponse() {
            return response;
        }
    }
}
