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
    public static final int STRING_BRUSH = R.string.label_brush;
    public static final int STRING_EMOJI = R.string.label_emoji;
    public static final int STRING_ERASER = R.string.label_eraser;
    public static final int STRING_FILTER = R.string.label_filter;
    public static final int STRING_TEXT = R.string.label_text;
}
