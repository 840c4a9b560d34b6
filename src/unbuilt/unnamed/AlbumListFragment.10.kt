package unnamed

import gallery.photomanager.picturegalleryapp.imagegallery.utils.SharedPrefUtils

import android.net.Uri
import gallery.photomanager.picturegalleryapp.imagegallery.adapter.GalleryAlbumAdapter
import gallery.photomanager.picturegalleryapp.imagegallery.entity.ImageBucket
import gallery.photomanager.picturegalleryapp.imagegallery.view.XDialog
import gallery.photomanager.picturegalleryapp.imagegallery.entity.ImageItem
import gallery.photomanager.picturegalleryapp.imagegallery.view.WrapContentGridLayoutManager

class AlbumListFragment : BaseBindingFragment<AlbumBinding>() {
    private var isSelectionMode: Boolean = false

    private val albumBuckets = ArrayList<ImageBucket>()
    private var buckets = ArrayList<ImageItem>()

    private var hasPendingRefresh: Boolean = false
    private var currentFolder: String? = null
    private var pendingBucket: ImageBucket? = null
    private var layoutManager: WrapContentGridLayoutManager? = null
    private var isEditing: Boolean = false
    private var itemDecoration: AlbumItemDecoration? = null
    private var position = 0
    private var isBusy: Boolean = false

    // instance state
    private var selectedBucket: ImageBucket? = null
    private var destFolderPath: String? = null
    private var currentFileName: String? = null
    private val pendingUris: Collection<Uri> = ArrayList()

    private var isCancelled = false
    private var albumAdapter: GalleryAlbumAdapter? = null

    private val columnCount = 0

    companion object {
        private var allBuckets = ArrayList<ImageBucket>()

        /**
         * Returns the shared list itself, so changes made by callers are seen by every instance.
         */
        fun getBuckets(): ArrayList<ImageBucket> {
            return allBuckets
        }

        private fun copyFavoritesToFolder(fragment: AlbumListFragment) {
            var exists: Boolean
            val result = CopyResult()
            try {
                val favorites = GalleryDatabase.getInstance().getFavorites()
                val size = favorites.size
                val itemCount = fragment.buckets.size
                // Read once before the loop, so changing the policy mid-copy does not affect files
                // still in progress.
                val existsPolicy = SharedPrefUtils.getInt2("already_exits_deal_with", 0)
                for (fileIndex in 0 until itemCount) {
                    // Cancellation is checked only between files, so a copy already started always
                    // finishes.
                    if (fragment.isCancelled) {
                        break
                    }
                    try {
                        val imagePath = fragment.buckets[fileIndex].imagePath
                        fragment.currentFileName = fragment.buckets[fileIndex].name
                        try {
                            if (imagePath != null && imagePath.contains("/")) {
                                // The cut keeps the leading slash, so "/sdcard/DCIM/a.jpg" becomes
                                // "/a.jpg", and the target is destFolderPath followed by "/a.jpg".
                                fragment.currentFileName = imagePath.substring(imagePath.lastIndexOf("/"))
                            }
                        } catch (e: Exception) {
                            Logger.e(e.toString())
                        }
                        val name = fragment.currentFileName

                        var extUrl = ""
                        var baseUrl: String? = ""
                        try {
                            if (name != null && name.contains(".")) {
                                // Splitting at the last dot gives base "/a" and ext ".jpg". A name
                                // with no dot keeps the whole name as base and an empty ext.
                                extUrl = name.substring(name.lastIndexOf("."))
                                baseUrl = name.substring(0, name.lastIndexOf("."))
                            } else {
                                baseUrl = fragment.currentFileName
                            }
                        } catch (e: Exception) {
                            Logger.e(e.toString())
                        }

                        // 0: rename with a suffix, 1: skip files that already exist, 2: keep the original name
                        when (existsPolicy) {
                            0 -> {
                                fragment.renameWithSuffix(baseUrl, extUrl, fragment.destFolderPath)
                            }

                            1 -> {
                                exists = fragment.fileExists(baseUrl, extUrl, fragment.destFolderPath)
                                if (exists) {
                                    // A skipped file changes neither the count nor the source, and
                                    // the loop moves on to the next file.
                                    continue
                                } else {
                                    fragment.currentFileName = baseUrl + extUrl
                                }
                            }

                            2 -> {
                                fragment.currentFileName = baseUrl + extUrl
                            }
                        }

                        val targetPath = fragment.destFolderPath + fragment.currentFileName
                        Logger.d("newFileName: " + fragment.currentFileName)

                        val copied = StorageFileUtils.copyFileAndPreserveTime(imagePath, targetPath, false, fragment.hasPendingRefresh)
                        Logger.d("copy file is success: $copied")

                        if (copied) {
                            // Successes add one and failures subtract one, so copied is a net
                            // count: two copies and one failure leave 1, and only a positive total
                            // triggers the storage rescan and the success events.
                            result.copied++
                            MediaScanner.scanFile(targetPath)
                            val resolver = fragment.requireActivity().contentResolver
                            // Assumes pendingUris holds one Uri per entry of buckets, in the same
                            // order, so the source deleted is the one just copied.
                            val uri = fragment.pendingUris.elementAt(fileIndex)
                            resolver.delete(uri, null)

                            // Skips the per-file favorite lookups when no favorites exist. A
                            // matching favorite is repointed to the new path, so it still resolves
                            // after its source is deleted.
                            if (size > 0) {
                                if (GalleryDatabase.getInstance().containsFavorite(imagePath)) {
                                    val favorite = GalleryDatabase.getInstance().getFavoriteByPath(imagePath)
                                    favorite.path = targetPath
                                    GalleryDatabase.getInstance().updateFavorite(favorite)
                                }
                            }
                        } else {
                            Logger.w("copy file" + imagePath + " is failed！")
                            result.copied--
                        }
                    } catch (e2: Exception) {
                        Logger.e(e2.toString())
                        result.copied--
                    }
                }
            } catch (e3: Exception) {
                Logger.e(e3.toString())
            }
            if (result.copied > 0) {
                FileExtensionReader.scanMediaStorage(fragment.activity)
            }
            // Reporting happens on the UI thread because it shows toasts and posts events. With no
            // activity attached, nothing is reported.
            fragment.activity?.runOnUiThread { onScanResult(result, fragment) }
        }

        private fun notifyScanResult(result: CopyResult, fragment: AlbumListFragment, type: Int) {
            if (result.copied > 0) {
                try {
                    if (fragment.activity != null && !fragment.requireActivity().isFinishing) {
                        // onScanResult passes 0, so after a successful copy this path only posts
                        // events and never forces a refresh.
                        if (type > 0) {
                            GalleryState.setNeedRefresh(true)
                            fragment.checkStoragePermission()
                        }
                        if (SharedPrefUtils.getBoolean2("include_video", true)) {
                            EventBus.getDefault()
                                .post(RefreshEvent(RefreshEvent.FOLDER_CHANGED))
                        }
                        if (SharedPrefUtils.getBoolean2("recycler_bin", true)) {
                            EventBus.getDefault().post(DeleteEvent())
                            ToastUtils.showShort(fragment.getString(StringIds2.RECYCLE_BIN_MOVED))
                        } else {
                            ToastUtils.showShort(StringIds2.FAILED)
                        }
                    }
                } catch (e: Exception) {
                    Logger.e(e.toString())
                }
            } else if (fragment.activity != null && !fragment.requireActivity().isFinishing) {
                GalleryState.setNeedRefresh(true)
                fragment.checkStoragePermission()
            }
        }

        private fun onScanResult(result: CopyResult, fragment: AlbumListFragment) {
            notifyScanResult(result, fragment, 0)
        }

        private fun handleHashResult(isFavorite: Boolean, item: ImageBucket, fragment: AlbumListFragment, position: Int, hash: String, tape: Int, lock: Boolean) {
            // The lock flag is cleared only when the dialog reports a verified entry. The key is
            // "lock_favorites" or "lock_" plus the folder path, matching the hash and tape keys
            // read before the dialog opens.
            if (lock) {
                SharedPrefUtils.putBoolean(if (isFavorite) "lock_favorites" else "lock_" + item.folderPath, false)
                fragment.albumAdapter?.notifyItemChanged(position)
                EventBus.getDefault().post(RefreshEvent(RefreshEvent.FOLDER_CHANGED))
            }
        }
    }

