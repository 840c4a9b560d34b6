/*
 * Saves the sort choices from the sort dialog for the main gallery and asks for a reload. Each
 * callback stores the index under a key ending in _photo when the media type is 0 and _video
 * otherwise. It then sets the global refresh flag and posts a full-refresh event.
 */
package gallery.photomanager.picturegalleryapp.imagegallery.activity

import org.greenrobot.eventbus.EventBus
import unnamed.GalleryState
import unnamed.Logger
import gallery.photomanager.picturegalleryapp.imagegallery.utils.SharedPrefUtils
import unnamed.RefreshEvent
import gallery.photomanager.picturegalleryapp.imagegallery.view.SortDialog

class GallerySortListener internal constructor(private val activity: GalleryActivity) :
        SortDialog.SortListener {
    override fun onItemSelected(index: Int) {
        Logger.d("index: $index")
        SharedPrefUtils.putInt("sort_type" +
                if (GalleryActivity.getMediaType(activity) == 0) "_photo" else "_video", index)
        // The flag is set before the event is posted, so anything handling the event already sees
        // it set.
        GalleryState.setRefreshRequired(true)
        EventBus.getDefault().post(RefreshEvent(RefreshEvent.REFRESH_ALL))
    }

    override fun onSortOrderChanged(index: Int) {
        Logger.d("index: $index")
        SharedPrefUtils.putInt("sort_order" +
                if (GalleryActivity.getMediaType(activity) == 0) "_photo" else "_video", index)
        GalleryState.setRefreshRequired(true)
        EventBus.getDefault().post(RefreshEvent(RefreshEvent.REFRESH_ALL))
    }
}
