/*
 * Lists the device's media folders as albums in a grid or list, video folders by default and photo
 * folders when a subclass turns isVideo off, and lets the user open, rename, copy, move, exclude,
 * pin, lock and delete them. loadAlbums reads the buckets in an AsyncTask and copies them into the
 * tab's shared companion list, which the adapter displays and the search filter reads. File work
 * runs on plain threads that report back through runOnUiThread. On Android 11 and later it first
 * passes through a MediaStore write request or a document-tree grant, so the pending state is
 * parked in fields (pendingUris, buckets, pendingItems, destFolderPath, pendingBucket,
 * clickPosition) until onActivityResult matches the request code. Results are broadcast as
 * EventBus events, and this fragment, registered from onCreate to onDestroy, answers refresh
 * events by calling checkStoragePermission, which reloads the albums when read access is granted.
 */
package unnamed

import gallery.photomanager.picturegalleryapp.imagegallery.utils.AppUtils
import gallery.photomanager.picturegalleryapp.imagegallery.activity.GalleryFlags
import gallery.photomanager.picturegalleryapp.imagegallery.utils.AdClickUtils
import gallery.photomanager.picturegalleryapp.imagegallery.utils.FilePaths
import gallery.photomanager.picturegalleryapp.imagegallery.utils.KeyboardUtils
import gallery.photomanager.picturegalleryapp.imagegallery.utils.MediaFileUtils
import gallery.photomanager.picturegalleryapp.imagegallery.utils.SharedPrefUtils
import gallery.photomanager.picturegalleryapp.imagegallery.view.XDialog
import gallery.photomanager.picturegalleryapp.imagegallery.utils.StorageUtils
import gallery.photomanager.picturegalleryapp.imagegallery.view.XMenuDialog
import gallery.photomanager.picturegalleryapp.imagegallery.utils.ThrottleUtils
import gallery.photomanager.picturegalleryapp.imagegallery.utils.ToastUtils

import com.lxj.xpopup.core.BasePopupView
import android.app.Activity
import android.content.ContentUris
import android.content.ContentValues
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Configuration
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.text.TextUtils
import android.text.format.Formatter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RadioGroup
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.google.android.material.textfield.TextInputEditText
import com.lxj.xpopup.XPopup
import com.miguelcatalan.materialsearchview.MaterialSearchView
import com.qw.soul.permission.SoulPermission

import gallery.photomanager.picturegalleryapp.imagegallery.App
import gallery.photomanager.picturegalleryapp.imagegallery.activity.AlbumDetailActivity
import gallery.photomanager.picturegalleryapp.imagegallery.activity.ImageCoverActivity
import gallery.photomanager.picturegalleryapp.imagegallery.adapter.GalleryAlbumAdapter
import gallery.photomanager.picturegalleryapp.imagegallery.entity.ExcludedFolder
import gallery.photomanager.picturegalleryapp.imagegallery.entity.Favorite
import gallery.photomanager.picturegalleryapp.imagegallery.entity.ImageBucket
import gallery.photomanager.picturegalleryapp.imagegallery.view.ChooseFolderDialog
import gallery.photomanager.picturegalleryapp.imagegallery.entity.ImageCover
import gallery.photomanager.picturegalleryapp.imagegallery.entity.ImageItem
import gallery.photomanager.picturegalleryapp.imagegallery.entity.PinFolder
import gallery.photomanager.picturegalleryapp.imagegallery.view.WrapContentGridLayoutManager
import gallery.photomanager.picturegalleryapp.imagegallery.widgets.MyFastScroller
import gallery.photomanager.picturegalleryapp.imagegallery.widgets.ZoomRecyclerView

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import java.io.File
import java.util.ArrayList
import java.util.Collections
import java.util.Locale
import kotlin.jvm.internal.Ref

/**
 * Represents the Album Fragment
 *
 * Album list screen. The menu handlers in the companion take the fragment as an explicit argument
 * and dispatch on the tapped menu position.
 */
// Album list fragment: the folder-access prompt, the copying and moving of album files,
// and the click handling of album items.
open class AlbumListFragment : BaseBindingFragment<AlbumBinding>() {
    // GalleryActivity's second tab (video albums); AlbumFragment, the photo tab, turns it off.
    protected open val isVideo = true

    // Each tab keeps its albums in its own companion list.
    private val allBuckets: ArrayList<ImageBucket>
        get() = if (isVideo) AlbumListFragment.allBuckets else AlbumFragment.getBuckets()

    // Video covers are stored under the folder path plus "_video", photo covers under the path.
    private val coverSuffix: String
        get() = if (isVideo) "_video" else ""

    // Each tab listens to its own search view in GalleryActivity: the video tab's is searchViewVideo.
    private val searchViewId: Int
        get() = if (isVideo) R.id.searchViewVideo else R.id.searchView

    private var isRefreshCursor = false
    private var applyToPosition = 0
    private var allBucketsbusy = false
    private var applyToThisBucket: ImageBucket? = null
    /**
     * Source album of a copy or move that waits for a document-tree grant. BucketSelectListener
     * sets it, and the REQUEST_OPEN_DOCUMENT_TREE result reads it back with !!, so it must be set
     * before that picker is opened for a copy or move.
     */
    internal var selectedBucket: ImageBucket? = null
    private var isCaseSensitive = false
    private var albumsLoaded = false
    private var pendingRefresh = false
    private var applyToThisPosition = 0
    private var viewMode = 0
    private var selectedFolder: ImageBucket? = null
    /**
     * The request code of the manage-media settings screen.
     */
    private val manageMediaRequestCode = 0
    private val pictureCategories = ArrayList<ImageBucket>()
    /**
     * Scratch holder for the file name cut from each favourite's path in moveImagesByRelativePath;
     * validateAndRename uses a local of the same name, not this field.
     */
    private var newName = ""
    private var curFromPath = ""
    private var deleteTargetFolder = ""
    private val modeSelect = 1
    private val modeNormal = 2

    /**
     * Content URIs of the files in the pending MediaStore write request. requestMediaWriteAccess,
     * renameBucket and the Android 11+ branch of deleteImages clear and refill it. The code that
     * runs after the grant pairs entry i with buckets[i] or pendingItems[i], so the fill order
     * must follow the item list.
     */
    private val pendingUris: MutableCollection<Uri> = ArrayList()
    // True while the search view is open (initSearchView).
    private var isBusy = false

    /**
     * Built by setupZoomControls and handed to the RecyclerView.
     */
    private var zoomListener: ZoomRecyclerView.ZoomListener? = null

    /**
     * Copy of the item list of the album being moved or renamed, taken when the write request is
     * built. copyFavoritesToFolder, moveImagesByRelativePath and updateMediaPaths read it after
     * the grant, and onScanResult compares its size with the copied count.
     */
    private var buckets = ArrayList<ImageItem>()

    /**
     * Relative path such as "Movies/Holiday/" that renameBucket builds and updateMediaPaths writes
     * into RELATIVE_PATH of every pending URI.
     */
    private var destinationPath: String? = null
    /**
     * Target file name of the item being copied; the copy loops and resolveUniqueName write it
     * from a background thread. When cut from a path it keeps the leading slash, e.g. "/a.jpg", so
     * it is appended to a folder path without adding a separator.
     */
    private var currentFileName: String? = null // Переменная для хранения текущего имени файла

    /**
     * Target folder of a move on Android 11+, set by requestMediaWriteAccess;
     * copyFavoritesToFolder and moveImagesByRelativePath append the file name, slash included, to
     * it.
     */
    private var destFolderPath: String? = null
    /**
     * New album name for the MediaStore rename; updateMediaPaths joins it to the old folder's
     * parent to rewrite the excluded, pinned, lock, cover and favourite records.
     */
    private var newFolderName: String? = null
    /**
     * Album waiting on a document-tree grant: the target folder of a copy or move
     * (BucketSelectListener) or the album to rename (prepareFolderAccess). onActivityResult reads
     * its folderPath to check that the new grant covers it.
     */
    internal var pendingBucket: ImageBucket? = null

    /**
     * Album queued for deletion while the manage-media settings screen is open; onActivityResult
     * deletes it at pendingPosition when that screen returns.
     */
    private var pendingBucket2: ImageBucket? = null

    private var albumAdapter: GalleryAlbumAdapter? = null
    /**
     * Set once checkStoragePermission finds read access granted; onResume re-checks only while it
     * is still false, so later resumes do not reload the albums.
     */
    private var isSelectionMode = false
    /**
     * Created lazily by addItemDecoration for the one-column list and removed by
     * removeItemDecoration when the grid returns; keeping one instance lets the remove call find
     * the decoration that was added.
     */
    private var itemDecoration: AlbumItemDecoration? = null
    /**
     * Relative path of the folder being worked on. BucketSelectListener and prepareFolderAccess
     * set it from the bucket, and bindConfirmButton sets "DCIM/<name>/". openDocumentTree takes
     * its first segment as the picker's start folder, and moveImagesByRelativePath writes it as
     * the new RELATIVE_PATH.
     */
    internal var currentFolder = "" // путь к исходному каталогу который мы собираемся переименовать
    private var isPageRefresh = false

    // Bucket position kept while the write request is pending
    private var clickPosition = 0
    /**
     * Items whose deletion waits on REQUEST_DELETE_IMAGE; the no-argument deleteImages reads them
     * by index together with pendingUris.
     */
    private var pendingItems = ArrayList<ImageItem>()
    /**
     * Checked before each file of the pre-Android 11 delete loop; deleteImages resets it to false
     * when a run starts.
     */
    private var cancelled = false

    private var searchListener: MaterialSearchView.SearchViewListener? = null
    private var queryTextListener: MaterialSearchView.OnQueryTextListener? = null

    /**
     * Grid manager whose spanCount is the column count; initRecyclerView creates it, and the zoom
     * and event handlers change its span count.
     */
    private var layoutManager: WrapContentGridLayoutManager? = null

    /**
     * Last AsyncTask started by loadAlbums; onDestroy cancels it while it is still running.
     */
    internal var loadTask: AsyncTask<*, *, *>? = null
    /**
     * isMove of a copy or move that waits for a document-tree grant; onActivityResult passes it
     * back to startCopyOrMove.
     */
    internal var isEditing = false

    /**
     * Album position of that pending copy or move, passed back together with isEditing.
     */
    internal var position: Int = 0

    // Set by BucketSelectListener when the target folder already has a persisted tree
    // permission; copyFavoritesToFolder passes it on as isUseDocumentTree.
    internal var copyWithDocumentTree = false

    /**
     * Checked before each file in copyFiles and copyFavoritesToFolder; copyFiles resets it to
     * false when it starts.
     */
    private var isCancelled = false

    /**
     * Buckets whose names match the current search text. The adapter shows this list while a
     * search is typed, and checkStoragePermission clears it when it closes the search.
     */
    private val albumBuckets = ArrayList<ImageBucket>()

    /**
     * Position paired with pendingBucket2 for the deletion that follows the manage-media screen.
     */
    private var pendingPosition = 0

