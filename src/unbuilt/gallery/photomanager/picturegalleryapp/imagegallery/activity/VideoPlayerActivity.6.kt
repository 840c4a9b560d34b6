package gallery.photomanager.picturegalleryapp.imagegallery.activity

import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.text.TextUtils
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import com.lxj.xpopup.core.BasePopupView
import gallery.photomanager.picturegalleryapp.imagegallery.App
import gallery.photomanager.picturegalleryapp.imagegallery.R
import gallery.photomanager.picturegalleryapp.imagegallery.ViewIds
import gallery.photomanager.picturegalleryapp.imagegallery.entity.ImageBucket
import gallery.photomanager.picturegalleryapp.imagegallery.entity.ImageItem
import gallery.photomanager.picturegalleryapp.imagegallery.utils.FileOperationDialog
import gallery.photomanager.picturegalleryapp.imagegallery.utils.SharedPrefUtils
import gallery.photomanager.picturegalleryapp.imagegallery.utils.ThemeUtils
import gallery.photomanager.picturegalleryapp.imagegallery.utils.ToastUtils
import gallery.photomanager.picturegalleryapp.imagegallery.utils.UriUtils
import gallery.photomanager.picturegalleryapp.imagegallery.view.XDialog
import java.io.File
import java.util.Collections
import java.util.Locale
import org.greenrobot.eventbus.EventBus
import unnamed.AlbumFragment
import unnamed.AlbumFragment2
import unnamed.FileUriHelper
import unnamed.Logger
import unnamed.PhotosAllFragment
import unnamed.PrefKeys
import unnamed.AlbumRefreshEvent
import unnamed.ReloadEvent
import unnamed.ShareHelper

class VideoPlayerActivity: BaseActivity2() {
    private var albumId: String? = null
    private var bucket: ImageBucket? = null
    private var imageItems: ArrayList<ImageItem> = ArrayList()
    private var currentItem: ImageItem? = null
    private var currentIndex: Int = 0
    private var playbackProgress: Double = 0.0
    private var isAdPending: Boolean = false
    private var controlsVisible: Boolean = false
    private var isFullscreen: Boolean = false
    private var newFileName: String = ""
    private var defaultPath: String = ""
    private var pendingName: String = ""

    private fun loadVideos() {
        if (TextUtils.isEmpty(albumId)) {
            if (intent == null) {
                finish()
                return
            }
            if (intent.getBooleanExtra("extra_photos_all", false)) {
                val buckets = AlbumFragment.getAllBuckets()
                for (b in buckets) {
                    // Buckets locked under "lock_" plus their folder path, and the favorites
                    // bucket, are left out of the all-videos list.
                    if (SharedPrefUtils.getBoolean2("lock_" + b.folderPath, false)) continue
                    if (getString(R.string.favorites) == b.bucketName) continue
                    val videos = ArrayList<ImageItem>()
                    for (it in b.bucketList) {
                        if (it.isVideo()) videos.add(it)
                    }
                    imageItems.addAll(videos)
                }
                Collections.sort(imageItems, PhotosAllFragment.DateModifiedComparator2())
            } else if (intent.getBooleanExtra("extra_favorite", false)) {
                // The video-page favorites take every item in the bucket; the other favorites path
                // keeps only videos.
                if (intent.getBooleanExtra("extra_video_page", false)) {
                    for (b in AlbumFragment2.getAllBuckets()) {
                        if (getString(R.string.favorites) == b.bucketName) {
                            val list = ArrayList<ImageItem>()
                            for (item in b.bucketList) list.add(item)
                            imageItems.addAll(list)
                        }
                    }
                } else {
                    for (b in AlbumFragment.getAllBuckets()) {
                        if (getString(R.string.favorites) == b.bucketName) {
                            val list = ArrayList<ImageItem>()
                            for (item in b.bucketList) if (item.isVideo()) list.add(item)
                            imageItems.addAll(list)
                        }
                    }
                }
                sortImages()
            } else {
                // This replaces the list rather than appending to it, and throws if the launcher
                // did not supply "extra_album".
                imageItems = intent.getParcelableArrayListExtra("extra_album")!!
            }
            refreshItems()
        } else {
            // A non-empty albumId skips the intent extras entirely and does its work off the main
            // thread.
            Thread { finishCopyOperation(this) }.start()
        }
    }

