/*
 * Describes a playback source by how it is loaded, either streamed or preloaded. Builder turns raw
 * or encoded URL input into concrete sources. fromAnyUrl tries catalog-resolved data first, then
 * the input as a one-element URL list, then the raw text. A list is passed through Base64Decoder,
 * filtered for validity and scanned for an HLS entry, while fromNonBlankUrl wraps non-blank text
 * in a LocalUrl.
 */
package unnamed;

import android.webkit.MimeTypeMap;

import java.util.Iterator;
import java.util.List;

public abstract class PlaybackSource {
    private final LoadMode loadMode;

    public PlaybackSource(LoadMode loadMode, ConstructorMarker marker) {
        this(loadMode);
    }

    public LoadMode getLoadMode() {
        return loadMode;
    }

    private PlaybackSource(LoadMode loadMode) {
        this.loadMode = loadMode;
    }

    public enum LoadMode {
        PRELOAD,
        STREAM
    }

    /**
     * Shared builder instance; fromEncodedUrl goes through it to reach fromNonBlankUrl.
     */
    public static final Builder Companion = new Builder(null);

    public static final class Builder {
        public Builder(ConstructorMarker marker) {
            this();
        }

        private Builder() {}

        // Prefers the first HLS (.m3u8) URL for streaming, otherwise preloads the whole list
        public final PlaybackSource fromUrlList(List url) {

            Preconditions3.checkNotNullParameter(url, "input");

            // Each entry is decoded first, then kept only if Base64Decoder.isValid accepts the
            // decoded string. An entry that is not a String throws ClassCastException.
            List<String> urls = IteratorExtensions.toList(IteratorExtensions.filter(IteratorExtensions.map(CollectionUtils2.asSequence(url), it -> {
                Preconditions3.checkNotNullParameter(it, "it");
                return Base64Decoder.decode((String) it);
            }), it -> Base64Decoder.isValid((String) it)));
            // When no entry survives decoding and filtering, the result is null rather than an
            // empty source.
            if (urls.isEmpty()) {
                return null;
            }

            String hlsUrl = null;
            Iterator iterator = urls.iterator();
            while (iterator.hasNext()) {
                Object element = iterator.next();
                String curl = (String)element;
                boolean result;
                // The extension is compared to m3u8 ignoring case, and any exception counts as no
                // match, so one bad URL does not end the scan.
                try {
                    result = StringUtils2.equals(MimeTypeMap.getFileExtensionFromUrl(curl), "m3u8", true);
                } catch (Throwable e) {
                    result = false;
                }

                if (result) {
                    hlsUrl = (String)element;
                    break;
                }
            }

            // For example, [a.mp4, b.m3u8] yields a STREAM source for b.m3u8 alone, while [a.mp4]
            // yields a PRELOAD source holding the whole decoded list.
            return hlsUrl != null
                    ? new ResolvedSource(hlsUrl, PlaybackSource.LoadMode.STREAM)
                    : new ResolvedSource(urls, PlaybackSource.LoadMode.PRELOAD);

        }

        /**
         * Wraps a non-null URL in a one-element list so it goes through the same decoding and HLS
         * selection.
         */
        public final PlaybackSource fromUrl(String url) {
            if (url == null) {
                return null;
            }
            return fromUrlList(CollectionUtils2.listOf(url));
        }

        public final PlaybackSource fromEncodedUrl(String url) {
            try {
                // Any exception from the catalog lookup or from building the source is swallowed
                // and reported as null.
                String processed = AdIconCatalog.Instance.getIconData(url);
                return processed != null ? PlaybackSource.Companion.fromNonBlankUrl(processed) : null;
            } catch (Throwable e) {
                return null;
            }
        }

        // Logic: url?.takeIf { it.isNotBlank() }?.let { LocalUrl(it) }
        public final PlaybackSource fromNonBlankUrl(String url) {
            if (url == null) return null;
            if (StringUtils2.isBlank(url)) return null;
            return new LocalUrl(url);
        }

        /**
         * Returns the first non-null result from three attempts in order: catalog-resolved data,
         * the input decoded as a one-element URL list, then the raw text as a local URL when it is
         * not blank.
         */
        public final PlaybackSource fromAnyUrl(String urlsJson) {
            PlaybackSource result = fromEncodedUrl(urlsJson);
            if (result != null) return result;

            result = fromUrl(urlsJson);
            if (result != null) return result;

            // Final fallback: treat the input as a single plain URL
            if (urlsJson != null) {
                return fromNonBlankUrl(urlsJson);
            }
            return null;
        }
    }
}
