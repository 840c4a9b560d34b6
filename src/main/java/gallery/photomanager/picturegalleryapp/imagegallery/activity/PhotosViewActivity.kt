package gallery.photomanager.picturegalleryapp.imagegallery.activity

import android.Manifest
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.app.Activity
import android.content.ContentUris
import android.content.ContentValues
import android.content.DialogInterface.BUTTON_POSITIVE
import android.content.Intent
import android.content.res.Configuration
import android.database.Cursor
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Point
import android.graphics.drawable.ColorDrawable
import android.media.ExifInterface
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.text.TextUtils
import android.text.format.Formatter
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.view.animation.DecelerateInterpolator
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.print.PrintHelper
import androidx.recyclerview.widget.RecyclerView
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxInterstitialAd
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkConfiguration
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.google.android.material.textfield.TextInputEditText
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.qw.soul.permission.SoulPermission
import com.qw.soul.permission.bean.Permission
import com.qw.soul.permission.bean.Permissions
import com.qw.soul.permission.callbcak.CheckRequestPermissionListener
import com.qw.soul.permission.callbcak.CheckRequestPermissionsListener
import com.theartofdev.edmodo.cropper.CropImage
import com.theartofdev.edmodo.cropper.CropImageView
import gallery.photomanager.picturegalleryapp.imagegallery.App
import gallery.photomanager.picturegalleryapp.imagegallery.R
import gallery.photomanager.picturegalleryapp.imagegallery.adapter.PhotosViewAdapter
import gallery.photomanager.picturegalleryapp.imagegallery.editor.EditImageActivity
import gallery.photomanager.picturegalleryapp.imagegallery.entity.Favorite
import gallery.photomanager.picturegalleryapp.imagegallery.entity.ImageBucket
import gallery.photomanager.picturegalleryapp.imagegallery.entity.ImageItem
import gallery.photomanager.picturegalleryapp.imagegallery.utils.AdClickUtils
import gallery.photomanager.picturegalleryapp.imagegallery.utils.AdClickUtils2
import gallery.photomanager.picturegalleryapp.imagegallery.utils.ThrottleUtils
import gallery.photomanager.picturegalleryapp.imagegallery.utils.AppUtils
import gallery.photomanager.picturegalleryapp.imagegallery.utils.FileOperationDialog
import gallery.photomanager.picturegalleryapp.imagegallery.utils.FilePaths
import gallery.photomanager.picturegalleryapp.imagegallery.utils.FileUriUtils
import gallery.photomanager.picturegalleryapp.imagegallery.utils.FileUtils
import gallery.photomanager.picturegalleryapp.imagegallery.utils.KeyboardUtils
import gallery.photomanager.picturegalleryapp.imagegallery.utils.MediaFileUtils
import gallery.photomanager.picturegalleryapp.imagegallery.utils.SharedPrefUtils
import gallery.photomanager.picturegalleryapp.imagegallery.utils.StorageUtils
import gallery.photomanager.picturegalleryapp.imagegallery.utils.SystemUiUtils
import gallery.photomanager.picturegalleryapp.imagegallery.utils.ToastUtils
import gallery.photomanager.picturegalleryapp.imagegallery.view.ChooseFolderDialog
import gallery.photomanager.picturegalleryapp.imagegallery.view.InfoDialog
import gallery.photomanager.picturegalleryapp.imagegallery.view.PageChangeListener
import gallery.photomanager.picturegalleryapp.imagegallery.view.ViewPagerLayoutManager
import gallery.photomanager.picturegalleryapp.imagegallery.view.XDialog
import gallery.photomanager.picturegalleryapp.imagegallery.view.XMenuDialog
import gallery.photomanager.picturegalleryapp.imagegallery.widgets.PullBackLayout
import gallery.photomanager.picturegalleryapp.imagegallery.widgets.ScrollTextView
import net.pubnative.lite.sdk.HyBid
import net.pubnative.lite.sdk.vpaid.enums.AudioState
import org.greenrobot.eventbus.EventBus
import java.io.File
import java.text.DecimalFormat
import java.util.ArrayList
import java.util.Collections
import java.util.Locale
import java.util.Random
import java.util.concurrent.TimeUnit
import kotlin.math.min
import kotlin.math.pow
import unnamed.AlbumFragment
import unnamed.AlbumListFragment
import unnamed.AlbumRefreshEvent
import unnamed.FavoriteChangedEvent
import unnamed.GalleryDatabase
import unnamed.Logger
import unnamed.PhotoPositionEvent
import unnamed.PhotosAllFragment
import unnamed.PrefKeys
import unnamed.RefreshEvent
import unnamed.ReloadEvent
import unnamed.RequestCodes
import unnamed.ScrollToPathEvent
import unnamed.ShareUtils
import unnamed.StorageFileUtils
import unnamed.ViewIds
import unnamed.ShareDialog

/**
 * Implements PullBackLayout's drag-to-close callbacks: onPullProgress while dragging,
 * onPullDismiss and onPullBackFinished at the end.
 */
@Suppress("DEPRECATION")
open class PhotosViewActivity : BaseActivity2(), PullBackLayout.PullBackListener {

    /**
     * Key suffix for per-album sort settings: the album id when one is given, otherwise the album
     * name, plus "_video" or "_photo"; with neither it becomes "null_photo" or "null_video".
     */
    private var albumKey: String? = null
    /**
     * The list handed to the adapter by refreshList; sortImages sorts it in place, and the
     * media-store loaders append to it on a worker thread.
     */
    private var imageItems = ArrayList<ImageItem>()
    /** 记录最后一页的位置 */
    private val positionKey = "current_picture_position"
    // 当前选中的图片
    private var selectedItem: ImageItem? = null
    // 当前相册信息
    private var currentBucket: ImageBucket? = null
    /**
     * Paging layout manager created in initViewPager; its page listener updates the indices and
     * the favourite icon.
     */
    private var layoutManager: ViewPagerLayoutManager? = null
    /**
     * Total shown in the title; refreshList sets it from the list and deleteCurrentItem lowers it
     * by one per removed page.
     */
    private var itemCount = 0
    /**
     * Set from "extra_favorite" (the viewer was opened on favourites); while true, favourite
     * removals are tracked in deletedPaths and HideControlsRunnable leaves the adapter's animation
     * on.
     */
    private var isLoading = false
    /**
     * Whether the title scrolls (marquee) or is cut with an end ellipsis; a tap on the title
     * toggles it.
     */
    private var isMarquee = false
    /**
     * Favourite state of the page at currentPosition2, kept by the page listener, onFavoriteClick
     * and the delete paths; it picks the heart icon and the event type in notifyRefresh.
     */
    private var isFavorite = false
    private var isPlaying = false
    /**
     * The item being renamed through the Android 11+ write request; refreshAfterMediaChange
     * rewrites its name and path.
     */
    private var currentItem: ImageItem? = null
    /**
     * File-name part that moveFiles appends to fileName to form a favourite's new path.
     */
    private var currentPath: String? = null
    private var targetPath: String? = null
    private var bucketName2 = ""
    /**
     * Relative destination folder written by the folder chooser and the new-folder dialog, such as
     * "DCIM/Trip/"; moveFiles writes it to the media store and getFolderName reads it.
     */
    private var fileName: String? = null
    private var sourcePath = ""
    /**
     * When true the title shows the file name instead of "n/total"; persisted as "show_name".
     */
    private var showName = false
    /**
     * Extension of a pending Android 11+ rename, such as ".jpg"; refreshAfterMediaChange appends
     * it to bucketName.
     */
    private var currentImagePath = ""
    /**
     * Item waiting for a write-consent result (move, copy-and-delete or delete); the result
     * branches read it.
     */
    private var pendingItem: ImageItem? = null
    /**
     * Page used by the title, the menus and every file action; set from
     * "extra_current_picture_position" and restored from the saved state.
     */
    private var currentPosition2 = 0
    /**
     * Slideshow index; updatePosition copies it into currentPosition2 at each step.
     */
    private var currentPosition = 0
    /**
     * Output slot of makeUniqueFileName and of the copy routines' naming step; callers read it
     * right after it is set.
     */
    private var newFileName: String? = null
    // 相册适配器
    private var adapter: PhotosViewAdapter? = null


    /**
     * Main-thread handler that runs and cancels slideshowRunnable and hideControlsRunnable.
     */
    private val handler = Handler()
    /**
     * Read once when the activity is built: 0 smooth-scrolls between pages, 1 jumps, and any other
     * value fades the page out over 1 s and jumps after 700 ms.
     */
    private val slideshowMode = SharedPrefUtils.getInt2("slideshow_transition", 0)
    /**
     * Milliseconds between steps; initViews replaces it with "slideshow_interval" seconds times
     * 1000.
     */
    private var slideshowInterval = 5000


    // Slideshow step: fades out the current page, moves to the next (or a random) one and reschedules itself.
    private val slideshowRunnable = object : Runnable { override fun run() { if (!slideshowRunning) return
        // Fade modes only: the photo view and the GIF view of the current page are each faded if
        // present.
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
                            // Full opacity is restored once the fade ends, so the view is visible
                            // again when it is bound to another page.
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
        // In random mode showNextSlide picks the next page. Otherwise the position wraps: with 5
        // items, position 4 goes back to 0.
        if (SharedPrefUtils.getBoolean2("slideshow_random", false)) { showNextSlide()
        } else { currentPosition = if (currentPosition >= adapter!!.itemCount - 1) { 0
        } else { currentPosition + 1
        } }
        // The jump waits 700 ms, so it lands near the end of the 1000 ms fade.
        if (slideshowMode != 0 && 1 != slideshowMode) { val handler = Handler(
            Looper.getMainLooper()); handler.postDelayed({ findViewById<RecyclerView>(R.id.recyclerView)
            ?.scrollToPosition(currentPosition) }, 700) } else if (slideshowMode == 0) {
            // In smooth mode, wrapping back to 0 and random picks jump instead of
            // smooth-scrolling; only a step to the next page animates.
            if (currentPosition == 0 || SharedPrefUtils.getBoolean2("slideshow_random", false)) { layoutManager?.scrollToPosition(
                currentPosition) } else { findViewById<RecyclerView>(R.id.recyclerView)!!.smoothScrollToPosition(
                currentPosition) }
        } else { findViewById<RecyclerView>(R.id.recyclerView)!!.scrollToPosition(currentPosition) }; updatePosition(currentPosition);
        updateTitle()
            Logger.debug("position:$currentPosition")
            Logger.debug("mCurrentPicturePosition:$currentPosition2")
        // Reschedules itself after one interval; the loop ends only when slideshowRunning turns
        // false (checked at the top) or toggleFullscreen removes the callback.
        handler.postDelayed(this, slideshowInterval.toLong()) } }

    /**
     * True while this class has hidden the system bars: toggleControls flips it right after hiding
     * or showing them.
     */
    private var dismissing = false
    /** 最高插页广告 */
    private var interstitialAd: MaxInterstitialAd? = null
    // Consecutive interstitial load failures; the retry waits 2^retryAttempt seconds.
    private var retryAttempt = 0.0
    /**
     * Set only through setInterstitialReady: true after a load whose ad reports ready, false on a
     * display failure, a hidden ad or a load failure; showAdOrFinish shows the ad only while it is
     * true.
     */
    private var interstitialReady = false
    /**
     * True while toggleFullscreen has faded the toolbar and bottom bar out.
     */
    private var controlsHidden = false
    /**
     * Black background on the content view; onPullProgress lowers its alpha while the page is
     * dragged.
     */
    private var backgroundDrawable: ColorDrawable? = null
    /**
     * Set from "extra_video": true means a video list. It selects the video collections and MIME
     * type, the reduced More menu and PhotosViewAdapter's mode, and removes the options menu.
     */
    private var adShown = false
    private var deleteRequestCode = 0
    private var slideshowRunning = false
    // 待处理的 Scoped Storage URI
    private val pendingUris: MutableCollection<Uri> = ArrayList()
    private var infoShowing = false
    private var scaleFactor = 0.0
    // 已删除的收藏名称列表
    private var deletedPaths = ArrayList<String>()
    // 已删除的图片路径列表
    private var deletedPaths2 = ArrayList<String>()
    private var initialPosition = 0
    private var isVideo = false
    // 重命名时写入的新显示名称
    private var bucketName: String? = null
    private val hideControlsRunnable = HideControlsRunnable()
    private var relativePath: String = ""
    private var destinationFolder: String? = null
    private var bucketId: String? = null
    private var albumId: String? = null
    private var isStartRequest = false
    private var isMove: Boolean = false
    private var copyWithDocumentTree: Boolean = false
    private var currentScale: Double = 0.0
    private var isFullScreen = false
    private var isEditing = false
    private val requestCode = 101
    private var folderPath: String? = null
    private var folderName: String? = null
    private var viewPoolScrapedCount = 0
    private var isAnimState = false
    private var pageIndex = 0

