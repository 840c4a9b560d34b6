package gallery.photomanager.picturegalleryapp.imagegallery.activity

import android.content.ContentValues
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import com.applovin.mediation.ads.MaxInterstitialAd
import com.bumptech.glide.Yyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyy
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard
import gallery.photomanager.picturegalleryapp.imagegallery.R
import gallery.photomanager.picturegalleryapp.imagegallery.ViewIds
import gallery.photomanager.picturegalleryapp.imagegallery.entity.ImageBucket
import gallery.photomanager.picturegalleryapp.imagegallery.entity.ImageItem
import gallery.photomanager.picturegalleryapp.imagegallery.utils.FileUtils
import gallery.photomanager.picturegalleryapp.imagegallery.utils.MediaUtils
import gallery.photomanager.picturegalleryapp.imagegallery.utils.PathUtils
import gallery.photomanager.picturegalleryapp.imagegallery.utils.SharedPrefUtils
import gallery.photomanager.picturegalleryapp.imagegallery.utils.ToastUtils
import gallery.photomanager.picturegalleryapp.imagegallery.view.InfoDialog
import gallery.photomanager.picturegalleryapp.imagegallery.view.XMenuDialog
import gallery.photomanager.picturegalleryapp.imagegallery.widgets.ScrollTextView
import org.greenrobot.eventbus.EventBus
import unnamed.FavoriteChangedEvent
import unnamed.GalleryDatabase
import unnamed.Logger
import unnamed.RefreshEvent

class VideoPlayerActivity : BaseActivity2(){
    private var player: JCVideoPlayer.Yyyyyyyyyyyyyyyyyyyyyyyyyyyyyy? = null
    private var newFileName: String? = ""
    private var controlsVisible = false
    private var newName: String = ""
    private var isFullscreen = false
    private var pendingName: String = ""
    private val uris: MutableCollection<Uri> = ArrayList()
    private var deletedNames = arrayListOf<String>()
    private var adEnabled = false
    private var interstitialAd: MaxInterstitialAd? = null
    private var extension: String = ""
    private var isFavorite = false
    private var isAdPending = false
    private var currentItem: ImageItem? = null
    private var bucket: ImageBucket? = null
    private var ratio = 0.0
    private var videoPath: String? = null
    private var savedPosition = 0
    private var isCompleted = false
    private var hasChanges = false
    private var paths = arrayListOf<String>()
    private var newFolderPath: String = ""
    private var newPath: String = ""

    private var imageItems = arrayListOf<ImageItem>()
    private var currentIndex = 0
    private var currentItem2: ImageItem? = null
    private var pendingItem: ImageItem? = null

    interface ExitAdListener {
        fun onAdDismissed()
    }

    private fun initPlayer() {
        animateToolbar()
        toggleAd()
    }

    private fun showLoopMenu() {
        val items = arrayOf(getString(R.string.single_loog), getString(R.string.no_loop), getString(R.string.loop_all))
        // The chosen index is stored as auto_play_type, so the order of items must match the
        // stored values. The default 2 selects loop_all.
        val builder = XMenuDialog.Builder(this).setTitle(R.string.video_loop).setItems(*items).setSelection(SharedPrefUtils.getInt2("auto_play_type", 2)) { _, _, which, text ->
            Logger.logDebug("which: $which ,text: $text")
            val type = which
            SharedPrefUtils.putInt("auto_play_type", type)
            findViewById<JCVideoPlayerStandard>(ViewIds.videoPlayer).Yyyyyy()
        }.setCancelText(getString(R.string.sure))
        builder.show()
    }

    private fun showFileInfo(item: ImageItem?) {
        // The item must not be null, or this throws before any dialog is built.
        val detailView = createFileDetailView(item!!)
        val dialog = InfoDialog.InfoDialogBuilder(this).setTargetView(detailView).build()
        dialog.show()
        val info = detailView.findViewById<View>(R.id.info_group)
        info.setOnClickListener { dialog.dismiss() }
    }

