package gallery.photomanager.picturegalleryapp.imagegallery.activity

import android.animation.Animator
import android.graphics.BitmapFactory
import android.graphics.Point
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import com.applovin.mediation.ads.MaxInterstitialAd
import com.applovin.sdk.AppLovinSdk
import gallery.photomanager.picturegalleryapp.imagegallery.ViewIds
import gallery.photomanager.picturegalleryapp.imagegallery.adapter.PhotosViewAdapter
import gallery.photomanager.picturegalleryapp.imagegallery.entity.ImageBucket
import gallery.photomanager.picturegalleryapp.imagegallery.entity.ImageItem
import gallery.photomanager.picturegalleryapp.imagegallery.utils.FileOperationDialog
import gallery.photomanager.picturegalleryapp.imagegallery.utils.SharedPrefUtils
import gallery.photomanager.picturegalleryapp.imagegallery.utils.ThemeUtils
import gallery.photomanager.picturegalleryapp.imagegallery.utils.AdClickUtils
import gallery.photomanager.picturegalleryapp.imagegallery.utils.AdPrefs
import gallery.photomanager.picturegalleryapp.imagegallery.utils.SystemUiUtils
import gallery.photomanager.picturegalleryapp.imagegallery.widgets.PullBackLayout
import gallery.photomanager.picturegalleryapp.imagegallery.widgets.ScrollTextView
import java.util.Locale
import unnamed.Logger

@Suppress("DEPRECATION")
open class PhotosViewActivity : BaseActivity2(), PullBackLayout.PullBackListener {

    private var isLoading = false
    private var showName = false
    private var dismissing = false
    private var currentBucket: ImageBucket? = null
    private var backgroundDrawable: ColorDrawable? = null
    private var albumId: String? = null
    private var albumKey: String? = null
    private val handler = Handler()
    private val helper = HideControlsRunnable()
    private var currentPosition = 0
    private var currentPosition2 = 0
    private var adapter: PhotosViewAdapter? = null
    private var itemCount = 0
    private var pendingItem: ImageItem? = null

    private var adShown = false
    private var adReady = true
    private var hasPendingCallback = false

    private var adLoading = false
    private var interstitialAd: MaxInterstitialAd? = null

    protected fun getInterstitialAd(): MaxInterstitialAd? {
        return interstitialAd
    }

    override fun initViews() {
        toolbar.title = ""
        adShown = intent.getBooleanExtra("extra_video", false)
        albumId = intent.getStringExtra("extra_album_id")
        albumKey = intent.getStringExtra("extra_album_name")
        // A non-empty album id takes precedence over the album name as the preference key.
        if (!TextUtils.isEmpty(albumId)) {
            albumKey = albumId
        }
        // The suffix keeps photo and video sort orders for the same album apart. A null key
        // becomes "null_photo" or "null_video".
        albumKey = (albumKey.toString() + if (adShown) "_video" else "_photo")
            // The per-album sort order falls back to the global detail order, then to 1.
            GalleryActivity.sSortOrder =
                SharedPrefUtils.getInt2("sort_order_detail_$albumKey",
                    SharedPrefUtils.getInt2("sort_order_detail", 1)
                )
            currentPosition2 = intent.getIntExtra("extra_current_picture_position", 0)
            Logger.debug("mCurrentPicturePosition: $currentPosition2")
                setupViewPager()
                initControls()
            // The interval is stored in seconds and kept in milliseconds, e.g. the default 3 gives
            // 3000.
            currentPosition = SharedPrefUtils.getInt2("slideshow_interval", 3) * 1000

            if (intent.getBooleanExtra("extra_slide", false)) {
                startSlideshow()
            }
        showName = SharedPrefUtils.getBoolean2("show_name", false)
        isLoading = intent.getBooleanExtra("extra_favorite", false)

        findViewById<ImageView>(ViewIds.ivClose).setOnClickListener { onCloseClick(it) }
        findViewById<ImageView>(ViewIds.ivInfo).setOnClickListener { onInfoClick(it) }
        findViewById<ImageView>(ViewIds.ivFavorite).setOnClickListener { onFavoriteClick(it) }
        findViewById<ImageView>(ViewIds.ivShare).setOnClickListener { onShareClick(it) }
        // Full brightness applies only to this window, not the system setting.
        if (SharedPrefUtils.getBoolean2("max_light", false)){
            val layoutParams = window.attributes
            layoutParams.screenBrightness = 1f
            window.setAttributes(layoutParams)
        }
        findViewById<ImageView>(ViewIds.ivMore).setOnClickListener { onMoreClick(it) }
        findViewById<ScrollTextView>(ViewIds.tvTitle).setOnClickListener { toggleMarquee(it) }
    }

    interface ActionCallback {
        fun onAction()
    }

    fun openImage(imageItem: ImageItem) {
        Logger.debug("tem："+imageItem)
        // With no '/' in the path, lastIndexOf gives -1, so the whole path is kept.
        val fileName = imageItem.imagePath.substring(imageItem.imagePath.lastIndexOf("/") + 1)
        FileOperationDialog.show(
            this, imageItem.imagePath,
            ThemeUtils.getFileName(fileName),
            false,
            adShown || imageItem.isVideo
        )
    }


