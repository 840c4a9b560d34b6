// TEMP placeholder (VideoPlayerActivity compiles against it; another area brings the photo-album tab in).
package unnamed;

import gallery.photomanager.picturegalleryapp.imagegallery.entity.ImageBucket;

import java.util.ArrayList;

public class AlbumFragment {
    public static ArrayList<ImageBucket> getAllBuckets() {
        return new ArrayList<>();
    }
}
