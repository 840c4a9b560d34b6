/*
 * Input stream wrapper that, after mark, caps reads, skips and available at the mark's readlimit.
 * The remaining count drops with each byte consumed. Once it reaches zero, reads return -1 and
 * skip returns 0. Before any mark, and again after reset, the Integer.MIN_VALUE sentinel means no
 * cap applies and calls pass straight to the wrapped stream.
 */
package unnamed;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public class LimitedInputStream extends FilterInputStream {

    /**
     * Represents the remaining limit, or {@link Integer#MIN_VALUE} if there's no limit.
     */
    private int remaining = Integer.MIN_VALUE;

    public LimitedInputStream(InputStream in) {
        super(in);
    }

    /**
     * Updates remaining by subtracting read.
     *
     * @param read the number of bytes read
     */
    private void decrementRemaining(long read) {
        // A -1 from the wrapped stream marks end of input and must not add a byte back to the
        // count.
        if (remaining != Integer.MIN_VALUE && read != -1) {
            remaining -= read;
        }
    }

    /**
     * Limits n to the remaining count, or returns -1 if nothing remains.
     */
    private long clampToRemaining(long n) {
        if (remaining == 0) {
            return -1;
        }
        if (remaining == Integer.MIN_VALUE) {
            return n;
        }
        // Example: after mark(10) and 4 bytes read, remaining is 6, so a request for 64 bytes is
        // cut to 6.
        return n > remaining ? remaining : n;
    }

    @Override public int available() throws IOException {
        if (remaining == Integer.MIN_VALUE) {
            return super.available();
        }
        return Math.min(remaining, super.available());
    }

    @Override public synchronized void mark(int readlimit) {
        super.mark(readlimit);
        remaining = readlimit;
    }

    @Override public int read() throws IOException {
        // nothing left within the limit
        if (clampToRemaining(1) == -1)
            return -1;
        int result = super.read();
        decrementRemaining(1);
        return result;
    }

    @Override public synchronized void reset() throws IOException {
        super.reset();
        // Back at the mark there is nothing left to cap, so the sentinel allows unlimited reads
        // until the next mark.
        remaining = Integer.MIN_VALUE;
    }

    @Override public long skip(long byteCount) throws IOException {
        byteCount = clampToRemaining(byteCount);
        if (byteCount == -1)
            return 0;
        long skipped = super.skip(byteCount);
        decrementRemaining(skipped);
        return skipped;
    }

    @Override public int read(byte[] buffer, int byteOffset, int byteCount) throws IOException {
        byteCount = (int) clampToRemaining(byteCount);
        if (byteCount == -1)
            return -1;
        byteCount = super.read(buffer, byteOffset, byteCount);
        decrementRemaining(byteCount);
        return byteCount;
    }
}
