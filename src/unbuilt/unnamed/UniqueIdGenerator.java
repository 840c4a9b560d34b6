/*
 * Builds a per-instance identifier by filling fixed slots of a 10-byte buffer with the current
 * time, a process-wide counter and the process id. The bytes are encoded with HashEncoder and
 * joined with part of a hash seeded once per class load. The result is upper-cased in the
 * constructor, and getId and toString both return it.
 */
package unnamed;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

class UniqueIdGenerator {

    /**
     * Shared by all instances. incrementAndGet gives concurrent constructions distinct values, but
     * only the low 16 bits are stored, so stored values repeat every 65536 ids.
     */
    private static final AtomicLong counter = new AtomicLong(0);

    /**
     * Computed once per class load, so every id made in one process shares its last 12 characters.
     */
    private static final String seedHash =
            HashEncoder.hash(UUID.randomUUID().toString() + System.currentTimeMillis());

    private final String uniqueId;

    UniqueIdGenerator() {
        byte[] bytes = new byte[10];
        writeTimestamp(bytes);
        writeCounter(bytes);
        writeProcessId(bytes);
        String id = HashEncoder.encode(bytes);
        // Joins the first 20 characters of the encoded bytes with the first 12 of seedHash, giving
        // a 32-character id. Both strings must be at least that long or substring throws.
        uniqueId = String.format(Locale.US, "%s%s%s%s", id.substring(0, 12), id.substring(12, 16),
                        id.subSequence(16, 20), seedHash.substring(0, 12))
                .toUpperCase(Locale.US);
    }

    private void writeTimestamp(byte[] output) {
        long timestamp = new Date().getTime();
        // Bytes 0-3 hold the seconds truncated to 32 bits and bytes 4-5 the millisecond remainder
        // 0-999, e.g. 5123 ms gives 5 and 123.
        long seconds = timestamp / 1000;
        long mills = timestamp % 1000;

        byte[] secondsBytes = toIntBytes(seconds);
        output[0] = secondsBytes[0];
        output[1] = secondsBytes[1];
        output[2] = secondsBytes[2];
        output[3] = secondsBytes[3];

        byte[] millsBytes = toShortBytes(mills);
        output[4] = millsBytes[0];
        output[5] = millsBytes[1];
    }

    private void writeCounter(byte[] output) {
        long currentCounter = counter.incrementAndGet();
        byte[] bytes = toShortBytes(currentCounter);
        output[6] = bytes[0];
        output[7] = bytes[1];
    }

    private void writeProcessId(byte[] output) {
        // Only the low 16 bits of the process id are kept.
        short pid = Integer.valueOf(android.os.Process.myPid()).shortValue();
        byte[] bytes = toShortBytes(pid);
        output[8] = bytes[0];
        output[9] = bytes[1];
    }

    private static byte[] toShortBytes(long value) {
        ByteBuffer buffer = ByteBuffer.allocate(2);
        // A ByteBuffer writes big-endian by default, so the bytes are already high byte first,
        // e.g. 0x1234 gives {0x12, 0x34}. The backing array is returned directly.
        buffer.putShort((short) value);
        buffer.order(ByteOrder.BIG_ENDIAN);
        ((Buffer) buffer).position(0);
        return buffer.array();
    }

    private static byte[] toIntBytes(long value) {
        ByteBuffer buffer = ByteBuffer.allocate(4);
        // Casting to int keeps the low 32 bits, written high byte first.
        buffer.putInt((int) value);
        buffer.order(ByteOrder.BIG_ENDIAN);
        ((Buffer) buffer).position(0);
        return buffer.array();
    }

    public String getId() {
        return uniqueId;
    }

    @Override
    public String toString() {
        return uniqueId;
    }
}
