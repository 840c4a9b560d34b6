package unnamed;

public final class ChunkIndex {
    private final ChunkEntry[] entries;
    public final int entryCount;
    public final long[] times;
    public final long[] offsets;

    public final int trackIndex;
    public final int chunkCount;
    public final long firstOffset;
    public final long lastOffset;
    public final long totalDuration;
    public final com.google.android.exoplayer2.Yyyyyyyyyyyyyyyyyyyyyyv format;
    public final int chunkSize;

    public ChunkIndex(int trackIndex, int chunkCount, long firstOffset, long lastOffset, long totalDuration, com.google.android.exoplayer2.Yyyyyyyyyyyyyyyyyyyyyyv format, int chunkSize, ChunkEntry[] entries, int entryCount, long[] times, long[] offsets) {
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

    public ChunkEntry getEntry(int id) {
        return this.entries == null ? null : this.entries[id];
    }

}
