/*
 * Resource ids RecyclerBinActivity refers to; ic_back comes from mipmap, while the other three
 * come from drawable.
 */
package unnamed;

/** Drawable ids under the names RecyclerBinActivity uses. */
public final class Drawables {
    public static final int ic_back = R.mipmap.ic_action_back;
    public static final int ic_close = R.drawable.ic_close;
    public static final int ic_select_all = R.drawable.ic_select_all;
    public static final int ic_select_all_checked = R.drawable.ic_select_all_checked;
}