    companion object {
        private const val positionKey = "current_video_position"

        // Moves the file into the recycle bin when enabled, then drops it from the media store and favorites.
        private fun deleteFile(activity: VideoPlayerActivity) {
            try {
                val item = activity.pendingItem!!
                // Starts true so that, with the recycle bin turned off, the media store and
                // favorite cleanup still run.
                var deleted = true
                val imagePath = item.imagePath
                val bin = SharedPrefUtils.getBoolean2("recycler_bin", true)
                if (bin) {
                    // Mirrors the full original path under the recycle bin directory, dropping a
                    // leading slash first, so "/DCIM/a.mp4" is appended as "DCIM/a.mp4".
                    val path = if (imagePath.startsWith("/")) {
                        val parent = PathUtils.getRecyclerBinDir()
                        val mIconPath = imagePath.substring(1)
                        parent + mIconPath
                    } else {
                        PathUtils.getRecyclerBinDir() + imagePath
                    }
                    deleted = FileUtils.rename(imagePath, path, true)
                }
                // If the move into the bin fails, the file stays in the media store and in
                // favorites.
                if (deleted) {
                    // Only the first collected uri is removed here, even if more were collected.
                    activity.contentResolver.delete(activity.uris.elementAt(0), null)
                    val isLove = GalleryDatabase.getInstance().containsFavorite(imagePath)
                    if (isLove) {
                        val favorite = GalleryDatabase.getInstance().getFavoriteByPath(imagePath)
                        GalleryDatabase.getInstance().deleteFavorite(favorite)
                    }
                    MediaUtils.notifyChanged(activity)
                }
            } catch (e: Exception) {
                Logger.logError(e.toString())
            }
        }

        private fun onMoveSuccess() {
            ToastUtils.showShort(R.string.move_successful)
            // The refresh kind follows the include_video setting, which defaults to true.
            if (SharedPrefUtils.getBoolean2("include_video", true)) {
                EventBus.getDefault().post(RefreshEvent(RefreshEvent.WITH_VIDEO))
            } else {
                EventBus.getDefault().post(RefreshEvent(RefreshEvent.WITHOUT_VIDEO))
            }
            setLoadingFlag(true)
        }

        // Updates the relative path of the selected media and keeps a matching favorite entry in sync.
        private fun moveItems(activity: VideoPlayerActivity) {
            val values = ContentValues()
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, activity.newName)
            try {
                // The first failing update ends the loop and hands off to startRenameThread,
                // leaving favorites unchanged and skipping the success toast.
                for (uri in activity.uris) {
                    activity.contentResolver.update(uri, values, null)
                }
            } catch (e: Exception) {
                Logger.logError(e.toString())
                activity.startRenameThread()
                return
            }
            val fav = GalleryDatabase.getInstance().getFavorites()
            // The favorite lookup is skipped when no favorites are stored at all.
            if (fav.size > 0) {
                try {
                    val imagePath: String? = activity.pendingItem?.imagePath
                    val hasPath = GalleryDatabase.getInstance().containsFavorite(imagePath)
                    if (hasPath) {
                        activity.newFileName = activity.pendingItem?.name
                        if (imagePath != null) {
                            try {
                                // newFileName keeps its leading slash, so "/a/b/c.mp4" gives
                                // "/c.mp4" and the favorite path becomes newFolderPath + "/c.mp4".
                                // A path without a slash keeps pendingItem's name.
                                if (imagePath.contains("/")) {
                                    val lastIndex = imagePath.lastIndexOf("/")
                                    activity.newFileName = imagePath.substring(lastIndex)
                                }
                            } catch (e: Exception) {
                                Logger.logError(e.toString())
                            }
                        }
                        val mUpdatePath = activity.newFolderPath + activity.newFileName
                        Logger.logDebug("newFileName: ${activity.newFileName}")
                        val favorite = GalleryDatabase.getInstance().getFavoriteByPath(imagePath)
                        favorite.path = mUpdatePath
                        GalleryDatabase.getInstance().updateFavorite(favorite)
                    }
                } catch (e: Exception) {
                    Logger.logError(e.toString())
                }
            }
            MediaUtils.notifyChanged(activity)
            // onMoveSuccess shows a toast and posts events, so it is moved onto the UI thread.
            activity.runOnUiThread { onMoveSuccess() }
        }

        private fun refreshPlayerAfterRename(context: Yyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyy, activity: VideoPlayerActivity, mUpdatePath: String) {
            val glide = context
            glide.Yyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyy()
            val videoPlayer = activity.findViewById<JCVideoPlayerStandard?>(ViewIds.videoPlayer)
            videoPlayer?.Yyyy(mUpdatePath, 2)
            // currentIndex must be a valid index into imageItems, or this throws after the player
            // has already been updated.
            activity.findViewById<ScrollTextView>(ViewIds.titleText).text = activity.imageItems[activity.currentIndex].name
            EventBus.getDefault().post(FavoriteChangedEvent(activity.currentItem2, activity.currentIndex))
        }

    }
}
