/*
 * Shows one image, taken from the launching intent's data URI, on a black full-screen page.
 * initViews turns the URI into a file path, finishes if that fails, sends a ".gif" path to Glide
 * and any other path to the tiled subsampling view, which itself falls back to Glide when the
 * image or its preview fails to load. The rotate menu item cycles the rotation field through 0 to
 * 3 and switches between the two views to match. A tap on whichever view is visible toggles the
 * orientation lock and fullscreen together. Sharing tries a system chooser first, then Notifier
 * with two different URI builders.
 */
package gallery.photomanager.picturegalleryapp.imagegallery.activity

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.view.animation.DecelerateInterpolator
import com.bumptech.glide.Glide
import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import gallery.photomanager.picturegalleryapp.imagegallery.App
import java.io.File
import unnamed.ActivityNavigator
import unnamed.ActivitySinglePhotoBinding
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import gallery.photomanager.picturegalleryapp.imagegallery.utils.AppUtils
import gallery.photomanager.picturegalleryapp.imagegallery.utils.FileUriUtils
import unnamed.MediaUriUtils
import unnamed.Logger
import unnamed.MenuRes
import unnamed.Notifier
import gallery.photomanager.picturegalleryapp.imagegallery.utils.UriFileUtils
import gallery.photomanager.picturegalleryapp.imagegallery.utils.SharedPrefUtils
import unnamed.RotateTransformation
import unnamed.StringIds
import gallery.photomanager.picturegalleryapp.imagegallery.utils.ToastUtils
import unnamed.ViewIds
import androidx.core.view.WindowCompat

class SinglePhotoActivity : BindingActivity2<ActivitySinglePhotoBinding>() {

    /**
     * Replaced in initViews; if UriFileUtils.getPath returns null the activity finishes, so the
     * later path!! uses rely on initViews having returned normally.
     */
    private var path: String? = ""

    /**
     * Tracks whether lockOrientation or unlockOrientation was called last; only
     * toggleOrientationLock flips it.
     */
    private var orientationLocked = false
    /**
     * Rotation step in 0..3, advanced by exifToRotation; 0 means the view's own EXIF orientation
     * is used, other steps go through AppUtils.getRotationAngle into a Glide RotateTransformation.
     */
    private var rotation = 0
    private var blackBackground: ColorDrawable? = null
    /**
     * Starts false with the toolbar visible; only toggleFullscreen flips it.
     */
    private var fullscreen = false

    override fun getViewBinding(): ActivitySinglePhotoBinding {
        return ActivitySinglePhotoBinding.inflate(layoutInflater)
    }

    override fun initViews() {
        toolbar.title = ""
        setBlackBackground()
        intent.data.also {
            Logger.logObject(it)
            // intent.data is passed on unchecked, so a missing URI is left to getPath to handle.
            path = UriFileUtils.getPath(this, it)
        }
        Logger.log("mPath: $path")

        // Stop before any view is configured so no later method sees a null path.
        if (path == null) {
            finish()
            return
        }

        // The suffix test is case-sensitive: "a.gif" goes to Glide, while "a.GIF" goes to the
        // subsampling view.
        if (!TextUtils.isEmpty(path) && path!!.endsWith(".gif")) {
            loadWithGlide()
            return
        }

        showSubsampledImage()

    }

    private fun setBlackBackground() {
        blackBackground = ColorDrawable(Color.BLACK)
        AppUtils.getContentView(this).background = blackBackground
    }

    private fun showSubsampledImage() {
        binding.subsamplingImageView.apply {
            setDoubleTapZoomStyle(SubsamplingScaleImageView.ZOOM_FOCUS_CENTER)
            setMaxScale(10f)
            setDoubleTapZoomDuration(300)
            setImage(ImageSource.uri(path!!))
            // EXIF orientation is honoured here, which is why rotation step 0 can return to this
            // view without a transformation.
            orientation = SubsamplingScaleImageView.ORIENTATION_USE_EXIF

            // Both toggles start in the off state and are always called together, so lock and
            // fullscreen stay in step.
            setOnClickListener {
                toggleOrientationLock()
                toggleFullscreen()
            }

            setOnImageEventListener(object : SubsamplingScaleImageView.OnImageEventListener {
                override fun onReady() {
                    Logger.logEvent()
                }

                override fun onImageLoaded() {
                    Logger.logEvent()
                    binding.subsamplingImageView.apply {
                        if (this != null) {
                            // Double tap zooms to fill the view height, or further if already filled
                            var scale = try {
                                // Scale that makes the image fill the view height. Example: view
                                // height 2000, image height 4000 gives 0.5.
                                height.toFloat() / sHeight
                            } catch (e: Exception) {
                                e.printStackTrace()
                                0f
                            }
                            // If the current scale is already within 0.1 of the height-fit scale,
                            // double tap zooms 2.6× instead. Example: current 0.5, fit 0.5 gives
                            // 1.3; current 0.25, fit 0.5 gives 0.5.
                            if (scale <= this.scale + 0.1) {
                                setDoubleTapZoomScale(this.scale * 2.6f)
                            } else {
                                setDoubleTapZoomScale(scale)
                            }
                        }
                    }
                }
                override fun onTileLoadError(e: Exception) {
                    Logger.logError(e.toString())
                }
                // Preview and full-image load errors switch to Glide; tile errors are only logged.
                override fun onPreviewLoadError(e: Exception) {
                    Logger.logError(e.toString())
                    loadWithGlide()
                }

                override fun onImageLoadError(e: Exception) {
                    Logger.logError(e.toString())
                    loadWithGlide()
                }

                override fun onPreviewReleased() {
                    Logger.logEvent()
                }
            })
        }
        // Makes this view the visible one, also when the rotate action returns to step 0 from
        // Glide.
        binding.glideImageView.visibility = View.GONE
        binding.subsamplingImageView.visibility = View.VISIBLE
    }