    private fun startProcessing(item: ImageItem?, targetFolder: String?, path: String?, isCopyOp: Boolean, skipConfirm: Boolean) {
        ToastUtils.showShort(R.string.processing)
        Thread { copyOrMoveImage(isCopyOp, this, item, targetFolder, skipConfirm, path) }.start()
    }

    private fun checkRateApp() {
        if (SharedPrefUtils.getBoolean2(PrefKeys.KEY_RATE_APP_DONE, false)) return
        // Before the flag is set, the counter climbs to 4 and then the event is posted on every
        // later call, because it no longer increments.
        if (!SharedPrefUtils.getBoolean2("already_showed_if_like_app", false)) {
            var v = SharedPrefUtils.getInt2(PrefKeys.KEY_USED_TIMES, 0)
            if (v > 3) {
                // The event type follows the launch extra: ReloadEvent for the all-photos list,
                // AlbumRefreshEvent otherwise.
                EventBus.getDefault().post(
                    if (intent.getBooleanExtra("extra_photos_all", false)) ReloadEvent()
                    else AlbumRefreshEvent()
                )
            } else if (v <= 3) {
                SharedPrefUtils.putInt(PrefKeys.KEY_USED_TIMES, v + 1)
            }
        } else {
            var v = SharedPrefUtils.getInt2(PrefKeys.KEY_USED_TIMES, 0)
            Logger.d("usedTimes: $v")
            if (v <= 90) {
                v++
                SharedPrefUtils.putInt(PrefKeys.KEY_USED_TIMES, v)
            }
            // Counter rules once the prompt flag is set: it stops rising after it reaches 91, and
            // the event is posted only when it reaches 15, 30, 55 or 90, so each fires at most
            // once.
            if (v == 15 || v == 30 || v == 55 || v == 90) {
                EventBus.getDefault().post(
                    if (intent.getBooleanExtra("extra_photos_all", false)) ReloadEvent()
                    else AlbumRefreshEvent()
                )
            }
        }
    }

    // Appends "-1" to the base name until no such file exists in the target folder.
    private fun findAvailableFileName(baseName: String, suffix: String, targetFolder: String) {
        // Example: if "clip.mp4" exists, the next tries are "clip-1.mp4", then "clip-1-1.mp4". The
        // result goes into newFileName and is not returned. targetFolder is joined without a
        // separator, so it must end with one.
        if (File(targetFolder + baseName + suffix).exists()) {
            findAvailableFileName("$baseName-1", suffix, targetFolder)
        } else {
            newFileName = baseName + suffix
        }
    }

    private fun fileExists(baseName: String, suffix: String, targetFolder: String): Boolean {
        return File(targetFolder + baseName + suffix).exists()
    }

    private fun shareVideo(item: ImageItem?) {
        try {
            val intent = Intent()
            intent.action = "android.intent.action.SEND"
            intent.type = "video/*"
            // If the first helper throws, a second Uri builder is tried before falling back to the
            // share dialogs below.
            val uri = try {
                FileUriHelper.getUri(this, "video/*", File(item?.imagePath))
            } catch (e: Exception) {
                UriUtils.getUriForFile(this, File(item?.imagePath))
            }
            intent.putExtra("android.intent.extra.STREAM", uri)
            startActivity(Intent.createChooser(intent, getString(R.string.share)))
        } catch (e: Exception) {
            // Each fallback dialog uses a different Uri builder; the user sees a toast only if all
            // of them fail.
            try {
                ShareHelper.ShareDialogBuilder(this)
                    .setMimeType("video/*")
                    .setUri(FileUriHelper.getUri(this, "video/*", File(item?.imagePath)))
                    .setTitle(getString(R.string.share))
                    .setShowTitle(true)
                    .build().show()
            } catch (ex1: Exception) {
                try {
                    ShareHelper.ShareDialogBuilder(this)
                        .setMimeType("video/*")
                        .setUri(ThemeUtils.getUriForFile(this, File(item?.imagePath)))
                        .setTitle(getString(R.string.share))
                        .setShowTitle(true)
                        .build().show()
                } catch (ex2: Exception) {
                    Logger.e(ex2.toString())
                    ToastUtils.showShort("Unknown error.")
                }
            }
        }
    }

