/*
 * Decodes one decoder input buffer into an ExoPlayer Metadata object.
 */
package unnamed;

import com.google.android.exoplayer2.metadata.Metadata;

public interface po2 {
    Metadata decodeMetadata(DecoderBuffer inputBuffer);
}
