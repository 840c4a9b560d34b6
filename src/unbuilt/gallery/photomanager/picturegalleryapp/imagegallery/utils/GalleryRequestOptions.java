/*
 * Narrows the return type of LoadOptions' chainable setters to GalleryRequestOptions, so a chain
 * such as new GalleryRequestOptions().centerCrop().override(100, 100) keeps its concrete type.
 * Each override calls the superclass method with the same arguments and casts what it returns. The
 * class adds no fields. GalleryRequestManager wraps any other LoadOptions it receives by calling
 * into on a fresh instance, so this is the options type that reaches its superclass there.
 */
package gallery.photomanager.picturegalleryapp.imagegallery.utils;

import android.graphics.Bitmap;

import com.bumptech.glide.load.Yyyyyyyyyyyyyyyyyyyyyyyyyyyyy;

import unnamed.BaseLoadOptions;
import unnamed.LoadOptions;

/**
 * Because the class is final, every cast below targets exactly this class. Each cast succeeds only
 * when the superclass returns an object of this class and throws ClassCastException otherwise.
 */
public final class GalleryRequestOptions extends LoadOptions implements Cloneable {
    @SuppressWarnings("CheckResult")
    @Override
    public GalleryRequestOptions setResourceClass(Class<?> resourceClass) {
        return (GalleryRequestOptions) super.setResourceClass(resourceClass);
    }

    @SuppressWarnings("CheckResult")
    @Override
    public GalleryRequestOptions clone() {
        return (GalleryRequestOptions) super.clone();
    }

    /** @see LoadOptions#lock() */
    @Override
    public GalleryRequestOptions lock() {
        return (GalleryRequestOptions) super.lock();
    }

    /**
     * Takes any BaseLoadOptions parameterisation as target and returns this options type.
     * GalleryRequestManager relies on that return to hand a GalleryRequestOptions to its
     * superclass.
     */
    @Override
    public GalleryRequestOptions into(BaseLoadOptions<?> target) {
        return (GalleryRequestOptions)super.into(target);
    }

    @SuppressWarnings("deprecation")
    @Override
    public GalleryRequestOptions setSkipMemoryCacheOption(boolean skip) {
        return (GalleryRequestOptions)super.setSkipMemoryCacheOption(skip);
    }

    @Override
    public GalleryRequestOptions transform(com.bumptech.glide.load.Yyyyyyyyyyyyyyyyyyyyyy<Bitmap> transformation) {
        return (GalleryRequestOptions)super.transform(transformation);
    }

    @Override
    public GalleryRequestOptions setOnlyRetrieveFromCacheOption(boolean onlyRetrieveFromCache) {
        return (GalleryRequestOptions)super.setOnlyRetrieveFromCacheOption(onlyRetrieveFromCache);
    }

    @Override
    public GalleryRequestOptions setThumbnailOption(float sizeMultiplier) {
        return (GalleryRequestOptions)super.setThumbnailOption(sizeMultiplier);
    }

    @Override
    public GalleryRequestOptions setPriority(Yyyyyyyyyyyyyyyyyyyyyyyyyyyyy priority) {
        return (GalleryRequestOptions) super.setPriority(priority);
    }

    /**
     * The shared Y makes the compiler reject a value whose type does not match the option's type.
     */
    @Override
    public <Y> GalleryRequestOptions set(com.bumptech.glide.load.Option<Y> option, Y value) {
        return (GalleryRequestOptions) super.set(option, value);
    }

    /**
     * This takes the Glide type in the parameter rather than the BaseLoadOptions that into takes,
     * so the argument's static type decides which of the two a call reaches.
     */
    @Override
    public GalleryRequestOptions apply(
            com.bumptech.glide.Yyyyyyyyyyyyyyyyyyyyyyyyyyy requestOptions) {
        return (GalleryRequestOptions) super.apply(requestOptions);
    }

    @Override
    public GalleryRequestOptions placeholder(int resourceId) {
        return (GalleryRequestOptions) super.placeholder(resourceId);
    }

    /**
     * Width and height pass through unchanged; for override(100, 100) the superclass receives
     * exactly 100 and 100.
     */
    @Override
    public GalleryRequestOptions override(int width, int height) {
        return (GalleryRequestOptions) super.override(width, height);
    }

    @Override
    public GalleryRequestOptions centerCrop() {
        return (GalleryRequestOptions) super.centerCrop();
    }

    /**
     * @see LoadOptions#dontAnimate()
     */
    @Override
    public GalleryRequestOptions dontAnimate() {
        return (GalleryRequestOptions) super.dontAnimate();
    }

    /**
     * @see LoadOptions#dontTransform()
     */
    @Override
    public GalleryRequestOptions dontTransform() {
        return (GalleryRequestOptions) super.dontTransform();
    }

    @Override
    public GalleryRequestOptions fitCenter() {
        return (GalleryRequestOptions) super.fitCenter();
    }

    @Override
    public GalleryRequestOptions downsample(com.bumptech.glide.load.resource.bitmap.DownsampleStrategy strategy) {
        return (GalleryRequestOptions) super.downsample(strategy);
    }

    @Override
    public GalleryRequestOptions diskCacheStrategy(
            com.bumptech.glide.load.engine.DiskCacheStrategy strategy) {
        return (GalleryRequestOptions) super.diskCacheStrategy(strategy);
    }
}
