package unnamed;

import android.util.Pair;

import com.google.android.exoplayer2.drm.DrmSession;

import java.util.Map;

public abstract class DrmRemainingDurations {

  /**
   * Returns a {@link Pair} of (licenseDurationRemaining, playbackDurationRemaining) for the
   * specified {@link DrmSession}, or null if {@link DrmSession#queryKeyStatus()} returns null.
   */
  public static Pair getRemainingDurations(DrmSession drmSession) {
    Map keyStatus = drmSession.queryKeyStatus();
    if (keyStatus == null) {
      return null;
    }
    long licenseDuration =
        parseDuration(keyStatus, "LicenseDurationRemaining");
    long playbackDuration =
        parseDuration(keyStatus, "PlaybackDurationRemaining");
    return new Pair<>(licenseDuration, playbackDuration);
  }

  private static long parseDuration(Map keyStatus, String key) {
    try {
      if (keyStatus != null) {
        String value = (String) keyStatus.get(key);
        if (value != null) {
          return Long.parseLong(value);
        }
      }
    } catch (NumberFormatException unused) {
      // Unparsable values are treated as unset.
    }
    return -9223372036854775807L;
  }
}
