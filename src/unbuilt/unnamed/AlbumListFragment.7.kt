package unnamed

import gallery.photomanager.picturegalleryapp.imagegallery.utils.SharedPrefUtils

import android.content.Intent
import android.media.MediaScannerConnection
import android.os.AsyncTask
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.text.TextUtils
import android.view.View
import com.google.android.material.textfield.TextInputEditText
import gallery.photomanager.picturegalleryapp.imagegallery.App
import gallery.photomanager.picturegalleryapp.imagegallery.activity.ImageCoverActivity
import gallery.photomanager.picturegalleryapp.imagegallery.adapter.GalleryAlbumAdapter
import gallery.photomanager.picturegalleryapp.imagegallery.entity.ExcludedFolder
import gallery.photomanager.picturegalleryapp.imagegallery.entity.Favorite
import gallery.photomanager.picturegalleryapp.imagegallery.entity.ImageBucket
import com.lxj.xpopup.core.BasePopupView
import gallery.photomanager.picturegalleryapp.imagegallery.entity.ImageCover
import gallery.photomanager.picturegalleryapp.imagegallery.entity.PinFolder
import gallery.photomanager.picturegalleryapp.imagegallery.widgets.ZoomRecyclerView

class AlbumListFragment : BaseBindingFragment<AlbumBinding>() {

    private var albumAdapter: GalleryAlbumAdapter? = null
    private var loadTask: AsyncTask<*, *, *>? = null
    private var currentFolder: String? = null
    private var currentFileName: String? = null
    private var isBusy: Boolean = false
    private var zoomListener: ZoomRecyclerView.ZoomListener? = null
    private var position: Int = 0
    private var pendingBucket: ImageBucket? = null

    private fun openVideoAlbum(item: ImageBucket, position: Int) {
        val intent = Intent(activity, ImageCoverActivity::class.java)
        // A bucket with no id is passed as its full image list; otherwise only the id is passed.
        if (TextUtils.isEmpty(item.bucketId)) {
            intent.putParcelableArrayListExtra(
                "extra_album",
                item.bucketList
            )
        } else {
            intent.putExtra("extra_album_id", item.bucketId)
        }
        // For the default folder the localized folder name is sent in place of a filesystem path.
        intent.putExtra(
            "extra_folder_path",
            if (item.bucketName == getString(StringIds2.defaultFolderName)) getString(StringIds2.defaultFolderName) else item.folderPath
        )
        intent.putExtra("extra_album_name", item.bucketName)
        intent.putExtra("extra_file_name", intent.getStringExtra("extra_file_name"))
        intent.putExtra("extra_video", true)
        intent.putExtra("extra_album_position", position)
        startActivity(intent)
    }

