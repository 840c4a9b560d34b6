package unnamed

import gallery.photomanager.picturegalleryapp.imagegallery.utils.SharedPrefUtils

import android.content.ContentUris
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import gallery.photomanager.picturegalleryapp.imagegallery.adapter.GalleryAlbumAdapter
import gallery.photomanager.picturegalleryapp.imagegallery.entity.ImageBucket
import gallery.photomanager.picturegalleryapp.imagegallery.view.XDialog
import gallery.photomanager.picturegalleryapp.imagegallery.entity.ImageItem
import gallery.photomanager.picturegalleryapp.imagegallery.view.WrapContentGridLayoutManager
import java.io.File

// Album list fragment: the folder-access prompt, the copying and moving of album files,
// and the click handling of album items.
class AlbumListFragment : BaseBindingFragment<AlbumBinding>() {

    private var currentFileName: String? = null // Переменная для хранения текущего имени файла
    private var currentFolder: String? = null // путь к исходному каталогу который мы собираемся переименовать

    // region Define variables
    private lateinit var albumAdapter: GalleryAlbumAdapter
    private lateinit var layoutManager: WrapContentGridLayoutManager
    private lateinit var itemDecoration: AlbumItemDecoration
    private var isSelectionMode = false
    private val columnCount = App.AlbumColumns
    // endregion

    private var pendingBucket: ImageBucket? = null
    private var hasPendingRefresh = false

    private var isCancelled = false

    private val pendingUris: MutableCollection<Uri> = ArrayList()
    private var destinationPath: String? = null
    private var newFolderName: String? = null

