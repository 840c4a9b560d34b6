/*
 * Reads channels from a packed color int through ColorMath and converts float channels to 0–255
 * ints.
 */
package unnamed;

public abstract class ColorChannels {

    public static final float getMaxChannel(int color) {
        return Math.max(getRed(color), Math.max(getGreen(color), getBlue(color)));
    }

    public static final float getBlue(int color) {
        return ColorMath.blue(color);
    }

    public static final int toChannelInt(float value) {
        // Rounds half up: 0.5f gives 127.5 + 0.5 = 128.
        return (int) ((value * (float) 255) + 0.5f);
    }

    public static final float getRed(int color) {
        return ColorMath.red(color);
    }

    public static final float getGreen(int color) {
        return ColorMath.green(color);
    }

    public static float getLuminance$default(int n, float f, int i, Object object) {
        int n2 = i;
        // When bit 0 of the mask is set, the fraction counts as omitted and falls back to 0.
        if ((n2 & 1) != 0) {
            f = 0.0f;
        }
        return getLuminance(n, f);
    }

    public static final float getLuminance(int color, float fraction) {
        return ColorMath.withAlpha(color, fraction);
    }
}
