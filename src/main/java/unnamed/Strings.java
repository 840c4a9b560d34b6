/*
 * Maps each short constant name to the generated R.string id of a recycle-bin string. The values
 * are resource ids, not text, so callers still resolve them through a Context or Resources. All
 * ids except cancel point at bin_-prefixed entries; cancel points at the plain R.string.cancel.
 */
package unnamed;

/** String ids under the names RecyclerBinActivity uses. */
public final class Strings {
    public static final int cancel = R.string.cancel;
    /**
     * columns_2 through columns_10 that follow give one id per count from 2 to 10, nine in all,
     * next to this column_count id.
     */
    public static final int column_count = R.string.bin_column_count;
    public static final int columns_2 = R.string.bin_columns_2;
    public static final int columns_3 = R.string.bin_columns_3;
    public static final int columns_4 = R.string.bin_columns_4;
    public static final int columns_5 = R.string.bin_columns_5;
    public static final int columns_6 = R.string.bin_columns_6;
    public static final int columns_7 = R.string.bin_columns_7;
    public static final int columns_8 = R.string.bin_columns_8;
    public static final int columns_9 = R.string.bin_columns_9;
    public static final int columns_10 = R.string.bin_columns_10;
    public static final int copying = R.string.bin_copying;
    public static final int moving = R.string.bin_moving;
    public static final int delete = R.string.bin_delete;
    /**
     * delete, delete_permanently_message and delete_success are three separate resources, each
     * with its own bin_ entry.
     */
    public static final int delete_permanently_message = R.string.bin_delete_permanently_message;
    public static final int delete_success = R.string.bin_delete_success;
    public static final int details = R.string.bin_details;
    public static final int duration_unavailable = R.string.bin_duration_unavailable;
    public static final int empty_recycle_bin = R.string.bin_empty_recycle_bin;
    public static final int empty_recycle_bin_message = R.string.bin_empty_recycle_bin_message;
    public static final int no_item_selected = R.string.bin_no_item_selected;
    public static final int ok = R.string.bin_ok;
    public static final int please_wait = R.string.bin_please_wait;
    public static final int restore_success = R.string.bin_restore_success;
    public static final int restoring = R.string.bin_restoring;
    /**
     * The three retention ids cover 10, 30 and 60 days, one constant per period.
     */
    public static final int retention_10_days = R.string.bin_retention_10_days;
    public static final int retention_30_days = R.string.bin_retention_30_days;
    public static final int retention_60_days = R.string.bin_retention_60_days;
    public static final int select_single_item = R.string.bin_select_single_item;
    public static final int storage_not_enough = R.string.bin_storage_not_enough;
    public static final int title_recycle_bin = R.string.bin_title_recycle_bin;
    /**
     * view_mode_grid and view_mode_list are the two view-mode labels kept here.
     */
    public static final int view_mode_grid = R.string.bin_view_mode_grid;
    public static final int view_mode_list = R.string.bin_view_mode_list;
}
