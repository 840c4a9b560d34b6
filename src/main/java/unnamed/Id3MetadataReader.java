/*
 * Peeks one or more back-to-back ID3 tags at the input's peek position, decodes only the first
 * into Metadata and skips any later ones by their size. Afterwards the peek position sits just
 * past every tag found. The one 10-byte header buffer is shared by all calls on an instance.
 */
package unnamed;

import androidx.annotation.Nullable;
import com.google.android.exoplayer2.extractor.ExtractorInput;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.metadata.id3.Id3Decoder;
import com.google.android.exoplayer2.util.ParsableByteArray;

import java.io.EOFException;
import java.io.IOException;

public final class Id3MetadataReader {

    private final ParsableByteArray buffer = new ParsableByteArray(10);

    @Nullable
    public Metadata readId3Metadata(ExtractorInput input,
                                    Id3Decoder.FramePredicate frameDecoderFactory) throws IOException {
        Metadata metadata = null;
        int totalLength = 0;

        while (true) {
            try {
                // Fewer than 10 bytes left ends the scan, so a short input yields no tag.
                input.peekFully(buffer.getData(), 0, 10);
            } catch (EOFException e) {
                break;
            }
            buffer.setPosition(0);

            // 4801587 == 0x494433, the "ID3" tag identifier
            if (buffer.readUnsignedInt24() != 4801587) {
                break;
            }

            // Skips the 2 version bytes and the flags byte of the ID3v2 header.
            buffer.skipBytes(3);
            // Synchsafe size uses 7 bits per byte, so bytes 00 00 02 01 give 2*128+1 = 257 and a
            // full size of 267.
            int tagSize = buffer.readSynchSafeInt();
            int fullSize = tagSize + 10;

            if (metadata == null) {
                byte[] tagData = new byte[fullSize];
                // The header is copied in front of the body so the decoder sees the whole tag.
                System.arraycopy(buffer.getData(), 0, tagData, 0, 10);
                input.peekFully(tagData, 10, tagSize);

                metadata = new Id3Decoder(frameDecoderFactory).decode(tagData, fullSize);
            } else {
                input.advancePeekPosition(tagSize);
            }

            totalLength += fullSize;
        }

        // Resetting drops the 10 peeked bytes of a non-ID3 header; tags of 267 and 20 bytes leave
        // the peek position at 287.
        input.resetPeekPosition();
        input.advancePeekPosition(totalLength);

        return metadata;
    }
}