    /**
     * inJustDecodeBounds reads only the header, so no pixel memory is allocated. Unreadable files
     * leave the sizes non-positive and return null.
     */
    fun String.getImageSize(): Point? {
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(this, options)
        val width = options.outWidth
        val height = options.outHeight
        return if (width <= 0 || height <= 0) null else Point(options.outWidth, options.outHeight)
    }

    fun String.getFileName(): String {
        return substring(lastIndexOf("/") + 1)
    }

    /**
     * Formats a shutter time in seconds. Below one second it gives the rounded reciprocal, e.g.
     * 0.004 gives "1/250". Otherwise it gives whole seconds plus any fraction as a reciprocal,
     * e.g. 2.5 gives "2'' 1/2".
     */
    fun formatExposure(exposure: Double): String {
        return if (exposure < 1) {
            String.format(
                Locale.getDefault(),
                "%d/%d",
                1,
                (1.0f / exposure + 0.5f).toInt()
            )
        } else {
            val exposureInt = exposure.toInt()
            val decimal = exposure - exposureInt
            var result = String.format(Locale.getDefault(), "%d''", exposureInt)
            // Fractions under 0.0001 are ignored so float noise after whole seconds adds no
            // suffix.
            if (decimal > 0.0001f) {
                result += String.format(
                    Locale.getDefault(),
                    " %d/%d",
                    1,
                    (1.0f / decimal + 0.5f).toInt()
                )
            }
            result
        }
    }


    fun loadAds(){
        if (!AdClickUtils.shouldShowAd()){
            return
        }

        val p = "latest_showed_full_ads"
        if (!AdPrefs.checkInterval(p, 1)) return
        // An initialized SDK loads and shows an interstitial right away. Otherwise ads are
        // configured in the init callback.
        if (AppLovinSdk.getInstance(this).isInitialized) {
            loadInterstitialAd(object : ActionCallback {
                override fun onAction() {
                    showInterstitial(
                        this@PhotosViewActivity
                    )
                }
            })
            return
        }
            try {
                // These settings are applied before initializeSdk so the initialization uses them.
                AppLovinSdk.getInstance(this).mediationProvider = "max"
                AppLovinSdk.getInstance(this).settings.isMuted = true
                AppLovinSdk.getInstance(this).settings.setVerboseLogging(false)
                AppLovinSdk.getInstance(this).initializeSdk {
                    configureAds(
                        this@PhotosViewActivity, it
                    )
                }
            } catch (e: java.lang.Exception) {
                Logger.error(e.toString())
            }
        }

    fun toggleFullscreen() {
        // The fade targets use adReady before it is flipped below. Final visibility depends on
        // isAdLoading, not on the alpha.
        toolbar.animate()
            .setDuration(200)
            .alpha((if (adReady) 1 else 0).toFloat())
            .setInterpolator(DecelerateInterpolator())
            .setListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {
                    if (isAdLoading(this@PhotosViewActivity)){
                        toolbar?.visibility = View.GONE
                    }else{
                        toolbar?.visibility = View.VISIBLE
                    }
                }

                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            }).start()
        findViewById<LinearLayout>(ViewIds.bottomBar).animate()
            .setDuration(200)
            .alpha(if (!adReady) 0f else 1f)
            .setInterpolator(DecelerateInterpolator())
            .setListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {
                    if (isAdLoading(this@PhotosViewActivity)){
                        findViewById<LinearLayout>(ViewIds.bottomBar)?.visibility = View.GONE
                    }else{
                        findViewById<LinearLayout>(ViewIds.bottomBar)?.visibility = View.VISIBLE
                    }
                }
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            }).start()
        adReady = !adReady
        // When the controls turn hidden with a pending callback, the slideshow stops, the hide
        // runnable is dropped and the screen may turn off again.
        if (!adReady && hasPendingCallback) {
            hasPendingCallback = false
            adapter?.setSlideshowEnabled(false)
            handler.removeCallbacks(helper)
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }

    fun toggleControls() {
        if (dismissing) {
            SystemUiUtils.showSystemUi(this)
        } else {
            SystemUiUtils.hideSystemUi(this)
        }
        dismissing = !dismissing
    }

    /**
     * dismissing is forced true so the toggle below always shows the system UI and leaves
     * dismissing false.
     */
    override fun onPullDismiss() {
        cancelPullBack()
        dismissing = true
        toggleControls()
    }


    protected fun updateTitle() {
        // A missing adapter or item leaves the title text null.
        val imageItem = adapter?.getItem(currentPosition2) as ImageItem?
        if (showName) {
            toolbar.title = ""
            findViewById<ScrollTextView>(ViewIds.tvTitle).text = imageItem?.name
        } else {
            // Position is 0-based, so the first of 12 items shows "1/12".
            toolbar.title = "" + (currentPosition2 + 1) + "/" + itemCount
            findViewById<ScrollTextView>(ViewIds.tvTitle).text = ""
        }
    }
}
