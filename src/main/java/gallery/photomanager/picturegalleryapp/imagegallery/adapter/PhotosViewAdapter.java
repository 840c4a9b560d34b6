/*
 * Binds each ImageItem of a BaseQuickAdapter list to a row holding a PhotoView, a
 * SubsamplingScaleImageView and a video marker, and picks one of those views from the layout mode,
 * the path suffix, the rotation and the video flag. convert is the entry point: it chooses a bind
 * method, each bind method calls a loader that drives Glide or the subsampling view, and then
 * optionally plays an item animation chosen from preferences. The preference flags read in the
 * constructor decide caching and decode quality for the adapter's lifetime. Errors from the
 * large-image view fall back to the PhotoView path, and clicks or taps are forwarded to the
 * hosting PhotosViewActivity.
 */
package gallery.photomanager.picturegalleryapp.imagegallery.adapter;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.davemorrissey.labs.subscaleview.decoder.CompatDecoderFactory;
import com.davemorrissey.labs.subscaleview.decoder.SkiaImageDecoder;
import com.davemorrissey.labs.subscaleview.decoder.SkiaImageRegionDecoder;
import com.github.chrisbanes.photoview.PhotoView;

import gallery.photomanager.picturegalleryapp.imagegallery.App;
import gallery.photomanager.picturegalleryapp.imagegallery.activity.PhotosViewActivity;
import gallery.photomanager.picturegalleryapp.imagegallery.entity.ImageItem;
import gallery.photomanager.picturegalleryapp.imagegallery.utils.AppUtils;

import java.util.Random;

import unnamed.AttributeIds;
import unnamed.LayoutIds;
import unnamed.Logger;
import gallery.photomanager.picturegalleryapp.imagegallery.utils.SharedPrefUtils;
import unnamed.RotateTransformation;
import unnamed.ViewIds;

public class PhotosViewAdapter extends BaseQuickAdapter<ImageItem, BaseViewHolder> {
    private boolean animationEnabled;                 // Whether to animate items when they are bound
    private boolean fullScreen;                       // Whether the fullscreen layout is used
    private boolean cachePreviews;                    // Whether to cache previews
    private boolean highestQuality;                   // Whether to decode large images as ARGB_8888
    /**
     * The preferences are read once here, so changing them affects only adapters built afterwards;
     * the animation flag starts false until setAnimationEnabled is called.
     */
    public  PhotosViewAdapter(boolean fullScreen) {
        // The fullscreen flag selects the row layout, and the null argument starts the adapter
        // with no data.
        super(fullScreen ? LayoutIds.photo_fullscreen : LayoutIds.photo, null);
        this.fullScreen = fullScreen;
        this.cachePreviews = SharedPrefUtils.getBoolean2("cache_previews", true);
        this.highestQuality = SharedPrefUtils.getBoolean2("highest_quality", false);
    }

    /**
     * Glide path used by bindPhoto. With caching on, an unrotated load uses Glide defaults;
     * turning caching off also skips the memory cache. Rotated loads never use the disk cache and
     * apply a RotateTransformation.
     */
    private void loadImage(PhotoView photoView,String imagePath,int rotate) {
        Logger.debug("imagePath: " + imagePath);
        if (cachePreviews) {
            if (rotate == 0) {
                Glide
                        .with(App.getAppContext())
                        .load(imagePath)
                        .into(photoView);
            } else {
                Glide
                        .with(App.getAppContext())
                        .load(imagePath)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .transform(new RotateTransformation(AppUtils.getRotationAngle(rotate)))
                        .into(photoView);
            }
        } else {
            if (rotate == 0) {
                Glide
                        .with(App.getAppContext())
                        .load(imagePath)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(photoView);
            } else {
                Glide
                        .with(App.getAppContext())
                        .load(imagePath)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .transform(new RotateTransformation(AppUtils.getRotationAngle(rotate)))
                        .into(photoView);
            }
        }
    }

