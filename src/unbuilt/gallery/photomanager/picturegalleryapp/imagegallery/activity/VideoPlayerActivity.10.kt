package gallery.photomanager.picturegalleryapp.imagegallery.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ContentResolver
import android.content.ContentValues
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.PersistableBundle
import android.provider.MediaStore
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import com.applovin.mediation.ads.MaxInterstitialAd
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard
import gallery.photomanager.picturegalleryapp.imagegallery.R
import gallery.photomanager.picturegalleryapp.imagegallery.ViewIds
import gallery.photomanager.picturegalleryapp.imagegallery.entity.Favorite
import gallery.photomanager.picturegalleryapp.imagegallery.entity.ImageBucket
import gallery.photomanager.picturegalleryapp.imagegallery.entity.ImageItem
import gallery.photomanager.picturegalleryapp.imagegallery.utils.FileUtils
import unnamed.StorageFileUtils
import gallery.photomanager.picturegalleryapp.imagegallery.utils.SharedPrefUtils
import org.greenrobot.eventbus.Subscribe
import unnamed.GalleryDatabase
import unnamed.IntroFinishedEvent
import unnamed.Logger
import unnamed.RefreshEvent
import unnamed.RequestCodes

class VideoPlayerActivity : BaseActivity2() {
    var viewCache = mutableMapOf<Int, View>()

    private var isAdPending = false
    private var currentItem: ImageItem? = null
    private var bucket: ImageBucket? = null
    private var interstitialAd: MaxInterstitialAd? = null
    private var isFavorite = false
    private var favorite = false
    private var currentIndex = 0
    private var playerState: JCVideoPlayer.Yyyyyyyyyyyyyyyyyyyyyyyyyyyyyy? = null
    private var isFullscreen = false
    private var imageItems = ArrayList<ImageItem>()
    private var favoritePaths = ArrayList<String>()
    private val uris: MutableCollection<Uri> = ArrayList()
    private var currentFolderName = ""

