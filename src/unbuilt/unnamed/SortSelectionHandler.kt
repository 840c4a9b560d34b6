package unnamed

import gallery.photomanager.picturegalleryapp.imagegallery.utils.SharedPrefUtils

class SortSelectionHandler : SortSelectionListener {
    override fun onSortTypeSelected(index: Int) {
        Logger.debug("index: $index")
        // Stored before the event is posted, so handlers reading the preference see the new index.
        SharedPrefUtils.putInt("sort_type_detail", index)
        EventHub.getDefault().post(FolderChangedEvent(FolderChangedEvent.SORT_TYPE))
    }

    override fun onSortOrderSelected(index: Int) {
        Logger.debug("index: $index")
        SharedPrefUtils.putInt("sort_order_detail", index)
        EventHub.getDefault().post(FolderChangedEvent(FolderChangedEvent.SORT_TYPE))
    }
}
