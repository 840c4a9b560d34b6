/*
 * Declares a fetcher contract whose methods take a URL and return either a result through a
 * Continuation or a DownloadTask, together with the value types it uses. A DownloadTask pairs a
 * URL with a Deferred. CallData carries a long executionTime with a header map, and DownloadData
 * carries a long executionTime with an output File. Both data types use TimeUtils duration helpers
 * to compare, hash and print that time.
 */
package unnamed;

import java.io.File;
import java.util.List;
import java.util.Map;

public interface HttpFetcher {
    Object executeCall(String url, TimeUtils timeUtil, Continuation continuation);

    DownloadTask prepareDownload(String uri, File directory);

    DownloadTask enqueueDownload(String url, File downloadDirectory, TimeUtils timeUtil);

    public  final class CallData {
        private final long executionTime;
        /**
         * Maps each header name to a List of values. Lookups read only the first element, and
         * hashCode dereferences the map, so it is expected to be non-null.
         */
        private final Map headers;

        private CallData(long executionTime, Map headers) {
            this.executionTime = executionTime;
            this.headers = headers;
        }

        /**
         * The marker argument is ignored; it only gives this public constructor a signature
         * distinct from the private one.
         */
        public CallData(long executionTime, Map headers, ConstructorMarker marker) {
            this(executionTime, headers);
        }

        /**
         * Bit 2 of mask replaces defaultValue with null, acting as a default parameter; other bits
         * and the last argument are ignored.
         */
        public static  String getHeader$default(CallData callData, String key, String defaultValue, int mask, Object unused) {
            if ((mask & 2) != 0) {
                defaultValue = null;
            }
            return callData.getHeader(key, defaultValue);
        }

        public static  Long getHeaderLong$default(CallData callData, String key, Long defaultValue, int mask, Object unused) {
            if ((mask & 2) != 0) {
                defaultValue = null;
            }
            return callData.getHeaderLong(key, defaultValue);
        }

        public final String getHeader(String key, String defaultValue) {
            Preconditions3.checkNotNullParameter(key, "key");
            // Passes the key unchanged to Map.get, so matching follows the map's own key equality.
            List list = (List)this.headers.get(key);
            if (list == null) {
                return defaultValue;
            }
            String str = (String) CollectionUtils2.firstOrNull(list);
            // A missing key, or a null first element from firstOrNull, both fall back to
            // defaultValue.
            return str == null ? defaultValue : str;
        }

        public final Long getHeaderLong(String key, Long defaultValue) {
            Preconditions3.checkNotNullParameter(key, "key");
            List list = (List)this.headers.get(key);
            if (list == null) {
                return defaultValue;
            }
            String str = (String) CollectionUtils2.firstOrNull(list);
            if (str == null) {
                return defaultValue;
            }
            // Only the first value is parsed, so ["512", "7"] yields 512; when the parse returns
            // null, defaultValue is returned instead.
            Long longOrNull = StringUtils2.toLongOrNull(str);
            return longOrNull == null ? defaultValue : longOrNull;
        }

        public final long getExecutionTime() {
            return this.executionTime;
        }

        public final String getContentType() {
            // Passes mask 2, so the default is null and a missing Content-Type header returns
            // null.
            return getHeader$default(this, "Content-Type", null, 2, null);
        }

        public final Long getContentLength() {
            // Returns null when Content-Length is absent or when parsing its first value yields
            // null.
            return getHeaderLong$default(this, "Content-Length", null, 2, null);
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof CallData)) {
                return false;
            }
            CallData other2 = (CallData) other;
            // Time equality goes through TimeUtils.sameDuration, paired with hashDuration in
            // hashCode; changing one without the other would break the equals and hashCode
            // contract.
            if (!TimeUtils.sameDuration(this.executionTime, other2.executionTime)) {
                return false;
            }
            if (!Preconditions3.areEqual(this.headers, other2.headers)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Combines the two field hashes in the usual 31-multiplier form.
            return (TimeUtils.hashDuration(this.executionTime) * 31) + this.headers.hashCode();
        }

        @Override
        public String toString() {
            return "CallData(executionTime=" + TimeUtils.formatDuration(this.executionTime) + ", headers=" + this.headers + ')';
        }
    }

    public  final class DownloadData {
        private final long executionTime;
        private final File output;

        private DownloadData(long executionTime, File output) {
            this.executionTime = executionTime;
            this.output = output;
        }

        /**
         * The marker is ignored here too, only giving this public constructor a separate
         * signature.
         */
        public DownloadData(long executionTime, File output, ConstructorMarker marker) {
            this(executionTime, output);
        }

        public final File getOutput() {
            return this.output;
        }

        public final long getExecutionTime() {
            return this.executionTime;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof DownloadData)) {
                return false;
            }
            DownloadData other2 = (DownloadData) other;
            if (!TimeUtils.sameDuration(this.executionTime, other2.executionTime)) {
                return false;
            }
            if (!Preconditions3.areEqual(this.output, other2.output)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Dereferences output, so a DownloadData built with a null File throws here.
            return (TimeUtils.hashDuration(this.executionTime) * 31) + this.output.hashCode();
        }

        @Override
        public String toString() {
            return "DownloadData(executionTime=" + TimeUtils.formatDuration(this.executionTime) + ", output=" + this.output + ')';
        }
    }

    public  final class DownloadTask {
        private final Deferred deferred;
        private final String url;

        /**
         * Rejects a null url or deferred at construction, so equals, hashCode and toString can use
         * both fields directly.
         */
        public DownloadTask(String url, Deferred deferred) {
            Preconditions3.checkNotNullParameter(url, "url");
            Preconditions3.checkNotNullParameter(deferred, "deferred");
            this.url = url;
            this.deferred = deferred;
        }

        public final String getUrl() {
            return this.url;
        }

        public final Deferred getDeferred() {
            return this.deferred;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof DownloadTask)) {
                return false;
            }
            DownloadTask downloadTask = (DownloadTask) obj;
            if (!Preconditions3.areEqual(this.url, downloadTask.url)) {
                return false;
            }
            if (!Preconditions3.areEqual(this.deferred, downloadTask.deferred)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return (this.url.hashCode() * 31) + this.deferred.hashCode();
        }

        @Override
        public String toString() {
            return "DownloadTask(url=" + this.url + ", deferred=" + this.deferred + ')';
        }
    }
}
