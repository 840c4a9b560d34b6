package gallery.photomanager.picturegalleryapp.imagegallery.activity

import android.content.ContentUris
import android.content.DialogInterface
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.RadioGroup
import com.bumptech.glide.Glide
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.google.android.material.textfield.TextInputEditText
import com.lxj.xpopup.core.BasePopupView
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer
import gallery.photomanager.picturegalleryapp.imagegallery.App
import gallery.photomanager.picturegalleryapp.imagegallery.R
import gallery.photomanager.picturegalleryapp.imagegallery.entity.ImageBucket
import gallery.photomanager.picturegalleryapp.imagegallery.entity.ImageItem
import gallery.photomanager.picturegalleryapp.imagegallery.utils.FileNameUtils
import gallery.photomanager.picturegalleryapp.imagegallery.utils.FileUtils
import unnamed.StorageFileUtils
import gallery.photomanager.picturegalleryapp.imagegallery.utils.PathUtils
import gallery.photomanager.picturegalleryapp.imagegallery.utils.SharedPrefUtils
import gallery.photomanager.picturegalleryapp.imagegallery.utils.StorageUtils
import gallery.photomanager.picturegalleryapp.imagegallery.utils.ToastUtils
import gallery.photomanager.picturegalleryapp.imagegallery.view.XDialog
import java.io.File
import unnamed.AlbumFragment
import unnamed.GalleryDatabase
import unnamed.Logger
import unnamed.StringUtils

class VideoPlayerActivity : BaseActivity2() {
    private var currentIndex = 0
    private var autoPlay = false
    private var playerState: JCVideoPlayer.Yyyyyyyyyyyyyyyyyyyyyyyyyyyyyy? = null
    private var currentItem2: ImageItem? = null
    private var pendingItem: ImageItem? = null
    private var imageItems: ArrayList<ImageItem> = arrayListOf()
    private var albumKey = ""
    private var bucket: ImageBucket? = null
    private val uris = mutableListOf<Uri>()
    private var newName = ""
    private var pendingName = ""
    private var currentFolderName = ""
    private var extension = ""

