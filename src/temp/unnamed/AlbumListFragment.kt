// TEMP placeholder on the integration branch only (the video-album tab is built on w3albums): removed when the real class compiles.
package unnamed

import gallery.photomanager.picturegalleryapp.imagegallery.entity.ImageBucket

class AlbumListFragment {
    companion object {
        fun getBuckets(): ArrayList<ImageBucket> = ArrayList()
    }
}
