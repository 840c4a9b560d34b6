/*
 * Abstract BaseHolder that also exposes a public, mutable Bitmap field.
 */
package unnamed;

import android.graphics.Bitmap;

public abstract class BitmapHolder extends BaseHolder {

    public Bitmap bitmap;
}