    companion object {
        /**
         * This list lives on the companion, so all instances share it and it outlives any single
         * fragment.
         */
        val pendingItems: ArrayList<ImageBucket> = ArrayList()

        /**
         * Copies or moves the files of a bucket into the given folder.
         */
        private fun copyFiles(kz: AlbumListFragment, bucket: ImageBucket, isMove: Boolean, path: String, isUseDocumentTree: Boolean) {
            kz.isCancelled = false
            val bucketList = bucket.bucketList
            val total = bucketList.size
            try {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                    // Below Android R, moving from an SD card or writing to one returns with no
                    // message and no finish callback. An empty bucket makes bucketList[0] throw,
                    // which also ends silently in the outer catch.
                    if ((isMove && kz.isSdCardPath(bucketList[0].imagePath)) || kz.isSdCardPath(path)) {
                        return
                    }
                }
                if (!isMove) {
                    var total2 = 0L
                    for (index in 0 until total) {
                        total2 += File(bucketList[index].imagePath).length()
                    }
                    Logger.info("encrypt file total length：$total2")
                    // Only copies are checked for space. The check fails when the total is equal
                    // to the free space, not only when it is larger.
                    if (total2 >= StorageUtils.getAvailableStorage()) {
                        Logger.warn("device storage not enough!")
                        kz.activity?.runOnUiThread { showErrorMessage(kz) }
                        return
                    }
                }
                val favorites = GalleryDatabase.getInstance().getFavorites()
                // Favorites are loaded once, so the per-file database lookups below happen only
                // when at least one favorite exists.
                val favoritesSize = favorites.size

                val result = CopyResult()
                val alreadyExitsDealWith = SharedPrefUtils.getInt2("already_exits_deal_with", 0)
                for (index in 0 until total) {
                    // Cancellation is checked between files only, so the file already in progress
                    // finishes. The flag is reset at the start of each call.
                    if (kz.isCancelled) {
                        break
                    }
                    try {
                        var str = bucketList[index].imagePath
                        kz.currentFileName = bucketList[index].name

                        if (str != null && str.contains("/")) {
                            try {
                                kz.currentFileName = str.substring(str.lastIndexOf("/"))
                            } catch (e: Exception) {
                                Logger.error(e.toString())
                            }
                        }
                        val name = kz.currentFileName
                        var suffix = ""
                        var nameWithoutSuffix = name

                        if (name != null && name.contains(".")) {
                            // The split is at the last dot, so "/a.b.jpg" gives suffix ".jpg" and
                            // base "/a.b". A name without a dot keeps an empty suffix.
                            suffix = name.substring(name.lastIndexOf("."))
                            nameWithoutSuffix = name.substring(0, name.lastIndexOf("."))
                        }

                        // 0: pick a free name, 1: skip existing files, 2: keep the same name
                        when (alreadyExitsDealWith) {
                            0 -> kz.resolveFileName(nameWithoutSuffix, suffix, path)
                            1 -> {
                                if (kz.fileExists(nameWithoutSuffix, suffix, path)) {
                                    // A skipped file is not counted in successCount.
                                    continue
                                }
                                kz.currentFileName = nameWithoutSuffix + suffix
                            }
                            2 -> kz.currentFileName = nameWithoutSuffix + suffix
                        }
                        str = path + kz.currentFileName
                        Logger.debug("newFileName: ${kz.currentFileName}")
                        val copyResult = StorageFileUtils.copyFileAndPreserveTime(bucketList[index].imagePath, str, isMove, isUseDocumentTree)
                        Logger.debug("copy file is success: $copyResult")
                        if (copyResult) {
                            result.successCount++
                            MediaScanner.scanFile(str)

                            // update favorites
                            if (isMove && favoritesSize > 0) {
                                // The lookup uses the old source path, and the favorite is then
                                // pointed at the new destination path.
                                val favorite = bucketList[index].imagePath
                                if (GalleryDatabase.getInstance().containsFavorite(favorite)) {
                                    val bucketFavorite = GalleryDatabase.getInstance().getFavoriteByPath(favorite)
                                    bucketFavorite.setPath(str)
                                    GalleryDatabase.getInstance().updateFavorite(bucketFavorite)
                                }
                            }
                        } else {
                            Logger.warn("copy file${bucketList[index].imagePath} is failed！")
                        }
                    } catch (e: Exception) {
                        Logger.error(e.toString())
                    }
                }
                // The media change is broadcast only for moves where at least one file succeeded.
                if (result.successCount > 0 && isMove) {
                    AppIntentUtils.notifyMediaChanged(kz.activity)
                }
                val activity = kz.activity
                // If the fragment has no activity by now, onScanFinished is never called.
                activity?.runOnUiThread {
                    onScanFinished(result, kz, bucket, isMove)
                }
            } catch (e: Exception) {
                // errors outside a single file end the operation silently
            }
        }
    }

    /**
     * Prepares folder access for the given bucket.
     */
    private fun prepareFolderAccess(item: ImageBucket) {
        val relativeFolderPath: String?
        var hasPermission = false
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            relativeFolderPath = item.relativeFolderPath
            if (relativeFolderPath == null) return
            // Folders under DCIM or Pictures skip the permission check and go on with
            // hasPermission false.
            if (!(relativeFolderPath.startsWith(Environment.DIRECTORY_DCIM) ||
                        item.relativeFolderPath.startsWith(Environment.DIRECTORY_PICTURES))) {
                // The storage root and the Download folder are rejected outright.
                if (item.relativeFolderPath == "/" ||
                    item.relativeFolderPath == "${Environment.DIRECTORY_DOWNLOADS}/") {
                    ToastUtils.showShort(getString(StringIdsTest.folderNotSupported))
                    return
                }
                try {
                    hasPermission = StorageFileUtils.hasPersistedUriPermission(item.folderPath)
                } catch (e: Exception) {
                    Logger.error(e.toString())
                    ToastUtils.showShort(getString(StringIdsTest.folderNotSupported))
                    return
                }
                if (!hasPermission) {
                    // The bucket and folder are kept here so the dialog result can refer back to
                    // them.
                    pendingBucket = item
                    currentFolder = item.relativeFolderPath
                    val kz = this
                    activity?.let {
                        XDialog.Builder(it)
                            .setTitle(getString(StringIdsTest.folderAccessTitle))
                            .setMessage(getString(StringIdsTest.folderAccessMessage))
                            .setPositiveButtonRes(StringIdsTest.confirmButton, null)
                            .setNeutralButtonRes(StringIdsTest.cancelButton) { dialog, which ->
                                onRenameDialogClick(kz, item, dialog, which)
                            }
                            .create()
                    }?.show()
                    return
                }
            }
        }
        // Below Android R, hasPermission is always false here.
        proceedWithFolderAccess(item, hasPermission)
    }

    /**
     * Renames a bucket (folder).
     */
    private fun renameBucket(item: ImageBucket, newName: String, isUseDocumentTree: Boolean) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (!isUseDocumentTree) {
                newFolderName = newName
                buckets = ArrayList(item.bucketList)
                pendingUris.clear()
                // The SD-card decision is taken from the first item only and applies to every
                // item.
                val isSdCard = StorageFileUtils.isSdCardFile(buckets[0].imagePath)
                try {
                    // For example, folderPath ".../DCIM/Trip" and relativeFolderPath "DCIM/Trip/"
                    // with newName "New" give oldFolderName "Trip", oldFolderPath "DCIM/" and
                    // destinationPath "DCIM/New/".
                    val oldFolderName = item.folderPath.substring(item.folderPath.lastIndexOf("/") + 1)
                    val oldFolderPath = item.relativeFolderPath.substring(0, item.relativeFolderPath.lastIndexOf(oldFolderName))
                    destinationPath = oldFolderPath + newName + "/"
                } catch (e: Exception) {
                    Logger.error(e.toString())
                    return
                }
                for (index in buckets.indices) {
                    try {
                        var collection: Uri = if (isSdCard) {
                            // Files on an SD card are looked up in their own volume
                            MediaStore.Video.Media.getContentUri(item.volume)
                        } else {
                            MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                        }
                        val uri = ContentUris.withAppendedId(collection, buckets[index].imageId.toLong())
                        pendingUris.add(uri)
                    } catch (e: Exception) {
                        Logger.error(e.toString())
                    }
                }

                // The system write request is raised only when at least one URI was built. Its
                // result arrives under MEDIA_WRITE, and the rename state is kept in fields until
                // then.
                if (pendingUris.isNotEmpty()) {
                    try {
                        val pi = MediaStore.createWriteRequest(requireActivity().contentResolver, pendingUris)
                        startIntentSenderForResult(pi.intentSender, RequestCode.MEDIA_WRITE.code, null, 0, 0, 0, null)
                    } catch (e: Exception) {
                        Logger.error(e.toString())
                    }
                }
                return
            }
        }
        showProgress(getString(StringIdsTest.copyingMessage))
        val kz = this
        // The rename runs off the UI thread after the progress indicator is shown.
        Thread { renameAlbumFolder(kz, item, newName, isUseDocumentTree) }.start()
    }

    /**
     * Starts copy or move operation.
     */
    private fun startCopyOrMove(item: ImageBucket, folderPath: String, bucketId: String, isMove: Boolean, position: Int, isUseDocumentTree: Boolean) {
        ToastUtils.showShort(StringIdsTest.copyingMessage)
        val kz = this
        // Copying runs on a plain background thread. Results reach the UI only through
        // runOnUiThread.
        Thread { copyFiles(kz, item, isMove, folderPath, isUseDocumentTree) }.start()
    }

    /**
     * Handles item click events.
     */

    private fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View?, position: Int) {

        // сначала получаем сами ImageBucket
        val item = try {
            // A failed cast or an out-of-range position ends the click with no action. A null item
            // ends it too.
            adapter.getItem(position) as ImageBucket?
        } catch (e: Exception) {
            Logger.error(e.toString())
            return
        } ?: return

        Logger.debug("position: $position  ,item：$item")
        if (view != null) {
            // The pulse plays unless the view mode is 1. Mode 2 is assumed when the preference is
            // unset.
            val mode = SharedPrefUtils.getInt2("view_mode_main", 2)
            if (mode != 1) {
                AppIntentUtils.playPulseAnimation(view)
            }
        }

        // Check if the album is locked
        val lockedTheme = if (item.bucketName == getString(StringIdsTest.favoritesName)) {
            SharedPrefUtils.getBoolean2("lock_favorites", false)
        } else {
            SharedPrefUtils.getBoolean2("lock_" + item.folderPath, false)
        }

        if (lockedTheme) {
            showBucketDialog(item, item.bucketName == getString(StringIdsTest.favoritesName), position)
            return
        }

        showBucketMenu(item, position)
    }

    // ---- Data structures ----
    private lateinit var buckets: ArrayList<ImageItem>
}
