package gallery.photomanager.picturegalleryapp.imagegallery.activity

import android.content.DialogInterface.BUTTON_POSITIVE
import android.media.ExifInterface
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.RadioGroup
import android.widget.TextView
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxInterstitialAd
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.google.android.material.textfield.TextInputEditText
import gallery.photomanager.picturegalleryapp.imagegallery.R
import gallery.photomanager.picturegalleryapp.imagegallery.ViewIds
import gallery.photomanager.picturegalleryapp.imagegallery.entity.ImageItem
import gallery.photomanager.picturegalleryapp.imagegallery.utils.AdClickUtils
import gallery.photomanager.picturegalleryapp.imagegallery.utils.KeyboardUtils
import gallery.photomanager.picturegalleryapp.imagegallery.utils.PathUtils
import gallery.photomanager.picturegalleryapp.imagegallery.utils.StorageUtils
import gallery.photomanager.picturegalleryapp.imagegallery.utils.SharedPrefUtils
import gallery.photomanager.picturegalleryapp.imagegallery.utils.ToastUtils
import gallery.photomanager.picturegalleryapp.imagegallery.view.XDialog
import gallery.photomanager.picturegalleryapp.imagegallery.widgets.PullBackLayout
import java.io.File
import java.util.concurrent.TimeUnit
import kotlin.math.min
import kotlin.math.pow
import org.greenrobot.eventbus.EventBus
import unnamed.CopyCounter
import unnamed.Logger
import unnamed.RefreshEvent

class PhotosViewActivity : BaseActivity2(), PullBackLayout.PullBackListener {

    interface ActionCallback {
        fun onAction()
    }

    private var interstitialAd: MaxInterstitialAd? = null

    private var adShown = false
    private var hasPendingCallback = false
    private var adLoading = false
    private var adReady = false
    private var infoShowing = false
    private var isFavorite = false
    private var currentPosition2 = 0
    private var fileName: String? = null
    private var albumId: String? = null
    private var currentPath: String? = null
    private val helper = HideControlsRunnable()

