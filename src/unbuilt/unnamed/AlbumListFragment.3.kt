package unnamed

import gallery.photomanager.picturegalleryapp.imagegallery.utils.SharedPrefUtils

import android.app.Activity
import android.content.ContentUris
import android.content.ContentValues
import android.content.DialogInterface
import android.net.Uri
import android.os.Handler
import android.provider.MediaStore
import android.view.View
import android.widget.EditText

import androidx.fragment.app.FragmentActivity
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.bumptech.glide.Glide

import gallery.photomanager.picturegalleryapp.imagegallery.App
import gallery.photomanager.picturegalleryapp.imagegallery.entity.ImageBucket
import gallery.photomanager.picturegalleryapp.imagegallery.view.XDialog
import gallery.photomanager.picturegalleryapp.imagegallery.entity.ImageItem
import gallery.photomanager.picturegalleryapp.imagegallery.widgets.ZoomRecyclerView

import java.io.File
import java.util.Locale

class AlbumListFragment : BaseBindingFragment<AlbumBinding>() {
    /**
     * Filled per request and read back by updateMediaPaths. It is cleared at the start of each
     * request.
     */
    private val pendingUris: MutableCollection<Uri> = ArrayList()
    private var isBusy = false

    private var zoomListener: ZoomRecyclerView.ZoomListener? = null

    private var buckets: ArrayList<ImageItem>? = null

    private var destinationPath: String? = null
    private var currentFileName: String? = null

    private var destFolderPath: String? = null
    private var newFolderName: String? = null
    private var pendingBucket: ImageBucket? = null

    private var pendingBucket2: ImageBucket? = null

    companion object {
        val albums: ArrayList<ImageBucket> = ArrayList()
    }

    private fun requestMediaWriteAccess(pendingFilePath: String?, imageBucket: ImageBucket) {
        destFolderPath = pendingFilePath

        // Shallow copy, so later changes to the bucket's own list do not shift the items that
        // updateMediaPaths reads back by index.
        buckets = imageBucket.bucketList.clone() as ArrayList<ImageItem>

        try {
            pendingUris.clear()
            // The first item alone decides whether the album is on the SD card. An empty bucket
            // throws here, and the outer catch only logs it.
            val isItemOnSdCard = StorageUtils.isSdCardFile(buckets!![0].imagePath)
            val isTargetOnSdCard = StorageUtils.isSdCardFile(pendingFilePath)
            for (i in buckets!!.indices) {
                try {
                    // The volume-specific collection is used only when both the album and the
                    // target are on the SD card; otherwise the external collection is used.
                    var uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                    if (isItemOnSdCard && isTargetOnSdCard) {
                        uri = MediaStore.Video.Media.getContentUri(imageBucket.volume)
                    }
                    pendingUris.add(
                        ContentUris.withAppendedId(
                            uri,
                            buckets!![i].imageId.toLong()
                        )
                    )
                } catch (e: Exception) {
                    Logger.error(e.toString())
                }
            }
            // If no URI could be built, no write request is made and nothing further happens.
            if (pendingUris.isEmpty()) {
                return
            }
            // Both branches launch the same write request. The request code only tells the result
            // handler whether source and target share a volume, the pref is 0 and scoped storage
            // is on.
            if (((!isItemOnSdCard && !isTargetOnSdCard) || (isItemOnSdCard && isTargetOnSdCard))
                && SharedPrefUtils.getInt2("already_exits_deal_with", 0) == 0 && App.isScopedStorage
            ) {
                try {
                    val editPendingIntent =
                        MediaStore.createWriteRequest(requireActivity().contentResolver, pendingUris)
                    startIntentSenderForResult(
                        editPendingIntent.intentSender,
                        RequestCodes.getRequestCodeAlbum(), null, 0, 0, 0, null
                    )
                } catch (e: Exception) {
                    Logger.error(e.toString())
                }
                return
            }
            try {
                val editPendingIntent =
                    MediaStore.createWriteRequest(requireActivity().contentResolver, pendingUris)
                startIntentSenderForResult(
                    editPendingIntent.intentSender,
                    RequestCodes.getRequestCodeAlbumWrite(), null, 0, 0, 0, null
                )
            } catch (e: Exception) {
                Logger.error(e.toString())
            }
        } catch (e: Exception) {
            Logger.error(e.toString())
        }
    }

    private fun bindRenameButton(
        imageBucket: ImageBucket,
        inputEditText: EditText,
        dialogView: XDialog?,
        useDocumentTree: Boolean
    ) {
        if (dialogView != null) {
            val view = dialogView.getButton(DialogInterface.BUTTON_POSITIVE)
            if (view != null) {
                view.setOnClickListener { view1: View? ->
                    validateAndRename(
                        inputEditText,
                        this,
                        imageBucket,
                        useDocumentTree,
                        dialogView,
                        view1
                    )
                }
            }
        }
    }

