package unnamed;

// TEMP placeholder on the integration branch only (the album tab's statics the photo viewer calls): removed when the real class compiles.

import gallery.photomanager.picturegalleryapp.imagegallery.entity.ImageBucket;

import java.util.ArrayList;

public class AlbumFragment {
    private static ArrayList<ImageBucket> buckets = new ArrayList<>();

    public static ArrayList<ImageBucket> getBuckets() {
        return buckets;
    }

    public static void setBuckets(ArrayList<ImageBucket> list) {
        buckets = list;
    }

    public static void clearPendingAction() {
    }
}
