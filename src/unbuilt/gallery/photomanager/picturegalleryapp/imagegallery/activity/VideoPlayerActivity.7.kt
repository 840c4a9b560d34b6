package gallery.photomanager.picturegalleryapp.imagegallery.activity

import android.net.Uri
import android.os.Build
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer
import gallery.photomanager.picturegalleryapp.imagegallery.R
import gallery.photomanager.picturegalleryapp.imagegallery.entity.ImageItem
import gallery.photomanager.picturegalleryapp.imagegallery.utils.FileUtils
import unnamed.StorageFileUtils
import gallery.photomanager.picturegalleryapp.imagegallery.utils.MediaFileUtils
import gallery.photomanager.picturegalleryapp.imagegallery.utils.SharedPrefUtils
import gallery.photomanager.picturegalleryapp.imagegallery.utils.ThemeUtils
import gallery.photomanager.picturegalleryapp.imagegallery.view.XDialog
import org.greenrobot.eventbus.EventBus
import unnamed.ContentUriHelper
import unnamed.GalleryDatabase
import unnamed.Logger
import unnamed.RefreshEvent

class VideoPlayerActivity : BaseActivity2() {
    private var controlsVisible = false
    private var videoRatio = 0.0
    private var currentIndex = 0
    private var isEdited = false
    private var jcPlayerHelper: JCVideoPlayer.Yyyyyyyyyyyyyyyyyyyyyyyyyyyyyy? = null
    private var currentItem: ImageItem? = null
    private var pendingItem: ImageItem? = null
    private var imageItems: ArrayList<ImageItem?> = ArrayList()
    private var selectedPath: String = ""
    private var newFileName: String? = ""
    private val uris: MutableCollection<Uri> = ArrayList()
    private var newName: String = ""

    private fun showDeleteDialog() {
        // Confirmation defaults to on only below API level 30. With it off, the current item is
        // deleted at once without a dialog.
        val confirmBeforeDelete = SharedPrefUtils.getBoolean2("delete_confirm", Build.VERSION.SDK_INT < 30)
        if (confirmBeforeDelete) {
            if (SharedPrefUtils.getBoolean2("recycler_bin", true)) {
                XDialog.Builder(this)
                    .setTitle(R.string.delete)
                    .setMessage(getString(R.string.move_to_trash_msg))
                    .setPositiveButton(R.string.sure) { dialog, which ->
                        onMoveToTrashConfirmed(
                            this@VideoPlayerActivity,
                            dialog,
                            which
                        )
                    }
                    .setNegativeButton(R.string.cancel, null)
                    .show()
            } else {
                XDialog.Builder(this)
                    .setTitle(R.string.delete)
                    .setMessage(getString(R.string.delete_msg))
                    .setPositiveButton(R.string.sure) { dialog, which ->
                        onDeleteConfirmed(
                            this@VideoPlayerActivity,
                            dialog,
                            which
                        )
                    }
                    .setNegativeButton(R.string.cancel, null)
                    .create()
                    .show()
            }
        } else {
            val item = imageItems[currentIndex]
            deleteVideoAsync(item?.imagePath, item)
        }
    }

    // Copies the pending video into the folder held in newName, then removes the original.
    private fun startRenameThread() {
        // File and database work runs off the UI thread. The outer catch keeps an exception from
        // ending the process.
        Thread {
            try {
                val favorites = GalleryDatabase.getInstance().getFavorites()
                val currentFavoriteSize = favorites.size
                val whenPastesWithSameName = SharedPrefUtils.getInt2("already_exits_deal_with", 0)
                var changeSuccess = false
                try {
                    val videoPath = pendingItem?.getImagePath()
                    newFileName = pendingItem?.getName()
                    try {
                        if(videoPath!=null) {
                            if (videoPath.contains("/")) {
                                val startPos = videoPath.lastIndexOf("/")
                                // The substring keeps the leading slash, so "/sdcard/DCIM/a.mp4"
                                // gives "/a.mp4" and the target becomes newName + "/a.mp4".
                                newFileName = videoPath.substring(startPos)
                            }
                        }
                    } catch (exce: Exception) {
                        Logger.e(exce.toString())
                    }
                    var prefix = ""
                    var realName: String? = ""
                    try {
                        if (newFileName != null && newFileName!!.contains(".")) {
                            //get suffix
                            prefix = newFileName!!.substring(newFileName!!.lastIndexOf("."))
                            realName = newFileName!!.substring(0, newFileName!!.lastIndexOf("."))
                        } else {
                            realName = newFileName
                        }
                    } catch (exce: Exception) {
                        Logger.e(exce.toString())
                    }
                    // How to handle a file with the same name at the destination
                    when (whenPastesWithSameName) {
                        0 -> findAvailableFileName(realName, prefix, newName)
                        1 -> if (fileExists(realName!!, prefix, newName)) {
                            // The outer catch takes this, so changeSuccess stays false: nothing is
                            // copied, deleted or reported as renamed, but the refresh below is
                            // still posted.
                            throw Exception("Skip copy/move")
                        } else {
                            newFileName = realName + prefix
                        }

                        2 -> newFileName = realName + prefix
                    }
                    val currentPath = newName + newFileName
                    Logger.d("newFileName: $newFileName")
                    changeSuccess = StorageFileUtils.copyFileAndPreserveTime(videoPath, currentPath, false, controlsVisible)
                    Logger.d("copy file is success: $changeSuccess")
                    if (!changeSuccess) {
                        Logger.w("copy file$videoPath is failed！")
                    } else {
                        // The original is removed through its content URI only after the copy
                        // succeeded and the new file was scanned, so a failed copy never loses the
                        // video.
                        MediaFileUtils.scanMediaFile(currentPath)
                        contentResolver.delete(
                            ContentUriHelper.getContentUri(
                                uris, 0
                            ), null
                        )
                        // The favorites count is read before the copy, so the lookup is skipped
                        // when none existed. Otherwise the entry is moved to the new path so the
                        // favorite follows the file.
                        if (currentFavoriteSize > 0 && GalleryDatabase.getInstance().containsFavorite(videoPath)) {
                            val favorite = GalleryDatabase.getInstance().getFavoriteByPath(videoPath)
                            favorite.path = currentPath
                            GalleryDatabase.getInstance().updateFavorite(favorite)
                        }
                    }
                } catch (e: Exception) {
                    Logger.e(e.toString())
                }
                if (changeSuccess) {
                    ThemeUtils.notifyRenamed(this@VideoPlayerActivity)
                }
                // A refresh is posted on the UI thread whether or not the move succeeded.
                runOnUiThread { postRefreshEvent() }
            } catch (exce: Exception) {
                Logger.e(exce.toString())
            }
        }.start()
    }

    companion object {
        private fun postRefreshEvent() {
            // Videos are refreshed only while they are included in the gallery, which is on by
            // default.
            if (SharedPrefUtils.getBoolean2("include_video", true)) {
                EventBus.getDefault()
                    .post(RefreshEvent(RefreshEvent.TYPE_ALL))
            } else {
                EventBus.getDefault()
                    .post(RefreshEvent(RefreshEvent.TYPE_PHOTO))
            }
            GalleryFlags.setPausedFlag(true)
        }
    }
}
