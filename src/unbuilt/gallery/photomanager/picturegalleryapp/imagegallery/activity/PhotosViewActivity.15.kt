package gallery.photomanager.picturegalleryapp.imagegallery.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ContentValues
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import androidx.recyclerview.widget.RecyclerView
import com.applovin.mediation.ads.MaxInterstitialAd
import com.theartofdev.edmodo.cropper.CropImage
import gallery.photomanager.picturegalleryapp.imagegallery.R
import gallery.photomanager.picturegalleryapp.imagegallery.ViewIds
import gallery.photomanager.picturegalleryapp.imagegallery.adapter.PhotosViewAdapter
import gallery.photomanager.picturegalleryapp.imagegallery.entity.ImageBucket
import gallery.photomanager.picturegalleryapp.imagegallery.entity.ImageItem
import gallery.photomanager.picturegalleryapp.imagegallery.utils.FileUtils
import gallery.photomanager.picturegalleryapp.imagegallery.utils.SharedPrefUtils
import gallery.photomanager.picturegalleryapp.imagegallery.utils.ToastUtils
import gallery.photomanager.picturegalleryapp.imagegallery.view.XDialog
import gallery.photomanager.picturegalleryapp.imagegallery.widgets.PullBackLayout
import org.greenrobot.eventbus.EventBus
import unnamed.AlbumFragment
import unnamed.Logger
import unnamed.PhotoPositionEvent
import unnamed.ScrollToPathEvent

open class PhotosViewActivity : BaseActivity2(), PullBackLayout.PullBackListener {

    private var currentPosition2: Int = 0

    private var pageIndex = 0

    // 已删除的图片路径列表
    private var deletedPaths2 = arrayListOf<String>()
    
    // 已删除的收藏名称列表
    private var deletedPaths = arrayListOf<String>()
    
    // 相册适配器
    private var adapter: PhotosViewAdapter? = null
    
    private var hasPendingCallback = false
    
    private var isLoading = false
    
    // 当前相册信息
    private var currentBucket: ImageBucket? = null
    
    // 当前选中的图片
    private var selectedItem: ImageItem? = null
    
    // 待处理的 Scoped Storage URI
    private val pendingUris: MutableCollection<Uri> = ArrayList()
    
    // 重命名时写入的新显示名称
    private var bucketName: String? = null

    private val handler = Handler(Looper.getMainLooper())

    private val hideControlsRunnable = HideControlsRunnable()

    private var adLoading = false

    /**
     * Marks a dialog as open, which stops HideControlsRunnable from turning the slideshow off.
     */
    protected fun setShowingDialog(z: Boolean) {
        this.adLoading = z
    }

    override fun finishWithResult2() {
        if (intent.getBooleanExtra("extra_photos_all", false)) {
            // The event type depends on whether the viewer was opened from the all-photos list.
            // The path is null when there is no item at the current position.
            val event = ScrollToPathEvent(currentPosition2, this.adapter?.getItem(currentPosition2)?.imagePath)
            EventBus.getDefault().post(event)
        } else {
            val event = PhotoPositionEvent(currentPosition2, this.adapter?.getItem(currentPosition2)?.imagePath)
            EventBus.getDefault().post(event)
        }


        val intent = Intent()
        // Deleted paths, removed favourite names and the last position are handed back together to
        // the caller.
        intent.putStringArrayListExtra("extra_delete_items", deletedPaths2)
        intent.putStringArrayListExtra("extra_remove_favorite_names", deletedPaths)
        intent.putExtra("extra_position", currentPosition2)
        setResult(Activity.RESULT_OK, intent)
        // Ends with the shared-element transition instead of an abrupt finish.
        finishAfterTransition()
    }


    private var adShown = false

    private var infoShowing = false

    /** 最高插页广告 */
    private var interstitialAd: MaxInterstitialAd? = null


    override fun onPullBackFinished() {
        startLoading()
    }

    private var backgroundDrawable: ColorDrawable? = null

    /** 记录最后一页的位置 */
    private lateinit var positionKey: String