    private fun showNewFolderDialog(item: ImageItem, single: Boolean) {
        val inflater = layoutInflater
        // The SD-card layout is chosen with the same condition used when picking the destination
        // in onCreateClick, so the two checks must stay in sync.
        val layoutId = if (SDK_INT >= Build.VERSION_CODES.R && !TextUtils.isEmpty(StorageUtils.getSdCardPath())) {
            R.layout.dialog_new_folder_r
        } else {
            R.layout.dialog_new_folder
        }
        val view = inflater.inflate(layoutId, null)
        val nameInput = view.findViewById<TextInputEditText>(ViewIds.folderNameInput)
        val dialog = createNewFolderDialog(view)

        // The no-argument Handler binds to the calling thread's Looper, so this must run on the
        // main thread.
        Handler().postDelayed({
            onRenameClick(this, item, nameInput, dialog, single, view)
        }, 200)

        KeyboardUtils.showKeyboard(nameInput)
    }
    private fun bindFolderDialogButtons(item: ImageItem, nameInput: TextInputEditText, dialog: XDialog, single: Boolean, rg: RadioGroup?) {
        dialog.getButton(BUTTON_POSITIVE).setOnClickListener {
            onCreateClick(nameInput, this@PhotosViewActivity, dialog, rg, single, item, it)
        }
    }
    private fun showExifInfo(path: String, view: View) {
        var fNumber: String? = null
        var dateTime: String? = null
        var exposureTime: String? = null
        var focalLength: String? = null
        var model: String? = null
        var make: String? = null
        var isoSpeedRatings: String? = null
        lateinit var cameraView: TextView
        lateinit var exifView: TextView
        try {
            val inf = ExifInterface(path)
            fNumber = inf.getAttribute(ExifInterface.TAG_F_NUMBER)
            dateTime = inf.getAttribute(ExifInterface.TAG_DATETIME)
            exposureTime = inf.getAttribute(ExifInterface.TAG_EXPOSURE_TIME)
            focalLength = inf.getAttribute(ExifInterface.TAG_FOCAL_LENGTH)
            model = inf.getAttribute(ExifInterface.TAG_MODEL)
            make = inf.getAttribute(ExifInterface.TAG_MAKE)
            isoSpeedRatings = inf.getAttribute(ExifInterface.TAG_ISO_SPEED_RATINGS)
            cameraView = view.findViewById<View>(R.id.camera) as TextView
            exifView = view.findViewById<View>(R.id.exif) as TextView

            // Aperture, focal length, exposure and ISO are shown only when an F-number exists.
            // Otherwise the whole EXIF row stays hidden.
            if (!TextUtils.isEmpty(fNumber)) {
                try {
                    // Focal length is stored as a rational such as "50/1"
                    if (focalLength!!.contains("/")) {
                        val strings = focalLength.split("/")
                        val f = strings[0].toInt().toFloat() / strings[1].toInt()
                        focalLength = f.toString()
                    }
                } catch (ex: Exception) {
                    Logger.e(ex.toString())
                }

                try {
                    // If parsing fails, the raw EXIF string is kept.
                    exposureTime = formatExposure(exposureTime!!.toDouble())
                } catch (e0: Exception) {
                    Logger.e(e0.toString())
                }

                val info = ("F/" + fNumber + "  " +
                        (if (TextUtils.isEmpty(focalLength)) "?" else focalLength) + "mm  " +
                        (if (TextUtils.isEmpty(exposureTime)) "?" else exposureTime) + "s  ISO" +
                        if (TextUtils.isEmpty(isoSpeedRatings)) "?" else isoSpeedRatings)
                Logger.d("exif: $info")
                exifView.text = info
                view.findViewById<View>(R.id.exif_group).visibility = View.VISIBLE
            }
        } catch (ex: Exception) {
            Logger.e(ex.toString())
            // Returning here also keeps the camera block from reading cameraView before it is
            // assigned, since any failure up to findViewById lands in this catch.
            return
        }

        try {
            if (!TextUtils.isEmpty(model)) {
                // With no make the text ends in ", ". With no model the camera row stays hidden
                // even if make is set.
                val info = model + ", " + if (TextUtils.isEmpty(make)) "" else make
                Logger.d("camera: $info")
                cameraView.text = info
                view.findViewById<View>(R.id.camera_group).visibility = View.VISIBLE
            }
        } catch (ex: Exception) {
            Logger.e(ex.toString())
        }
    }
    private fun shakeWithError(editText: EditText, error: String) {
        editText.error = error
        YoYo.with(Techniques.Shake).duration(700).playOn(editText)
    }

