package gallery.photomanager.picturegalleryapp.imagegallery.activity

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Handler
import androidx.appcompat.widget.AppCompatEditText
import gallery.photomanager.picturegalleryapp.imagegallery.App
import gallery.photomanager.picturegalleryapp.imagegallery.R
import gallery.photomanager.picturegalleryapp.imagegallery.ViewIds
import gallery.photomanager.picturegalleryapp.imagegallery.adapter.PhotosViewAdapter
import gallery.photomanager.picturegalleryapp.imagegallery.entity.ImageItem
import gallery.photomanager.picturegalleryapp.imagegallery.utils.SharedPrefUtils
import gallery.photomanager.picturegalleryapp.imagegallery.utils.FileOperationDialog
import gallery.photomanager.picturegalleryapp.imagegallery.utils.FileUtils
import gallery.photomanager.picturegalleryapp.imagegallery.utils.StorageUtils
import gallery.photomanager.picturegalleryapp.imagegallery.utils.AppUtils
import gallery.photomanager.picturegalleryapp.imagegallery.utils.FileCopyUtils
import gallery.photomanager.picturegalleryapp.imagegallery.utils.ToastUtils
import gallery.photomanager.picturegalleryapp.imagegallery.utils.MediaScanUtils
import gallery.photomanager.picturegalleryapp.imagegallery.utils.MediaFileUtils
import gallery.photomanager.picturegalleryapp.imagegallery.widgets.PullBackLayout
import java.io.File
import org.greenrobot.eventbus.EventBus
import unnamed.AlbumRefreshEvent
import unnamed.GalleryDatabase
import unnamed.Logger
import unnamed.PrefKeys
import unnamed.ReloadEvent

open class PhotosViewActivity : BaseActivity2(), PullBackLayout.PullBackListener {

    private var albumId: String? = null
    private var bucketId: String? = null
    private var isFavorite: Boolean = false
    private var currentPosition2: Int = 0
    private var adapter: PhotosViewAdapter? = null
    private var newFileName: String? = null

    private fun showRenameDialog(item: ImageItem?) {
        if (item == null) return
        val suffix: String
        val oldName: String
        try {
            val name = item.name ?: return
            if (!name.contains(".")) return
            // The suffix keeps its dot. For "a.b.jpg" the suffix is ".jpg" and oldName is "a.b",
            // because only the last dot splits the name.
            suffix = item.name!!.substring(item.name!!.lastIndexOf("."))
            oldName = item.name!!.substring(0, item.name!!.lastIndexOf("."))
        } catch (e: Exception) {
            Logger.e(e.toString())
            return
        }
        val view = layoutInflater.inflate(R.layout.dialog_rename, null)
        val edt = view.findViewById<AppCompatEditText>(ViewIds.renameInput)
        edt.setText(oldName)
        edt.setSelection(edt.text!!.length)
        val dialog = createRenameDialog(view)
        val activity = this
        // The 200 ms delay runs renameFromDialog on the main looper after the dialog has been
        // created.
        Handler().postDelayed({ renameFromDialog(activity, item, edt, dialog, oldName, suffix) }, 200)
    }

    private fun refreshRotation(item: ImageItem?) {
        item?.rotate = normalizeRotate(item?.rotate)
        // Only the current position is redrawn, so currentPosition2 must match the item shown.
        adapter?.notifyItemChanged(currentPosition2)
    }

    private fun showCopyOrMoveDialog(item: ImageItem?) {
        val fileName = item?.imagePath?.getFileName()
        // In favorites mode the item is always treated as a video. Otherwise item must be
        // non-null.
        val isVideo = if (!isFavorite) item!!.isVideo else true
        FileOperationDialog.show(this, item?.imagePath, fileName, true, isVideo)
    }

    private fun startCopyTask(encryptItem: ImageItem?, folderPath: String, destFileName: String?, remove: Boolean, encrypt: Boolean) {
        ToastUtils.showShort(R.string.processing)
        val activity = this
        // The copy runs on a plain thread, and every UI update inside it goes through
        // runOnUiThread.
        Thread { copyFileInBackground(remove, activity, encryptItem, folderPath, encrypt, destFileName) }.start()
    }

    private fun editVideo(item: ImageItem?) {
        if (item == null) return
        val intent = Intent()
        val file = File(item.imagePath)
        if (!file.exists()) return
        intent.action = Intent.ACTION_EDIT
        intent.setDataAndType(Uri.fromFile(File(item.imagePath)), "video/*")
        try {
            startActivity(intent)
        } catch (e: Exception) {
            Logger.e(e.toString())
            ToastUtils.showShort(App.getInstance().getString(R.string.open_file_app_no_exist))
        }
    }

