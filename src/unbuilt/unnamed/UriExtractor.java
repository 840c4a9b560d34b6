/*
 * Supplies Source arrays; by default the option setters return this unchanged and extract ignores
 * its arguments.
 */
package unnamed;

import android.net.Uri;

import java.util.Map;

public interface UriExtractor {
    /**
     * Each call allocates a new zero-length array.
     */
    UriExtractor EMPTY = () -> new Source[0];

    /** @noinspection unused*/
    default UriExtractor setFlag(boolean arg) {
        return this;
    }

    /** @noinspection unused*/
    default UriExtractor withOption(AdaptiveDimensionUnit.Options option) {
        return this;
    }

    default Source[] extract(Uri uri, Map map) {
        return getSources();
    }

    Source[] getSources();
}
