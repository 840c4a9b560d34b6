package gallery.photomanager.picturegalleryapp.imagegallery.activity

import android.content.Intent
import android.os.Handler
import android.os.Looper
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxInterstitialAd
import com.lxj.xpopup.XPopup
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer
import gallery.photomanager.picturegalleryapp.imagegallery.R
import gallery.photomanager.picturegalleryapp.imagegallery.entity.ImageBucket
import gallery.photomanager.picturegalleryapp.imagegallery.entity.ImageItem
import gallery.photomanager.picturegalleryapp.imagegallery.utils.SharedPrefUtils
import gallery.photomanager.picturegalleryapp.imagegallery.utils.ThemeUtils
import gallery.photomanager.picturegalleryapp.imagegallery.utils.FileUtils
import gallery.photomanager.picturegalleryapp.imagegallery.utils.AdClickUtils
import gallery.photomanager.picturegalleryapp.imagegallery.utils.ToastUtils
import gallery.photomanager.picturegalleryapp.imagegallery.view.ChooseFolderDialog
import gallery.photomanager.picturegalleryapp.imagegallery.view.XDialog
import java.util.concurrent.TimeUnit
import kotlin.math.min
import kotlin.math.pow
import unnamed.AlbumFragment2
import unnamed.Logger

class VideoPlayerActivity : BaseActivity2() {
    private var imageItems: java.util.ArrayList<gallery.photomanager.picturegalleryapp.imagegallery.entity.ImageItem> = arrayListOf()
    private var currentIndex = 0
    private var position = 0
    private var pendingName = ""
    private var isFullscreen = false
    private var controlsVisible = false
    private var autoPlay = false
    private lateinit var playerState: JCVideoPlayer.Yyyyyyyyyyyyyyyyyyyyyyyyyyyyyy
    private var deletedNames = java.util.ArrayList<String>()
    private var favoritePaths = java.util.ArrayList<String>()
    private val uris: java.util.Collection<android.net.Uri> = java.util.ArrayList()
    private var interstitialAd: MaxInterstitialAd? = null
    private var isAdPending = false
    private var pendingIsMove = false
    private var currentFolderPath = ""

    /**
     * Shows the folder chooser for copying (isMove false) or moving one item, and hides the player
     * controls first.
     */
    private fun showCopyMoveDialog(item: ImageItem, isMove: Boolean) {
        (controlsVisible) = false

        XPopup.Builder(this)
            .isDarkTheme(ThemeUtils.isDarkMode(this))
            .asCustom(ChooseFolderDialog(this, AlbumFragment2.getAllBuckets(),
                object : ChooseFolderDialog.OnBucketSelectedListener {
                    private fun onPermissionAccepted(activity: VideoPlayerActivity, dir: ImageBucket) {
                        activity.refreshBucket(activity, dir = dir)
                    }

                    // Creating a new folder passes the same item and move flag to
                    // handleItemAction.
                    override fun onCancel() {
                        handleItemAction(this@VideoPlayerActivity, item, isMove)
                    }

                    override fun onBucketSelected(bucket: ImageBucket, dialog: ChooseFolderDialog) {
                        val destinationBucketId = bucket.bucketId
                        val sourceBucketId = getBucketId(this@VideoPlayerActivity)
                        // Choosing the folder the item already lives in is refused with a message.
                        if (destinationBucketId == sourceBucketId) {
                            ToastUtils.showShort(this@VideoPlayerActivity.getString(R.string.source_destination_same))
                            return
                        }

                        val destination = bucket.folderPath
                        // A bucket with no folder path closes nothing and does nothing.
                        if (destination == null) {
                            return
                        }

                        (pendingName) = (bucket.relativeFolderPath)

                        val isTargetWritable: Boolean
                        if (android.os.Build.VERSION.SDK_INT >= 30) {
                            // Outside DCIM and Pictures, the root and Download folders are refused;
                            // other folders may need document access first.
                            if ((!currentFolderPath.startsWith("DCIM")) && (!currentFolderPath.startsWith("Pictures"))) {
                                // At the root or in Download, nothing is copied or moved; only the
                                // error message is shown.
                                if ((currentFolderPath == "/") || (currentFolderPath == "Download/")) {
                                    if (isMove) {
                                        ToastUtils.showShort(this@VideoPlayerActivity.getString(R.string.error_move_items))
                                    } else {
                                        ToastUtils.showShort(this@VideoPlayerActivity.getString(R.string.error_copy_items))
                                    }
                                    return
                                }
                                // If the write check throws, the user gets the same copy or move
                                // error.
                                try {
                                    isTargetWritable = FileUtils.canWrite(destination)
                                } catch (e: Exception) {
                                    Logger.e(e.toString())
                                    if (isMove) {
                                        ToastUtils.showShort(this@VideoPlayerActivity.getString(R.string.error_move_items))
                                    } else {
                                        ToastUtils.showShort(this@VideoPlayerActivity.getString(R.string.error_copy_items))
                                    }
                                    return
                                }
                                // Not writable: the bucket, the move flag and the item are kept so
                                // the action can go on once document access is granted.
                                if (!isTargetWritable) {
                                    // Ask for document access to the destination folder
                                    this@VideoPlayerActivity.currentBucket = bucket
                                    this@VideoPlayerActivity.pendingIsMove = isMove
                                    this@VideoPlayerActivity.pendingItem = item
                                    XDialog.Builder(this@VideoPlayerActivity)
                                        .setTitle(this@VideoPlayerActivity.getString(R.string.permission_needed))
                                        .setMessage(this@VideoPlayerActivity.getString(R.string.permission_needed_document_msg))
                                        .setNegativeButton(R.string.cancel, null)
                                        .setPositiveButton(R.string.sure) { view2, i -> onPermissionAccepted(this@VideoPlayerActivity, bucket) }
                                        .create()
                                        .show()
                                    dialog.dismiss()
                                    return
                                }
                                this@VideoPlayerActivity.controlsVisible = true
                            } else {
                                // For DCIM and Pictures no writability check is done, and false is
                                // passed on.
                                isTargetWritable = false
                            }

                            dialog.dismiss()
                            // Moves go through renameItem; copies go through handleItemMove with
                            // the writability result.
                            if (isMove) {
                                renameItem(this@VideoPlayerActivity, item, bucket.folderPath)
                            } else {
                                handleItemMove(this@VideoPlayerActivity, item, bucket.folderPath, bucket.bucketId, isMove, isTargetWritable)
                            }
                        } else {
                            // Below API 30 there is no writability check, and false is always
                            // passed.
                            this@VideoPlayerActivity.controlsVisible = false
                            dialog.dismiss()
                            handleItemMove(this@VideoPlayerActivity, item, bucket.folderPath, bucket.bucketId, isMove, false)
                        }
                    }
                }, true
            )).show()
    }
    /**
     * Returns the deleted names and the removed favourites to the caller with RESULT_OK (-1), then
     * closes.
     */
    private fun getItemsOnClose() {
        val intent = Intent()
        intent.putStringArrayListExtra("extra_delete_items", deletedNames)
        intent.putStringArrayListExtra(
            "extra_remove_favorite_names",
            favoritePaths
        )
        setResult(-1, intent)
        closeActivity()
    }

