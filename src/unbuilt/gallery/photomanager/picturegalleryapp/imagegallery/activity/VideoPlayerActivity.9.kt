package gallery.photomanager.picturegalleryapp.imagegallery.activity

import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.view.animation.DecelerateInterpolator
import com.applovin.mediation.ads.MaxInterstitialAd
import com.applovin.sdk.AppLovinSdk
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard
import gallery.photomanager.picturegalleryapp.imagegallery.R
import gallery.photomanager.picturegalleryapp.imagegallery.entity.ImageItem
import gallery.photomanager.picturegalleryapp.imagegallery.utils.SharedPrefUtils
import gallery.photomanager.picturegalleryapp.imagegallery.utils.ThemeUtils
import gallery.photomanager.picturegalleryapp.imagegallery.utils.AdPrefs
import gallery.photomanager.picturegalleryapp.imagegallery.utils.AdClickUtils
import gallery.photomanager.picturegalleryapp.imagegallery.utils.ToastUtils4
import java.util.ArrayList

import unnamed.Logger

// Video player screen with previous/next navigation, interstitial ads and toolbar animation.
class VideoPlayerActivity : BaseActivity2() {

    companion object {
        const val EXTRA_CURRENT_POSITION    = "extra_current_picture_position"
        const val EXTRA_ALBUM_ID            = "extra_album_id"
        const val EXTRA_FAVORITE            = "extra_favorite"
        const val EXTRA_FROM_PHOTOS         = "extra_from_photos"
    }

    private var albumId: String?              = null
    private var favorite: Boolean             = false
    /**
     * Starts as "" and is replaced in initViews before it is used as a preference key.
     */
    private var albumKey: String?             = ""
    private var isFullscreen: Boolean         = false
    private var currentIndex: Int             = 0
    private var itemCount: Int                = 0
    private var adEnabled: Boolean            = false
    private var autoPlay: Boolean             = false
    private var currentItem: ImageItem?       = null
    private var currentItem2: ImageItem?      = null
    private var interstitialAd: MaxInterstitialAd? = null
    private val uris: MutableCollection<Uri>  = ArrayList()


    override fun initViews() {
        currentIndex  = intent.getIntExtra(EXTRA_CURRENT_POSITION, 0)
        Logger.d("mCurrentPicturePosition: $currentIndex")
        albumId       = intent.getStringExtra(EXTRA_ALBUM_ID)
        favorite      = intent.getBooleanExtra(EXTRA_FAVORITE, false)
        toolbar.title = ""

        val albumKey1 = intent.getStringExtra("extra_album_name")
        // An empty or null albumId falls back to the album-name extra. If both are missing, the +=
        // below yields "null_video", because String?.plus renders null as "null".
        albumKey = if (!TextUtils.isEmpty(albumId)) {
            albumId ?: albumKey1
        } else {
            albumKey1
        }
        albumKey += if (intent.getBooleanExtra(EXTRA_FROM_PHOTOS, false)) {
            "_photo"
        } else {
            "_video"
        }
        // The sort order is stored per album and media kind, e.g. "sort_order_detail_abc_photo".
        // It falls back to the global "sort_order_detail" value, then to 1.
        GalleryActivity.sortOrderHolder.value = SharedPrefUtils.getInt2("sort_order_detail_" + albumKey, SharedPrefUtils.getInt2("sort_order_detail",1))
        loadVideos()
    }

    interface Callback {
        fun onAdDismissed()
    }

    fun initAdSdk() {
        if (!AdClickUtils.shouldShowAd()) return

        // Both the click check and the AdPrefs flag (default 1) must pass before any ad work
        // starts.
        if (!AdPrefs.getFlag("latest_showed_full_ads", 1)) return

        // An already initialized SDK loads the interstitial directly. Otherwise loading waits for
        // onAdSdkInitialized after initializeSdk.
        if (AppLovinSdk.getInstance(this).isInitialized){
            loadInterstitialAd(object : Callback{
                override fun onAdDismissed() {
                    startRename(this@VideoPlayerActivity)
                }
            })
            return
        }
        try {
            // The mediation provider and settings must be applied before initializeSdk to take
            // effect.
            AppLovinSdk.getInstance(this).mediationProvider = "max"
            AppLovinSdk.getInstance(this).settings.isMuted = true
            AppLovinSdk.getInstance(this).settings.setVerboseLogging(false)
            AppLovinSdk.getInstance(this).initializeSdk(AppLovinSdk.SdkInitializationListener {
                onAdSdkInitialized(this, it)
            })
        } catch (e: Exception) {
            Logger.e(e.toString())
        }
    }

    fun animateToolbar() {
        if (isFullscreen) {
            // 先设为可见，再淡入
            toolbar.visibility = View.VISIBLE
        }
        // Fading out only drops alpha to 0 and never sets the toolbar GONE. hideControls runs
        // after the animation ends in either direction.
        toolbar.animate()
            .setDuration(200)
            .alpha(if (isFullscreen) 1f else 0f)
            .setInterpolator(DecelerateInterpolator())
            .withEndAction {
                hideControls(this@VideoPlayerActivity)
            }
            .start()
    }

