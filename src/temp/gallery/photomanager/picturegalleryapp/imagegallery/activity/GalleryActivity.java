package gallery.photomanager.picturegalleryapp.imagegallery.activity;

// TEMP placeholder on the integration branch only: removed when the real class compiles.
public class GalleryActivity extends BaseActivity {
    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void initViews() {
    }
}