    private fun createFileDetailView(item: ImageItem): View {
        val dialogView =
            getLayoutInflater().inflate(R.layout.dialog_file_detail_photo_view, null)

        //filename
        (dialogView.findViewById<View>(R.id.file_name) as TextView).text = item.name
        //file size
        (dialogView.findViewById<View>(R.id.file_size) as TextView).text = Formatter.formatFileSize(
            App.getInstance(), item.size)
        if (isVideo) {
            dialogView.findViewById<View>(R.id.duration_group)!!.visibility = View.VISIBLE
            (dialogView.findViewById<View>(R.id.duration) as TextView).text = if (-1L >= item.duration
            ) getString(R.string.unknown) else AdClickUtils.formatDuration(item.duration)
        } else {
            dialogView.findViewById<View>(R.id.image_size_group)!!.visibility = View.VISIBLE
            (dialogView.findViewById<View>(R.id.image_size) as TextView).text = getResolution(item)
        }

        //date modified
        (dialogView.findViewById<View>(R.id.last_modified) as TextView).text = AdClickUtils.formatDateTime(
            (item.dateModified * 1000L))
        //file path
        val path = item.imagePath
        (dialogView.findViewById<View>(R.id.file_path) as TextView).text = path

        if (0L == item.dateTaken) {
            dialogView.findViewById<LinearLayout>(R.id.dateTakenGroup)!!.visibility = View.GONE
        } else {
            val dateTaken = dialogView.findViewById<View>(R.id.date_taken) as TextView
            dateTaken.text = AdClickUtils.formatDateTime(item.dateTaken)
        }

        // Show EXIF if exist.
        try {
            showExifInfo(item.imagePath, dialogView)
        } catch (e: Exception) {
            Logger.e(e.toString())
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            SoulPermission.getInstance().checkAndRequestPermissions(
                Permissions.build(
                    Manifest.permission.ACCESS_MEDIA_LOCATION),
                object : CheckRequestPermissionsListener {
                    override fun onGranted(itemList: Array<Permission>) {
                        Logger.d("permission granted")
                        try {
                            val latLong = FloatArray(2)
                            val contentUri =
                                if (isVideo || item.isVideo) {
                                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                                } else {
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                                }
                            val originalUri: Uri =
                                MediaStore.setRequireOriginal(
                                    Uri.withAppendedPath(contentUri, item.imageId)!!)
                            contentResolver.openInputStream(originalUri)?.also { ins ->
                                val exifInterface = ExifInterface(ins)
                                if (exifInterface.getLatLong(latLong)) {
                                    val gpsText = dialogView.findViewById<View>(R.id.gps) as TextView
                                    val gpsGroup = dialogView.findViewById<View>(R.id.gps_group) as LinearLayout
                                    val latitude = latLong[0]
                                    val longitude = latLong[1]
                                    val latfull = latitude.toString()
                                    val longfull = longitude.toString()
                                    val result = "$latfull, $longfull"
                                    gpsText.text = result
                                    gpsGroup.visibility = View.VISIBLE
                                }
                                ins.close()
                            }
                        } catch (e: Exception) {
                            Logger.e(e.toString())
                        }
                    }

                    override fun onDenied(itemList: Array<Permission>) {
                        Logger.w("permission denied!")
                    }
                }
            )
        } else {
            try {
                val exif = if (item.imagePath.startsWith("content://") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    contentResolver.openInputStream(Uri.parse(item.imagePath))!!.use { ExifInterface(it) }
                } else {
                    ExifInterface(item.imagePath)
                }
                val latLong = FloatArray(2)
                if (exif.getLatLong(latLong)) {
                    val gpsText = dialogView.findViewById<View>(R.id.gps) as TextView
                    val gpsGroup = dialogView.findViewById<View>(R.id.gps_group) as LinearLayout
                    val latitude = latLong[0]
                    val longitude = latLong[1]
                    val latfull = latitude.toString()
                    val longfull = longitude.toString()
                    val result = "$latfull, $longfull"
                    gpsText.text = result
                    gpsGroup.visibility = View.VISIBLE
                }
            } catch (e: Exception) {
                Logger.e(e.toString())
            }
        }

        return dialogView
    }

    /**
     * itemCount must be updated before updateTitle so the title uses the new total.
     */
    private fun refreshList() {
        adapter?.setNewData(imageItems)
        itemCount = imageItems.size
        findViewById<RecyclerView>(R.id.recyclerView)!!.scrollToPosition(currentPosition2)
        updateTitle()
    }

    /**
     * After a rename that could not finish: the progress dialog goes and the pages are bound again.
     */
    private fun reloadImages() {
        dismissProcessDialog()
        refreshList()
    }

    private fun printImage(path: String) {
        val printHelper = PrintHelper(this)
        printHelper.setScaleMode(1)
        printHelper.setOrientation(1)
        try {
            val size = path.getImageSize()
            if (size == null) {
                ToastUtils.showShort(R.string.unknown_error)
                return
            }
            var width = size.x
            var height = size.y
            // Scale the longer side down to 4096 px, keeping the aspect ratio
            if (width >= 4096 && width >= height) {
                height = (height / (width / 4096.0f)).toInt()
                width = 4096
            } else if (height >= 4096) {
                width = (width / (height / 4096.0f)).toInt()
                height = 4096
            }
            val options = RequestOptions().skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
            Glide.with(this).asBitmap()
                .load(path).apply(options)
                .listener(ImageLoadListener(printHelper, this, path))
                .submit(width, height)
        } catch (e: Exception) {
        }
    }

    private fun requestWritePermission() {
        SoulPermission.getInstance().checkAndRequestPermission(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            object : CheckRequestPermissionListener {
                override fun onGranted(permission: Permission) {
                    Logger.d("permission granted")
                    onWritePermissionGranted()
                }

                override fun onDenied(permission: Permission) {
                    Logger.w("permission denied!")
                    ToastUtils.showLong(getString(R.string.enable_permission_in_settings))
                }
            }
        )
    }

    /**
     * The delete button asks for the write permission (requestWritePermission); granted, the
     * current item is deleted (after a confirmation where that setting is on).
     */
    private fun onWritePermissionGranted() {
        confirmDelete()
    }

    private fun openDocumentTree(bucket: ImageBucket) {
        var initialPath = ""
        try {
            val intent = Intent("android.intent.action.OPEN_DOCUMENT_TREE")
            var path = relativePath
            if (path.startsWith("/")) {
                path = relativePath.substring(1)
            }
            if ("" != path) {
                initialPath = path.substring(0, path.indexOf("/"))
            }
            val uri: Uri
            if (StorageFileUtils.isSdCardFile(bucket.folderPath)) {
                // Volume id of the SD card, e.g. the part after "/storage/"
                var documentId = bucket.folderPath.replace("/storage/", "")
                if (documentId.contains("/")) {
                    documentId = documentId.substring(0, documentId.indexOf("/"))
                }
                uri = Uri.parse("content://com.android.externalstorage.documents/document/$documentId:$initialPath")
            } else {
                uri = Uri.parse("content://com.android.externalstorage.documents/document/primary:$initialPath")
            }
            intent.putExtra("android.provider.extra.INITIAL_URI", uri)
            startActivityForResult(intent, RequestCodes.REQUEST_OPEN_DOCUMENT_TREE)
        } catch (e: Exception) {
            Logger.e(e.toString())
            ToastUtils.showShort(getString(R.string.can_not_open))
        }
    }

    private fun onRenameFinished(glide: Glide, activity: PhotosViewActivity, itemOld: ImageItem) {
        glide.clearMemory()
        activity.dismissProcessDialog()
        EventBus.getDefault()
            .post(FavoriteChangedEvent(itemOld, activity.currentPosition2))
        activity.adapter?.notifyItemChanged(activity.currentPosition2)
    }

    private fun onMediaScanCompleted(
        itemOld: ImageItem,
        newName: String,
        suffix: String,
        newFilePath: String,
        activity: PhotosViewActivity,
        path: String?,
        uri: Uri?
    ) {
        Logger.log(path)
        val isFavorite: Boolean = GalleryDatabase.getInstance().containsFavorite(itemOld.imagePath)
        val itemOldFav = GalleryDatabase.getInstance().getFavoriteByPath(itemOld.imagePath)

        itemOld.name = newName + suffix
        itemOld.imagePath = (newFilePath)
        if (isFavorite) {
            itemOldFav.path = (itemOld.imagePath)
            GalleryDatabase.getInstance().updateFavorite(itemOldFav)
        }

        val glide = Glide.get(App.getAppContext())
        glide.clearDiskCache()

        activity.runOnUiThread {
            onRenameFinished(glide, activity, itemOld)
        }
    }

    private fun renameAlbum(
        activity: PhotosViewActivity,
        itemOld: ImageItem,
        newName: String,
        suffix: String
    ) {
        if (activity.showSdGrantIfNeeded(itemOld.imagePath)) {
            activity.runOnUiThread { activity.dismissProcessDialog() }
            return
        }

        val oldFilePath = itemOld.imagePath
        val lastPathSegment = oldFilePath.substring(0, oldFilePath.lastIndexOf("/"))
        val newFilePath = "$lastPathSegment/$newName$suffix"

        val rename = StorageFileUtils.renameFile(itemOld.imagePath, newFilePath)
        Logger.log("rename album is success: $rename")
        if (rename) {
            Logger.log("newFilePath: $newFilePath")
            try {
                MediaFileUtils.deleteFromMediaStore(itemOld.imagePath)
            } catch (e: Exception) {
                Logger.logError(e.toString())
            }

            try {
                MediaScannerConnection.scanFile(
                    App.getAppContext(),
                    arrayOf(newFilePath),
                    null
                ) { path, uri ->
                    onMediaScanCompleted(
                        itemOld,
                        newName,
                        suffix,
                        newFilePath,
                        activity,
                        path,
                        uri
                    )
                }
            } catch (e: Exception) {
                Logger.logError(e.toString())
                activity.runOnUiThread {
                    callReloadAction(activity)
                }
            }
        } else {
            activity.runOnUiThread {
                callRefreshAction(activity)
            }
        }
    }

    private fun toggleMarquee(activity: PhotosViewActivity, logo: View) {
        activity.isMarquee = !activity.isMarquee
        activity.findViewById<ScrollTextView>(ViewIds.titleText)!!
            .setEllipsize(if (activity.isMarquee) TextUtils.TruncateAt.MARQUEE else TextUtils.TruncateAt.END)
    }

    private fun requestRename(
        item: ImageItem,
        path: String,
        source: String,
    ) {
        if (android.os.Build.VERSION.SDK_INT >= 30) {
            bucketName = path
            currentItem = item
            currentImagePath = source
            pendingUris.clear()
            val collection = if (!adShown && !item.isVideo()) {
                if (StorageFileUtils.isSdCardFile(item.imagePath)) {
                    MediaStore.Images.Media.getContentUri(item.volume)
                } else {
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                }
            } else {
                if (StorageFileUtils.isSdCardFile(item.imagePath)) {
                    MediaStore.Video.Media.getContentUri(item.volume)
                } else {
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                }
            }
            val id = item.imageId.toLong()
            val contentUri = ContentUris.withAppendedId(collection, id)
            pendingUris.add(contentUri)
            try {
                val intentSender =
                    MediaStore.createWriteRequest(
                        contentResolver,
                        pendingUris
                    ).intentSender
                startIntentSenderForResult(
                    intentSender,
                    RequestCodes.REQUEST_RENAME_IMAGE,
                    null,
                    0, 0, 0
                )
            } catch (e: Exception) {
                Logger.logError(e.toString())
            }
        } else {
            showProcessDialog(getString(R.string.processing))
            Thread {
                renameAlbum(this, item, path, source)
            }.start()
        }
    }

    private fun onMenuOptionSelected(
        activity: PhotosViewActivity,
        item: ImageItem,
        titles: XMenuDialog,
        dialog: View?,
        i: Int,
        sequence: CharSequence?
    ) {
        Logger.log("position: $i")
        when (i) {
            0 -> activity.showFolderChooser(item, false)
            1 -> activity.showFolderChooser(item, true)
            2 -> activity.showCopyOrMoveDialog(item)
            3 -> {
                activity.editVideo(item)
            }
            4 -> activity.showRenameDialog(item)
        }
    }

    /**
     * delete item
     */
    private fun deleteCurrentItem() {
        try {
            deletedPaths2.add(adapter?.getItem(currentPosition2)!!.imagePath)
            if (itemCount <= 1) {
                val result = Intent()
                result.putStringArrayListExtra(EXTRA_DELETE_ITEMS, deletedPaths2)
                setResult(RESULT_OK, result)
                finish()
                overridePendingTransition(0, R.anim.anim_spread)
            } else {
                adapter?.remove(currentPosition2)
                itemCount--
                if (currentPosition2 >= itemCount) {
                    currentPosition2 = itemCount - 1
                }
                updateTitle()

                isFavorite =
                    GalleryDatabase.getInstance().containsFavorite(adapter?.getItem(currentPosition2)?.imagePath)
                invalidateOptionsMenu()
                findViewById<ImageView>(ViewIds.favoriteIcon)!!.setImageResource(if (isFavorite) R.mipmap.ic_action_favorite else R.mipmap.ic_action_favorite2)
            }
        } catch (e: Exception) {
            Logger.logError(e.toString())
        }
    }

