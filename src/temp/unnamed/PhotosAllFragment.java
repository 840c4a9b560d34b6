package unnamed;

// TEMP placeholder on the integration branch only (the all-photos tab's comparator the photo viewer calls): removed when the real class compiles.

import gallery.photomanager.picturegalleryapp.imagegallery.entity.ImageItem;

import java.util.Comparator;

public class PhotosAllFragment {
    public static class ItemComparator implements Comparator<ImageItem> {
        @Override
        public int compare(ImageItem a, ImageItem b) {
            return 0;
        }
    }
}
