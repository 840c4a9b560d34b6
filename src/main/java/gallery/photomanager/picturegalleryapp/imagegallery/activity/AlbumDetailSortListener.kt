/*
 * Saves the sort choices made in the sort dialog for one album's detail screen, then refreshes
 * that album. Each callback stores the chosen index under a key suffixed with the album name. When
 * the folder path equals the all-albums string, it only marks a refresh as pending; otherwise it
 * reloads the album at once. Both paths then post a full-refresh event on EventBus.
 */
package gallery.photomanager.picturegalleryapp.imagegallery.activity

import org.greenrobot.eventbus.EventBus
import unnamed.Logger
import gallery.photomanager.picturegalleryapp.imagegallery.utils.SharedPrefUtils
import unnamed.RefreshEvent
import gallery.photomanager.picturegalleryapp.imagegallery.view.SortDialog
import unnamed.StringIds

class AlbumDetailSortListener internal constructor(private val activity: AlbumDetailActivity) :
        SortDialog.SortListener {
    override fun onItemSelected(index: Int) {
        Logger.d("index: $index")
        SharedPrefUtils.putInt("sort_type_detail_" + AlbumDetailActivity.getAlbumName(activity), index)
        // Date grouping is kept only for indices 0 and 3. Any other index switches it off, hides
        // the scroll bubble and rebuilds the options menu.
        if (SharedPrefUtils.getBoolean2("group_by_date", false)
                && index != 0 && index != 3
        ) {
            SharedPrefUtils.putBoolean("group_by_date", false)
            activity.binding?.recyclerView?.setBubbleVisible(false)
            activity.invalidateOptionsMenu()
        }

        if (AlbumDetailActivity.getFolderPath(activity) != activity.getString(StringIds.ALL_ALBUMS)) {
            AlbumDetailActivity.reloadAlbum(activity, true)
        } else {
            AlbumDetailActivity.setPendingRefresh(activity, true)
        }
        EventBus.getDefault().post(RefreshEvent(RefreshEvent.REFRESH_ALL))
    }

    override fun onSortOrderChanged(index: Int) {
        Logger.d("index: $index")
        SharedPrefUtils.putInt("sort_order_detail_" + AlbumDetailActivity.getAlbumName(activity), index)
        // Also copies the order into the shared GalleryActivity field, which onItemSelected does
        // not do for the sort type.
        GalleryActivity.sortOrder = index
        if (AlbumDetailActivity.getFolderPath(activity) != activity.getString(StringIds.ALL_ALBUMS)) {
            AlbumDetailActivity.reloadAlbum(activity, true)
        } else {
            AlbumDetailActivity.setPendingRefresh(activity, true)
        }
        EventBus.getDefault().post(RefreshEvent(RefreshEvent.REFRESH_ALL))
    }
}