    private fun showRenameDialog(item: ImageBucket, isUseDocumentTree: Boolean) {
        var storageRootFolders = StorageUtils.getStoragePaths()
        // With no reported storage paths, only the primary external storage root is checked.
        if (storageRootFolders == null) {
            storageRootFolders =
                arrayOf(Environment.getExternalStorageDirectory().toString())
        }
        // A storage root itself cannot be renamed
        for (rootFolder in storageRootFolders) {
            if (rootFolder != null && rootFolder == item.folderPath) {
                ToastUtils.showShort(getString(StringIds2.storageRootFolderMessage))
                return
            }
        }

        val inflater = layoutInflater
        val albumLayout: View = inflater.inflate(LayoutIds.renameAlbumLayout, null)
        val albumNameInput: TextInputEditText = albumLayout.findViewById(ViewIds.albumNameInput)
        albumNameInput.setText(item.bucketName)
        // Places the cursor after the current name so typing appends to it.
        albumNameInput.setSelection(albumNameInput.text!!.length)
        val dialogView = createRenameDialogView(albumLayout)

        Handler().postDelayed({
            bindRenameButton(item, albumNameInput, dialogView, isUseDocumentTree)
        }, 200)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            showFirstDeleteDialog()
        }
    }

    companion object {

        fun getBuckets(): ArrayList<ImageBucket> {
            return AlbumListFragment.pendingItems
        }

        private fun renameAlbumFolder(
            fragment: AlbumListFragment,
            bucket: ImageBucket,
            newAlbumName: String,
            isUseDocumentTree: Boolean
        ) {
            try {
                // The folder path comes from the first image, so an empty bucket list throws here
                // and ends in onRenameError.
                if (fragment.maybeShowDialog(bucket.bucketList[0].imagePath)) return
                val item = bucket.bucketList[0]
                // Example: for "/storage/emulated/0/DCIM/Trip/a.jpg" and the new name "Holiday",
                // currentPath is ".../DCIM/Trip", parentPath is ".../DCIM" and newFolderPath is
                // ".../DCIM/Holiday".
                val currentPath: String =
                    item.imagePath.substring(0, item.imagePath.lastIndexOf("/"))
                val parentPath: String = currentPath.substring(0, currentPath.lastIndexOf("/"))
                val newFolderPath = "$parentPath/$newAlbumName"
                var isSuccess = false
                if (isUseDocumentTree) {
                    // This is the text after the last "/", so a new name containing "/" is cut to
                    // its final segment for the document-tree rename.
                    val albumName =
                        newFolderPath.substring(newFolderPath.lastIndexOf("/") + 1)
                    isSuccess = StorageFileUtils.renameSafDocument(
                        currentPath,
                        albumName
                    )
                } else {
                    isSuccess = StorageFileUtils.renameFile(currentPath, newFolderPath)
                }
                Logger.info("rename album is success: $isSuccess")
                // Records keyed by the old folder path are moved only after the rename reports
                // success. On failure the database and preferences are left unchanged.
                if (isSuccess) {
                    // Update excluded folder
                    val excludedFolder: ExcludedFolder? =
                        GalleryDatabase.instance.getExcludedFolderByPath(currentPath)
                    if (excludedFolder != null) {
                        excludedFolder.path = newFolderPath
                        GalleryDatabase.instance.updateExcludedFolder(excludedFolder)
                    }
                    // Update pin folder
                    val pinFolder: PinFolder? =
                        GalleryDatabase.instance.getPinFolderByPath(currentPath)
                    if (pinFolder != null) {
                        pinFolder.path = newFolderPath
                        GalleryDatabase.instance.updatePinFolder(pinFolder)
                    }
                    // Carry the album lock over to the new path
                    val isAlbumLocked: Boolean =
                        SharedPrefUtils.getBoolean2("lock_" + currentPath, false)
                    // The old lock flag is cleared and the lock, hash and tape values are written
                    // under the new path. Without this the renamed album would open unlocked.
                    if (isAlbumLocked) {
                        SharedPrefUtils.putBoolean("lock_" + currentPath, false)
                        SharedPrefUtils.putBoolean(
                            "lock_" + newFolderPath,
                            true
                        )
                        SharedPrefUtils.putString(
                            "hash_" + newFolderPath,
                            SharedPrefUtils.getString2("hash_" + currentPath, "")
                        )
                        SharedPrefUtils.putInt(
                            "tape_" + newFolderPath,
                            SharedPrefUtils.getInt2("tape_" + currentPath, 0)
                        )
                    }
                    // Video covers are stored under the folder path plus "_video". The cover keeps
                    // only its file name and is re-rooted under the new folder.
                    val isImageCovered: Boolean =
                        GalleryDatabase.instance.containsImageCover(bucket.folderPath + "_video")
                    if (isImageCovered == true) {
                        val imageCover: ImageCover =
                            GalleryDatabase.instance.getImageCover(bucket.folderPath + "_video")
                        imageCover.folderPath = newFolderPath + "_video"
                        val coverPath: String =
                            imageCover.imagePath.substring(imageCover.imagePath.lastIndexOf("/") + 1)
                        imageCover.imagePath = "$newFolderPath/$coverPath"
                        GalleryDatabase.instance.updateImageCover(imageCover)
                    }
                    GalleryState.setChanged(true)
                    val scanResult = CopyResult()
                    val size = bucket.bucketList.size
                    // Each file's old media entry is removed, its favorite is re-pointed, and the
                    // new path is scanned. All scan callbacks share scanResult.
                    for (i in 0 until size) {
                        val image = bucket.bucketList[i]
                        val newFilePath = "$newFolderPath/${image.name}"
                        Logger.info("newFilePath: $newFilePath")
                        // A failed delete is only logged and does not stop the remaining files.
                        try {
                            MediaScanner.deleteFile(image.imagePath)
                        } catch (e: Exception) {
                            Logger.error(e.toString())
                        }
                        // Update favorite
                        val isFavorite: Boolean =
                            GalleryDatabase.instance.containsFavorite(image.imagePath)
                        if (isFavorite == true) {
                            val favorite: Favorite =
                                GalleryDatabase.instance.getFavorite(image.imagePath)
                            favorite.path = newFilePath
                            GalleryDatabase.instance.updateFavorite(favorite)
                        }
                        try {
                            MediaScannerConnection.scanFile(
                                App.getAppContext(),
                                arrayOf(newFilePath),
                                null
                            ) { path, uri ->
                                onScanCompleted(
                                    scanResult,
                                    bucket,
                                    fragment,
                                    path,
                                    uri
                                )
                            }
                        } catch (e: Exception) {
                            Logger.error(e.toString())
                            // When the scan cannot start, the album list is refreshed on the UI
                            // thread. If the fragment has no activity, nothing happens.
                            fragment.activity?.runOnUiThread {
                                refreshAlbums(fragment)
                            }
                        }
                    }
                } else {
                    fragment.activity?.runOnUiThread {
                        onRenameFailed(fragment)
                    }
                }
            } catch (e: Exception) {
                fragment.activity?.runOnUiThread {
                    onRenameError(fragment)
                }
            }
        }

        private fun onScanFinished(
            scanResult: CopyResult,
            fragment: AlbumListFragment,
            bucket: ImageBucket,
            isUseDocumentTree: Boolean
        ) {
            // Nothing is shown until at least one scan has been counted. Once the fragment's
            // activity is gone or finishing, the result is dropped.
            if (scanResult.count > 0) {
                try {
                    if (!(fragment.activity == null || fragment.requireActivity().isFinishing)) {
                        fragment.binding?.swipeRefreshLayout?.isRefreshing = true
                        // The refresh indicator is turned on here and cleared by finishRefresh
                        // 2000 ms later.
                        Handler().postDelayed({ finishRefresh(fragment) }, 2000)
                        val includeVideo: Boolean =
                            SharedPrefUtils.getBoolean2("include_video", true)
                        if (includeVideo == true) {
                            // The album refresh event is posted only while "include_video" is on,
                            // which defaults to true.
                            AppEventBus.instance.post(RefreshEvent(RefreshEvent.ALBUMS))
                        }
                        // The toast is shown only when the count matches the bucket size, so it
                        // appears once, after every file has been scanned. The document-tree path
                        // shows the rename message; otherwise the scan message is shown.
                        if (scanResult.count == bucket.bucketList.size) {
                            ToastUtils.showShort(
                                fragment.getString(
                                    if (isUseDocumentTree) StringIds2.renameSuccessMessage else StringIds2.scanCompleteMessage
                                )
                            )
                        }
                    }
                } catch (e: Exception) {
                    Logger.error(e.toString())
                }
            }
        }

        private fun showErrorMessage(fragment: AlbumListFragment) {
            ToastUtils.showShort(fragment.getString(StringIds2.errorMessage))
        }

        private fun onRenameDialogClick(fragment: AlbumListFragment, bucket: ImageBucket, host: BasePopupView, i: Int) {
            // Always reopens the document tree for this bucket with the flag set to true.
            fragment.openDocumentTree(bucket, true)
        }
    }

}
