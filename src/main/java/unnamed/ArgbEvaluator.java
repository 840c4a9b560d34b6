package unnamed;

import android.animation.TypeEvaluator;

public class ArgbEvaluator implements TypeEvaluator {

    private static final ArgbEvaluator INSTANCE = new ArgbEvaluator();

    /**
     * Returns An instance of ArgbEvaluator that can be used by a caller without creating a new instance.
     */
    public static ArgbEvaluator getInstance() {
        return INSTANCE;
    }

    /**
     * This function returns the calculated in-between value for a color
     * interpolating between two other colors.
     *
     * @param fraction  The fraction from the starting to the ending values
     * @param startValue The start value.
     * @param endValue  The end value.
     * @return A value that is calculated to be the linearly interpolated color's result between startValue and endValue
     */
    public Integer interpolateColor(float fraction, Integer startValue, Integer endValue) {
        // Masking with 0xff drops the sign bits that >> copies down from opaque colors. RGB is
        // decoded with gamma 2.2 into linear light; alpha stays linear.
        final float startAlpha = (startValue >> 24 & 0xff) / 255f;
        final float startRed = (float) Math.pow((startValue >> 16 & 0xff) / 255f, 2.2);
        final float startGreen = (float) Math.pow((startValue >> 8 & 0xff) / 255f, 2.2);
        final float startBlue = (float) Math.pow((startValue & 0xff) / 255f, 2.2);

        final float endAlpha = (endValue >> 24 & 0xff) / 255f;
        final float endRed = (float) Math.pow((endValue >> 16 & 0xff) / 255f, 2.2);
        final float endGreen = (float) Math.pow((endValue >> 8 & 0xff) / 255f, 2.2);
        final float endBlue = (float) Math.pow((endValue & 0xff) / 255f, 2.2);

        // compute the interpolated color
        float a = startAlpha + fraction * (endAlpha - startAlpha);
        float r = startRed + fraction * (endRed - startRed);
        float g = startGreen + fraction * (endGreen - startGreen);
        float b = startBlue + fraction * (endBlue - startBlue);
        // convert back from linear space and scale to 0..255
        a = a * 255.0f;
        // Re-encoding brightens midpoints compared with plain ARGB averaging: black to white at
        // 0.5 gives 0.5^(1/2.2) × 255 ≈ 186, not 128.
        r = (float) Math.pow(r, 1.0 / 2.2) * 255.0f;
        g = (float) Math.pow(g, 1.0 / 2.2) * 255.0f;
        b = (float) Math.pow(b, 1.0 / 2.2) * 255.0f;

        // Alpha 255 shifted by 24 sets the sign bit, so opaque results are negative ints.
        return Math.round(a) << 24 | Math.round(r) << 16
                | Math.round(g) << 8 | Math.round(b);
    }

    @Override
    public Object evaluate(final float fraction, final Object startValue, final Object endValue) {
        // Both values must be Integer colors, or the cast fails.
        return interpolateColor(fraction, (Integer) startValue, (Integer) endValue);
    }
}
