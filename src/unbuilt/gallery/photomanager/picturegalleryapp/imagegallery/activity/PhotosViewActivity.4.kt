package gallery.photomanager.picturegalleryapp.imagegallery.activity

import android.content.ContentUris
import android.content.Intent
import android.media.MediaScannerConnection
import android.net.Uri
import android.provider.MediaStore
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.theartofdev.edmodo.cropper.CropImage
import com.theartofdev.edmodo.cropper.CropImageView
import gallery.photomanager.picturegalleryapp.imagegallery.App
import gallery.photomanager.picturegalleryapp.imagegallery.R
import gallery.photomanager.picturegalleryapp.imagegallery.ViewIds
import gallery.photomanager.picturegalleryapp.imagegallery.adapter.PhotosViewAdapter
import gallery.photomanager.picturegalleryapp.imagegallery.entity.ImageItem
import gallery.photomanager.picturegalleryapp.imagegallery.utils.FileUtils
import unnamed.StorageFileUtils
import gallery.photomanager.picturegalleryapp.imagegallery.utils.MediaFileUtils
import gallery.photomanager.picturegalleryapp.imagegallery.utils.SharedPrefUtils
import gallery.photomanager.picturegalleryapp.imagegallery.utils.UriUtils
import gallery.photomanager.picturegalleryapp.imagegallery.view.ViewPagerLayoutManager
import gallery.photomanager.picturegalleryapp.imagegallery.view.XMenuDialog
import gallery.photomanager.picturegalleryapp.imagegallery.widgets.PullBackLayout
import gallery.photomanager.picturegalleryapp.imagegallery.widgets.ScrollTextView
import org.greenrobot.eventbus.EventBus
import java.io.File
import unnamed.AlbumFragment
import unnamed.FavoriteChangedEvent
import unnamed.GalleryDatabase
import unnamed.Logger

class PhotosViewActivity : BaseActivity2(), PullBackLayout.PullBackListener {

    companion object {
        private const val EXTRA_DELETE_ITEMS = "extra_delete_items"
    }

    private var layoutManager: ViewPagerLayoutManager? = null
    private var adapter: PhotosViewAdapter? = null
    private var currentPosition2 = 0
    private var itemCount = 0
    private var currentItem: ImageItem? = null
    private var dismissing = false
    private var hasPendingCallback: Boolean = false

    private var adShown = false
    private var bucketId: String? = null
    private var isFavorite = false
    private var isMarquee = false
    private var showName = false
    private var deletedPaths2: ArrayList<String> = ArrayList()

    private var currentPosition = 0


    private var sourcePath: String? = null

    interface ActionCallback {
        fun onAction()
    }

    private val pendingUris: MutableCollection<Uri> = ArrayList()
    private var currentImagePath: String? = null
    private fun onRenameFinished(glide: Glide, activity: PhotosViewActivity, itemOld: ImageItem) {
        glide.Yyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyy()
        activity.showAd()
        EventBus.getDefault()
            .post(FavoriteChangedEvent(itemOld, activity.currentPosition2))
        // Only the current page is rebound, to show the new name and path.
        activity.adapter?.notifyItemChanged(activity.currentPosition2)
    }

    private fun onMediaScanCompleted(
        itemOld: ImageItem,
        newName: String,
        suffix: String,
        newFilePath: String,
        activity: PhotosViewActivity,
        path: String?,
        uri: Uri?
    ) {
        Logger.log(path)
        // The favorite is looked up by the old path, so this must happen before imagePath is
        // overwritten below.
        val isFavorite: Boolean = GalleryDatabase.getInstance().containsFavorite(itemOld.imagePath)
        val itemOldFav = GalleryDatabase.getInstance().getFavoriteByPath(itemOld.imagePath)

        itemOld.name = newName + suffix
        itemOld.imagePath = (newFilePath)
        if (isFavorite) {
            // The favorite record is updated to follow the file to its new path.
            itemOldFav.path = (itemOld.imagePath)
            GalleryDatabase.getInstance().updateFavorite(itemOldFav)
        }

        val glide = Glide.get(App.getAppContext())
        glide.Yyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyy()

        activity.runOnUiThread {
            onRenameFinished(glide, activity, itemOld)
        }
    }

