/*
 * Subclasses the Glide RequestBuilder so that every configuration call returns
 * GalleryRequestBuilder<TranscodeType> instead of the base type, letting callers chain calls
 * without casting. Each override passes its arguments unchanged to the superclass method of the
 * same name and casts the result. The class adds no fields, so all request state lives in the
 * superclass. Instances come from GalleryRequestManager.as, which supplies the Glide instance, the
 * manager itself, the target class and its context.
 */
package gallery.photomanager.picturegalleryapp.imagegallery.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Yyyyyyyyyyyyyyyyyyyyyyyyyyyyy;

import unnamed.BaseLoadOptions;
import unnamed.LoadListener;

/**
 * The type parameter is fixed when the builder is created and stays the same through chained
 * calls. For example, a builder made for Bitmap is still a GalleryRequestBuilder<Bitmap> after
 * override(200, 200) or load(model).
 */
public class GalleryRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {
    /**
     * Package-private, so only code in this package can create builders; GalleryRequestManager.as
     * is the caller shown.
     */
    GalleryRequestBuilder(Glide glide, RequestManager requestManager,
                          Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    /**
     * Every cast in this class is unchecked at compile time because of the generic parameter. At
     * runtime it succeeds only when the superclass returns an object whose class is
     * GalleryRequestBuilder, such as this same builder; otherwise it throws ClassCastException
     * where the chain is called.
     */
    @SuppressWarnings("unchecked")
    @Override
    public GalleryRequestBuilder<TranscodeType> Yyyyyyyyyyv(boolean skipMemoryCache) {
        return (GalleryRequestBuilder<TranscodeType>) super.Yyyyyyyyyyv(skipMemoryCache);
    }

    @SuppressWarnings("unchecked")
    @Override
    public GalleryRequestBuilder<TranscodeType> Yyyyyyyyyyyyyyv(
            com.bumptech.glide.load.Yyyyyyyyyyyyyyyyyyyyyy<Bitmap> transformation) {
        return (GalleryRequestBuilder<TranscodeType>) super.Yyyyyyyyyyyyyyv(transformation);
    }

    @SuppressWarnings("unchecked")
    @Override
    public GalleryRequestBuilder<TranscodeType> Yyyyyyyyyyyyyyyv(boolean onlyRetrieveFromCache) {
        return (GalleryRequestBuilder<TranscodeType>) super.Yyyyyyyyyyyyyyyv(onlyRetrieveFromCache);
    }

    @SuppressWarnings("unchecked")
    @Override
    public GalleryRequestBuilder<TranscodeType> Yyyyyyyyyyyyyyyyv(float sizeMultiplier) {
        return (GalleryRequestBuilder<TranscodeType>) super.Yyyyyyyyyyyyyyyyv(sizeMultiplier);
    }

    @SuppressWarnings("unchecked")
    @Override
    public GalleryRequestBuilder<TranscodeType> Yyyyyyyyyyyyyyyyyv(Yyyyyyyyyyyyyyyyyyyyyyyyyyyyy priority) {
        return (GalleryRequestBuilder<TranscodeType>) super.Yyyyyyyyyyyyyyyyyv(priority);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <Y> GalleryRequestBuilder<TranscodeType> set(com.bumptech.glide.load.Option<Y> option,
                                                        Y value) {
        return (GalleryRequestBuilder<TranscodeType>) super.set(option, value);
    }

    @SuppressWarnings("unchecked")
    @Override
    public GalleryRequestBuilder<TranscodeType> Yyyyyyyyyyyyyyyyyyyyyyv(
            com.bumptech.glide.Yyyyyyyyyyyyyyyyyyyyyyyyyyy requestListener) {
        return (GalleryRequestBuilder<TranscodeType>) super.Yyyyyyyyyyyyyyyyyyyyyyv(requestListener);
    }

    @SuppressWarnings("unchecked")
    @Override
    public GalleryRequestBuilder<TranscodeType> Yyyyyyyyyyyyyyyyyyyyyyyv(int resourceId) {
        return (GalleryRequestBuilder<TranscodeType>) super.Yyyyyyyyyyyyyyyyyyyyyyyv(resourceId);
    }

    /**
     * Width and height are passed through untouched, so any range check is left to the superclass.
     */
    @SuppressWarnings("unchecked")
    @Override
    public GalleryRequestBuilder<TranscodeType> override(int width, int height) {
        return (GalleryRequestBuilder<TranscodeType>) super.override(width, height);
    }

    @SuppressWarnings("unchecked")
    @Override
    public GalleryRequestBuilder<TranscodeType> Yyyyyyyyyyyyyyyyyyyyyyyyyyyv() {
        return (GalleryRequestBuilder<TranscodeType>) super.Yyyyyyyyyyyyyyyyyyyyyyyyyyyv();
    }

    @SuppressWarnings("unchecked")
    @Override
    public GalleryRequestBuilder<TranscodeType> Yyyyyyyyyyyyyyyyyyyyyyyyyyyyv() {
        return (GalleryRequestBuilder<TranscodeType>) super.Yyyyyyyyyyyyyyyyyyyyyyyyyyyyv();
    }

    @SuppressWarnings("unchecked")
    @Override
    public GalleryRequestBuilder<TranscodeType> Yyyyyyyyyyyyyyyyyyyyyyyyyyyyyv() {
        return (GalleryRequestBuilder<TranscodeType>) super.Yyyyyyyyyyyyyyyyyyyyyyyyyyyyyv();
    }

    @SuppressWarnings("unchecked")
    @Override
    public GalleryRequestBuilder<TranscodeType> Yyyyyyyyyyyyyyyyyyyyyyyyyyyyyyv() {
        return (GalleryRequestBuilder<TranscodeType>) super.Yyyyyyyyyyyyyyyyyyyyyyyyyyyyyyv();
    }

    /**
     * A String argument resolves to this overload rather than load(Object). Either way the return
     * type stays this builder type.
     */
    @SuppressWarnings("unchecked")
    @Override
    public GalleryRequestBuilder<TranscodeType> load(String url) {
        return (GalleryRequestBuilder<TranscodeType>) super.load(url);
    }

    @SuppressWarnings("unchecked")
    @Override
    public GalleryRequestBuilder<TranscodeType> load(Object model) {
        return (GalleryRequestBuilder<TranscodeType>) super.load(model);
    }

    @SuppressWarnings("unchecked")
    @Override
    public GalleryRequestBuilder<TranscodeType> Yyyyyyyyyyyyyyyyyyyyyyyyyyyyvv(LoadListener<TranscodeType> listener) {
        return (GalleryRequestBuilder<TranscodeType>) super.Yyyyyyyyyyyyyyyyyyyyyyyyyyyyvv(listener);
    }

    @SuppressWarnings("unchecked")
    @Override
    public GalleryRequestBuilder<TranscodeType> downsample(
            com.bumptech.glide.load.resource.bitmap.DownsampleStrategy downsampleStrategy) {
        return (GalleryRequestBuilder<TranscodeType>) super.downsample(downsampleStrategy);
    }

    @SuppressWarnings("unchecked")
    @Override
    public GalleryRequestBuilder<TranscodeType> diskCacheStrategy(
            com.bumptech.glide.load.engine.DiskCacheStrategy strategy) {
        return (GalleryRequestBuilder<TranscodeType>) super.diskCacheStrategy(strategy);
    }

    @SuppressWarnings({"unchecked", "CheckResult"})
    @Override
    public GalleryRequestBuilder<TranscodeType> decode(Class<?> resourceClass) {
        return (GalleryRequestBuilder<TranscodeType>) super.decode(resourceClass);
    }

    /**
     * Returns the superclass copy under this builder's type so a cloned request can be configured
     * further in a chain; only CheckResult is suppressed here.
     */
    @SuppressWarnings({"CheckResult"})
    @Override
    public GalleryRequestBuilder<TranscodeType> clone() {
        return (GalleryRequestBuilder<TranscodeType>) super.clone();
    }

    /**
     * The wildcard accepts options of any BaseLoadOptions parameterisation, GalleryRequestOptions
     * included.
     */
    @SuppressWarnings("unchecked")
    @Override
    public GalleryRequestBuilder<TranscodeType> Yyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyy(BaseLoadOptions<?> options) {
        return (GalleryRequestBuilder<TranscodeType>) super.Yyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyy(options);
    }

    @SuppressWarnings("unchecked")
    @Override
    public GalleryRequestBuilder<TranscodeType> Yyyyyyyyyv(LoadListener<TranscodeType> listener) {
        return (GalleryRequestBuilder<TranscodeType>) super.Yyyyyyyyyv(listener);
    }
}
