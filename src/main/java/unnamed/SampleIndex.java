/*
 * Parallel per-sample tables for one track (file offsets, sizes, times in microseconds and flags),
 * with searches for the nearest sync sample around a time. The constructor requires the four
 * arrays to have equal length and marks the last sample in the caller's flags array. Both searches
 * treat bit 1 of a flags entry as the sync marker and return -1 when no sync sample qualifies.
 */
package unnamed;

import com.google.android.exoplayer2.extractor.mp4.Track;
import com.google.android.exoplayer2.util.Util;
import com.google.common.base.Preconditions;

public final class SampleIndex {

    public final Track track;
    public final long[] offsets;
    public final int[] sizes;
    public final int maximumSize;
    public final long[] timesUs;
    public final int[] flags;
    public final long durationUs;
    public final int sampleCount;
    public SampleIndex(
            Track track, long[] offsets,
            int[] sizes, int maximumSize,
            long[] timesUs, int[] flags,
            long durationUs) {

        Preconditions.checkArgument(sizes.length == timesUs.length);
        Preconditions.checkArgument(offsets.length == timesUs.length);
        Preconditions.checkArgument(flags.length == timesUs.length);

        this.track = track;
        this.offsets = offsets;
        this.sizes = sizes;
        this.maximumSize = maximumSize;
        this.timesUs = timesUs;
        this.flags = flags;
        this.durationUs = durationUs;
        this.sampleCount = offsets.length;


        // flag the final sample
        if (flags.length > 0) {
            // Sets bit 0x20000000 on the final entry, which writes through to the caller's array.
            // The length check skips this for an empty index, which would otherwise access index
            // -1.
            flags[flags.length - 1] |= 0x20000000;
        }


    }

    public int indexOfSyncSampleAtOrAfter(long timeUs) {
        int startIndex =
        Util.binarySearchCeil(this.timesUs, timeUs, true, false);
        for (int i = startIndex; i < timesUs.length; i++) {
            if ((this.flags[i] & 1) != 0) {
                return i;
            }
        }
        return -1;
    }

    public int indexOfSyncSampleAtOrBefore(long timeUs) {
        int startIndex =
        Util.binarySearchFloor(this.timesUs, timeUs, true, false);
        for (int i = startIndex; i >= 0; i--) {
            if ((this.flags[i] & 1) != 0) {
                return i;
            }
        }
        return -1;
    }

}