    private fun renameAlbum(
        activity: PhotosViewActivity,
        itemOld: ImageItem,
        newName: String,
        suffix: String
    ) {
        // If showSdGrantIfNeeded returns true, nothing is renamed.
        if (activity.showSdGrantIfNeeded(itemOld.imagePath)) {
            return
        }

        val oldFilePath = itemOld.imagePath
        // The path must contain "/". Otherwise lastIndexOf returns -1 and substring throws. For
        // example, "/DCIM/a.jpg" with newName "b" and suffix ".jpg" gives "/DCIM/b.jpg".
        val lastPathSegment = oldFilePath.substring(0, oldFilePath.lastIndexOf("/"))
        val newFilePath = "$lastPathSegment/$newName$suffix"

        val rename = StorageFileUtils.renameFile(itemOld.imagePath, newFilePath)
        Logger.log("rename album is success: $rename")
        if (rename) {
            Logger.log("newFilePath: $newFilePath")
            try {
                // A failure here is only logged. The rename has already succeeded.
                MediaFileUtils.deleteFromMediaStore(itemOld.imagePath)
            } catch (e: Exception) {
                Logger.logError(e.toString())
            }

            try {
                // The new path is scanned so the media store picks up the renamed file. The
                // completion callback does not run on the main thread, which is why
                // onMediaScanCompleted posts its UI work.
                MediaScannerConnection.scanFile(
                    App.getAppContext(),
                    arrayOf(newFilePath),
                    null
                ) { path, uri ->
                    onMediaScanCompleted(
                        itemOld,
                        newName,
                        suffix,
                        newFilePath,
                        activity,
                        path,
                        uri
                    )
                }
            } catch (e: Exception) {
                Logger.logError(e.toString())
                // If starting the scan fails, the views are reloaded. If the rename itself fails,
                // they are only refreshed.
                activity.runOnUiThread {
                    callReloadAction(activity)
                }
            }
        } else {
            activity.runOnUiThread {
                callRefreshAction(activity)
            }
        }
    }

    private fun toggleMarquee(activity: PhotosViewActivity, logo: View) {
        activity.isMarquee = !activity.isMarquee
        activity.findViewById<ScrollTextView>(ViewIds.titleText)
            .setEllipsize(if (activity.isMarquee) TextUtils.TruncateAt.MARQUEE else TextUtils.TruncateAt.END)
    }

    private fun requestRename(
        item: ImageItem,
        path: String,
        source: String,
    ) {
        // From API 30 a file owned by the media store cannot be renamed directly, so the user is
        // asked for write access through MediaStore.createWriteRequest. The item, new name and
        // suffix are kept in fields because the answer arrives later as an activity result.
        if (android.os.Build.VERSION.SDK_INT >= 30) {
            currentImagePath = path
            currentItem = item
            sourcePath = source
            // Cleared first so that the request covers only this item.
            pendingUris.clear()
            // The image collection is used only when adShown is false and the item is not a video.
            // In every other case the video collection is used. Paths that
            // StorageFileUtils.isSdCardFile accepts use the item's own volume, and all other paths use
            // the primary external volume.
            val collection = if (!adShown && !item.isVideo()) {
                if (StorageFileUtils.isSdCardFile(item.imagePath)) {
                    MediaStore.Images.Media.getContentUri(item.volume)
                } else {
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                }
            } else {
                if (StorageFileUtils.isSdCardFile(item.imagePath)) {
                    MediaStore.Video.Media.getContentUri(item.volume)
                } else {
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                }
            }
            // imageId must parse as a number. The media store row is addressed by appending this
            // id to the chosen collection.
            val id = item.imageId.toLong()
            val contentUri = ContentUris.withAppendedId(collection, id)
            pendingUris.add(contentUri)
            try {
                val intentSender =
                    MediaStore.createWriteRequest(
                        contentResolver,
                        pendingUris
                    ).intentSender
                startIntentSenderForResult(
                    intentSender,
                    AlbumFragment.getWriteRequestCode(),
                    null,
                    0, 0, 0
                )
            } catch (e: Exception) {
                Logger.logError(e.toString())
            }
        } else {
            // Below API 30 the file is renamed in place on a worker thread. Every UI change after
            // that is posted back with runOnUiThread.
            showProcessDialog(getString(R.string.processing))
            Thread {
                renameAlbum(this, item, path, source)
            }.start()
        }
    }

