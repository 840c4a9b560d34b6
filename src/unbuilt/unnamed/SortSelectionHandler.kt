package unnamed

import gallery.photomanager.picturegalleryapp.imagegallery.utils.SharedPrefUtils
import org.greenrobot.eventbus.EventBus

class SortSelectionHandler : SortSelectionListener {
    override fun onSortTypeSelected(index: Int) {
        Logger.debug("index: $index")
        // Stored before the event is posted, so handlers reading the preference see the new index.
        SharedPrefUtils.putInt("sort_type_detail", index)
        EventBus.getDefault().post(RefreshEvent(RefreshEvent.SORT_TYPE))
    }

    override fun onSortOrderSelected(index: Int) {
        Logger.debug("index: $index")
        SharedPrefUtils.putInt("sort_order_detail", index)
        EventBus.getDefault().post(RefreshEvent(RefreshEvent.SORT_TYPE))
    }
}