    /**
     * Holds the video tab's album list and the handlers that take the fragment as an explicit
     * argument, so they can serve as thread bodies and dialog callbacks.
     */
    companion object {
        /**
         * Shared by every instance of this class; loadAlbums replaces its contents and onDestroy
         * empties it.
         */
        private var allBuckets: ArrayList<ImageBucket> = ArrayList()

        /**
         * Returns the list itself, not a copy, so callers see later loads.
         */
        fun getBuckets(): ArrayList<ImageBucket> {
            return allBuckets
        }

        /**
         * Background-thread rename of an album folder, on the file system or through a document
         * tree, followed by moving every database and preference record keyed by the old path.
         * Example: first image "/storage/emulated/0/DCIM/Trip/a.jpg" gives currentPath
         * "/storage/emulated/0/DCIM/Trip", parentPath "/storage/emulated/0/DCIM" and, for the name
         * "Holiday", newFolderPath "/storage/emulated/0/DCIM/Holiday". On success, completion is
         * reported by the media scanner callbacks through onFolderScanned.
         */
        private fun renameAlbumFolder(
            fragment: AlbumListFragment,
            bucket: ImageBucket,
            newAlbumName: String,
            isUseDocumentTree: Boolean
        ) {
            try {
                // The folder path comes from the first image, so an empty bucket list throws here
                // and ends in onRefreshDone.
                if (fragment.maybeShowDialog(bucket.bucketList[0].imagePath)) return
                val item = bucket.bucketList[0]
                val currentPath: String =
                    item.imagePath.substring(0, item.imagePath.lastIndexOf("/"))
                val parentPath: String = currentPath.substring(0, currentPath.lastIndexOf("/"))
                val newFolderPath = "$parentPath/$newAlbumName"
                var isSuccess = false
                // The document-tree rename takes only the new last segment, "Holiday" in the
                // example, not a full path.
                if (isUseDocumentTree) {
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
                // Only a successful rename moves the records; a failed one just hides the
                // progress.
                if (isSuccess) {
                    // Update excluded folder
                    val excludedFolder: ExcludedFolder? =
                        GalleryDatabase.getInstance().getExcludedFolderByPath(currentPath)
                    if (excludedFolder != null) {
                        excludedFolder.path = newFolderPath
                        GalleryDatabase.getInstance().updateExcludedFolder(excludedFolder)
                    }
                    // Update pin folder
                    val pinFolder: PinFolder? =
                        GalleryDatabase.getInstance().getPinFolderByPath(currentPath)
                    if (pinFolder != null) {
                        pinFolder.path = newFolderPath
                        GalleryDatabase.getInstance().updatePinFolder(pinFolder)
                    }
                    // Carry the album lock over to the new path
                    val isAlbumLocked: Boolean =
                        SharedPrefUtils.getBoolean2("lock_" + currentPath, false)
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
                    // Covers are keyed by folder path plus coverSuffix, e.g.
                    // "/storage/emulated/0/DCIM/Trip_video" on the video tab; the cover image
                    // keeps its file name under the new folder.
                    val isImageCovered: Boolean =
                        GalleryDatabase.getInstance().containsImageCover(bucket.folderPath + fragment.coverSuffix)
                    if (isImageCovered == true) {
                        val imageCover: ImageCover =
                            GalleryDatabase.getInstance().getImageCoverByPath(bucket.folderPath + fragment.coverSuffix)
                        imageCover.folderPath = newFolderPath + fragment.coverSuffix
                        val coverPath: String =
                            imageCover.imagePath.substring(imageCover.imagePath.lastIndexOf("/") + 1)
                        imageCover.imagePath = "$newFolderPath/$coverPath"
                        GalleryDatabase.getInstance().updateImageCover(imageCover)
                    }
                    GalleryFlags.setLoadingFlag(true)
                    // One counter shared by all scan callbacks of this rename; onFolderScanned
                    // increments it and reloads once it equals the bucket size.
                    val scanResult = Ref.IntRef()
                    val size = bucket.bucketList.size
                    // Per file: drop the old MediaStore entry, repoint a favourite to the new
                    // path, then ask the scanner to index the new path. The MediaStore delete and
                    // the scan each have their own catch; a throw in the favourite update ends the
                    // whole rename in the outer catch.
                    for (i in 0 until size) {
                        val image = bucket.bucketList[i]
                        val newFilePath = "$newFolderPath/${image.name}"
                        Logger.info("newFilePath: $newFilePath")
                        try {
                            MediaFileUtils.deleteFromMediaStore(image.imagePath)
                        } catch (e: Exception) {
                            Logger.error(e.toString())
                        }
                        // Update favorite
                        val isFavorite: Boolean =
                            GalleryDatabase.getInstance().containsFavorite(image.imagePath)
                        if (isFavorite == true) {
                            val favorite: Favorite =
                                GalleryDatabase.getInstance().getFavoriteByPath(image.imagePath)
                            favorite.path = newFilePath
                            GalleryDatabase.getInstance().updateFavorite(favorite)
                        }
                        try {
                            // The completion callback runs when the scanner has finished this
                            // path, not necessarily on the main thread; onFolderScanned moves its
                            // UI work over with runOnUiThread.
                            MediaScannerConnection.scanFile(
                                App.getAppContext(),
                                arrayOf(newFilePath),
                                null
                            ) { path, uri ->
                                fragment.onFolderScanned(
                                    scanResult,
                                    bucket,
                                    path,
                                    uri
                                )
                            }
                        } catch (e: Exception) {
                            Logger.error(e.toString())
                            // A scan that cannot start is never counted, so the counter cannot
                            // reach the size; a refresh is started here instead.
                            fragment.activity?.runOnUiThread {
                                fragment.refreshIfVisible(fragment)
                            }
                        }
                    }
                } else {
                    fragment.activity?.runOnUiThread {
                        fragment.onLoadingDone()
                    }
                }
            } catch (e: Exception) {
                // Any exception, including one from an empty bucketList, ends here and only hides
                // the progress.
                fragment.activity?.runOnUiThread {
                    fragment.onRefreshDone()
                }
            }
        }

        /**
         * Runs on the UI thread after copyFiles; nothing happens when no file was copied or when
         * the activity is gone or finishing.
         */
        private fun onScanFinished(
            scanResult: CopyResult,
            fragment: AlbumListFragment,
            bucket: ImageBucket,
            isMove: Boolean
        ) {
            if (scanResult.count > 0) {
                try {
                    if (!(fragment.activity == null || fragment.requireActivity().isFinishing)) {
                        fragment.binding?.swipeRefreshLayout?.isRefreshing = true
                        // The refresh indicator is turned on here and cleared by the reload that
                        // finishDelayedRefresh starts 2000 ms later.
                        Handler().postDelayed({ fragment.finishDelayedRefresh(fragment) }, 2000)
                        val includeVideo: Boolean =
                            SharedPrefUtils.getBoolean2("include_video", true)
                        if (includeVideo == true) {
                            EventBus.getDefault().post(RefreshEvent(RefreshEvent.ALBUMS))
                        }
                        // The toast is shown only when the count matches the bucket size, so it
                        // appears once, after every file has been copied. A move shows the move
                        // message; a copy shows the copy message.
                        if (scanResult.count == bucket.bucketList.size) {
                            ToastUtils.showShort(
                                fragment.getString(
                                    if (isMove) StringIds.moveSuccessful else StringIds.copySuccessful
                                )
                            )
                        }
                    }
                } catch (e: Exception) {
                    Logger.error(e.toString())
                }
            }
        }

        /**
         * Toast shown when a copy would not fit in internal storage.
         */
        private fun showErrorMessage(fragment: AlbumListFragment) {
            ToastUtils.showShort(fragment.getString(StringIds.errorMessage))
        }

        /**
         * Positive button of the folder-access dialog in prepareFolderAccess. The picker is opened
         * with isRename true, so its result arrives as REQUEST_SELECT_FOLDER and leads back to the
         * rename dialog.
         */
        private fun onRenameDialogClick(fragment: AlbumListFragment, bucket: ImageBucket, host: BasePopupView, i: Int) {
            fragment.openDocumentTree(bucket, true)
        }

        /**
         * Copies or moves the files of a bucket into the given folder.
         */
        private fun copyFiles(fragment: AlbumListFragment, bucket: ImageBucket, isMove: Boolean, path: String, isUseDocumentTree: Boolean) {
            // Resets the flag shared with copyFavoritesToFolder before this run's loop checks it.
            fragment.isCancelled = false
            val bucketList = bucket.bucketList
            val total = bucketList.size
            try {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                    // Below Android R, moving from an SD card or writing to one without SD-card
                    // access shows the access dialog and returns with no finish callback. An
                    // empty bucket makes bucketList[0] throw, which ends silently in the outer
                    // catch.
                    if ((isMove && fragment.maybeShowDialog(bucketList[0].imagePath)) || fragment.maybeShowDialog(path)) {
                        return
                    }
                }
                // Only a copy checks free space: the bucket's file lengths are summed and compared
                // with free internal storage. Example: three 2 MB files give 6 MB; with 5 MB free
                // the copy stops with an error toast before any file is written.
                if (!isMove) {
                    var total2 = 0L
                    for (index in 0 until total) {
                        total2 += File(bucketList[index].imagePath).length()
                    }
                    Logger.info("encrypt file total length：$total2")
                    if (total2 >= StorageUtils.getAvailableInternalStorage()) {
                        Logger.warn("device storage not enough!")
                        fragment.activity?.runOnUiThread { showErrorMessage(fragment) }
                        return
                    }
                }
                val favorites = GalleryDatabase.getInstance().getFavorites()
                val favoritesSize = favorites.size

                val result = CopyResult()
                // The existing-file policy is read once, so a setting changed during the run does
                // not apply to it.
                val alreadyExitsDealWith = SharedPrefUtils.getInt2("already_exits_deal_with", 0)
                for (index in 0 until total) {
                    if (fragment.isCancelled) {
                        break
                    }
                    try {
                        var str = bucketList[index].imagePath
                        fragment.currentFileName = bucketList[index].name

                        // The item name is replaced by the path's last segment with its slash:
                        // "/storage/emulated/0/DCIM/Trip/a.jpg" gives "/a.jpg", which the next
                        // step splits into "/a" and ".jpg".
                        if (str != null && str.contains("/")) {
                            try {
                                fragment.currentFileName = str.substring(str.lastIndexOf("/"))
                            } catch (e: Exception) {
                                Logger.error(e.toString())
                            }
                        }
                        val name = fragment.currentFileName
                        var suffix = ""
                        var nameWithoutSuffix = name

                        if (name != null && name.contains(".")) {
                            suffix = name.substring(name.lastIndexOf("."))
                            nameWithoutSuffix = name.substring(0, name.lastIndexOf("."))
                        }

                        // 0: pick a free name, 1: skip existing files, 2: keep the same name
                        when (alreadyExitsDealWith) {
                            // resolveUniqueName writes currentFileName itself.
                            0 -> fragment.resolveUniqueName(nameWithoutSuffix, suffix, path)
                            1 -> {
                                if (fragment.fileExists(nameWithoutSuffix, suffix, path)) {
                                    // A skipped file is not counted in count.
                                    continue
                                }
                                fragment.currentFileName = nameWithoutSuffix + suffix
                            }
                            2 -> fragment.currentFileName = nameWithoutSuffix + suffix
                        }
                        // path is joined to the name with no separator added, relying on the
                        // leading slash kept above.
                        str = path + fragment.currentFileName
                        Logger.debug("newFileName: ${fragment.currentFileName}")
                        // isMove decides whether the source is kept; a true result counts the file
                        // as done.
                        val copyResult = StorageFileUtils.copyFileAndPreserveTime(bucketList[index].imagePath, str, isMove, isUseDocumentTree)
                        Logger.debug("copy file is success: $copyResult")
                        if (copyResult) {
                            result.count++
                            MediaFileUtils.scanMediaFile(str)

                            // update favorites
                            if (isMove && favoritesSize > 0) {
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
                // A move also triggers a full storage scan through AppUtils; a copy only scans
                // each new file above.
                if (result.count > 0 && isMove) {
                    AppUtils.scanStorage(fragment.activity)
                }
                val activity = fragment.activity
                // Result handling touches views and toasts, so it is posted to the UI thread.
                activity?.runOnUiThread {
                    onScanFinished(result, fragment, bucket, isMove)
                }
            } catch (e: Exception) {
                // errors outside a single file end the operation silently
            }
        }

        /**
         * "Don't ask again" button of the manage-media prompt in deleteBucketByVersion: the prompt
         * is switched off and the album is deleted anyway.
         */
        private fun confirmDeleteBucket(fragment: AlbumListFragment, item: ImageBucket, position: Int, dialog: BasePopupView, which: Int) {
            SharedPrefUtils.putBoolean("first_delete_attempt", false)
            fragment.deleteBucket(item,position)
        }

        /**
         * Opens the system screen where the user can grant this package media management; it is
         * started without a result, unlike requestManageAndDelete.
         */
        private fun openManageMediaSettings(
            fragment: AlbumListFragment,
            dialog: BasePopupView,
            which: Int
        ) {
            val intent = Intent("android.settings.REQUEST_MANAGE_MEDIA")
            intent.setData(Uri.parse("package:" + fragment.getActivity()?.packageName))
            fragment.startActivity(intent)
        }

        /**
         * Stops showFirstDeleteDialog from appearing again.
         */
        private fun dismissFirstDeleteDialog(dialog: BasePopupView, which: Int) {
            SharedPrefUtils.putBoolean("first_delete_attempt", false)
        }

        /**
         * HashDialog callback from showBucketDialog: when the third argument is true the album's
         * option menu opens; otherwise nothing happens.
         */
        private fun onHashResultFromDialog(
            fragment: AlbumListFragment,
            item: ImageBucket?,
            position: Int,
            hash: String,
            tape: Int,
            tapeChanged: Boolean
        ) {
            if (tapeChanged) {
                fragment.showBucketContextMenu(item!!, position)
            }
        }

        /**
         * Delete-confirmation button in deleteBucketByVersion; an album with no items is left
         * alone.
         */
        private fun deleteBucketIfNotEmpty(item: ImageBucket?, fragment: AlbumListFragment, pos: Int, dialog: BasePopupView, which: Int) {
            if (item!!.bucketList!!.size == 0) return
            fragment.deleteBucket(item, pos)
        }

        /**
         * HashDialog callback from showBucketDialogAlt: when the third argument is true the album
         * itself opens.
         */
        private fun onHashResultAlt(
            fragment: AlbumListFragment,
            item: ImageBucket?,
            position: Int,
            hash: String,
            tape: Int,
            tapeChanged: Boolean
        ) {
            if (tapeChanged) {
                fragment.openAlbumDetail(item!!, position)
            }
        }

        /**
         * "Not now" button of the manage-media prompt: deletes without changing the setting.
         */
        private fun deleteBucketOnClick(fragment: AlbumListFragment, item: ImageBucket, pos: Int, dialog: BasePopupView, which: Int) {
            fragment.deleteBucket(item, pos)
        }
        /**
         * OK button of the manage-media prompt: stores the album and position, then opens the
         * settings screen for a result. onActivityResult deletes the stored album when the screen
         * returns.
         */
        private fun requestManageAndDelete(
            fragment: AlbumListFragment,
            pendingBucket3: ImageBucket?,
            pendingPos: Int,
            dialog: BasePopupView,
            which: Int
        ) {
            fragment.pendingBucket2 = pendingBucket3
            fragment.pendingPosition = pendingPos
            val intent = Intent("android.settings.REQUEST_MANAGE_MEDIA")
            intent.setData(Uri.parse("package:" + fragment.getActivity()?.packageName))
            fragment.startActivityForResult(intent, fragment.manageMediaRequestCode)
        }


        /**
         * UI-thread result of copyFavoritesToFolder. With a positive net count it posts a refresh
         * when videos are included, reloads the albums, and shows the done toast when the count
         * equals the number of items, e.g. 5 of 5; a zero or negative count does nothing.
         */
        private fun onScanResult(result: CopyResult, fragment: AlbumListFragment) {
            if (result.count > 0) {
                try {
                    if (SharedPrefUtils.getBoolean2("include_video", true)) {
                        EventBus.getDefault()
                            .post(RefreshEvent(RefreshEvent.TYPE_REFRESH))
                    }
                    if (fragment.getActivity() == null || fragment.requireActivity().isFinishing()) {
                        return
                    }
                    GalleryFlags.setLoadingFlag(true)
                    fragment.checkStoragePermission()
                    if (result.count == fragment.buckets!!.size) {
                        ToastUtils.showShort(fragment.getString(StringIds.done))
                    }
                } catch (ignored: java.lang.Exception) {
                    Logger.log(ignored.toString())
                }
            }
        }

        /**
         * Background step of an Android 11+ move that copies instead of relocating. Each item of
         * buckets is copied into destFolderPath, and for every copy that succeeds the MediaStore
         * entry at the same index of pendingUris is deleted. Favourites follow the item to its new
         * path. It runs after REQUEST_COPY_DELETE_IMAGE is granted, or when
         * moveImagesByRelativePath fails.
         */
        private fun copyFavoritesToFolder(fragment: AlbumListFragment) {
            var exists: Boolean
            val result = CopyResult()
            try {
                val favorites = GalleryDatabase.getInstance().getFavorites()
                val size = favorites.size
                val itemCount = fragment.buckets.size
                val existsPolicy = SharedPrefUtils.getInt2("already_exits_deal_with", 0)
                for (fileIndex in 0 until itemCount) {
                    if (fragment.isCancelled) {
                        break
                    }
                    try {
                        val imagePath = fragment.buckets[fileIndex].imagePath
                        fragment.currentFileName = fragment.buckets[fileIndex].name
                        try {
                            if (imagePath != null && imagePath.contains("/")) {
                                fragment.currentFileName = imagePath.substring(imagePath.lastIndexOf("/"))
                            }
                        } catch (e: Exception) {
                            Logger.e(e.toString())
                        }
                        val name = fragment.currentFileName

                        // Without a dot the whole name becomes the base and the extension stays
                        // empty, e.g. "/README" keeps "/README" as its base.
                        var extUrl = ""
                        var baseUrl: String? = ""
                        try {
                            if (name != null && name.contains(".")) {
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
                                fragment.resolveUniqueName(baseUrl, extUrl, fragment.destFolderPath!!)
                            }

                            1 -> {
                                exists = fragment.fileExists(baseUrl, extUrl, fragment.destFolderPath!!)
                                if (exists) {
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

                        // A plain copy (isMove false), through the document tree when
                        // copyWithDocumentTree is set; the source is removed by the MediaStore
                        // delete below.
                        val copied = StorageFileUtils.copyFileAndPreserveTime(imagePath, targetPath, false, fragment.copyWithDocumentTree)
                        Logger.d("copy file is success: $copied")

                        if (copied) {
                            // Successes add one and failures subtract one, so count is a net
                            // count: two copies and one failure leave 1, and only a positive total
                            // triggers the storage rescan and the success events.
                            result.count++
                            MediaFileUtils.scanMediaFile(targetPath)
                            val resolver = fragment.requireActivity().contentResolver
                            // Entry fileIndex of pendingUris belongs to buckets[fileIndex];
                            // requestMediaWriteAccess filled the two lists in the same order.
                            val uri = fragment.pendingUris.elementAt(fileIndex)
                            resolver.delete(uri, null)

                            if (size > 0) {
                                if (GalleryDatabase.getInstance().containsFavorite(imagePath)) {
                                    val favorite = GalleryDatabase.getInstance().getFavoriteByPath(imagePath)
                                    favorite.path = targetPath
                                    GalleryDatabase.getInstance().updateFavorite(favorite)
                                }
                            }
                        } else {
                            Logger.w("copy file" + imagePath + " is failed！")
                            result.count--
                        }
                    } catch (e2: Exception) {
                        Logger.e(e2.toString())
                        result.count--
                    }
                }
            } catch (e3: Exception) {
                Logger.e(e3.toString())
            }
            if (result.count > 0) {
                AppUtils.scanStorage(fragment.activity)
            }
            // Posted whatever the count when the activity exists; onScanResult ignores counts that
            // are not positive.
            fragment.activity?.runOnUiThread { onScanResult(result, fragment) }
        }

        /**
         * UI-thread result of the Android 11+ delete (deleteImages without arguments); type is the
         * favourites count that method passes in.
         */
        private fun notifyScanResult(result: CopyResult, fragment: AlbumListFragment, type: Int) {
            if (result.count > 0) {
                try {
                    if (fragment.activity != null && !fragment.requireActivity().isFinishing) {
                        // deleteImages passes its favourites count, so after a successful delete a
                        // refresh is forced only when favourites exist; the row is already gone.
                        if (type > 0) {
                            GalleryFlags.setLoadingFlag(true)
                            fragment.checkStoragePermission()
                        }
                        if (SharedPrefUtils.getBoolean2("include_video", true)) {
                            EventBus.getDefault()
                                .post(RefreshEvent(RefreshEvent.FOLDER_CHANGED))
                        }
                        if (SharedPrefUtils.getBoolean2("recycler_bin", true)) {
                            EventBus.getDefault().post(TrashChangedEvent())
                            ToastUtils.showShort(fragment.getString(StringIds.RECYCLE_BIN_MOVED))
                        } else {
                            ToastUtils.showShort(StringIds.deleted_toast)
                        }
                    }
                } catch (e: Exception) {
                    Logger.e(e.toString())
                }
            } else if (fragment.activity != null && !fragment.requireActivity().isFinishing) {
                GalleryFlags.setLoadingFlag(true)
                fragment.checkStoragePermission()
            }
        }

        /**
         * HashDialog callback for the unlock menu entry. A verified entry clears the lock flag of
         * the favourites or of the folder path, redraws the row and posts FOLDER_CHANGED; the
         * stored hash and type are left in place.
         */
        private fun handleHashResult(isFavorite: Boolean, item: ImageBucket, fragment: AlbumListFragment, position: Int, hash: String, tape: Int, lock: Boolean) {
            if (lock) {
                SharedPrefUtils.putBoolean(if (isFavorite) "lock_favorites" else "lock_" + item.folderPath, false)
                fragment.albumAdapter?.notifyItemChanged(position)
                EventBus.getDefault().post(RefreshEvent(RefreshEvent.FOLDER_CHANGED))
            }
        }

        /**
         * Menu handler for an unlocked album that is neither pinned nor a shown excluded folder.
         * Index 0 opens ImageCoverActivity, 1 starts the rename, 2 copies, 3 moves, 4 excludes, 5
         * shows details, 6 pins, 7 locks and 8 deletes.
         */
        private fun showBucketMenu(albumListFragment: AlbumListFragment, imageBucket: ImageBucket, i: Int, optionMenuDialog: XMenuDialog, view: View, i2: Int, charSequence: CharSequence) {
            Logger.d("position: $i2")
            when (i2) {
                8 -> return albumListFragment.deleteBucketByVersion(imageBucket, i)
                7 -> return albumListFragment.promptLockFolder(imageBucket.folderPath, i, false)
                6 -> {
                    // The folder is the parent of the first item; pins are keyed by that path.
                    var parent = File(imageBucket.bucketList[0].imagePath).parent
                    if (TextUtils.isEmpty(parent)) {
                        return
                    }
                    var pinFolder = PinFolder()
                    pinFolder.path = parent
                    GalleryDatabase.getInstance().savePinFolder(pinFolder)
                    EventBus.getDefault().post(RefreshEvent(RefreshEvent.ALBUMS_CHANGED))
                    return
                }
                5 -> {
                    return albumListFragment.showCustomDialog(imageBucket)
                }
                4 -> {
                    var parent2 = File(imageBucket.bucketList[0].imagePath).parent
                    // An already excluded folder is left as it is.
                    if (!TextUtils.isEmpty(parent2) && !GalleryDatabase.getInstance().containsExcludedFolder(parent2)) {
                        // A folder with subfolders is not excluded directly but handed to a dialog
                        if (!TextUtils.isEmpty(parent2)) {
                            val files = File(parent2).listFiles()
                            if (files != null) {
                                for (file in files) {
                                    if (file.isDirectory) {
                                        Logger.i("isHasSubFolders: true")
                                        return albumListFragment.showDeleteDialog(parent2!!, i)
                                    }
                                }
                            }
                        }
                        var excludedFolder = ExcludedFolder()
                        excludedFolder.path = parent2
                        GalleryDatabase.getInstance().saveExcludedFolder(excludedFolder)
                        // When excluded folders are hidden the row is removed; when they are shown
                        // it stays and is redrawn after the adapter reloads its pin state.
                        var z = SharedPrefUtils.getBoolean2("show_excluded_folders", false)
                        if (!z) {
                            albumListFragment.albumAdapter?.remove(i)
                            EventBus.getDefault().post(RefreshEvent(RefreshEvent.FOLDER_EXCLUDED))
                        } else {
                            albumListFragment.albumAdapter?.apply {
                                reloadPinFolders()
                            }
                            albumListFragment.refreshItem(i)
                            EventBus.getDefault().post(RefreshEvent(RefreshEvent.EXCLUDED_FOLDER_SHOWN))
                            return
                        }
                    }
                    return
                }
                3 -> {
                    return albumListFragment.moveAlbum(imageBucket, true, i)
                }
                2 -> {
                    return albumListFragment.moveAlbum(imageBucket, false, i)
                }
                1 -> {
                    return albumListFragment.prepareFolderAccess(imageBucket)
                }
                0 -> {
                    return albumListFragment.openVideoAlbum(imageBucket, i)
                }
                else -> return
            }
        }


        /**
         * Menu handler for the unlocked favourites album, which has four entries: 0 copies, 1
         * shows details, 2 locks under the "favorites" key and 3 deletes.
         */
        private fun showPinnedBucketMenu(albumListFragment: AlbumListFragment, imageBucket: ImageBucket, i: Int, optionMenuDialog: XMenuDialog, view: View, i2: Int, charSequence: CharSequence) {
            Logger.d("position: $i2")
            if (i2 != 0) {
                if (i2 != 1) {
                    if (i2 != 2) {
                        if (i2 != 3) {
                            return
                        }
                        return albumListFragment.deleteBucketByVersion(imageBucket, i)
                    }
                    return albumListFragment.promptLockFolder("favorites", i, true)
                }
                return albumListFragment.showCustomDialog(imageBucket)
            }
            return albumListFragment.moveAlbum(imageBucket, false, i)
        }

        /**
         * Menu handler for an unlocked pinned album; same indices as showBucketMenu, except that 6
         * removes the pin stored under str.
         */
        private fun showBucketMenuByPath(albumListFragment: AlbumListFragment, imageBucket: ImageBucket, i: Int, str: String, optionMenuDialog: XMenuDialog, view: View, i2: Int, charSequence: CharSequence) {
            Logger.d("position: $i2")
            when (i2) {
                0 -> return albumListFragment.openVideoAlbum(imageBucket, i)
                1 -> return albumListFragment.prepareFolderAccess(imageBucket)
                2 -> return albumListFragment.moveAlbum(imageBucket, false, i)
                3 -> return albumListFragment.moveAlbum(imageBucket, true, i)
                4 -> {
                    var parent = File(imageBucket.bucketList[0].imagePath).parent
                    if (!TextUtils.isEmpty(parent) && !GalleryDatabase.getInstance().containsExcludedFolder(parent)) {
                        // A folder with subfolders is not excluded directly but handed to a dialog
                        if (!TextUtils.isEmpty(parent)) {
                            val files = File(parent).listFiles()
                            if (files != null) {
                                for (file in files) {
                                    if (file.isDirectory) {
                                        Logger.i("isHasSubFolders: true")
                                        return albumListFragment.showDeleteDialog(parent!!, i)
                                    }
                                }
                            }
                        }
                        var excludedFolder = ExcludedFolder()
                        excludedFolder.path = parent
                        GalleryDatabase.getInstance().saveExcludedFolder(excludedFolder)
                        var z = SharedPrefUtils.getBoolean2("show_excluded_folders", false)
                        if (!z) {
                            albumListFragment.albumAdapter?.apply {
                                remove(i)
                            }
                            EventBus.getDefault().post(RefreshEvent(RefreshEvent.FOLDER_EXCLUDED))
                        } else {
                            albumListFragment.albumAdapter?.apply {
                                reloadPinFolders()
                            }
                            albumListFragment.refreshItem(i)
                            EventBus.getDefault().post(RefreshEvent(RefreshEvent.EXCLUDED_FOLDER_SHOWN))
                            return
                        }
                    }
                    return
                }
                5 -> {
                    return albumListFragment.showCustomDialog(imageBucket)
                }
                6 -> {
                    // str is the parent folder of the first item, the same path the pin was saved
                    // under.
                    var pinFolderByPath = GalleryDatabase.getInstance().getPinFolderByPath(str)
                    GalleryDatabase.getInstance().deletePinFolder(pinFolderByPath)
                    EventBus.getDefault().post(RefreshEvent(RefreshEvent.ALBUMS_CHANGED))
                    return
                }
                7 -> {
                    return albumListFragment.promptLockFolder(imageBucket.folderPath, i, false)
                }
                8 -> {
                    return albumListFragment.deleteBucketByVersion(imageBucket, i)
                }
                else -> return
            }
        }


        /**
         * Menu handler for an unlocked album that is a shown excluded folder and not pinned; index
         * 4 puts the folder back among the albums.
         */
        private fun showBucketMenuForFolder(albumListFragment: AlbumListFragment, imageBucket: ImageBucket, i: Int, str: String, optionMenuDialog: XMenuDialog, view: View, i2: Int, charSequence: CharSequence) {

            Logger.d("position: $i2")
            when (i2) {
                0 -> return albumListFragment.openVideoAlbum(imageBucket, i)
                1 -> return albumListFragment.prepareFolderAccess(imageBucket)
                2 -> return albumListFragment.moveAlbum(imageBucket, false, i)
                3 -> return albumListFragment.moveAlbum(imageBucket, true, i)
                4 -> {
                    // The excluded record is deleted first; the row is redrawn, and ALBUMS_CHANGED
                    // is posted only when the folder has subfolders.
                    var excludedFolderByPath = GalleryDatabase.getInstance().getExcludedFolderByPath(str)
                    GalleryDatabase.getInstance().deleteExcludedFolder(excludedFolderByPath)
                    var isHasSubFolders = false
                    if (!TextUtils.isEmpty(str)) {
                        val files = File(str).listFiles()
                        if (files != null) {
                            for (file in files) {
                                if (file.isDirectory) {
                                    Logger.i("isHasSubFolders: true")
                                    isHasSubFolders = true
                                    break
                                }
                            }
                        }
                    }
                    albumListFragment.albumAdapter?.apply {
                        reloadPinFolders()
                    }
                    albumListFragment.refreshItem(i)
                    if (!isHasSubFolders) return
                    EventBus.getDefault().post(RefreshEvent(RefreshEvent.ALBUMS_CHANGED))
                }
                5 -> {
                   return albumListFragment.showCustomDialog(imageBucket)
                }
                6 -> {
                    var parent = File(imageBucket.bucketList[0].imagePath).parent
                    if (TextUtils.isEmpty(parent)) {
                        return
                    }
                    var pinFolder = PinFolder()
                    pinFolder.path = parent
                    GalleryDatabase.getInstance().savePinFolder(pinFolder)
                    EventBus.getDefault().post(RefreshEvent(RefreshEvent.ALBUMS_CHANGED))
                }
                7 -> return albumListFragment.promptLockFolder(imageBucket.folderPath, i, false)
                8 -> return albumListFragment.deleteBucketByVersion(imageBucket, i)
            }
        }


        /**
         * Menu handler for an unlocked album that is both a shown excluded folder and pinned:
         * index 4 re-includes it as in showBucketMenuForFolder, and 6 unpins it.
         */
        private fun showBucketMenuForPath(albumListFragment: AlbumListFragment, imageBucket: ImageBucket, i: Int, str: String, optionMenuDialog: XMenuDialog, view: View, i2: Int, charSequence: CharSequence) {
            Logger.d("position: $i2")
            when (i2) {
                0 -> return albumListFragment.openVideoAlbum(imageBucket, i)
                1 -> return albumListFragment.prepareFolderAccess(imageBucket)
                2 -> return albumListFragment.moveAlbum(imageBucket, false, i)
                3 -> return albumListFragment.moveAlbum(imageBucket, true, i)
                4 -> {
                    var excludedFolderByPath2 = GalleryDatabase.getInstance().getExcludedFolderByPath(str)
                    GalleryDatabase.getInstance().deleteExcludedFolder(excludedFolderByPath2)
                    var isHasSubFolders2 = false
                    if (!TextUtils.isEmpty(str)) {
                        val files = File(str).listFiles()
                        if (files != null) {
                            for (file in files) {
                                if (file.isDirectory) {
                                    Logger.i("isHasSubFolders: true")
                                    isHasSubFolders2 = true
                                    break
                                }
                            }
                        }
                    }
                    albumListFragment.albumAdapter?.apply {
                        reloadPinFolders()
                    }
                    albumListFragment.refreshItem(i)
                    if (!isHasSubFolders2) return
                    EventBus.getDefault().post(RefreshEvent(RefreshEvent.ALBUMS_CHANGED))
                }
                5 -> return albumListFragment.showCustomDialog(imageBucket)
                6 -> {
                    var pinFolderByPath = GalleryDatabase.getInstance().getPinFolderByPath(str)
                    GalleryDatabase.getInstance().deletePinFolder(pinFolderByPath)
                    EventBus.getDefault().post(RefreshEvent(RefreshEvent.ALBUMS_CHANGED))
                }
                7 -> return albumListFragment.promptLockFolder(imageBucket.folderPath, i, false)
                8 -> return albumListFragment.deleteBucketByVersion(imageBucket, i)
            }
        }
    }

    /**
     * Answers a folder pick in the ChooseFolderDialog opened by moveAlbum. It rejects the source
     * folder and unusable targets and checks folder access on Android 11+. It then hands the work
     * to requestMediaWriteAccess for a move on 11+, to the document-tree picker, or to
     * startCopyOrMove.
     */
    internal class BucketSelectListener(
        private val bucket: ImageBucket,
        private val fragment: AlbumListFragment,
        private val isMove: Boolean,
        private val moveType: Int
    ): ChooseFolderDialog.OnBucketSelectedListener {
        override fun onBucketSelected(item: ImageBucket, dialog: ChooseFolderDialog) {
            // Picking the album's own folder is refused with a toast.
            if (item.bucketId == bucket.bucketId) {
                ToastUtils.showShort(fragment.getString(StringIds.sameFolder))
                return
            }
            if (item.folderPath == null) {
                return
            }
            // Stored before the checks below, which read it back through currentFolder. It
            // stays set even when a later check rejects the target.
            fragment.currentFolder = item.relativeFolderPath
            var isPersistPermission = false
            fragment.copyWithDocumentTree = false
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // On Android 11+ targets under DCIM or Pictures go straight on. Other targets,
                // e.g. "Movies/Clips/", need a persisted tree permission, checked through
                // hasPersistedUriPermission.
                if (!fragment.currentFolder.startsWith("DCIM") && !fragment.currentFolder.startsWith("Pictures")) {
                    // The root and Download folders are always refused. The message says copy or
                    // move depending on isMove.
                    if (fragment.currentFolder == "/" || fragment.currentFolder == "Download/") {
                        ToastUtils.showShort(
                            if (isMove) (fragment.getString(StringIds.moveFailed)) else (fragment.getString(
                                StringIds.copyFailed
                            ))
                        )
                        return
                    }
                    try {
                        isPersistPermission =
                            StorageFileUtils.hasPersistedUriPermission(item.folderPath)
                    } catch (e: Exception) {
                        Logger.error(e.toString())
                        ToastUtils.showShort(
                            if (isMove) fragment.getString(StringIds.moveFailed) else fragment.getString(
                                StringIds.copyFailed
                            )
                        )
                        return
                    }
                    // Without the permission the pick is parked in fields and a dialog explains
                    // why. Its negative button opens the tree picker, whose result resumes the
                    // copy or move in onActivityResult through the document tree.
                    if (!isPersistPermission) {
                        fragment.pendingBucket = item
                        fragment.isEditing = isMove
                        fragment.selectedBucket = bucket
                        fragment.position = moveType

                        XDialog.Builder(fragment.activity!!)
                            .setTitle(fragment.getString(StringIds.moveTitle))
                            .setMessage(fragment.getString(StringIds.moveMessage))
                            .setPositiveButtonRes(StringIds.ok, null)
                            .setNegativeButtonRes(StringIds.moveConfirm) { dialog, which ->
                                confirmLoadBucket(fragment, item, dialog, which)
                            }
                            .build()
                            .show()

                        dialog.dismiss()
                        return
                    }
                    // The grant exists, so this operation goes through the document tree.
                    fragment.copyWithDocumentTree = true
                }
                dialog.dismiss()
                // Moving goes through requestMediaWriteAccess and never reaches startCopyOrMove.
                if (isMove) {
                    val folderPath = item.folderPath
                    fragment.requestMediaWriteAccess(folderPath, bucket)
                    return
                }
                // A copy on Android 11+ passes isPersistPermission, which is true only for targets
                // outside DCIM and Pictures with a stored grant.
                val folderPath2 = item.folderPath
                fragment.startCopyOrMove(
                    bucket,
                    folderPath2,
                    item.bucketId,
                    isMove,
                    moveType,
                    isPersistPermission
                )
                return
            }
            // Below Android 11 both copy and move go straight to copyFiles without a document
            // tree.
            fragment.copyWithDocumentTree = false
            dialog.dismiss()
            val folderPath3 = item.folderPath
            fragment.startCopyOrMove(
                bucket,
                folderPath3,
                item.bucketId,
                isMove,
                moveType,
                false
            )

        }

        override fun onCancel() {
            // Cancelling opens the new-folder dialog (moveBucket) with the same bucket and settings.
            fragment.moveBucket(bucket, isMove, moveType)
        }

        companion object {
            /**
             * Negative button of the access dialog: opens the tree picker at the target folder;
             * isRename false makes its result REQUEST_OPEN_DOCUMENT_TREE.
             */
            private fun confirmLoadBucket(
                fragment: AlbumListFragment,
                bucket: ImageBucket,
                dialog: BasePopupView?,
                which: Int
            ) {
                fragment.openDocumentTree(bucket, false)
            }
        }
    }

    // The video tab's items are videos; the photo tab's buckets hold photos and, with
    // "include_video" on, videos too.
    private fun mediaCollection(item: ImageItem, volume: String?): Uri {
        // Example: on the photo tab an image item gives the Images collection and a video item the
        // Video collection; on the video tab every item gives Video. A null volume uses the
        // external collection, a volume name gives that volume's collection.
        val video = isVideo || item.isVideo
        if (volume == null) {
            return if (video) MediaStore.Video.Media.EXTERNAL_CONTENT_URI else MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        }
        return if (video) MediaStore.Video.Media.getContentUri(volume) else MediaStore.Images.Media.getContentUri(volume)
    }

    /**
     * Runs copyFavoritesToFolder off the UI thread; it needs buckets, destFolderPath and
     * pendingUris already filled by requestMediaWriteAccess.
     */
    private fun startFallbackMove() {
        Thread { copyFavoritesToFolder(this) }.start()
    }

    /**
     * Background half of the Android 11+ delete, run after REQUEST_DELETE_IMAGE is granted. With
     * the recycle bin on, each file is first copied into the trash tree and its MediaStore entry
     * deleted only if that succeeds; with the bin off the entry is deleted directly. Favourites of
     * deleted files are dropped, and the result goes to notifyScanResult on the UI thread.
     */
    private fun deleteImages() {
        val deletedCount = CopyResult()
        val favorites = GalleryDatabase.getInstance().getFavorites()
        val size = favorites.size
        for (i in 0 until pendingItems.size) {
            try {
                val imagePath = pendingItems[i].imagePath
                val canDelete = if (SharedPrefUtils.getBoolean2("recycler_bin", true)) {
                    // The trash copy keeps the full path under the trash root:
                    // "/storage/emulated/0/DCIM/a.jpg" becomes the trash path plus
                    // "storage/emulated/0/DCIM/a.jpg".
                    val target = if (imagePath!!.startsWith("/")) {
                        StoragePaths.getTrashPath() + imagePath.substring(1)
                    } else {
                        StoragePaths.getTrashPath() + imagePath
                    }
                    StorageFileUtils.copyFile(imagePath, target, true)
                } else {
                    true
                }
                if (canDelete) {
                    // Entries in pendingUris are matched to pendingItems by index, so both
                    // collections must hold the same items in the same order.
                    requireActivity().contentResolver.delete(pendingUris.elementAt(i), null)
                    deletedCount.count++
                    if (size > 0 && GalleryDatabase.getInstance().containsFavorite(imagePath)) {
                        val favorite = GalleryDatabase.getInstance().getFavoriteByPath(imagePath)
                        GalleryDatabase.getInstance().deleteFavorite(favorite)
                    }
                }
            } catch (e: Exception) {
                Logger.e(e.toString())
            }
        }
        AppUtils.scanStorage(activity)
        // Passes the favourites count read before the loop as the type argument.
        activity?.runOnUiThread { notifyScanResult(deletedCount, this, size) }
    }

    /**
     * Opens the folder picker over the tab's albums for a copy (isMove false) or a move; the
     * picked folder is handled by the listener from createFolderSelectListener.
     */
    private fun moveAlbum(imageBucket: ImageBucket, isMove: Boolean, position: Int) {
        isRefreshCursor = false
        val bottomSheetDialog =
            XPopup.Builder(activity).isDarkTheme(AppUtils.isDarkTheme())
        val activity = activity
        bottomSheetDialog.asCustom(if (activity != null) ChooseFolderDialog(
            activity,
            allBuckets,
            createFolderSelectListener(imageBucket, isMove, position),
            true
        ) else null).show()
        // On API 31 and later a move also starts a permission check and reload after the picker is
        // opened.
        if (isMove && Build.VERSION.SDK_INT >= 31) {
            checkStoragePermission()
        }
    }

    // The photo tab (AlbumFragment) answers the folder picker with its own handler.
    internal open fun createFolderSelectListener(imageBucket: ImageBucket, isMove: Boolean, position: Int): ChooseFolderDialog.OnBucketSelectedListener =
        BucketSelectListener(imageBucket, this, isMove, position)

    /**
     * Shows the permission tip toast, posts VIDEO_LOADED when videos are included and reloads the
     * albums if the activity is alive.
     */
    private fun reloadAlbums() {
        ToastUtils.showShort(StringIds.permissionTip)
        try {
            if (SharedPrefUtils.getBoolean2("include_video", true)) {
                EventBus.getDefault().post(RefreshEvent(RefreshEvent.VIDEO_LOADED))
            }
            if (activity != null && !requireActivity().isFinishing) {
                GalleryFlags.setLoadingFlag(true)
                loadAlbums()
            }
        } catch (e: Exception) {
            Logger.e(e.toString())
        }
    }

    /**
     * Shown when the tree picker returned no usable folder or the grant does not cover it;
     * confirming reopens the picker for pendingBucket with the same rename flag.
     */
    private fun showRenameDialog(isRename: Boolean) {
        val activity = activity
        val dialog = if (activity != null) XDialog.Builder(activity)
            .setTitleRes(StringIds.rename)
            .setMsgRes(StringIds.renameMessage)
            .setPositiveButton(StringIds.confirm) { _, _ ->
                pendingBucket?.let { openDocumentTree(it, isRename) }
            }
            .setNeutralButtonRes(StringIds.cancel, null).create() else null
        dialog?.show()
    }

    /**
     * Favourites are recognised by display name and opened by a flag; an album without an id
     * passes its whole item list, otherwise just the id. The position is -1 while the search view
     * is open.
     */
    private fun openAlbumDetail(imageBucket: ImageBucket, position: Int) {
        val intent = Intent(activity, AlbumDetailActivity::class.java)
        if (imageBucket.bucketName == getString(StringIds.favorites)) {
            intent.putExtra("extra_favorite", true)
        } else if (TextUtils.isEmpty(imageBucket.bucketId)) {
            intent.putParcelableArrayListExtra("extra_album", imageBucket.bucketList)
        } else {
            intent.putExtra("extra_album_id", imageBucket.bucketId)
        }
        intent.putExtra("extra_album_name", imageBucket.bucketName)
        intent.putExtra("extra_file_name", activity?.intent?.getStringExtra("extra_file_name"))
        intent.putExtra("extra_video", isVideo)
        intent.putExtra("extra_video_page", isVideo)
        val searchView = activity?.findViewById<MaterialSearchView>(searchViewId)
        if (searchView != null && searchView.isSearchOpen()) {
            intent.putExtra("extra_album_position", -1)
        } else {
            intent.putExtra("extra_album_position", position)
        }
        startActivity(intent)
    }

    /**
     * Background half of an Android 11+ move after REQUEST_MOVE_IMAGE is granted. Every pending
     * URI gets RELATIVE_PATH set to currentFolder, e.g. "DCIM/Holiday/", so MediaStore relocates
     * the files. If any update throws, the work is handed to startFallbackMove instead.
     */
    private fun moveImagesByRelativePath() {
        val values = ContentValues()
        values.put("relative_path", currentFolder)
        try {
            for (uri in pendingUris) {
                requireActivity().contentResolver.update(uri, values, null)
            }
        } catch (e: Exception) {
            Logger.e(e.toString())
            startFallbackMove()
            return
        }
        // Favourites are repointed to destFolderPath plus the cut file name, since files keep
        // their names in this move.
        val favorites = GalleryDatabase.getInstance().getFavorites()
        if (favorites.size > 0) {
            for (i in 0 until buckets.size) {
                try {
                    val imagePath = buckets[i].imagePath
                    if (GalleryDatabase.getInstance().containsFavorite(imagePath)) {
                        val favorite = GalleryDatabase.getInstance().getFavoriteByPath(imagePath)
                        newName = buckets[i].name
                        if (imagePath != null) {
                            try {
                                if (imagePath.contains("/")) {
                                    // The cut keeps the slash: "/a/b/c.jpg" gives "/c.jpg", so
                                    // newPath becomes destFolderPath + "/c.jpg". Without a slash, the
                                    // item's own name is used.
                                    newName = imagePath.substring(imagePath.lastIndexOf("/"))
                                }
                            } catch (e: Exception) {
                                Logger.e(e.toString())
                            }
                        }
                        val newPath = destFolderPath + newName
                        Logger.d("newFileName: $newName")
                        favorite.setPath(newPath)
                        GalleryDatabase.getInstance().updateFavorite(favorite)
                    }
                } catch (e: Exception) {
                    Logger.e(e.toString())
                }
            }
        }
        AppUtils.scanStorage(activity)
        // reloadAlbums shows toasts and touches views, so it runs on the UI thread.
        activity?.runOnUiThread { reloadAlbums() }
    }

    /**
     * Confirm action of showDeleteDialog: the folder, which has subfolders, is saved as excluded,
     * the adapter state is reloaded and the row is removed.
     */
    private fun excludeFolder(path: String, position: Int) {
        val folder = ExcludedFolder()
        folder.setPath(path)
        GalleryDatabase.getInstance().saveExcludedFolder(folder)
        albumAdapter?.clearAndReload()
        removeAlbum(this, position)
        EventBus.getDefault().post(RefreshEvent(RefreshEvent.FOLDER_CHANGED))
    }

    /**
     * Column count for the current orientation: 1 is portrait (default 2 columns) and 2 is
     * landscape (default 4); any other orientation gives 0.
     */
    private fun getSpanCount(): Int {
        return when (resources.configuration.orientation) {
            1 -> SharedPrefUtils.getInt2("view_mode_column_count_album", 2)
            2 -> SharedPrefUtils.getInt2("view_mode_column_count_album_landscape", 4)
            else -> 0
        }
    }

    private fun dismissProgress() {
        hideProgress()
    }

    private fun showDeleteDialog(path: String, position: Int) {
        val activity = activity
        val dialog = if (activity != null) XDialog.Builder(activity)
            .setTitleRes(StringIds.delete)
            .setMessage(getString(StringIds.deleteMessage, path))
            .setPositiveButton(StringIds.ok) { _, _ -> excludeFolder(path, position) }
            .setNeutralButtonRes(StringIds.cancel, null).create() else null
        dialog?.show()
    }

    /**
     * Hides the loading view of the empty state once a load finishes.
     */
    private fun hideLoading() {
        binding?.emptyState?.loadingView?.visibility = View.GONE
    }

    /**
     * UI end of a MediaStore rename: clears Glide's memory cache (its disk cache was cleared on
     * the worker thread), hides the progress and reloads with the spinner on.
     */
    private fun startRefreshing(glide: Glide) {
        glide.clearMemory()
        hideProgress()
        binding?.swipeRefreshLayout?.isRefreshing = true
        GalleryFlags.setLoadingFlag(true)
        loadAlbums()
        if (SharedPrefUtils.getBoolean2("include_video", true)) {
            EventBus.getDefault().post(RefreshEvent(RefreshEvent.VIDEO_LOADED))
        }
    }

    private fun showEditError(editText: TextInputEditText, str: String) {
        editText.error = str
        YoYo.with(Techniques.Shake).duration(700L).playOn(editText)
    }

    /**
     * Builds MediaStore URIs for a move on Android 11+ and asks the user to grant write access.
     * The request code picks the follow-up: REQUEST_MOVE_IMAGE updates relative paths,
     * REQUEST_COPY_DELETE_IMAGE copies and then deletes. Example: an internal-storage album moved
     * into an SD card folder takes the copy-then-delete request.
     */
    internal fun requestMediaWriteAccess(pendingFilePath: String?, imageBucket: ImageBucket) {
        destFolderPath = pendingFilePath

        // Copied, so the follow-up keeps the list it had when the URIs were built.
        buckets = imageBucket.bucketList.clone() as ArrayList<ImageItem>

        try {
            pendingUris.clear()
            // The first item decides where the whole album lives; an empty album throws here and
            // the outer catch logs it.
            val isItemOnSdCard = StorageFileUtils.isSdCardFile(buckets!![0].imagePath)
            val isTargetOnSdCard = StorageFileUtils.isSdCardFile(pendingFilePath)
            for (i in buckets!!.indices) {
                try {
                    var uri = mediaCollection(buckets!![i], null)
                    // The album's own volume is used only when both ends are on the SD card;
                    // otherwise the external collection is used.
                    if (isItemOnSdCard && isTargetOnSdCard) {
                        uri = mediaCollection(buckets!![i], imageBucket.volume)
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
            // No URI could be built, so no request is raised.
            if (pendingUris.isEmpty()) {
                return
            }
            // True when source and target are on the same storage, the existing-file policy is 0
            // and storage is scoped; a mixed pair or another policy takes the copy-then-delete
            // request below.
            if (((!isItemOnSdCard && !isTargetOnSdCard) || (isItemOnSdCard && isTargetOnSdCard))
                && SharedPrefUtils.getInt2("already_exits_deal_with", 0) == 0 && App.isScopedStorage()
            ) {
                try {
                    val editPendingIntent =
                        MediaStore.createWriteRequest(requireActivity().contentResolver, pendingUris)
                    startIntentSenderForResult(
                        editPendingIntent.intentSender,
                        RequestCodes.REQUEST_MOVE_IMAGE, null, 0, 0, 0, null
                    )
                } catch (e: Exception) {
                    Logger.error(e.toString())
                }
                return
            }
            // Copy-then-delete request: its result runs copyFavoritesToFolder, which applies the
            // existing-file policy while copying.
            try {
                val editPendingIntent =
                    MediaStore.createWriteRequest(requireActivity().contentResolver, pendingUris)
                startIntentSenderForResult(
                    editPendingIntent.intentSender,
                    RequestCodes.REQUEST_COPY_DELETE_IMAGE, null, 0, 0, 0, null
                )
            } catch (e: Exception) {
                Logger.error(e.toString())
            }
        } catch (e: Exception) {
            Logger.error(e.toString())
        }
    }

    /**
     * Points the dialog's positive button at validateAndRename, so the rename runs only after the
     * name checks; if the dialog or button is null, nothing is bound.
     */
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
        // Checks run in order: empty, illegal characters, same name ignoring case ("Trip" to
        // "TRIP" is refused), then a leading dot (".hidden" is refused).
        val newName = inputEditText.text.toString()
        if (newName.length == 0) {
            val message = albumListFragment.getString(StringIds.folder_name_empty)
            albumListFragment.showRenameError(inputEditText, message)
            return
        }
        if (ThrottleUtils.hasIllegalFileChars(newName)) {
            val message = albumListFragment.getString(StringIds.folder_name_invalid)
            albumListFragment.showRenameError(inputEditText, message)
            return
        }
        // Only a name that passes every check reaches renameBucket and dismisses the dialog; each
        // failure returns with the dialog still open.
        if (imageBucket.bucketName != null) {
            // Names differing only in case count as the same folder
            val locale = Locale.ROOT
            val newNameLower = newName.lowercase(locale)
            val bucketNameLower = imageBucket.bucketName.lowercase(locale)
            if (newNameLower == bucketNameLower) {
                val message = albumListFragment.getString(StringIds.folder_name_same)
                albumListFragment.showRenameError(inputEditText, message)
                return
            }
        }
        if (newName.startsWith(".")) {
            val message = albumListFragment.getString(StringIds.folder_name_dot)
            albumListFragment.showRenameError(inputEditText, message)
            return
        }
        albumListFragment.renameBucket(imageBucket, newName, useDocumentTree)
        dialogView.dismiss()
    }

    /**
     * UI-thread result of the pre-Android 11 delete: with at least one file gone it posts ALL when
     * videos are included, reloads, and shows the bin or delete toast.
     */
    private fun notifyCopyResult(
        copyResult: CopyResult,
        albumListFragment: AlbumListFragment
    ) {
        if (copyResult.count <= 0) {
            return
        }
        try {
            if (albumListFragment.activity == null || albumListFragment.requireActivity().isFinishing) {
                return
            }
            if (SharedPrefUtils.getBoolean2("include_video", true)) {
                EventBus.getDefault().post(RefreshEvent(RefreshEvent.ALL))
            }
            GalleryFlags.setLoadingFlag(true)
            albumListFragment.checkStoragePermission()
            if (SharedPrefUtils.getBoolean2("recycler_bin", true)) {
                EventBus.getDefault().post(TrashChangedEvent())
                ToastUtils.showShort(albumListFragment.getString(StringIds.bin_toast))
            } else {
                ToastUtils.showShort(StringIds.deleted_toast)
            }
        } catch (e: Exception) {
            Logger.error(e.toString())
        }
    }

    /**
     * Background half of an Android 11+ rename after REQUEST_RENAME_IMAGE is granted.
     * RELATIVE_PATH is set to destinationPath for each pending URI, then records keyed by the old
     * folder move to the new one. Example: first item "/storage/emulated/0/Movies/Trip/a.mp4"
     * gives oldFolderPath "/storage/emulated/0/Movies/Trip" and, for newFolderName "Holiday",
     * newFolderPath "/storage/emulated/0/Movies/Holiday".
     */
    private fun updateMediaPaths(albumListFragment: AlbumListFragment) {
        try {
            val contentValues = ContentValues()
            contentValues.put(
                MediaStore.MediaColumns.RELATIVE_PATH,
                albumListFragment.destinationPath
            )
            for (uri in albumListFragment.pendingUris) {
                albumListFragment.requireActivity().contentResolver.update(
                    uri, contentValues, null
                )
            }
            // Both folder paths are derived from the first item of buckets.
            val imageItem = albumListFragment.buckets!![0]
            val oldFolderPath = imageItem.imagePath.substring(
                0,
                imageItem.imagePath.lastIndexOf("/")
            )
            val parentPath = oldFolderPath.substring(0, oldFolderPath.lastIndexOf("/"))
            val newFolderPath = parentPath + "/" + albumListFragment.newFolderName


            // Update excluded and pinned folders
            val excludedFolder = GalleryDatabase.getInstance().getExcludedFolderByPath(oldFolderPath)
            if (excludedFolder != null) {
                excludedFolder.path = newFolderPath
                GalleryDatabase.getInstance().updateExcludedFolder(excludedFolder)
            }
            val pinFolder = GalleryDatabase.getInstance().getPinFolderByPath(oldFolderPath)
            if (pinFolder != null) {
                pinFolder.path = newFolderPath
                GalleryDatabase.getInstance().updatePinFolder(pinFolder)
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
            if (GalleryDatabase.getInstance().containsImageCover(oldFolderPath + albumListFragment.coverSuffix)) {
                val imageCover = GalleryDatabase.getInstance().getImageCoverByPath(oldFolderPath + albumListFragment.coverSuffix)
                imageCover.folderPath = newFolderPath + albumListFragment.coverSuffix
                imageCover.imagePath = newFolderPath + "/" + imageCover.imagePath.substring(
                    imageCover.imagePath.lastIndexOf("/") + 1
                )
                GalleryDatabase.getInstance().updateImageCover(imageCover)
            }

            // Favourites are rewritten as new folder plus item name, since a rename keeps file
            // names.
            for (i in albumListFragment.buckets!!.indices) {
                val item = albumListFragment.buckets!![i]
                val newFilePath = newFolderPath + "/" + item.name
                Logger.debug("newFilePath: " + newFilePath)
                if (GalleryDatabase.getInstance().containsFavorite(item.imagePath)) {
                    val favorite = GalleryDatabase.getInstance().getFavoriteByPath(item.imagePath)
                    favorite.path = newFilePath
                    GalleryDatabase.getInstance().updateFavorite(favorite)
                }
            }
            // Glide expects clearDiskCache off the main thread and clearMemory on it, so the disk
            // cache is cleared here and the memory cache later in startRefreshing.
            val glide = Glide.get(App.getAppContext())
            glide.clearDiskCache()
            val activity: Activity? = albumListFragment.activity
            if (activity != null) {
                activity.runOnUiThread { albumListFragment.startRefreshing(glide) }
            }
        } catch (e: Exception) {
            Logger.error(e.toString())
            val activity: Activity? = albumListFragment.activity
            if (activity != null) {
                // A failure still refreshes the list, after the 2-second spinner.
                activity.runOnUiThread { startDelayedRefresh(albumListFragment) }
            }
        }
    }

    /**
     * Target of the 2-second delayed refreshes: reloads only if the activity is alive.
     */
    private fun finishDelayedRefresh(albumListFragment: AlbumListFragment) {
        if (albumListFragment.activity != null && !albumListFragment.requireActivity().isFinishing) {
            GalleryFlags.setLoadingFlag(true)
            albumListFragment.checkStoragePermission()
        }
    }

    /**
     * Turns the spinner on and reloads 2000 ms later through finishDelayedRefresh.
     */
    private fun startDelayedRefresh(albumListFragment: AlbumListFragment) {
        val binding = albumListFragment.binding
        if (binding != null) {
            val layout: SwipeRefreshLayout? = binding.swipeRefreshLayout
            if (layout != null) {
                layout.isRefreshing = true
            }
        }
        Handler().postDelayed({ finishDelayedRefresh(albumListFragment) }, 2000L)
    }

    /**
     * Creates the folder and its parents when it does not exist; the result is only logged, so
     * callers check exists() afterwards.
     */
    private fun ensureFolderExists(folder: String) {
        val file = File(folder)
        if (!file.exists()) {
            Logger.debug("mkdirs is success: " + file.mkdirs())
        }
    }

    /**
     * Builds and shows the rename dialog around the given view. The positive button gets no
     * listener here; bindRenameButton attaches one later. Returns null without an activity.
     */
    private fun showRenameDialog(view: View): XDialog? {
        val hostActivity: FragmentActivity? = activity
        var dialogView: XDialog? = null
        if (hostActivity != null) {
            dialogView = XDialog.Builder(hostActivity).setTitle(StringIds.rename_folder)
                .setView(view).setPositiveButton(StringIds.ok, null)
                .setNegativeButton(StringIds.cancel, null).create()
        }
        if (dialogView != null) {
            dialogView.show()
        }
        return dialogView
    }

    /**
     * Reloads after a scan could not start, if the activity is alive.
     */
    private fun refreshIfVisible(albumListFragment: AlbumListFragment) {
        if (albumListFragment.activity != null && !albumListFragment.requireActivity().isFinishing) {
            GalleryFlags.setLoadingFlag(true)
            albumListFragment.checkStoragePermission()
        }
    }

    /**
     * Opens LockSetupDialog for a new lock. On success it stores three keys, lock_, hash_ and
     * tape_ followed by the folder path, or the _favorites set for the favourites album, then
     * redraws the row and posts LOCK_CHANGED.
     */
    private fun showLockFolderDialog(isFavorite: Boolean, path: String, position: Int) {
        activity?.let {
            LockSetupDialog(it, "", -1) { hash: String, type: Int, success: Boolean ->
                if (success) {
                    // Any lock type except 2 needs a hash
                    if (2 != type && TextUtils.isEmpty(hash)) {
                        Logger.e("isEmpty(hash)")
                        return@LockSetupDialog
                    }
                    if (isFavorite) {
                        SharedPrefUtils.putBoolean("lock_favorites", true)
                        SharedPrefUtils.putString("hash_favorites", hash)
                        SharedPrefUtils.putInt("tape_favorites", type)
                    } else {
                        SharedPrefUtils.putBoolean("lock_" + path, true)
                        SharedPrefUtils.putString("hash_" + path, hash)
                        SharedPrefUtils.putInt("tape_" + path, type)
                    }
                    albumAdapter?.notifyItemChanged(position)
                    EventBus.getDefault().post(RefreshEvent(RefreshEvent.LOCK_CHANGED))
                    // Explain folder locking once, after the first lock
                    if (!SharedPrefUtils.getBoolean2("prompt_lock_folder", false)) {
                        SharedPrefUtils.putBoolean("prompt_lock_folder", true)
                        val currentActivity = activity
                        val dialog = currentActivity?.let { host ->
                            XDialog.Builder(host).setTitle(StringIds.lockFolderTitle)
                                .setMessage(StringIds.lockFolderMessage)
                                .setPositiveButton(StringIds.ok, null).create()
                        }
                        dialog?.show()
                    }
                }
            }
        }
    }

    /**
     * Pull-to-refresh reruns the permission check, which reloads when access is granted.
     */
    private fun initSwipeRefresh(view: View) {
        binding?.swipeRefreshLayout?.setOnRefreshListener {
            checkStoragePermission()
        }
        binding?.swipeRefreshLayout?.setColorSchemeColors(AppUtils.getAccentColor())
    }

    /**
     * Spinner on now, reload through finishDelayedRefresh 2000 ms later.
     */
    private fun showRefreshThenLoad(fragment: AlbumListFragment) {
        fragment.binding?.swipeRefreshLayout?.isRefreshing = true
        Handler().postDelayed({ finishDelayedRefresh(fragment) }, 2000L)
    }

    /**
     * Same delay, but the reload goes through refreshAfterPermission.
     */
    private fun showRefreshThenReload(fragment: AlbumListFragment) {
        fragment.binding?.swipeRefreshLayout?.isRefreshing = true
        Handler().postDelayed({ refreshAfterPermission(fragment) }, 2000L)
    }

    private fun removeAlbum(fragment: AlbumListFragment, position: Int) {
        fragment.albumAdapter?.remove(position)
    }

    /**
     * Pinch zoom changes the stored column count for the current orientation and posts
     * ConfigChangedEvent, whose handler applies it; list mode (view_mode_main 1) ignores zoom.
     * Zoom in adds a column while the count is at most 10, so 11 is the largest; zoom out removes
     * one while it is at least 2, so 1 is the smallest. Example: 3 columns in portrait zoomed in
     * store 4 under view_mode_column_count_album.
     */
    private fun setupZoomControls(view: View) {
        zoomListener = object : ZoomRecyclerView.ZoomListener {
            override fun onZoomIn() {
                Logger.trace()
                Logger.trace()
                if (1 != SharedPrefUtils.getInt2("view_mode_main", 2)) {
                    val count = layoutManager?.spanCount
                    var addMode = count!!
                    if (addMode <= 10) {
                        addMode = count + 1
                        when (resources.configuration.orientation) {
                            Configuration.ORIENTATION_PORTRAIT -> SharedPrefUtils.putInt("view_mode_column_count_album", addMode)
                            Configuration.ORIENTATION_LANDSCAPE -> SharedPrefUtils.putInt("view_mode_column_count_album_landscape", addMode)
                        }
                        EventBus.getDefault().post(ConfigChangedEvent())
                    }
                }
            }

            override fun onZoomOut() {
                Logger.trace()
                Logger.trace()
                if (1 != SharedPrefUtils.getInt2("view_mode_main", 2)) {
                    val count = layoutManager?.spanCount
                    var addMode = count!!
                    if (addMode >= 2) {
                        addMode = count - 1
                        when (resources.configuration.orientation) {
                            Configuration.ORIENTATION_PORTRAIT -> SharedPrefUtils.putInt("view_mode_column_count_album", addMode)
                            Configuration.ORIENTATION_LANDSCAPE -> SharedPrefUtils.putInt("view_mode_column_count_album_landscape", addMode)
                        }
                        EventBus.getDefault().post(ConfigChangedEvent())
                    }
                }
            }
        }
        binding?.recyclerView?.setupZoomListener(zoomListener)
    }

    /**
     * Shows the message on the field and shakes it for 700 ms.
     */
    private fun showRenameError(renameEt: EditText, string: String) {
        renameEt.error = string
        YoYo.with(Techniques.Shake).duration(700L).playOn(renameEt)
    }

    /**
     * Details view: name, item count, newest modification time, total size and folder path; time,
     * size and path are left unset for an empty album. Example: items modified at 100 and 250
     * seconds with sizes 1 MB and 2 MB show the time for 250000 ms and 3 MB.
     */
    private fun createAlbumInfoView(item: ImageBucket): View {
        val view = layoutInflater.inflate(LayoutIds.dialogAlbumInfo, null)
        (view.findViewById<View>(ViewIds.albumNameTv) as TextView).text = item.bucketName
        (view.findViewById<View>(ViewIds.albumCountTv) as TextView).text = item.count.toString()
        val dateTv = view.findViewById<View>(ViewIds.albumDateTv) as TextView
        if (item.bucketList.size > 0) {
            val iterator = item.bucketList.iterator()
            var lastModified = 0L
            var totalSize = 0L
            while (iterator.hasNext()) {
                val imageItem = iterator.next()
                if (imageItem.dateModified > lastModified) {
                    lastModified = imageItem.dateModified
                }
                totalSize += imageItem.size
            }
            // dateModified is in seconds
            dateTv.text = AdClickUtils.formatDateTime(lastModified * 1000L)
            (view.findViewById<View>(ViewIds.albumSizeTv) as TextView).text =
                Formatter.formatFileSize(App.getContext(), totalSize)
        }
        val pathTv = view.findViewById<View>(ViewIds.albumPathTv) as TextView
        if (item.bucketList.size > 0 && item.bucketList[0].imagePath != null) {
            pathTv.text = item.bucketList[0].imagePath.substring(
                0,
                item.bucketList[0].imagePath.lastIndexOf("/")
            )
        }
        return view
    }

    private fun refreshAfterPermission(fragment: AlbumListFragment) {
        if (fragment.activity == null || fragment.requireActivity().isFinishing()) {
            return
        }
        GalleryFlags.setLoadingFlag(true)
        fragment.checkStoragePermission()
    }

    /**
     * Opens the system folder picker near the target folder. The first segment of currentFolder
     * names the start folder, e.g. "Movies/Clips/" gives "primary:Movies" on internal storage. For
     * an SD card album the volume id is the first segment after /storage/, e.g.
     * "/storage/1234-ABCD/Movies" gives "1234-ABCD:Movies". The request code tells
     * onActivityResult whether a rename or a copy or move is waiting.
     */
    internal fun openDocumentTree(item: ImageBucket, isRename: Boolean) {
        var children = ""
        try {
            val openTreeIntent = Intent(Intent.ACTION_OPEN_DOCUMENT_TREE)
            var folder = currentFolder
            if (folder.startsWith("/")) {
                folder = currentFolder.substring(1)
            }
            if ("" != folder) {
                children = folder.substring(0, currentFolder.indexOf("/"))
            }
            val uri: Uri
            if (StorageFileUtils.isSdCardFile(item.folderPath)) {
                // The volume id is the first path segment after /storage/
                var volumePath = item.folderPath.replace("/storage/", "")
                if (volumePath.contains("/")) {
                    volumePath = volumePath.substring(0, volumePath.indexOf("/"))
                }
                uri = Uri.parse(
                    "content://com.android.externalstorage.documents/document/" + volumePath + ":" + children
                )
            } else {
                uri = Uri.parse(
                    "content://com.android.externalstorage.documents/document/primary:" + children
                )
            }
            openTreeIntent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, uri)
            startActivityForResult(
                openTreeIntent,
                if (isRename) RequestCodes.REQUEST_SELECT_FOLDER else RequestCodes.REQUEST_OPEN_DOCUMENT_TREE
            )
        } catch (e: Exception) {
            Logger.log(e.toString())
            ToastUtils.showShort(getString(StringIds.openFolderFailed))
        }
    }

    /**
     * Positive-button handler of the new-folder dialog. The folder goes under DCIM on internal
     * storage, or under the SD card's DCIM on Android 11+ when the SD card option is chosen. Below
     * Android 11 the folder is created first, and the operation stops if it does not appear.
     */
    private fun bindConfirmButton(
        item: ImageBucket, editText: TextInputEditText, dialog: XDialog?,
        isMove: Boolean, position: Int, pathsRg: RadioGroup?
    ) {
        dialog?.getButton(DialogInterface.BUTTON_POSITIVE)?.setOnClickListener {
            val name = editText.text.toString()
            if (name.length == 0) {
                showRenameError(editText, getString(StringIds.folderNameEmpty))
                return@setOnClickListener
            }
            dialog?.dismiss()
            val defaultPath = FilePaths.getExternalDcimPath() + name
            val sdkInt = Build.VERSION.SDK_INT
            val folderPath = if (sdkInt >= 30 && !TextUtils.isEmpty(StorageUtils.getSdCardPath()) && pathsRg != null
                && ViewIds.sdCardPathRb == pathsRg.checkedRadioButtonId
            ) FilePaths.getDcimDir() + name else defaultPath
            Logger.d("path: " + folderPath)
            if (sdkInt < 30) {
                ensureFolderExists(folderPath)
                if (!File(folderPath).exists()) {
                    ToastUtils.showShort(StringIds.createFolderFailed)
                    return@setOnClickListener
                }
            }
            // Example: the name "Holiday" gives "DCIM/Holiday/", the relative path a MediaStore
            // move writes.
            currentFolder = Environment.DIRECTORY_DCIM + "/" + name + "/"
            copyWithDocumentTree = false
            // An Android 11+ move needs the write request; a copy, or anything below 11, goes
            // straight to the worker thread.
            if (sdkInt >= 30 && isMove) {
                requestMediaWriteAccess(folderPath, item)
                return@setOnClickListener
            }
            startCopyOrMove(item, folderPath, null, isMove, position, false)
        }
    }

    /**
     * Deletes an album. Below Android 11 files are removed directly on this worker thread, into
     * the recycle bin or permanently, and the row is removed first. From Android 11 the URIs are
     * collected and the user is asked through a MediaStore write request; the rest happens in
     * onActivityResult.
     */
    private fun deleteImages(fragment: AlbumListFragment, imageBucket: ImageBucket, position: Int) {
        fragment.cancelled = false
        val assetTotal = imageBucket.bucketList.size
        val quantity = CopyResult()
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            // When maybeShowDialog takes over, no file is touched and the row stays.
            if (fragment.maybeShowDialog(imageBucket.bucketList[0].imagePath)) return
            val activity: Activity? = fragment.activity
            // The row disappears before the files are processed.
            activity?.runOnUiThread { fragment.removeAlbum(fragment, position) }
        }
        val itemsToDelete = imageBucket.bucketList.clone() as ArrayList<ImageItem>
        // Before Android 11 the files are removed directly, later the user grants a write request
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            val lstFavorite: List<Favorite> = GalleryDatabase.getInstance().getFavorites()
            val favoriteSize = lstFavorite.size
            for (i in itemsToDelete.indices) {
                if (!fragment.cancelled) {
                    try {
                        val imagePath = itemsToDelete[i].imagePath
                        // With the recycle bin on the file is copied into the trash tree,
                        // otherwise it is deleted; the call's result decides whether it counts.
                        val deleted =
                            if (SharedPrefUtils.getBoolean2("recycler_bin", true)) {
                                val targetPath: String = if (imagePath.startsWith("/")) {
                                    StoragePaths.getTrashPath() + imagePath.substring(1)
                                } else {
                                    StoragePaths.getTrashPath() + imagePath
                                }
                                StorageFileUtils.copyFile(imagePath, targetPath, true)
                            } else {
                                StorageFileUtils.deleteFile(imagePath)
                            }
                        Logger.info("delete source file is success: $deleted")
                        if (deleted) {
                            GalleryFlags.setLoadingFlag(true)
                            quantity.count++
                            try {
                                // The MediaStore entry and any favourite of the removed file are
                                // dropped; failures here do not undo the count.
                                MediaFileUtils.deleteFromMediaStore(imagePath)
                                if (favoriteSize > 0 && GalleryDatabase.getInstance().containsFavorite(
                                        imagePath,
                                    )
                                ) {
                                    val favorite = GalleryDatabase.getInstance().getFavoriteByPath(imagePath)
                                    GalleryDatabase.getInstance().deleteFavorite(favorite)
                                }
                            } catch (ex: Exception) {
                                Logger.error(ex.toString())
                            }
                            if (i == itemsToDelete.size - 1 && fragment.cancelled) {
                                val activity = fragment.activity
                                activity?.runOnUiThread { fragment.showRefreshThenReload(fragment) }
                            }
                        } else {
                            Logger.debug("delete source file$imagePath is failed！")
                            // A file that failed to delete because it is already gone still loses
                            // its MediaStore entry and is counted.
                            if (!File(imagePath).exists()) {
                                Logger.error("source file not found!")
                                try {
                                    MediaFileUtils.deleteFromMediaStore(imagePath)
                                } catch (ex: Exception) {
                                    Logger.error(ex.toString())
                                }
                                if (i == itemsToDelete.size - 1 && fragment.cancelled) {
                                    val activity: Activity? = fragment.activity
                                    activity?.runOnUiThread { fragment.showRefreshThenLoad(fragment) }
                                }
                                quantity.count++
                            }
                        }
                    } catch (ex: Exception) {
                        Logger.error(ex.toString())
                    }
                } else {
                    if (i == itemsToDelete.size - 1) {
                        val activity: Activity? = fragment.activity
                        activity?.runOnUiThread { fragment.reloadIfActive() }
                    }
                    break
                }
            }
            // Image caches are cleared so removed thumbnails are not served from cache.
            AppUtils.clearGlideCache(fragment.activity)
            val activity = fragment.activity
            activity?.runOnUiThread { fragment.notifyCopyResult(quantity, fragment) }
        } else {
            // The position and items are kept for onActivityResult, which removes the row and
            // finishes the deletion once the request is granted.
            fragment.clickPosition = position
            fragment.pendingItems = itemsToDelete
            fragment.pendingUris.clear()
            for (i in itemsToDelete.indices) {
                try {
                    // Always the external collection here, without a volume name.
                    val contentUri = ContentUris.withAppendedId(
                        fragment.mediaCollection(itemsToDelete[i], null),
                        itemsToDelete[i].imageId.toLong(),
                    )
                    fragment.pendingUris.add(contentUri)
                } catch (ex: Exception) {
                    Logger.error(ex.toString())
                }
            }
            if (fragment.pendingUris.isNotEmpty()) try {
                val intentSender =
                    MediaStore.createWriteRequest(fragment.requireActivity().contentResolver, fragment.pendingUris)
                fragment.startIntentSenderForResult(
                    intentSender.intentSender,
                    RequestCodes.REQUEST_DELETE_IMAGE,
                    null,
                    0,
                    0,
                    0,
                    null,
                )
            } catch (ex: Exception) {
                Logger.error(ex.toString())
            }
        }
    }


    /**
     * Initialises the Search View
     */
    private fun initSearchView() {
        // Each tab finds its own search view in the host activity by id; the query is reset to
        // empty first.
        val searchView = activity?.findViewById<View?>(searchViewId) as MaterialSearchView?
        searchView?.setQuery("", false)
        queryTextListener = object : MaterialSearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                Logger.info("query: $query")
                return true
            }

            // Empty text restores the full list. Otherwise names are matched case-insensitively as
            // substrings, e.g. "tri" matches "Trip"; buckets without a name are skipped.
            override fun onQueryTextChange(newText: String): Boolean {
                Logger.info("newText: $newText")
                try {
                    if (TextUtils.isEmpty(newText)) {
                        albumBuckets.clear()
                        albumAdapter?.setNewData(allBuckets)
                        return false
                    } else {
                        albumBuckets.clear()
                        for (imageBucket in allBuckets) {
                            val bucketName = imageBucket.bucketName ?: continue
                            if (bucketName.lowercase(Locale.ROOT)
                                    .contains(newText.lowercase(Locale.ROOT), false)
                            ) {
                                albumBuckets.add(imageBucket)
                            }
                        }
                        albumAdapter?.setNewData(albumBuckets)
                    }
                } catch (ignored: Exception) {
                }
                return true
            }
        }
        searchListener = object : MaterialSearchView.SearchViewListener {
            // Pull-to-refresh is turned off while the search view is open.
            override fun onSearchViewShown() {
                Logger.trace()
                binding?.swipeRefreshLayout?.isEnabled = false
                isBusy = true
            }

            override fun onSearchViewClosed() {
                Logger.trace()
                binding?.swipeRefreshLayout?.isEnabled = true
                isBusy = false
                // The full list is restored unless the adapter already shows as many items as
                // allBuckets.
                val data = albumAdapter?.data
                if (data != null && data.size == allBuckets.size) return
                albumAdapter?.setNewData(allBuckets)
            }
        }
        val searchView1 = activity?.findViewById<View?>(searchViewId) as MaterialSearchView?
        searchView1?.setOnQueryTextListener(queryTextListener)
        val searchView2 = activity?.findViewById<View?>(searchViewId) as MaterialSearchView?
        searchView2?.setOnSearchViewListener(searchListener)
    }

    /**
     * A failure to remove the decoration is ignored.
     */
    private fun removeItemDecoration() {
        val itemDecoration = itemDecoration
        if (itemDecoration == null) return
        try {
            binding?.recyclerView?.removeItemDecoration(itemDecoration)
        } catch (ignored: Exception) {
        }
    }

    /**
     * Deletion runs on a plain thread; below Android 11 a processing toast is shown first.
     */
    private fun deleteBucket(item: ImageBucket, position: Int) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) ToastUtils.showShort(R.string.processing)
        Thread { deleteImages(this, item, position) }.start()
    }


    /**
     * Initialises the RecyclerView
     * @param view Layout view
     */
    private fun initRecyclerView(view: View?) {
        // Sets up the grid, adapter and listeners, then starts a load; the fast-scroll listener
        // keeps pull-to-refresh off while the scroller is dragged.
        binding!!.recyclerView.setBubbleVisible(false)
        binding!!.recyclerView.setHasFixedSize(true)
        // view_mode_main 2 means grid with the orientation's column count; any other value is used
        // as the span count itself, so 1 gives a one-column list. Example: portrait with defaults
        // gives 2 columns.
        var viewModel = SharedPrefUtils.getInt2("view_mode_main", 2)
        viewModel = if (2 == viewModel) getSpanCount() else viewModel
        layoutManager = WrapContentGridLayoutManager(activity, viewModel)
        binding!!.recyclerView.layoutManager = layoutManager
        albumAdapter = GalleryAlbumAdapter(allBuckets, isVideo)
        albumAdapter!!.openLoadAnimation()
        binding!!.recyclerView.adapter = albumAdapter
        bindListeners()
        loadAlbums()
        binding!!.recyclerView.setFastScrollListener(object : MyFastScroller.FastScrollListener {
            override fun onFastScrollStart(fastScroller: MyFastScroller) {
                binding?.swipeRefreshLayout?.isEnabled = false
            }

            override fun onFastScrollStop(fastScroller: MyFastScroller) {
                binding?.swipeRefreshLayout?.isEnabled = true
            }
        })
    }

    private fun refreshFragment(fragment: AlbumListFragment) {
        fragment.checkStoragePermission()
    }

    /**
     * Builds and shows the new-folder dialog; bindConfirmButton attaches the positive action
     * later. Returns null without an activity.
     */
    private fun buildDialog(view: View): XDialog? {
        var confirmDialogView: XDialog? = null
        activity?.also {
            confirmDialogView =
                XDialog.Builder(it)
                    .setTitleRes(StringIds.MOVE_TITLE)
                    .setCustomView(view)
                    .setPositiveButtonRes(
                        StringIds.OK, null
                    )
                    .setNegativeButtonRes(StringIds.CANCEL, null)
                    .build()
        }
        confirmDialogView?.show()
        return confirmDialogView
    }

    /**
     * Opens the new-folder dialog when the folder picker is cancelled; the SD card layout is used
     * only on Android 11+ with an SD card present.
     */
    internal fun moveBucket(item: ImageBucket, isMove: Boolean, position: Int) {
        // On Android 11+ with an SD card present, the dialog layout offers a choice of target paths
        val inflate = layoutInflater.inflate(
            if (Build.VERSION.SDK_INT < 30 || TextUtils.isEmpty(StorageUtils.getSdCardPath())
            ) LayoutIds.DIALOG_MOVE
            else LayoutIds.DIALOG_MOVE_R,
            null
        )
        val findViewById = inflate.findViewById<TextInputEditText>(ViewIds.EDIT_PATH)
        val buildDialog = buildDialog(inflate!!)
        // The button listener is bound 200 ms later, after buildDialog has shown the dialog.
        Handler().postDelayed(
            {
                bindConfirmButton(
                    item, findViewById!!, buildDialog, isMove, position,
                    inflate.findViewById<RadioGroup>(ViewIds.PATHS_RG)
                )
            },
            200
        )
        KeyboardUtils.showKeyboard(findViewById)
    }

    /**
     * A tap opens the album, or a lock dialog first when its lock flag is set. A long press and a
     * child-view click both go to onItemClick, which shows the options menu; only the long press
     * passes the view, so only it pulses.
     */
    private fun bindListeners() {
        albumAdapter?.setOnItemClickListener { adapter, _, position ->
            val item = try {
                adapter.getItem(position) as ImageBucket?
            } catch (e: Exception) {
                Logger.e(e.toString())
                return@setOnItemClickListener
            }
            if (item == null) {
                return@setOnItemClickListener
            }
            Logger.d("position: $position  ,item\uff1a$item")
            // Favorites and ordinary folders keep separate lock flags
            if (if (item.bucketName == getString(StringIds.favorites))
                    SharedPrefUtils.getBoolean2("lock_favorites", false)
                else SharedPrefUtils.getBoolean2("lock_" + item.folderPath, false)
            ) {
                // A locked album opens only after the code is accepted in showBucketDialogAlt.
                showBucketDialogAlt(item, item.bucketName == getString(StringIds.favorites), position)
                return@setOnItemClickListener
            }
            openAlbumDetail(item, position)
        }
        albumAdapter?.setOnItemLongClickListener { adapter, view, position ->
            onItemClick(adapter, view, position)
            true
        }
        albumAdapter?.onItemChildClickListener =
            BaseQuickAdapter.OnItemChildClickListener { adapter, _, position ->
                onItemClick(adapter, null, position)
            }
    }

    /**
     * Hides the progress of a rename that failed.
     */
    private fun onLoadingDone() {
        hideProgress()
    }

    /**
     * Hides the progress after a rename threw.
     */
    private fun onRefreshDone() {
        hideProgress()
    }

    // Called for each scanned path; after the last one the image caches are cleared and the albums reloaded
    private fun onFolderScanned(scannedCount: Ref.IntRef, bucket: ImageBucket, path: String, uri: Uri?) {
        Logger.d(path)
        // Example: a bucket of 3 files gets 3 callbacks; the third raises the count to 3 and
        // starts the reload.
        if (++scannedCount.element == bucket.bucketList.size) {
            val glide = Glide.get(App.getInstance())
            glide.clearDiskCache()
            activity?.runOnUiThread {
                glide.clearMemory()
                hideProgress()
                binding?.swipeRefreshLayout?.isRefreshing = true
                reloadAlbums()
                if (SharedPrefUtils.getBoolean2("include_video", true)) {
                    EventBus.getDefault().post(RefreshEvent(RefreshEvent.FOLDERS))
                }
            }
        }
    }

    /**
     * Reloads only while the activity is alive.
     */
    private fun reloadIfActive() {
        if (activity != null && !requireActivity().isFinishing) {
            GalleryFlags.setLoadingFlag(true)
            reloadAlbums()
        }
    }

    /**
     * Loads the tab's buckets on an AsyncTask worker and applies them in onPostExecute on the UI
     * thread, only while the activity is alive. Each bucket's item type follows the layout: 1 for
     * the one-column list, 0 for two columns, 3 otherwise. Pinned folders are copied into
     * ExcludedFolderStore and the list is sorted before it replaces allBuckets.
     */
    private fun loadAlbums() {
        loadTask = object : AsyncTask<Void, Void, List<ImageBucket>>() {
            public override fun doInBackground(vararg params: Void): List<ImageBucket> {
                // The video tab reads video buckets, the photo tab media buckets; both loaders get
                // the host activity.
                return (if (isVideo) VideoBucketManager.getInstance(activity).getVideoBuckets()
                else MediaBucketLoader.getInstance(activity).getBuckets()) as List<ImageBucket>
            }

            public override fun onPostExecute(list: List<ImageBucket>) {
                val activity1 = activity
                if (activity1 != null && !activity1.isFinishing) {
                    hideLoading()
                    dismissProgress()
                    val gridLayoutManager8 =
                        layoutManager
                    // List mode needs both the one-column layout and view_mode_main 1.
                    if (gridLayoutManager8 != null && gridLayoutManager8.spanCount == 1 && SharedPrefUtils.getInt2(
                            "view_mode_main",
                            2
                        ) == 1
                    ) {
                        addItemDecoration()
                        setBucketList(list, 1)
                    } else {
                        val gridLayoutManager9 =
                            layoutManager
                        setBucketList(
                            list,
                            if (gridLayoutManager9 != null && gridLayoutManager9.spanCount == 2) 0 else 3
                        )
                    }
                    val pinFolders =
                        GalleryDatabase.getInstance().getPinFolders()
                    // The pinned path set is rebuilt from the database whenever pins exist.
                    if (pinFolders.size > 0) {
                        ExcludedFolderStore.getPinnedFolderPaths().clear()
                        val it: Iterator<PinFolder> = pinFolders.iterator()
                        while (it.hasNext()) {
                            ExcludedFolderStore.getPinnedFolderPaths().add(it.next().path)
                        }
                        // Sorts the loaded list in place before it is copied into allBuckets.
                        Collections.sort(list, AlbumFragment.ExcludedFirstComparator())
                    }
                    // allBuckets lives in the companion object, so every instance of this fragment
                    // shares it; it is replaced wholesale on each load.
                    allBuckets.clear()
                    allBuckets.addAll(list)
                    try {
                        // An empty adapter takes the list with setNewData; otherwise its state is
                        // reloaded and the whole list redrawn, falling back to setNewData if that
                        // throws.
                        if (albumAdapter != null && albumAdapter?.data != null && albumAdapter?.data?.size == 0) {
                            albumAdapter?.setNewData(
                                allBuckets
                            )
                        } else {
                            albumAdapter?.clearAndReload()
                            try {
                                if (albumAdapter != null) {
                                    albumAdapter?.notifyDataSetChanged()
                                }
                            } catch (unused: Exception) {
                                if (albumAdapter != null) {
                                    albumAdapter?.setNewData(
                                        allBuckets
                                    )
                                }
                            }
                        }
                        // With no albums the empty layout is shown in the empty view's parent.
                        if (binding?.emptyLayout != null && allBuckets.size == 0 && albumAdapter != null) {
                            albumAdapter?.setEmptyView(
                                LayoutIds.EMPTY_ALBUM,
                                binding?.emptyLayout?.parent as ViewGroup
                            )
                        }
                    } catch (e: Exception) {
                        Logger.e(e.toString())
                    }
                    // Stops the spinner that pull-to-refresh or the delayed refreshes turned on.
                    if (binding?.swipeRefreshLayout != null && binding?.swipeRefreshLayout?.isRefreshing == true) {
                        binding?.swipeRefreshLayout?.isRefreshing = false
                    }
                }
            }

            protected override fun onPreExecute() {
                super.onPreExecute()
            }
        }.execute()
    }

    /**
     * Opens ImageCoverActivity for the album with its id, or its whole item list when it has none,
     * plus the folder path; the default folder passes its display name in place of a path.
     */
    private fun openVideoAlbum(item: ImageBucket, position: Int) {
        val intent = Intent(activity, ImageCoverActivity::class.java)
        if (TextUtils.isEmpty(item.bucketId)) {
            intent.putParcelableArrayListExtra(
                "extra_album",
                item.bucketList
            )
        } else {
            intent.putExtra("extra_album_id", item.bucketId)
        }
        intent.putExtra(
            "extra_folder_path",
            if (item.bucketName == getString(StringIds.defaultFolderName)) getString(StringIds.defaultFolderName) else item.folderPath
        )
        intent.putExtra("extra_album_name", item.bucketName)
        intent.putExtra("extra_file_name", activity?.intent?.getStringExtra("extra_file_name"))
        intent.putExtra("extra_video", isVideo)
        intent.putExtra("extra_album_position", position)
        startActivity(intent)
    }

    /**
     * Rename entry point. A storage root such as "/storage/emulated/0" is refused; if the volume
     * list is null, only the external storage directory is checked. The name field starts with the
     * current name and the cursor at its end.
     */
    private fun showRenameDialog(item: ImageBucket, isUseDocumentTree: Boolean) {
        var storageRootFolders = StorageUtils.getVolumePaths()
        if (storageRootFolders == null) {
            storageRootFolders =
                arrayOf(Environment.getExternalStorageDirectory().toString())
        }
        // A storage root itself cannot be renamed
        for (rootFolder in storageRootFolders) {
            if (rootFolder != null && rootFolder == item.folderPath) {
                ToastUtils.showShort(getString(StringIds.storageRootFolderMessage))
                return
            }
        }

        val inflater = layoutInflater
        val albumLayout: View = inflater.inflate(LayoutIds.renameAlbumLayout, null)
        val albumNameInput: TextInputEditText = albumLayout.findViewById(ViewIds.albumNameInput)!!
        albumNameInput.setText(item.bucketName)
        albumNameInput.setSelection(albumNameInput.text!!.length)
        val dialogView = showRenameDialog(albumLayout)

        // The rename button is bound 200 ms after the dialog is shown.
        Handler().postDelayed({
            bindRenameButton(item, albumNameInput, dialogView, isUseDocumentTree)
        }, 200)

        // On API 31+ the manage-media prompt may appear over the rename dialog.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            showFirstDeleteDialog()
        }
    }

    /**
     * Prepares folder access for the given bucket.
     */
    private fun prepareFolderAccess(item: ImageBucket) {
        // Decides how a rename may proceed. On Android 11+, albums under DCIM or Pictures rename
        // through a MediaStore write request; other albums need a persisted tree permission, and
        // without it a dialog leads to the tree picker. The root and Download folders are refused.
        // Below Android 11 the rename works on files directly.
        val relativeFolderPath: String?
        var hasPermission = false
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            relativeFolderPath = item.relativeFolderPath
            // A bucket without a relative path cannot be renamed on Android 11+.
            if (relativeFolderPath == null) return
            if (!(relativeFolderPath.startsWith(Environment.DIRECTORY_DCIM) ||
                        item.relativeFolderPath.startsWith(Environment.DIRECTORY_PICTURES))) {
                if (item.relativeFolderPath == "/" ||
                    item.relativeFolderPath == "${Environment.DIRECTORY_DOWNLOADS}/") {
                    ToastUtils.showShort(getString(StringIds.folderNotSupported))
                    return
                }
                try {
                    hasPermission = StorageFileUtils.hasPersistedUriPermission(item.folderPath)
                } catch (e: Exception) {
                    Logger.error(e.toString())
                    ToastUtils.showShort(getString(StringIds.folderNotSupported))
                    return
                }
                if (!hasPermission) {
                    pendingBucket = item
                    // Stored so openDocumentTree can start the picker at this folder.
                    currentFolder = item.relativeFolderPath
                    val fragment = this
                    activity?.let {
                        XDialog.Builder(it)
                            .setTitle(getString(StringIds.folderAccessTitle))
                            .setMessage(getString(StringIds.folderAccessMessage))
                            .setPositiveButtonRes(StringIds.confirmButton) { dialog, which ->
                                onRenameDialogClick(fragment, item, dialog, which)
                            }
                            .setNeutralButtonRes(StringIds.cancelButton, null)
                            .create()
                    }?.show()
                    return
                }
            }
        }
        showRenameDialog(item, hasPermission)
    }