    private fun onHashFavoriteChanged(item: ImageBucket, isFavorite: Boolean, position: Int) {
        val activity = activity
        if (activity != null) {
            // Stored hash and tape use the same per-folder key scheme as the lock flag.
            val hash = SharedPrefUtils.getString2(if (isFavorite) "hash_favorites" else "hash_" + item.folderPath, "")
            val tape = SharedPrefUtils.getInt2(if (isFavorite) "tape_favorites" else "tape_" + item.folderPath, 0)
            val callback = { enteredHash: String, enteredTape: Int, verified: Boolean ->
                handleHashResult(isFavorite, item, this, position, enteredHash, enteredTape, verified)
            }
            HashDialog(activity, hash, tape, callback)
        }
    }

    private fun promptLockFolder(path: String, position: Int, isFavorite: Boolean) {
        // While the flag is false, the menu opens only through the dialog's positive button. The
        // negative button, or having no activity, leaves it closed.
        if (!SharedPrefUtils.getBoolean2("prompt_lock_folder", false)) {
            val activity = activity
            var dialog: XDialog? = null
            if (activity != null) {
                dialog = XDialog.Builder(activity).setTitle(StringIds2.LOCK_PROMPT_TITLE)
                    .setMsgRes(DialogResIds.LOCK_PROMPT)
                    .setPositiveButton(StringIds2.LOCK_PROMPT_POSITIVE) { _, _ ->
                        showFolderMenu(isFavorite, path, position)
                    }
                    .setNegativeButton(StringIds2.LOCK_PROMPT_NEGATIVE, null).create()
            }
            dialog?.show()
            // Returning here keeps the menu from opening straight away, before the dialog is
            // answered.
            return
        }
        showFolderMenu(isFavorite, path, position)
    }

    private fun addItemDecoration() {
        // Created once and reused on later calls.
        if (itemDecoration == null) {
            itemDecoration = AlbumItemDecoration(activity, 1)
        }
        try {
            binding?.recyclerView?.addItemDecoration(itemDecoration!!)
        } catch (e: Exception) {
            // the decoration is optional, failures are ignored
        }
    }
}