    private fun onMoreOptionSelected(
        item: ImageItem?,
        activity: PhotosViewActivity,
        titles2: XMenuDialog,
        view2: View?,
        i: Int,
        sequence: CharSequence?
    ) {
        Logger.log("position: $i")
        if (item == null) {
            return
        }
        when (i) {

            0 -> {
                activity.showFolderChooser(item, false)
            }

            1 -> {
                activity.showFolderChooser(item, true)
            }

            2 -> {
                activity.showCopyOrMoveDialog(item)
            }

            3 -> {
                CropImage.activity(
                    FileUriUtils.getUri2(
                        activity,
                        File(
                            activity.bucketId
                        )
                    )
                )
                    .setGuidelines(CropImageView.Guidelines.ON)
                    .setMaxZoom(10)
                    .setInitialCropWindowPaddingRatio(0f)
                    .start(activity)
            }

            4 -> {
                if (!activity.adShown && !item.isVideo()) {
                    activity.showEditMenu(item)
                } else {
                    activity.editVideo(item)
                }
            }

            5 -> {
                activity.showRenameDialog(item)
            }

            6 -> {
                activity.showItemMenu((item))
            }

            7 -> {
                val imagePath = item.imagePath
                if (imagePath != null) {
                    activity.printImage(imagePath)
                }
            }

            8 -> {
                val uri =
                    FileUriUtils.getUriWithIntent(activity, activity.intent, File(item.imagePath))
                activity.readExifLocation(uri!!.toString(), item)
            }

            9 -> {
                activity.showName = !activity.showName
                SharedPrefUtils.putBoolean("show_name", activity.showName)
                activity.updateTitle()
            }
        }
    }

    // This part of PhotosViewActivity holds its photo menu, favorite, info, share and
    // save/crop handling.
    private fun onshareClick(activity: PhotosViewActivity, view: View?) {
        activity.shareImageFlow(activity.adapter?.getItem(activity.currentPosition2))
    }

    private fun onMoreClick(activity: PhotosViewActivity, view: View?) {
        val item = activity.adapter?.getItem(activity.currentPosition2)
        activity.bucketId = item?.getImagePath()
        if (activity.adShown) {
            // Reduced menu (no crop, wallpaper, print, map or filename toggle)
            XMenuDialog.Builder(activity).setTitle("")
                .setItems(
                    activity.getString(R.string.copy_to),
                    activity.getString(R.string.move_to),
                    activity.getString(R.string.open_with),
                    activity.getString(R.string.edit),
                    activity.getString(R.string.rename)
                )
                .setSelection(1001) { dialog, v1, position, text ->
                    onMenuOptionSelected(
                        activity,
                        item!!,
                        dialog,
                        v1,
                        position,
                        text
                    )
                }.create()?.show()
        } else {
            XMenuDialog.Builder(activity).setTitle("")
                .setItems(
                    activity.getString(R.string.copy_to),
                    activity.getString(R.string.move_to),
                    activity.getString(R.string.open_with),
                    activity.getString(R.string.crop),
                    activity.getString(R.string.edit),
                    activity.getString(R.string.rename),
                    activity.getString(R.string.set_as_wallpaper),
                    activity.getString(R.string.print),
                    activity.getString(R.string.show_on_map),
                    activity.getString(if (activity.showName) R.string.dont_show_filename else R.string.show_filename),
                )
                .setSelection(1001) { dialog, v1, position, text ->
                    onMoreOptionSelected(
                        item,
                        activity,
                        dialog,
                        v1,
                        position,
                        text
                    )
                }.create()?.show()
        }
    }

    private fun onCloseClick(activity: PhotosViewActivity, view: View?) {
        activity.requestWritePermission()
    }

    private fun onRotateHintConfirm(popupView: BasePopupView, position: Int) {
        SharedPrefUtils.putBoolean("rotate_image_first", false)
    }

    /**
     * Post a refresh event to update UI.
     */
    private fun postRefreshEvent() {
        EventBus.getDefault().post(RefreshEvent(RefreshEvent.REFRESH))
    }

    private fun onInfoClick(activity: PhotosViewActivity, view: View?) {
        val item = activity.adapter?.getItem(activity.currentPosition2)
        activity.showFileDetail(item)
    }

    // Callback invoked after an image has been saved: toasts the file path and
    // posts a refresh event two seconds later.
    private fun onImageSaved(activity: PhotosViewActivity, saveFile: File) {
        Handler(Looper.getMainLooper()).postDelayed({
            postRefreshEvent()
        }, 2000)

        ToastUtils.showShort(activity.getString(R.string.image_save_successful, saveFile.absolutePath))
    }

