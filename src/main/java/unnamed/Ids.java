/*
 * Maps the names RecyclerBinActivity uses onto R.id values, one resource per field. A field name
 * does not always match its resource name, so read the right-hand side when looking a view up in a
 * layout.
 */
package unnamed;

/** View and menu ids under the names RecyclerBinActivity uses. */
public final class Ids {
    public static final int checkbox = R.id.check_box;
    /**
     * imageView refers to the view with id check_box_background, so a lookup by this name returns
     * that view.
     */
    public static final int imageView = R.id.check_box_background;
    /**
     * item_root is the view whose id is background.
     */
    public static final int item_root = R.id.background;
    public static final int item_name = R.id.item_name;
    public static final int item_size = R.id.item_size;
    public static final int item_video_row = R.id.item_video_row;
    public static final int item_duration = R.id.item_duration;
    public static final int item_resolution_row = R.id.item_resolution_row;
    public static final int item_resolution = R.id.item_resolution;
    public static final int item_modified = R.id.item_modified;
    public static final int item_path = R.id.item_path;
    public static final int item_taken_row = R.id.item_taken_row;
    public static final int item_taken = R.id.item_taken;
    public static final int exif_camera_row = R.id.exif_camera_row;
    public static final int exif_camera = R.id.exif_camera;
    public static final int exif_detail_row = R.id.exif_detail_row;
    public static final int exif_detail = R.id.exif_detail;
    /**
     * The menu_ fields from here down are menu item ids; they share the R.id namespace with the
     * view ids above.
     */
    public static final int menu_sort = R.id.menu_sort;
    public static final int menu_view_mode = R.id.menu_view_mode;
    public static final int menu_columns = R.id.menu_columns;
    public static final int menu_select_all = R.id.menu_select_all;
    public static final int menu_delete = R.id.menu_delete;
    public static final int menu_share = R.id.menu_share;
    public static final int menu_info = R.id.menu_info;
    public static final int menu_edit = R.id.menu_edit;
    public static final int menu_restore = R.id.menu_restore;
    public static final int menu_empty = R.id.menu_empty;
    /**
     * The progress_ fields are view ids again.
     */
    public static final int progress_bar = R.id.progress_bar;
    public static final int progress_count = R.id.progress_count;
    public static final int progress_title = R.id.progress_title;
}
