package unnamed

import gallery.photomanager.picturegalleryapp.imagegallery.utils.SharedPrefUtils

import android.os.AsyncTask
import android.text.TextUtils
import android.view.View
import com.miguelcatalan.materialsearchview.MaterialSearchView
import gallery.photomanager.picturegalleryapp.imagegallery.adapter.GalleryAlbumAdapter
import gallery.photomanager.picturegalleryapp.imagegallery.entity.ExcludedFolder
import gallery.photomanager.picturegalleryapp.imagegallery.entity.ImageBucket
import gallery.photomanager.picturegalleryapp.imagegallery.view.XMenuDialog
import gallery.photomanager.picturegalleryapp.imagegallery.entity.PinFolder
import java.io.File

/**
 * Album list screen. The menu handlers in the companion take the fragment as an explicit argument
 * and dispatch on the tapped menu position.
 */
class AlbumListFragment : BaseBindingFragment<AlbumBinding>() {

    private var albumAdapter: GalleryAlbumAdapter? = null
    private val columnCount: Int
    private var loadTask: AsyncTask<*, *, *>? = null
    private var searchListener: MaterialSearchView.Yyyyyyyyyyyyyyyyyyyyyyyyyy? = null

    companion object {

        /**
         * Returns the buckets from queryAlbumBuckets() unchanged. Other paths use index 0 of a
         * bucket's bucketList, so empty buckets there throw.
         */
        fun getPendingItems(): ArrayList<ImageBucket> {
            return queryAlbumBuckets()
        }

        /**
         * Menu for an unpinned, non-excluded album. The indices map to the same actions as
         * showBucketMenuByPath, except that 6 pins the folder here instead of unpinning it.
         * Position i is the adapter row and is passed on so the row can be removed or refreshed.
         */
        private fun showBucketMenu(albumListFragment: AlbumListFragment, imageBucket: ImageBucket, i: Int, optionMenuDialog: XMenuDialog, view: View, i2: Int, charSequence: CharSequence) {
            Logger.d("position: $i2")
            when (i2) {
                8 -> return albumListFragment.deleteBucketByVersion(imageBucket, i)
                7 -> return albumListFragment.showFolderLockDialog(imageBucket.folderPath, i, false)
                6 -> {
                    // The pinned folder is the parent directory of the first image. This throws if
                    // bucketList is empty and does nothing when the image has no parent.
                    var parent = File(imageBucket.bucketList[0].imagePath).parent
                    if (TextUtils.isEmpty(parent)) {
                        return
                    }
                    var pinFolder = PinFolder()
                    pinFolder.path = parent
                    GalleryDatabase.getInstance().savePinFolder(pinFolder)
                    EventDispatcher.getDefault().post(RefreshEvent(RefreshEvent.ALBUMS_CHANGED))
                    return
                }
                5 -> {
                    return albumListFragment.togglePinnedBucket(imageBucket)
                }
                4 -> {
                    var parent2 = File(imageBucket.bucketList[0].imagePath).parent
                    // Excluding is skipped entirely when the folder is already in the excluded
                    // list, so repeating the action adds no duplicate.
                    if (!TextUtils.isEmpty(parent2) && !GalleryDatabase.getInstance().containsExcludedFolder(parent2)) {
                        // A folder with subfolders is not excluded directly but handed to a dialog
                        if (!TextUtils.isEmpty(parent2)) {
                            // listFiles() returns null for a path that is not a directory or
                            // cannot be read. In that case the folder is treated as having no
                            // subfolders and is excluded directly.
                            val files = File(parent2).listFiles()
                            if (files != null) {
                                for (file in files) {
                                    if (file.isDirectory) {
                                        Logger.i("isHasSubFolders: true")
                                        // The !! holds only because the enclosing check already
                                        // rejected a null or empty parent2.
                                        return albumListFragment.showDeleteDialog(parent2!!, i)
                                    }
                                }
                            }
                        }
                        var excludedFolder = ExcludedFolder()
                        excludedFolder.path = parent2
                        GalleryDatabase.getInstance().saveExcludedFolder(excludedFolder)
                        // The adapter row is removed only when excluded folders are hidden. When
                        // they are shown, the row stays and is redrawn, and a different event is
                        // posted.
                        var z = SharedPrefUtils.getBoolean2("show_excluded_folders", false)
                        if (!z) {
                            albumListFragment.albumAdapter?.remove(i)
                            EventDispatcher.getDefault().post(RefreshEvent(RefreshEvent.FOLDER_EXCLUDED))
                        } else {
                            albumListFragment.albumAdapter?.apply {
                                reloadPinFolders()
                            }
                            albumListFragment.refreshItem(i)
                            EventDispatcher.getDefault().post(RefreshEvent(RefreshEvent.EXCLUDED_FOLDER_SHOWN))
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
         * Menu for a pinned entry, with only four positions: 0 calls moveAlbum with false, 1
         * toggles the pin, 2 opens the lock dialog for "favorites" with the flag set to true, and
         * 3 deletes. Any other position does nothing.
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
                    return albumListFragment.showFolderLockDialog("favorites", i, true)
                }
                return albumListFragment.togglePinnedBucket(imageBucket)
            }
            return albumListFragment.moveAlbum(imageBucket, false, i)
        }

        /**
         * Variant for a folder already pinned under path str. Here position 6 removes the pin
         * stored for str rather than pinning the image's parent.
         */
        private fun showBucketMenuByPath(albumListFragment: AlbumListFragment, imageBucket: ImageBucket, i: Int, str: String, optionMenuDialog: XMenuDialog, view: View, i2: Int, charSequence: CharSequence) {
            Logger.d("position: $i2")
            when (i2) {
                0 -> return albumListFragment.openVideoAlbum(imageBucket, i)
                1 -> return albumListFragment.prepareFolderAccess(imageBucket)
                2 -> return albumListFragment.moveAlbum(imageBucket, false, i)
                3 -> return albumListFragment.moveAlbum(imageBucket, true, i)
                4 -> {
                    // The folder to exclude is derived from the first image, not from str. This
                    // throws if bucketList is empty.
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
                            EventDispatcher.getDefault().post(RefreshEvent(RefreshEvent.FOLDER_EXCLUDED))
                        } else {
                            albumListFragment.albumAdapter?.apply {
                                reloadPinFolders()
                            }
                            albumListFragment.refreshItem(i)
                            EventDispatcher.getDefault().post(RefreshEvent(RefreshEvent.EXCLUDED_FOLDER_SHOWN))
                            return
                        }
                    }
                    return
                }
                5 -> {
                    return albumListFragment.togglePinnedBucket(imageBucket)
                }
                6 -> {
                    var pinFolderByPath = GalleryDatabase.getInstance().getPinFolderByPath(str)
                    GalleryDatabase.getInstance().deletePinFolder(pinFolderByPath)
                    EventDispatcher.getDefault().post(RefreshEvent(RefreshEvent.ALBUMS_CHANGED))
                    return
                }
                7 -> {
                    return albumListFragment.showFolderLockDialog(imageBucket.folderPath, i, false)
                }
                8 -> {
                    return albumListFragment.deleteBucketByVersion(imageBucket, i)
                }
                else -> return
            }
        }


        /**
         * Variant for an entry that is already excluded under path str. Position 4 removes that
         * exclusion, and position 6 pins the first image's parent. There is no else branch, so
         * unknown positions do nothing.
         */
        private fun showBucketMenuForFolder(albumListFragment: AlbumListFragment, imageBucket: ImageBucket, i: Int, str: String, optionMenuDialog: XMenuDialog, view: View, i2: Int, charSequence: CharSequence) {

            Logger.d("position: $i2")
            when (i2) {
                0 -> return albumListFragment.openVideoAlbum(imageBucket, i)
                1 -> return albumListFragment.prepareFolderAccess(imageBucket)
                2 -> return albumListFragment.moveAlbum(imageBucket, false, i)
                3 -> return albumListFragment.moveAlbum(imageBucket, true, i)
                4 -> {
                    // The exclusion is deleted before the subfolder scan. The scan therefore
                    // changes only which refresh follows, never whether the folder is re-included.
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
                    // The row is always refreshed in place. The wider ALBUMS_CHANGED event is
                    // posted only when str contains a subdirectory.
                    albumListFragment.refreshItem(i)
                    if (!isHasSubFolders) return
                    EventDispatcher.getDefault().post(RefreshEvent(RefreshEvent.ALBUMS_CHANGED))
                }
                5 -> {
                   return albumListFragment.togglePinnedBucket(imageBucket)
                }
                6 -> {
                    var parent = File(imageBucket.bucketList[0].imagePath).parent
                    if (TextUtils.isEmpty(parent)) {
                        return
                    }
                    var pinFolder = PinFolder()
                    pinFolder.path = parent
                    GalleryDatabase.getInstance().savePinFolder(pinFolder)
                    EventDispatcher.getDefault().post(RefreshEvent(RefreshEvent.ALBUMS_CHANGED))
                }
                7 -> return albumListFragment.showFolderLockDialog(imageBucket.folderPath, i, false)
                8 -> return albumListFragment.deleteBucketByVersion(imageBucket, i)
            }
        }


        /**
         * Same mapping as showBucketMenuForFolder, except that position 6 removes the pin stored
         * for str instead of creating one.
         */
        private fun showBucketMenuForPath(albumListFragment: AlbumListFragment, imageBucket: ImageBucket, i: Int, str: String, optionMenuDialog: XMenuDialog, view: View, i2: Int, charSequence: CharSequence) {
            Logger.d("position: $i2")
            when (i2) {
                0 -> return albumListFragment.openVideoAlbum(imageBucket, i)
                1 -> return albumListFragment.prepareFolderAccess(imageBucket)
                2 -> return albumListFragment.moveAlbum(imageBucket, false, i)
                3 -> return albumListFragment.moveAlbum(imageBucket, true, i)
                4 -> {
                    // Un-excluding happens first. The subfolder scan below only decides whether
                    // ALBUMS_CHANGED is broadcast after the row refresh.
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
                    EventDispatcher.getDefault().post(RefreshEvent(RefreshEvent.ALBUMS_CHANGED))
                }
                5 -> return albumListFragment.togglePinnedBucket(imageBucket)
                6 -> {
                    var pinFolderByPath = GalleryDatabase.getInstance().getPinFolderByPath(str)
                    GalleryDatabase.getInstance().deletePinFolder(pinFolderByPath)
                    EventDispatcher.getDefault().post(RefreshEvent(RefreshEvent.ALBUMS_CHANGED))
                }
                7 -> return albumListFragment.showFolderLockDialog(imageBucket.folderPath, i, false)
                8 -> return albumListFragment.deleteBucketByVersion(imageBucket, i)
            }
        }

    }

}
