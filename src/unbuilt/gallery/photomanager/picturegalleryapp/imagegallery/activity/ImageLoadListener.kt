package gallery.photomanager.picturegalleryapp.imagegallery.activity

import android.graphics.Bitmap
import com.bumptech.glide.load.engine.GlideException
import unnamed.BitmapSaver
import unnamed.LoadDataSource
import unnamed.LoadRequestListener
import unnamed.LoadTarget
import gallery.photomanager.picturegalleryapp.imagegallery.utils.ToastUtils

internal class ImageLoadListener(
   private val bitmapSaver: BitmapSaver,
   private val activity: PhotosViewActivity,
   private val fileName: String,
) : LoadRequestListener {

   override fun onLoadFailed(e: GlideException?, model: Any?, target: LoadTarget, isFirstResource: Boolean): Boolean {
      // A null exception still shows a toast, with an empty message.
      val message = e?.localizedMessage ?: ""
      ToastUtils.showShort(message)
      return false
   }

   // Forwards to the bitmap-typed handler.
   override fun onResourceReady(
      resource: Any,
      model: Any,
      target: LoadTarget?,
      dataSource: LoadDataSource,
      isFirstResource: Boolean
   ): Boolean {
      // Throws ClassCastException if the resource is not a Bitmap.
      return onBitmapReady(resource as Bitmap, model, target, dataSource, isFirstResource)
   }

   fun onBitmapReady(bitmap: Bitmap, model: Any, target: LoadTarget?, dataSource: LoadDataSource, isFirstResource: Boolean): Boolean {
      // Saves under the name returned by activity.getFileName, not the raw fileName.
      bitmapSaver.save(activity.getFileName(fileName), bitmap)

      return false
   }
}
