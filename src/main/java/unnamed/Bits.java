/*
 * Masks an int to its lowest four bits, giving a value from 0 to 15.
 */
package unnamed;

public abstract class Bits {
    public static int lowNibble(int i) {
        return i & 15;
    }
}
