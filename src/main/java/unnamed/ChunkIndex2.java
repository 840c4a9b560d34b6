/*
 * Seek map over parallel per-chunk arrays of byte size, file offset, start time and duration,
 * where chunk k starts at timesUs[k] and lies at offsets[k]. A seek time is matched by binary
 * search to the chunk starting at or before it. That chunk, plus the next one when needed, becomes
 * the returned seek points.
 */
package unnamed;

import com.google.android.exoplayer2.extractor.SeekMap;
import com.google.android.exoplayer2.extractor.SeekPoint;
import com.google.android.exoplayer2.util.Util;

import java.util.Arrays;

public final class ChunkIndex2 implements SeekMap {
    public final int chunkCount;
    public final long[] durationsUs;
    public final long[] offsets;
    public final int[] sizes;
    public final long[] timesUs;
    private final long totalDurationUs;

    public ChunkIndex2(int[] iArr, long[] jArr, long[] jArr2, long[] jArr3) {
        this.sizes = iArr;
        this.offsets = jArr;
        this.durationsUs = jArr2;
        this.timesUs = jArr3;
        int length = iArr.length;
        this.chunkCount = length;
        if (length > 0) {
            // Total duration is the last chunk's start time plus its duration: a start of 9000000
            // and a duration of 1000000 give 10000000. chunkCount comes from sizes alone, so the
            // other arrays must be at least as long.
            this.totalDurationUs = jArr2[length - 1] + jArr3[length - 1];
        } else {
            this.totalDurationUs = 0;
        }
    }

    @Override
    public long getDurationUs() {
        return this.totalDurationUs;
    }

    @Override
    public boolean isSeekable() {
        return true;
    }

    @Override
    public SeekMap.SeekPoints getSeekPoints(long j) {
        int findChunkIndex = findChunkIndex(j);
        SeekPoint timePoint = new SeekPoint(this.timesUs[findChunkIndex], this.offsets[findChunkIndex]);
        // One point is enough when the floor chunk starts at or after j (an exact hit, or j before
        // every chunk) or when it is the last chunk. Otherwise the next chunk's start bounds j
        // from above.
        if (timePoint.timeUs >= j || findChunkIndex == this.chunkCount - 1) {
            return new SeekMap.SeekPoints(timePoint);
        }
        int i = findChunkIndex + 1;
        return new SeekMap.SeekPoints(timePoint, new SeekPoint(this.timesUs[i], this.offsets[i]));
    }

    public int findChunkIndex(long j) {
        // Returns the index of the last start time at or before j, counting an exact match. A j
        // before every start is clamped to 0, and timesUs must be sorted ascending.
        return Util.binarySearchFloor(this.timesUs, j, true, true);
    }

    @Override
    public String toString() {
        return "ChunkIndex(length=" + this.chunkCount + ", sizes=" + Arrays.toString(this.sizes) + ", offsets=" + Arrays.toString(this.offsets) + ", timeUs=" + Arrays.toString(this.timesUs) + ", durationsUs=" + Arrays.toString(this.durationsUs) + ")";
    }
}
