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

class AlbumListFragment : BaseBindingFragment<AlbumBinding>() {
  companion object {
    /**
     * Shared by every instance of this fragment, so a list loaded by one instance is what all the
     * others see.
     */
    private var buckets: ArrayList<ImageBucket> = ArrayList()

    /**
     * Returns the stored list itself, so changes made by a caller show up for every instance.
     */
    fun getBuckets(): ArrayList<ImageBucket> {
      return buckets
    }
  }

  private var albumAdapter: GalleryAlbumAdapter? = null
  private val columnCount = 0
  private var searchListener: MaterialSearchView.Yyyyyyyyyyyyyyyyyyyyyyyyyy? = null
  private var loadTask: AsyncTask<*, *, *>? = null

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
    Logger.logDebug("position: $index")
    // These indices must match the order of entries in the menu that was shown. An index with no
    // branch does nothing.
    when (index) {
      0 -> fragment.deleteBucketByVersion(bucket, position)
      1 -> fragment.prepareFolderAccess(bucket)
      2 -> fragment.moveAlbum(bucket, false, position)
      3 -> fragment.moveAlbum(bucket, true, position)
      4 -> {
        // Needs at least one image in the bucket, or indexing throws. The parent is null when the
        // path has no parent directory, and isEmpty treats that as empty.
        val path = File(bucket.bucketList[0].imagePath).parent
        // Runs only when the folder is not already excluded. Otherwise the choice does nothing.
        if (!TextUtils.isEmpty(path) && !GalleryDatabase.getInstance()
            .containsExcludedFolder(path)
        ) {
          var isHasSubFolders = false
          if (!TextUtils.isEmpty(path)) {
            // listFiles returns null when the path is not a readable directory. That case counts
            // as having no subfolders.
            val files = File(path).listFiles()
            if (files != null) {
              val fileIterator = CollectionUtils.arrayIterator(files)

              // Stops at the first directory found. Plain files never set the flag.
              while (fileIterator.hasNext()) {
                val file = fileIterator.next() as File
                if (file.isDirectory) {
                  isHasSubFolders = true
                  Logger.logInfo("isHasSubFolders: $isHasSubFolders")
                  break
                }
              }
            }
          }
          // A folder with subfolders goes through the dialog rather than being excluded straight
          // away.
          if (isHasSubFolders) {
            fragment.showDeleteDialog(path, position)
          } else {
            val item = ExcludedFolder()
            item.path = path
            GalleryDatabase.getInstance().saveExcludedFolder(item)
            // When excluded folders are hidden, the row is removed and the folder list is
            // refreshed. When they are shown, the row stays, is redrawn, and the excluded list is
            // refreshed.
            if (!SharedPrefUtils.getBoolean2("show_excluded_folders", false)) {
              fragment.albumAdapter?.remove(position)
              EventBus.getInstance().post(RefreshEvent(RefreshEvent.FOLDER_LIST))
            } else {
              fragment.albumAdapter?.sortOrder
              fragment.refreshItem(position)
              EventBus.getInstance().post(RefreshEvent(RefreshEvent.EXCLUDED_FOLDER))
            }
          }
        }
      }
      5 -> fragment.showItemMenu(bucket)
      6 -> {
        // Pin folder - get path from bucket
        val path = File(bucket.bucketList[0].imagePath).parent
        // With no parent path, nothing is pinned and no event is posted.
        if (TextUtils.isEmpty(path)) {
          return
        }
        val pinItem = PinFolder()
        pinItem.path = path
        GalleryDatabase.getInstance().savePinFolder(pinItem)
        EventBus.getInstance().post(RefreshEvent(RefreshEvent.PIN_FOLDER))
      }
      7 -> fragment.showHashDialog(bucket, false, position)
      8 -> fragment.openVideoAlbum(bucket, position)
    }
  }

  /**
   * Same as handleMenuClick, except that index 6 unpins the folder at the given path instead of
   * pinning the bucket's folder.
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
    Logger.logDebug("position: $index")
    when (index) {
      0 -> fragment.deleteBucketByVersion(bucket, position)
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
              val fileIterator = CollectionUtils.arrayIterator(files)

              while (fileIterator.hasNext()) {
                val file = fileIterator.next() as File
                if (file.isDirectory) {
                  isHasSubFolders = true
                  Logger.logInfo("isHasSubFolders: $isHasSubFolders")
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
              EventBus.getInstance().post(RefreshEvent(RefreshEvent.FOLDER_LIST))
            } else {
              fragment.albumAdapter?.sortOrder
              fragment.refreshItem(position)
              EventBus.getInstance().post(RefreshEvent(RefreshEvent.EXCLUDED_FOLDER))
            }
          }
        }
      }
      5 -> fragment.showItemMenu(bucket)
      6 -> {
        // Unpin folder - use the path parameter directly
        val pinFolder = GalleryDatabase.getInstance().getPinFolderByPath(path)
        GalleryDatabase.getInstance().deletePinFolder(pinFolder)
        EventBus.getInstance().post(RefreshEvent(RefreshEvent.PIN_FOLDER))
      }
      7 -> fragment.showHashDialog(bucket, false, position)
      8 -> fragment.openVideoAlbum(bucket, position)
    }
  }

  /**
   * Menu for an excluded folder: index 4 removes it from the excluded list instead of adding it.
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
    Logger.logDebug("position: $index")
    when (index) {
      0 -> fragment.deleteBucketByVersion(bucket, position)
      1 -> fragment.prepareFolderAccess(bucket)
      2 -> fragment.moveAlbum(bucket, false, position)
      3 -> fragment.moveAlbum(bucket, true, position)
      4 -> {
        // Remove from excluded folders
        val excludedFolder = GalleryDatabase.getInstance().getExcludedFolderByPath(path)
        // The exclusion is deleted before the subfolder scan, so the scan's result never affects
        // whether the folder is un-excluded.
        GalleryDatabase.getInstance().deleteExcludedFolder(excludedFolder)
        var isHasSubFolders = false
        if (!TextUtils.isEmpty(path)) {
          val files = File(path).listFiles()
          if (files != null) {
            val fileIterator = CollectionUtils.arrayIterator(files)

            while (fileIterator.hasNext()) {
              val file = fileIterator.next() as File
              if (file.isDirectory) {
                isHasSubFolders = true
                Logger.logInfo("isHasSubFolders: $isHasSubFolders")
                break
              }
            }
          }
        }
        fragment.albumAdapter?.sortOrder
        fragment.refreshItem(position)
        // A pin-folder refresh is posted only when the folder has subdirectories. The row itself
        // is refreshed either way.
        if (isHasSubFolders) {
          EventBus.getInstance().post(RefreshEvent(RefreshEvent.PIN_FOLDER))
        }
      }
      5 -> fragment.showItemMenu(bucket)
      6 -> {
        // Pin folder - get path from bucket
        val folderPath = File(bucket.bucketList[0].imagePath).parent
        if (TextUtils.isEmpty(folderPath)) {
          return
        }
        val pinItem = PinFolder()
        pinItem.path = folderPath
        GalleryDatabase.getInstance().savePinFolder(pinItem)
        EventBus.getInstance().post(RefreshEvent(RefreshEvent.PIN_FOLDER))
      }
      7 -> fragment.showHashDialog(bucket, false, position)
      8 -> fragment.openVideoAlbum(bucket, position)
    }
  }

  /**
   * Like handleSubfolderMenuClick, except that index 6 unpins the given path instead of pinning.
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
    Logger.logDebug("position: $index")
    when (index) {
      0 -> fragment.deleteBucketByVersion(bucket, position)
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
            val fileIterator = CollectionUtils.arrayIterator(files)

            while (fileIterator.hasNext()) {
              val file = fileIterator.next() as File
              if (file.isDirectory) {
                isHasSubFolders = true
                Logger.logInfo("isHasSubFolders: $isHasSubFolders")
                break
              }
            }
          }
        }
        fragment.albumAdapter?.sortOrder
        fragment.refreshItem(position)
        if (isHasSubFolders) {
          EventBus.getInstance().post(RefreshEvent(RefreshEvent.PIN_FOLDER))
        }
      }
      5 -> fragment.showItemMenu(bucket)
      6 -> {
        // Unpin folder
        val pinFolder = GalleryDatabase.getInstance().getPinFolderByPath(path)
        GalleryDatabase.getInstance().deletePinFolder(pinFolder)
        EventBus.getInstance().post(RefreshEvent(RefreshEvent.PIN_FOLDER))
      }
      7 -> fragment.showHashDialog(bucket, false, position)
      8 -> fragment.openVideoAlbum(bucket, position)
    }
  }

  /**
   * Shorter menu with its own numbering: index 0 moves the album, and index 2 opens the hash
   * dialog with the flag set to true, unlike the other menus.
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
    Logger.logDebug("position: $index")
    when (index) {
      0 -> fragment.moveAlbum(bucket, false, position)
      1 -> fragment.showItemMenu(bucket)
      2 -> fragment.showHashDialog(bucket, true, position)
      3 -> fragment.openVideoAlbum(bucket, position)
    }
  }

}
