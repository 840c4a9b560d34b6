package unnamed;

import androidx.media3.common.Metadata;

public interface po2 {
    Metadata decodeMetadata(DecoderBuffer inputBuffer);
}
