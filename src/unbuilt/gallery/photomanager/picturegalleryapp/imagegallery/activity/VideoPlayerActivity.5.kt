package gallery.photomanager.picturegalleryapp.imagegallery.activity

import android.os.Build
import android.os.Handler
import android.text.TextUtils
import android.view.View
import com.applovin.sdk.AppLovinSdkConfiguration
import com.google.android.material.textfield.TextInputEditText
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer
import gallery.photomanager.picturegalleryapp.imagegallery.R
import gallery.photomanager.picturegalleryapp.imagegallery.ViewIds
import gallery.photomanager.picturegalleryapp.imagegallery.entity.ImageItem
import gallery.photomanager.picturegalleryapp.imagegallery.utils.SharedPrefUtils
import gallery.photomanager.picturegalleryapp.imagegallery.utils.FileNameUtils
import gallery.photomanager.picturegalleryapp.imagegallery.utils.FileUtils
import unnamed.StorageFileUtils
import gallery.photomanager.picturegalleryapp.imagegallery.utils.ToastUtils
import gallery.photomanager.picturegalleryapp.imagegallery.utils.MediaFileUtils
import gallery.photomanager.picturegalleryapp.imagegallery.utils.StorageUtils
import java.io.File
import java.util.ArrayList
import java.util.Collections
import java.util.Locale
import net.pubnative.lite.sdk.HyBid
import net.pubnative.lite.sdk.vpaid.enums.AudioState
import org.greenrobot.eventbus.EventBus
import unnamed.Logger
import unnamed.GalleryDatabase
import unnamed.RefreshEvent

class VideoPlayerActivity : BaseActivity2() {

    interface Callback {
        fun onAdDismissed()
    }

    // ----------------------------------------------------------------
    // Fields
    // ----------------------------------------------------------------

    /** Album ID of the currently open folder */
    private var albumId: String? = null
    private var autoPlay: Boolean = false

    private var playerState: JCVideoPlayer.Yyyyyyyyyyyyyyyyyyyyyyyyyyyyyy? = null

    private var imageItems: ArrayList<ImageItem> = ArrayList()
    private var albumKey: String = ""

    private var newFileName: String? = ""


    // ----------------------------------------------------------------
    // New-folder dialog
    // ----------------------------------------------------------------

