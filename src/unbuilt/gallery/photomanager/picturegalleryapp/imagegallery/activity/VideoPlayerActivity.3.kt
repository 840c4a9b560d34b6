package gallery.photomanager.picturegalleryapp.imagegallery.activity

import android.app.PendingIntent
import android.content.ContentUris
import android.content.Intent
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.text.format.Formatter
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard
import gallery.photomanager.picturegalleryapp.imagegallery.App
import gallery.photomanager.picturegalleryapp.imagegallery.R
import gallery.photomanager.picturegalleryapp.imagegallery.ViewIds
import gallery.photomanager.picturegalleryapp.imagegallery.entity.ImageBucket
import gallery.photomanager.picturegalleryapp.imagegallery.entity.ImageItem
import gallery.photomanager.picturegalleryapp.imagegallery.utils.DateUtils
import gallery.photomanager.picturegalleryapp.imagegallery.utils.FileUtils
import unnamed.StorageFileUtils
import gallery.photomanager.picturegalleryapp.imagegallery.utils.MediaFileUtils
import gallery.photomanager.picturegalleryapp.imagegallery.utils.ToastUtils
import gallery.photomanager.picturegalleryapp.imagegallery.widgets.ScrollTextView
import org.greenrobot.eventbus.EventBus
import unnamed.AlbumFragment
import unnamed.FavoriteChangedEvent
import unnamed.GalleryDatabase
import unnamed.Logger

class VideoPlayerActivity : BaseActivity2() {
    private var currentIndex = 0
    private var imageItems = ArrayList<ImageItem>()
    private var currentFolderName = ""
    private var isFavorite = false
    private var itemCount = 0
    private var currentItem: ImageItem? = null
    private var playbackProgress: Double = 0.0
    private var autoPlay = false
    private var currentItem2: ImageItem? = null
    private var deletedNames: ArrayList<String> = arrayListOf()
    private var albumName = ""
    private val uris: MutableCollection<Uri> = ArrayList()
    private var extension = ""
    private var pendingName = ""

    companion object {
        // Renames the file on disk, then rescans it so the media store and favorites follow the new path.
        private fun renameFileOnDisk(activity: VideoPlayerActivity, itemOld: ImageItem, name: String, extension: String) {
            if (activity.isProtectedPath(itemOld.imagePath)) return
            // Keeps the directory and swaps only the file name. For example,
            // "/storage/emulated/0/DCIM/a.mp4" with name "clip" and extension ".mp4" becomes
            // "/storage/emulated/0/DCIM/clip.mp4". The extension is appended as given, so it must
            // include its own dot.
            val basePath = itemOld.imagePath.substring(0, itemOld.imagePath.lastIndexOf("/"))
            val newFilePath = "$basePath/$name${extension}"
            val success = StorageFileUtils.renameFile(itemOld.imagePath, newFilePath)
            Logger.info("rename album is success: $success")

            if (!success) {
                activity.runOnUiThread { onRenameFailed(activity) }
                return
            }

            Logger.info("newFilePath: $newFilePath")

            // If the old media store entry can't be removed, the error is only logged and the
            // rescan still runs.
            try {
                MediaFileUtils.deleteFromMediaStore(itemOld.imagePath)
            } catch (e: Exception) {
                Logger.error(e.toString())
            }

            try {
                MediaScannerConnection.scanFile(App.getAppContext(), arrayOf(newFilePath), null) { path, uri ->
                    onMediaScanned(itemOld, name, extension, newFilePath, activity, path, uri)
                }
            } catch (e: Exception) {
                Logger.error(e.toString())
                // Every failure path closes the progress dialog that was opened before the worker
                // thread started.
                activity.runOnUiThread { onScanFailed(activity) }
            }
        }

        private fun onMediaScanned(itemOld: ImageItem, name: String, extension: String, newFilePath: String, activity: VideoPlayerActivity, path: String, uri: Uri?) {
            Logger.info(path)
            // Favorites are keyed by path, so both lookups must run before imagePath is
            // overwritten with the new path.
            val isFavorite = GalleryDatabase.getInstance().containsFavorite(itemOld.imagePath)
            val favoriteItem = GalleryDatabase.getInstance().getFavoriteByPath(itemOld.imagePath)
            itemOld.name = name + extension
            itemOld.imagePath = newFilePath
            // The list entry at currentIndex is updated as well, so the title and later navigation
            // show the new name.
            activity.imageItems[activity.currentIndex].name = name + extension
            activity.imageItems[activity.currentIndex].imagePath = newFilePath
            if (isFavorite) {
                favoriteItem.path = itemOld.imagePath
                GalleryDatabase.getInstance().updateFavorite(favoriteItem)
            }
            activity.runOnUiThread { onItemRenamed(activity, newFilePath, itemOld) }
        }

        private fun onItemRenamed(activity: VideoPlayerActivity, newFilePath: String, itemOld: ImageItem) {
            val videoPlayer = activity.findCachedViewById(ViewIds.videoPlayer) as JCVideoPlayerStandard?
            videoPlayer?.Yyyy(newFilePath, 2)
            val titleTextView = activity.findCachedViewById(ViewIds.videoTitle) as ScrollTextView
            titleTextView.text = activity.imageItems[activity.currentIndex].name
            activity.dismissProcessDialog()
            EventBus.getDefault().post(FavoriteChangedEvent(itemOld, activity.currentIndex))
        }

        private fun onScanFailed(activity: VideoPlayerActivity) = activity.dismissProcessDialog()

        private fun onRenameFailed(activity: VideoPlayerActivity) = activity.dismissProcessDialog()
    }

