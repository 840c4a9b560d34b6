// Stand-in for Android-Image-Cropper (com.theartofdev.edmodo:android-image-cropper:2.8.0), which the registry does
// not serve: only the members this app calls.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.exifinterface.media.ExifInterface;

import java.io.IOException;
import java.io.InputStream;

/**
 * Shows an image fitted in the view with a crop window over it. Dragging a corner of the window resizes it,
 * dragging inside moves it; the window stays on the image. {@link #getCroppedImage()} gives the part of the
 * image inside the window, at the loaded image's resolution (images are loaded at most 2048 px a side, turned
 * upright by their EXIF orientation).
 */
public class CropImageView extends View {
    /** Whether lines split the crop window into thirds. */
    public enum Guidelines { OFF, ON }

    private static final int MAX_SIDE = 2048;
    private final Paint imagePaint = new Paint(Paint.FILTER_BITMAP_FLAG), dim = new Paint(), border = new Paint(),
            lines = new Paint();
    private final float density;
    private Bitmap bitmap;
    private final RectF crop = new RectF(); // in the bitmap's pixels
    private final RectF shownImage = new RectF(); // where the bitmap is drawn, in view pixels
    private Guidelines guidelines = Guidelines.ON;
    private float paddingRatio = 0.1f;
    private int dragCorner = -1; // 0..3 = left-top, right-top, right-bottom, left-bottom; 4 = move
    private float lastX, lastY;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        dim.setColor(0x99000000);
        border.setColor(0xFFFFFFFF);
        border.setStyle(Paint.Style.STROKE);
        border.setStrokeWidth(2 * density);
        lines.setColor(0x99FFFFFF);
        lines.setStrokeWidth(density);
    }

    public void setGuidelines(Guidelines guidelines) {
        this.guidelines = guidelines;
        invalidate();
    }

    /** The first crop window's margin inside the image, as a fraction of its size; set before the image. */
    public void setInitialCropWindowPaddingRatio(float ratio) {
        paddingRatio = Math.max(0f, Math.min(0.5f, ratio));
    }

    /** Loads the image (file or content Uri) and puts the crop window over it. */
    public void setImageUri(Uri uri) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, bounds);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > MAX_SIDE) options.inSampleSize *= 2;
        Bitmap decoded;
        try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
            decoded = BitmapFactory.decodeStream(in, null, options);
        }
        if (decoded == null) throw new IOException("Not an image: " + uri);
        int degrees = 0;
        try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
            degrees = new ExifInterface(in).getRotationDegrees();
        } catch (IOException | RuntimeException ignored) {
            // no readable EXIF: keep the image as decoded
        }
        bitmap = decoded;
        rotateImage(degrees);
    }

    /** Turns the image clockwise by a multiple of 90 degrees; the crop window starts again. */
    public void rotateImage(int degrees) {
        if (bitmap == null) return;
        if (degrees % 360 != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degrees);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        float dx = bitmap.getWidth() * paddingRatio, dy = bitmap.getHeight() * paddingRatio;
        crop.set(dx, dy, bitmap.getWidth() - dx, bitmap.getHeight() - dy);
        invalidate();
    }

    /** The part of the image inside the crop window, or null without an image. */
    public Bitmap getCroppedImage() {
        if (bitmap == null) return null;
        int left = Math.round(crop.left), top = Math.round(crop.top);
        int width = Math.max(1, Math.min(bitmap.getWidth() - left, Math.round(crop.width())));
        int height = Math.max(1, Math.min(bitmap.getHeight() - top, Math.round(crop.height())));
        return Bitmap.createBitmap(bitmap, left, top, width, height);
    }

    /** View pixels per bitmap pixel; also places shownImage. */
    private float layoutImage() {
        float w = getWidth() - getPaddingLeft() - getPaddingRight(), h = getHeight() - getPaddingTop() - getPaddingBottom();
        float scale = Math.min(w / bitmap.getWidth(), h / bitmap.getHeight());
        float left = getPaddingLeft() + (w - bitmap.getWidth() * scale) / 2, top = getPaddingTop() + (h - bitmap.getHeight() * scale) / 2;
        shownImage.set(left, top, left + bitmap.getWidth() * scale, top + bitmap.getHeight() * scale);
        return scale;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null || getWidth() == 0) return;
        float scale = layoutImage();
        canvas.drawBitmap(bitmap, null, shownImage, imagePaint);
        float l = shownImage.left + crop.left * scale, t = shownImage.top + crop.top * scale;
        float r = shownImage.left + crop.right * scale, b = shownImage.top + crop.bottom * scale;
        canvas.drawRect(shownImage.left, shownImage.top, shownImage.right, t, dim);
        canvas.drawRect(shownImage.left, b, shownImage.right, shownImage.bottom, dim);
        canvas.drawRect(shownImage.left, t, l, b, dim);
        canvas.drawRect(r, t, shownImage.right, b, dim);
        if (guidelines == Guidelines.ON) {
            for (int i = 1; i < 3; i++) {
                canvas.drawLine(l + (r - l) * i / 3, t, l + (r - l) * i / 3, b, lines);
                canvas.drawLine(l, t + (b - t) * i / 3, r, t + (b - t) * i / 3, lines);
            }
        }
        canvas.drawRect(l, t, r, b, border);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null || getWidth() == 0) return false;
        float scale = layoutImage();
        float x = (event.getX() - shownImage.left) / scale, y = (event.getY() - shownImage.top) / scale;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragCorner = pick(x, y, 24 * density / scale);
                lastX = x;
                lastY = y;
                getParent().requestDisallowInterceptTouchEvent(dragCorner >= 0);
                return dragCorner >= 0;
            case MotionEvent.ACTION_MOVE:
                if (dragCorner < 0) return false;
                drag(x - lastX, y - lastY, 40 * density / scale);
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            default:
                dragCorner = -1;
                return true;
        }
    }

    private int pick(float x, float y, float radius) {
        float[][] corners = {{crop.left, crop.top}, {crop.right, crop.top}, {crop.right, crop.bottom}, {crop.left, crop.bottom}};
        for (int i = 0; i < 4; i++) {
            if (Math.abs(x - corners[i][0]) <= radius && Math.abs(y - corners[i][1]) <= radius) return i;
        }
        return crop.contains(x, y) ? 4 : -1;
    }

    private void drag(float dx, float dy, float minSide) {
        float w = bitmap.getWidth(), h = bitmap.getHeight();
        if (dragCorner == 4) {
            dx = Math.max(-crop.left, Math.min(w - crop.right, dx));
            dy = Math.max(-crop.top, Math.min(h - crop.bottom, dy));
            crop.offset(dx, dy);
            return;
        }
        minSide = Math.min(minSide, Math.min(w, h));
        if (dragCorner == 0 || dragCorner == 3) crop.left = Math.max(0, Math.min(crop.right - minSide, crop.left + dx));
        else crop.right = Math.min(w, Math.max(crop.left + minSide, crop.right + dx));
        if (dragCorner == 0 || dragCorner == 1) crop.top = Math.max(0, Math.min(crop.bottom - minSide, crop.top + dy));
        else crop.bottom = Math.min(h, Math.max(crop.top + minSide, crop.bottom + dy));
    }
}
