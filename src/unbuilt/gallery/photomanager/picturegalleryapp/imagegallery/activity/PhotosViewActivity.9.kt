package gallery.photomanager.picturegalleryapp.imagegallery.activity

import android.content.Intent
import android.net.Uri
import android.os.Build
import com.lxj.xpopup.core.BasePopupView
import gallery.photomanager.picturegalleryapp.imagegallery.App
import gallery.photomanager.picturegalleryapp.imagegallery.R
import gallery.photomanager.picturegalleryapp.imagegallery.adapter.PhotosViewAdapter
import gallery.photomanager.picturegalleryapp.imagegallery.editor.EditImageActivity
import gallery.photomanager.picturegalleryapp.imagegallery.entity.Favorite
import gallery.photomanager.picturegalleryapp.imagegallery.entity.ImageBucket
import gallery.photomanager.picturegalleryapp.imagegallery.entity.ImageItem
import gallery.photomanager.picturegalleryapp.imagegallery.utils.ActionCompleteUtils
import gallery.photomanager.picturegalleryapp.imagegallery.utils.SharedPrefUtils
import gallery.photomanager.picturegalleryapp.imagegallery.utils.FileUtils
import gallery.photomanager.picturegalleryapp.imagegallery.utils.UriUtils
import gallery.photomanager.picturegalleryapp.imagegallery.utils.ToastUtils
import gallery.photomanager.picturegalleryapp.imagegallery.utils.MediaFileUtils
import gallery.photomanager.picturegalleryapp.imagegallery.view.XDialog
import gallery.photomanager.picturegalleryapp.imagegallery.view.XMenuDialog
import gallery.photomanager.picturegalleryapp.imagegallery.widgets.PullBackLayout
import org.greenrobot.eventbus.EventBus
import java.io.File
import unnamed.GalleryDatabase
import unnamed.Logger
import unnamed.RefreshEvent

open class PhotosViewActivity : BaseActivity2(), PullBackLayout.PullBackListener {
    private var adShown: Boolean = false
    private var adLoading: Boolean = false

    private var adapter: PhotosViewAdapter? = null

    private var isMove: Boolean = false
    private var deleteRequestCode: Int = 0
    private var isFavorite: Boolean = false
    private var copyFlag: Boolean = false
    private var currentPosition: Int = 0
    private var pendingItem: ImageItem? = null
    private val pendingUris: MutableCollection<Uri> = ArrayList()
    private var currentBucket: ImageBucket? = null
    private var currentScale: Double = 0.0
    private var bucketId: String? = null
    private var imageItems: java.util.ArrayList<ImageItem>? = null

    private var destinationFolder: String? = null
    private var newFileName: String? = null
    private var currentPath: String? = null

    /**
     * Builds the path by plain concatenation, so folder must already end with a separator. The
     * result lands in newFileName, not a return value. Each clash appends another "-1": "a.jpg"
     * becomes "a-1.jpg", then "a-1-1.jpg".
     */
    private fun makeUniqueFileName(name: String?, ext: String?, folder: String?) {
        val newPath = folder + name + ext
        val file: File = File(newPath)
        if (file.exists()) {
            // 如果文件已经存在，生成一个唯一的文件名
            val uniqueName: String = name + "-1"
            makeUniqueFileName(uniqueName, ext, folder)
        } else {
            newFileName = name + ext
        }
    }

    private fun showEditMenu(item: ImageItem?) {
        val activity = this
        val popupView: BasePopupView? = XMenuDialog.Builder(this)
            .setTitle("")
            .setItems(getString(R.string.build_in_editor), getString(R.string.other))
            .setSelection(1001, { dialog, itemView, position, text ->
                Logger.d("position: $position")
                when (position) {
                    0 -> {
                        val intent = Intent(activity, EditImageActivity::class.java)
                        intent.putExtra("extra_image_path", item?.imagePath)
                        activity.startActivity(intent)
                    }
                    1 -> {
                        val intent = Intent()
                        intent.action = Intent.ACTION_EDIT
                        intent.setDataAndType(UriUtils.getUri(activity, intent, File(item?.imagePath)), "image/*")
                        try {
                            activity.startActivity(intent)
                        } catch (e: Exception) {
                            Logger.e("$e")
                            ToastUtils.showShort(App.getInstance().getString(R.string.open_file_app_no_exist))
                        }
                    }
                }
            })
            .create()
        popupView?.show()
    }

    /**
     * Same concatenation rule as makeUniqueFileName: s2 is the folder, s the base name, s1 the
     * extension.
     */
    private fun fileExists(s: String?, s1: String?, s2: String?): Boolean {
        val newPath = s2 + s + s1
        val file: File = File(newPath)
        return file.exists()
    }

