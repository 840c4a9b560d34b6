package unnamed;

import java.nio.ByteBuffer;

public final class BinaryTableReader extends BufferTable {

    public short getShortField12() {
        // An offset of 0 means the field is absent, so each getter returns 0 or false.
        int o = offset(12);
        return o != 0 ? bb.getShort(o + bbPos) : 0;
    }

    public short getShortField8() {
        int o = offset(8);
        return o != 0 ? bb.getShort(o + bbPos) : 0;
    }

    public int getIntField4() {
        int o = offset(4);
        return o != 0 ? bb.getInt(o + bbPos) : 0;
    }

    public short getShortField14() {
        int o = offset(14);
        return o != 0 ? bb.getShort(o + bbPos) : 0;
    }

    public boolean getBoolField6() {
        int o = offset(6);
        return o != 0 && bb.get(o + bbPos) != 0;
    }

    public int getVectorLength() {
        int o = offset(16);
        return o != 0 ? vectorLen(o) : 0;
    }

    /**
     * Elements are 4-byte ints, so j = 3 reads at the vector start plus 12. Callers keep j below
     * getVectorLength().
     */
    public int getVectorIntElement(int j) {
        int o = offset(16);
        return o != 0 ? bb.getInt(vector(o) + j * 4) : 0;
    }

    public void init(int _i, ByteBuffer _bb) {
        initTable(_i, _bb);
    }

    /**
     * Returns this so one reader can be repositioned and read in a single expression.
     */
    public BinaryTableReader initChain(int _i, ByteBuffer _bb) {
        init(_i, _bb);
        return this;
    }
}
