package unnamed;

/** Layout ids under the names RecyclerBinActivity uses. */
public final class Layouts {
    public static final int dialog_file_info = R.layout.dialog_file_info;
    public static final int dialog_progress = R.layout.dialog_progress;
    public static final int layout_empty = R.layout.layout_empty;
}
