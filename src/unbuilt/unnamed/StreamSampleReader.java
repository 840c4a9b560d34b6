/*
 * Sample extractor that reads and discards stream data through a fixed 4096-byte scratch buffer.
 * Format and sample metadata are ignored, and appendData only moves the sink forward.
 */
package unnamed;

import java.io.EOFException;
import java.io.IOException;

public final class StreamSampleReader implements SampleExtractor {
	private final byte[] buffer = new byte[4096];

	@Override
	public void setFormat(com.google.android.exoplayer2.Format format) {

	}

	@Override
	public int readSamples(DataStream input, int length, boolean allowEndOfInput, int someFlags) throws IOException {
		// A request is capped at the buffer size: asking for 10000 bytes reads at most 4096, and
		// the caller must call again for the rest.
		int readLength = Math.min(this.buffer.length, length);
		int reads = input.read(this.buffer, 0, readLength);
		// End of stream gives -1 when the caller allows it; otherwise it becomes an EOFException.
		if (reads == -1) {
			if (!allowEndOfInput) {
				throw new EOFException();
			}
			return -1;
		}
		return reads;
	}

	@Override
	public void appendData(ByteSink byteSink, int readLength, int appendFlags) {
		// The sink is only advanced by readLength; no bytes are written into it.
		byteSink.advance(readLength);
	}

	@Override
	public void sendSampleMetadata(long timeUs, int flags, int size, int offset, SampleExtractor.SampleMetadata encryptionData) {

	}
}
