/*
 * Static char helpers: combines two bytes into a big-endian char, searches a char array linearly,
 * and narrows a long to char, rejecting values outside 0 to 65535.
 */
package unnamed;

import com.google.common.base.Preconditions;

public abstract class CharConversions {
    public static char toChar(byte b1, byte b2) {
        // Masking b2 stops its sign from filling the high byte, so (0x12, 0xFF) gives 0x12FF.
        return (char)((b1 << 8) | (b2 & 0xFF));
    }
    public static boolean contains(char[] items, char candidate) {
        for (char item : items) {
            if (item == candidate) {
                return true;
            }
        }
        return false;
    }
    public static char toCharExact(long value) {
        char result = (char) value;
        Preconditions
                .checkArgument(result == value, "Out of range: %s", value);
        return result;
    }
}