    fun toggleAd() {
        if (isFullscreen) {
            ToastUtils4.showFullscreenOn(this)
        } else {
            ToastUtils4.showFullscreenOff(this)
        }
    }

    protected fun setPlayOnLoad(pL: Boolean) {
        this.adEnabled = pL
    }

    protected fun setCurrentPosition(position: Int) {
        this.currentIndex = position
    }

    protected fun updateNavButtons() {
        val player = findViewById<JCVideoPlayerStandard>(R.id.video_player)

        // The counter is 1-based: index 0 of 5 items shows "1/5".
        player.Yyyyyyyyyy.text = "${currentIndex + 1}/$itemCount"
        // Branches are checked in order, so index 0 wins even when it is also the last item. A
        // single item (itemCount <= 1) dims and disables both Yyyyyyy and Yyyyyyyy. An index at or
        // past itemCount matches no branch and leaves both as they were.
        when {
            currentIndex == 0 -> {
                findViewById<JCVideoPlayerStandard>(R.id.video_player).Yyyyyyy.alpha = 0.3f
                findViewById<JCVideoPlayerStandard>(R.id.video_player).Yyyyyyy.isClickable = false

                if (itemCount <= 1) {
                    findViewById<JCVideoPlayerStandard>(R.id.video_player).Yyyyyyyy.alpha = 0.3f
                    findViewById<JCVideoPlayerStandard>(R.id.video_player).Yyyyyyyy.isClickable = false
                } else {
                    findViewById<JCVideoPlayerStandard>(R.id.video_player).Yyyyyyyy.alpha = 1f
                    findViewById<JCVideoPlayerStandard>(R.id.video_player).Yyyyyyyy.isClickable = true
                }
            }

            currentIndex + 1 == itemCount -> {
                findViewById<JCVideoPlayerStandard>(R.id.video_player).Yyyyyyy.alpha = 1f
                findViewById<JCVideoPlayerStandard>(R.id.video_player).Yyyyyyy.isClickable = true
                findViewById<JCVideoPlayerStandard>(R.id.video_player).Yyyyyyyy.alpha = 0.3f
                findViewById<JCVideoPlayerStandard>(R.id.video_player).Yyyyyyyy.isClickable = false
            }

            currentIndex < itemCount -> {
                findViewById<JCVideoPlayerStandard>(R.id.video_player).Yyyyyyy.alpha = 1f
                findViewById<JCVideoPlayerStandard>(R.id.video_player).Yyyyyyy.isClickable = true
                findViewById<JCVideoPlayerStandard>(R.id.video_player).Yyyyyyyy.alpha = 1f
                findViewById<JCVideoPlayerStandard>(R.id.video_player).Yyyyyyyy.isClickable = true
            }
        }
    }

    protected fun getCurrentPosition(): Int = this.currentIndex

    protected fun getInterstitialAd(): MaxInterstitialAd? = this.interstitialAd

    protected fun playVideo(videoPath: String) {
        findViewById<JCVideoPlayerStandard>(R.id.video_player).Yyyy(
            videoPath,
            2
        )

        // The setting defaults to true. When it is off, Yyyyyyyyyyy is set to -1 before
        // Yyyyyyyyyyyv() runs.
        if (!SharedPrefUtils.getBoolean2("player_remember_process", true)) {
            findViewById<JCVideoPlayerStandard>(R.id.video_player).Yyyyyyyyyyy = -1
        }
        findViewById<JCVideoPlayerStandard>(R.id.video_player).Yyyyyyyyyyyv()

        findViewById<JCVideoPlayerStandard>(R.id.video_player).setHideOrShowToolbarListener {
            setFlagAndRefresh(
                this,
                it
            )
        }


        findViewById<JCVideoPlayerStandard>(R.id.video_player).setOnPlayGroupClickListener(object : JCVideoPlayerStandard.Yyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyy(){
            override fun Yyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyy() {
                // Both handlers ignore the tap while ThemeUtils.isAdBlocked() is true.
                if(ThemeUtils.isAdBlocked()){
                    return
                }
                Logger.d("onPrevious")
                setCurrentPosition(getCurrentPosition() - 1)
                refreshAfterDelete(this@VideoPlayerActivity)
            }

            override fun Yyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyy() {
                if(ThemeUtils.isAdBlocked()){
                    return
                }
                Logger.d("onNext")
                val position = getCurrentPosition()
                // Already at the last item
                if (position == getItems(this@VideoPlayerActivity)!!.size - 1) {
                    return
                }
                setCurrentPosition(getCurrentPosition() + 1)
                refreshAfterDelete(this@VideoPlayerActivity)
            }
        })
    }
}
