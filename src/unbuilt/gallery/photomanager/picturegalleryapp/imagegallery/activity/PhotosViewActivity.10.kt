package gallery.photomanager.picturegalleryapp.imagegallery.activity

import android.content.Intent
import android.database.Cursor
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.view.WindowManager
import com.lxj.xpopup.XPopup
import gallery.photomanager.picturegalleryapp.imagegallery.App
import gallery.photomanager.picturegalleryapp.imagegallery.R
import gallery.photomanager.picturegalleryapp.imagegallery.adapter.PhotosViewAdapter
import gallery.photomanager.picturegalleryapp.imagegallery.entity.ImageBucket
import gallery.photomanager.picturegalleryapp.imagegallery.entity.ImageItem
import gallery.photomanager.picturegalleryapp.imagegallery.utils.AppUtils
import gallery.photomanager.picturegalleryapp.imagegallery.utils.FileUtils
import gallery.photomanager.picturegalleryapp.imagegallery.utils.ToastUtils
import gallery.photomanager.picturegalleryapp.imagegallery.view.ChooseFolderDialog
import gallery.photomanager.picturegalleryapp.imagegallery.view.XDialog
import gallery.photomanager.picturegalleryapp.imagegallery.widgets.PullBackLayout
import org.greenrobot.eventbus.EventBus
import unnamed.AlbumFragment
import unnamed.DeletePositionEvent
import unnamed.FolderFragment
import unnamed.Logger
import unnamed.ScrollToPathEvent

class PhotosViewActivity : BaseActivity2(), PullBackLayout.PullBackListener {
    private lateinit var imageItems: ArrayList<ImageItem>
    private var bucketId: String? = null
    private var albumId: String? = null
    private var currentPosition = 0
    private var currentPosition2 = 0
    private var isFullScreen = false
    private var isPlaying = false
    private var infoShowing = false
    private var isEditing = false
    private var isLoading = false
    private var hasPendingCallback = false
    private var adShown = false
    private var isFavorite = false
    private val handler = Handler(Looper.getMainLooper())
    private val hideControlsRunnable = HideControlsRunnable()
    private var adapter: PhotosViewAdapter? = null
    private var currentItem: ImageItem? = null
    private var currentImagePath: String? = null

    private var deletedPaths = ArrayList<String>()
    private var deletedPaths2 = ArrayList<String>()

    private var slideshowInterval = 5000

    interface ActionCallback {
        fun onAction2()
    }