    private fun confirmDelete() {
        // Without a stored choice, confirmation defaults on below Android 11 and off from Android
        // 11 up.
        val isConfirmDelete: Boolean = SharedPrefUtils.getBoolean2(
            "delete_confirm",
            Build.VERSION.SDK_INT < Build.VERSION_CODES.R
        )
        if (isConfirmDelete) {
            // Both dialogs delete the same item and differ only in the message; the recycle-bin
            // setting defaults to on.
            if (SharedPrefUtils.getBoolean2("recycler_bin", true)) {
                XDialog.Builder(this)
                    .setTitle(R.string.delete)
                    .setMessage(getString(R.string.move_to_trash_msg))
                    .setPositiveButton(R.string.sure) { _, _ ->
                        val currentItem = adapter?.getItem(currentPosition) as ImageItem?
                        deleteInBackground(currentItem?.imagePath, currentItem)
                    }
                    .setNegativeButton(R.string.cancel, null)
                    .build()
                    .show()
            } else {
                XDialog.Builder(this)
                    .setTitle(R.string.delete)
                    .setMessage(getString(R.string.delete_msg))
                    .setPositiveButton(R.string.sure) { _, _ ->
                        val currentItem = adapter?.getItem(currentPosition) as ImageItem?
                        deleteInBackground(currentItem?.imagePath, currentItem)
                    }
                    .setNegativeButton(R.string.cancel, null)
                    .build()
                    .show()
            }
        } else {
            // With confirmation off, the current item is deleted without a dialog.
            val currentItem = adapter?.getItem(currentPosition) as ImageItem?
            deleteInBackground(currentItem?.imagePath, currentItem)
        }
    }

    private fun moveItemToFolder() {
        // Runs on the calling thread before the copy starts, so it happens whatever the copy
        // outcome.
        deleteCurrentItem()
        val activity = this
        Thread(Runnable {
            try {
                // Read once per run so a non-empty table is needed before any per-file favorite
                // lookup.
                val favoriteCount = GalleryDatabase.getInstance().getFavorites().size
                val existingFileAction = SharedPrefUtils.getInt2("already_exits_deal_with", 0)
                var copiedCount = 0
                try {
                    val imagePath = pendingItem?.imagePath
                    newFileName = pendingItem?.name
                    try {
                        if (imagePath != null && imagePath.contains("/")) {
                            // Keeps the leading slash, so "/storage/DCIM/a.jpg" gives "/a.jpg";
                            // the folder is joined with a plain concatenation, so that slash acts
                            // as the separator.
                            newFileName = imagePath.substring(imagePath.lastIndexOf("/"))
                        }
                    } catch (e: Exception) {
                        Logger.e(e.toString())
                    }
                    var name: String? = ""
                    var ext = ""
                    try {
                        // Splits at the last dot, so "a.b.jpg" gives name "a.b" and ext ".jpg";
                        // with no dot the whole name is kept and ext stays empty.
                        if (newFileName != null && newFileName!!.contains(".")) {
                            ext = newFileName!!.substring(newFileName!!.lastIndexOf("."))
                            name = newFileName!!.substring(0, newFileName!!.lastIndexOf("."))
                        } else {
                            name = newFileName
                        }
                    } catch (e: Exception) {
                        Logger.e(e.toString())
                    }
                    // 0: keep both under a unique name, 1: skip an existing file, 2: reuse the same name
                    when (existingFileAction) {
                        0 -> makeUniqueFileName(name, ext, destinationFolder)
                        1 -> {
                            if (fileExists(name!!, ext, destinationFolder)) {
                                // The inner catch swallows this, so copiedCount stays 0 and only
                                // the refresh event is posted.
                                throw Exception("Skip copy/move")
                            }
                            newFileName = name + ext
                        }
                        2 -> newFileName = name + ext
                    }
                    val newPath = destinationFolder + newFileName
                    Logger.d("newFileName: $newFileName")
                    val isSuccess = FileUtils.copyFile(imagePath, newPath, false, copyFlag)
                    Logger.d("copy file is success: $isSuccess")
                    if (isSuccess) {
                        copiedCount++
                        MediaFileUtils.scanFile(newPath)
                        // Reached only after the copy succeeded and the new file was scanned.
                        contentResolver.delete(pendingUris.elementAt(0), null)
                        // The favorite follows the file: its stored path is rewritten to the new
                        // location.
                        if (favoriteCount > 0 && GalleryDatabase.getInstance().containsFavorite(imagePath)) {
                            val favorite: Favorite = GalleryDatabase.getInstance().getFavoriteByPath(imagePath)
                            favorite.path = newPath
                            GalleryDatabase.getInstance().updateFavorite(favorite)
                        }
                    } else {
                        Logger.w("copy file$imagePath is failed\uff01")
                    }
                } catch (e: Exception) {
                    Logger.e(e.toString())
                }
                // The completion action needs at least one successful copy; a skip or failure
                // leaves the count at 0.
                if (copiedCount > 0) {
                    ActionCompleteUtils.onActionComplete(activity)
                }
                // The refresh event and flag are set on the UI thread even when nothing was
                // copied, so views reload either way.
                runOnUiThread {
                    EventBus.Yyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyy()
                        .Yyyyyyyyyyyyyyyyyyyyyyyy(
                            RefreshEvent(if (isMove) RefreshEvent.TYPE_MOVE else RefreshEvent.TYPE_COPY)
                        )
                    RefreshFlags.setNeedRefresh(true)
                }
            } catch (e: Exception) {
                Logger.e(e.toString())
            }
        }).start()
    }

    interface ActionCallback {
        fun onAction()
    }
}
