package gallery.photomanager.picturegalleryapp.imagegallery.activity

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Handler
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import com.applovin.mediation.ads.MaxInterstitialAd
import gallery.photomanager.picturegalleryapp.imagegallery.R
import gallery.photomanager.picturegalleryapp.imagegallery.adapter.PhotosViewAdapter
import gallery.photomanager.picturegalleryapp.imagegallery.entity.ImageBucket
import gallery.photomanager.picturegalleryapp.imagegallery.entity.ImageItem
import gallery.photomanager.picturegalleryapp.imagegallery.utils.SharedPrefUtils
import gallery.photomanager.picturegalleryapp.imagegallery.view.ViewPagerLayoutManager
import gallery.photomanager.picturegalleryapp.imagegallery.widgets.PullBackLayout
import unnamed.Logger

class PhotosViewActivity : BaseActivity2(), PullBackLayout.PullBackListener {

    private var albumKey = ""
    private var imageItems = ArrayList<ImageItem>()
    private val positionKey = "current_picture_position"
    private var selectedItem: ImageItem? = null
    private var currentBucket: ImageBucket? = null
    private var layoutManager: ViewPagerLayoutManager? = null
    private var itemCount = 0
    private var isLoading = false
    private var isMarquee = false
    private var isFavorite = false
    private var isPlaying = false
    private var currentItem: ImageItem? = null
    private var currentPath: String? = null
    private var targetPath: String? = null
    private var bucketName2 = ""
    private var fileName = ""
    private var sourcePath = ""
    private var showName = false
    private var currentImagePath = ""
    private var pendingItem: ImageItem? = null
    private var currentPosition2 = 0
    private var currentPosition = 0
    private var newFileName = ""
    private var adapter: PhotosViewAdapter? = null


    private val handler = Handler()
    /**
     * Read once when the activity is created, with a default of 0.
     */
    private val slideshowDelayMs = SharedPrefUtils.getInt2("slideshow_transition", 0)

    // Slideshow step: fades out the current page, moves to the next (or a random) one and reschedules itself.
    private val slideshowRunnable = object : Runnable { override fun run() { if (!isAdLoading) return
        // Modes other than 0 and 1 fade the current page's photo and gif views to transparent over
        // 1000 ms before moving on.
        if (slideshowMode != 0 && 1 != slideshowMode) {
            val currentViewShowImg = adapter?.getViewByPosition(findViewById(R.id.recyclerView),currentPosition,R
                    .id.photo_view)
            val currentViewShowGif = adapter?.getViewByPosition(findViewById(R.id.recyclerView),currentPosition,R
                    .id.gif_view)
            if (currentViewShowImg != null) {
                ObjectAnimator.ofFloat(currentViewShowImg, "alpha", 1.0f, 0.0f).apply {
                    duration = 1000
                    addListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            // Restores full opacity once the fade ends, so the view is not left
                            // transparent if it is shown again.
                            currentViewShowImg.alpha = 1.0f
                        }
                    })
                    start()
                }
            }
            if (currentViewShowGif != null) {
                ObjectAnimator.ofFloat(currentViewShowGif, "alpha", 1.0f, 0.0f).apply {
                    duration = 1000
                    addListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            currentViewShowGif.alpha = 1.0f
                        }
                    })
                    start()
                }
            }
        }
        // In random mode shuffleItem picks the next page. Otherwise the position wraps: with 5
        // items, position 4 goes back to 0.
        if (SharedPrefUtils.getBoolean2("slideshow_random", false)) { shuffleItem()
        } else { currentPosition = if (currentPosition >= adapter!!.itemCount - 1) { 0
        } else { currentPosition + 1
        } }
        // The fade modes jump 700 ms into the 1000 ms fade. Mode 0 smooth-scrolls to the next
        // page, but jumps through the layout manager after a wrap to 0 or in random mode. Every
        // other mode jumps straight there.
        if (slideshowMode != 0 && 1 != slideshowMode) { val handler = Handler(
            Looper.getMainLooper()); handler.postDelayed({ findViewById<RecyclerView>(R.id.recyclerView)
            ?.scrollToPosition(currentPosition) }, 700) } else if (slideshowMode == 0) {
            if (currentPosition == 0 || SharedPrefUtils.getBoolean2("slideshow_random", false)) { layoutManager?.YYyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyvvvv(
                currentPosition) } else { findViewById<RecyclerView>(R.id.recyclerView).smoothScrollToPosition(
                currentPosition) }
        } else { findViewById<RecyclerView>(R.id.recyclerView).scrollToPosition(currentPosition) } updatePosition(currentPosition);
        updateTitle()
            Logger.debug("position:$currentPosition")
            Logger.debug("mCurrentPicturePosition:$currentPosition2")
        // This uses the field handler. The main-looper handler above is local to the fade branch,
        // so removing callbacks from the field handler stops the loop.
        handler.postDelayed(this, slideshowDelay.toLong()) } }

    interface ActionCallback { fun onAction2() } private var dismissing = false
    private var interstitialAd: MaxInterstitialAd? = null
    private var adLoading = false
    private var adReady = false
    private var backgroundDrawable: ColorDrawable? = null
    private var adShown = false
    private var deleteRequestCode = 0
    private var hasPendingCallback = false
    private val pendingUris: MutableCollection<Uri> = ArrayList()
    private var infoShowing = false
    private var scaleFactor = 0.0
    private var deletedPaths = ArrayList<String>()
    private var deletedPaths2 = ArrayList<String>()

}