    private fun showRenameDialog(item: ImageItem?) {
        if (item == null) return
        val imgObj = item
        val suffix: String
        val baseName: String
        try {
            if (imgObj.name == null) return
            if (!imgObj.name.contains(".")) return
            // Splitting at the last dot gives "a.b.MP4" a base of "a.b" and a suffix of ".mp4";
            // both parts are lowercased. Names with no dot open no dialog.
            suffix = imgObj.name.substring(imgObj.name.lastIndexOf(".")).lowercase(Locale.getDefault())
            baseName = imgObj.name.substring(0, imgObj.name.lastIndexOf(".")).lowercase(Locale.getDefault())
        } catch (e: Exception) {
            Logger.e(e.toString())
            return
        }

        val bindView: View = layoutInflater.inflate(R.layout.dialog_rename, null)
        val renameInput = bindView.findViewById<AppCompatEditText>(ViewIds.renameInput)
        renameInput.setText(baseName)
        // Puts the cursor at the end of the prefilled base name.
        renameInput.setSelection(renameInput.text!!.length)

        val renameDialog: XDialog = createRenameDialog(bindView)
        // The confirm button is wired 200 ms after the dialog is created, with the original base
        // name and suffix.
        Handler().postDelayed(
            { bindRenameButton(imgObj, renameInput, renameDialog, baseName, suffix) },
            200
        )
    }

    private fun saveVideoCopy(item: ImageItem?) {
        // The copy goes into the same directory as the source file.
        val targetFolder = ThemeUtils.getDirectory(item?.imagePath)
        FileOperationDialog.startCopy(this, item?.imagePath, targetFolder, true, true)
    }

    private fun editVideo(item: ImageItem?) {
        if (item == null) return
        val intent = Intent()
        // Nothing happens when the file is missing. The editor gets a file: Uri to the path
        // itself.
        if (File(item.imagePath).exists()) {
            val httpIntent = Intent()
            httpIntent.action = Intent.ACTION_EDIT
            httpIntent.setDataAndType(Uri.fromFile(File(item.imagePath)), "video/*")
            try {
                startActivity(httpIntent)
            } catch (e: Exception) {
                Logger.e(e.toString())
                ToastUtils.showShort(
                    App.getInstance().getString(R.string.open_file_app_no_exist)
                )
            }
        }
    }

    companion object {
        fun onBucketSelected(activity: VideoPlayerActivity, bucket: ImageBucket) {
            activity.requestFolderAccess(bucket)
        }

        private fun hideControls(activity: VideoPlayerActivity) {
            // In fullscreen the toolbar is left as it is.
            if (!activity.isFullscreen) activity.toolbar.visibility = View.GONE
        }

        fun setProgress(activity: VideoPlayerActivity, value: Double) {
            activity.playbackProgress = value
        }

        fun setPendingName(activity: VideoPlayerActivity, name: String) {
            activity.pendingName = name
        }

        fun setCurrentBucket(activity: VideoPlayerActivity, bucket: ImageBucket) {
            activity.bucket = bucket
        }

        fun setControlsVisible(activity: VideoPlayerActivity, visible: Boolean) {
            activity.controlsVisible = visible
        }

        fun setAutoPlay(activity: VideoPlayerActivity, autoPlay: Boolean) {
            activity.isAdPending = autoPlay
        }

        private fun onMoreOptionSelected(activity: VideoPlayerActivity, popup: BasePopupView, index: Int) {
            val item = activity.imageItems[activity.currentIndex]
            activity.deleteVideoAsync(item?.imagePath, item)
        }

        fun setCurrentItem(activity: VideoPlayerActivity, item: ImageItem?) {
            activity.currentItem = item
        }

        private fun onEditOptionSelected(activity: VideoPlayerActivity, popup: BasePopupView, index: Int) {
            val item = activity.imageItems[activity.currentIndex]
            activity.deleteVideoAsync(item?.imagePath, item)
        }
    }
}