    /**
     * Handle crop result: save the cropped image beside the original or into a Crop folder.
     */
    private fun onCropResult(activity: PhotosViewActivity, uri: Uri) {
        if (TextUtils.isEmpty(activity.bucketId)) return

        var savePath: String? = null
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (StorageFileUtils.isSdCardFile(activity.bucketId)) {
                val dcim = StorageUtils.getSdCardPath() + File.separator + "DCIM"
                val pictures = StorageUtils.getSdCardPath() + File.separator + "Pictures"
                savePath =
                    if (activity.bucketId!!.contains(dcim) || activity.bucketId!!.contains(
                            pictures
                        )
                    ) activity.bucketId!!.substring(
                        0,
                        activity.bucketId!!.lastIndexOf("/")
                    ) else StorageUtils.getSdCardPath() + File.separator + "DCIM" + File.separator + "Crop"
            } else {
                savePath =
                    if (activity.bucketId!!.contains(
                            Environment.getExternalStoragePublicDirectory(
                                Environment.DIRECTORY_DCIM
                            ).absolutePath
                        ) || activity.bucketId!!.contains(
                            Environment.getExternalStoragePublicDirectory(
                                Environment.DIRECTORY_PICTURES
                            ).absolutePath
                        )
                    ) activity.bucketId!!.substring(0, activity.bucketId!!.lastIndexOf("/")) else Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DCIM
                    ).absolutePath + File.separator + "Crop"
            }
        } else {
            if (StorageFileUtils.isSdCardFile(activity.bucketId)) {
                savePath =
                    Environment.getExternalStorageDirectory().toString() + File.separator + "Crop"
            } else {
                val path = activity.bucketId
                if (path != null) {
                    savePath = path.substring(0, path.lastIndexOf("/"))
                }
            }
        }

        var name: String
        try {
            name = activity.bucketId!!.substring(
                activity.bucketId!!.lastIndexOf("/") + 1,
                activity.bucketId!!.lastIndexOf(".")
            )
        } catch (e: java.lang.Exception) {
            Logger.error(e.toString())
            name = System.currentTimeMillis().toString()
        }

        activity.makeUniqueFileName(name, ".jpg", savePath!! + File.separator)

        // newFileName is read here, so this line must come after makeUniqueFileName.
        val dstFile = File(savePath + File.separator + activity.newFileName)
        FilePaths.createParentDirs(dstFile.absolutePath)

        FileUtils.copyFile(File(uri.path), dstFile)
        if (SharedPrefUtils.getBoolean2("keep_modified_info", true)) {
            dstFile.setLastModified(File(activity.bucketId).lastModified())
        }
        MediaFileUtils.scanMediaFile(dstFile.absolutePath)
        activity.runOnUiThread {
            onImageSaved(activity, dstFile)
        }
    }

    /**
     * Toggle favorite status for the current image.
     */
    private fun onFavoriteClick(activity: PhotosViewActivity, view: View?) {
        val item = activity.adapter?.getItem(activity.currentPosition2) ?: return

        if (!activity.isFavorite) {
            if (TextUtils.isEmpty(item.getImagePath()) || GalleryDatabase.getInstance().containsFavorite(item.getImagePath())) return
            val favorite = Favorite()
            favorite.path = item.getImagePath()
            GalleryDatabase.getInstance().saveFavorite(favorite)
            EventBus.getDefault().post(RefreshEvent(RefreshEvent.REFRESH_FAVORITE))
            if (activity.isLoading) {
                activity.deletedPaths.remove(item.getImagePath())
            }
            activity.isFavorite = true
            activity.invalidateOptionsMenu()
            (activity.findCachedViewById(ViewIds.favoriteIcon) as ImageView).setImageResource(R.mipmap.ic_action_favorite)
        } else {
            if (!TextUtils.isEmpty(item.getImagePath()) && GalleryDatabase.getInstance().containsFavorite(item.getImagePath())) {
                val favorite = GalleryDatabase.getInstance().getFavoriteByPath(item.getImagePath())
                GalleryDatabase.getInstance().deleteFavorite(favorite)
                EventBus.getDefault().post(RefreshEvent(RefreshEvent.REFRESH_FAVORITE))
                if (activity.isLoading) {
                    activity.deletedPaths.add(item.getImagePath())
                }
                activity.isFavorite = false
                activity.invalidateOptionsMenu()
                (activity.findCachedViewById(ViewIds.favoriteIcon) as ImageView).setImageResource(R.mipmap.ic_action_favorite2)
            }
        }
    }

    private fun sortImages() {
        try {
            if (imageItems.isNotEmpty()) {
                when (SharedPrefUtils.getInt2("sort_type_detail_$albumKey", SharedPrefUtils.getInt2("sort_type_detail", 0))) {
                    0 -> Collections.sort(imageItems, GalleryActivity.DateModifiedComparator())
                    1 -> Collections.sort(imageItems, GalleryActivity.NameComparator())
                    2 -> Collections.sort(imageItems, GalleryActivity.SizeComparator())
                    3 -> Collections.sort(imageItems, GalleryActivity.DateTakenComparator())
                }
            }
        } catch (e: Exception) {
            Logger.error(e.toString())
        }
    }



    private  fun deleteImage(activity: PhotosViewActivity) {
        try {
            val pendingItem = activity.pendingItem
            val imagePath = pendingItem!!.imagePath
            var deleted = true
            val useRecycleBin = SharedPrefUtils.getBoolean2("recycler_bin", true)
            if (useRecycleBin) {
                // Move the file into the recycle bin folder first; only a successful move continues the delete
                val targetPath = if (imagePath.startsWith("/")) {
                    val recyclePath = FilePaths.getTrashDir()
                    recyclePath + imagePath.substring(1)
                } else {
                    FilePaths.getTrashDir() + imagePath
                }
                deleted = StorageFileUtils.copyFile(imagePath, targetPath, true)
            }
            if (deleted) {
                activity.contentResolver.delete(activity.pendingUris.elementAt(0), null)
                if (GalleryDatabase.getInstance().containsFavorite(imagePath)) {
                    val favorite = GalleryDatabase.getInstance().getFavoriteByPath(imagePath)
                    GalleryDatabase.getInstance().deleteFavorite(favorite)
                }
                AppUtils.scanFilesAndNotify(activity)
            }
        } catch (e: Exception) {
            Logger.error(e.toString())
        }
    }

    private  fun refreshCurrentItem(activity: PhotosViewActivity) {
        activity.refreshList()
        val adapter = activity.adapter
        val item = if (adapter != null) adapter.getItem(activity.currentPosition2) else null
        activity.isFavorite = GalleryDatabase.getInstance().containsFavorite(item?.imagePath)
        activity.invalidateOptionsMenu()
        activity.findViewById<ImageView>(ViewIds.favoriteIcon)!!.setImageResource(if (activity.isFavorite) R.mipmap.ic_action_favorite else R.mipmap.ic_action_favorite2)
    }

    private  fun onMoveFinished(activity: PhotosViewActivity) {
        ToastUtils.showShort(R.string.move_successful)
        EventBus.getDefault().post(RefreshEvent(if (activity.adShown) RefreshEvent.TYPE_FAVORITE else RefreshEvent.TYPE_NORMAL))
        GalleryFlags.setLoadingFlag(true)
    }

    /**
     * The media store refused the move: runs on the worker thread, so the message is posted.
     */
    private fun onMoveFailed() {
        runOnUiThread { ToastUtils.showShort(R.string.error_move_items) }
    }

    private  fun loadImages(activity: PhotosViewActivity) {
        if (activity.adShown) {
            activity.loadBucketItems()
        } else {
            activity.loadImages()
        }
        if (activity.isFinishing) return
        activity.runOnUiThread { refreshCurrentItem(activity) }
    }

    private  fun reloadUi(activity: PhotosViewActivity) {
        activity.deleteCurrentItem()
    }

    private fun initViewPager() {
        layoutManager = ViewPagerLayoutManager(this, 0)
        val recyclerViewId = ViewIds.recyclerView
        findViewById<RecyclerView>(recyclerViewId)!!.layoutManager = layoutManager
        adapter = PhotosViewAdapter(adShown)
        findViewById<RecyclerView>(recyclerViewId)!!.adapter = adapter
        setupPageListener()
        if (TextUtils.isEmpty(albumId)) {
            if (intent == null) {
                finish()
                return
            }
            if (intent.getBooleanExtra("extra_photos_all", false)) {
                for (bucket in AlbumFragment.getBuckets()) {
                    // Skip locked folders and the favorites bucket
                    if (SharedPrefUtils.getBoolean2("lock_" + bucket.folderPath, false)
                        || getString(R.string.favorites) == bucket.bucketName) {
                        continue
                    }
                    val list = ArrayList<ImageItem>()
                    if (!SharedPrefUtils.getBoolean2("include_video", true)) {
                        for (item in bucket.bucketList) {
                            if (!item.isVideo) {
                                list.add(item)
                            }
                        }
                    } else {
                        for (item in bucket.bucketList) {
                            if (adShown) {
                                if (item.isVideo) {
                                    list.add(item)
                                }
                                continue
                            }
                            if (!item.isVideo) {
                                list.add(item)
                            }
                        }
                    }
                    imageItems.addAll(list)
                }
                Collections.sort(imageItems, PhotosAllFragment.ItemComparator())
            } else if (intent.getBooleanExtra("extra_favorite", false)) {
                for (bucket in AlbumFragment.getBuckets()) {
                    if (getString(R.string.favorites) != bucket.bucketName) {
                        continue
                    }
                    val list = ArrayList<ImageItem>()
                    if (!SharedPrefUtils.getBoolean2("include_video", true)) {
                        for (item in bucket.bucketList) {
                            if (!item.isVideo) {
                                list.add(item)
                            }
                        }
                    } else {
                        for (item in bucket.bucketList) {
                            if (adShown) {
                                if (item.isVideo) {
                                    list.add(item)
                                }
                                continue
                            }
                            if (!item.isVideo) {
                                list.add(item)
                            }
                        }
                    }
                    imageItems.addAll(list)
                }
                sortImages()
            } else {
                try {
                    imageItems = intent.getParcelableArrayListExtra<ImageItem>("extra_album")!!
                } catch (e: Exception) {
                    Logger.error(e.toString())
                }
            }
            refreshList()
            val adapter = adapter
            val item = if (adapter != null) adapter.getItem(currentPosition2) else null
            isFavorite = GalleryDatabase.getInstance().containsFavorite(item?.imagePath)
            invalidateOptionsMenu()
            findViewById<ImageView>(ViewIds.favoriteIcon)!!.setImageResource(if (isFavorite) R.mipmap.ic_action_favorite else R.mipmap.ic_action_favorite2)
        } else {
            val activity = this
            Thread { loadImages(activity) }.start()
        }
    }

    private  fun moveFiles(activity: PhotosViewActivity) {
        val values = ContentValues()
        values.put("relative_path", activity.fileName)
        try {
            val iterator = activity.pendingUris.iterator()
            while (iterator.hasNext()) {
                activity.contentResolver.update(iterator.next(), values, null)
            }
            activity.runOnUiThread { reloadUi(activity) }
        } catch (e: Exception) {
            Logger.error(e.toString())
            activity.onMoveFailed()
            return
        }
        val favorites = GalleryDatabase.getInstance().getFavorites()
        if (favorites.size > 0) {
            try {
                val item = activity.pendingItem
                val imagePath = item?.imagePath
                // Keep the favorite entry pointing at the moved file
                if (GalleryDatabase.getInstance().containsFavorite(imagePath)) {
                    val item2 = activity.pendingItem
                    activity.currentPath = item2?.name
                    if (imagePath != null) {
                        try {
                            if (imagePath.contains("/")) {
                                val index = imagePath.lastIndexOf("/")
                                // Keeps the file name after the last "/". The new favorite path is
                                // fileName followed by this part.
                                activity.currentPath = imagePath.substring(index + 1)
                            }
                        } catch (e: Exception) {
                            Logger.error(e.toString())
                        }
                    }
                    val str = activity.fileName + activity.currentPath
                    Logger.debug("newFileName: " + activity.currentPath)
                    val favorite = GalleryDatabase.getInstance().getFavoriteByPath(imagePath)
                    favorite!!.path = str
                    GalleryDatabase.getInstance().updateFavorite(favorite)
                }
            } catch (e: Exception) {
                Logger.error(e.toString())
            }
        }
        AppUtils.scanFilesAndNotify(activity)
        activity.runOnUiThread { onMoveFinished(activity) }
    }

    private  fun onAdsInitialized(activity: PhotosViewActivity, configuration: AppLovinSdkConfiguration) {
        Logger.debug("onInitializationFinished")
        HyBid.setHtmlInterstitialSkipOffset(0)
        HyBid.setVideoInterstitialSkipOffset(0)
        HyBid.setVideoAudioStatus(AudioState.MUTED)
        activity.loadInterstitialAd(object : ActionCallback {
            override fun onAction() {
                loadInterstitialAd(activity)
            }
        })
    }

    private  fun clearGlideAndNotify(glide: Glide, activity: PhotosViewActivity) {
        glide.clearMemory()
        EventBus.getDefault().post(FavoriteChangedEvent(activity.currentItem, activity.currentPosition2))
        activity.adapter?.notifyItemChanged(activity.currentPosition2)
    }

    /**
     * True while the slideshow runs (the flag enterPhotoView sets and the slideshow step checks).
     */
    private fun isSlideshowRunning(): Boolean = slideshowRunning

    /**
     * Moves the viewer to position: the slideshow's index and the page the title and the actions use.
     */
    private fun updatePosition(position: Int) {
        currentPosition = position
        currentPosition2 = position
    }

    /**
     * The page the title and the actions use.
     */
    private fun updateItemAt(position: Int) {
        currentPosition2 = position
    }

    private fun setupPageListener() {
        layoutManager?.setPageChangeListener(
            object : PageChangeListener {
                override fun onInitComplete() {
                    Logger.info("onInitComplete")
                }

                
                override fun onPageRelease(
                    isNext: Boolean,
                    position: Int
                ) {
                    Logger.verbose("释放位置:$position 下一页:$isNext")
                }

                
                override fun onPageSelected(
                    position: Int,
                    isBottom: Boolean
                ) {
                    Logger.info("选中位置:$position  是否是滑动到底部:$isBottom")
                    if (isSlideshowRunning()) updatePosition(position)
                    updateItemAt(position)
                    updateTitle()
                    // The favourite state is read for the selected position.
                    setBatchMode(
                        this@PhotosViewActivity,
                        GalleryDatabase.getInstance().containsFavorite(
                            adapter?.getItem(position)?.imagePath
                        )
                    )
                    invalidateOptionsMenu()
                    findViewById<ImageView>(ViewIds.favoriteIcon)!!.setImageResource(
                        if (isFavorite) R.mipmap.ic_action_favorite
                        else R.mipmap.ic_action_favorite2
                    )
                }
            })
    }

    
    private fun setBlackBackground() {
        backgroundDrawable = ColorDrawable(Color.BLACK)
        AppUtils.getContentView(this).background = backgroundDrawable
    }

    private fun requestMediaWrite(
        item: ImageItem?,
        fileName: String?
    ) {
        // pendingItem is kept for when the write request returns its result. fileName (the
        // relative path the move writes) was set by the caller and is not overwritten here; the
        // absolute folder goes to destinationFolder, where the copy-and-delete continuation
        // (moveItemToFolder) reads it.
        pendingItem = item
        destinationFolder = fileName
        try {
            pendingUris.clear()
            val isPathExits2 = StorageFileUtils.isSdCardFile(item?.imagePath)
            val isPathExits3 = StorageFileUtils.isSdCardFile(fileName)
            try {
                val collection =
                    if (adShown || item!!.isVideo) {
                        if (isPathExits2 && isPathExits3) {
                            MediaStore.Video.Media.getContentUri(item!!.volume)
                        } else {
                            MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                        }
                    } else {
                        if (isPathExits2 && isPathExits3) {
                            MediaStore.Images.Media.getContentUri(item.volume)
                        } else {
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                        }
                    }
                val uri = ContentUris.withAppendedId(collection, item!!.imageId.toLong())
                pendingUris.add(uri)
            } catch (e: Exception) {
                Logger.error(e.toString())
            }

            try {
                if (pendingUris.isNotEmpty()) {
                    if (!isPathExits2 && !isPathExits3 || isPathExits2 && isPathExits3) {
                        if (SharedPrefUtils.getInt2("already_exits_deal_with", 0) == 0 && App.isAllFilesAccess()
                        ) {
                            try {
                                val intentSender =
                                    MediaStore.createWriteRequest(
                                        contentResolver,
                                        pendingUris
                                    ).intentSender
                                startIntentSenderForResult(
                                    intentSender,
                                    RequestCodes.REQUEST_MOVE_IMAGE,
                                    null,
                                    0,
                                    0,
                                    0
                                )
                            } catch (e: Exception) {
                                Logger.error(e.toString())
                            }
                        } else {
                            try {
                                val intentSender =
                                    MediaStore.createWriteRequest(
                                        contentResolver,
                                        pendingUris
                                    ).intentSender
                                startIntentSenderForResult(
                                    intentSender,
                                    RequestCodes.REQUEST_COPY_DELETE_IMAGE,
                                    null,
                                    0,
                                    0,
                                    0
                                )
                            } catch (e: Exception) {
                                Logger.error(e.toString())
                            }
                        }
                    } else {
                        try {
                            val intentSender =
                                MediaStore.createWriteRequest(
                                    contentResolver,
                                    pendingUris
                                ).intentSender
                            startIntentSenderForResult(
                                intentSender,
                                RequestCodes.REQUEST_COPY_DELETE_IMAGE,
                                null,
                                0,
                                0,
                                0
                            )
                        } catch (e: Exception) {
                            Logger.error(e.toString())
                        }
                    }
                }
            } catch (e: Exception) {
                Logger.error(e.toString())
            }
        } catch (e: Exception) {
            Logger.error(e.toString())
        }
    }

    private fun createFolder(path: String) {
        val folder = File(path)
        if (!folder.exists()) {
            // 目录创建
            Logger.debug("mkdirs is success: ${folder.mkdirs()}")
        }
    }

    private fun shareImageFlow(item: ImageItem?) {
        if (item == null) return
        try {
            try {
                val shareBundle =
                    Intent()
                shareBundle.action = Intent.ACTION_SEND
                shareBundle.type =
                    if (adShown) "video/*" else "image/*"
                var uri: Uri
                try {
                    uri =
                        FileUriUtils.getUri2(
                            this,
                            File(item.imagePath)
                        )
                } catch (e: Exception) {
                    uri =
                        FileUriUtils.getUri2(this, File(item.imagePath))
                }
                shareBundle.putExtra(Intent.EXTRA_STREAM, uri)
                startActivity(
                    Intent.createChooser(
                        shareBundle,
                        getString(R.string.share)
                    )
                )
            } catch (e: Exception) {
                ShareDialog.Builder(this)
                    .setMimeType(
                        if (adShown) "video/*" else "image/*"
                    )
                    .setUri(
                        FileUriUtils.getUri2(
                            this,
                            File(item.imagePath)
                        )
                    )
                    .setTitle(getString(R.string.share))
                    .setPreview(true)
                    .build()
                    .show()
            }
        } catch (e: Exception) {
            try {
                ShareDialog.Builder(this)
                    .setMimeType(
                        if (adShown) "video/*"
                        else "image/*"
                    )
                    .setUri(
                        AppUtils.getFileUri(this, File(item.imagePath))
                    )
                    .setTitle(getString(R.string.share))
                    .setPreview(true)
                    .build()
                    .show()
            } catch (e: Exception) {
                Logger.error(e.toString())
                ToastUtils.showShort("Unknown error.")
            }
        }
    }

    private fun showRenameDialog(item: ImageItem?) {
        if (item == null) return
        val suffix: String
        val oldName: String
        try {
            val name = item.name ?: return
            if (!name.contains(".")) return
            suffix = item.name!!.substring(item.name!!.lastIndexOf("."))
            oldName = item.name!!.substring(0, item.name!!.lastIndexOf("."))
        } catch (e: Exception) {
            Logger.e(e.toString())
            return
        }
        val view = layoutInflater.inflate(R.layout.dialog_rename, null)
        val edt = view.findViewById<AppCompatEditText>(ViewIds.renameInput)!!
        edt.setText(oldName)
        edt.setSelection(edt.text!!.length)
        val dialog = createRenameDialog(view)
        val activity = this
        Handler().postDelayed({ renameFromDialog(activity, item, edt, dialog!!, oldName, suffix) }, 200)
    }

    private fun refreshRotation(item: ImageItem?) {
        item?.rotate = mapIndex(item?.rotate)
        adapter?.notifyItemChanged(currentPosition2)
    }

    private fun showCopyOrMoveDialog(item: ImageItem?) {
        val fileName = item?.imagePath?.getFileName()
        // In video mode the item is always treated as a video. Otherwise item must be
        // non-null.
        val isVideo = if (!adShown) item!!.isVideo else true
        FileOperationDialog.show(this, item?.imagePath, fileName, true, isVideo)
    }

    private fun startCopyTask(item: ImageItem?, folderPath: String, destFileName: String?, remove: Boolean, useDocumentTree: Boolean) {
        ToastUtils.showShort(R.string.processing)
        val activity = this
        Thread { copyFileInBackground(remove, activity, item, folderPath, useDocumentTree, destFileName) }.start()
    }

    private fun editVideo(item: ImageItem?) {
        if (item == null) return
        val intent = Intent()
        val file = File(item.imagePath)
        if (!file.exists()) return
        intent.action = Intent.ACTION_EDIT
        intent.setDataAndType(FileUriUtils.getUriWithIntent(this, intent, File(item.imagePath)), "video/*")
        try {
            startActivity(intent)
        } catch (e: Exception) {
            Logger.e(e.toString())
            ToastUtils.showShort(App.getInstance().getString(R.string.open_file_app_no_exist))
        }
    }

    private fun checkRatePrompt() {
        var status: Boolean = SharedPrefUtils.getBoolean2(PrefKeys.rateDone, false)
        if (status) {
            return
        }
        status = SharedPrefUtils.getBoolean2("already_showed_if_like_app", false)
        if (status) {
            var usedTimes = SharedPrefUtils.getInt2(PrefKeys.usedTimes, 0)
            Logger.d("usedTimes: $usedTimes")
            if (usedTimes <= 90) {
                usedTimes++
                SharedPrefUtils.putInt(PrefKeys.usedTimes, usedTimes)
            }
            if (usedTimes == 15 || usedTimes == 30 || usedTimes == 55 || usedTimes == 90) {
                // The extra "extra_photos_all" decides whether a ReloadEvent or an
                // AlbumRefreshEvent is posted.
                EventBus.getDefault().post(if (intent.getBooleanExtra("extra_photos_all", false)) ReloadEvent() else AlbumRefreshEvent())
            }
            return
        }
        val usedTimes = SharedPrefUtils.getInt2(PrefKeys.usedTimes, 0)
        if (usedTimes > 3) {
            EventBus.getDefault().post(if (intent.getBooleanExtra("extra_photos_all", false)) ReloadEvent() else AlbumRefreshEvent())
        } else if (usedTimes <= 3) {
            SharedPrefUtils.putInt(PrefKeys.usedTimes, usedTimes + 1)
        }
    }

    private fun copyFileInBackground(remove: Boolean, activity: PhotosViewActivity, item: ImageItem?, folderPath: String, useDocumentTree: Boolean, destFileName: String?) {
        activity.run {
            try {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                    if (remove && showSdGrantIfNeeded(item?.imagePath)) return
                    if (showSdGrantIfNeeded(folderPath)) return
                }
                var totalLength = 0L
                val sourcePath = item?.imagePath
                totalLength += File(sourcePath).length()
                Logger.i("encrypt file total length：$totalLength")
                if (totalLength >= StorageUtils.getAvailableInternalStorage()) {
                    Logger.w("device storage not enough!")
                    runOnUiThread { showStorageUnavailable(activity) }
                    return
                }
                if (remove) {
                    runOnUiThread { showCopyProgress(activity) }
                }
                val dbData = GalleryDatabase.getInstance().getFavorites()
                val dbCount = dbData.size
                var count = 0
                val decideTimes = SharedPrefUtils.getInt2("already_exits_deal_with", 0)
                try {
                    val filePath = item?.imagePath
                    newFileName = item?.name
                    try {
                        if (filePath != null && filePath.contains("/")) {
                            newFileName = filePath.substring(filePath.lastIndexOf("/"))
                        }
                    } catch (e: Exception) {
                        Logger.e(e.toString())
                    }
                    var suffix = ""
                    var albumIdTitle: String? = ""
                    try {
                        if (newFileName != null && newFileName!!.contains(".")) {
                            suffix = newFileName!!.substring(newFileName!!.lastIndexOf("."))
                            albumIdTitle = newFileName!!.substring(0, newFileName!!.lastIndexOf("."))
                        } else {
                            albumIdTitle = newFileName
                        }
                    } catch (e: Exception) {
                        Logger.e(e.toString())
                    }
                    // The stored choice decides how a name is picked. 0 calls makeUniqueFileName, 1
                    // may abort through fileExists, and 2 keeps the source name. Any other
                    // value leaves newFileName as set above.
                    when (decideTimes) {
                        0 -> makeUniqueFileName(albumIdTitle, suffix, folderPath)
                        1 -> {
                            if (fileExists(albumIdTitle!!, suffix, folderPath)) throw Exception("Skip copy/move")
                            newFileName = "$albumIdTitle$suffix"
                        }
                        2 -> newFileName = "$albumIdTitle$suffix"
                    }
                    val destPathFile = "$folderPath$newFileName"
                    Logger.d("newFileName: $newFileName")
                    val result = StorageFileUtils.copyFileAndPreserveTime(filePath, destPathFile, remove, useDocumentTree)
                    Logger.d("copy file is success: $result")
                    if (result) {
                        count++
                        MediaFileUtils.scanMediaFile(destPathFile)
                        if (remove && dbCount > 0 && GalleryDatabase.getInstance().containsFavorite(filePath)) {
                            val favoriteOld = GalleryDatabase.getInstance().getFavoriteByPath(filePath)
                            favoriteOld.path = destPathFile
                            GalleryDatabase.getInstance().updateFavorite(favoriteOld)
                        }
                    } else {
                        Logger.w("copy file$filePath is failed！")
                    }
                } catch (e: Exception) {
                    Logger.e(e.toString())
                }
                if (remove && count > 0) {
                    AppUtils.scanStorage(activity)
                }
                runOnUiThread { showTransferResult(count, activity, destFileName, remove) }
            } catch (e: Exception) {
            }
        }
    }

    private fun makeUniqueFileName(name: String?, ext: String?, folder: String?) {
        val newPath = folder + name + ext
        val file: File = File(newPath)
        if (file.exists()) {
            // 如果文件已经存在，生成一个唯一的文件名
            val uniqueName: String = name + "-1"
            makeUniqueFileName(uniqueName, ext, folder)
        } else {
            newFileName = name + ext
        }
    }

    private fun showEditMenu(item: ImageItem?) {
        val activity = this
        val popupView: BasePopupView? = XMenuDialog.Builder(this)
            .setTitle("")
            .setItems(getString(R.string.build_in_editor), getString(R.string.other))
            .setSelection(1001, { dialog, itemView, position, text ->
                Logger.d("position: $position")
                when (position) {
                    0 -> {
                        val intent = Intent(activity, EditImageActivity::class.java)
                        intent.putExtra("extra_image_path", item?.imagePath)
                        activity.startActivity(intent)
                    }
                    1 -> {
                        val intent = Intent()
                        intent.action = Intent.ACTION_EDIT
                        intent.setDataAndType(FileUriUtils.getUriWithIntent(activity, intent, File(item?.imagePath)), "image/*")
                        try {
                            activity.startActivity(intent)
                        } catch (e: Exception) {
                            Logger.e("$e")
                            ToastUtils.showShort(App.getInstance().getString(R.string.open_file_app_no_exist))
                        }
                    }
                }
            })
            .create()
        popupView?.show()
    }

    private fun fileExists(s: String?, s1: String?, s2: String?): Boolean {
        val newPath = s2 + s + s1
        val file: File = File(newPath)
        return file.exists()
    }

    private fun confirmDelete() {
        val isConfirmDelete: Boolean = SharedPrefUtils.getBoolean2(
            "delete_confirm",
            Build.VERSION.SDK_INT < Build.VERSION_CODES.R
        )
        if (isConfirmDelete) {
            if (SharedPrefUtils.getBoolean2("recycler_bin", true)) {
                XDialog.Builder(this)
                    .setTitle(R.string.delete)
                    .setMessage(getString(R.string.move_to_trash_msg))
                    .setPositiveButton(R.string.sure) { _, _ ->
                        val currentItem = adapter?.getItem(currentPosition2)
                        deleteInBackground(currentItem?.imagePath, currentItem)
                    }
                    .setNegativeButton(R.string.cancel, null)
                    .build()
                    .show()
            } else {
                XDialog.Builder(this)
                    .setTitle(R.string.delete)
                    .setMessage(getString(R.string.delete_msg))
                    .setPositiveButton(R.string.sure) { _, _ ->
                        val currentItem = adapter?.getItem(currentPosition2)
                        deleteInBackground(currentItem?.imagePath, currentItem)
                    }
                    .setNegativeButton(R.string.cancel, null)
                    .build()
                    .show()
            }
        } else {
            val currentItem = adapter?.getItem(currentPosition2)
            deleteInBackground(currentItem?.imagePath, currentItem)
        }
    }

    private fun moveItemToFolder() {
        deleteCurrentItem()
        val activity = this
        Thread(Runnable {
            try {
                val favoriteCount = GalleryDatabase.getInstance().getFavorites().size
                val existingFileAction = SharedPrefUtils.getInt2("already_exits_deal_with", 0)
                var copiedCount = 0
                try {
                    val imagePath = pendingItem?.imagePath
                    newFileName = pendingItem?.name
                    try {
                        if (imagePath != null && imagePath.contains("/")) {
                            newFileName = imagePath.substring(imagePath.lastIndexOf("/"))
                        }
                    } catch (e: Exception) {
                        Logger.e(e.toString())
                    }
                    var name: String? = ""
                    var ext = ""
                    try {
                        if (newFileName != null && newFileName!!.contains(".")) {
                            ext = newFileName!!.substring(newFileName!!.lastIndexOf("."))
                            name = newFileName!!.substring(0, newFileName!!.lastIndexOf("."))
                        } else {
                            name = newFileName
                        }
                    } catch (e: Exception) {
                        Logger.e(e.toString())
                    }
                    // 0: keep both under a unique name, 1: skip an existing file, 2: reuse the same name
                    when (existingFileAction) {
                        0 -> makeUniqueFileName(name, ext, destinationFolder)
                        1 -> {
                            if (fileExists(name!!, ext, destinationFolder)) {
                                throw Exception("Skip copy/move")
                            }
                            newFileName = name + ext
                        }
                        2 -> newFileName = name + ext
                    }
                    val newPath = destinationFolder + newFileName
                    Logger.d("newFileName: $newFileName")
                    val isSuccess = StorageFileUtils.copyFileAndPreserveTime(imagePath, newPath, false, copyWithDocumentTree)
                    Logger.d("copy file is success: $isSuccess")
                    if (isSuccess) {
                        copiedCount++
                        MediaFileUtils.scanMediaFile(newPath)
                        contentResolver.delete(pendingUris.elementAt(0), null)
                        if (favoriteCount > 0 && GalleryDatabase.getInstance().containsFavorite(imagePath)) {
                            val favorite: Favorite = GalleryDatabase.getInstance().getFavoriteByPath(imagePath)
                            favorite.path = newPath
                            GalleryDatabase.getInstance().updateFavorite(favorite)
                        }
                    } else {
                        Logger.w("copy file$imagePath is failed\uff01")
                    }
                } catch (e: Exception) {
                    Logger.e(e.toString())
                }
                if (copiedCount > 0) {
                    AppUtils.scanStorage(activity)
                }
                runOnUiThread {
                    EventBus.getDefault()
                        .post(
                            RefreshEvent(if (isMove) RefreshEvent.TYPE_MOVE else RefreshEvent.TYPE_COPY)
                        )
                    GalleryFlags.setLoadingFlag(true)
                }
            } catch (e: Exception) {
                Logger.e(e.toString())
            }
        }).start()
    }

    private fun showFolderChooser(imageItem: ImageItem, isMove: Boolean) {
        slideshowRunning = false
        XPopup.Builder(this@PhotosViewActivity)
            .isDarkTheme(AppUtils.isDarkTheme())
            .asCustom(
                ChooseFolderDialog(
                    this@PhotosViewActivity,
                    if (isEditing) AlbumListFragment.getBuckets() else AlbumFragment.getBuckets(),
                    object : ChooseFolderDialog.OnBucketSelectedListener {
                        override fun onBucketSelected(item: ImageBucket, dialog: ChooseFolderDialog) {
                            // Verify source ≠ target
                            if (item.bucketId == getFileName(this@PhotosViewActivity)) {
                                ToastUtils.showShort(getString(R.string.source_destination_same))
                                return
                            }

                            if (item.folderPath == null) return

                            setTargetPath(this@PhotosViewActivity, item.relativeFolderPath)

                            var hasFolderAccess = false

                            // Check permissions for destination folder
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                if (getFolderName(this@PhotosViewActivity).startsWith("DCIM") || getFolderName(this@PhotosViewActivity).startsWith("Pictures")) {
                                    hasFolderAccess = false
                                } else if (getFolderName(this@PhotosViewActivity) == "/" || getFolderName(this@PhotosViewActivity) == "Download/") {
                                    ToastUtils.showShort(if (isMove) getString(R.string.error_move_items) else getString(R.string.error_copy_items))
                                    return
                                } else {
                                    try {
                                        hasFolderAccess = StorageFileUtils.hasPersistedUriPermission(item.folderPath)
                                    } catch (e: Exception) {
                                        Logger.logError(e.toString())
                                        ToastUtils.showShort(if (isMove) getString(R.string.error_move_items) else getString(R.string.error_copy_items))
                                        return
                                    }

                                    if (!hasFolderAccess) {
                                        setDestinationFolder(this@PhotosViewActivity, item)
                                        setMultiSelect(this@PhotosViewActivity, isMove)
                                        setPendingItem(this@PhotosViewActivity, imageItem)

                                        val dialog2 = XDialog.Builder(this@PhotosViewActivity)
                                            .setTitle(getString(R.string.permission_needed))
                                            .setMessage(getString(R.string.permission_needed_document_msg))
                                            .setNegativeButton(R.string.cancel, null)
                                            .setPositiveButton(R.string.sure) { _, _ -> selectTargetFolder(this@PhotosViewActivity, item) }
                                            .build()
                                        dialog2.show()

                                        dialog.dismiss()
                                        return
                                    } else {
                                        setDocumentMode(this@PhotosViewActivity, true)
                                    }
                                }

                                dialog.dismiss()

                                // On R and above a move goes through moveItemToFolder, while a
                                // copy passes hasFolderAccess on to startCopyTask.
                                if (isMove) {
                                    moveItemToFolder(this@PhotosViewActivity, imageItem, item.folderPath)
                                } else {
                                    startCopyTask(imageItem, item.folderPath, item.bucketId, isMove, hasFolderAccess)
                                }
                            } else {
                                // Below R document mode is cleared, and both copy and move go
                                // through startCopyTask with the access flag false.
                                setDocumentMode(this@PhotosViewActivity, false)
                                dialog.dismiss()
                                startCopyTask(imageItem, item.folderPath, item.bucketId, isMove, false)
                            }
                        }

                        override fun onCancel() {
                            showNewFolderDialog(imageItem, isMove)
                        }
                    },
                    isEditing
                )
            )
            .show()
    }

    private fun stopLoading() {
        isLoading = false
        sortImages()
    }

    private fun startLoading() {
        isLoading = true
        sortImages()
    }

    private fun loadBucketItems() {
        val projection = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            arrayOf(
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.SIZE,
                MediaStore.Video.Media.DISPLAY_NAME,
                MediaStore.Video.Media.DATE_MODIFIED,
                MediaStore.Video.Media.TITLE,
                MediaStore.Video.Media.DURATION,
                MediaStore.Video.Media.DATE_TAKEN,
                MediaStore.Video.Media.DESCRIPTION,
                MediaStore.Video.Media._ID,
                MediaStore.Video.Media.VOLUME_NAME
            )
        } else {
            arrayOf(
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.SIZE,
                MediaStore.Video.Media.DISPLAY_NAME,
                MediaStore.Video.Media.DATE_MODIFIED,
                MediaStore.Video.Media.TITLE,
                MediaStore.Video.Media.DURATION,
                MediaStore.Video.Media.DATE_TAKEN,
                MediaStore.Video.Media.DESCRIPTION,
                MediaStore.Video.Media._ID
            )
        }

        val selection = MediaStore.Video.Media.BUCKET_ID + " = ?"
        val selectionArgs = if (albumId != null) arrayOf(albumId) else null

        var cursor: Cursor? = null
        try {
            cursor = App.getContext().contentResolver.query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                projection,
                selection,
                selectionArgs,
                MediaStore.Video.Media.DATE_MODIFIED + " desc"
            )

            // An empty result skips the loop but still calls sortImages. A thrown exception is
            // only logged and skips sortImages, and the cursor is still closed in finally.
            if (cursor != null && cursor.moveToFirst()) {
                val pathIdx = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA)
                val nameIdx = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME)
                val sizeIdx = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE)
                val dateIdx = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_MODIFIED)
                val durationIdx = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION)
                val takenIdx = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_TAKEN)
                val descIdx = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DESCRIPTION)
                val idIdx = cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID)
                val volumeIdx = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    cursor.getColumnIndexOrThrow(MediaStore.Video.Media.VOLUME_NAME)
                } else 0

                do {
                    val item = ImageItem()
                    val path = cursor.getString(pathIdx)
                    val name = cursor.getString(nameIdx)
                    val size = cursor.getLong(sizeIdx)
                    val modified = cursor.getLong(dateIdx)
                    val duration = cursor.getLong(durationIdx)
                    val taken = cursor.getLong(takenIdx)
                    val desc = cursor.getString(descIdx)
                    val id = cursor.getString(idIdx)
                    val volume = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        cursor.getString(volumeIdx)
                    } else ""

                    item.imagePath = path
                    // The file name is taken from the path; the display name is the fallback
                    try {
                        val startIndex = path.lastIndexOf("/") + 1
                        try {
                            item.name = path.substring(startIndex)
                        } catch (ex: Exception) {
                            Logger.logError(ex.toString())
                            item.name = name
                        }
                    } catch (ex: Exception) {
                        Logger.logError(ex.toString())
                        item.name = name
                    }

                    item.size = size
                    item.dateModified = modified
                    item.duration = duration
                    item.dateTaken = taken
                    item.description = desc
                    item.imageId = id
                    item.volume = volume

                    imageItems.add(item)
                } while (cursor.moveToNext())
            }
            sortImages()
        } catch (e: Exception) {
            Logger.logError(e.toString())
        } finally {
            cursor?.close()
        }
    }

    /**
     * The slideshow shows the photos alone: the bars and the system bars go first.
     */
    private fun prepareSlideshow() {
        if (!controlsHidden) toggleFullscreen()
        if (!dismissing) toggleControls()
    }

    private fun enterPhotoView() {
        sortImages()
        prepareSlideshow()

        currentPosition = currentPosition2
        slideshowRunning = true
        adapter?.setAnimationEnabled(true)
        // slideshowInterval is in milliseconds (initViews reads it from "slideshow_interval", 3
        // seconds by default), so the runnable first fires after one interval.
        handler.postDelayed(slideshowRunnable, slideshowInterval.toLong())
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    @TargetApi(24)
    private fun readExifLocation(s: String, imageItem: ImageItem) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            com.qw.soul.permission.SoulPermission
                .getInstance()
                .checkAndRequestPermissions(
                    Permissions.build(Manifest.permission.ACCESS_MEDIA_LOCATION),
                    object : CheckRequestPermissionsListener {
                        override fun onGranted(permissions: Array<Permission>) {
                            Logger.debug("permission granted")
                            try {
                                val latLong = FloatArray(2)
                                // Video mode and videos are looked up under the video collection,
                                // and all others under images; imageId is appended as the row id
                                // segment.
                                val orgUri = Uri.withAppendedPath(
                                    if (adShown || imageItem.isVideo
                                    ) MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                                    else MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                    imageItem.imageId
                                )!!
                                val reqUri = MediaStore.setRequireOriginal(orgUri)

                                contentResolver.openInputStream(reqUri)?.apply {
                                    val exifInterface = ExifInterface(this)
                                    if (exifInterface.getLatLong(latLong)) {
                                        showLocation(
                                            latLong[0].toString() + ", " + latLong[1].toString()
                                        )
                                    } else {
                                        ToastUtils.showShort(
                                            getString(R.string.unknown_location)
                                        )
                                    }
                                    close()
                                }
                            } catch (e: Exception) {
                                Logger.error(e.toString())
                            }
                        }

                        override fun onDenied(permissions: Array<Permission>) {
                            Logger.warn("permission denied!")
                        }
                    }
                )

        } else {
            val exifInterface: ExifInterface
            try {
                exifInterface =
                    if (s.startsWith("content://")
                        && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                    ) {
                        contentResolver.openInputStream(Uri.parse(s))!!.use { ExifInterface(it) }
                    } else {
                        ExifInterface(s)
                    }
            } catch (e: Exception) {
                Logger.error(e.toString())
                ToastUtils.showShort(R.string.unknown_error)
                return
            }
            val latlong = FloatArray(2)
            if (exifInterface.getLatLong(latlong)) {
                showLocation(latlong[0].toString() + ", " + latlong[1].toString())
            } else {
                ToastUtils.showShort(getString(R.string.unknown_location))
            }
        }
    }

    private fun mapIndex(i: Int?): Int = when (i) {
        0 -> 1
        1 -> 2
        2 -> 3
        3 -> 0
        else -> 0
    }

    private fun showLocation(location: String) {
        val formattedLocation = location.replace(" ", "", ignoreCase = false)
        val uri = Uri.parse("geo:$formattedLocation?q=${Uri.encode(location)}&z=16")
        val intent = Intent(Intent.ACTION_VIEW, uri)
        try {
            startActivity(intent)
        } catch (e: Exception) {
            ToastUtils.showShort(getString(R.string.no_app_found))
        }
    }
    // =============================
    // Slideshow
    // =============================
    // Picks a random position that differs from the current one
    private fun showNextSlide() {
        try {
            if (adapter!!.itemCount <= 1) {
                currentPosition = 0
                return
            }
            val randomIndex = Random().nextInt(adapter!!.itemCount)
            if (currentPosition == randomIndex) {
                showNextSlide()
            } else {
                currentPosition = randomIndex
            }
        } catch (e: Exception) {
            currentPosition = 0
        }
    }

    // =============================
    // Info / Detail
    // =============================
    private fun showFileDetail(item: ImageItem?) {
        if (item == null) return

        val view = createFileDetailView(item)
        val dialog = InfoDialog.InfoDialogBuilder(this)
            .setTargetView(view)
            .build()
        dialog.show()

        view.findViewById<View>(R.id.info_group)!!.setOnClickListener {
            dialog.dismiss()
        }
    }

    private fun loadImages() {
        val imageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI

        val projection = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            arrayOf(
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.SIZE,
                MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.DATE_MODIFIED,
                MediaStore.Images.Media.TITLE,
                MediaStore.Images.Media.DATE_TAKEN,
                MediaStore.Images.Media.DESCRIPTION,
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.VOLUME_NAME
            )
        } else {
            arrayOf(
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.SIZE,
                MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.DATE_MODIFIED,
                MediaStore.Images.Media.TITLE,
                MediaStore.Images.Media.DATE_TAKEN,
                MediaStore.Images.Media.DESCRIPTION,
                MediaStore.Images.Media._ID
            )
        }

        val order = MediaStore.Images.Media.DATE_MODIFIED + " desc"
        var cursor: Cursor? = null

        try {
            val selectionArgs: Array<String>? =
                if (albumId != null)
                    arrayOf(albumId!!)
                else null
            cursor = App.getInstance().contentResolver.query(
                imageUri,
                projection,
                MediaStore.Images.Media.BUCKET_ID + " = ?",
                selectionArgs,
                order
            )

            if (cursor != null && cursor.moveToFirst()) {
                val pathColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
                val displayNameColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME)
                val sizeColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE)
                val modifyColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_MODIFIED)
                val takenData = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_TAKEN)
                val descData = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DESCRIPTION)
                val idData = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID)
                val volumeNameData = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
                    cursor.getColumnIndexOrThrow(MediaStore.Images.Media.VOLUME_NAME) else 0

                do {
                    val image = ImageItem()
                    val imagePath = cursor.getString(pathColumn)
                    val imageName = cursor.getString(displayNameColumn)
                    val dateModified = cursor.getLong(modifyColumn)
                    val size = cursor.getLong(sizeColumn)
                    val dateToken = cursor.getLong(takenData)
                    val descColumn = cursor.getString(descData)
                    val idDataLong = cursor.getString(idData)
                    val volumeName = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
                        cursor.getString(volumeNameData) else ""

                    image.imagePath = imagePath
                    try {
                        // Keeps everything after the last "/"; "/storage/emulated/0/a.jpg"
                        // becomes "a.jpg". A null path throws, and the display name is used
                        // instead.
                        image.name = imagePath.substring(imagePath.lastIndexOf("/") + 1)
                    } catch (e: Exception) {
                        Logger.error(e.toString())
                        image.name = imageName
                    }

                    image.size = size
                    image.dateModified = dateModified
                    image.dateTaken = dateToken
                    image.description = descColumn
                    image.imageId = idDataLong
                    image.volume = volumeName

                    imageItems.add(image)
                } while (cursor.moveToNext())
            }

            // Sort ảnh sau khi load xong
            sortImages()

        } catch (e: Exception) {
            Logger.error(e.toString())
        } finally {
            cursor?.close()
        }
    }


    private fun getResolution(item: ImageItem): String {
        val options = BitmapFactory.Options().apply {
            inJustDecodeBounds = true
        }
        BitmapFactory.decodeFile(item.imagePath, options)
        return try {
            val mp = options.outHeight.toFloat() * options.outWidth / 1_000_000
            val mpFormatted = DecimalFormat("0.0").format(mp)
            "${options.outHeight} * ${options.outWidth} (${mpFormatted}MP)"
        } catch (e: Exception) {
            "${options.outHeight} * ${options.outWidth}"
        }
    }


    private fun showGrantFailed() {
        XDialog.Builder(this)
            .setTitle(R.string.grant_failed)
            .setMessage(R.string.grant_failed_msg_folder)
            .setPositiveButton(R.string.try_again) { _, _ ->
                currentBucket?.let { bucket ->
                    openDocumentTree(bucket)
                }
            }
            .setNegativeButton(R.string.cancel, null)
            .create()
            .show()
    }

    // Runs the action picked from an item's menu: 0 hands the file over via the file provider, 1 starts "set as"
    private fun onMoreMenuClick(item: ImageItem?, position: Int) {
        Logger.debug("position: $position")
        when (position) {
            0 -> ShareUtils.shareFile(
                this,
                item?.imagePath,
                "gallery.photomanager.picturegalleryapp.imagegallery.myFileProvider"
            )
            1 -> try {
                val intent = Intent(Intent.ACTION_ATTACH_DATA)
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                intent.putExtra("mimeType", "image/*")
                intent.data = FileUriUtils.getUri2(this, File(item?.imagePath))
                startActivity(intent)
            } catch (e: Exception) {
                Logger.error(e.toString())
            }
        }
    }

    private fun showAdOrFinish() {
        if (AdClickUtils2.isAdClickAvailable() && interstitialReady
            && AppLovinSdk.getInstance(this).isInitialized
        ) {
            interstitialAd?.showAd()
        } else {
            loadInterstitial()
            finishWithResult2()
        }
    }

    /**
     * Starts loading the next interstitial (none is loaded without ads).
     */
    private fun loadInterstitial() {
        interstitialAd?.loadAd()
    }

    private fun showItemMenu(item: ImageItem) {
        val activity = this
        val menuDialog = XMenuDialog.Builder(activity).setTitle("")
            .setItems(
                getString(R.string.wallpaper),
                getString(R.string.other)
            )
                .setSelection(
                    1001
                ) { dialog, itemView, position, charSequence ->
                    onMoreMenuClick(item, position)
                }.create()
        menuDialog?.show()
    }

    private fun deleteInBackground(path: String?, item: ImageItem?) {
        Thread { deleteImageFile(path, item) as Unit }.start()
    }

    private fun deleteImageFile(path: String?, item: ImageItem?) {
        val sdkInt: Int = Build.VERSION.SDK_INT
        if (sdkInt < 30 && showSdGrantIfNeeded(path)) {
            return
        }
        if (TextUtils.isEmpty(path)) {
            return
        }
        if (sdkInt >= 30) {
            // From Android 11 on, the user has to grant the change through a write request
            if (item != null) {
                pendingItem = item
                pendingUris.clear()
                try {
                    val pendingUrisList: MutableCollection<Uri> = pendingUris
                    val uri: Uri
                    uri = if (adShown || item.isVideo) {
                        val contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                        val id = item.imageId
                        ContentUris.withAppendedId(contentUri, id.toLong())
                    } else {
                        val contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                        val id = item.imageId
                        ContentUris.withAppendedId(contentUri, id.toLong())
                    }
                    pendingUrisList.add(uri)
                } catch (e: java.lang.Exception) {
                    Logger.e(e.toString())
                }
            } else {
                return
            }
            if (!pendingUris.isEmpty()) {
                try {
                    val createWriteRequest = MediaStore.createWriteRequest(
                        contentResolver,
                        pendingUris
                    )
                    startIntentSenderForResult(
                        createWriteRequest.intentSender,
                        RequestCodes.REQUEST_DELETE_IMAGE, null, 0, 0, 0
                    )
                } catch (e: java.lang.Exception) {
                    Logger.e(e.toString())
                }
            }
        } else {
            runOnUiThread { deleteCurrentItem() }
            var result: Boolean
            if (SharedPrefUtils.getBoolean2("recycler_bin", true)) {
                // Move the file into the recycler bin instead of deleting it
                val destPath: String =
                    if (path!!.startsWith("/")) FilePaths.getTrashDir() + path.substring(
                        1
                    ) else FilePaths.getTrashDir() + path
                result = StorageFileUtils.copyFile(path, destPath, true)
            } else {
                result = FileUtils.deleteFile(path)
            }
            Logger.d("delete source file is success: " + result)
            if (result) {
                try {
                    MediaFileUtils.deleteFromMediaStore(path)
                    if (GalleryDatabase.getInstance().containsFavorite(path)) {
                        val favorite: Favorite = GalleryDatabase.getInstance().getFavoriteByPath(path)
                        GalleryDatabase.getInstance().deleteFavorite(favorite)
                    }
                    AppUtils.scanStorage(this)
                } catch (e: java.lang.Exception) {
                    Logger.e(e.toString())
                }
            } else {
                Logger.w("delete source file" + path + " is failed！")
                if (!File(path).exists()) {
                    try {
                        MediaFileUtils.deleteFromMediaStore(path)
                        AppUtils.scanStorage(this)
                    } catch (e2: java.lang.Exception) {
                        Logger.e(e2.toString())
                    }
                    Logger.e("source file not found!")
                }
            }
        }
    }

    private fun bindRenameConfirm(
        item: ImageItem,
        editText: EditText,
        dialog: XDialog?,
        fileName: String,
        extension: String
    ) {
        val view: View?
        view = dialog?.getButton(-1)
        view?.setOnClickListener(View.OnClickListener { onRenameConfirmed(item, editText, dialog, fileName, extension, it) })
    }

    private fun onRenameConfirmed(
        item: ImageItem,
        editText: EditText,
        dialog: XDialog?,
        fileName: String,
        extension: String,
        view: View
    ) {
        val newName: String = editText.getText().toString()
        val folderPath: String =
            item.imagePath.substring(0, item.imagePath.lastIndexOf("/"))
        if (newName.isEmpty()) {
            shakeWithError(editText, getString(R.string.file_name_empty))
        } else if (ThrottleUtils.hasIllegalFileChars(newName)) {
            shakeWithError(editText, getString(R.string.valid_file_name))
        } else if (newName.lowercase() == fileName.lowercase()) {
            shakeWithError(editText, getString(R.string.file_already_exit))
        } else if (File(folderPath + "/" + newName + extension).exists()) {
            shakeWithError(editText, getString(R.string.file_already_exit))
        } else if (newName.startsWith(".")) {
            shakeWithError(editText, getString(R.string.file_name_not_support))
        } else {
            requestRename(item, newName, extension)
            dialog?.dismiss()
        }
    }

    private fun createNewFolderDialog(view: View): XDialog {
        val build: XDialog = XDialog.Builder(this)
            .setTitle(R.string.create_new_folder)
            .setView(view)
            .setPositiveButton(R.string.sure, null)
            .setNegativeButton(R.string.cancel, null)
            .build()
        build.show()
        return build
    }

    private fun createRenameDialog(view: View?): XDialog? {
        val build: XDialog? = XDialog.Builder(this).setTitle(R.string.rename).setView(view)
            .setPositiveButton(R.string.sure, null)
            .setNegativeButton(R.string.cancel, null).build()
        build?.show()
        return build
    }

    private fun onRenameClick(
        item: ImageItem,
        editText: TextInputEditText,
        dialog: XDialog,
        copy: Boolean,
        view: View
    ) {
        bindFolderDialogButtons(
            item,
            editText,
            dialog,
            copy,
            view.findViewById<RadioGroup>(ViewIds.radioGroup)
        )
    }

    private fun showNewFolderDialog(item: ImageItem, single: Boolean) {
        val inflater = layoutInflater
        val layoutId = if (SDK_INT >= Build.VERSION_CODES.R && !TextUtils.isEmpty(StorageUtils.getSdCardPath())) {
            R.layout.dialog_new_folder_r
        } else {
            R.layout.dialog_new_folder
        }
        val view = inflater.inflate(layoutId, null)
        val nameInput = view.findViewById<TextInputEditText>(ViewIds.folderNameInput)!!
        val dialog = createNewFolderDialog(view)

        Handler().postDelayed({
            onRenameClick(item, nameInput, dialog, single, view)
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
                view.findViewById<View>(R.id.exif_group)!!.visibility = View.VISIBLE
            }
        } catch (ex: Exception) {
            Logger.e(ex.toString())
            return
        }

        try {
            if (!TextUtils.isEmpty(model)) {
                val info = model + ", " + if (TextUtils.isEmpty(make)) "" else make
                Logger.d("camera: $info")
                cameraView.text = info
                view.findViewById<View>(R.id.camera_group)!!.visibility = View.VISIBLE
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
        interstitialReady = false
        interstitialAd = MaxInterstitialAd(AdClickUtils2.getAdId(), this)
        interstitialAd?.setListener(object : MaxAdViewAdListener {
            override fun onAdClicked(ad: MaxAd) {
                Logger.v()
                AdClickUtils2.recordAdClick()
            }

            override fun onAdCollapsed(ad: MaxAd) {
                Logger.i("onInterstitialCollapsed")
            }

            override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
                Logger.i("onInterstitialAdDisplayFailed")
                // A display failure clears the ready flag, reloads the ad and runs the pending action.
                setInterstitialReady(false)
                interstitialAd?.loadAd()
                myInterstitialAdListener.onAction()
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
                setInterstitialReady(false)
                // The caller's action runs when a shown ad is dismissed or fails to display. Load
                // failures never invoke it.
                myInterstitialAdListener.onAction()
            }

            override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
                Logger.e("onInterstitialFailed, errorCode: " + error.code)
                setInterstitialReady(false)
                retryAttempt += 1.0
                // Exponential backoff, capped at 64 seconds
                val delayMillis = TimeUnit.SECONDS.toMillis(
                    2.0.pow(min(6.0, retryAttempt)).toLong()
                )
                Looper.myLooper()?.also {
                    Handler(it).postDelayed({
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
                    if (interstitialAd!!.isReady) {
                        setInterstitialReady(true)
                    }
                } catch (e: Exception) {
                    Logger.e(e.toString())
                }
                retryAttempt = 0.0
            }
        })
        interstitialAd?.loadAd()
    }

    protected fun getInterstitialAd(): MaxInterstitialAd? {
        return interstitialAd
    }

    override fun initViews() {
        toolbar.title = ""
        adShown = intent.getBooleanExtra("extra_video", false)
        albumId = intent.getStringExtra("extra_album_id")
        albumKey = intent.getStringExtra("extra_album_name")
        if (!TextUtils.isEmpty(albumId)) {
            albumKey = albumId
        }
        albumKey = (albumKey.toString() + if (adShown) "_video" else "_photo")
            GalleryActivity.sortOrder =
                SharedPrefUtils.getInt2("sort_order_detail_$albumKey",
                    SharedPrefUtils.getInt2("sort_order_detail", 1)
                )
            currentPosition2 = intent.getIntExtra("extra_current_picture_position", 0)
            Logger.debug("mCurrentPicturePosition: $currentPosition2")
                initViewPager()
                setBlackBackground()
            slideshowInterval = SharedPrefUtils.getInt2("slideshow_interval", 3) * 1000

            if (intent.getBooleanExtra("extra_slide", false)) {
                enterPhotoView()
            }
        showName = SharedPrefUtils.getBoolean2("show_name", false)
        isLoading = intent.getBooleanExtra("extra_favorite", false)

        findViewById<ImageView>(ViewIds.ivClose)!!.setOnClickListener { onCloseClick(this, it) }
        findViewById<ImageView>(ViewIds.ivInfo)!!.setOnClickListener { onInfoClick(this, it) }
        findViewById<ImageView>(ViewIds.ivFavorite)!!.setOnClickListener { onFavoriteClick(this, it) }
        findViewById<ImageView>(ViewIds.ivShare)!!.setOnClickListener { onshareClick(this, it) }
        if (SharedPrefUtils.getBoolean2("max_light", false)){
            val layoutParams = window.attributes
            layoutParams.screenBrightness = 1f
            window.setAttributes(layoutParams)
        }
        findViewById<ImageView>(ViewIds.ivMore)!!.setOnClickListener { onMoreClick(this, it) }
        findViewById<ScrollTextView>(ViewIds.tvTitle)!!.setOnClickListener { toggleMarquee(this, it) }
    }

    fun openImage(imageItem: ImageItem) {
        Logger.debug("tem："+imageItem)
        val fileName = imageItem.imagePath.substring(imageItem.imagePath.lastIndexOf("/") + 1)
        FileOperationDialog.show(
            this, imageItem.imagePath,
            fileName.getFileName(),
            false,
            adShown || imageItem.isVideo
        )
    }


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
        if (!AdClickUtils2.isAdClickAvailable()){
            return
        }

        val p = "latest_showed_full_ads"
        if (!ThrottleUtils.isProcessTimeAvailable(p, 1)) return
        if (AppLovinSdk.getInstance(this).isInitialized) {
            loadInterstitialAd(object : ActionCallback {
                override fun onAction() {
                    loadInterstitialAd(
                        this@PhotosViewActivity
                    )
                }
            })
            return
        }
            try {
                AppLovinSdk.getInstance(this).mediationProvider = "max"
                AppLovinSdk.getInstance(this).settings.isMuted = true
                AppLovinSdk.getInstance(this).settings.setVerboseLogging(false)
                AppLovinSdk.getInstance(this).initializeSdk {
                    onAdsInitialized(
                        this@PhotosViewActivity, it
                    )
                }
            } catch (e: java.lang.Exception) {
                Logger.error(e.toString())
            }
        }

    fun toggleFullscreen() {
        // The fade targets use controlsHidden before it is flipped below. Final visibility depends on
        // isSlideshowRunning, not on the alpha.
        toolbar.animate()
            .setDuration(200)
            .alpha((if (controlsHidden) 1 else 0).toFloat())
            .setInterpolator(DecelerateInterpolator())
            .setListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {
                    if (isSlideshowRunning()){
                        toolbar?.visibility = View.GONE
                    }else{
                        toolbar?.visibility = View.VISIBLE
                    }
                }

                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            }).start()
        findViewById<LinearLayout>(ViewIds.bottomBar)!!.animate()
            .setDuration(200)
            .alpha(if (!controlsHidden) 0f else 1f)
            .setInterpolator(DecelerateInterpolator())
            .setListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {
                    if (isSlideshowRunning()){
                        findViewById<LinearLayout>(ViewIds.bottomBar)?.visibility = View.GONE
                    }else{
                        findViewById<LinearLayout>(ViewIds.bottomBar)?.visibility = View.VISIBLE
                    }
                }
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            }).start()
        controlsHidden = !controlsHidden
        // When the controls come back while the slideshow runs, the slideshow stops, the hide
        // runnable is dropped and the screen may turn off again.
        if (!controlsHidden && slideshowRunning) {
            slideshowRunning = false
            adapter?.setAnimationEnabled(false)
            handler.removeCallbacks(hideControlsRunnable)
            handler.removeCallbacks(slideshowRunnable)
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
     * A pull released short: the background and the page go back to rest.
     */
    private fun cancelPullBack() {
        onPullProgress(0f)
    }

    override fun onPullDismiss() {
        cancelPullBack()
        dismissing = true
        toggleControls()
    }


    protected fun updateTitle() {
        val imageItem = adapter?.getItem(currentPosition2)
        if (showName) {
            toolbar.title = ""
            findViewById<ScrollTextView>(ViewIds.tvTitle)!!.text = imageItem?.name
        } else {
            toolbar.title = "" + (currentPosition2 + 1) + "/" + itemCount
            findViewById<ScrollTextView>(ViewIds.tvTitle)!!.text = ""
        }
    }

    /**
     * Marks the interstitial as loaded and ready (showAdOrFinish shows it then); while it is set,
     * HideControlsRunnable leaves the slideshow's animation on.
     */
    protected fun setInterstitialReady(z: Boolean) {
        this.interstitialReady = z
    }

    private fun finishWithResult2() {
        if (intent.getBooleanExtra("extra_photos_all", false)) {
            val event = ScrollToPathEvent(currentPosition2, this.adapter?.getItem(currentPosition2)?.imagePath)
            EventBus.getDefault().post(event)
        } else {
            val event = PhotoPositionEvent(currentPosition2, this.adapter?.getItem(currentPosition2)?.imagePath)
            EventBus.getDefault().post(event)
        }


        val intent = Intent()
        intent.putStringArrayListExtra("extra_delete_items", deletedPaths2)
        intent.putStringArrayListExtra("extra_remove_favorite_names", deletedPaths)
        intent.putExtra("extra_position", currentPosition2)
        setResult(Activity.RESULT_OK, intent)
        finishAfterTransition()
    }

    override fun onPullBackFinished() {
        showAdOrFinish()
    }

    override fun onPullProgress(progress: Float) {
        Logger.d("progress: $progress")
        Logger.d("alpha: ${(255 * (1f - minOf(1f, progress * 3f))).toInt()}")
        backgroundDrawable?.alpha = (255 * (1f - minOf(1f, progress * 3f))).toInt()
        (findCachedViewById(ViewIds.recyclerView) as RecyclerView).scaleY = 1 - progress
        (findCachedViewById(ViewIds.recyclerView) as RecyclerView).scaleX = 1 - progress
    }

    @SuppressLint("WrongConstant")
    override fun onActivityResult(i: Int, i2: Int, intent2: Intent?) {
        super.onActivityResult(i, i2, intent2)
        Logger.d("resultCode: ${i2}")
        // A non-OK result clears the pending action, except for rename, move and copy-delete,
        // which keep it. A crop result goes on to its branch, which reports a crop error.
        if (i2 != Activity.RESULT_OK && i != 203) {
            if (!(i == RequestCodes.REQUEST_RENAME_IMAGE || i == RequestCodes.REQUEST_MOVE_IMAGE || i == RequestCodes.REQUEST_COPY_DELETE_IMAGE)) {
                AlbumFragment.clearPendingAction()
            }
            return
        }
        if (i == RequestCodes.REQUEST_RENAME_IMAGE) {
            if (Build.VERSION.SDK_INT >= 30) {
                Logger.d("REQUEST_RENAME_IMAGE")
                val contentValues = ContentValues()
                // Every pending URI gets the same display name. If one update throws, the rest are
                // skipped and refreshAfterMediaChange never runs.
                contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, bucketName)
                try {
                    for (it in pendingUris) {
                        contentResolver.update(it, contentValues, null)
                    }
                    val activity = this
                    Thread {
                        refreshAfterMediaChange(activity)
                    }.start()
                } catch (e: Exception) {
                    Logger.e(e.toString())
                }
            }
        } else if (i == RequestCodes.REQUEST_MOVE_IMAGE) {
            if (Build.VERSION.SDK_INT >= 30) {
                Logger.d("REQUEST_MOVE_IMAGE")
                val activity = this
                Thread {
                    moveFiles(activity)
                }.start()
            }
        } else if (i == RequestCodes.REQUEST_COPY_DELETE_IMAGE) {
            if (Build.VERSION.SDK_INT >= 30) {
                Logger.d("REQUEST_COPY_DELETE_IMAGE")
                moveItemToFolder()
            }
        } else if (i == RequestCodes.REQUEST_DELETE_IMAGE) {
            Logger.d("REQUET_DELETE_IMAGE")
            if (Build.VERSION.SDK_INT >= 30) {
                deleteCurrentItem()
                val activity = this
                Thread {
                    deleteImage(activity)
                }.start()
            }
        } else if (i == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            val result = CropImage.getActivityResult(intent2)
            if (i2 == Activity.RESULT_OK) {
                val uri = result!!.uri
                val activity = this
                Thread {
                    onCropResult(activity, uri)
                }.start()
            } else if (i2 == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                ToastUtils.showShort(R.string.unknown_error)
            }
        } else if (i == RequestCodes.REQUEST_OPEN_DOCUMENT_TREE) {
            val data = intent2!!.data
            val flags = intent2.flags and 3
            if (data == null || data.path == null) {
                showGrantFailed()
                return
            }
            // 获取持久化的 URI 读写权限
            this.contentResolver.takePersistableUriPermission(data, flags)
            var flag = false
            try {
                flag = StorageFileUtils.hasPersistedUriPermission(currentBucket!!.folderPath)
            } catch (e: Exception) {
                Logger.e(e.toString())
            }
            if (flag) {
                Logger.i("grant sd card permissions successfully!")
                currentBucket?.let {
                    startCopyTask(
                        selectedItem, it.folderPath,
                        currentBucket!!.bucketId,
                        isMove,
                        true
                    )
                }
            } else {
                showGrantFailed()
            }
        }
    }

    override fun onBackPressed() {
        showAdOrFinish()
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
        if (!adShown) {
            menuInflater.inflate(R.menu.menu_photo_view, menu)
        }

        return true
    }

    override fun onDestroy() {
        interstitialAd?.destroy()
        super.onDestroy()
        if (slideshowRunning) {
            slideshowRunning = false
            adapter?.setAnimationEnabled(false)
            handler.removeCallbacks(hideControlsRunnable)
        }
        if (SharedPrefUtils.getBoolean2("max_light", false)) {
            val attributes = window.attributes
            attributes.screenBrightness = -1f
            window.attributes = attributes
        }
    }

    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        val imageItem = adapter?.getItem(currentPosition2)
        imageItem ?: return true

        return when (menuItem.itemId) {
            R.id.rotate -> {
                refreshRotation(imageItem)
                if (SharedPrefUtils.getBoolean2("rotate_image_first", true)) {
                    XDialog.Builder(this)
                        .setTitle(R.string.tips)
                        .setMessage(getString(R.string.roate_image_msg))
                        .setPositiveButton(R.string.sure) { dialog, i ->
                            onRotateHintConfirm(dialog, i)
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
                showAdOrFinish()
                true
            }

            else -> super.onOptionsItemSelected(menuItem)
        }
    }

    override fun onSaveInstanceState(bundle: Bundle) {
        super.onSaveInstanceState(bundle)
        Logger.logState()
        bundle.putInt(positionKey, currentPosition2)
    }


    @JvmField
    val viewCache: MutableMap<Int, View> = LinkedHashMap()

    open fun findCachedViewById(viewId: Int): View? {
        val cachedView = viewCache[viewId]
        if (cachedView != null) return cachedView

        val view = findViewById<View>(viewId)
        if (view != null) {
            viewCache[viewId] = view
        }

        return view
    }

    inner class HideControlsRunnable : Runnable {
        override fun run() {
            if (!isLoading && !interstitialReady) {
                adapter?.setAnimationEnabled(false)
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

    companion object {
        private const val EXTRA_DELETE_ITEMS = "extra_delete_items"

        private fun callRefreshAction(photosViewActivity: PhotosViewActivity) {
            photosViewActivity.reloadImages()
        }

        private fun callReloadAction(photosViewActivity: PhotosViewActivity) {
            photosViewActivity.reloadImages()
        }

        private fun refreshAfterMediaChange(activity: PhotosViewActivity) {
            try {
                val destPath =
                    activity.currentItem?.imagePath?.substring(
                        0,
                        activity.currentItem?.imagePath?.lastIndexOf("/") ?: 0
                    )
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && activity.currentImagePath.lowercase() == ".jpeg") {
                    activity.currentImagePath = ".jpg"
                }
                val newPath =
                    "$destPath/${activity.bucketName}${activity.currentImagePath}"
                Logger.debug("newFilePath: $newPath")
                val isFavorite = GalleryDatabase.getInstance()
                    .containsFavorite(activity.currentItem?.imagePath)
                val favorite = GalleryDatabase.getInstance()
                    .getFavoriteByPath(activity.currentItem?.imagePath)

                activity.currentItem?.name = "${activity.bucketName}${activity.currentImagePath}"
                activity.currentItem?.imagePath = newPath

                if (isFavorite) {
                    favorite.path = activity.currentItem?.imagePath
                    GalleryDatabase.getInstance().updateFavorite(favorite)
                }

                val app = Glide.get(App.getAppContext())
                app.clearDiskCache()

                activity.runOnUiThread {
                    activity.clearGlideAndNotify(app, activity)
                }
            } catch (e: Exception) {
                Logger.error(e.toString())
            }
        }

        /**
         * Forwards to the instance method so static callers can reach bindRenameConfirm.
         */
        private fun renameFromDialog(
            activity: PhotosViewActivity,
            item: ImageItem?,
            text: AppCompatEditText,
            dialog: XDialog,
            oldName: String,
            suffix: String
        ) {
            activity.bindRenameConfirm(
                item!!,
                text,
                dialog,
                oldName,
                suffix
            )
        }

        /**
         * The folder chooser passes its isMove flag here.
         */
        fun setMultiSelect(activity: PhotosViewActivity, value: Boolean) {
            activity.isMove = value
        }

        fun setBatchMode(activity: PhotosViewActivity, value: Boolean) {
            activity.isFavorite = value
        }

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
            if (folderName.isEmpty()) {
                val emptyError = activity.getString(R.string.input_folder_name)
                activity.shakeWithError(nameInput, emptyError)
                return
            }
            dialog.dismiss()
            var path = FilePaths.getExternalDcimPath() + folderName
            if (SDK_INT >= Build.VERSION_CODES.R && !TextUtils.isEmpty(StorageUtils.getSdCardPath()) &&
                rg != null && rg.checkedRadioButtonId == R.id.sd_rb
            ) {
                path = FilePaths.getDcimDir() + folderName
            }
            Logger.i("path: $path")
            if (SDK_INT < Build.VERSION_CODES.R) {
                activity.createFolder(path)
                if (File(path).exists().not()) {
                    ToastUtils.showShort(R.string.unknown_error)
                    return
                }
            }
            activity.fileName = Environment.DIRECTORY_DCIM + "/" + folderName + "/"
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
            GalleryFlags.setLoadingFlag(true)
        }

        private fun scrollToCurrentPosition(activity: PhotosViewActivity) {
            activity.deleteCurrentItem()
        }

        private fun showTransferResult(
            copyCount: Int,
            activity: PhotosViewActivity,
            dstPath: String?,
            move: Boolean
        ) {
            activity.dismissProcessDialog()
            if (copyCount > 0) {
                try {
                    Handler().postDelayed({ notifyRefresh(activity) }, 2000)
                    if (activity.albumId == dstPath) {
                        Logger.w("copy to same folder!")
                    }
                    ToastUtils.showShort(if (move) activity.getString(R.string.move_successful) else activity.getString(R.string.copy_successful))
                } catch (ignored: Exception) {
                }
            }
        }

        /**
         * Runs when the exit interstitial is dismissed: the viewer closes with its result, as
         * showAdOrFinish does when no ad is shown.
         */
        fun loadInterstitialAd(activity: PhotosViewActivity) {
            activity.finishWithResult2()
        }

        /**
         * A move is under way; showTransferResult closes the dialog.
         */
        private fun showCopyProgress(activity: PhotosViewActivity) {
            activity.showProcessDialog(activity.getString(R.string.processing))
        }

        /**
         * The album the viewer was opened on; a copy or move into it is refused.
         */
        private fun getFileName(activity: PhotosViewActivity): String? {
            return activity.albumId
        }

        /**
         * The chosen folder's path relative to its volume, e.g. "DCIM/Camera/".
         */
        private fun getFolderName(activity: PhotosViewActivity): String {
            return activity.fileName ?: ""
        }

        /**
         * The relative path a media-store move writes (moveFiles).
         */
        private fun setTargetPath(activity: PhotosViewActivity, relativePath: String?) {
            activity.fileName = relativePath
        }

        /**
         * The folder waiting for document access; the SD-grant result copies or moves into it.
         */
        private fun setDestinationFolder(activity: PhotosViewActivity, bucket: ImageBucket) {
            activity.currentBucket = bucket
        }

        /**
         * The item waiting for document access to its destination.
         */
        private fun setPendingItem(activity: PhotosViewActivity, item: ImageItem) {
            activity.selectedItem = item
        }

        /**
         * Whether the copy-and-delete move writes through the documents provider.
         */
        private fun setDocumentMode(activity: PhotosViewActivity, value: Boolean) {
            activity.copyWithDocumentTree = value
        }

        private fun selectTargetFolder(activity: PhotosViewActivity, bucket: ImageBucket) {
            activity.openDocumentTree(bucket)
        }

        /**
         * Moves item into folderPath: the media store is asked for write access first, and its
         * answer moves the file (onActivityResult).
         */
        private fun moveItemToFolder(activity: PhotosViewActivity, item: ImageItem, folderPath: String) {
            activity.requestMediaWrite(item, folderPath)
        }

        private fun showStorageUnavailable(activity: PhotosViewActivity) {
            ToastUtils.showShort(activity.getString(R.string.storage_no))
        }
    }
}
