package unnamed;

/** Drawables under the names the code uses: one field per line, in alphabetical order (ignoring case). */
public final class DrawableIds {
    public static final int arrow_icon = R.drawable.arrow_icon;
    public static final int CHECK_ICON = R.drawable.check_icon;
}
