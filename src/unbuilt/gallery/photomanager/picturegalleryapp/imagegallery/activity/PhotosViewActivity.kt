package gallery.photomanager.picturegalleryapp.imagegallery.activity

import android.graphics.Bitmap
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import gallery.photomanager.picturegalleryapp.imagegallery.utils.ToastUtils
import unnamed.ImageItem

class PhotosViewActivity {
    internal class ImageLoadListener(private val item: ImageItem, private val activity: PhotosViewActivity, private val path: String)
        : RequestListener<Bitmap> {
        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap>?,
                                  isFirstResource: Boolean): Boolean {
            ToastUtils.showShort(e?.localizedMessage ?: "")
            return false
        }

        override fun onResourceReady(resource: Bitmap?, model: Any?, target: Target<Bitmap>?,
                                     dataSource: DataSource?, isFirstResource: Boolean): Boolean {
            if (null != resource) {
                item.saveBitmap(activity.getFileName(path), resource)
            }
            return false
        }
    }
}
