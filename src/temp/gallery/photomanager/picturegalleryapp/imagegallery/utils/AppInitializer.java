// TEMP placeholder on the integration branch only: branch w3premium replaces it.
package gallery.photomanager.picturegalleryapp.imagegallery.utils;

public class AppInitializer {
    public static void initialize() {
    }
}
