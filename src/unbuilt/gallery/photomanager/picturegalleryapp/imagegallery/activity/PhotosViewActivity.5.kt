package gallery.photomanager.picturegalleryapp.imagegallery.activity

import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import com.lxj.xpopup.core.BasePopupView
import gallery.photomanager.picturegalleryapp.imagegallery.R
import gallery.photomanager.picturegalleryapp.imagegallery.ViewIds
import gallery.photomanager.picturegalleryapp.imagegallery.adapter.PhotosViewAdapter
import gallery.photomanager.picturegalleryapp.imagegallery.entity.Favorite
import gallery.photomanager.picturegalleryapp.imagegallery.entity.ImageItem
import gallery.photomanager.picturegalleryapp.imagegallery.utils.DensityUtils2
import gallery.photomanager.picturegalleryapp.imagegallery.utils.FileScanUtils
import gallery.photomanager.picturegalleryapp.imagegallery.utils.FileUtils
import gallery.photomanager.picturegalleryapp.imagegallery.utils.MediaFileUtils
import gallery.photomanager.picturegalleryapp.imagegallery.utils.PathUtils
import gallery.photomanager.picturegalleryapp.imagegallery.utils.SharedPrefUtils
import gallery.photomanager.picturegalleryapp.imagegallery.utils.ToastUtils
import gallery.photomanager.picturegalleryapp.imagegallery.view.XMenuDialog
import gallery.photomanager.picturegalleryapp.imagegallery.widgets.PullBackLayout
import org.greenrobot.eventbus.EventBus
import unnamed.GalleryDatabase
import unnamed.Logger
import unnamed.RefreshEvent
import java.io.File

// This part of PhotosViewActivity holds its photo menu, favorite, info, share and
// save/crop handling. The listed members below are declared in other parts and used here:
//   private fun requestStoragePermission()
//   private fun onMenuOptionSelected(activity: PhotosViewActivity, item: ImageItem?, dialog: XMenuDialog, view: View, i: Int, sequence: CharSequence)
//   private fun onMoreOptionSelected(item: ImageItem?, activity: PhotosViewActivity, dialog: XMenuDialog, view: View, i: Int, sequence: CharSequence)
//   private fun showItemInfo(item: ImageItem?)
//   private fun shareImage(item: ImageItem?)
//   private fun buildNewFileName(s: String, s1: String, s2: String)
//   fun findCachedViewById(id: Int): View?
open class PhotosViewActivity : BaseActivity2(), PullBackLayout.PullBackListener {
    private var adapter: PhotosViewAdapter? = null
    private var currentPosition = 0
    private var isLoading = false
    private var isFavorite = false
    private var currentPosition2 = 0
    private var adShown = false
    private var adLoading = false
    private var bucketId: String? = null
    private var newFileName: String? = null
    private var showName = false
    private lateinit var deletedPaths: ArrayList<String?>

    private fun onshareClick(activity: PhotosViewActivity, view: View?) {
        activity.shareImage(activity.adapter?.getItem(activity.currentPosition2) as ImageItem?)
    }

    /**
     * bucketId is overwritten with the current item's path on every open, and onCropResult later
     * reads it.
     */
    private fun onMoreClick(activity: PhotosViewActivity, view: View?) {
        val item = activity.adapter?.getItem(activity.currentPosition2) as ImageItem?
        activity.bucketId = item?.getImagePath()
        // The two menus list their items in different orders, so each one has its own handler.
        // Item order and handler positions must change together.
        if (activity.adShown) {
            // Reduced menu (no crop, wallpaper, print, map or filename toggle)
            XMenuDialog.Builder(activity).setTitle("")
                .setItems(
                    activity.getString(R.string.copy_to),
                    activity.getString(R.string.move_to),
                    activity.getString(R.string.open_with),
                    activity.getString(R.string.edit),
                    activity.getString(R.string.rename)
                )
                .setSelection(1001) { dialog, v1, position, text ->
                    onMenuOptionSelected(
                        activity,
                        item,
                        dialog,
                        v1,
                        position,
                        text
                    )
                }.create()?.show()
        } else {
            XMenuDialog.Builder(activity).setTitle("")
                .setItems(
                    activity.getString(R.string.copy_to),
                    activity.getString(R.string.move_to),
                    activity.getString(R.string.open_with),
                    activity.getString(R.string.crop),
                    activity.getString(R.string.edit),
                    activity.getString(R.string.rename),
                    activity.getString(R.string.set_as_wallpaper),
                    activity.getString(R.string.print),
                    activity.getString(R.string.show_on_map),
                    activity.getString(if (activity.showName) R.string.dont_show_filename else R.string.show_filename),
                )
                .setSelection(1001) { dialog, v1, position, text ->
                    onMoreOptionSelected(
                        item,
                        activity,
                        dialog,
                        v1,
                        position,
                        text
                    )
                }.create()?.show()
        }
    }

