package unnamed;

public final class StringIds2 {
    public static final int DAYS_LEFT = R.string.delete_file_time_day;
    public static final int expiresInDay = R.string.delete_file_time_one_day;
    public static final int expiresInDays = R.string.delete_file_time_day;
    public static final int expiresInHour = R.string.delete_file_time_one_hour;
    public static final int expiresInHours = R.string.delete_file_time_hour;
    public static final int expiresInMinute = R.string.delete_file_time_one_minute;
    public static final int expiresInMinutes = R.string.delete_file_time_minute;
    public static final int favorites = R.string.favorites;
    public static final int HOURS_LEFT = R.string.delete_file_time_hour;
    public static final int MINUTES_LEFT = R.string.delete_file_time_minute;
    public static final int ONE_DAY_LEFT = R.string.delete_file_time_one_day;
    public static final int ONE_HOUR_LEFT = R.string.delete_file_time_one_hour;
    public static final int ONE_MINUTE_LEFT = R.string.delete_file_time_one_minute;
    public static final int image_cover_title = R.string.image_cover_title;
    public static final int selectPhotoTitle = R.string.select_photo_title;
    public static final int permissionDenied = R.string.permission_denied;
    public static final int shareTitle = R.string.share_title;
}
