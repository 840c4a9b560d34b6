package gallery.photomanager.picturegalleryapp.imagegallery.activity;

// TEMP placeholder on the integration branch only: removed when the real class compiles.
public class ImageCoverActivity extends android.app.Activity {
}
