/*
 * Converts between playback time and byte position for a constant-bitrate stream so ExoPlayer can
 * seek. The constructor derives the data size in bytes and its play time from the end offset, the
 * first chunk position and the bitrate. getSeekPoints turns a requested time into a whole-chunk
 * byte position with getChunkPosition, then back into the exact time at that byte with
 * bytesToTimeUs. With unknown length, only live streams are seekable.
 */
package unnamed;

import com.google.android.exoplayer2.extractor.SeekMap;
import com.google.android.exoplayer2.extractor.SeekPoint;

/**
 * Computes seek points for a stream with a constant bitrate.
 */
public class ProgressiveSeekMap implements SeekMap {

    private final long firstChunkPosition;
    private final int bitrate;
    private final long startOffset;

    private final boolean isLive;
    private final long durationUs;
    private final int bytesPerSecondChunk;

    private final long timeOffsetUs;

    public ProgressiveSeekMap(long startOffset, long firstChunkPosition, int bitrate, int bytesPerSecondChunk, boolean isLive) {
        this.startOffset = startOffset;
        this.firstChunkPosition = firstChunkPosition;
        // A chunk size of -1 is treated as 1, so positions round to single bytes.
        this.bytesPerSecondChunk = bytesPerSecondChunk == -1 ? 1 : bytesPerSecondChunk;
        this.bitrate = bitrate;
        this.isLive = isLive;
        // -1 marks an unknown length; -9223372036854775807 is Long.MIN_VALUE + 1, ExoPlayer's
        // C.TIME_UNSET.
        if (startOffset == -1L) {
            // Length unknown.
            durationUs = -1L;
            timeOffsetUs = -9223372036854775807L;
        } else {
            // durationUs holds a byte count, while timeOffsetUs holds the play time of those
            // bytes, which getDurationUs returns.
            durationUs = startOffset - firstChunkPosition;
            timeOffsetUs = bytesToTimeUs(startOffset, firstChunkPosition, bitrate);
        }
    }

    @Override
    public boolean isSeekable() {
        return durationUs != -1L || isLive;
    }

    @Override
    public long getDurationUs() {
        return timeOffsetUs;
    }

    public long getTimeUsAtPosition(long position) {
        return bytesToTimeUs(position, firstChunkPosition, bitrate);
    }

    @Override
    public SeekMap.SeekPoints getSeekPoints(long timeUs) {
        if (durationUs == -1L && !isLive) {
            return new SeekMap.SeekPoints(new SeekPoint(0, firstChunkPosition));
        }
        // With bitrate 128000, first chunk 100 and chunk 1000, a request for 1050000 us gives
        // 16800 bytes, rounded to 16000, so position 16100 at 1000000 us; since that is early, a
        // second point at 17100 and 1062500 us follows if 17100 is before the end offset.
        long position = getChunkPosition(timeUs);
        long seekTime = getTimeUsAtPosition(position);
        SeekPoint seekPoint = new SeekPoint(seekTime, position);
        if (durationUs != -1L && seekTime < timeUs) {
            // A secondary seek point is available. Return this plus the seek point one chunk later.
            long secondPosition = position + bytesPerSecondChunk;
            if (secondPosition < startOffset) {
                long secondTimeUs = getTimeUsAtPosition(secondPosition);
                SeekPoint secondSeekPoint = new SeekPoint(secondTimeUs, secondPosition);
                return new SeekMap.SeekPoints(seekPoint, secondSeekPoint);
            }
        }
        return new SeekMap.SeekPoints(seekPoint);
    }

    private static long bytesToTimeUs(long bytePosition, long byteOffset, int bitrate) {
        // Bytes before byteOffset count as zero time.
        return Math.max(0, bytePosition - byteOffset) * 8000000L / bitrate;
    }

    private long getChunkPosition(long timeUs) {
        long bytePosition = (timeUs * bitrate / 8000000L);
        // Round down to the nearest whole chunk.
        bytePosition = (bytePosition / bytesPerSecondChunk) * bytesPerSecondChunk;

        // The start is kept at least one chunk before the end, then floored at 0 for negative
        // times or data shorter than one chunk.
        if (durationUs != -1L) {
            // Ensure we don't seek beyond the last chunk
            bytePosition = Math.min(bytePosition, durationUs - bytesPerSecondChunk);
        }
        bytePosition = Math.max(bytePosition, 0);
        return firstChunkPosition + bytePosition;
    }
}
