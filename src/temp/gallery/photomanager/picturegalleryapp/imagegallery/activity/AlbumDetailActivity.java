package gallery.photomanager.picturegalleryapp.imagegallery.activity;

// TEMP placeholder on the integration branch only (album detail is built on w3main): removed when the real class compiles.
public class AlbumDetailActivity extends android.app.Activity {
}
