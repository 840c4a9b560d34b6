package unnamed;

import java.util.Collections;
import java.util.List;

public interface ResourceLoader {

    boolean isAvailable(Object aKey);

    ResultHolder fetch(Object aKey, int aWidth, int aHeight, DecodeOptions aOptions);

    class ResultHolder {

        public final CacheKey mediaItem;
        public final List items;
        public final MediaItem extras;

        /**
         * Uses an empty list when there are no items.
         */
        public ResultHolder(CacheKey aKey, MediaItem aExtras) {
            this(aKey, Collections.emptyList(), aExtras);
        }

        public ResultHolder(
                CacheKey aKey,
                List aItems,
                MediaItem aExtras
        ) {

            // All three arguments are required; checkNotNull throws on null.
            this.mediaItem = (CacheKey) Preconditions.checkNotNull(aKey);
            this.items = (List) Preconditions.checkNotNull(aItems);
            this.extras = (MediaItem) Preconditions.checkNotNull(aExtras);
        }
    }
}
