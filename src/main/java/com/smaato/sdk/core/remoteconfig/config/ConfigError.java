/*
 * Wraps a non-null Error category together with a message and an optional cause, so configuration
 * failures travel as one checked exception type.
 */
package com.smaato.sdk.core.remoteconfig.config;

import java.util.Objects;

class ConfigError extends Exception {

    private final Error error;

    ConfigError(Error error, String desc) {
        super(desc);
        this.error = Objects.requireNonNull(error);
    }

    ConfigError(Error error, String desc, Throwable throwable) {
        super(desc, throwable);
        this.error = Objects.requireNonNull(error);
    }

    Error getError() {
        return error;
    }
}
