package gallery.photomanager.picturegalleryapp.imagegallery.utils;

/**
 * The last start step of the main screen, after the AppLovin set-up: it starts the ad-quality SDK
 * (unnamed/AppInitializer's fragments, which stay out of the build). Ad services are not rebuilt here, so there
 * is nothing to start.
 */
public class AppInitializer {

    public static void initialize() {
    }
}
