/*
 * Glide bitmap listener that prints a loaded image through PrintHelper or shows a toast when
 * loading fails. Once Glide delivers the bitmap, onResourceReady passes it to onBitmapReady, which
 * starts the print job.
 */
package gallery.photomanager.picturegalleryapp.imagegallery.activity

import android.graphics.Bitmap
import androidx.print.PrintHelper
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import gallery.photomanager.picturegalleryapp.imagegallery.utils.ToastUtils

internal class ImageLoadListener(
   private val bitmapSaver: PrintHelper,
   private val activity: PhotosViewActivity,
   private val fileName: String,
) : RequestListener<Bitmap> {

   override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap>, isFirstResource: Boolean): Boolean {
      // If the exception or its message is null, the toast shows an empty string.
      val message = e?.localizedMessage ?: ""
      ToastUtils.showShort(message)
      // Returning false lets Glide go on with its usual failure handling on the target.
      return false
   }

   // Forwards to the bitmap-typed handler.
   override fun onResourceReady(
      resource: Bitmap,
      model: Any,
      target: Target<Bitmap>?,
      dataSource: DataSource,
      isFirstResource: Boolean
   ): Boolean {
      return onBitmapReady(resource as Bitmap, model, target, dataSource, isFirstResource)
   }

   fun onBitmapReady(bitmap: Bitmap, model: Any, target: Target<Bitmap>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
      // Prints under the name returned by activity's getFileName, not the raw fileName.
      bitmapSaver.printBitmap(with(activity) { this@ImageLoadListener.fileName.getFileName() }, bitmap)

      // Returning false lets Glide also deliver the bitmap to the target as usual.
      return false
   }
}
