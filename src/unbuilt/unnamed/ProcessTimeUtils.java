/*
 * Timestamp helpers for throttling. Two methods compare the current time with a per-key time
 * stored in shared preferences and report whether more than i days have passed, and one of them
 * also saves the current time when it allows the call. Another limits calls to one per second of
 * elapsed realtime through a static field. A separate check flags strings that contain reserved
 * file-name characters.
 */
package unnamed;

import gallery.photomanager.picturegalleryapp.imagegallery.utils.SharedPrefUtils;

import android.os.SystemClock;
import android.text.TextUtils;

public abstract class ProcessTimeUtils {
    private static long lastCallTime;

    public static boolean isProcessTimeAvailable(String str, int i) {
        Logger.d("isProcessTimeAvailable release");
        long currentTimeMillis = System.currentTimeMillis();
        // With no stored time the default 0 makes the gap equal to the whole epoch time, so a
        // first call is allowed.
        long j = currentTimeMillis - SharedPrefUtils.getLong2(str, 0);
        // A negative gap means the stored time lies in the future, for example after the clock was
        // set back; the key is reset to now and the call is refused.
        if (j < 0) {
            SharedPrefUtils.putLong(str, currentTimeMillis);
            return false;
        } else if (j > ((long) i) * 24 * 60 * 60 * 1000) {
            Logger.d("process " + str);
            return true;
        } else {
            Logger.i("less than " + i + " days, don not process " + str);
            return false;
        }
    }

    public static boolean isProcessTimeAvailableAndRecord(String str, int i) {
        Logger.d("isProcessTimeAvailable release");
        long currentTimeMillis = System.currentTimeMillis();
        long j = currentTimeMillis - SharedPrefUtils.getLong2(str, 0);
        if (j < 0) {
            SharedPrefUtils.putLong(str, currentTimeMillis);
            return false;
        } else if (j > ((long) i) * 24 * 60 * 60 * 1000) {
            Logger.d("process " + str);
            // Saving now restarts the i-day window only when processing is granted.
            SharedPrefUtils.putLong(str, currentTimeMillis);
            return true;
        } else {
            Logger.i("less than " + i + " days, don not process " + str);
            return false;
        }
    }

    public static boolean hasIllegalFileNameChars(String str) {
        // Null or empty names contain no reserved characters.
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        if (str.contains("\"") || str.contains("\\") || str.contains("/") || str.contains(":") || str.contains("*") || str.contains("?") || str.contains("<") || str.contains(">") || str.contains("|")) {
            return true;
        }
        return false;
    }

    public static boolean isRecentlyCalled() {
        long elapsedRealtime = SystemClock.elapsedRealtime();
        // A call within 1000 ms of the last accepted one returns true and leaves lastCallTime
        // unchanged, so the window counts from the last accepted call.
        if (elapsedRealtime - lastCallTime <= 1000) {
            return true;
        }
        lastCallTime = elapsedRealtime;
        return false;
    }
}
