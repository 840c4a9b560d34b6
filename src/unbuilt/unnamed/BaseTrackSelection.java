/*
 * Base for a track selection over a fixed, non-empty subset of one TrackGroup's tracks. The
 * constructor sorts the chosen formats by decreasing bitrate and keeps a parallel array of group
 * track indices, so position i in formats, tracks and excludeUntilTimes refers to the same track.
 * Subclasses choose the current position through getSelectedIndex. blacklist records per-position
 * exclusion deadlines measured against SystemClock.elapsedRealtime.
 */
package unnamed;

import android.os.SystemClock;

import io.bidmachine.media3.common.Format;

import java.util.Arrays;
import java.util.List;

public abstract class BaseTrackSelection implements TrackSelection {

    private boolean enabled;
    protected final int trackCount;
    protected final TrackGroup trackGroup;
    protected final int[] tracks;
    /**
     * Computed lazily on first hashCode call; 0 means not yet computed, so a real hash of 0 is
     * recomputed each call.
     */
    private int cachedHashCode;
    private final Format[] formats;
    /**
     * Exclusion deadline in elapsed-realtime milliseconds per sorted position; 0 means the track
     * was never excluded.
     */
    private final long[] excludeUntilTimes;
    private final int selectionReason;

    public BaseTrackSelection(TrackGroup trackGroup, int... tracks) {
        this(trackGroup, tracks, 0);
    }

    /**
     * @param group The {@link TrackGroup}. Must not be null.
     * @param tracks The indices of the selected tracks within the {@link TrackGroup}. Must not be
     *     null or empty. May be in any order.
     * @param type A selection reason.
     */
    public BaseTrackSelection(TrackGroup group, int[] tracks, int type) {
        // An empty selection is rejected before any array is sized.
        Assertions2.checkArgument(tracks.length > 0);
        selectionReason = type;
        trackGroup = Assertions2.checkNotNull(group);
        trackCount = tracks.length;
        // Set the formats, sorted in order of decreasing bandwidth.
        formats = new Format[trackCount];
        for (int i = 0; i < tracks.length; i++) {
            formats[i] = group.getFormat(tracks[i]);
        }
        // Sorts formats by descending bitrate: bitrates 500, 2000 and 1000 end up ordered 2000,
        // 1000, 500.
        Arrays.sort(formats, (a, b) -> b.bitrate - a.bitrate);
        // Set the format indices in the same order.
        this.tracks = new int[trackCount];
        for (int i = 0; i < trackCount; i++) {
            // Maps each sorted format back to its index in the group, so tracks follows the
            // bitrate order rather than the caller's order.
            this.tracks[i] = group.indexOf(formats[i]);
        }
        excludeUntilTimes = new long[trackCount];
        enabled = false;
    }

    @Override
    public int evaluateQueueSize(
            long playbackPositionUs,
            List queue) {
        return queue.size();
    }

    @Override
    public boolean blacklist(int index, long exclusionDurationMs) {
        long nowMs = SystemClock.elapsedRealtime();
        // Exclusion is allowed if this index is already excluded or another track is still usable,
        // so at least one track always stays selectable. With two tracks where track 1 is
        // excluded, excluding track 0 returns false.
        boolean canExclude = isBlacklisted(index, nowMs);
        for (int i = 0; i < trackCount && !canExclude; i++) {
            canExclude = i != index && !isBlacklisted(i, nowMs);
        }

        if (!canExclude) {
            return false;
        }
        // Adds the duration without overflow by saturating at Long.MAX_VALUE. max keeps an
        // existing, later deadline. With nowMs 1000 and a duration of 5000, the deadline becomes
        // 6000.
        excludeUntilTimes[index] =
                Math.max(
                        excludeUntilTimes[index],
                        exclusionDurationMs > Long.MAX_VALUE - nowMs
                                ? Long.MAX_VALUE
                                : nowMs + exclusionDurationMs);
        return true;
    }

    @Override
    public final int indexOf(Format format) {
        for (int i = 0; i < trackCount; i++) {
            // Matches by reference, not by equals, so only Format instances taken from this
            // selection are found.
            if (formats[i] == format) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public boolean isBlacklisted(int index, long nowMs) {
        // index is a sorted position, not a group track index.
        return excludeUntilTimes[index] > nowMs;
    }

    @Override
    public final int getSelectedTrack() {
        // Converts the subclass's chosen sorted position into the group's track index.
        return tracks[getSelectedIndex()];
    }

    @Override
    public final Format getSelectedFormat() {
        return formats[getSelectedIndex()];
    }

    @Override
    public void enable() {}

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public final TrackGroup getTrackGroup() {
        return trackGroup;
    }

    @Override
    public final int indexOfTrack(int track) {
        for (int i = 0; i < trackCount; i++) {
            if (tracks[i] == track) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void onPlaybackSpeed(float playbackSpeed) {}

    @Override
    public void onPlaybackChanged() {
        // Do nothing.
    }

    @Override
    public final int getTrack(int index) {
        return tracks[index];
    }

    @Override
    public final Format getFormat(int index) {
        return formats[index];
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        BaseTrackSelection other = (BaseTrackSelection) o;
        // Because tracks are stored in bitrate order, selections built from the same indices given
        // in different orders are equal.
        return trackGroup.equals(other.trackGroup) && Arrays.equals(tracks, other.tracks);
    }

    @Override
    public int hashCode() {
        if (cachedHashCode == 0) {
            int result = System.identityHashCode(trackGroup);
            result = 31 * result + Arrays.hashCode(tracks);
            cachedHashCode = result;
        }
        return cachedHashCode;
    }

    @Override
    public final int length() {
        return tracks.length;
    }
}
