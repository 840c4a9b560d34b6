/*
 * Splits a byte stream into frames with a three-state machine: scan for a sync word, collect an
 * 18-byte header, then copy the rest of the frame. Each frame, header included, goes to the output
 * as sample data. Once a start time is known, each completed frame also gets metadata carrying
 * that time, and the time then advances by the frame's duration. createTracks must run before
 * consume. The state survives across consume calls, so one frame may span many input chunks.
 */
package unnamed;

import com.google.android.exoplayer2.Format;

/**
 * Parses a continuous stream of frames and extracts individual frames.
 */
public final class FrameSyncReader implements ElementaryReader {
    private static final int STATE_FIND_SYNC = 0;
    private static final int STATE_READING_HEADER = 1;
    private static final int STATE_READING_SAMPLE = 2;

    private final String language;
    private String formatId;
    /**
     * Holds the four sync bytes followed by the rest of the 18-byte header, so the output receives
     * the header intact.
     */
    private final ByteSink headerBuffer;

    private int state;
    /**
     * Rolling window of the last four bytes read while scanning for sync.
     */
    private int header;
    /**
     * Counts the bytes of the current frame seen so far, including the sync word and header, so it
     * runs from 4 to 18 during header reads and then on to frameLength.
     */
    private int bytesRead;
    private SampleExtractor output;
    private Format format;
    // -9223372036854775807L marks an unset time
    private long sampleTimeUs;
    private long durationUs;
    private int frameLength;

    public FrameSyncReader(String language) {
        headerBuffer = new ByteSink(new byte[18]);
        state = STATE_FIND_SYNC;
        sampleTimeUs = -9223372036854775807L;
        this.language = language;
    }

    @Override
    public void release() {}

    @Override
    public void seek(long timeUs, int flags) {
        if (timeUs != -9223372036854775807L) {
            sampleTimeUs = timeUs;
        }
    }

    @Override
    public void createTracks(TrackIdGenerator generator, ReaderContext.TrackInfo classification) {
        classification.reset();
        formatId = classification.getHeader();
        output = generator.track(classification.getTrackId(), 1);
    }

    @Override
    public void consume(ByteSink variableLengthData) {
        // Fails if createTracks has not yet set the output.
        RuntimeChecks.checkNotNull(output);

        while (variableLengthData.bytesLeft() > 0) {
            switch (state) {
                case STATE_FIND_SYNC:
                    if (findSync(variableLengthData)) {
                        state = STATE_READING_HEADER;
                    }
                    break;
                case STATE_READING_HEADER:
                    if (readInto(variableLengthData, headerBuffer.getData(), 18)) {
                        parseHeader();
                        headerBuffer.setPosition(0);
                        output.sampleData(headerBuffer, 18);
                        state = STATE_READING_SAMPLE;
                    }
                    break;
                case STATE_READING_SAMPLE:
                    // frameLength covers the whole frame, so with a length of 100 and 18 header
                    // bytes already counted, 82 more bytes are copied, possibly over several
                    // calls.
                    int bytesToRead = Math.min(variableLengthData.bytesLeft(), frameLength - bytesRead);
                    output.sampleData(variableLengthData, bytesToRead);
                    bytesRead += bytesToRead;
                    if (bytesRead == frameLength) {
                        // Frames completed before any time is known are still written but receive
                        // no metadata.
                        if (sampleTimeUs != -9223372036854775807L) {
                            output.sampleMetadata(sampleTimeUs, 1, frameLength, 0, null);
                            sampleTimeUs += durationUs;
                        }
                        state = STATE_FIND_SYNC;
                    }
                    break;
                default:
                    throw new IllegalStateException();
            }
        }
    }

    @Override
    public void reset() {
        state = STATE_FIND_SYNC;
        bytesRead = 0;
        header = 0;
        sampleTimeUs = -9223372036854775807L;
    }

    /**
     * Returns whether the sync word was found.
     */
    private boolean findSync(ByteSink pesBuffer) {
        while (pesBuffer.bytesLeft() > 0) {
            header <<= 8;
            header |= pesBuffer.readUnsignedByte();
            if (FrameHeaders.isSyncWord(header)) {
                byte[] data = headerBuffer.getData();
                data[0] = (byte) ((header >> 24) & 0xFF);
                data[1] = (byte) ((header >> 16) & 0xFF);
                data[2] = (byte) ((header >> 8) & 0xFF);
                data[3] = (byte) (header & 0xFF);
                bytesRead = 4;
                // Clearing the window stops the just-matched bytes from matching again on the next
                // scan.
                header = 0;
                return true;
            }
        }
        return false;
    }

    private void parseHeader() {
        byte[] data = headerBuffer.getData();
        // The format is parsed and sent only once, from the first header; later headers only
        // supply the frame length and sample count.
        if (format == null) {
            format = FrameHeaders.parseFormat(data, formatId, language, null);
            output.format(format);
        }
        frameLength = FrameHeaders.getFrameLength(data);
        int sampleCount = FrameHeaders.getSampleCount(data);
        // For example, 1152 samples at 48000 Hz gives 24000 microseconds; any fraction is
        // truncated.
        durationUs = (int) (sampleCount * 1000000L / format.sampleRate);
    }

    /**
     * Attempts to read bytes into {@code target}, resuming from where a previous call left off.
     * Returns whether {@code target} was completely filled.
     */
    private boolean readInto(ByteSink buffer, byte[] target, int targetLength) {
        // Resuming at bytesRead lets a header split across chunks complete: with bytesRead at 4
        // and 10 bytes available, this reads 10, reaches 14 and returns false.
        int bytesToRead = Math.min(buffer.bytesLeft(), targetLength - bytesRead);
        buffer.readBytes(target, bytesRead, bytesToRead);
        bytesRead += bytesToRead;
        return bytesRead == targetLength;
    }
}