    protected fun loadCurrentVideo() {
        // currentIndex must be a valid index into imageItems; an item with no path is not played.
        if (imageItems[currentIndex].getImagePath() == null) {
            return
        }
        val path = imageItems[currentIndex].getImagePath()
        playVideo(path)
    }

    /**
     * Each call builds a new interstitial for the configured unit and starts loading it, replacing
     * any earlier one.
     */
    protected fun loadInterstitialAd(callback: VideoPlayerActivity.Callback) {
        isAdPending = false
        (interstitialAd) = MaxInterstitialAd(AdClickUtils.getInterstitialAdUnitId(), this)
        if ((interstitialAd) != null) {
            (interstitialAd)!!.setListener(object : MaxAdViewAdListener {
                private fun retryLoad(activity: VideoPlayerActivity) {
                    // No reload once the activity is finishing, since the delayed post can fire
                    // after the user has left.
                    if (activity.isFinishing) {
                        return
                    }
                    val interstitialAd2: MaxInterstitialAd? = activity.getInterstitialAd()
                    interstitialAd2?.loadAd()
                }

                override fun onAdLoaded(ad: MaxAd) {
                    Logger.d("onInterstitialLoaded")
                    try {
                        if (getInterstitialAd()!!.isReady()) {
                            setPlayOnLoad(visible = true)
                        }
                    } catch (e: Exception) {
                        Logger.e(e.toString())
                    }
                    mRetryAttempt = 0.0
                }

                override fun onAdDisplayed(ad: MaxAd) {
                    Logger.d("onInterstitialShown")
                    // Stores the display time in milliseconds under "latest_showed_full_ads".
                    SharedPrefUtils.putLong("latest_showed_full_ads", System.currentTimeMillis())
                }

                // The callback runs only here, so callers wait for the ad to be hidden before
                // going on.
                override fun onAdHidden(ad: MaxAd) {
                    Logger.d("onInterstitialDismissed")
                    setPlayOnLoad(visible = false)
                    callback.onAdDismissed()
                }

                override fun onAdClicked(ad: MaxAd) {
                    Logger.logClick()
                    AdClickUtils.recordAdClick()
                }

                override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
                    Logger.e("onInterstitialFailed, errorCode: " + error.code)
                    setPlayOnLoad(visible = false)
                    // The counter goes back to zero in onAdLoaded, so the delays restart from 2 s
                    // after any successful load.
                    mRetryAttempt = mRetryAttempt + 1.0
                    // Exponential back-off, capped at 2^6 seconds
                    val retryAttempt = TimeUnit.SECONDS.toMillis(2.0.pow(min(6.0, mRetryAttempt)).toLong())
                    // A thread with no Looper gets a null here, and then no retry is scheduled at
                    // all.
                    val looper = Looper.myLooper()
                    if (looper != null) {
                        Handler(looper).postDelayed({ retryLoad(this@VideoPlayerActivity) }, retryAttempt)
                    }
                    Logger.i("full retryAttempt, after: $retryAttempt \u6beb\u79d2")
                }

                // A display failure reloads at once, with no back-off, and the callback is not
                // called.
                override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
                    Logger.d("onInterstitialAdDisplayFailed")
                    val interstitialAd2: MaxInterstitialAd? = getInterstitialAd()
                    interstitialAd2?.loadAd()
                }

                override fun onAdExpanded(ad: MaxAd) {
                    Logger.d("onInterstitialExpanded")
                }

                override fun onAdCollapsed(ad: MaxAd) {
                    Logger.d("onInterstitialCollapsed")
                }
            })
        }

        if ((interstitialAd) != null) {
            (interstitialAd)!!.loadAd()
        }
    }

    interface Callback {
        fun onAdDismissed()
    }


    companion object {
    }
}
