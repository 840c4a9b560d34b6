/*
 * Hands out GalleryRequestBuilder instances in place of the base Glide builder by overriding as,
 * the one place here that constructs a builder. The load, asDrawable and asBitmap overrides only
 * cast the superclass result, so they depend on the superclass creating its builders through as.
 * Options given to the options-setting override always reach the superclass as
 * GalleryRequestOptions.
 */
package gallery.photomanager.picturegalleryapp.imagegallery.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import unnamed.LoadOptions;

public class GalleryRequestManager extends RequestManager {
    public GalleryRequestManager(Glide glide, com.bumptech.glide.manager.Yyyyyyyyyyyyyyyyyyyyyyy treeNode,
            com.bumptech.glide.manager.Yyyyyyyyyyyyyyyyy lifecycle, Context context) {
        super(glide, treeNode, lifecycle, context);
    }

    @Override
    public GalleryRequestBuilder<Drawable> load(String string) {
        return (GalleryRequestBuilder<Drawable>) super.load(string);
    }

    @Override
    public GalleryRequestBuilder<Drawable> asDrawable() {
        return (GalleryRequestBuilder<Drawable>) super.asDrawable();
    }

    @Override
    public GalleryRequestBuilder<Bitmap> asBitmap() {
        return (GalleryRequestBuilder<Bitmap>) super.asBitmap();
    }

    /**
     * Passes this manager as the builder's RequestManager and reuses the inherited glide and
     * context fields. For example, as(Bitmap.class) yields a GalleryRequestBuilder<Bitmap> tied to
     * this manager.
     */
    @Override
    public <ResourceType> GalleryRequestBuilder<ResourceType> as(Class<ResourceType> resourceClass) {
        return new GalleryRequestBuilder<>(glide, this, resourceClass, context);
    }

    @Override
    protected void Yyyyyyyyyyyyyy(LoadOptions requestOptions) {
        if (requestOptions instanceof GalleryRequestOptions) {
            super.Yyyyyyyyyyyyyy(requestOptions);
        } else {
            // Other option types are copied into a GalleryRequestOptions first
            super.Yyyyyyyyyyyyyy(new GalleryRequestOptions().into(requestOptions));
        }
    }
}
