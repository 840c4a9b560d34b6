// TEMP placeholder (VideoPlayerActivity compiles against it; another area brings the all-photos tab in).
package unnamed;

import gallery.photomanager.picturegalleryapp.imagegallery.entity.ImageItem;

import java.util.Comparator;

public class PhotosAllFragment {
    public static class DateModifiedComparator2 implements Comparator<ImageItem> {
        @Override
        public int compare(ImageItem a, ImageItem b) {
            return 0;
        }
    }
}
