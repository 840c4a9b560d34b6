// TEMP placeholder on the integration branch only (the album tab is built on w3albums): removed when the real class compiles.
package unnamed

import gallery.photomanager.picturegalleryapp.imagegallery.entity.ImageBucket

class AlbumFragment {
    companion object {
        private var bucketList: ArrayList<ImageBucket> = ArrayList()

        val buckets: ArrayList<ImageBucket>
            get() = bucketList

        fun setBuckets(list: ArrayList<ImageBucket>) {
        }

        fun getAllBuckets(): ArrayList<ImageBucket> = ArrayList()
    }

    class ExcludedFirstComparator : Comparator<ImageBucket> {
        override fun compare(o1: ImageBucket, o2: ImageBucket): Int = 0
    }
}
