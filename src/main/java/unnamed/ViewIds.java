package unnamed;

/** View ids under the names the app's code uses. */
public final class ViewIds {
    public static final int CHECK_BOX = R.id.check_box;
    public static final int CHECK_ICON = R.id.check_box_background;
    public static final int CHECK_OVERLAY = R.id.check_box_background;
    public static final int checkBox = R.id.check_box;
    public static final int checkedMark = R.id.check_box_background;
    public static final int colorView = R.id.color_view;
    public static final int countView = R.id.file_count_tv;
    public static final int coverView = R.id.album_iv;
    public static final int DATE_TEXT = R.id.file_create_time_tv;
    public static final int dateText = R.id.file_create_time_tv;
    public static final int DURATION_TEXT = R.id.video_icon_iv;
    public static final int durationText = R.id.video_icon_iv;
    public static final int excludedBadge = R.id.excluded_shadow;
    public static final int excludedIcon = R.id.excluded_iv;
    public static final int FAVORITE_BADGE = R.id.favorite_shadow;
    public static final int FAVORITE_ICON = R.id.favorite_iv;
    public static final int favoriteBadge = R.id.favorite_shadow;
    public static final int favoriteIcon = R.id.favorite_iv;
    public static final int GIF_ICON = R.id.gif_iv;
    public static final int gifMark = R.id.gif_iv;
    public static final int HEADER_TITLE = R.id.header_tv;
    public static final int headerText = R.id.header_tv;
    public static final int ITEM_CONTAINER = R.id.background;
    public static final int itemBackground = R.id.background;
    public static final int lockIcon = R.id.lock_iv;
    public static final int menuButton = R.id.menu_iv;
    public static final int NAME_TEXT = R.id.file_name_tv;
    public static final int nameText = R.id.file_name_tv;
    public static final int pinBadge = R.id.pin_shadow;
    public static final int pinIcon = R.id.pin_iv;
    public static final int PLAY_ICON = R.id.gif_iv;
    public static final int REMAINING_TEXT = R.id.delete_time_tv;
    public static final int SD_CARD_ICON = R.id.sd_card_iv;
    public static final int sdCardBadge = R.id.sd_card_shadow;
    public static final int sdCardIcon = R.id.sd_card_iv;
    public static final int selectedMark = R.id.cover_mark_iv;
    public static final int SHADOW = R.id.sd_card_shadow;
    public static final int SIZE_TEXT = R.id.file_size_tv;
    public static final int sizeText = R.id.file_size_tv;
    public static final int thumbnail = R.id.picture_iv;
    public static final int THUMBNAIL = R.id.picture_iv;
    public static final int titleView = R.id.folder_name_tv;
}
