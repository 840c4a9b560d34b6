package unnamed;

/**
 * Drawables under the names the code uses: the image editor's tool icons, and the album menu's
 * icons (the light icon for the dark theme and the dark icon for the light theme).
 */
public final class DrawableRes {
    public static final int ICON_BRUSH = R.drawable.ic_tool_brush;
    public static final int ICON_EMOJI = R.drawable.ic_tool_emoji;
    public static final int ICON_ERASER = R.drawable.ic_tool_eraser;
    public static final int ICON_FILTER = R.drawable.ic_tool_filter;
    public static final int ICON_TEXT = R.drawable.ic_tool_text;
    public static final int menuDarkIcon = R.mipmap.ic_action_more;
    public static final int menuLightIcon = R.mipmap.ic_action_more_dark;
}
