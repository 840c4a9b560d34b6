/*
 * Contract for loaders that report whether they handle a key and build a ResultHolder for a
 * requested width, height and options. ResultHolder bundles a Glide cache Key, a list of extra
 * items and the DataFetcher that supplies the data.
 */
package unnamed;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.util.Preconditions;

import java.util.Collections;
import java.util.List;

public interface ResourceLoader {

    boolean isAvailable(Object aKey);

    ResultHolder fetch(Object aKey, int aWidth, int aHeight, Options aOptions);

    class ResultHolder {

        public final Key mediaItem;
        public final List items;
        public final DataFetcher extras;

        public ResultHolder(Key aKey, DataFetcher aExtras) {
            // Delegates with an empty item list.
            this(aKey, Collections.emptyList(), aExtras);
        }

        public ResultHolder(
                Key aKey,
                List aItems,
                DataFetcher aExtras
        ) {

            // Each argument goes through checkNotNull, so a null argument throws and a constructed
            // holder has no null field.
            this.mediaItem = (Key) Preconditions.checkNotNull(aKey);
            this.items = (List) Preconditions.checkNotNull(aItems);
            this.extras = (DataFetcher) Preconditions.checkNotNull(aExtras);
        }
    }
}