    private fun showFolderChooser(imageItem: ImageItem, isMove: Boolean) {
        // The pending-callback flag is cleared every time the chooser opens.
        hasPendingCallback = false
        XPopup.Builder(this@PhotosViewActivity)
            .isDarkTheme(AppUtils.isDarkTheme())
            .asCustom(
                ChooseFolderDialog(
                    this@PhotosViewActivity,
                    if (isEditing) FolderFragment.getBuckets() else AlbumFragment.getBuckets(),
                    object : ChooseFolderDialog.OnBucketSelectedListener {
                        override fun onBucketSelected(item: ImageBucket, dialog: ChooseFolderDialog) {
                            // Verify source ≠ target
                            if (item.bucketId == getFileName(this@PhotosViewActivity)) {
                                ToastUtils.showShort(getString(R.string.source_destination_same))
                                return
                            }

                            // A bucket without a folder path is ignored, and the chooser stays
                            // open.
                            if (item.folderPath == null) return

                            // The target path is stored before any permission check, so it is set
                            // even when the operation is refused afterwards.
                            setTargetPath(this@PhotosViewActivity, item.relativeFolderPath)

                            var hasFolderAccess = false

                            // Check permissions for destination folder
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                // On R and above, DCIM and Pictures destinations skip the
                                // writability check. hasFolderAccess stays false and the copy or
                                // move goes ahead without document mode being set.
                                if (getFolderName(this@PhotosViewActivity).startsWith("DCIM") || getFolderName(this@PhotosViewActivity).startsWith("Pictures")) {
                                    hasFolderAccess = false
                                } else if (getFolderName(this@PhotosViewActivity) == "/" || getFolderName(this@PhotosViewActivity) == "Download/") {
                                    ToastUtils.showShort(if (isMove) getString(R.string.error_move_items) else getString(R.string.error_copy_items))
                                    return
                                } else {
                                    // A failing writability check aborts with an error toast
                                    // instead of asking for access.
                                    try {
                                        hasFolderAccess = FileUtils.isWritable(item.folderPath)
                                    } catch (e: Exception) {
                                        Logger.logError(e.toString())
                                        ToastUtils.showShort(if (isMove) getString(R.string.error_move_items) else getString(R.string.error_copy_items))
                                        return
                                    }

                                    // When the folder is not writable, the destination, the move
                                    // flag and the item are stored before the user is asked for
                                    // document access. Nothing is copied or moved on this path,
                                    // and selectTargetFolder runs only from the positive button.
                                    if (!hasFolderAccess) {
                                        setDestinationFolder(this@PhotosViewActivity, item)
                                        setMultiSelect(this@PhotosViewActivity, isMove)
                                        setPendingItem(this@PhotosViewActivity, imageItem)

                                        val dialog2 = XDialog.Builder(this@PhotosViewActivity)
                                            .setTitle(getString(R.string.permission_needed))
                                            .setMessage(getString(R.string.permission_needed_document_msg))
                                            .setNegativeButton(R.string.cancel, null)
                                            .setPositiveButton(R.string.sure) { _, _ -> selectTargetFolder(this@PhotosViewActivity, item) }
                                            .build()
                                        dialog2.show()

                                        dialog.dismiss()
                                        return
                                    } else {
                                        setDocumentMode(this@PhotosViewActivity, true)
                                    }
                                }

                                dialog.dismiss()

                                // On R and above a move goes through moveItemToFolder, while a
                                // copy passes hasFolderAccess on to copyOrMoveItems.
                                if (isMove) {
                                    moveItemToFolder(this@PhotosViewActivity, imageItem, item.folderPath)
                                } else {
                                    copyOrMoveItems(this@PhotosViewActivity, imageItem, item.folderPath, item.bucketId, isMove, hasFolderAccess)
                                }
                            } else {
                                // Below R document mode is cleared, and both copy and move go
                                // through copyOrMoveItems with the access flag false.
                                setDocumentMode(this@PhotosViewActivity, false)
                                dialog.dismiss()
                                copyOrMoveItems(this@PhotosViewActivity, imageItem, item.folderPath, item.bucketId, isMove, false)
                            }
                        }

                        override fun onCancel() {
                            refreshItem(this@PhotosViewActivity, imageItem, isMove)
                        }
                    },
                    isEditing
                )
            )
            .show()
    }

    private fun stopLoading() {
        isLoading = false
        sortImages()
    }

    private fun finishWithResult() {
        // The event carries currentPosition2 and the path at that position, or a null path when
        // there is no adapter. Its type depends on extra_photos_all.
        if (intent.getBooleanExtra("extra_photos_all", false)) {
            val adapterView = adapter
            EventBus.getDefault().Yyyyyyyyyyyyyyyyyyyyyyyy(
                ScrollToPathEvent(
                    currentPosition2,
                    adapterView?.getItem(currentPosition2)?.imagePath
                )
            )
        } else {
            val adapterView = adapter
            EventBus.getDefault().Yyyyyyyyyyyyyyyyyyyyyyyy(
                DeletePositionEvent(currentPosition2, adapterView?.getItem(currentPosition2)?.imagePath)
            )
        }
        val extras = Intent()
        // deletedPaths2 is returned under extra_delete_items and deletedPaths under
        // extra_remove_favorite_names.
        extras.putStringArrayListExtra("extra_delete_items", deletedPaths2)
        extras.putStringArrayListExtra("extra_remove_favorite_names", deletedPaths)
        extras.putExtra("extra_position", currentPosition2)

        setResult(android.app.Activity.RESULT_OK, extras)
        finishAfterTransition()
    }

    private fun startLoading() {
        isLoading = true
        sortImages()
    }

    private fun loadBucketItems() {
        val projection = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            arrayOf(
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.SIZE,
                MediaStore.Video.Media.DISPLAY_NAME,
                MediaStore.Video.Media.DATE_MODIFIED,
                MediaStore.Video.Media.TITLE,
                MediaStore.Video.Media.DURATION,
                MediaStore.Video.Media.DATE_TAKEN,
                MediaStore.Video.Media.DESCRIPTION,
                MediaStore.Video.Media._ID,
                MediaStore.Video.Media.VOLUME_NAME
            )
        } else {
            arrayOf(
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.SIZE,
                MediaStore.Video.Media.DISPLAY_NAME,
                MediaStore.Video.Media.DATE_MODIFIED,
                MediaStore.Video.Media.TITLE,
                MediaStore.Video.Media.DURATION,
                MediaStore.Video.Media.DATE_TAKEN,
                MediaStore.Video.Media.DESCRIPTION,
                MediaStore.Video.Media._ID
            )
        }

        // Only videos in one bucket are listed, newest modification first.
        val selection = MediaStore.Video.Media.BUCKET_ID + " = ?"
        val selectionArgs = if (albumId != null) arrayOf(albumId) else null

        var cursor: Cursor? = null
        try {
            cursor = App.context().contentResolver.query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                projection,
                selection,
                selectionArgs,
                MediaStore.Video.Media.DATE_MODIFIED + " desc"
            )

            // An empty result skips the loop but still calls onItemsLoaded. A thrown exception is
            // only logged and skips onItemsLoaded, and the cursor is still closed in finally.
            if (cursor != null && cursor.moveToFirst()) {
                val pathIdx = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA)
                val nameIdx = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME)
                val sizeIdx = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE)
                val dateIdx = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_MODIFIED)
                val durationIdx = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION)
                val takenIdx = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_TAKEN)
                val descIdx = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DESCRIPTION)
                val idIdx = cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID)
                // VOLUME_NAME is only in the projection on R and above. Below that volumeIdx stays
                // 0 and is never read, and each item's volume is an empty string.
                val volumeIdx = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    cursor.getColumnIndexOrThrow(MediaStore.Video.Media.VOLUME_NAME)
                } else 0

                // This is a do-while because moveToFirst has already placed the cursor on the
                // first row.
                do {
                    val item = ImageItem()
                    val path = cursor.getString(pathIdx)
                    val name = cursor.getString(nameIdx)
                    val size = cursor.getLong(sizeIdx)
                    val modified = cursor.getLong(dateIdx)
                    val duration = cursor.getLong(durationIdx)
                    val taken = cursor.getLong(takenIdx)
                    val desc = cursor.getString(descIdx)
                    val id = cursor.getString(idIdx)
                    val volume = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        cursor.getString(volumeIdx)
                    } else ""

                    item.imagePath = path
                    // The file name is taken from the path; the display name is the fallback
                    try {
                        // lastIndexOf gives -1 when the path has no slash, so startIndex is 0 and
                        // the whole path becomes the name. For "/a/b/clip.mp4" the last slash is
                        // at 4, startIndex is 5 and the name is "clip.mp4". A null path throws
                        // here and the outer catch falls back to the display name.
                        val startIndex = path.lastIndexOf("/") + 1
                        try {
                            item.name = path.substring(startIndex)
                        } catch (ex: Exception) {
                            Logger.logError(ex.toString())
                            item.name = name
                        }
                    } catch (ex: Exception) {
                        Logger.logError(ex.toString())
                        item.name = name
                    }

                    item.size = size
                    item.dateModified = modified
                    item.duration = duration
                    item.dateTaken = taken
                    item.description = desc
                    item.imageId = id
                    item.volume = volume

                    imageItems.add(item)
                } while (cursor.moveToNext())
            }
            onItemsLoaded()
        } catch (e: Exception) {
            Logger.logError(e.toString())
        } finally {
            cursor?.close()
        }
    }

    private fun enterPhotoView() {
        sortImages()
        prepareSlideshow()

        // The slideshow starts from the page the viewer is showing.
        currentPosition = currentPosition2
        isPlaying = true
        adapter?.setSlideshowEnabled(true)
        // slideshowInterval is in milliseconds, so with the default of 5000 the runnable first
        // fires after 5 seconds.
        handler.postDelayed(hideControlsRunnable, slideshowInterval.toLong())
        // The screen stays on for the slideshow until this flag is cleared.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    companion object {
        /**
         * This writes isFavorite, and the folder chooser passes its isMove flag here.
         */
        fun setMultiSelect(activity: PhotosViewActivity, value: Boolean) {
            activity.isFavorite = value
        }

        fun setBatchMode(activity: PhotosViewActivity, value: Boolean) {
            activity.adShown = value
        }
    }
}
