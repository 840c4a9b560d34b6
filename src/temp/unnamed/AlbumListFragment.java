// TEMP placeholder (VideoPlayerActivity compiles against it; another area brings the video-album tab in).
package unnamed;

import gallery.photomanager.picturegalleryapp.imagegallery.entity.ImageBucket;

import java.util.ArrayList;

public class AlbumListFragment {
    public static ArrayList<ImageBucket> getBuckets() {
        return new ArrayList<>();
    }
}
