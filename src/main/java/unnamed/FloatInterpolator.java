/*
 * Abstract Android Interpolator whose subclasses also report a float factor.
 */
package unnamed;

import android.view.animation.Interpolator;

public abstract class FloatInterpolator implements Interpolator {

    public abstract float getFactor();

}
