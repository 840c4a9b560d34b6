package gallery.photomanager.picturegalleryapp.imagegallery.activity;

/**
 * Holds three process-wide boolean flags.
 */
public final class FeatureFlags {
    /**
     * All three flags start false and change only through their setters; each value is shared by
     * every caller and lasts as long as the class stays loaded.
     */
    private static boolean flagOne = false;

    private static boolean flagTwo = false;

    private static boolean flagThree = false;

    // --- Methods for Flag One ---
    public static final void setFlagOne(boolean value) {
        flagOne = value;
    }

    public static final boolean getFlagOne() {
        return flagOne;
    }

    // --- Methods for Flag Two ---
    public static final void setFlagTwo(boolean value) {
        flagTwo = value;
    }

    public static final boolean getFlagTwo() {
        return flagTwo;
    }

    // --- Methods for Flag Three ---
    public static final void setFlagThree(boolean value) {
        flagThree = value;
    }

    public static final boolean getFlagThree() {
        return flagThree;
    }
}
