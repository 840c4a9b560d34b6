/*
 * Time-based gates stored in shared preferences per key, plus an in-memory one-second click
 * debounce and a filename character check. Both isProcessTimeAvailable methods allow an action
 * only when more than daysValue days have passed since the time stored under the key. Only the
 * AndRecord variant writes the current time when it allows, so with the other the stored time
 * stays as it was. A stored time in the future is overwritten with now and the action refused.
 */
package gallery.photomanager.picturegalleryapp.imagegallery.utils;

import android.os.SystemClock;
import android.text.TextUtils;

import unnamed.Logger;

public class ThrottleUtils {

    /**
     * Shared by every caller in the process and starting at 0, so one debounce window covers all
     * buttons at once.
     */
    private static long lastClickTime;

    /**
     * 判断是否允许处理某个操作
     *
     * @param key       每个操作的唯一key
     * @param daysValue 时间差,天数 2 毫秒
     */
    public static boolean isProcessTimeAvailable(String key, int daysValue) {
        Logger.d("isProcessTimeAvailable release");
        long ts;
        long ts2 = System.currentTimeMillis();
        long ts1;
        long tsPrev;
        // A missing key reads 0, so the elapsed time is the whole epoch offset and the first check
        // for a key passes.
        tsPrev = SharedPrefUtils.getLong2(key, 0L);
        ts1 = ts2 - tsPrev;
        // A stored time ahead of the clock is reset to now, which starts a full new wait.
        if (ts1 < 0) {
            SharedPrefUtils.putLong(key, ts2);
            return false;
        }
        // The 24L forces long arithmetic, so daysValue 1 gives 86400000 ms and large day counts do
        // not overflow int.
        ts = daysValue * 24L * 3600 * 1000;
        // Elapsed time exactly equal to the limit is still refused.
        if (ts1 <= ts) {
            Logger.i("less than " + daysValue + " days, don not process " + key);
            return false;
        } else {
            Logger.d("process " + key);
            return true;
        }
    }

    /**
     * 判断是否允许处理某个操作,允许时记录本次时间
     *
     * @param key       每个操作的唯一key
     * @param daysValue 时间差,天数 2 毫秒
     */
    public static boolean isProcessTimeAvailableAndRecord(String key, int daysValue) {
        Logger.d("isProcessTimeAvailable release");
        long ts;
        long ts2 = System.currentTimeMillis();
        long ts1;
        long tsPrev;
        tsPrev = SharedPrefUtils.getLong2(key, 0L);
        ts1 = ts2 - tsPrev;
        if (ts1 < 0) {
            SharedPrefUtils.putLong(key, ts2);
            return false;
        }
        ts = daysValue * 24L * 3600 * 1000;
        if (ts1 <= ts) {
            Logger.i("less than " + daysValue + " days, don not process " + key);
            return false;
        } else {
            Logger.d("process " + key);
            // The time is recorded only when allowed, so refused calls never push the next allowed
            // time later.
            SharedPrefUtils.putLong(key, ts2);
            return true;
        }
    }

    /**
     * 检查是否有非法字符.
     *
     * @return true, 有非法字符, 反之false
     */
    public static boolean hasIllegalFileChars(String fileName) {
        // Null or empty names count as having no illegal characters.
        if (TextUtils.isEmpty(fileName)) {
            return false;
        }
        return fileName.contains("\"") || fileName.contains("\\") || fileName.contains("/")
                || fileName.contains(":") || fileName.contains("*") ||
                fileName.contains("?") || fileName.contains("<") ||
                fileName.contains(">") || fileName.contains("|");
    }

    public static boolean isFastClick() {
        // Boot-relative time, so wall-clock changes do not affect the debounce.
        long time = SystemClock.elapsedRealtime();
        // A click within 1000 ms of the last accepted one returns true without updating the time;
        // accepted at t, t+800 is rejected and t+1500 is accepted.
        if ((time - lastClickTime) <= 1000) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
