/*
 * Single-slot decoder that turns one queued input buffer into a subtitle holding one cue. A
 * three-state cycle drives it: dequeueInputBuffer moves 0→1 and hands out the only input buffer,
 * queueInputBuffer moves 1→2, and dequeueOutputBuffer decodes, clears the input and returns to 0.
 * Two output buffers circulate, and releasing one returns it to the pool; output yields null while
 * both are out. flush restarts the cycle, and after release every dequeue, queue and flush fails
 * its state check.
 */
package unnamed;

import com.google.android.exoplayer2.decoder.DecoderInputBuffer;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;

public final class SimpleDecoderQueue implements CueBufferDecoder {
    private final CueBytesDecoder cueDecoder = new CueBytesDecoder();
    private final CueInputBuffer inputBuffer = new CueInputBuffer();
    private final Deque availableOutputBuffers = new ArrayDeque<>();
    /**
     * 0 means the input is free, 1 means the caller holds it, and 2 means it is queued for
     * decoding.
     */
    private int state;
    private boolean released;

    public SimpleDecoderQueue() {
        // Pre‑populate the available output buffers
        for (int i = 0; i < 2; i++) {
            // The anonymous subclass makes release() on a buffer return it to this decoder's pool.
            availableOutputBuffers.addFirst(new CueOutputBuffer() {
                @Override
                public void release() {
                    recycleOutputBuffer(this);   // call outer method
                }
            });
        }
        state = 0;
    }

    private void recycleOutputBuffer(CueOutputBuffer outputBuffer) {
        // The pool holds at most two buffers, so recycling into a full pool or recycling the same
        // buffer twice fails these checks.
        Checks.checkState(availableOutputBuffers.size() < 2);
        Checks.checkArgument(!availableOutputBuffers.contains(outputBuffer));
        outputBuffer.clear();
        availableOutputBuffers.addFirst(outputBuffer);
    }

    public void queueInputBuffer(CueInputBuffer buffer) {
        Checks.checkState(!released);
        Checks.checkState(state == 1);
        Checks.checkArgument(inputBuffer == buffer);
        state = 2;
    }

    @Override
    public CueOutputBuffer dequeueOutputBuffer() {
        Checks.checkState(!released);
        // Output is null until input is queued or when no pooled buffer is free.
        if (state != 2 || availableOutputBuffers.isEmpty()) {
            return null;
        }
        CueOutputBuffer outputBuffer = (CueOutputBuffer) availableOutputBuffers.removeFirst();
        // End-of-stream input produces an output carrying flag 4 and no decoded cue.
        if (inputBuffer.isEndOfStream()) {
            outputBuffer.addFlag(4);
        } else {
            // The whole backing array of the input data is decoded, and the cue is stamped with
            // the input's timeUs.
            DecoderInputBuffer decoderInput = inputBuffer;
            SingleCueSubtitle cue =
                    new SingleCueSubtitle(
                            decoderInput.timeUs,
                            cueDecoder.decode(
                                    Checks.checkNotNull(decoderInput.data)
                                            .array()));
            outputBuffer.setContent(
                    inputBuffer.timeUs,
                    cue,
                    0L);
        }
        // Clearing the input and resetting the state lets the next dequeueInputBuffer succeed.
        inputBuffer.clear();
        state = 0;
        return outputBuffer;
    }

    @Override
    public void queueInput(Object buffer) {
        queueInputBuffer((CueInputBuffer) buffer);
    }

    @Override
    public void setPositionUs(long positionUs) {
        // no‑op
    }

    @Override
    public void flush() {
        Checks.checkState(!released);
        inputBuffer.clear();
        state = 0;
    }

    @Override
    public CueInputBuffer dequeueInputBuffer() {
        Checks.checkState(!released);
        if (state != 0) {
            return null;
        }
        state = 1;
        return inputBuffer;
    }

    @Override
    public void release() {
        released = true;
    }

    // --------------------------------------------------------------------
    // Private nested subtitle implementation
    // --------------------------------------------------------------------
    private static final class SingleCueSubtitle implements CueTimeline {
        private final long timeUs;
        private final CueList cues;

        public SingleCueSubtitle(long timeUs, CueList cues) {
            this.timeUs = timeUs;
            this.cues = cues;
        }

        @Override
        public int getEventTimeCount() {
            return 1;
        }

        @Override
        public long getEventTime(int i) {
            // Only one event exists, so only index 0 is valid.
            Checks.checkArgument(i == 0);
            return timeUs;
        }

        @Override
        public List getCues(long timeUs) {
            // Cues appear from the event time on: with timeUs 1000, getCues(999) is empty and
            // getCues(1000) returns the cues.
            return (timeUs >= this.timeUs) ? cues : CueList.empty();
        }

        @Override
        public int getNextEventTimeIndex(long timeUs) {
            // Index 0 is returned only while the query time is before the event; otherwise -1.
            return (this.timeUs > timeUs) ? 0 : -1;
        }
    }
}
