package unnamed;

/** Drawables under the names the code uses: the image editor's tool icons. */
public final class DrawableRes {
    public static final int ICON_BRUSH = R.drawable.ic_tool_brush;
    public static final int ICON_EMOJI = R.drawable.ic_tool_emoji;
    public static final int ICON_ERASER = R.drawable.ic_tool_eraser;
    public static final int ICON_FILTER = R.drawable.ic_tool_filter;
    public static final int ICON_TEXT = R.drawable.ic_tool_text;
}