    private fun validateAndRename(
        inputEditText: EditText,
        albumListFragment: AlbumListFragment,
        imageBucket: ImageBucket,
        useDocumentTree: Boolean,
        dialogView: XDialog,
        view: View?
    ) {
        val newName = inputEditText.text.toString()
        if (newName.length == 0) {
            val message = albumListFragment.getString(Strings.folder_name_empty)
            albumListFragment.showShakeError(inputEditText, message)
            return
        }
        if (FileNameChecker.containsIllegalChars(newName)) {
            val message = albumListFragment.getString(Strings.folder_name_invalid)
            albumListFragment.showShakeError(inputEditText, message)
            return
        }
        // Only a name that passes every check reaches renameAlbum and dismisses the dialog; each
        // failure returns with the dialog still open.
        if (imageBucket.bucketName != null) {
            // Names differing only in case count as the same folder
            val locale = Locale.ROOT
            val newNameLower = newName.lowercase(locale)
            val bucketNameLower = imageBucket.bucketName.lowercase(locale)
            if (newNameLower == bucketNameLower) {
                val message = albumListFragment.getString(Strings.folder_name_same)
                albumListFragment.showShakeError(inputEditText, message)
                return
            }
        }
        // A leading dot would make the folder hidden, so it is rejected.
        if (newName.startsWith(".")) {
            val message = albumListFragment.getString(Strings.folder_name_dot)
            albumListFragment.showShakeError(inputEditText, message)
            return
        }
        albumListFragment.renameAlbum(imageBucket, newName, useDocumentTree)
        dialogView.dismiss()
    }

    private fun notifyCopyResult(
        copyResult: CopyResult,
        albumListFragment: AlbumListFragment
    ) {
        if (copyResult.count <= 0) {
            return
        }
        try {
            // Checked before requireActivity, which would throw once the fragment is detached.
            if (albumListFragment.activity == null || albumListFragment.requireActivity().isFinishing) {
                return
            }
            if (SharedPrefUtils.getBoolean2("include_video", true)) {
                MessageBus.getInstance().post(RefreshEvent(RefreshEvent.ALL))
            }
            GalleryState.setRefreshNeeded(true)
            albumListFragment.checkStoragePermission()
            // With the recycler bin on, removed items go to the bin, so a different toast is
            // shown.
            if (SharedPrefUtils.getBoolean2("recycler_bin", true)) {
                MessageBus.getInstance().post(DeleteEvent())
                ToastUtils.showShort(albumListFragment.getString(Strings.bin_toast))
            } else {
                ToastUtils.showShort(Strings.deleted_toast)
            }
        } catch (e: Exception) {
            Logger.error(e.toString())
        }
    }