    @SuppressLint("WrongConstant")
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        Logger.debug("resultCode: $resultCode")
        // Any result other than RESULT_OK ends handling here for every request code, so no pending
        // rename, move, copy or delete step is finished.
        if (resultCode != Activity.RESULT_OK) {
            val requestCodes = RequestCodes
            if (requestCode != requestCodes.REQUEST_RENAME_IMAGE && requestCode != requestCodes.REQUEST_MOVE_IMAGE &&
               requestCode != requestCodes.REQUEST_COPY_DELETE_IMAGE) {
                // only reads the delete request code, the value is not used
                requestCodes.REQUEST_DELETE_IMAGE
            }
            return
        }
        val requestCodes = RequestCodes
        if (requestCode == requestCodes.REQUEST_RENAME_IMAGE) {
            // The rename, move, copy and delete results are acted on only from API 30 (R); on
            // older versions the result is dropped.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                Logger.debug("REQUEST_RENAME_IMAGE")
                val values = ContentValues()
                // Every uri in uris gets the same DISPLAY_NAME, taken from currentFolderName.
                values.put(MediaStore.MediaColumns.DISPLAY_NAME, currentFolderName)
                // A failing update stops the loop and skips finishRename; the error is only
                // logged.
                try {
                    for (uri in uris) {
                        getContentResolver().update(uri, values, null)
                    }
                    val activity = this
                    Thread { finishRename(activity) }.start()
                } catch (e: Exception) {
                    Logger.error(e.toString())
                }
            }
        } else if (requestCode == requestCodes.REQUEST_MOVE_IMAGE) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                Logger.debug("REQUEST_MOVE_IMAGE")
                // deleteNextItem runs on the main thread before the worker thread starts.
                deleteNextItem()
                val activity = this
                Thread { finishMove(activity) }.start()
            }
        } else if (requestCode == requestCodes.REQUEST_COPY_DELETE_IMAGE) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                Logger.debug("REQUEST_COPY_DELETE_IMAGE")
                deleteNextItem()
                startRenameThread()
            }
        } else if (requestCode == requestCodes.REQUEST_DELETE_IMAGE) {
            Logger.debug("REQUET_DELETE_IMAGE")
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                deleteNextItem()
                val activity = this
                Thread { deleteFile(activity) }.start()
            }
        } else if (requestCode == requestCodes.REQUEST_OPEN_DOCUMENT_TREE) {
            val data = intent!!.data
            if (data == null || data.path == null) {
                handlePermissionDenied()
            } else {
                // Only the read and write grant bits of the returned intent are kept, and they are
                // persisted so the folder stays accessible after restarts.
                val takeFlags = (intent.flags and (Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION))
                val contentResolver: ContentResolver = getContentResolver()
                contentResolver.takePersistableUriPermission(data, takeFlags)
                // A null bucket throws inside the try and counts as not granted.
                val isGranted = try {
                    StorageFileUtils.hasPersistedUriPermission(bucket!!.folderPath)
                } catch (e: Exception) {
                    Logger.error(e.toString())
                    false
                }
                if ((isGranted)) {
                    Logger.info("grant sd card permissions successfully!")
                    if (bucket != null) {
                        startProcessing(
                            currentItem,
                            bucket!!.folderPath,
                            bucket!!.bucketId,
                            isAdPending,
                            true
                        )
                    }
                } else {
                    handlePermissionDenied()
                }
            }
        }
    }

    /**
     * super is not called, so leaving the screen is left to showInterstitialAd.
     */
    override fun onBackPressed() {
        showInterstitialAd()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        org.greenrobot.eventbus.EventBus.getDefault().register(this)
        playerState = JCVideoPlayer.Yyyyyyyyyyyyyyyyyyyyyyyyyyyyyy()
        // The intro is shown over this screen until the flag is set; IntroFinishedEvent is handled
        // in onEvent.
        if (!SharedPrefUtils.getBoolean2("already_showed_video_intro", false)) {
            startActivity(Intent(this, VideoIntroActivity::class.java))
        }

        // Restores the index saved in onSaveInstanceState under POSITION.
        if (savedInstanceState != null) {
            currentIndex = savedInstanceState.getInt(POSITION, currentIndex)
        }

        // From API 28 the window may extend into the short-edge display cutout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val lp = getWindow().getAttributes()
            lp.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            getWindow().setAttributes(lp)
        }

        initAdSdk()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The menu is chosen by isFavorite; invalidateOptionsMenu rebuilds it after a favorite
        // toggle.
        menuInflater.inflate(if (isFavorite) R.menu.menu_video_player2 else R.menu.menu_video_player, menu)
        return true
    }

    override fun onDestroy() {
        // The interstitial is destroyed before super.onDestroy.
        interstitialAd?.let {
            it.destroy()
        }
        super.onDestroy()

        // Unregistering here, not in onPause, keeps events arriving while the intro activity
        // covers this one.
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this)

        // Exceptions from stopping the player are ignored.
        try {
            fm.jiecao.jcvideoplayer_lib.Yyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyy.Yyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyy().Yyyyyyyyyyyyyyyyyyyyyyy.stop()
        } catch (e: Exception) {
        }
    }

    @Subscribe
    fun onEvent(event: IntroFinishedEvent) {
        (findCachedView(ViewIds.videoPlayer) as JCVideoPlayerStandard?)?.Yyyyyyyyyyyv()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                showInterstitialAd()
                return true
            }

            R.id.video_loop -> {
                toggleVideoLoop()
                return true
            }
            R.id.rename -> {
                // Menu actions on the current item require currentIndex to be a valid index into
                // imageItems.
                showRenameDialog(imageItems[currentIndex])
                return true
            }
            R.id.edit -> {
                editVideo(imageItems[currentIndex])
                return true
            }
            R.id.share -> {
                shareVideo(imageItems[currentIndex])
                return true
            }
            R.id.open_with -> {
                saveVideoCopy(imageItems[currentIndex])
                return true
            }
            R.id.copy_to -> {
                showCopyMoveDialog(imageItems[currentIndex], false)
            }

            R.id.move_to -> {
                showCopyMoveDialog(imageItems[currentIndex], true)
            }

            R.id.delete -> {
                showDeleteDialog()
                return true
            }
            R.id.info -> {
                showFileInfo(imageItems[currentIndex])
                return true
            }

            R.id.add_to_favorite -> {
                // Adds only when the path is non-empty and not yet a favorite; otherwise the item
                // is consumed with no change.
                val imagePath = imageItems[currentIndex]?.imagePath
                if (!TextUtils.isEmpty(imagePath) && !GalleryDatabase.getInstance().containsFavorite(imagePath)) {
                    val favoriteEntity = Favorite().apply {
                        path = imageItems[currentIndex]?.imagePath
                    }
                    GalleryDatabase.getInstance().saveFavorite(favoriteEntity)
                    // Other screens listening for FAVORITE_CHANGED reload on this event.
                    org.greenrobot.eventbus.EventBus.getDefault().post(
                        RefreshEvent(RefreshEvent.FAVORITE_CHANGED)
                    )

                    // When favorite is set, favoritePaths holds paths removed from favorites here:
                    // adding drops the path, removing appends it.
                    if ((favorite)) {
                        favoritePaths.remove(imageItems[currentIndex].imagePath)
                    }

                    isFavorite = true
                    invalidateOptionsMenu()
                } else {
                    return true
                }
            }

            R.id.remove_from_favorite -> {
                // Removes only when the path is non-empty and is a favorite; otherwise the item is
                // consumed with no change.
                val imagePath = imageItems[currentIndex]?.imagePath
                if (!TextUtils.isEmpty(imagePath) && GalleryDatabase.getInstance().containsFavorite(imagePath)) {
                    val deleteFavoriteEntity = GalleryDatabase.getInstance().getFavoriteByPath(imageItems[currentIndex]?.imagePath)
                    GalleryDatabase.getInstance().deleteFavorite(deleteFavoriteEntity)
                    org.greenrobot.eventbus.EventBus.getDefault().post(
                        RefreshEvent(RefreshEvent.FAVORITE_CHANGED)
                    )

                    if ((favorite)) {
                        favoritePaths.add(imageItems[currentIndex].imagePath)
                    }

                    isFavorite = false
                    invalidateOptionsMenu()
                } else {
                    return true
                }
            }
        }
        // A successful favorite add or remove also reaches this call.
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
        JCVideoPlayer.Yyyyyyyyy()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle, outPersistentState: PersistableBundle) {
        super.onSaveInstanceState(outState, outPersistentState)
        outState.putInt(POSITION, currentIndex)
    }

    override val layoutId: Int
        get() = R.layout.activity_video_player

    companion object {
        private lateinit var POSITION: String
    }

    /**
     * Only non-null lookups are cached; a missing id is searched again on every call.
     */
    fun findCachedView(id: Int): View? {
        val map = viewCache
        var view = map[id]
        if (view == null) {
            view = findViewById<View>(id)
            if (view != null) {
                map[id] = view
            }
        }
        return view
    }

    interface Callback {
        fun onAdDismissed()
    }
}
