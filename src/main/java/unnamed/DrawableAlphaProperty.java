/*
 * Exposes a drawable's alpha as an Android Property by reading and writing it through the
 * drawable's own getAlpha and setAlpha, so animators can drive it through the single shared
 * instance.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.util.Property;

import java.util.WeakHashMap;

public class DrawableAlphaProperty extends Property<Drawable, Integer> {
    public static final Property<Drawable, Integer> Instance =
            new DrawableAlphaProperty();

    private final WeakHashMap<Drawable, Integer> alphaCache =
            new WeakHashMap<>();

    private DrawableAlphaProperty() {
        super(Integer.class, "drawableAlphaCompat");
    }

    @Override
    public void set(Drawable object, Integer value) {
        object.setAlpha(value);
    }

    @Override
    public Integer get(Drawable object) {
        return object.getAlpha();
    }
}