    /**
     * Loads path into the Glide view. When "cache_previews" is off (default on), both memory and
     * disk caches are skipped. When it is on, unrotated loads use Glide's default caching and
     * rotated loads still skip the disk cache. A non-zero rotation step adds a
     * RotateTransformation.
     */
    private fun loadWithGlide() {
        if (!SharedPrefUtils.getBoolean2("cache_previews", true)) {
            if (rotation == 0) {
                Glide
                    .with(App.getContext())
                    .load(path)
                    .skipMemoryCache(true)
                    .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE))
                    .into(binding.glideImageView)
            } else {
                Glide
                    .with(App.getContext())
                    .load(path)
                    .skipMemoryCache(true)
                    .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE))
                    .transform(RotateTransformation(AppUtils.getRotationAngle(rotation)))
                    .into(binding.glideImageView)
            }
        } else {
            if (rotation == 0) {
                Glide
                    .with(App.getContext())
                    .load(path)
                    .into(binding.glideImageView)
            } else {
                Glide
                    .with(App.getContext())
                    .load(path)
                    .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE))
                    .transform(RotateTransformation(AppUtils.getRotationAngle(rotation)))
                    .into(binding.glideImageView)
            }
        }
        binding.glideImageView.visibility = View.VISIBLE
        binding.subsamplingImageView.visibility = View.GONE
        // The Glide view gets the same tap behaviour as the tiled view, since only one of them is
        // visible at a time.
        binding.glideImageView.setOnClickListener {
            toggleOrientationLock()
            toggleFullscreen()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Draws content behind the system bars, with a transparent status bar and a black
        // navigation bar.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        window.navigationBarColor = Color.BLACK
        window.statusBarColor = Color.TRANSPARENT
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(MenuRes.singlePhoto, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when {
            item.itemId == android.R.id.home -> {
                finish()
                true
            }
            item.itemId == ViewIds.rotate -> {
                // Advance 0→1→2→3→0 before choosing a view, so the choice below sees the new step.
                rotation = exifToRotation(rotation)
                // GIFs always go through Glide. For others, step 0 returns to the tiled view,
                // which applies EXIF orientation itself, and any other step needs Glide's
                // RotateTransformation.
                if (!TextUtils.isEmpty(path) && path!!.endsWith(".gif")) {
                    loadWithGlide()
                } else if (rotation == 0) {
                    showSubsampledImage()
                } else loadWithGlide()
                true
            }
            item.itemId == ViewIds.share -> {
                shareImage()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Three sharing attempts in turn. First, an ACTION_SEND chooser whose URI comes from
     * MediaUriUtils or, if that throws, from FileUriUtils. If anything in that block throws,
     * including startActivity, Notifier is tried with a MediaUriUtils URI and then with
     * AppUtils.getFileUri. If all three attempts fail, a toast is shown.
     */
    private fun shareImage() {
        try {
            val intent = Intent()
            intent.action = Intent.ACTION_SEND
            intent.type = "image/*"
            val photoURI = try {
                MediaUriUtils.getUriForType(
                    this,
                    "image/*",
                    File(path)
                )
            } catch (e: Exception) {
                FileUriUtils.getUri2(this, File(path))
            }
            intent.putExtra(Intent.EXTRA_STREAM, photoURI)

            startActivity(Intent.createChooser(intent, getString(StringIds.shareTitle)))
        } catch (e: Exception) {
            try {
                val notifier = Notifier.Builder(this)
                    .type("image/*")
                    .attachment(
                        MediaUriUtils.getUriForType(
                            this,
                            "image/*",
                            File(path)
                        )
                    )
                    .title(getString(StringIds.shareTitle))
                    .chooser(true)
                    .build()
                notifier.send()
            } catch (e: Exception) {
                try {
                    val notifier = Notifier.Builder(this)
                        .type("image/*")
                        .attachment(AppUtils.getFileUri(this, File(path)))
                        .title(getString(StringIds.shareTitle))
                        .chooser(true)
                        .build()
                    notifier.send()
                } catch (e: Exception) {
                    Logger.logError(e.toString())
                    ToastUtils.showShort("Unknown error.")
                }
            }
        }
    }

    /**
     * Maps 0→1, 1→2, 2→3; any other value, including 3 and null, gives 0, so four presses return
     * to the start.
     */
    private fun exifToRotation(rotate: Int?): Int {
        when (rotate) {
            0 -> return 1
            1 -> return 2
            2 -> return 3
        }
        return 0
    }

    fun toggleFullscreen() {
        // Fades the toolbar to 0 when entering fullscreen and back to 1 when leaving; the target
        // is chosen from the flag before it flips.
        toolbar.animate().setDuration(200L).alpha((if (fullscreen) 1 else 0).toFloat()).setInterpolator(DecelerateInterpolator()).start()
        fullscreen = !fullscreen

        // Leaving fullscreen clears keep-screen-on and resets system UI flags to 0, bringing the
        // bars back.
        if (!fullscreen) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
        if (!fullscreen) {
            window.decorView.systemUiVisibility = 0
            return
        }
        // Hides the status and navigation bars with sticky immersive mode, so a swipe reveals them
        // only briefly; the LAYOUT flags keep content sized as if the bars were present.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
            View.SYSTEM_UI_FLAG_FULLSCREEN or
            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
    }

    /**
     * Calls lock or unlock according to the current flag, then flips it; repeated taps alternate.
     */
    fun toggleOrientationLock() {
        if (orientationLocked) {
            ActivityNavigator.unlockOrientation(this)
        } else {
            ActivityNavigator.lockOrientation(this)
        }
        orientationLocked = !orientationLocked
    }
}
