/*
 * Maps the names used around the app onto colour resources. Several names share one colour:
 * backgroundDark and DARK_ITEM_BG both give black_light_dark, so changing that resource changes
 * both.
 */
package unnamed;

/** Colour ids under the names the app's code uses. */
public final class ColorRes2 {
    public static final int BACKGROUND = R.color.background;
    public static final int backgroundDark = R.color.black_light_dark;
    public static final int backgroundLight = R.color.white_light;
    /**
     * color1 to color12 each name one colour-picker colour; their numbers do not follow the
     * colours' names.
     */
    public static final int color1 = R.color.blue_color_picker;
    public static final int color10 = R.color.white_color_picker;
    public static final int color11 = R.color.yellow_color_picker;
    public static final int color12 = R.color.yellow_green_color_picker;
    public static final int color2 = R.color.brown_color_picker;
    public static final int color3 = R.color.green_color_picker;
    public static final int color4 = R.color.orange_color_picker;
    public static final int color5 = R.color.red_color_picker;
    public static final int color6 = R.color.black_color_picker;
    public static final int color7 = R.color.red_orange_color_picker;
    public static final int color8 = R.color.sky_blue_color_picker;
    public static final int color9 = R.color.violet_color_picker;
    /**
     * These four repeat the ids of backgroundDark, placeholderDark, backgroundLight and
     * placeholderLight under upper-case names.
     */
    public static final int DARK_ITEM_BG = R.color.black_light_dark;
    public static final int DARK_PLACEHOLDER = R.color.image_place_holder_dark;
    public static final int LIGHT_ITEM_BG = R.color.white_light;
    public static final int LIGHT_PLACEHOLDER = R.color.image_place_holder;
    public static final int placeholderDark = R.color.image_place_holder_dark;
    public static final int placeholderLight = R.color.image_place_holder;
}