    override fun onPullProgress(progress: Float) {
        Logger.d("progress: $progress")
        Logger.d("alpha: ${(255 * (1f - minOf(1f, progress * 3f))).toInt()}")
        // Fades three times faster than the scale shrinks. For example, progress 0.1 gives an
        // alpha of 255 × 0.7 = 178 and a scale of 0.9. Any progress of 1/3 or more gives an alpha
        // of 0.
        backgroundDrawable?.alpha = (255 * (1f - minOf(1f, progress * 3f))).toInt()
        (findCachedViewById(ViewIds.recyclerView) as RecyclerView).scaleY = 1 - progress
        (findCachedViewById(ViewIds.recyclerView) as RecyclerView).scaleX = 1 - progress
    }

    @SuppressLint("WrongConstant")
    override fun onActivityResult(i: Int, i2: Int, intent2: Intent?) {
        super.onActivityResult(i, i2, intent2)
        Logger.d("resultCode: ${i2}")
        // A non-OK result clears the pending action, except for rename, move and copy-delete,
        // which keep it.
        if (i2 != Activity.RESULT_OK) {
            if (!(i == AlbumFragment.REQUEST_RENAME_IMAGE || i == AlbumFragment.REQUEST_MOVE_IMAGE || i == AlbumFragment.REQUEST_COPY_DELETE_IMAGE)) {
                AlbumFragment.clearPendingAction()
            }
            return
        }
        if (i == AlbumFragment.REQUEST_RENAME_IMAGE) {
            if (Build.VERSION.SDK_INT >= 30) {
                Logger.d("REQUEST_RENAME_IMAGE")
                val contentValues = ContentValues()
                // Every pending URI gets the same display name. If one update throws, the rest are
                // skipped and finishRename never runs.
                contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, bucketName)
                try {
                    for (it in pendingUris) {
                        contentResolver.update(it, contentValues, null)
                    }
                    val activity = this
                    Thread {
                        finishRename(activity)
                    }.start()
                } catch (e: Exception) {
                    Logger.e(e.toString())
                }
            }
        } else if (i == AlbumFragment.REQUEST_MOVE_IMAGE) {
            if (Build.VERSION.SDK_INT >= 30) {
                Logger.d("REQUEST_MOVE_IMAGE")
                val activity = this
                Thread {
                    moveFiles(activity)
                }.start()
            }
        } else if (i == AlbumFragment.REQUEST_COPY_DELETE_IMAGE) {
            if (Build.VERSION.SDK_INT >= 30) {
                Logger.d("REQUEST_COPY_DELETE_IMAGE")
                copyThenDelete()
            }
        } else if (i == AlbumFragment.REQUET_DELETE_IMAGE) {
            Logger.d("REQUET_DELETE_IMAGE")
            if (Build.VERSION.SDK_INT >= 30) {
                // The item is removed from the view on the main thread before the background
                // deletion starts.
                deleteCurrentItem()
                val activity = this
                Thread {
                    deleteImage(activity)
                }.start()
            }
        } else if (i == 203) {
            val result = CropImage.getActivityResult(intent2)
            if (i2 == Activity.RESULT_OK) {
                val uri = result.uri
                val activity = this
                Thread {
                    onCropResult(activity, uri)
                }.start()
            } else if (i2 == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                ToastUtils.showShort(R.string.unknown_error)
            }
        } else if (i == AlbumFragment.REQUEST_SD_GRANT) {
            val data = intent2!!.data
            // Keeps only the two lowest flag bits, the read and write grants, before persisting
            // them.
            val flags = intent2.flags and 3
            if (data == null || data.path == null) {
                showPickError()
                return
            }
            // 获取持久化的 URI 读写权限
            this.contentResolver.takePersistableUriPermission(data, flags)
            var flag = false
            try {
                // An exception here counts as no write permission, so the pick error is shown.
                flag = FileUtils.hasWritePermission(currentBucket!!.folderPath)
            } catch (e: Exception) {
                Logger.e(e.toString())
            }
            if (flag) {
                Logger.i("grant sd card permissions successfully!")
                currentBucket?.let {
                    startCopyTask(
                        selectedItem, it.folderPath,
                        currentBucket!!.bucketId,
                        isCopy = infoShowing,
                        isMove = true
                    )
                }
            } else {
                showPickError()
            }
        }
    }

    override fun onBackPressed() {
        handleBackPress()
    }


    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        Logger.logState()
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        if (bundle != null) {
            currentPosition2 = bundle.getInt(positionKey, currentPosition2)
        }
        // The short-edges cutout mode only exists from API 28, so older versions keep the default
        // layout.
        if (Build.VERSION.SDK_INT >= 28) {
            val attributes = window.attributes
            attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams
                .LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            window.attributes = attributes
        }
        val window = window
        window.setNavigationBarColor(Color.BLACK)

        (findCachedViewById(ViewIds.pullBackLayout) as PullBackLayout).setCallback(this)

        loadAds()

    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // While an ad has been shown no items are inflated. Returning true still displays the
        // (empty) menu.
        if (!adShown) {
            menuInflater.inflate(R.menu.menu_photo_view, menu)
        }

        return true
    }

    override fun onDestroy() {
        // Destroys the interstitial ad before the activity itself is torn down.
        interstitialAd?.destroy()
        super.onDestroy()
        // Drops any queued hide callback so it cannot run after the activity is destroyed.
        if (hasPendingCallback) {
            hasPendingCallback = false
            adapter?.isSlideshowEnabled = false
            handler.removeCallbacks(hideControlsRunnable)
        }
        if (SharedPrefUtils.getBoolean2("max_light", false)) {
            val attributes = window.attributes
            // -1 releases the brightness override set for max_light and returns to the system
            // setting.
            attributes.screenBrightness = -1f
            window.attributes = attributes
        }
    }

    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        val imageItem = adapter?.getItem(currentPosition2)
        // With no item at the current position, the event is consumed and nothing happens.
        imageItem ?: return true

        return when (menuItem.itemId) {
            R.id.rotate -> {
                // The rotation is applied before the dialog. The dialog only explains it while
                // "rotate_image_first" is true, which is the default.
                refreshRotation(imageItem)
                if (SharedPrefUtils.getBoolean2("rotate_image_first", true)) {
                    XDialog.Builder(this)
                        .setTitle(R.string.tips)
                        .setMessage(getString(R.string.roate_image_msg))
                        .setPositiveButton(R.string.sure) { dialog, i ->
                            onRotateConfirmed(dialog, i)
                        }
                        .setCancelable(false)
                        .create()
                        .show()
                }
                true
            }

            R.id.slide -> {
                enterPhotoView()
                true
            }

            android.R.id.home -> {
                handleBackPress()
                true
            }

            else -> super.onOptionsItemSelected(menuItem)
        }
    }

    override fun onSaveInstanceState(bundle: Bundle) {
        super.onSaveInstanceState(bundle)
        Logger.logState()
        // Read back in onCreate to restore the page after recreation.
        bundle.putInt(positionKey, currentPosition2)
    }


    @JvmField
    val viewCache: MutableMap<Int, View> = LinkedHashMap()

    open fun findCachedViewById(viewId: Int): View? {
        val cachedView = viewCache[viewId]
        // Cache hit. A null lookup is never cached, so a missing view is searched for again on
        // every call.
        if (cachedView != null) return cachedView

        val view = findViewById<View>(viewId)
        if (view != null) {
            viewCache[viewId] = view
        }

        return view
    }


    inner class HideControlsRunnable : Runnable {
        override fun run() {
            // The slideshow stays on while loading is in progress or a dialog is showing.
            if (!isLoading && !adLoading) {
                adapter?.isSlideshowEnabled = false
            }
        }
    }

    /**
     * 操作回调
     */
    interface ActionCallback {
        fun onAction()
    }


    override fun getLayoutId(): Int = R.layout.activity_photos_view

}