    interface Callback {
        fun onAdDismissed()
    }


    private fun showFieldError(editText: EditText, message: String) {
        editText.error = message
        YoYo.with(Techniques.Shake).duration(700).playOn(editText)
    }

    private fun createFileDetailView(item: ImageItem): View {
        val inflate = this.layoutInflater.inflate(R.layout.dialog_file_detail_photo_view, null)
        inflate.findViewById<TextView>(R.id.file_name).text = item.name
        inflate.findViewById<TextView>(R.id.file_size).text = Formatter.formatFileSize(App.getAppContext(), item.size)
        inflate.findViewById<View>(R.id.duration_group).visibility = View.VISIBLE
        inflate.findViewById<TextView>(R.id.duration).text =
                if (-1L >= item.duration) this.getString(R.string.unknown) else DateUtils.formatDuration(item.duration)
        // dateModified is in seconds and is scaled to milliseconds. dateTaken is passed through
        // unchanged.
        inflate.findViewById<TextView>(R.id.last_modified).text = DateUtils.formatDateTime(item.dateModified * 1000)
        inflate.findViewById<TextView>(R.id.file_path).text = item.imagePath
        // A dateTaken of 0 hides the whole row.
        if (0L == item.dateTaken) {
            inflate.findViewById<LinearLayout>(ViewIds.dateTakenGroup).visibility = View.GONE
        } else {
            inflate.findViewById<TextView>(R.id.date_taken).text = DateUtils.formatDateTime(item.dateTaken)
        }
        return inflate
    }

    private fun refreshItems() {
        itemCount = imageItems.size
        // Once the list is empty, nothing is left to play, so the screen closes.
        if (itemCount == 0) {
            finish()
            return
        }
        // Clamps the index after items are removed from the end. For example, with 3 items and
        // index 3, the index becomes 2.
        if (currentIndex >= itemCount) {
            currentIndex = itemCount - 1
        }
        (findCachedViewById(ViewIds.videoTitle) as ScrollTextView).text = imageItems[currentIndex].name
        updateNavButtons()
        isFavorite = GalleryDatabase.getInstance().containsFavorite(imageItems[currentIndex].imagePath)
        loadCurrentVideo()
    }


    private fun requestFolderAccess(bucket: ImageBucket) {
        try {
            val intent = Intent("android.intent.action.OPEN_DOCUMENT_TREE")
            var path = pendingName
            if (pendingName.startsWith("/")) {
                // Only the first path segment is used as the initial folder. For example,
                // "/DCIM/Camera" gives "DCIM".
                path = pendingName.substring(1)
            }
            val rootName = if ("" != path) path.substringBefore("/") else ""
            val uri = if (StorageFileUtils.isSdCardFile(bucket.folderPath)) {
                // For an SD card, the volume id is the segment after "/storage/". For example,
                // "/storage/1234-5678/Movies" gives the document id "1234-5678:DCIM".
                val volumeName = bucket.folderPath.replace("/storage/", "")
                Uri.parse("content://com.android.externalstorage.documents/document/" + (if (volumeName.contains("/")) volumeName.substring(0, volumeName.indexOf("/")) else volumeName) + ":" + rootName)
            } else {
                Uri.parse("content://com.android.externalstorage.documents/document/primary:$rootName")
            }
            intent.putExtra("android.provider.extra.INITIAL_URI", uri)
            this.startActivityForResult(intent, AlbumFragment.openTreeRequestCode())
        } catch (e: Exception) {
            Logger.error(e.toString())
            ToastUtils.showShort(this.getString(R.string.can_not_open))
        }
    }


    private fun renameWithMediaStoreRequest(itemOld: ImageItem, newName: String, extension: String) {
        // From Android R on, renaming another app's media needs the user's consent, so a write
        // request is raised and the target item, new name and extension are kept in fields until
        // the result arrives.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            this.currentFolderName = newName
            this.currentItem2 = itemOld
            this.extension = extension
            uris.clear()
            var contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
            if (StorageFileUtils.isSdCardFile(itemOld.imagePath)) {
                // Items on an SD card are addressed through their own volume's collection, not the
                // primary one.
                contentUri = MediaStore.Video.Media.getContentUri(itemOld.volume)
            }
            val fileMediaUri = ContentUris.withAppendedId(contentUri, itemOld.imageId.toLong())
            uris.add(fileMediaUri)
            try {
                val pi: PendingIntent = MediaStore.createWriteRequest(this.contentResolver, uris)
                startIntentSenderForResult(pi.intentSender, AlbumFragment.writeRequestCode(), null, 0, 0, 0)
            } catch (e: Exception) {
                Logger.error(e.toString())
            }
            return
        }
        showProcessDialog(this.getString(R.string.processing))
        // On older versions the rename runs on a worker thread, so every UI update in the
        // callbacks is posted back with runOnUiThread.
        Thread({ renameFileOnDisk(this@VideoPlayerActivity, itemOld, newName, extension) }).start()
    }

}
