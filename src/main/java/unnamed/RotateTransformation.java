/*
 * A Glide transformation that rotates each bitmap by a fixed angle. equals, hashCode and
 * updateDiskCacheKey all depend on that angle, so Glide keeps separate cached results for, say, 90
 * and 180 degrees.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * Glide transformation that turns the picture by a number of degrees.
 */
public class RotateTransformation extends BitmapTransformation {
    private static final String ID = "unnamed.RotateTransformation";
    private final float degrees;

    public RotateTransformation(float degrees) {
        this.degrees = degrees;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // createBitmap sizes the output to the rotated bounds, so a 400x300 bitmap turned 90
        // degrees comes back 300x400. outWidth and outHeight are not used, and the filter flag
        // smooths the pixels.
        return Bitmap.createBitmap(toTransform, 0, 0, toTransform.getWidth(), toTransform.getHeight(), matrix, true);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RotateTransformation && ((RotateTransformation) o).degrees == degrees;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() * 31 + Float.floatToIntBits(degrees);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The disk cache key is the class id plus the four bytes of the angle; it has to keep
        // changing whenever equals would.
        messageDigest.update(ID.getBytes(CHARSET));
        messageDigest.update(ByteBuffer.allocate(4).putFloat(degrees).array());
    }
}
