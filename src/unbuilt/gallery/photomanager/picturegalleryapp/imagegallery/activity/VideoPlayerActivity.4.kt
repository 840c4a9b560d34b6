package gallery.photomanager.picturegalleryapp.imagegallery.activity

import android.app.PendingIntent
import android.content.ContentUris
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.text.TextUtils
import android.view.View
import com.applovin.mediation.ads.MaxInterstitialAd
import com.applovin.sdk.AppLovinSdk
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer
import gallery.photomanager.picturegalleryapp.imagegallery.App
import gallery.photomanager.picturegalleryapp.imagegallery.R
import gallery.photomanager.picturegalleryapp.imagegallery.ViewIds
import gallery.photomanager.picturegalleryapp.imagegallery.entity.Favorite
import gallery.photomanager.picturegalleryapp.imagegallery.entity.ImageItem
import gallery.photomanager.picturegalleryapp.imagegallery.utils.AdPrefs
import gallery.photomanager.picturegalleryapp.imagegallery.utils.FileUtils
import unnamed.StorageFileUtils
import gallery.photomanager.picturegalleryapp.imagegallery.utils.MediaFileUtils
import gallery.photomanager.picturegalleryapp.imagegallery.utils.PathUtils
import gallery.photomanager.picturegalleryapp.imagegallery.utils.SharedPrefUtils
import gallery.photomanager.picturegalleryapp.imagegallery.utils.ThemeUtils
import gallery.photomanager.picturegalleryapp.imagegallery.view.XDialog
import gallery.photomanager.picturegalleryapp.imagegallery.widgets.ScrollTextView
import java.io.File
import unnamed.AlbumFragment
import unnamed.GalleryDatabase
import unnamed.Logger

class VideoPlayerActivity : BaseActivity2() {
    private var currentItem: ImageItem? = null
    private var autoPlay = false
    private var playerState: JCVideoPlayer.Yyyyyyyyyyyyyyyyyyyyyyyyyyyyyy? = null
    private var albumId: String? = null
    private var itemCount = 0

    private var imageItems: ArrayList<ImageItem> = ArrayList()
    private var currentIndex = 0

    private var adEnabled = false
    private var isAdPending = false
    private var interstitialAd: MaxInterstitialAd? = null

    private var deletedNames: ArrayList<String> = ArrayList()
    private var isFavorite = false

    private var controlsVisible = false
    private var isFullscreen = false


    private val uris: MutableCollection<Uri> = ArrayList()
    private var pendingItem: ImageItem? = null

    interface Callback {
        fun onAdDismissed()
    }



    private fun deleteNextItem() {
        isAdPending = true
        // The path is recorded before the item is removed, so `deletedNames` also covers the last
        // item.
        deletedNames.add(imageItems.get(currentIndex).imagePath)
        // With one item or fewer left there is nothing to show next, so the list is left as is and
        // the screen moves on to the ad or closes.
        if (itemCount <= 1) {
            showInterstitialAd()
        } else {
            // Clamps the index into range before `removeAt`, which would throw on an out-of-range
            // index.
            if (currentIndex >= imageItems.size) {
                currentIndex = imageItems.size - 1
            }
            if (currentIndex < 0) {
                currentIndex = 0
            }
            imageItems.removeAt(currentIndex)
            itemCount--

            updateCurrentItemView()

        }
    }

    private fun updateCurrentItemView() {
        try {
            // An empty list leaves the current view untouched instead of indexing into it.
            if (imageItems.size == 0) return
            if (currentIndex >= imageItems.size) {
                currentIndex = imageItems.size - 1
            }
            if (currentIndex < 0) {
                currentIndex = 0
            }

            findViewById<ScrollTextView>(ViewIds.titleView).text =
                imageItems.get(currentIndex).name
            isFavorite =
                GalleryDatabase.getInstance().containsFavorite(imageItems.get(currentIndex).imagePath)


            loadCurrentVideo()
            updateNavButtons()

            // Rebuilds the options menu so the favorite entry matches the `isFavorite` value just
            // read.
            invalidateOptionsMenu()
        } catch (e: Exception) {
            Logger.e(e.toString())

        }
    }


    private fun closeActivity() {
        finish()
    }

