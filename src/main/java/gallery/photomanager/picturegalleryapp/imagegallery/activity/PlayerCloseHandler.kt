/*
 * Forwards the ad-dismissed callback to VideoPlayerActivity's static handlePendingItem, passing
 * the activity held at construction.
 */
package gallery.photomanager.picturegalleryapp.imagegallery.activity

class PlayerCloseHandler(private val activity: VideoPlayerActivity) : VideoPlayerActivity.Callback {
    override fun onAdDismissed() {
        VideoPlayerActivity.handlePendingItem(activity)
    }
}
