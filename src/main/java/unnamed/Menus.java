package unnamed;

/** Menu ids under the names RecyclerBinActivity uses. */
public final class Menus {
    public static final int menu_recycle_bin = R.menu.menu_recycle_bin;
    public static final int menu_recycle_bin_edit = R.menu.menu_recycle_bin_edit;
}
