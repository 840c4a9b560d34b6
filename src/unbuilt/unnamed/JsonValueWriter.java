/*
 * Adapts typed write calls onto a DataWriter: byte, short and int widen to long and go through
 * writeLong, while booleans, floats and doubles are turned into text with String.valueOf. The open
 * flag is changed by suspend, stop, resume and setOpen and is reported by isOpen, but no write
 * method here checks it.
 */
package unnamed;

public class JsonValueWriter {

    public final DataWriter writer;
    private boolean open = true;

    public JsonValueWriter(DataWriter writer) {
        ParameterChecks.checkNotNullParameter(writer, "writer");
        this.writer = writer;
    }

    /**
     * Both close and flush are no-ops, so the underlying writer is neither closed nor flushed.
     */
    public void close() {
    }

    public void flush() {
    }

    public final boolean isOpen() {
        return this.open;
    }

    public void writeBoolean(boolean v) {
        writer.writeText(String.valueOf(v));
    }

    public void writeByte(byte v) {
        writer.writeLong(v);
    }

    public final void writeChar(char v) {
        writer.writeChar(v);
    }

    public void writeDouble(double v) {
        writer.writeText(String.valueOf(v));
    }

    public void writeFloat(float v) {
        writer.writeText(String.valueOf(v));
    }

    public void writeInt(int v) {
        writer.writeLong(v);
    }

    public void writeLong(long v) {
        writer.writeLong(v);
    }

    public void writeShort(short v) {
        writer.writeLong(v);
    }

    /**
     * Strings go through the writer's writeString, while writeText passes text through its
     * writeText; both reject null.
     */
    public void writeString(String value) {
        ParameterChecks.checkNotNullParameter(value, "value");
        writer.writeString(value);
    }

    public final void writeText(String v) {
        ParameterChecks.checkNotNullParameter(v, "v");
        writer.writeText(v);
    }

    public void suspend() {
        this.open = false;
    }

    public void stop() {
        this.open = false;
    }

    public void resume() {
        this.open = true;
    }

    protected final void setOpen(boolean z) {
        this.open = z;
    }
}