    /**
     * Renames a bucket (folder).
     */
    private fun renameBucket(item: ImageBucket, newName: String, isUseDocumentTree: Boolean) {
        // Android 11+ without a document tree: build URIs and a destination path, then wait for
        // REQUEST_RENAME_IMAGE. Otherwise the folder is renamed on a worker thread by
        // renameAlbumFolder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (!isUseDocumentTree) {
                newFolderName = newName
                buckets = ArrayList(item.bucketList)
                pendingUris.clear()
                // As in requestMediaWriteAccess, the first item decides which storage the album is
                // on.
                val isSdCard = StorageFileUtils.isSdCardFile(buckets[0].imagePath)
                try {
                    // Example: folderPath "/storage/emulated/0/Movies/Trip" and relativeFolderPath
                    // "Movies/Trip/" give oldFolderName "Trip", oldFolderPath "Movies/" and, for
                    // "Holiday", destinationPath "Movies/Holiday/".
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
                            mediaCollection(buckets[index], item.volume)
                        } else {
                            mediaCollection(buckets[index], null)
                        }
                        val uri = ContentUris.withAppendedId(collection, buckets[index].imageId.toLong())
                        pendingUris.add(uri)
                    } catch (e: Exception) {
                        Logger.error(e.toString())
                    }
                }

                // The system write request is raised only when at least one URI was built. Its
                // result arrives under renameRequestCode, and the rename state is kept in fields
                // until then.
                if (pendingUris.isNotEmpty()) {
                    try {
                        val pi = MediaStore.createWriteRequest(requireActivity().contentResolver, pendingUris)
                        startIntentSenderForResult(pi.intentSender, RequestCodes.REQUEST_RENAME_IMAGE, null, 0, 0, 0, null)
                    } catch (e: Exception) {
                        Logger.error(e.toString())
                    }
                }
                return
            }
        }
        showProgress(getString(StringIds.copyingMessage))
        val fragment = this
        Thread { renameAlbumFolder(fragment, item, newName, isUseDocumentTree) }.start()
    }

    /**
     * Starts copy or move operation.
     */
    internal fun startCopyOrMove(item: ImageBucket, folderPath: String, bucketId: String?, isMove: Boolean, position: Int, isUseDocumentTree: Boolean) {
        // Shows a toast and runs copyFiles on a plain thread.
        ToastUtils.showShort(StringIds.copyingMessage)
        val fragment = this
        Thread { copyFiles(fragment, item, isMove, folderPath, isUseDocumentTree) }.start()
    }

    /**
     * Handles item click events.
     */

    private fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View?, position: Int) {

        // сначала получаем сами ImageBucket
        val item = try {
            // Long-press and child-click handler: a locked album asks for its code first
            // (showBucketDialog), an unlocked one shows the option menu at once.
            adapter.getItem(position) as ImageBucket?
        } catch (e: Exception) {
            Logger.error(e.toString())
            return
        } ?: return

        Logger.debug("position: $position  ,item：$item")
        // Child clicks pass no view; the pulse animation is also skipped in list mode.
        if (view != null) {
            val mode = SharedPrefUtils.getInt2("view_mode_main", 2)
            if (mode != 1) {
                AppUtils.pulseView(view)
            }
        }

        // Check if the album is locked
        val lockedTheme = if (item.bucketName == getString(StringIds.favorites)) {
            SharedPrefUtils.getBoolean2("lock_favorites", false)
        } else {
            SharedPrefUtils.getBoolean2("lock_" + item.folderPath, false)
        }

        if (lockedTheme) {
            showBucketDialog(item, item.bucketName == getString(StringIds.favorites), position)
            return
        }

        showBucketContextMenu(item, position)
    }

    /**
     * Redraws the row only when it is on screen, judged by the first and last visible positions;
     * errors, such as a manager that is not a LinearLayoutManager, are logged.
     */
    private fun refreshItem(position: Int) {
        try {
            val layoutManager2 = binding!!.recyclerView.getLayoutManager() as LinearLayoutManager?
            val firstVisibleItemPosition = layoutManager2!!.findFirstVisibleItemPosition()
            val lastVisibleItemPosition = layoutManager2.findLastVisibleItemPosition()
            if (position - firstVisibleItemPosition >= 0 && position <= lastVisibleItemPosition && albumAdapter != null) {
                albumAdapter!!.notifyItemChanged(position)
            }
        } catch (ignored: Exception) {
            Logger.log(ignored.toString())
        }
    }

    /**
     * Reload gate used by pull-to-refresh, the refresh events and the operation callbacks. API 33+
     * checks the tab's READ_MEDIA permission, older versions READ_EXTERNAL_STORAGE. Without it the
     * spinner stops and nothing loads; with it the albums load and any open search is closed and
     * its results cleared.
     */
    private fun checkStoragePermission() {
        if (Build.VERSION.SDK_INT >= 33) {
            val permission = SoulPermission.getInstance()
                .checkSinglePermission(if (isVideo) "android.permission.READ_MEDIA_VIDEO" else "android.permission.READ_MEDIA_IMAGES")
            if (permission != null && !permission.isGranted()) {
                if (binding!!.swipeRefreshLayout != null && binding!!.swipeRefreshLayout.isRefreshing) {
                    binding!!.swipeRefreshLayout.setRefreshing(false)
                }
                return
            }
            isSelectionMode = true
            loadAlbums()
            if (getActivity() != null && getActivity()!!.findViewById<MaterialSearchView?>(searchViewId)
                    ?.isSearchOpen() == true
            ) {
                getActivity()?.findViewById<MaterialSearchView?>(searchViewId)
                    ?.closeSearch()
                albumBuckets.clear()
            }
        } else {
            val permission = SoulPermission.getInstance()
                .checkSinglePermission("android.permission.READ_EXTERNAL_STORAGE")
            if (permission != null && !permission.isGranted()) {
                if (binding!!.swipeRefreshLayout != null && binding!!.swipeRefreshLayout.isRefreshing) {
                    binding!!.swipeRefreshLayout.setRefreshing(false)
                }
                return
            }
            isSelectionMode = true
            loadAlbums()
            if (getActivity() != null && getActivity()!!.findViewById<MaterialSearchView?>(searchViewId)
                    ?.isSearchOpen() == true
            ) {
                getActivity()?.findViewById<MaterialSearchView?>(searchViewId)
                    ?.closeSearch()
                albumBuckets.clear()
            }
        }
    }

    /**
     * Shown until the user chooses "don't ask again" or grants media management; both conditions
     * are checked first.
     */
    private fun showFirstDeleteDialog() {
        if (!SharedPrefUtils.getBoolean2("first_delete_attempt", true) || MediaStore.canManageMedia(getActivity()!!)) return
        val activity = getActivity()!!
        val fragment = this@AlbumListFragment
        XDialog.Builder(activity)
            .setTitleRes(StringIds.manage_media_title)
            .setMsgRes(StringIds.manage_media_message)
            .setPositiveButtonRes(StringIds.ok,
                { dialog, which -> openManageMediaSettings(fragment, dialog, which) })
            .setNeutralButtonRes(StringIds.not_now, null)
            .setNegativeButtonRes(StringIds.dont_ask_again,
                { dialog, which -> dismissFirstDeleteDialog(dialog, which) })
            .setCancelable(false)
            .show()
    }

    /**
     * Asks for the saved code of a locked album or of the favourites before showing its menu; the
     * hash and type are read from the matching keys.
     */
    private fun showBucketDialog(item: ImageBucket?, isFavorite: Boolean, position: Int) {
        val activity = getActivity()
        if (activity != null) {
            val hashKey = if (isFavorite) "hash_favorites" else "hash_" + item!!.folderPath
            val tapeKey = if (isFavorite) "tape_favorites" else "tape_" + item!!.folderPath
            val savedHash = SharedPrefUtils.getString2(hashKey, "")
            val savedTape: Int = SharedPrefUtils.getInt2(tapeKey, 0)
            // Here a changed tape opens the bucket menu. showBucketDialogAlt opens the album instead.
            val callback: (String, Int, Boolean) -> Unit = { hash: String, tape: Int, tapeChanged: Boolean ->
                onHashResultFromDialog(
                    this,
                    item,
                    position,
                    hash,
                    tape,
                    tapeChanged
                )
            }
            HashDialog(activity, savedHash, savedTape, callback)
        }
    }


    // Appends "-1" until no file with that name exists in the folder
    private fun resolveUniqueName(oldFileName: String?, suffix: String, folderPath: String) {
        // Example: folder "/x/Trip", name "/a", suffix ".jpg": if "/x/Trip/a.jpg" exists it tries
        // "/a-1", then "/a-1-1", so currentFileName ends as e.g. "/a-1.jpg". Each taken name adds
        // one recursion level.
        val checkPath = folderPath + oldFileName + suffix
        if (File(checkPath).exists()) {
            val newName = oldFileName + "-1"
            resolveUniqueName(newName, suffix, folderPath)
        } else {
            currentFileName = oldFileName + suffix
        }
    }

    /**
     * True when the folder already holds a file of that name and suffix; used by the skip policy.
     */
    private fun fileExists(oldFileName: String?, suffix: String, folderPath: String): Boolean {
        val checkPath = folderPath + oldFileName + suffix
        return if (File(checkPath).exists()) {
            true
        } else false
    }

    /**
     * Delete entry point from the menus. On API 31+ without media management, a three-button
     * prompt appears until "don't ask again" is chosen; every button leads to deletion, the OK
     * button after the settings screen returns. Below API 31 the confirmation default depends on
     * the version: API 29 asks, API 30 deletes directly unless delete_confirm is set.
     */
    private fun deleteBucketByVersion(item: ImageBucket, position: Int) {
        if (Build.VERSION.SDK_INT >= 31) {
            if (!SharedPrefUtils.getBoolean2("first_delete_attempt", true) || MediaStore.canManageMedia(
                    getActivity()!!
                )
            ) {
                deleteBucket(item, position)
                return
            }
            val activity = getActivity()!!
            val fragment = this@AlbumListFragment
            XDialog.Builder(activity)
                .setTitleRes(StringIds.manage_media_title)
                .setMsgRes(StringIds.manage_media_message)
                .setPositiveButtonRes(StringIds.ok,
                    { dialog, which -> requestManageAndDelete(fragment, item, position, dialog, which) })
                .setNeutralButtonRes(StringIds.not_now,
                    { dialog, which -> deleteBucketOnClick(fragment, item, position, dialog, which) })
                .setNegativeButtonRes(StringIds.dont_ask_again,
                    { dialog, which -> confirmDeleteBucket(fragment, item, position, dialog, which) })
                .setCancelable(false)
                .show()
            return
        }
        // Confirmation is on by default below Android 11
        if (SharedPrefUtils.getBoolean2(
                "delete_confirm",
                Build.VERSION.SDK_INT < 30
            )
        ) {
            var dialog: BasePopupView? = null
            if (getActivity() != null) {
                val fragment = this@AlbumListFragment
                dialog = XDialog.Builder(getActivity()!!)
                    .setTitleRes(StringIds.delete)
                    .setMessage(if (SharedPrefUtils.getBoolean2("recycler_bin", true)) getString(StringIds.move_to_recycle_bin_message) else getString(
                        StringIds.delete_permanently_message
                    ))
                    .setPositiveButtonRes(StringIds.ok,
                        { dialog2, which -> deleteBucketIfNotEmpty(item, fragment, position, dialog2, which) })
                    .setNeutralButtonRes(StringIds.cancel, null)
                    .create()
            }
            if (dialog != null) {
                dialog.show()
            }
        } else {
            // Without confirmation an album with no items is left alone; any other is deleted at
            // once.
            if (item!!.bucketList!!.size == 0) return
            deleteBucket(item, position)
        }
    }

    /**
     * Tap-path twin of showBucketDialog: a correct code opens the album instead of its menu.
     */
    private fun showBucketDialogAlt(item: ImageBucket?, isFavorite: Boolean, position: Int) {
        val activity = getActivity()
        if (activity != null) {
            val hashKey = if (isFavorite) "hash_favorites" else "hash_" + item!!.folderPath
            val tapeKey = if (isFavorite) "tape_favorites" else "tape_" + item!!.folderPath
            val savedHash = SharedPrefUtils.getString2(hashKey, "")
            val savedTape: Int = SharedPrefUtils.getInt2(tapeKey, 0)
            val callback: (String, Int, Boolean) -> Unit = { hash: String, tape: Int, tapeChanged: Boolean ->
                onHashResultAlt(
                    this,
                    item,
                    position,
                    hash,
                    tape,
                    tapeChanged
                )
            }
            HashDialog(activity, savedHash, savedTape, callback)
        }
    }


    /**
     * Sets the same item type on every bucket in the list.
     */
    private fun setBucketList(imageBuckets: List<ImageBucket>, type: Int) {
        for (imageBucket in imageBuckets) {
            imageBucket.setItemType(type)
        }
    }

    /**
     * Unlock path from the locked menus: HashDialog checks the saved code, and handleHashResult
     * clears the lock when it is verified.
     */
    private fun onHashFavoriteChanged(item: ImageBucket, isFavorite: Boolean, position: Int) {
        val activity = activity
        if (activity != null) {
            val hash = SharedPrefUtils.getString2(if (isFavorite) "hash_favorites" else "hash_" + item.folderPath, "")
            val tape = SharedPrefUtils.getInt2(if (isFavorite) "tape_favorites" else "tape_" + item.folderPath, 0)
            val callback = { enteredHash: String, enteredTape: Int, verified: Boolean ->
                handleHashResult(isFavorite, item, this, position, enteredHash, enteredTape, verified)
            }
            HashDialog(activity, hash, tape, callback)
        }
    }

    /**
     * The first lock shows an explanation whose positive button continues to the lock setup; once
     * prompt_lock_folder is set, the setup opens directly.
     */
    private fun promptLockFolder(path: String, position: Int, isFavorite: Boolean) {
        if (!SharedPrefUtils.getBoolean2("prompt_lock_folder", false)) {
            val activity = activity
            var dialog: XDialog? = null
            if (activity != null) {
                dialog = XDialog.Builder(activity).setTitle(StringIds.LOCK_PROMPT_TITLE)
                    .setMsgRes(StringIds.LOCK_PROMPT)
                    .setPositiveButton(StringIds.LOCK_PROMPT_POSITIVE) { _, _ ->
                        showLockFolderDialog(isFavorite, path, position)
                    }
                    .setNegativeButton(StringIds.LOCK_PROMPT_NEGATIVE, null).create()
            }
            dialog?.show()
            return
        }
        showLockFolderDialog(isFavorite, path, position)
    }

    /**
     * The decoration is created once and added for list mode; a failure to add it is ignored.
     */
    private fun addItemDecoration() {
        if (itemDecoration == null) {
            itemDecoration = AlbumItemDecoration(activity, 1)
        }
        try {
            binding?.recyclerView?.addItemDecoration(itemDecoration!!)
        } catch (e: Exception) {
            // the decoration is optional, failures are ignored
        }
    }

    // Option-menu click handlers: each routes the chosen menu index to the matching album action.
    private fun handleMenuClick(
        fragment: AlbumListFragment,
        bucket: ImageBucket,
        position: Int,
        dialog: XMenuDialog,
        view: View,
        index: Int,
        text: CharSequence
    ) {
        // Locked ordinary album: same indices as showBucketMenu, but 7 unlocks through
        // onHashFavoriteChanged, and the exclude and pin steps post FOLDER_LIST, EXCLUDED_FOLDER
        // and PIN_FOLDER.
        Logger.debug("position: $index")
        when (index) {
            0 -> fragment.openVideoAlbum(bucket, position)
            1 -> fragment.prepareFolderAccess(bucket)
            2 -> fragment.moveAlbum(bucket, false, position)
            3 -> fragment.moveAlbum(bucket, true, position)
            4 -> {
                val path = File(bucket.bucketList[0].imagePath).parent
                if (!TextUtils.isEmpty(path) && !GalleryDatabase.getInstance()
                        .containsExcludedFolder(path)
                ) {
                    var isHasSubFolders = false
                    if (!TextUtils.isEmpty(path)) {
                        val files = File(path).listFiles()
                        if (files != null) {
                            val fileIterator = files.iterator()

                            while (fileIterator.hasNext()) {
                                val file = fileIterator.next() as File
                                if (file.isDirectory) {
                                    isHasSubFolders = true
                                    Logger.info("isHasSubFolders: $isHasSubFolders")
                                    break
                                }
                            }
                        }
                    }
                    if (isHasSubFolders) {
                        fragment.showDeleteDialog(path, position)
                    } else {
                        val item = ExcludedFolder()
                        item.path = path
                        GalleryDatabase.getInstance().saveExcludedFolder(item)
                        if (!SharedPrefUtils.getBoolean2("show_excluded_folders", false)) {
                            fragment.albumAdapter?.remove(position)
                            EventBus.getDefault().post(RefreshEvent(RefreshEvent.FOLDER_LIST))
                        } else {
                            fragment.albumAdapter?.reloadPinFolders()
                            fragment.refreshItem(position)
                            EventBus.getDefault().post(RefreshEvent(RefreshEvent.EXCLUDED_FOLDER))
                        }
                    }
                }
            }
            5 -> fragment.showCustomDialog(bucket)
            6 -> {
                // Pin folder - get path from bucket
                val path = File(bucket.bucketList[0].imagePath).parent
                if (TextUtils.isEmpty(path)) {
                    return
                }
                val pinItem = PinFolder()
                pinItem.path = path
                GalleryDatabase.getInstance().savePinFolder(pinItem)
                EventBus.getDefault().post(RefreshEvent(RefreshEvent.PIN_FOLDER))
            }
            7 -> fragment.onHashFavoriteChanged(bucket, false, position)
            8 -> fragment.deleteBucketByVersion(bucket, position)
        }
    }

    /**
     * Locked pinned album: as handleMenuClick, but 6 removes the pin saved under path.
     */
    private fun handleMenuClickWithPath(
        fragment: AlbumListFragment,
        bucket: ImageBucket,
        position: Int,
        path: String,
        dialog: XMenuDialog,
        view: View,
        index: Int,
        text: CharSequence
    ) {
        Logger.debug("position: $index")
        when (index) {
            0 -> fragment.openVideoAlbum(bucket, position)
            1 -> fragment.prepareFolderAccess(bucket)
            2 -> fragment.moveAlbum(bucket, false, position)
            3 -> fragment.moveAlbum(bucket, true, position)
            4 -> {
                val folderPath = File(bucket.bucketList[0].imagePath).parent
                if (!TextUtils.isEmpty(folderPath) && !GalleryDatabase.getInstance()
                        .containsExcludedFolder(folderPath)
                ) {
                    var isHasSubFolders = false
                    if (!TextUtils.isEmpty(folderPath)) {
                        val files = File(folderPath).listFiles()
                        if (files != null) {
                            val fileIterator = files.iterator()

                            while (fileIterator.hasNext()) {
                                val file = fileIterator.next() as File
                                if (file.isDirectory) {
                                    isHasSubFolders = true
                                    Logger.info("isHasSubFolders: $isHasSubFolders")
                                    break
                                }
                            }
                        }
                    }
                    if (isHasSubFolders) {
                        fragment.showDeleteDialog(folderPath, position)
                    } else {
                        val item = ExcludedFolder()
                        item.path = folderPath
                        GalleryDatabase.getInstance().saveExcludedFolder(item)
                        if (!SharedPrefUtils.getBoolean2("show_excluded_folders", false)) {
                            fragment.albumAdapter?.remove(position)
                            EventBus.getDefault().post(RefreshEvent(RefreshEvent.FOLDER_LIST))
                        } else {
                            fragment.albumAdapter?.reloadPinFolders()
                            fragment.refreshItem(position)
                            EventBus.getDefault().post(RefreshEvent(RefreshEvent.EXCLUDED_FOLDER))
                        }
                    }
                }
            }
            5 -> fragment.showCustomDialog(bucket)
            6 -> {
                // Unpin folder - use the path parameter directly
                val pinFolder = GalleryDatabase.getInstance().getPinFolderByPath(path)
                GalleryDatabase.getInstance().deletePinFolder(pinFolder)
                EventBus.getDefault().post(RefreshEvent(RefreshEvent.PIN_FOLDER))
            }
            7 -> fragment.onHashFavoriteChanged(bucket, false, position)
            8 -> fragment.deleteBucketByVersion(bucket, position)
        }
    }

    /**
     * Locked excluded folder that is not pinned: 4 puts it back among the albums, and PIN_FOLDER
     * is posted only when it has subfolders.
     */
    private fun handleSubfolderMenuClick(
        fragment: AlbumListFragment,
        bucket: ImageBucket,
        position: Int,
        path: String,
        dialog: XMenuDialog,
        view: View,
        index: Int,
        text: CharSequence
    ) {
        Logger.debug("position: $index")
        when (index) {
            0 -> fragment.openVideoAlbum(bucket, position)
            1 -> fragment.prepareFolderAccess(bucket)
            2 -> fragment.moveAlbum(bucket, false, position)
            3 -> fragment.moveAlbum(bucket, true, position)
            4 -> {
                // Remove from excluded folders
                val excludedFolder = GalleryDatabase.getInstance().getExcludedFolderByPath(path)
                GalleryDatabase.getInstance().deleteExcludedFolder(excludedFolder)
                var isHasSubFolders = false
                if (!TextUtils.isEmpty(path)) {
                    val files = File(path).listFiles()
                    if (files != null) {
                        val fileIterator = files.iterator()

                        while (fileIterator.hasNext()) {
                            val file = fileIterator.next() as File
                            if (file.isDirectory) {
                                isHasSubFolders = true
                                Logger.info("isHasSubFolders: $isHasSubFolders")
                                break
                            }
                        }
                    }
                }
                fragment.albumAdapter?.reloadPinFolders()
                fragment.refreshItem(position)
                if (isHasSubFolders) {
                    EventBus.getDefault().post(RefreshEvent(RefreshEvent.PIN_FOLDER))
                }
            }
            5 -> fragment.showCustomDialog(bucket)
            6 -> {
                // Pin folder - get path from bucket
                val folderPath = File(bucket.bucketList[0].imagePath).parent
                if (TextUtils.isEmpty(folderPath)) {
                    return
                }
                val pinItem = PinFolder()
                pinItem.path = folderPath
                GalleryDatabase.getInstance().savePinFolder(pinItem)
                EventBus.getDefault().post(RefreshEvent(RefreshEvent.PIN_FOLDER))
            }
            7 -> fragment.onHashFavoriteChanged(bucket, false, position)
            8 -> fragment.deleteBucketByVersion(bucket, position)
        }
    }

    /**
     * Locked excluded folder that is also pinned: 4 re-includes it and 6 unpins it.
     */
    private fun handleSubfolderMenuClickAlt(
        fragment: AlbumListFragment,
        bucket: ImageBucket,
        position: Int,
        path: String,
        dialog: XMenuDialog,
        view: View,
        index: Int,
        text: CharSequence
    ) {
        Logger.debug("position: $index")
        when (index) {
            0 -> fragment.openVideoAlbum(bucket, position)
            1 -> fragment.prepareFolderAccess(bucket)
            2 -> fragment.moveAlbum(bucket, false, position)
            3 -> fragment.moveAlbum(bucket, true, position)
            4 -> {
                // Remove from excluded folders
                val excludedFolder = GalleryDatabase.getInstance().getExcludedFolderByPath(path)
                GalleryDatabase.getInstance().deleteExcludedFolder(excludedFolder)
                var isHasSubFolders = false
                if (!TextUtils.isEmpty(path)) {
                    val files = File(path).listFiles()
                    if (files != null) {
                        val fileIterator = files.iterator()

                        while (fileIterator.hasNext()) {
                            val file = fileIterator.next() as File
                            if (file.isDirectory) {
                                isHasSubFolders = true
                                Logger.info("isHasSubFolders: $isHasSubFolders")
                                break
                            }
                        }
                    }
                }
                fragment.albumAdapter?.reloadPinFolders()
                fragment.refreshItem(position)
                if (isHasSubFolders) {
                    EventBus.getDefault().post(RefreshEvent(RefreshEvent.PIN_FOLDER))
                }
            }
            5 -> fragment.showCustomDialog(bucket)
            6 -> {
                // Unpin folder
                val pinFolder = GalleryDatabase.getInstance().getPinFolderByPath(path)
                GalleryDatabase.getInstance().deletePinFolder(pinFolder)
                EventBus.getDefault().post(RefreshEvent(RefreshEvent.PIN_FOLDER))
            }
            7 -> fragment.onHashFavoriteChanged(bucket, false, position)
            8 -> fragment.deleteBucketByVersion(bucket, position)
        }
    }

    /**
     * Locked favourites album: 0 copies, 1 shows details, 2 unlocks and 3 deletes.
     */
    private fun handleIndexMenuClick(
        fragment: AlbumListFragment,
        bucket: ImageBucket,
        position: Int,
        dialog: XMenuDialog,
        view: View,
        index: Int,
        text: CharSequence
    ) {
        Logger.debug("position: $index")
        when (index) {
            0 -> fragment.moveAlbum(bucket, false, position)
            1 -> fragment.showCustomDialog(bucket)
            2 -> fragment.onHashFavoriteChanged(bucket, true, position)
            3 -> fragment.deleteBucketByVersion(bucket, position)
        }
    }

    // Shows the album's options menu; the entries depend on its lock, exclude and pin state.
    private fun showBucketContextMenu(item: ImageBucket, position: Int) {
        // Picks one of ten menus from three facts: the lock flag, keyed here by the first item's
        // parent folder or the favourites key; whether excluded folders are shown and this one is
        // excluded; and whether it is pinned. Locked menus offer unlock where unlocked ones offer
        // lock. An empty item list throws on bucketList[0] and the catch only logs it, so no menu
        // appears.
        try {
            if (item.bucketList != null) {
                val parent: String? = File(item.bucketList[0].imagePath).parent
                val z = if (item.bucketName == getString(StringIds.favorites)) {
                    SharedPrefUtils.getBoolean2("lock_favorites", false)
                } else {
                    SharedPrefUtils.getBoolean2("lock_$parent", false)
                }
                var j: XMenuDialog? = null
                if (z) {
                    if (item.bucketName == getString(StringIds.favorites)) {
                        getActivity()?.let { activity -> j = XMenuDialog.Builder(activity).setCancelText("").setItems(*arrayOf(getString(StringIds.menuShare), getString(StringIds.menuDetails), getString(StringIds.menuUnlock), getString(StringIds.menuDelete))).setSelection(1001) { kb: XMenuDialog, view: View, i: Int, sequence: CharSequence ->
                                this.handleIndexMenuClick(this, item, position, kb, view, i, sequence)
                            }.create() }
                        j?.let { it.show() }
                    } else if (SharedPrefUtils.getBoolean2("show_excluded_folders", false) && !TextUtils.isEmpty(parent) && GalleryDatabase.getInstance().containsExcludedFolder(parent!!)) {
                        if (GalleryDatabase.getInstance().containsPinFolder(parent)) {
                            getActivity()?.let { activity -> j = XMenuDialog.Builder(activity).setCancelText("").setItems(*arrayOf(getString(StringIds.menuCopy), getString(StringIds.menuRename), getString(StringIds.menuShare), getString(StringIds.menuHide), getString(StringIds.menuInclude), getString(StringIds.menuDetails), getString(StringIds.menuUnpin), getString(StringIds.menuUnlock), getString(StringIds.menuDelete))).setSelection(1001) { kb: XMenuDialog, view: View, i: Int, sequence: CharSequence ->
                                this.handleSubfolderMenuClickAlt(this, item, position, parent, kb, view, i, sequence)
                            }.create() }
                            j?.let { it.show() }
                        } else {
                            getActivity()?.let { activity -> j = XMenuDialog.Builder(activity).setCancelText("").setItems(*arrayOf(getString(StringIds.menuCopy), getString(StringIds.menuRename), getString(StringIds.menuShare), getString(StringIds.menuHide), getString(StringIds.menuInclude), getString(StringIds.menuDetails), getString(StringIds.menuPin), getString(StringIds.menuUnlock), getString(StringIds.menuDelete))).setSelection(1001) { kb: XMenuDialog, view: View, i: Int, sequence: CharSequence ->
                                this.handleSubfolderMenuClick(this, item, position, parent, kb, view, i, sequence)
                            }.create() }
                            j?.let { it.show() }
                        }
                    } else if (GalleryDatabase.getInstance().containsPinFolder(parent!!)) {
                        getActivity()?.let { activity -> j = XMenuDialog.Builder(activity).setCancelText("").setItems(*arrayOf(getString(StringIds.menuCopy), getString(StringIds.menuRename), getString(StringIds.menuShare), getString(StringIds.menuHide), getString(StringIds.menuExclude), getString(StringIds.menuDetails), getString(StringIds.menuUnpin), getString(StringIds.menuUnlock), getString(StringIds.menuDelete))).setSelection(1001) { kb: XMenuDialog, view: View, i: Int, sequence: CharSequence ->
                            this.handleMenuClickWithPath(this, item, position, parent, kb, view, i, sequence)
                        }.create() }
                        j?.let { it.show() }
                    } else {
                        getActivity()?.let { activity -> j = XMenuDialog.Builder(activity).setCancelText("").setItems(*arrayOf(getString(StringIds.menuCopy), getString(StringIds.menuRename), getString(StringIds.menuShare), getString(StringIds.menuHide), getString(StringIds.menuExclude), getString(StringIds.menuDetails), getString(StringIds.menuPin), getString(StringIds.menuUnlock), getString(StringIds.menuDelete))).setSelection(1001) { kb: XMenuDialog, view: View, i: Int, sequence: CharSequence ->
                            this.handleMenuClick(this, item, position, kb, view, i, sequence)
                        }.create() }
                        j?.let { it.show() }
                    }
                } else if (item.bucketName == getString(StringIds.favorites)) {
                    getActivity()?.let { activity -> j = XMenuDialog.Builder(activity).setCancelText("").setItems(*arrayOf(getString(StringIds.menuShare), getString(StringIds.menuDetails), getString(StringIds.menuLock), getString(StringIds.menuDelete))).setSelection(1001) { kb: XMenuDialog, view: View, i: Int, sequence: CharSequence ->
                        showPinnedBucketMenu(this, item, position, kb, view, i, sequence)
                    }.create() }
                    j?.let { it.show() }
                } else if (SharedPrefUtils.getBoolean2("show_excluded_folders", false) && !TextUtils.isEmpty(parent) && GalleryDatabase.getInstance().containsExcludedFolder(parent!!)) {
                    if (GalleryDatabase.getInstance().containsPinFolder(parent)) {
                        getActivity()?.let { activity -> j = XMenuDialog.Builder(activity).setCancelText("").setItems(*arrayOf(getString(StringIds.menuCopy), getString(StringIds.menuRename), getString(StringIds.menuShare), getString(StringIds.menuHide), getString(StringIds.menuInclude), getString(StringIds.menuDetails), getString(StringIds.menuUnpin), getString(StringIds.menuLock), getString(StringIds.menuDelete))).setSelection(1001) { kb: XMenuDialog, view: View, i: Int, sequence: CharSequence ->
                            showBucketMenuForPath(this, item, position, parent, kb, view, i, sequence)
                        }.create() }
                        j?.let { it.show() }
                    } else {
                        getActivity()?.let { activity -> j = XMenuDialog.Builder(activity).setCancelText("").setItems(*arrayOf(getString(StringIds.menuCopy), getString(StringIds.menuRename), getString(StringIds.menuShare), getString(StringIds.menuHide), getString(StringIds.menuInclude), getString(StringIds.menuDetails), getString(StringIds.menuPin), getString(StringIds.menuLock), getString(StringIds.menuDelete))).setSelection(1001) { kb: XMenuDialog, view: View, i: Int, sequence: CharSequence ->
                            showBucketMenuForFolder(this, item, position, parent, kb, view, i, sequence)
                        }.create() }
                        j?.let { it.show() }
                    }
                } else if (GalleryDatabase.getInstance().containsPinFolder(parent!!)) {
                    getActivity()?.let { activity -> j = XMenuDialog.Builder(activity).setCancelText("").setItems(*arrayOf(getString(StringIds.menuCopy), getString(StringIds.menuRename), getString(StringIds.menuShare), getString(StringIds.menuHide), getString(StringIds.menuExclude), getString(StringIds.menuDetails), getString(StringIds.menuUnpin), getString(StringIds.menuLock), getString(StringIds.menuDelete))).setSelection(1001) { kb: XMenuDialog, view: View, i: Int, sequence: CharSequence ->
                        showBucketMenuByPath(this, item, position, parent, kb, view, i, sequence)
                    }.create() }
                    j?.let { it.show() }
                } else {
                    getActivity()?.let { activity -> j = XMenuDialog.Builder(activity).setCancelText("").setItems(*arrayOf(getString(StringIds.menuCopy), getString(StringIds.menuRename), getString(StringIds.menuShare), getString(StringIds.menuHide), getString(StringIds.menuExclude), getString(StringIds.menuDetails), getString(StringIds.menuPin), getString(StringIds.menuLock), getString(StringIds.menuDelete))).setSelection(1001) { kb: XMenuDialog, view: View, i: Int, sequence: CharSequence ->
                        showBucketMenu(this, item, position, kb, view, i, sequence)
                    }.create() }
                    j?.let { it.show() }
                }
            }
        } catch (e: Exception) {
            Logger.e(e.toString())
        }
    }

    /**
     * Details dialog built from createAlbumInfoView.
     */
    private fun showCustomDialog(item: ImageBucket) {
        val view: View = createAlbumInfoView(item)
        getActivity()?.let { activity -> XDialog.Builder(activity).setTitleRes(StringIds.menuDetails).setCustomView(view).setPositiveButton(StringIds.confirmOk, null).build()?.show() }
    }


    // Inflate and bind the generated ViewBinding for this screen.
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): AlbumBinding {
        return AlbumBinding.inflate(inflater, container, false)
    }

    // Set up the screen's views and controls.
    override fun initViews(view: View) {
        // Both checkStoragePermission and initRecyclerView start a load when access is granted;
        // the search view and swipe listener are set up between them.
        setupZoomControls(view)
        checkStoragePermission()
        initSearchView()
        initSwipeRefresh(view)
        initRecyclerView(view)
    }

    /**
     * The delete request code is handled whatever the result code is, so the bucket in
     * pendingBucket2 is deleted at pendingPosition even when the request was not approved. Every
     * other request code below acts only on RESULT_OK.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == manageMediaRequestCode) {
            if (pendingBucket2 != null) {
                deleteBucket(pendingBucket2!!, pendingPosition)
            }
        } else {
            if (resultCode == Activity.RESULT_OK) {
                // The MediaStore rename continues on a worker thread while the progress is shown.
                if (requestCode == RequestCodes.REQUEST_RENAME_IMAGE) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        Logger.info("REQUEST_RENAME_IMAGE")
                        showProgress(getString(R.string.processing))
                        val finalAlbumListFragment =
                            this@AlbumListFragment
                        Thread(Runnable { updateMediaPaths(finalAlbumListFragment) }).start()
                    }
                } else {
                    // A granted move updates relative paths on a worker thread.
                    if (requestCode == RequestCodes.REQUEST_MOVE_IMAGE) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            Logger.info("REQUEST_MOVE_IMAGE")
                            ToastUtils.showShort(R.string.processing)
                            val finalAlbumListFragment =
                                this@AlbumListFragment
                            Thread(Runnable { finalAlbumListFragment.moveImagesByRelativePath() }).start()
                        }
                    } else {
                        // A granted copy-then-delete runs copyFavoritesToFolder on a worker
                        // thread.
                        if (requestCode == RequestCodes.REQUEST_COPY_DELETE_IMAGE) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                Logger.info("REQUEST_COPY_DELETE_IMAGE")
                                ToastUtils.showShort(R.string.processing)
                                startFallbackMove()
                            }
                        } else {
                            if (requestCode == RequestCodes.REQUEST_DELETE_IMAGE) {
                                Logger.info("REQUET_DELETE_IMAGE")
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                    if (this.albumAdapter != null) {
                                        // The row at clickPosition is removed from the adapter
                                        // before the background deletion starts, so the list
                                        // changes without waiting for the files.
                                        this.albumAdapter!!.remove(clickPosition)
                                    }
                                    ToastUtils.showShort(R.string.processing)
                                    val finalAlbumListFragment2 =
                                        this@AlbumListFragment
                                    Thread(Runnable { finalAlbumListFragment2.deleteImages() }).start()
                                }
                            } else {
                                if (requestCode == RequestCodes.REQUEST_OPEN_DOCUMENT_TREE) {
                                    // A folder pick for a copy or move. An empty pick brings back
                                    // the explanation dialog; otherwise read and write access are
                                    // made persistent and, if they now cover the target folder,
                                    // the copy or move resumes through the document tree.
                                    val treeUri = data!!.getData()
                                    if (treeUri == null || treeUri.getPath() == null) {
                                        showRenameDialog(false)
                                        return
                                    }
                                    // Only the read and write grant bits of the returned flags are
                                    // passed on.
                                    val takeFlags = data.flags and (Intent.FLAG_GRANT_READ_URI_PERMISSION or
                                            Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                                    val contentResolver = activity?.contentResolver
                                    contentResolver!!.takePersistableUriPermission(treeUri, takeFlags)
                                    var isPersistent = false
                                    try {
                                        isPersistent =
                                            StorageFileUtils.hasPersistedUriPermission(pendingBucket!!.folderPath)
                                    } catch (e: Exception) {
                                        Logger.error(e.toString())
                                    }
                                    if (isPersistent) {
                                        Logger.debug("grant sd card permissions successfully!")
                                        if (pendingBucket != null) {
                                            // pendingBucket's folder is the target and
                                            // selectedBucket the source album.
                                            startCopyOrMove(
                                                selectedBucket!!,
                                                pendingBucket!!.folderPath,
                                                pendingBucket!!.bucketId,
                                                isEditing, position, true
                                            )
                                        }
                                    } else {
                                        showRenameDialog(false)
                                    }
                                } else {
                                    if (requestCode == RequestCodes.REQUEST_SELECT_FOLDER) {
                                        // A folder pick for a rename: same grant handling, and a
                                        // covered folder reopens the rename dialog with the
                                        // document tree.
                                        val treeUri = data!!.getData()
                                        if (treeUri == null || treeUri.getPath() == null) {
                                            showRenameDialog(true)
                                            return
                                        }
                                        val takeFlags = data.flags and (Intent.FLAG_GRANT_READ_URI_PERMISSION or
                                                Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                                        val contentResolver = activity?.contentResolver
                                        contentResolver!!.takePersistableUriPermission(
                                            treeUri,
                                            takeFlags
                                        )
                                        var isPersistent = false
                                        try {
                                            isPersistent =
                                                StorageFileUtils.hasPersistedUriPermission(pendingBucket!!.folderPath)
                                        } catch (e: Exception) {
                                            Logger.error(e.toString())
                                        }
                                        if (isPersistent) {
                                            Logger.debug("grant sd card permissions successfully!")
                                            if (pendingBucket != null) {
                                                showRenameDialog(pendingBucket!!, true)
                                            }
                                        } else {
                                            showRenameDialog(true)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                if (requestCode != RequestCodes.REQUEST_RENAME_IMAGE &&
                    requestCode != RequestCodes.REQUEST_MOVE_IMAGE &&
                    requestCode != RequestCodes.REQUEST_COPY_DELETE_IMAGE
                ) {
                    // The value is read but not used
                    RequestCodes.REQUEST_DELETE_IMAGE
                }
            }
        }
    }

    /**
     * In grid mode a rotation posts ConfigChangedEvent, so the column count for the new
     * orientation is applied, and it closes an open search.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        if (1 != SharedPrefUtils.getInt2("view_mode_main", 2)) {
            EventBus.getDefault().post(ConfigChangedEvent())
            if (activity?.findViewById<MaterialSearchView?>(searchViewId) != null &&
                requireActivity().findViewById<MaterialSearchView>(searchViewId)!!.isSearchOpen) {
                activity?.findViewById<MaterialSearchView?>(searchViewId)?.closeSearch()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered here and unregistered in onDestroy, so events reach the fragment for its
        // whole life, including while its view is gone.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // A running load is cancelled, and the tab's shared list is emptied after unregistering.
        if (loadTask != null && loadTask!!.status == AsyncTask.Status.RUNNING) {
            loadTask!!.cancel(true)
        }
        EventBus.getDefault().unregister(this)
        allBuckets.clear()
    }

    /**
     * List mode needs both the event and the stored setting at 1: one column, a divider and item
     * type 1. Anything else restores the grid column count and type 0 for two columns or 3
     * otherwise; every row is then redrawn.
     */
    @Subscribe
    fun onEvent(event: ViewModeEvent) {
        if (1 == event.viewMode && 1 == SharedPrefUtils.getInt2(
                "view_mode_main",
                2
            )
        ) {
            if (layoutManager != null) {
                layoutManager!!.setSpanCount(1)
            }
            addItemDecoration()
            this.setBucketList(
                albumAdapter!!.data,
                1
            )
        } else {
            if (layoutManager != null) {
                layoutManager!!.setSpanCount(getSpanCount())
            }
            removeItemDecoration()
            val sortType = if (null != layoutManager
                && 2 == layoutManager!!.spanCount
            ) 0 else 3
            this.setBucketList(
                albumAdapter!!.data,
                sortType
            )
        }

        try {
            if (null != this.albumAdapter) {
                this.albumAdapter!!.notifyItemRangeChanged(0, this.albumAdapter!!.itemCount)
            }
        } catch (e: Exception) {
            try {
                this.albumAdapter?.notifyDataSetChanged()
            } catch (e: Exception) {
                // Ignore
            }
        }
    }

    /**
     * Reloads on resume only until the first successful permission check.
     */
    override fun onResume() {
        super.onResume()

        if (!isSelectionMode) {
            checkStoragePermission()
        }
    }

    /**
     * Applies the stored column count for the orientation: span count, item height and album size
     * in the adapter, no divider, and item type 0 for two columns or 3 otherwise, then redraws
     * every row. Example: landscape with the default gives 4 columns and type 3.
     */
    @Subscribe
    fun onEvent(event: ConfigChangedEvent) {
        val columnCount = getSpanCount()

        // Only call setSpanCount if layoutManager has been initialized
        if (null != layoutManager) {
            layoutManager!!.setSpanCount(columnCount)
        }

        if (null != this.albumAdapter) {
            this.albumAdapter!!.setItemHeight(columnCount)
        }
        if (null != this.albumAdapter) {
            this.albumAdapter!!.updateAlbumSize()
        }

        removeItemDecoration()

        val sortType = if (null != layoutManager &&
            2 == layoutManager!!.spanCount
        ) 0 else 3
        this.setBucketList(
            albumAdapter!!.data,
            sortType
        )

        try {
            if (null != this.albumAdapter) {
                this.albumAdapter!!.notifyItemRangeChanged(0, this.albumAdapter!!.itemCount)
            }
        } catch (e: Exception) {
            try {
                this.albumAdapter?.notifyDataSetChanged()
            } catch (e: Exception) {
                // Ignore
            }
        }
    }

    /**
     * Only resets the adapter's state; nothing is reloaded from storage.
     */
    @Subscribe
    fun onEvent(event: AlbumRefreshEvent) {
        this.albumAdapter?.clearAndReload()
    }

    /**
     * Runs on the main thread: reloads through the permission check and refreshes the adapter's
     * covers, previews, state and pins.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RefreshEvent) {
        // Every refresh type changes what the albums show: deletes, renames, moves, sorts, covers and favourites.
        checkStoragePermission()
        this.albumAdapter?.reloadImageCovers()
        this.albumAdapter?.reloadCachePreviews()
        this.albumAdapter?.clearAndReload()
        this.albumAdapter?.reloadPinFolders()
    }
}
