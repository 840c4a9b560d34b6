/*
 * Keeps three process-wide boolean flags for loading, paused and sync in static fields, which are
 * read and written only through the matching getters and setters.
 */
package gallery.photomanager.picturegalleryapp.imagegallery.activity;

public final class GalleryFlags {
    public static final void setLoadingFlag(boolean value) {
        loadingFlag = value;
    }

    public static final void setPausedFlag(boolean value) {
        pausedFlag = value;
    }

    public static final void setSyncFlag(boolean value) {
        syncFlag = value;
    }

    public static final boolean getLoadingFlag() {
        return loadingFlag;
    }

    public static final boolean getPausedFlag() {
        return pausedFlag;
    }

    public static final boolean getSyncFlag() {
        return syncFlag;
    }

    /**
     * Static, so every caller in the process shares one value per flag; each starts false by Java
     * default until its setter runs.
     */
    private static boolean loadingFlag;
    private static boolean pausedFlag;
    private static boolean syncFlag;
}
