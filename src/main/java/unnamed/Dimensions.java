/*
 * Immutable width-and-height pair in which -1 marks an unspecified dimension; equality and hashing
 * compare both fields.
 */
package unnamed;

import com.google.common.base.Preconditions;

public final class Dimensions {
    public final static Dimensions UNSPECIFIED = new Dimensions(-1, -1);
    public final static Dimensions ZERO = new Dimensions(0, 0);

    private final int width, height;


    public Dimensions(int width, int height) {
        // Rejects any negative other than -1, so (-2, 5) throws IllegalArgumentException while
        // (-1, 5) is accepted.
        Preconditions.checkArgument((width == -1 || width >= 0) && (height == -1 || height >= 0));
        this.width = width;
        this.height = height;
    }


    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        if (this == o) {
            return true;
        }
        if (o instanceof Dimensions) {
            Dimensions d = (Dimensions) o;
            return width == d.width && height == d.height;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Rotates width by 16 bits before the XOR so swapped pairs usually differ: 1x2 gives
        // 65536^2 = 65538, while 2x1 gives 131072^1 = 131073.
        return height ^ ((width << 16) | (width >>> 16));
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }
}
