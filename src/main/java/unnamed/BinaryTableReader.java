/*
 * Reads fields from a flatbuffer table at a position in a ByteBuffer, giving zero or false when
 * the vtable has no slot for a field. Call init or initChain first to set the buffer and position.
 * Each getter then finds its slot through __offset and reads relative to bb_pos.
 */
package unnamed;

import androidx.emoji2.text.flatbuffer.Table;

import java.nio.ByteBuffer;

public final class BinaryTableReader extends Table {

    public short getShortField12() {
        int o = __offset(12);
        return o != 0 ? bb.getShort(o + bb_pos) : 0;
    }

    public short getShortField8() {
        int o = __offset(8);
        return o != 0 ? bb.getShort(o + bb_pos) : 0;
    }

    public int getIntField4() {
        int o = __offset(4);
        return o != 0 ? bb.getInt(o + bb_pos) : 0;
    }

    public short getShortField14() {
        int o = __offset(14);
        return o != 0 ? bb.getShort(o + bb_pos) : 0;
    }

    public boolean getBoolField6() {
        int o = __offset(6);
        return o != 0 && bb.get(o + bb_pos) != 0;
    }

    public int getVectorLength() {
        int o = __offset(16);
        return o != 0 ? __vector_len(o) : 0;
    }

    public int getVectorIntElement(int j) {
        int o = __offset(16);
        // Elements are 4-byte ints, so element j sits j*4 bytes past the vector start (j = 3 reads
        // at start + 12); callers keep j below getVectorLength().
        return o != 0 ? bb.getInt(__vector(o) + j * 4) : 0;
    }

    public void init(int _i, ByteBuffer _bb) {
        __reset(_i, _bb);
    }

    public BinaryTableReader initChain(int _i, ByteBuffer _bb) {
        init(_i, _bb);
        return this;
    }
}
