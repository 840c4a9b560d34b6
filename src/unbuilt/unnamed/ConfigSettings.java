/*
 * An immutable pair of fetch timeout and minimum fetch interval, created only through the nested
 * Builder, which starts from defaults and copies its fields into the private constructor on
 * build().
 */
package unnamed;

public class ConfigSettings {
    private final long fetchTimeout;
    private final long minimumFetchInterval;

    public long getMinimumFetchInterval() {
        return this.minimumFetchInterval;
    }

    public long getFetchTimeout() {
        return this.fetchTimeout;
    }

    private ConfigSettings(Builder builder) {
        this.fetchTimeout = builder.fetchTimeout;
        this.minimumFetchInterval = builder.minimumFetchInterval;
    }

    public static class Builder {
        /**
         * The Builder has no timeout setter, so every built instance keeps 60.
         */
        private long fetchTimeout = 60L;
        private long minimumFetchInterval = com.google.firebase.remoteconfig.internal.ConfigFetchHandler.DEFAULT_MINIMUM_FETCH_INTERVAL_IN_SECONDS;

        public Builder setMinimumFetchInterval(long interval) {
            // Zero is accepted; a negative value such as -1 throws and leaves the previous
            // interval unchanged.
            if (interval >= 0) {
                this.minimumFetchInterval = interval;
                return this;
            }
            throw new IllegalArgumentException("Minimum interval between fetches has to be a non-negative number. " + interval + " is an invalid argument");
        }

        public ConfigSettings build() {
            return new ConfigSettings(this);
        }
    }
}
