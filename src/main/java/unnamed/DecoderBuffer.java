/*
 * Decoder input buffer in normal replacement mode that also carries a microsecond timestamp.
 */
package unnamed;

import com.google.android.exoplayer2.decoder.DecoderInputBuffer;

public final class DecoderBuffer extends DecoderInputBuffer {
  public long timestampUs;

  public DecoderBuffer() {
    super(BUFFER_REPLACEMENT_MODE_NORMAL);
  }

}
