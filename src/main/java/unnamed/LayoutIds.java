package unnamed;

/** Layouts under the names the code uses: one field per line, in alphabetical order (ignoring case). */
public final class LayoutIds {
    public static final int dialogLayout = R.layout.dialog_layout;
    public static final int info_dialog = R.layout.info_dialog;
    public static final int layout_sort_dialog = R.layout.layout_sort_dialog;
    public static final int menu_dialog = R.layout.menu_dialog;
    public static final int MENU_ITEM = R.layout.menu_item;
    public static final int process_dialog = R.layout.process_dialog;
}