    private fun checkRatePrompt() {
        var status: Boolean = SharedPrefUtils.getBoolean2(PrefKeys.rateDone, false)
        if (status) {
            return
        }
        status = SharedPrefUtils.getBoolean2("already_showed_if_like_app", false)
        if (status) {
            var usedTimes = SharedPrefUtils.getInt2(PrefKeys.usedTimes, 0)
            Logger.d("usedTimes: $usedTimes")
            // The counter stops rising after 91, so the event is posted at most once for each of
            // the values 15, 30, 55 and 90.
            if (usedTimes <= 90) {
                usedTimes++
                SharedPrefUtils.putInt(PrefKeys.usedTimes, usedTimes)
            }
            if (usedTimes == 15 || usedTimes == 30 || usedTimes == 55 || usedTimes == 90) {
                // The extra "extra_photos_all" decides whether a ReloadEvent or an
                // AlbumRefreshEvent is posted.
                EventBus.getDefault().post(if (intent.getBooleanExtra("extra_photos_all", false)) ReloadEvent() else AlbumRefreshEvent())
            }
            return
        }
        val usedTimes = SharedPrefUtils.getInt2(PrefKeys.usedTimes, 0)
        // Before the prompt flag is set, the counter climbs to 4. From then on every call posts an
        // event.
        if (usedTimes > 3) {
            EventBus.getDefault().post(if (intent.getBooleanExtra("extra_photos_all", false)) ReloadEvent() else AlbumRefreshEvent())
        } else if (usedTimes <= 3) {
            SharedPrefUtils.putInt(PrefKeys.usedTimes, usedTimes + 1)
        }
    }

    private fun copyFileInBackground(remove: Boolean, activity: PhotosViewActivity, encryptItem: ImageItem?, folderPath: String, encrypt: Boolean, destFileName: String?) {
        activity.run {
            try {
                // Below Android R the destination folder is always checked, but the source only
                // when moving. If either check returns true, the task stops with no result shown.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                    if (remove && showSdGrantIfNeeded(encryptItem?.imagePath)) return
                    if (showSdGrantIfNeeded(folderPath)) return
                }
                var totalLength = 0L
                val sourcePath = encryptItem?.imagePath
                totalLength += File(sourcePath).length()
                Logger.i("encrypt file total length：$totalLength")
                // The copy is refused when the file size is at least the reported free space.
                if (totalLength >= StorageUtils.getAvailableInternalStorage()) {
                    Logger.w("device storage not enough!")
                    runOnUiThread { showStorageUnavailable(activity) }
                    return
                }
                if (remove) {
                    runOnUiThread { showCopyProgress(activity) }
                }
                val dbData = GalleryDatabase.getInstance().getFavorites()
                val dbCount = dbData.size
                var count = 0
                val decideTimes = SharedPrefUtils.getInt2("already_exits_deal_with", 0)
                try {
                    val filePath = encryptItem?.imagePath
                    newFileName = encryptItem?.name
                    try {
                        if (filePath != null && filePath.contains("/")) {
                            // The substring keeps the leading slash, so "/sdcard/DCIM/a.jpg"
                            // yields "/a.jpg". The destination path is then folderPath + "/a.jpg".
                            newFileName = filePath.substring(filePath.lastIndexOf("/"))
                        }
                    } catch (e: Exception) {
                        Logger.e(e.toString())
                    }
                    var suffix = ""
                    var albumIdTitle: String? = ""
                    try {
                        if (newFileName != null && newFileName!!.contains(".")) {
                            suffix = newFileName!!.substring(newFileName!!.lastIndexOf("."))
                            albumIdTitle = newFileName!!.substring(0, newFileName!!.lastIndexOf("."))
                        } else {
                            albumIdTitle = newFileName
                        }
                    } catch (e: Exception) {
                        Logger.e(e.toString())
                    }
                    // The stored choice decides how a name is picked. 0 calls moveExistingFile, 1
                    // may abort through shouldSkipCopy, and 2 keeps the source name. Any other
                    // value leaves newFileName as set above.
                    when (decideTimes) {
                        0 -> moveExistingFile(albumIdTitle, suffix, folderPath)
                        1 -> {
                            // Throwing lands in the inner catch, so count stays 0 and
                            // showTransferResult still runs with that zero count.
                            if (shouldSkipCopy(albumIdTitle!!, suffix, folderPath)) throw Exception("Skip copy/move")
                            newFileName = "$albumIdTitle$suffix"
                        }
                        2 -> newFileName = "$albumIdTitle$suffix"
                    }
                    val destPathFile = "$folderPath$newFileName"
                    Logger.d("newFileName: $newFileName")
                    val result = FileCopyUtils.copyFile(filePath, destPathFile, remove, encrypt)
                    Logger.d("copy file is success: $result")
                    if (result) {
                        count++
                        MediaScanUtils.scanFile(destPathFile)
                        // The favorite record follows the file only on a move, and only when the
                        // favorites table is not empty.
                        if (remove && dbCount > 0 && GalleryDatabase.getInstance().containsFavorite(filePath)) {
                            val favoriteOld = GalleryDatabase.getInstance().getFavoriteByPath(filePath)
                            favoriteOld.path = destPathFile
                            GalleryDatabase.getInstance().updateFavorite(favoriteOld)
                        }
                    } else {
                        Logger.w("copy file$filePath is failed！")
                    }
                } catch (e: Exception) {
                    Logger.e(e.toString())
                }
                // The media store is refreshed only after at least one successful move. A plain
                // copy relies on the scanFile call above.
                if (remove && count > 0) {
                    AppUtils.scanStorage(activity)
                }
                runOnUiThread { showTransferResult(count, activity, destFileName, remove) }
            } catch (e: Exception) {
            }
        }
    }

    interface ActionCallback {
        fun onAction()
    }
}
