package unnamed;

import io.bidmachine.media3.common.ParserException;

/**
 * Sink for parsed tracks and samples; consume reports unparseable input with ParserException.
 */
public interface ExtractorSink {
    void bindTrack(CueSource trackBinding, PayloadReader.TrackIdGenerator output);

    void commitSample(long cueMs, int lein);

    void consume(BitReader source) throws ParserException;

    void endTracks();

    void setSeekable(boolean seekable);
}
