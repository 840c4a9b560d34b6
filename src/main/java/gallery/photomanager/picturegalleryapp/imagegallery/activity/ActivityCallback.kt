/*
 * Forwards each action callback to PhotosViewActivity.loadInterstitialAd for the activity it was
 * built with.
 */
package gallery.photomanager.picturegalleryapp.imagegallery.activity

internal class ActivityCallback(private val activity: PhotosViewActivity) : PhotosViewActivity.ActionCallback {

   override fun onAction() {
      PhotosViewActivity.loadInterstitialAd(activity)
   }
}
