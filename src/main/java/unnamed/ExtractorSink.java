/*
 * Declares a sink for a transport-stream extractor: it binds tracks to an output, consumes parsed
 * payload bytes, commits timed samples, ends track setup and takes a seekable flag.
 */
package unnamed;

import com.google.android.exoplayer2.ParserException;
import com.google.android.exoplayer2.extractor.ExtractorOutput;
import com.google.android.exoplayer2.extractor.ts.TsPayloadReader;
import com.google.android.exoplayer2.util.ParsableByteArray;

public interface ExtractorSink {
    void bindTrack(ExtractorOutput trackBinding, TsPayloadReader.TrackIdGenerator output);

    void commitSample(long cueMs, int lein);

    /**
     * Throws ParserException when the source bytes cannot be parsed.
     */
    void consume(ParsableByteArray source) throws ParserException;

    void endTracks();

    void setSeekable(boolean seekable);
}
