package unnamed;

// TEMP placeholder on the integration branch only (the video-album tab's bucket list the photo viewer calls): removed when the real class compiles.

import gallery.photomanager.picturegalleryapp.imagegallery.entity.ImageBucket;

import java.util.ArrayList;

public class AlbumListFragment {
    public static ArrayList<ImageBucket> getBuckets() {
        return new ArrayList<>();
    }
}