    private fun onMenuOptionSelected(
        activity: PhotosViewActivity,
        item: ImageItem,
        titles: XMenuDialog,
        dialog: View?,
        i: Int,
        sequence: CharSequence?
    ) {
        Logger.log("position: $i")
        // These indices must match the order of the entries in the menu that calls this.
        when (i) {
            0 -> activity.showFolderChooser(item, false)
            1 -> activity.showFolderChooser(item, true)
            2 -> activity.showCopyOrMoveDialog(item)
            3 -> {
                activity.editVideo(item)
            }
            4 -> activity.showRenameDialog(item)
        }
    }

    /**
     * delete item
     */
    private fun deleteCurrentItem() {
        try {
            // The path is recorded before removal. If the adapter or item is null, the !! throws,
            // the catch logs it, and nothing is removed.
            deletedPaths2.add((adapter?.getItem(currentPosition2) as ImageItem?)!!.imagePath)
            // When the last item is deleted, every deleted path is handed back to the caller and
            // the viewer closes.
            if (itemCount <= 1) {
                val result = Intent()
                result.putStringArrayListExtra(EXTRA_DELETE_ITEMS, deletedPaths2)
                setResult(RESULT_OK, result)
                finish()
                overridePendingTransition(0, R.anim.anim_spread)
            } else {
                adapter?.remove(currentPosition2)
                itemCount--
                if (currentPosition2 >= itemCount) {
                    // The position is clamped after removal. With 5 items and position 4, deleting
                    // leaves itemCount 4 and position 3.
                    currentPosition2 = itemCount - 1
                }
                updateTitle()

                // The favorite state and icon are reread for the item that now occupies the
                // position.
                isFavorite =
                    GalleryDatabase.getInstance().containsFavorite((adapter?.getItem(currentPosition2) as ImageItem?)?.imagePath)
                invalidateOptionsMenu()
                findViewById<ImageView>(ViewIds.favoriteIcon).setImageResource(if (isFavorite) R.mipmap.ic_action_favorite else R.mipmap.ic_action_favorite2)
            }
        } catch (e: Exception) {
            Logger.logError(e.toString())
        }
    }

    private fun onMoreOptionSelected(
        item: ImageItem?,
        activity: PhotosViewActivity,
        titles2: XMenuDialog,
        view2: View?,
        i: Int,
        sequence: CharSequence?
    ) {
        Logger.log("position: $i")
        // With no item there is nothing to act on, so every option is ignored.
        if (item == null) {
            return
        }
        when (i) {

            0 -> {
                activity.showFolderChooser(item, false)
            }

            1 -> {
                activity.showFolderChooser(item, true)
            }

            2 -> {
                activity.showCopyOrMoveDialog(item)
            }

            3 -> {
                CropImage.activity(
                    UriUtils.getUri(
                        activity,
                        File(
                            activity.bucketId
                        )
                    )
                )
                    .setGuidelines(CropImageView.Guidelines.ON)
                    .Yyyyyyyyyyyyyyyyyyyyyyyyyyyyyy(10)
                    .Yyyyyyyyyyyyyyyyyyyyyyyyyyyyyyy(0f)
                    .start(activity)
            }

            4 -> {
                // This uses the same image-or-video test as requestRename.
                if (!activity.adShown && !item.isVideo()) {
                    activity.editImage(item)
                } else {
                    activity.editVideo(item)
                }
            }

            5 -> {
                activity.showRenameDialog(item)
            }

            6 -> {
                activity.showItemMenu((item))
            }

            7 -> {
                val imagePath = item.imagePath
                if (imagePath != null) {
                    activity.openPath(imagePath)
                }
            }

            8 -> {
                val uri =
                    UriUtils.getUriForIntent(activity, activity.intent, File(item.imagePath))
                activity.shareItem(uri!!.toString(), item)
            }

            9 -> {
                activity.showName = !activity.showName
                // Saved under "show_name" so the choice persists beyond this screen.
                SharedPrefUtils.putBoolean("show_name", activity.showName)
                activity.updateTitle()
            }
        }
    }

}