    private fun loadVideosFromBucket() {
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
        val selection = "bucket_id = ?"
        // A null album id leaves the "?" placeholder without an argument.
        val selectionArgs = albumId?.let { arrayOf(it) }
        val sortOrder = "date_modified desc"
        var cursor: Cursor? = null
        try {
            cursor = App.getInstance().contentResolver.query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                projection,
                selection,
                selectionArgs,
                sortOrder
            )

            cursor?.let {
                if (it.moveToFirst()) {
                    val pathIndex = it.getColumnIndexOrThrow(MediaStore.Video.Media.DATA)
                    val titleIndex =
                        it.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME)
                    val sizeIndex = it.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE)
                    val dateModifiedIndex =
                        it.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_MODIFIED)
                    val durationIndex =
                        it.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION)
                    val timeTakenIndex =
                        it.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_TAKEN)
                    val descriptionIndex =
                        it.getColumnIndexOrThrow(MediaStore.Video.Media.DESCRIPTION)
                    val imageIdIndex = it.getColumnIndexOrThrow(MediaStore.Video.Media._ID)
                    val volumeNameIndex: Int
                    // VOLUME_NAME is queried only on Android 11 and later; below that the index is
                    // a placeholder that is never read, because `volume` is set to "".
                    volumeNameIndex = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        it.getColumnIndexOrThrow(MediaStore.Video.Media.VOLUME_NAME)
                    } else {
                        0
                    }
                    do {
                        val imageItem = ImageItem()
                        val path = it.getString(pathIndex)
                        val title = it.getString(titleIndex)
                        val size = it.getLong(sizeIndex)
                        val dateModified: Long = it.getLong(dateModifiedIndex)
                        val duration = it.getLong(durationIndex)
                        val timeTaken = it.getLong(timeTakenIndex)
                        val description = it.getString(descriptionIndex)
                        val imageId = it.getString(imageIdIndex)
                        val volume =
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) it.getString(
                                volumeNameIndex
                            ) else ""
                        imageItem.imagePath = path
                        try {
                            // The name is the text after the last "/", e.g. "/sdcard/DCIM/a.mp4"
                            // gives "a.mp4"; a null path throws and falls back to DISPLAY_NAME.
                            val imageName = path.substring(path.lastIndexOf("/") + 1)
                            imageItem.name = imageName
                        } catch (e3: Exception) {
                            Logger.e(e3.toString())
                            imageItem.name = title
                        }
                        imageItem.size = size
                        imageItem.dateModified = dateModified
                        imageItem.duration = duration
                        imageItem.dateTaken = timeTaken
                        imageItem.description = description
                        imageItem.imageId = imageId
                        imageItem.volume = volume
                        imageItems.add(imageItem)
                    } while (it.moveToNext())
                }
            }
            sortImages()
        } catch (e2: Exception) {
            Logger.e(e2.toString())
        } finally {
            // The cursor is closed even when reading a row throws.
            cursor?.close()
        }
    }


    /**
     * The ad is shown only when the ad preference allows it, ads are enabled and the AppLovin SDK
     * is initialized; otherwise the delete is finished and the activity closes at once.
     */
    private fun showInterstitialAd() {
        if (AdPrefs.shouldShowAd() && adEnabled && AppLovinSdk.getInstance(this)
                .isInitialized
        ) {
            interstitialAd?.showAd()
        } else {
            onDeleteFinished()
            finishWithResult()
        }
    }

    private fun createNewFolderDialog(view: View): XDialog {
        val xDialog = XDialog.Builder(this@VideoPlayerActivity)
            .setTitle(R.string.create_new_folder)
            .setView(view)
            .setPositiveButton(R.string.sure, null)
            .setNegativeButton(R.string.cancel, null).create()
        xDialog.show()
        return xDialog
    }

    private fun deleteVideoAsync(path: String, item: ImageItem?) {
        // MediaStore and file work run off the main thread; `deleteSourceFile` posts its own UI
        // updates back with `runOnUiThread`.
        Thread {
            // Below Android 11, nothing is deleted when `needsWritePermission` reports that the
            // path needs it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R || !needsWritePermission(
                    path
                )
            ) {
                if (!TextUtils.isEmpty(path)) {
                    deleteSourceFile(path, item)
                }
            }
        }.start()
    }

    private fun deleteSourceFile(path: String?, item: ImageItem?) {
        // On Android 11+ the user has to confirm the deletion through a MediaStore write request
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (item == null) return

            // Kept so the result of the write request can be matched back to the item it was for.
            pendingItem = item
            // Clearing first keeps the write request to exactly this one item's URI.
            uris.clear()

            try {
                val itemUri: Uri = ContentUris.withAppendedId(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    item.imageId!!.toLong()
                )
                uris.add(itemUri)
            } catch (e: Exception) {
                Logger.e(e.toString())
            }

            if (!uris.isEmpty()) {
                try {
                    val pendingIntent: PendingIntent =
                        MediaStore.createWriteRequest(contentResolver, uris)
                    // The result arrives in the activity result callback under
                    // AlbumFragment.deleteRequestCode, not in this method.
                    startIntentSenderForResult(
                        pendingIntent.intentSender,
                        AlbumFragment.deleteRequestCode,
                        null,
                        0,
                        0,
                        0
                    )
                } catch (e: Exception) {
                    Logger.e(e.toString())
                }
            }
        } else {
            // The list and view update is posted to the UI thread before the file is touched, so
            // the item leaves the viewer whether or not the move or delete succeeds.
            runOnUiThread { deleteNextItem() }
            val isOk: Boolean
            // When the preference has never been set, files go to the recycle bin rather than
            // being deleted.
            val isUseRecyclerBin = SharedPrefUtils.getBoolean2("recycler_bin", true)
            if (isUseRecyclerBin) {
                val source: String
                val destination: String
                if (path!!.contains("/")) {
                    source = PathUtils.getRecycleBinPath()
                    // The bin mirrors the source's directory tree by dropping the path's first
                    // character, e.g. "/storage/emulated/0/a.mp4" becomes recycle bin path +
                    // "storage/emulated/0/a.mp4".
                    destination = source + path.substring(1)
                } else {
                    source = PathUtils.getRecycleBinPath()
                    destination = source + path
                }

                isOk = StorageFileUtils.copyFile(path, destination, true)
            } else {
                isOk = FileUtils.deleteFile(path!!)
            }
            Logger.d("delete source file is success: $isOk")
            if (isOk) {
                try {
                    MediaFileUtils.deleteFromMediaStore(path!!)

                    if (GalleryDatabase.getInstance().containsFavorite(path)) {
                        val f: Favorite =
                            GalleryDatabase.getInstance().getFavoriteByPath(path)
                        GalleryDatabase.getInstance().deleteFavorite(f)
                    }

                    ThemeUtils.onFileDeleted(this)
                } catch (e6: Exception) {
                }
            } else {
                Logger.w("delete source file" + path + " is failed！")
                val file = File(path!!)
                // If the move or delete failed because the file is already gone, the stale
                // MediaStore row is still removed so it stops appearing in queries.
                if (!file.exists()) {
                    MediaFileUtils.deleteFromMediaStore(path)
                    Logger.e("source file not found!")
                }
            }
        }
    }

    companion object
}
