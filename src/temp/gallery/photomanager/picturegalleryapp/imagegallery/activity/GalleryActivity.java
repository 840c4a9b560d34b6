package gallery.photomanager.picturegalleryapp.imagegallery.activity;

// TEMP placeholder on the integration branch only: removed when the real class compiles.
public class GalleryActivity extends BaseActivity {
    // Added for VideoPlayerActivity (TEMP): the one sort order and the item comparators it sorts with.
    public static Integer sortOrder = 0;

    public static class NameComparator implements java.util.Comparator<gallery.photomanager.picturegalleryapp.imagegallery.entity.ImageItem> {
        @Override
        public int compare(gallery.photomanager.picturegalleryapp.imagegallery.entity.ImageItem a, gallery.photomanager.picturegalleryapp.imagegallery.entity.ImageItem b) {
            return 0;
        }
    }

    public static class SizeComparator extends NameComparator {
    }

    public static class DateModifiedComparator extends NameComparator {
    }

    public static class DateTakenComparator extends NameComparator {
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void initViews() {
    }
}