    protected fun loadInterstitialAd(myInterstitialAdListener: ActionCallback) {
        adLoading = false
        // Each call builds a new ad object and replaces the previous one, so the listener of the
        // old instance no longer drives this field.
        interstitialAd = MaxInterstitialAd(AdClickUtils.getAdUnitId(), this)
        interstitialAd?.setListener(object : MaxAdViewAdListener {
            override fun onAdClicked(ad: MaxAd) {
                Logger.v()
                AdClickUtils.recordAdClick()
            }

            override fun onAdCollapsed(ad: MaxAd) {
                Logger.i("onInterstitialCollapsed")
            }

            override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
                Logger.i("onInterstitialAdDisplayFailed")
                // A display failure reloads the ad but does not run the pending action.
                interstitialAd?.loadAd()
            }

            override fun onAdDisplayed(ad: MaxAd) {
                Logger.i("onInterstitialShown")
                SharedPrefUtils.putLong("latest_showed_full_ads", System.currentTimeMillis())
            }

            override fun onAdExpanded(ad: MaxAd) {
                Logger.i("onInterstitialExpanded")
            }

            override fun onAdHidden(ad: MaxAd) {
                Logger.i("onInterstitialDismissed")
                setShowingDialog(false)
                // The caller's action runs only when a shown ad is dismissed. Load or display
                // failures never invoke it.
                myInterstitialAdListener.onAction()
            }

            override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
                Logger.e("onInterstitialFailed, errorCode: " + error.code)
                setShowingDialog(false)
                // Each consecutive load failure raises the backoff step: the first waits 2^1 = 2
                // s, the second 4 s, and from the sixth on it stays at 2^6 = 64 s.
                retryAttempt += 1.0
                // Exponential backoff, capped at 64 seconds
                val delayMillis = TimeUnit.SECONDS.toMillis(
                    2.0.pow(min(6.0, retryAttempt)).toLong()
                )
                // On a thread without a Looper no retry is scheduled, and the ad stays unloaded.
                Looper.myLooper()?.also {
                    Handler(it).postDelayed({
                        // Skips the reload once the activity is finishing, because the delayed
                        // post can outlive the screen.
                        if (!isFinishing) {
                            interstitialAd?.loadAd()
                        }
                    }, delayMillis)
                }
                Logger.w("full retryAttempt, after: $delayMillis 毫秒")
            }

            override fun onAdLoaded(ad: MaxAd) {
                Logger.i("onInterstitialLoaded")
                try {
                    // The dialog flag is raised only when the ad reports ready; an exception here
                    // still lets the retry counter reset.
                    if (interstitialAd!!.isReady) {
                        setShowingDialog(true)
                    }
                } catch (e: Exception) {
                    Logger.e(e.toString())
                }
                // Resetting here makes the next failure after a successful load start again at 2
                // s.
                retryAttempt = 0.0
            }
        })
        interstitialAd?.loadAd()
    }

    companion object {
        private fun onCreateClick(
            nameInput: TextInputEditText,
            activity: PhotosViewActivity,
            dialog: XDialog,
            rg: RadioGroup?,
            single: Boolean,
            item: ImageItem,
            it: View?
        ) {
            val folderName = nameInput.text.toString()
            // An empty name leaves the dialog open with an error. Whitespace-only names pass this
            // check.
            if (folderName.isEmpty()) {
                val emptyError = activity.getString(R.string.input_folder_name)
                activity.showInputError(nameInput, emptyError)
                return
            }
            dialog.dismiss()
            var path = PathUtils.getDcimPath() + folderName
            if (SDK_INT >= Build.VERSION_CODES.R && !TextUtils.isEmpty(StorageUtils.getSdCardPath()) &&
                rg != null && rg.checkedRadioButtonId == R.id.sd_rb
            ) {
                path = PathUtils.getSdPath() + folderName
            }
            Logger.i("path: $path")
            // Below Android R the folder is created directly and verified; from R on no folder is
            // created here.
            if (SDK_INT < Build.VERSION_CODES.R) {
                activity.createFolder(path)
                if (File(path).exists().not()) {
                    ToastUtils.showShort(R.string.unknown_error)
                    return
                }
            }
            activity.fileName = Environment.DIRECTORY_DCIM + "/" + folderName + "/"
            // From R on, a single item goes through the media write request; batches and older
            // versions copy directly.
            if (SDK_INT >= Build.VERSION_CODES.R && single) {
                activity.requestMediaWrite(item, path)
            } else {
                activity.startCopyTask(item, path, null, single, false)
            }
        }

        private fun notifyRefresh(activity: PhotosViewActivity) {
            val type = if (activity.isFavorite) {
                RefreshEvent.TYPE_FAVORITE
            } else {
                RefreshEvent.TYPE_NORMAL
            }
            EventBus.getDefault().post(RefreshEvent(type))
            RefreshState.setLoadingFlag(true)
        }

        private fun scrollToCurrentPosition(activity: PhotosViewActivity) {
            activity.deleteCurrentItem()
        }

        private fun showTransferResult(
            copyCount: CopyCounter,
            activity: PhotosViewActivity,
            dstPath: String,
            move: Boolean
        ) {
            // Nothing is shown or refreshed when no file was copied.
            if (copyCount.count > 0) {
                try {
                    // The refresh event is delayed 2 s after a successful copy or move.
                    Handler().postDelayed({ notifyRefresh(activity) }, 2000)
                    if (activity.albumId == dstPath) {
                        Logger.w("copy to same folder!")
                    }
                    ToastUtils.showShort(if (move) activity.getString(R.string.move_successful) else activity.getString(R.string.copy_successful))
                } catch (ignored: Exception) {
                }
            }
        }

        private fun showStorageUnavailable(activity: PhotosViewActivity) {
            ToastUtils.showShort(activity.getString(R.string.storage_no))
        }
    }
}
