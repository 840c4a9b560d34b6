package unnamed;

import com.google.android.exoplayer2.decoder.DecoderInputBuffer;

/**
 * An input buffer that stores media time as well as data
 */
public final class TimedInputBuffer extends DecoderInputBuffer {
    public long timeUs;

    public TimedInputBuffer() {
        super(1);
    }
}
