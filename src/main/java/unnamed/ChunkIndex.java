/*
 * Holds fixed metadata for one track's chunks: offsets, sizes, a total duration, a format, timing
 * and offset tables, and optional encryption boxes looked up by index. Every field is set once in
 * the constructor, and the arrays are kept by reference, so any caller sharing them sees the same
 * data.
 */
package unnamed;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.extractor.mp4.TrackEncryptionBox;

public final class ChunkIndex {
    private final TrackEncryptionBox[] entries;
    public final int entryCount;
    public final long[] times;
    public final long[] offsets;

    public final int trackIndex;
    public final int chunkCount;
    public final long firstOffset;
    public final long lastOffset;
    public final long totalDuration;
    public final Format format;
    public final int chunkSize;

    public ChunkIndex(int trackIndex, int chunkCount, long firstOffset, long lastOffset, long totalDuration, Format format, int chunkSize, TrackEncryptionBox[] entries, int entryCount, long[] times, long[] offsets) {
        this.trackIndex = trackIndex;
        this.chunkCount = chunkCount;
        this.firstOffset = firstOffset;
        this.lastOffset = lastOffset;
        this.totalDuration = totalDuration;
        this.format = format;
        this.chunkSize = chunkSize;
        this.entries = entries;
        this.entryCount = entryCount;
        this.times = times;
        this.offsets = offsets;
    }

    /**
     * Returns null when no encryption boxes were supplied. Otherwise id indexes the array
     * directly, so it must lie in 0 to entries.length - 1 or the access throws.
     */
    public TrackEncryptionBox getEntry(int id) {
        return this.entries == null ? null : this.entries[id];
    }

}
