/*
 * Serializes an ExoPlayer EventMessage into bytes: the scheme id URI and the value as
 * zero-terminated strings, then the duration and the id as big-endian 8-byte longs, then the raw
 * message data. One buffer is reused for every call, so calls on an instance must not overlap.
 */
package unnamed;

import com.google.android.exoplayer2.metadata.emsg.EventMessage;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class EmsgSerializer {
    private final ByteArrayOutputStream buffer = new ByteArrayOutputStream(512);
    private final DataOutputStream output = new DataOutputStream(this.buffer);

    private static void writeNullTerminated(DataOutputStream stream, String text) throws IOException {
        stream.writeBytes(text);
        stream.writeByte(0);
    }

    public byte[] serialize(EventMessage event) {
        // Without this reset, each returned array would also contain the bytes of all earlier
        // messages.
        this.buffer.reset();
        try {
            writeNullTerminated(this.output, event.schemeIdUri);
            // A null value is written as just the zero terminator.
            writeNullTerminated(this.output, event.value != null ? event.value : "");
            this.output.writeLong(event.durationMs);
            this.output.writeLong(event.id);
            this.output.write(event.messageData);
            this.output.flush();
            return this.buffer.toByteArray();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
