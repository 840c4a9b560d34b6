package gallery.photomanager.picturegalleryapp.imagegallery.activity;

import gallery.photomanager.picturegalleryapp.imagegallery.entity.ImageItem;

import java.util.Comparator;

// TEMP placeholder on the integration branch only: removed when the real class compiles.
public class GalleryActivity extends BaseActivity {
    public static int sortOrder;

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void initViews() {
    }

    public static class DateModifiedComparator implements Comparator<ImageItem> {
        @Override
        public int compare(ImageItem a, ImageItem b) {
            return 0;
        }
    }

    public static class NameComparator implements Comparator<ImageItem> {
        @Override
        public int compare(ImageItem a, ImageItem b) {
            return 0;
        }
    }

    public static class SizeComparator implements Comparator<ImageItem> {
        @Override
        public int compare(ImageItem a, ImageItem b) {
            return 0;
        }
    }

    public static class DateTakenComparator implements Comparator<ImageItem> {
        @Override
        public int compare(ImageItem a, ImageItem b) {
            return 0;
        }
    }
}