    private fun updateMediaPaths(albumListFragment: AlbumListFragment) {
        try {
            val contentValues = ContentValues()
            // Moving each entry by RELATIVE_PATH relies on the write access requested for
            // pendingUris in requestMediaWriteAccess.
            contentValues.put(
                MediaStore.MediaColumns.RELATIVE_PATH,
                albumListFragment.destinationPath
            )
            for (uri in albumListFragment.pendingUris) {
                albumListFragment.requireActivity().contentResolver.update(
                    uri, contentValues, null
                )
            }
            // For "/storage/emulated/0/DCIM/Trip/a.jpg" and newFolderName "Beach", oldFolderPath
            // is ".../DCIM/Trip" and newFolderPath is ".../DCIM/Beach". A path without "/" makes
            // substring throw, which lands in the catch.
            val imageItem = albumListFragment.buckets!![0]
            val oldFolderPath = imageItem.imagePath.substring(
                0,
                imageItem.imagePath.lastIndexOf("/")
            )
            val parentPath = oldFolderPath.substring(0, oldFolderPath.lastIndexOf("/"))
            val newFolderPath = parentPath + "/" + albumListFragment.newFolderName


            // Update excluded and pinned folders
            val excludedFolder = DatabaseHelper.getInstance().getExcludedFolderByPath(oldFolderPath)
            if (excludedFolder != null) {
                excludedFolder.path = newFolderPath
                DatabaseHelper.getInstance().updateExcludedFolder(excludedFolder)
            }
            val pinFolder = DatabaseHelper.getInstance().getPinFolderByPath(oldFolderPath)
            if (pinFolder != null) {
                pinFolder.path = newFolderPath
                DatabaseHelper.getInstance().updatePinFolder(pinFolder)
            }

            // Update Lock folder
            if (SharedPrefUtils.getBoolean2(
                    "lock_" + oldFolderPath,
                    false
                )
            ) {
                SharedPrefUtils.putBoolean(
                    "lock_" + oldFolderPath, false
                )
                SharedPrefUtils.putBoolean("lock_" + newFolderPath, true)
                SharedPrefUtils.putString(
                    "hash_" + newFolderPath,
                    SharedPrefUtils.getString2(
                        "hash_" + oldFolderPath, ""
                    )
                )
                SharedPrefUtils.putInt(
                    "tape_" + newFolderPath,
                    SharedPrefUtils.getInt2(
                        "tape_" + oldFolderPath, 0
                    )
                )
            }

            // Update the video cover
            if (DatabaseHelper.getInstance().containsImageCover(oldFolderPath + "_video")) {
                val imageCover = DatabaseHelper.getInstance().getImageCoverByPath(oldFolderPath + "_video")
                imageCover.folderPath = newFolderPath + "_video"
                // Keeps the cover's file name and swaps only its folder.
                imageCover.imagePath = newFolderPath + "/" + imageCover.imagePath.substring(
                    imageCover.imagePath.lastIndexOf("/") + 1
                )
                DatabaseHelper.getInstance().updateImageCover(imageCover)
            }

            for (i in albumListFragment.buckets!!.indices) {
                val item = albumListFragment.buckets!![i]
                // Assumes each file keeps its name after the move.
                val newFilePath = newFolderPath + "/" + item.name
                Logger.debug("newFilePath: " + newFilePath)
                if (DatabaseHelper.getInstance().containsFavorite(item.imagePath)) {
                    val favorite = DatabaseHelper.getInstance().getFavoriteByPath(item.imagePath)
                    favorite.path = newFilePath
                    DatabaseHelper.getInstance().updateFavorite(favorite)
                }
            }
            val glide = Glide.get(App.appContext)
            glide.Yyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyy()
            val activity: Activity? = albumListFragment.activity
            if (activity != null) {
                // The refresh touches views, so it is posted to the UI thread, and only while an
                // activity is still attached.
                activity.runOnUiThread { startRefreshing(glide, albumListFragment) }
            }
        } catch (e: Exception) {
            Logger.error(e.toString())
            // Even after a failure the list is refreshed, so it shows whatever was already moved.
            val activity: Activity? = albumListFragment.activity
            if (activity != null) {
                activity.runOnUiThread { onPendingRefresh(albumListFragment) }
            }
        }
    }

    private fun finishDelayedRefresh(albumListFragment: AlbumListFragment) {
        if (albumListFragment.activity != null && !albumListFragment.requireActivity().isFinishing) {
            GalleryState.setRefreshNeeded(true)
            albumListFragment.checkStoragePermission()
        }
    }

    private fun startDelayedRefresh(albumListFragment: AlbumListFragment) {
        val binding = albumListFragment.binding
        if (binding != null) {
            val layout: SwipeRefreshLayout? = binding.refreshLayout
            if (layout != null) {
                layout.isRefreshing = true
            }
        }
        // Handler() binds to the calling thread's Looper, so this must run on a thread that has
        // one. The 2 s delay gives time before the reload while the spinner is shown.
        Handler().postDelayed({ finishDelayedRefresh(albumListFragment) }, 2000L)
    }

    private fun ensureFolderExists(folder: String) {
        val file = File(folder)
        if (!file.exists()) {
            // The result of mkdirs is only logged; a failure does not stop the caller.
            Logger.debug("mkdirs is success: " + file.mkdirs())
        }
    }

    /**
     * Returns null when the fragment has no activity. Otherwise the dialog is already shown when
     * it is returned, so bindRenameButton can fetch its positive button.
     */
    private fun showRenameDialog(view: View): XDialog? {
        val hostActivity: FragmentActivity? = activity
        var dialogView: XDialog? = null
        if (hostActivity != null) {
            dialogView = XDialog.Builder(hostActivity).setTitle(Strings.rename_folder)
                .setView(view).setPositiveButton(Strings.ok, null)
                .setNegativeButton(Strings.cancel, null).create()
        }
        if (dialogView != null) {
            dialogView.show()
        }
        return dialogView
    }

    private fun refreshIfVisible(albumListFragment: AlbumListFragment) {
        if (albumListFragment.activity != null && !albumListFragment.requireActivity().isFinishing) {
            GalleryState.setRefreshNeeded(true)
            albumListFragment.checkStoragePermission()
        }
    }
}
