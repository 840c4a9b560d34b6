/*
 * Gives the app's code its own names for layout resources, one R.layout value per field. Several
 * names share one layout, so editing that layout changes every place that inflates it under any of
 * those names.
 */
package unnamed;

/** Layout ids under the names the app's code uses. */
public final class LayoutIds {
    public static final int albumGridLayout = R.layout.item_gallery_album;
    public static final int albumListLayout = R.layout.item_gallery_album_liner;
    public static final int choose_folder_dialog = R.layout.choose_folder_dialog;
    public static final int colorItem = R.layout.item_color;
    public static final int DIALOG = R.layout.dialog_operate_sd;
    public static final int DIALOG_MOVE = R.layout.dialog_move;
    public static final int DIALOG_MOVE_R = R.layout.dialog_move_r;
    public static final int dialogAlbumInfo = R.layout.dialog_album_info;
    public static final int dialogLayout = R.layout.dialog_layout;
    public static final int EMPTY_ALBUM = R.layout.empty_album;
    /**
     * emptyView is the same layout as Layouts.layout_empty.
     */
    public static final int emptyView = R.layout.layout_empty;
    public static final int fastScrollSettings = R.layout.fast_scroll_settings;
    /**
     * folderItem and GRID_ITEM_IMAGE both point to item_video_detail, while folderItemAlt and
     * GRID_ITEM_FILE both point to item_video_detail_liner.
     */
    public static final int folderItem = R.layout.item_video_detail;
    public static final int folderItemAlt = R.layout.item_video_detail_liner;
    public static final int GRID_ITEM_FILE = R.layout.item_video_detail_liner;
    public static final int GRID_ITEM_IMAGE = R.layout.item_video_detail;
    public static final int GRID_ITEM_RATIO = R.layout.item_album_detail_staggered;
    /**
     * headerItem and SECTION_HEADER are the same layout.
     */
    public static final int headerItem = R.layout.item_section_header;
    /**
     * imageItem, LIST_ITEM_IMAGE and PHOTO_ITEM all point to item_album_detail; imageItemAlt and
     * LIST_ITEM_FILE both point to item_album_detail_liner.
     */
    public static final int imageItem = R.layout.item_album_detail;
    public static final int imageItemAlt = R.layout.item_album_detail_liner;
    public static final int info_dialog = R.layout.info_dialog;
    public static final int layout_sort_dialog = R.layout.layout_sort_dialog;
    public static final int LIST_ITEM_FILE = R.layout.item_album_detail_liner;
    public static final int LIST_ITEM_IMAGE = R.layout.item_album_detail;
    public static final int menu_dialog = R.layout.menu_dialog;
    public static final int MENU_ITEM = R.layout.menu_item;
    public static final int photo = R.layout.item_photo_view;
    public static final int PHOTO_ITEM = R.layout.item_album_detail;
    public static final int photo_fullscreen = R.layout.item_photo_view_fullscreen;
    public static final int process_dialog = R.layout.process_dialog;
    public static final int renameAlbumLayout = R.layout.rename_album_layout;
    public static final int SECTION_HEADER = R.layout.item_section_header;
    public static final int settings = R.layout.settings;
    /**
     * staggeredItem and GRID_ITEM_RATIO are the same staggered layout.
     */
    public static final int staggeredItem = R.layout.item_album_detail_staggered;
    public static final int TOOL_ITEM = R.layout.item_tool;
}
