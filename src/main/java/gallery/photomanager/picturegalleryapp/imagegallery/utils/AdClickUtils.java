/*
 * Turns epoch-millisecond timestamps into display strings. isToday and isYesterday compare
 * calendar year and day of year in the default time zone. formatRelativeDate builds on them to
 * choose the localized "today" or "yesterday" string, a short date for the current year, or a date
 * with the year otherwise. formatDuration and formatDateTime each format a single value with a new
 * SimpleDateFormat built on every call.
 */
package gallery.photomanager.picturegalleryapp.imagegallery.utils;

import gallery.photomanager.picturegalleryapp.imagegallery.App;
import gallery.photomanager.picturegalleryapp.imagegallery.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class AdClickUtils {

    private static ThreadLocal<SimpleDateFormat> formatCache = new ThreadLocal<>();

    /**
     * yesterday
     */
    public static boolean isYesterday(long timestamp) {
        Calendar now = Calendar.getInstance();
        now.setTime(new Date(System.currentTimeMillis()));
        Calendar calendarToday = Calendar.getInstance();
        calendarToday.setTime(new Date(timestamp));
        // Both calendars use the default time zone; the result is true only when the timestamp
        // falls on the previous day of the same calendar year, since a nonzero year difference
        // fails the check.
        int diffYear = calendarToday.get(Calendar.YEAR) - now.get(Calendar.YEAR);
        int diffDay = calendarToday.get(Calendar.DAY_OF_YEAR) - now.get(Calendar.DAY_OF_YEAR);
        return (diffYear == 0 && diffDay == -1);
    }

    /**
     * today
     */
    public static boolean isToday(long timestamp) {
        Calendar now = Calendar.getInstance();
        now.setTime(new Date(System.currentTimeMillis()));
        Calendar calendarToday = Calendar.getInstance();
        calendarToday.setTime(new Date(timestamp));
        int diffYear = calendarToday.get(Calendar.YEAR) - now.get(Calendar.YEAR);
        int diffDay = calendarToday.get(Calendar.DAY_OF_YEAR) - now.get(Calendar.DAY_OF_YEAR);
        // True when year and day of year both match now, for example any time between midnight and
        // the current moment today.
        return (diffYear == 0 && diffDay == 0);
    }

    /**
     * Millisecond 2 min/sec
     */
    public static String formatDuration(long time) {
        SimpleDateFormat format;

        // Under one hour the pattern is minutes and seconds, so 125000 ms gives "02:05"; from
        // 3600000 ms up, hours are added, so 3725000 ms gives "01:02:05".
        format = new SimpleDateFormat("mm:ss", Locale.getDefault());
        if (time >= 60 * 60 * 1000) {
            format = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        }
        // GMT makes the millisecond count read as a span from the epoch rather than a local clock
        // time; without it the device's zone offset would be added to the hours.
        format.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        return format.format(time);
    }

    /**
     * Today / yesterday, otherwise a date that shows the year only when it is not the current one.
     */
    public static String formatRelativeDate(long timestamp) {
        // Zero is treated as "no timestamp" and yields the literal string "0" instead of a 1970
        // date.
        if (timestamp == 0) {
            return "0";
        }
        String date;
        // The current year is decided by formatting both instants as "yyyy" in the default time
        // zone, and only then are today and yesterday checked.
        if (new SimpleDateFormat("yyyy", Locale.getDefault()).format(System.currentTimeMillis()).
                equals(new SimpleDateFormat("yyyy", Locale.getDefault()).format(timestamp))) {
            if (isToday(timestamp)) {
                return App.getInstance().getString(R.string.today);
            } else if (isYesterday(timestamp)) {
                return App.getInstance().getString(R.string.yesterday);
            } else {
                // Japanese and Chinese use a month-day pattern with CJK markers; every other
                // language gets weekday, abbreviated month and day.
                if (Locale.JAPANESE.getLanguage().equals(Locale.getDefault().getLanguage()) || Locale.CHINESE.getLanguage().equals(Locale.getDefault().getLanguage())) {
                    date = new SimpleDateFormat("MM月dd日 EEE", Locale.getDefault()).format(timestamp);
                } else {
                    date = new SimpleDateFormat("EEE, MMM dd", Locale.getDefault()).format(timestamp);
                }
            }
        } else {
            // A timestamp from another year keeps the same layouts with the year added.
            if (Locale.JAPANESE.getLanguage().equals(Locale.getDefault().getLanguage()) || Locale.CHINESE.getLanguage().equals(Locale.getDefault().getLanguage())) {
                date = new SimpleDateFormat("yyyy年MM月dd日 EEE", Locale.getDefault()).format(timestamp);
            } else {
                date = new SimpleDateFormat("EEE, MMM dd, yyyy", Locale.getDefault()).format(timestamp);
            }
        }
        if (date == null) {
            return "0";
        }
        return date;
    }

    public static String formatDateTime(long timestamp) {
        if (timestamp == 0) {
            return "0";
        }
        // 24-hour local time, for example 2:05:09 pm prints its hour as "14".
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        return formatter.format(timestamp);
    }

}
