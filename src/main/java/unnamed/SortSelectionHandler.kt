/*
 * Stores the sort dialog's chosen sort type and sort order as indices in shared preferences, under
 * one key each.
 */
package unnamed

import gallery.photomanager.picturegalleryapp.imagegallery.utils.SharedPrefUtils
import org.greenrobot.eventbus.EventBus
import gallery.photomanager.picturegalleryapp.imagegallery.view.SortDialog

class SortSelectionHandler : SortDialog.SortListener {
    override fun onItemSelected(index: Int) {
        Logger.debug("index: $index")
        SharedPrefUtils.putInt("sort_type_detail", index)
        // Posted after the write, so subscribers to the event can read the saved value; both
        // callbacks post the same event type.
        EventBus.getDefault().post(RefreshEvent(RefreshEvent.SORT_TYPE))
    }

    override fun onSortOrderChanged(index: Int) {
        Logger.debug("index: $index")
        SharedPrefUtils.putInt("sort_order_detail", index)
        EventBus.getDefault().post(RefreshEvent(RefreshEvent.SORT_TYPE))
    }
}
