package unnamed;

/** Colour ids under the names the app's code uses. */
public final class ColorIds {
    public static final int COLOR_DARK_ITEM = R.color.black_light_dark;
    public static final int COLOR_LIGHT_ITEM = R.color.white_light;
    public static final int PLACEHOLDER_DARK = R.color.image_place_holder_dark;
    public static final int PLACEHOLDER_LIGHT = R.color.image_place_holder;
}