    /**
     * Feeds a tiled, zoomable view straight from the file path; rotate is not applied here,
     * because the view takes orientation from EXIF instead.
     */
    private void loadLargeImage(SubsamplingScaleImageView imageView, String imagePath, int rotate,BaseViewHolder holder,ImageItem item) {
        Logger.debug("imagePath: " + imagePath);

        imageView.setOrientation(SubsamplingScaleImageView.ORIENTATION_USE_EXIF);

        imageView.setImage(ImageSource.uri(imagePath));

        imageView.setOnImageEventListener(new SubsamplingScaleImageView.OnImageEventListener(){
            @Override
            public void onReady() {
                Logger.info();
            }

            @Override
            public void onImageLoaded() {
             Logger.info();
                // Sets the double-tap target from the ratio of view height to source height.
                // Example: view 1920 px, source 4000 px gives 0.48. At a current scale of 0.30,
                // 0.48 is above 0.40, so double-tap zooms to fit the height. At 0.45, 0.48 is at
                // most 0.55, so double-tap goes to 0.45 × 2.6 = 1.17.
                if (imageView != null) {
                    float scale = 0;
                    try {
                        scale = (float) imageView.getHeight() / imageView.getSHeight();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The 0.1 margin treats a height-fit scale that is almost equal to the current
                    // scale as already reached, so a double-tap still zooms in noticeably.
                    if (scale <= imageView.getScale() + 0.1) {
                        imageView.setDoubleTapZoomScale(imageView.getScale() * 2.6f);
                    } else {
                        imageView.setDoubleTapZoomScale(scale);
                    }
                }
            }

            @Override
            public void onPreviewLoadError(Exception e) {
                Logger.error(e.toString());
                bindPhotoView(holder, item.getImagePath(), item.getRotate());

                PhotoView photoView = holder.getView(ViewIds.photoView);
                bindPhotoTap(photoView, item);

                holder.setVisible(ViewIds.largeImageView, false);
                holder.setVisible(ViewIds.photoView, true);
            }

            @Override
            public void onImageLoadError(Exception e) {
                Logger.error(e.toString());
                bindPhotoView(holder, item.getImagePath(), item.getRotate());


                PhotoView photoView = holder.getView(ViewIds.photoView);
                bindPhotoTap(photoView, item);

                holder.setVisible(ViewIds.largeImageView, false);
                holder.setVisible(ViewIds.photoView, true);
            }

            @Override
            public void onTileLoadError(Exception e) {
                Logger.error(e.toString());
            }

            @Override
            public void onPreviewReleased() {
                Logger.info();
            }
        });
    }

    /**
     * Glide path for the PhotoView. A non-empty path ending exactly in ".gif" is decoded as an
     * animated GIF; the check is case-sensitive, so ".GIF" takes the bitmap branch. The caching
     * and rotation options match loadImage.
     */
    private void loadPhotoImage(PhotoView photoView, String imagePath, int rotate) {
        Logger.debug("imagePath: " + imagePath);

        if (!TextUtils.isEmpty(imagePath) && imagePath.endsWith(".gif")) {
            if (cachePreviews) {
                // Unrotated loads with caching on use Glide defaults. Rotated loads add
                // DiskCacheStrategy.NONE and a RotateTransformation built from the item's rotate
                // value.
                if (rotate == 0) {
                    Glide
                            .with(App.getAppContext())
                            .asGif()
                            .load(imagePath)
                            .into(photoView);
                } else {
                    Glide
                            .with(App.getAppContext())
                            .asGif()
                            .load(imagePath)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .transform(new RotateTransformation(AppUtils.getRotationAngle(rotate)))
                            .into(photoView);
                }
            } else {
                // With caching off, both the memory and the disk cache are bypassed, so each bind
                // decodes the file again.
                if (rotate == 0) {
                    Glide
                            .with(App.getAppContext())
                            .asGif()
                            .load(imagePath)
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .into(photoView);
                } else {
                    Glide
                            .with(App.getAppContext())
                            .asGif()
                            .load(imagePath)
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .transform(new RotateTransformation(AppUtils.getRotationAngle(rotate)))
                            .into(photoView);
                }
            }
        } else {
            if (cachePreviews) {
                if (rotate == 0) {
                    Glide
                            .with(App.getAppContext())
                            .load(imagePath)
                            .into(photoView);
                } else {
                    Glide
                            .with(App.getAppContext())
                            .load(imagePath)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .transform(new RotateTransformation(AppUtils.getRotationAngle(rotate)))
                            .into(photoView);
                }
            } else {
                if (rotate == 0) {
                    Glide
                            .with(App.getAppContext())
                            .load(imagePath)
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .into(photoView);
                } else {
                    Glide
                            .with(App.getAppContext())
                            .load(imagePath)
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .transform(new RotateTransformation(AppUtils.getRotationAngle(rotate)))
                            .into(photoView);
                }
            }
        }
    }

    /**
     * A photo tap opens the item. This handler is used in fullscreen mode, for videos and after a
     * large-image load error.
     */
    private void bindPhotoTap(PhotoView photoView, ImageItem item) {
        photoView.setOnPhotoTapListener((view, x, y) -> onPhotoTap(item, view, x, y));
    }

    /**
     * A plain click toggles the host's controls and fullscreen state instead of opening the item;
     * item is not passed on.
     */
    private void bindPhotoClick(PhotoView photoView, ImageItem item) {
        photoView.setOnClickListener(this::onViewClick);
    }
    private void bindImageClick(SubsamplingScaleImageView imageView, ImageItem item) {
        imageView.setOnClickListener(view -> onImageClick(item,view));
    }

    public void setAnimationEnabled(boolean animation) {
        this.animationEnabled = animation;
    }

    /**
     * Load the image into the photo view
     */
    private void bindPhotoView(BaseViewHolder holder, String imagePath, int rotation) {

        // Load the photo
        try {
            // Any failure finding the view or starting Glide is logged and does not stop the
            // animation step below.
            PhotoView photoView = holder.getView(ViewIds.photoView);
            loadPhotoImage(photoView, imagePath,rotation);
        } catch (Exception e) {
            Logger.error(e.toString());
        }

        // Perform animation
        if (animationEnabled) {
            int animID = slideshowAnimation();
            if (animID == -2) {
                animID = randomAnimation();
            }
            if (animID != -1) {
                playAnimation(holder, animID);
            }
        }
    }
    /**
     * Fullscreen counterpart of bindPhotoView: it takes the view registered as largeImageView as a
     * PhotoView and loads it with loadImage.
     */
    private void bindPhoto(BaseViewHolder holder, String imagePath,int rotation) {
        // Load the photo
        try {
            PhotoView photoView = holder.getView(ViewIds.largeImageView);
            loadImage(photoView, imagePath,rotation);
        } catch (Exception e) {
            Logger.error(e.toString());
        }

        // Perform animation
        if (animationEnabled) {
            // Same animation choice as in bindPhotoView.
            int animID = slideshowAnimation();
            if (animID == -2) {
                animID = randomAnimation();
            }
            if (animID != -1) {
                playAnimation(holder, animID);
            }
        }
    }

    /**
     * Configures the subsampling view before setImage runs in loadLargeImage, because decoder
     * factories and zoom settings must be in place when loading starts.
     */
    private void bindLargeImage(BaseViewHolder holder, String imagePath, int rotate, ImageItem item) {

        SubsamplingScaleImageView largeImageView;
        // Load the photo
        try {
            largeImageView = holder.getView(ViewIds.largeImageView);

            // When highest quality is off, the view keeps its own default decoders.
            if (highestQuality) {
                largeImageView.setBitmapDecoderFactory(new CompatDecoderFactory(SkiaImageDecoder.class, Bitmap.Config.ARGB_8888));
                largeImageView.setRegionDecoderFactory(new CompatDecoderFactory(SkiaImageRegionDecoder.class, Bitmap.Config.ARGB_8888));
            }
            largeImageView.setDoubleTapZoomStyle(SubsamplingScaleImageView.ZOOM_FOCUS_CENTER);
            // Allows zooming up to ten times the source resolution; a double-tap zoom animates
            // over 300 ms.
            largeImageView.setMaxScale(10);
            largeImageView.setDoubleTapZoomDuration(300);
            loadLargeImage(largeImageView, imagePath,rotate,holder,item);
        } catch (Exception e) {
            Logger.error(e.toString());
        }

        // Perform animation
        if (animationEnabled) {
            // Same animation choice as in bindPhotoView; it runs even if the load above threw.
            int animID = slideshowAnimation();
            if (animID == -2) {
                animID = randomAnimation();
            }
            if (animID != -1) {
                playAnimation(holder, animID);
            }
        }
    }

    private void playAnimation(RecyclerView.ViewHolder holder, int animID) {
        // Loads the animation from the item view's own context and starts it on the whole row, not
        // on a single image view.
        Animation anim = AnimationUtils.loadAnimation(holder.itemView.getContext(), animID);
        holder.itemView.startAnimation(anim);
    }

    /**
     * Returns the animation for the slideshow transition setting,
     * -2 for a random one and -1 for none.
     */
    private int slideshowAnimation() {
        int animationID;
        // Preference values 2 to 9 map as follows: 2 means random, and 3 to 9 each map to a fixed
        // animation id. 0, 1 and any other value fall into default and mean no animation.
        int transitionID = SharedPrefUtils.getInt2("slideshow_transition", 0);
        switch (transitionID) {
            case 2:
                animationID = -2;
                break;
            case 3:
                animationID = AttributeIds.attrId0;
                break;
            case 4:
                animationID = AttributeIds.attrId1;
                break;
            case 5:
                animationID = AttributeIds.attrId2;
                break;
            case 6:
                animationID = AttributeIds.attrId3;
                break;
            case 7:
                animationID = AttributeIds.attrId4;
                break;
            case 8:
                animationID = AttributeIds.attrId5;
                break;
            case 9:
                animationID = AttributeIds.attrId6;
                break;
            default:
                animationID = -1;
                break;
        }
        return animationID;
    }
    private int randomAnimation() {

        int animationID;
        // nextInt(7) yields 0 to 6, so animID is 3 to 9 and lands in one of the seven cases. The
        // default branch maps anything else to the same id as case 3.
        int animID = new Random().nextInt(7) + 3;
        Logger.debug("random anim: " + animID);

        switch (animID) {
            case 3:
                animationID = AttributeIds.attrId0;
                break;
            case 4:
                animationID = AttributeIds.attrId1;
                break;
            case 5:
                animationID = AttributeIds.attrId2;
                break;
            case 6:
                animationID = AttributeIds.attrId3;
                break;
            case 7:
                animationID = AttributeIds.attrId4;
                break;
            case 8:
                animationID = AttributeIds.attrId5;
                break;
            case 9:
                animationID = AttributeIds.attrId6;
                break;
            default:
                animationID = AttributeIds.attrId0;
                break;
        }
        return animationID;
    }

    @Override
    protected void convert(BaseViewHolder helper, ImageItem item) {
        // Chooses the display path. Fullscreen mode always uses the PhotoView loaded by bindPhoto.
        // Otherwise GIFs and rotated images go to the PhotoView only, and videos and still images
        // load into both views before visibility is set.
        String imagePath=item.getImagePath();
        int rotation=item.getRotate();

        if (fullScreen) {
            bindPhoto(helper, imagePath,rotation);
            PhotoView photoView = helper.getView(ViewIds.largeImageView);
            bindPhotoTap(photoView, item);
        } else {
            //            Gif or rotated image
            if (!TextUtils.isEmpty(imagePath) && imagePath.endsWith(".gif") || rotation != 0) {
                bindPhotoView(helper, imagePath, rotation);
                PhotoView photoView = helper.getView(ViewIds.photoView);
                bindPhotoClick(photoView, item);

                helper.setVisible(ViewIds.largeImageView, false);
                helper.setVisible(ViewIds.photoView, true);
            } else {
                // Both views are loaded for every unrotated non-GIF item. The video check below
                // only decides which of them is shown and which handler is attached.
                bindPhotoView(helper, imagePath, rotation);
                bindLargeImage(helper, imagePath, rotation, item);
//            Video
                if (item.isVideo()) {
                    PhotoView photoView = helper.getView(ViewIds.photoView);
                    bindPhotoTap(photoView, item);

                    helper.setVisible(ViewIds.largeImageView, false);
                    helper.setVisible(ViewIds.photoView, true);
                    helper.setVisible(ViewIds.videoView, true);
                } else {
                    // For a still image the subsampling view is shown and takes clicks, and the
                    // PhotoView also stays visible.
                    SubsamplingScaleImageView imageView = helper.getView(ViewIds.largeImageView);
                    bindImageClick(imageView, item);

                    helper.setVisible(ViewIds.largeImageView, true);
                    helper.setVisible(ViewIds.photoView, true);
                    helper.setVisible(ViewIds.videoView, false);
                }
            }
        }

    }
    /**
     * The context is cast to PhotosViewActivity. Under any other host the cast throws and the
     * click is only logged. In non-fullscreen mode a click toggles controls and fullscreen. In
     * fullscreen mode it opens the item, although convert attaches this handler only in
     * non-fullscreen mode.
     */
    private void onImageClick(ImageItem item, View v) {

        try {
            PhotosViewActivity activity = (PhotosViewActivity) mContext;
            if (!fullScreen) {
                activity.toggleControls();
                activity.toggleFullscreen();
            } else {
                activity.openImage(item);
            }
        } catch (Exception e) {
            Logger.error(e.toString());
        }
    }
    /**
     * Used for GIF and rotated items. It toggles the host's controls, then its fullscreen state,
     * in that order, and logs any failure.
     */
    private void onViewClick(View v) {

        try {
            PhotosViewActivity activity = (PhotosViewActivity) mContext;
            activity.toggleControls();
            activity.toggleFullscreen();
        } catch (Exception e) {
            Logger.error(e.toString());
        }
    }
    /**
     * Ignores the tap coordinates and view, and always asks the host to open the tapped item.
     */
    private void onPhotoTap(ImageItem item, ImageView view, float x, float y) {

        try {
            PhotosViewActivity activity = (PhotosViewActivity) mContext;
            activity.openImage(item);
        } catch (Exception e) {
            Logger.error(e.toString());
        }
    }
}
