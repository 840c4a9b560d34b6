package gallery.photomanager.picturegalleryapp.imagegallery.editor;

// TEMP placeholder on the integration branch only: removed when the real class compiles.
public class EditImageActivity extends android.app.Activity {
}
