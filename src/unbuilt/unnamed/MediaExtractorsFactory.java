package unnamed;

import android.net.Uri;

import java.util.Map;

/** Creates the {@link StreamExtractor} instances to use. */
public interface MediaExtractorsFactory {

  /** Singleton instance for factory that always returns zero extractors. */
  MediaExtractorsFactory NO_EXTRACTORS = () -> new StreamExtractor[0];

  /** Returns this factory; the default implementation ignores the value. */
  default MediaExtractorsFactory setSeekingFlag(boolean value) {
    // Returning this keeps configuration calls chainable while the setting is dropped.
    return this;
  }

  /** Returns this factory; the default implementation ignores the options. */
  default MediaExtractorsFactory setFormatOptions(FormatSupport.Options formatOptions) {
    return this;
  }

  /** Returns this factory; the default implementation ignores the flags. */
  default MediaExtractorsFactory setFlags(int flags) {
    return this;
  }

  /** Returns the extractors for the given URI and response headers; defaults to {@link #createExtractors()}. */
  default StreamExtractor[] createExtractors(Uri uri, Map responseHeaders) {
    // The URI and headers are ignored here, so a factory that implements only the no-argument
    // method returns the same extractors for every source.
    return createExtractors();
  }

  /** Returns the extractors that should be used. */
  StreamExtractor[] createExtractors();
}