    private fun onCloseClick(activity: PhotosViewActivity, view: View?) {
        activity.requestStoragePermission()
    }

    private fun onRotateHintConfirm(popupView: BasePopupView, position: Int) {
        // Clearing "rotate_image_first" stops the rotate hint from showing again.
        SharedPrefUtils.putBoolean("rotate_image_first", false)
    }

    /**
     * Post a refresh event to update UI.
     */
    private fun postRefreshEvent() {
        EventBus.getDefault().post(RefreshEvent(RefreshEvent.REFRESH))
    }

    private fun onInfoClick(activity: PhotosViewActivity, view: View?) {
        val item = activity.adapter?.getItem(activity.currentPosition2) as ImageItem?
        activity.showItemInfo(item)
    }

    // Callback invoked after an image has been saved: toasts the file path and
    // posts a refresh event two seconds later.
    private fun onImageSaved(activity: PhotosViewActivity, saveFile: File) {
        // The refresh event is posted 2000 ms after the toast.
        Handler(Looper.getMainLooper()).postDelayed({
            postRefreshEvent()
        }, 2000)

        ToastUtils.showShort(activity.getString(R.string.image_save_successful, saveFile.absolutePath))
    }

    /**
     * Handle crop result: save the cropped image beside the original or into a Crop folder.
     */
    private fun onCropResult(activity: PhotosViewActivity, uri: Uri) {
        // bucketId holds the full path of the image picked in the more menu. When it is empty
        // there is no folder or name to derive, so the crop result is dropped.
        if (TextUtils.isEmpty(activity.bucketId)) return

        var savePath: String? = null
        // From API 30 on, a crop is saved beside the original only when the original sits under
        // DCIM or Pictures. Anything else goes to DCIM/Crop. For example, ".../DCIM/Camera/a.jpg"
        // saves into ".../DCIM/Camera".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (FileUtils.isSdCardPath(activity.bucketId)) {
                val dcim = MediaFileUtils.getExternalRoot() + File.separator + "DCIM"
                val pictures = MediaFileUtils.getExternalRoot() + File.separator + "Pictures"
                savePath =
                    if (activity.bucketId!!.contains(dcim) || activity.bucketId!!.contains(
                            pictures
                        )
                    ) activity.bucketId!!.substring(
                        0,
                        activity.bucketId!!.lastIndexOf("/")
                    ) else MediaFileUtils.getExternalRoot() + File.separator + "DCIM" + File.separator + "Crop"
            } else {
                savePath =
                    if (activity.bucketId!!.contains(
                            Environment.getExternalStoragePublicDirectory(
                                Environment.DIRECTORY_DCIM
                            ).absolutePath
                        ) || activity.bucketId!!.contains(
                            Environment.getExternalStoragePublicDirectory(
                                Environment.DIRECTORY_PICTURES
                            ).absolutePath
                        )
                    ) activity.bucketId!!.substring(0, activity.bucketId!!.lastIndexOf("/")) else Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DCIM
                    ).absolutePath + File.separator + "Crop"
            }
        } else {
            // Below API 30, SD-card images go to a Crop folder in external storage, and all others
            // are saved beside the original.
            if (FileUtils.isSdCardPath(activity.bucketId)) {
                savePath =
                    Environment.getExternalStorageDirectory().toString() + File.separator + "Crop"
            } else {
                val path = activity.bucketId
                if (path != null) {
                    savePath = path.substring(0, path.lastIndexOf("/"))
                }
            }
        }

        var name: String
        try {
            // This takes the text between the last "/" and the last ".", so
            // "/storage/emulated/0/DCIM/Camera/a.jpg" gives "a". If the name has no dot, substring
            // throws and the current time in milliseconds becomes the name.
            name = activity.bucketId!!.substring(
                activity.bucketId!!.lastIndexOf("/") + 1,
                activity.bucketId!!.lastIndexOf(".")
            )
        } catch (e: java.lang.Exception) {
            Logger.error(e.toString())
            name = System.currentTimeMillis().toString()
        }

        // savePath is non-null here, because every branch above sets it once bucketId is
        // non-empty.
        activity.buildNewFileName(name, ".jpg", savePath!! + File.separator)

        // newFileName is read here, so this line must come after buildNewFileName.
        val dstFile = File(savePath + File.separator + activity.newFileName)
        PathUtils.notifyMediaStore(dstFile.absolutePath)

        DensityUtils2.copyFile(File(uri.path), dstFile)
        // When "keep_modified_info" is on (the default), the copy takes the original's
        // modification time.
        if (SharedPrefUtils.getBoolean2("keep_modified_info", true)) {
            dstFile.setLastModified(File(activity.bucketId).lastModified())
        }
        FileScanUtils.scan(dstFile.absolutePath)
        // onImageSaved shows a toast, so it is posted to the UI thread.
        activity.runOnUiThread {
            onImageSaved(activity, dstFile)
        }
    }

    /**
     * Toggle favorite status for the current image.
     */
    private fun onFavoriteClick(activity: PhotosViewActivity, view: View?) {
        // Items are always looked up by currentPosition2, not currentPosition. If there is no
        // adapter or item, nothing happens.
        val item = activity.adapter?.getItem(activity.currentPosition2) as ImageItem? ?: return

        if (!activity.isFavorite) {
            // This skips a blank path or a path already stored, so the database never gets a
            // duplicate row for one path.
            if (TextUtils.isEmpty(item.getImagePath()) || GalleryDatabase.getInstance().containsFavorite(item.getImagePath())) return
            val favorite = Favorite()
            favorite.path = item.getImagePath()
            GalleryDatabase.getInstance().saveFavorite(favorite)
            EventBus.getDefault().post(RefreshEvent(RefreshEvent.REFRESH_FAVORITE))
            // While isLoading is set, deletedPaths tracks paths unfavorited in this screen.
            // Re-adding a favorite takes its path back out.
            if (activity.isLoading) {
                activity.deletedPaths.remove(item.getImagePath())
            }
            activity.isFavorite = true
            // The options menu is rebuilt so it reflects the new isFavorite value.
            activity.invalidateOptionsMenu()
            (activity.findCachedViewById(ViewIds.favoriteIcon) as ImageView).setImageResource(R.mipmap.ic_action_favorite)
        } else {
            // The item is only removed when a row exists for the path. Otherwise isFavorite and
            // the icon are left unchanged.
            if (!TextUtils.isEmpty(item.getImagePath()) && GalleryDatabase.getInstance().containsFavorite(item.getImagePath())) {
                val favorite = GalleryDatabase.getInstance().getFavoriteByPath(item.getImagePath())
                GalleryDatabase.getInstance().deleteFavorite(favorite)
                EventBus.getDefault().post(RefreshEvent(RefreshEvent.REFRESH_FAVORITE))
                if (activity.isLoading) {
                    activity.deletedPaths.add(item.getImagePath())
                }
                activity.isFavorite = false
                activity.invalidateOptionsMenu()
                (activity.findCachedViewById(ViewIds.favoriteIcon) as ImageView).setImageResource(R.mipmap.ic_action_favorite2)
            }
        }
    }

    interface ActionCallback {
        fun onAction()
    }
}