    companion object {
        private fun finishRename(
            videoPlayerActivity: VideoPlayerActivity,
        ) {
            try {
                val newFilePath =
                    "${videoPlayerActivity.currentItem2?.imagePath?.let {
                        videoPlayerActivity.currentItem2?.imagePath?.substring(
                            0, StringUtils.indexOf(it, "/")
                        )
                    }}/${videoPlayerActivity.newName}${videoPlayerActivity.extension}"
                Logger.d("newFilePath: $newFilePath")
                // The favorite lookup is keyed by the current imagePath, so it has to be read
                // before imagePath is overwritten below; afterwards the old key is lost.
                val isCollectedBeforeRename =
                    GalleryDatabase.getInstance().containsFavorite(videoPlayerActivity.currentItem2?.imagePath)
                val favoriteItem =
                    GalleryDatabase.getInstance().getFavoriteByPath(videoPlayerActivity.currentItem2?.imagePath)
                videoPlayerActivity.currentItem2?.name = "${videoPlayerActivity.newName}${videoPlayerActivity.extension}"
                videoPlayerActivity.currentItem2?.imagePath = newFilePath
                // Both the current item and its list entry at currentIndex are updated, so they
                // keep the same name and path.
                videoPlayerActivity.imageItems[videoPlayerActivity.currentIndex].name =
                    "${videoPlayerActivity.newName}${videoPlayerActivity.extension}"
                videoPlayerActivity.imageItems[videoPlayerActivity.currentIndex].imagePath = newFilePath
                if (isCollectedBeforeRename) {
                    favoriteItem.path = videoPlayerActivity.currentItem2?.imagePath
                    GalleryDatabase.getInstance().updateFavorite(favoriteItem)
                }
                // Glide's clearDiskCache must run off the main thread, so finishRename has to be
                // called from a background thread. The refresh is then posted back to the UI
                // thread.
                val storage = Glide.get(App.getAppContext())
                storage.clearDiskCache()
                videoPlayerActivity.runOnUiThread {
                    refreshAfterRename(storage, videoPlayerActivity, newFilePath)
                }
            } catch (e: java.lang.Exception) {
                Logger.e(e.toString())
            }
        }

        private fun onTryAgainClicked(
            videoPlayerActivity: VideoPlayerActivity,
            xDialog: BasePopupView?,
            which: Int,
        ) {
            // Without a bucket, "try again" does nothing.
            videoPlayerActivity.bucket?.let {
                videoPlayerActivity.requestFolderAccess(it)
            }
        }

        private fun handleRenameClick(
            et: EditText,
            item: ImageItem,
            videoPlayerActivity: VideoPlayerActivity,
            oldName: String,
            xDialog: XDialog,
            oldExtension: String,
            it: View?,
        ) {
            // On any error the dialog stays open. It is dismissed only for an unchanged name or
            // after the rename request starts.
            val newFileName = et.text.toString()
            val oldFilePath = item.imagePath.substring(0, StringUtils.indexOf(item.imagePath, "/"))
            if (newFileName.isEmpty()) {
                videoPlayerActivity.showFieldError(et, videoPlayerActivity.getString(R.string.file_name_empty))
                return
            }
            if (FileNameUtils.isValid(newFileName)) {
                videoPlayerActivity.showFieldError(et, videoPlayerActivity.getString(R.string.valid_file_name))
                return
            }
            // An unchanged name closes the dialog without renaming anything.
            if (newFileName == oldName) {
                xDialog.dismiss()
                return
            }
            // The collision check uses the old extension, which is the same name the rename will
            // produce.
            if (File("$oldFilePath/$newFileName$oldExtension").exists()) {
                videoPlayerActivity.showFieldError(et, videoPlayerActivity.getString(R.string.file_already_exit))
                return
            }
            // A dot is rejected because the old extension is always appended, so a rename cannot
            // change the file type.
            if (StringUtils.contains(newFileName, ".")) {
                videoPlayerActivity.showFieldError(et, videoPlayerActivity.getString(R.string.file_name_not_support))
            } else {
                videoPlayerActivity.renameWithMediaStoreRequest(item, newFileName, oldExtension)
                xDialog.dismiss()
            }
        }

        private fun handleCreateFolder(
            et: TextInputEditText,
            videoPlayerActivity: VideoPlayerActivity,
            xDialog: XDialog,
            rgFolderPath: RadioGroup?,
            moveOrEdit: Boolean,
            pendingItemList: ImageItem?,
            it: View?,
        ) {
            val folderName = et.text.toString()
            if (folderName.isEmpty()) {
                videoPlayerActivity.showInputError(et, videoPlayerActivity.getString(R.string.input_folder_name))
            } else {
                xDialog.dismiss()
                val path = PathUtils.getInternalPath() + folderName
                var newFolderPath = path
                // The SD card option applies only from R upward and only when an SD card root is
                // reported. Otherwise the internal path is used.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !TextUtils.isEmpty(StorageUtils.getSdCardPath())) {
                    if (rgFolderPath?.checkedRadioButtonId == R.id.sd_rb) {
                        newFolderPath = PathUtils.getSdCardPath() + folderName
                    }
                }
                Logger.d("path: $newFolderPath")
                // Below R the folder is created directly, and the operation stops if it still
                // doesn't exist. From R upward no directory is created here.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                    videoPlayerActivity.createDirectory(newFolderPath)
                    val file = File(newFolderPath)
                    if (!file.exists()) {
                        ToastUtils.showShort(R.string.unknown_error)
                        return
                    }
                }
                // This is always relative to DCIM, whichever storage root was chosen above.
                videoPlayerActivity.currentFolderName = "${Environment.DIRECTORY_DCIM}/$folderName/"
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && moveOrEdit) {
                    // MediaStore.createWriteRequest needs API 30, and this branch is taken only at
                    // R or above.
                    videoPlayerActivity.requestWritePermission(pendingItemList, newFolderPath)
                } else {
                    videoPlayerActivity.startProcessing(pendingItemList, newFolderPath, null, moveOrEdit, false)
                }
            }
        }
    }

    private fun requestWritePermission(item: ImageItem?, path: String) {
        // The target path and item are kept in fields so the write-request result can resume the
        // operation.
        pendingName = path
        pendingItem = item
        try {
            // Cleared so the write request covers only this item and not earlier ones.
            uris.clear()
            val isDeleteSD = StorageFileUtils.isSdCardFile(item?.imagePath)
            val isContainsSdCard = StorageFileUtils.isSdCardFile(path)
            try {
                var uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                // The volume-specific collection is used only when both the item and the target
                // path are on the SD card. Every other case uses the external video collection.
                if (isDeleteSD && isContainsSdCard) {
                    uri = MediaStore.Video.Media.getContentUri(item!!.volume)
                }
                // 将图像 id 添加到列表
                val uri2 = ContentUris.withAppendedId(uri, item!!.imageId.toLong())
                uris.add(uri2)
            } catch (e: java.lang.Exception) {
                Logger.e(e.toString())
            }

            if (uris.isNotEmpty()) {
                // The recover request code is used when source and target lie on different
                // storages, when "already_exits_deal_with" is non-zero, or without scoped storage.
                // The delete request code is used only for same-storage moves with that setting at
                // 0 under scoped storage.
                if (!(!isDeleteSD && !isContainsSdCard || isDeleteSD && isContainsSdCard) || SharedPrefUtils.getInt2(
                        "already_exits_deal_with", 0
                    ) != 0 || !App.isScopedStorage()
                ) {
                    try {
                        val pendingIntent = MediaStore.createWriteRequest(contentResolver, uris)
                        val sender = pendingIntent.intentSender
                        startIntentSenderForResult(sender, AlbumFragment.recoverRequestCode, null, 0, 0, 0)
                    } catch (e: Exception) {
                        Logger.e(e.toString())
                    }
                } else {
                    try {
                        val pendingIntent = MediaStore.createWriteRequest(contentResolver, uris)
                        val sender = pendingIntent.intentSender
                        startIntentSenderForResult(sender, AlbumFragment.deleteRequestCode, null, 0, 0, 0)
                    } catch (e: Exception) {
                        Logger.e(e.toString())
                    }
                }
            }
        } catch (e: java.lang.Exception) {
            Logger.e(e.toString())
        }
    }

    private fun showGrantFailedDialog() {
        XDialog.Builder(this).setTitle(R.string.grant_failed).setMessage(R.string.grant_failed_msg_folder)
            .setPositiveButton(R.string.try_again) { xDialog, which ->
                onTryAgainClicked(
                    this, xDialog, which
                )
            }.setNegativeButton(R.string.cancel, null).create().show()
    }

    private fun createDirectory(path: String) {
        val folder = File(path)
        if (!folder.exists()) {
            // The result is only logged. The caller checks existence itself.
            val res = folder.mkdirs()
            Logger.d("mkdirs is success: $res")
        }
    }

    private fun showInputError(et: TextInputEditText, text: String) {
        et.error = text
        YoYo.with(Techniques.Shake).duration(700).playOn(et)
    }

    private fun bindRenameButton(item: ImageItem, et: EditText, xDialog: XDialog?, oldName: String, oldExtension: String) {
        if (xDialog != null) {
            val positiveButton = xDialog.getButton(DialogInterface.BUTTON_POSITIVE)
            positiveButton?.setOnClickListener {
                handleRenameClick(et, item, this, oldName, xDialog, oldExtension, it)
            }
        }
    }

    private fun createRenameDialog(moveCustomView: View): XDialog? {
        return XDialog.Builder(this).setTitle(R.string.rename).setCustomView(moveCustomView)
            .setPositiveButton(R.string.sure, null).setNegativeButton(R.string.cancel, null).create()
            ?.apply { show() }
    }

    private fun bindCreateFolderButton(
        item: ImageItem?,
        et: TextInputEditText,
        xDialog: XDialog,
        moveOrEdit: Boolean,
        rgFolderPath: RadioGroup?,
    ) {
        xDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener {
            handleCreateFolder(et, this, xDialog, rgFolderPath, moveOrEdit, item, it)
        }
    }

    interface Callback {
        fun onAdDismissed()
    }
}