    private fun showNewFolderDialog(item: ImageItem, move: Boolean) {
        val layoutInflater = layoutInflater
        // The "_r" layout is used only on API 30 and above when a storage path is set.
        val view: View = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !TextUtils.isEmpty(StorageUtils.getSdCardPath())) {
            layoutInflater.inflate(R.layout.dialog_new_folder_r, null)
        } else {
            layoutInflater.inflate(R.layout.dialog_new_folder, null)
        }
        val textView = view.findViewById<TextInputEditText>(ViewIds.folderName)
        val xDialog = createNewFolderDialog(view)
        // Runs 200 ms later on this thread's looper, so the filter applied on the next line is
        // already in place.
        Handler().postDelayed({ onNewFolderConfirmed(this@VideoPlayerActivity, item, textView, xDialog, move, view) }, 200L)
        FileNameUtils.applyFilter(textView)
    }

    // ----------------------------------------------------------------
    // Sort images
    // ----------------------------------------------------------------

    private fun sortImages() {
        if (imageItems.isNotEmpty()) {
            val prefKey = "sort_type_detail_$albumKey"
            // The per-album key falls back to the global "sort_type_detail" and then to 0. Values
            // outside 0..3 leave the order unchanged.
            when (SharedPrefUtils.getInt2(prefKey, SharedPrefUtils.getInt2("sort_type_detail", 0))) {
                0 -> Collections.sort(imageItems, GalleryActivity.DateModifiedComparator())
                1 -> Collections.sort(imageItems, GalleryActivity.NameComparator())
                2 -> Collections.sort(imageItems, GalleryActivity.SizeComparator())
                3 -> Collections.sort(imageItems, GalleryActivity.DateTakenComparator())
            }
        }
    }

    // ----------------------------------------------------------------
    // Static helpers
    // ----------------------------------------------------------------

    companion object {

        private fun copyOrMoveImage(
            move: Boolean,
            activity: VideoPlayerActivity,
            videoItem: ImageItem?,
            destFolder: String,
            skipSpCheck: Boolean,
            bucketId: String?,
        ) {
            // At most 1, because one file is handled per call.
            var count = 0
            var dealWith = 0
            try {
                // Storage-permission check
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                    if (move) {
                        if (activity.showSdGrantIfNeeded(videoItem?.imagePath)) return
                    }
                    if (activity.showSdGrantIfNeeded(destFolder)) return
                }

                // Space check
                val fileLength = File(videoItem?.imagePath).length().toLong()
                Logger.d("encrypt file total length：$fileLength")
                // A file exactly as large as the free space is also refused.
                if (fileLength >= StorageUtils.getAvailableInternalStorage()) {
                    Logger.w("device storage not enough!")
                    activity.runOnUiThread { showNoStorageToast(activity) }
                    return
                }

                // A move first updates the screen on the UI thread
                if (move) {
                    // Posted before the copy starts, so this reload is not ordered after the file
                    // operation.
                    activity.runOnUiThread { reloadImages(activity) }
                }

                // Read inside this try, so a failing read also ends the operation silently.
                dealWith = SharedPrefUtils.getInt2("already_exits_deal_with", 0)
            } catch (e: Exception) {
                // Failures before the copy starts end silently
                return
            }

            try {
                val imagePath = videoItem?.imagePath
                activity.newFileName = videoItem?.name

                // Take the file name from the path
                try {
                    if (imagePath != null && imagePath.contains("/")) {
                        activity.newFileName = imagePath.substring(
                            imagePath.lastIndexOf("/")
                        ).lowercase(Locale.getDefault())
                    }
                } catch (e: Exception) {
                    Logger.e(e.toString())
                }

                // Split name/extension and apply conflict-resolution mode
                var extension = ""
                var nameWithoutExt: String?
                try {
                    // Splits at the last dot and lowercases both parts, so "Clip.Final.MP4" gives
                    // ".mp4" and "clip.final". A name with no dot keeps an empty extension.
                    if (activity.newFileName != null && activity.newFileName!!.contains(".")) {
                        extension = activity.newFileName!!.substring(
                            activity.newFileName!!.lastIndexOf(".")
                        ).lowercase(Locale.getDefault())
                        nameWithoutExt = activity.newFileName!!.substring(
                            0,
                            activity.newFileName!!.lastIndexOf(".")
                        ).lowercase(Locale.getDefault())
                    } else {
                        nameWithoutExt = activity.newFileName
                    }
                } catch (e: Exception) {
                    // If splitting throws, the base name becomes empty and the extension keeps
                    // whatever was set before the throw.
                    nameWithoutExt = ""
                    Logger.e(e.toString())
                }

                // Mode comes from the "already_exits_deal_with" setting: 0 asks
                // findAvailableFileName for a name in destFolder, 1 skips when the name exists,
                // and 2 keeps the name as is. Any other value leaves newFileName from the path
                // step.
                when (dealWith) {
                    0 -> activity.findAvailableFileName(nameWithoutExt, extension, destFolder)
                    1 -> {
                        if (activity.fileExists(nameWithoutExt!!, extension, destFolder)) {
                            // Caught below, so count stays 0 and notifyCopyResult shows no toast
                            // for a skipped file.
                            throw Exception("Skip copy/move")
                        }
                        activity.newFileName = nameWithoutExt + extension
                    }
                    2 -> activity.newFileName = nameWithoutExt + extension
                }

                val dest = destFolder + activity.newFileName
                Logger.i("newFileName: " + activity.newFileName)

                val success = StorageFileUtils.copyFileAndPreserveTime(imagePath, dest, move, skipSpCheck)
                Logger.i("copy file is success: $success")

                if (success) {
                    count++
                    MediaFileUtils.scanMediaFile(dest)
                    // Only a move changes the stored favorite path, since a copy leaves the source
                    // in place.
                    if (move) {
                        val favDb = GalleryDatabase.getInstance()
                        if (favDb.isFavorite(imagePath)) {
                            val fav = favDb.getFavorite(imagePath)
                            fav.path = dest
                            favDb.update(fav)
                        }
                    }
                } else {
                    Logger.w("copy file" + imagePath + " is failed！")
                }
            } catch (e: Exception) {
                Logger.e(e.toString())
            }

            // Report the result on the UI thread
            try {
                // Called even when count is 0. notifyCopyResult then returns early, so failures
                // show no toast.
                activity.runOnUiThread { notifyCopyResult(count, activity, bucketId, move) }
            } catch (e: Exception) {
                // Posting failures are ignored
            }
        }

        private fun finishCopyOperation(activity: VideoPlayerActivity) {
            activity.loadVideosFromBucket()
            // Videos are reloaded even while finishing, but the item refresh is skipped then.
            if (activity.isFinishing) return
            activity.runOnUiThread { refreshAfterCopy(activity) }
        }

        private fun reloadImages(activity: VideoPlayerActivity) {
            activity.deleteNextItem()
        }

        private fun refreshAfterCopy(activity: VideoPlayerActivity) {
            activity.refreshItems()
        }

        private fun notifyCopyResult(
            count: Int,
            activity: VideoPlayerActivity,
            bucketId: String?,
            move: Boolean,
        ) {
            if (count <= 0) return
            try {
                // The refresh event is sent 2000 ms later. "include_video", which defaults to
                // true, decides whether the event includes videos.
                Handler().postDelayed({
                    if (SharedPrefUtils.getBoolean2("include_video", true)) {
                        EventBus.getDefault().post(RefreshEvent(RefreshEvent.WITH_VIDEO))
                    } else {
                        EventBus.getDefault().post(RefreshEvent(RefreshEvent.WITHOUT_VIDEO))
                    }
                    GalleryFlags.setLoadingFlag(true)
                }, 2000L)

                // A copy into the same folder is only logged, and the success toast still shows.
                if (activity.albumId == bucketId) {
                    Logger.w("copy to same folder!")
                }
                ToastUtils.showShort(
                    if (move) activity.getString(R.string.move_successful)
                    else activity.getString(R.string.copy_successful)
                )
            } catch (e: Exception) {
                Logger.e(e.toString())
            }
        }

        private fun showNoStorageToast(activity: VideoPlayerActivity) {
            ToastUtils.showShort(activity.getString(R.string.storage_no))
        }

        private fun onAdSdkInitialized(
            activity: VideoPlayerActivity,
            configuration: AppLovinSdkConfiguration,
        ) {
            Logger.i("onInitializationFinished")
            // Skip offsets and muted audio are set before the interstitial loads. Renaming starts
            // only once the ad is dismissed.
            HyBid.setHtmlInterstitialSkipOffset(0)
            HyBid.setVideoInterstitialSkipOffset(0)
            HyBid.setVideoAudioStatus(AudioState.MUTED)
            activity.loadInterstitialAd(object : Callback {
                override fun onAdDismissed() {
                    startRename(activity)
                }
            })
        }
    }
}
