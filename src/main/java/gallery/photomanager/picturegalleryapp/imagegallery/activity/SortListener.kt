/*
 * Applies trash-screen sort choices from SortDialog. Each callback stores the chosen index under
 * its own preference key, re-sorts the RecyclerBinActivity items and redraws the adapter. It then
 * posts a SORT_CHANGED RefreshEvent so that other subscribers refresh.
 */
package gallery.photomanager.picturegalleryapp.imagegallery.activity

import org.greenrobot.eventbus.EventBus
import unnamed.Logger
import gallery.photomanager.picturegalleryapp.imagegallery.utils.SharedPrefUtils
import unnamed.RefreshEvent
import gallery.photomanager.picturegalleryapp.imagegallery.view.SortDialog

class SortListener(private val activity: RecyclerBinActivity) : SortDialog.SortListener {

   override fun onItemSelected(index: Int) {
      Logger.log("index: $index")
      SharedPrefUtils.putInt("sort_type_detail_trash", index)
      RecyclerBinActivity.sortItems(activity)
      val adapter = RecyclerBinActivity.getAdapter(activity)
      // If the adapter is null, only the redraw is skipped; the sort still runs and the event is
      // still posted.
      adapter?.notifyDataSetChanged()
      EventBus.getDefault().post(
         RefreshEvent(RefreshEvent.SORT_CHANGED)
      )
   }

   override fun onSortOrderChanged(index: Int) {
      Logger.log("index: $index")
      SharedPrefUtils.putInt("sort_order_detail_trash", index)
      // Unlike the sort type, the order is also written to the shared GalleryActivity.sortOrder
      // before the re-sort.
      GalleryActivity.sortOrder = index
      RecyclerBinActivity.sortItems(activity)
      val adapter = RecyclerBinActivity.getAdapter(activity)
      adapter?.notifyDataSetChanged()
      EventBus.getDefault().post(
         RefreshEvent(RefreshEvent.SORT_CHANGED)
      )

   }
}
