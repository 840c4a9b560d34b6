package unnamed;

import java.util.List;

/**
 * Posted by the loaders with the favourites found in a scan: photos and videos, or videos only.
 */
public class BucketListEvent {
    public final List items;
    public final boolean withPhotos;

    public BucketListEvent(List items, boolean withPhotos) {
        this.items = items;
        this.withPhotos = withPhotos;
    }
}
