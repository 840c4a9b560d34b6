/*
 * Plays the videos of one album, of the favorites or of all folders, and lets the user step
 * through them and rename, copy, move, delete, share, edit, favorite or inspect the current one.
 * initViews reads the launch extras and calls loadVideos, which fills imageItems directly or
 * through a MediaStore query on a worker thread; refreshItems then shows the item at currentIndex
 * and playVideo starts it. On Android 11+ file changes first go through a MediaStore write
 * request, and fields such as uris, pendingItem, newName and pendingName carry its state until
 * onActivityResult passes it to companion helpers on worker threads. Leaving runs through
 * showInterstitialAd, which shows a loaded ad or closes at once, returning removed and unfavorited
 * paths.
 */
package gallery.photomanager.picturegalleryapp.imagegallery.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.app.PendingIntent
import android.content.ContentResolver
import android.content.ContentUris
import android.content.ContentValues
import android.content.DialogInterface
import android.content.Intent
import android.database.Cursor
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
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
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxInterstitialAd
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkConfiguration
import com.bumptech.glide.Glide
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.google.android.material.textfield.TextInputEditText
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard
import gallery.photomanager.picturegalleryapp.imagegallery.App
import gallery.photomanager.picturegalleryapp.imagegallery.R
import unnamed.ViewIds
import gallery.photomanager.picturegalleryapp.imagegallery.entity.Favorite
import gallery.photomanager.picturegalleryapp.imagegallery.entity.ImageBucket
import gallery.photomanager.picturegalleryapp.imagegallery.entity.ImageItem
import gallery.photomanager.picturegalleryapp.imagegallery.utils.AdClickUtils
import gallery.photomanager.picturegalleryapp.imagegallery.utils.AdClickUtils2
import gallery.photomanager.picturegalleryapp.imagegallery.utils.ThrottleUtils
import gallery.photomanager.picturegalleryapp.imagegallery.utils.KeyboardUtils
import gallery.photomanager.picturegalleryapp.imagegallery.utils.FileOperationDialog
import gallery.photomanager.picturegalleryapp.imagegallery.utils.FileUtils
import gallery.photomanager.picturegalleryapp.imagegallery.utils.MediaFileUtils
import unnamed.StorageFileUtils
import gallery.photomanager.picturegalleryapp.imagegallery.utils.AppUtils
import gallery.photomanager.picturegalleryapp.imagegallery.utils.FilePaths
import gallery.photomanager.picturegalleryapp.imagegallery.utils.SharedPrefUtils
import gallery.photomanager.picturegalleryapp.imagegallery.utils.StorageUtils
import gallery.photomanager.picturegalleryapp.imagegallery.utils.SystemUiUtils
import gallery.photomanager.picturegalleryapp.imagegallery.utils.ToastUtils
import gallery.photomanager.picturegalleryapp.imagegallery.utils.FileUriUtils
import gallery.photomanager.picturegalleryapp.imagegallery.view.ChooseFolderDialog
import gallery.photomanager.picturegalleryapp.imagegallery.view.InfoDialog
import gallery.photomanager.picturegalleryapp.imagegallery.view.XDialog
import gallery.photomanager.picturegalleryapp.imagegallery.view.XMenuDialog
import gallery.photomanager.picturegalleryapp.imagegallery.widgets.ScrollTextView
import java.io.File
import java.util.Collections
import java.util.concurrent.TimeUnit
import kotlin.math.min
import kotlin.math.pow
import net.pubnative.lite.sdk.HyBid
import net.pubnative.lite.sdk.vpaid.enums.AudioState
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import unnamed.AlbumFragment
import unnamed.AlbumListFragment
import unnamed.FavoriteChangedEvent
import unnamed.MediaUriUtils
import unnamed.GalleryDatabase
import unnamed.IntroFinishedEvent
import unnamed.Logger
import unnamed.PhotosAllFragment
import unnamed.PrefKeys
import unnamed.RefreshEvent
import unnamed.AlbumRefreshEvent
import unnamed.ReloadEvent
import unnamed.RequestCodes
import unnamed.ShareDialog

// Video player screen with previous/next navigation, interstitial ads and toolbar animation.
class VideoPlayerActivity : BaseActivity2(){
    private var player: JCVideoPlayer.JCAutoFullscreenListener? = null
    /**
     * Target file name shared by findAvailableFileName, startRenameThread, copyOrMoveImage and
     * moveItems. When taken from a path it keeps the leading slash, for example "/clip.mp4", so it
     * is appended straight to a folder path.
     */
    private var newFileName: String? = ""
    /**
     * Set by showCopyMoveDialog once the destination folder has a persisted document-tree grant;
     * startRenameThread passes it as the last argument of copyFileAndPreserveTime.
     */
    private var copyWithDocumentTree = false
    /**
     * New base name, without extension, waiting for the rename write request to return.
     * finishRename joins it with extension.
     */
    private var newName: String = ""
    /**
     * True while the player shows its controls; animateToolbar fades the toolbar in or out to
     * match, and toggleAd shows or hides the system bars.
     */
    private var controlsVisible = false
    /**
     * Relative folder path of the copy or move destination, for example "DCIM/Trips/".
     * requestFolderAccess takes its first segment for the picker's start folder, and moveItems
     * writes it as RELATIVE_PATH.
     */
    private var pendingName: String = ""
    /**
     * Content Uris for the current MediaStore write request. Each request clears it and adds one
     * Uri, so later steps read elementAt(0) or loop over that single entry.
     */
    private val uris: MutableCollection<Uri> = ArrayList()
    /**
     * Paths of videos removed from the list in this session, returned to the caller under
     * "extra_delete_items" when the screen closes.
     */
    private var deletedNames = arrayListOf<String>()
    /**
     * Set through setPlayOnLoad: true once an interstitial has loaded and is ready, false after it
     * is hidden or fails to load. showInterstitialAd shows an ad only while it is true.
     */
    private var adEnabled = false
    private var interstitialAd: MaxInterstitialAd? = null
    private var extension: String = ""
    /**
     * Whether the current video is a favorite; onCreateOptionsMenu picks the menu variant from it.
     */
    private var isFavorite = false
    private var isAdPending = false
    private var currentItem: ImageItem? = null
    /**
     * Destination bucket held while the user grants document access; onActivityResult and the
     * retry dialog read it after the picker returns.
     */
    private var bucket: ImageBucket? = null
    private var ratio = 0.0
    private var videoPath: String? = null
    private var savedPosition = 0
    private var isCompleted = false
    private var hasChanges = false
    private var paths = arrayListOf<String>()
    /**
     * Destination folder of a pending move or copy-then-delete; a file name from newFileName is
     * appended to it without a separator.
     */
    private var newFolderPath: String = ""
    private var newPath: String = ""

    /**
     * The videos being browsed. Deletions and moves remove entries, so itemCount is kept equal to
     * its size by refreshItems and deleteNextItem.
     */
    private var imageItems = arrayListOf<ImageItem>()
    /**
     * Index of the shown video in imageItems. Most methods clamp it into range before use, but
     * onPrevious and onNext change it without clamping.
     */
    private var currentIndex = 0
    /**
     * The item being renamed through a write request, held until finishRename updates its name and
     * path.
     */
    private var currentItem2: ImageItem? = null
    /**
     * The item waiting for a write request or a document-tree grant; deleteFile, moveItems and
     * startRenameThread read it afterwards.
     */
    private var pendingItem: ImageItem? = null

    private var autoPlay = false
    private var playerState: JCVideoPlayer.JCAutoFullscreenListener? = null
    /**
     * Key suffix for the per-album sort settings, built in initViews, for example "42_video".
     */
    private var albumKey: String?             = ""
    /**
     * Item count shown in the counter and used by updateNavButtons; refreshItems sets it from
     * imageItems and deleteNextItem lowers it.
     */
    private var itemCount = 0
    /**
     * Number of failed interstitial loads in a row; it sets the back-off delay and returns to 0
     * after a successful load.
     */
    private var mRetryAttempt: Double = 0.0
    private var albumName = ""
    /** Album ID of the currently open folder */
    private var albumId: String? = null
    private var defaultPath: String = ""
    private var videoRatio = 0.0
    private var isEdited = false
    private var jcPlayerHelper: JCVideoPlayer.JCAutoFullscreenListener? = null
    private var selectedPath: String = ""
    private var position = 0
    /**
     * Paths unfavorited while the screen was opened from the favorites list, returned as
     * "extra_remove_favorite_names" so the caller can drop them.
     */
    private var favoritePaths = ArrayList<String>()
    /**
     * Whether the operation waiting for a document-tree grant is a move; passed on to
     * startProcessing once the grant arrives.
     */
    private var pendingIsMove = false
    /**
     * Launch extra EXTRA_FAVORITE: true when the list came from the favorites, which turns on
     * tracking in favoritePaths.
     */
    private var favorite: Boolean             = false
    /**
     * Views already looked up by findCachedView, keyed by id.
     */
    var viewCache = mutableMapOf<Int, View>()

    /**
     * Called after the exit interstitial is hidden; both callers close the screen through
     * handlePendingItem.
     */
    interface Callback {
        fun onAdDismissed()
    }

    /**
     * Runs when the player shows or hides its controls: the toolbar fades to match, then the
     * system bars follow.
     */
    private fun initPlayer() {
        animateToolbar()
        toggleAd()
    }

    /**
     * Saves the chosen loop mode under "auto_play_type" as the index of the tapped label, 0 to 2,
     * with 2 preselected when nothing is stored, then asks the player to refresh its loop mode.
     */
    private fun showLoopMenu() {
        val items = arrayOf(getString(R.string.single_loog), getString(R.string.no_loop), getString(R.string.loop_all))
        val builder = XMenuDialog.Builder(this).setTitle(R.string.video_loop).setItems(*items).setSelection(SharedPrefUtils.getInt2("auto_play_type", 2)) { _, _, which, text ->
            Logger.debug("which: $which ,text: $text")
            val type = which
            SharedPrefUtils.putInt("auto_play_type", type)
            findViewById<JCVideoPlayerStandard>(ViewIds.videoPlayer).refreshLoopMode()
        }.setCancelText(getString(R.string.sure))
        builder.show()
    }

    /**
     * Builds the detail view for a non-null item (a null item throws) and shows it in an
     * InfoDialog; tapping the info group closes it.
     */
    private fun showFileInfo(item: ImageItem?) {
        val detailView = createFileDetailView(item!!)
        val dialog = InfoDialog.InfoDialogBuilder(this).setTargetView(detailView).build()
        dialog.show()
        val info = detailView.findViewById<View>(R.id.info_group)
        info.setOnClickListener { dialog.dismiss() }
    }

    /**
     * Starts a MediaStore write request for moving one video into path on Android 11+; both
     * callers reach it only there. The destination and item are stored first, because
     * onActivityResult continues from them. The content Uri is tied to the item's volume only when
     * both source and target lie on the SD card; otherwise the primary external collection is
     * used.
     */
    private fun requestWritePermission(item: ImageItem?, path: String) {
        newFolderPath = path
        pendingItem = item
        try {
            uris.clear()
            val isDeleteSD = StorageFileUtils.isSdCardFile(item?.imagePath)
            val isContainsSdCard = StorageFileUtils.isSdCardFile(path)
            try {
                var uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                if (isDeleteSD && isContainsSdCard) {
                    uri = MediaStore.Video.Media.getContentUri(item!!.volume)
                }
                // 将图像 id 添加到列表
                val uri2 = ContentUris.withAppendedId(uri, item!!.imageId.toLong())
                uris.add(uri2)
            } catch (e: java.lang.Exception) {
                Logger.e(e.toString())
            }

            if (uris.isNotEmpty()) {
                // The copy-delete request code is used when source and target lie on different
                // storages, when "already_exits_deal_with" is non-zero, or without scoped storage.
                // The move request code is used only for same-storage moves with that setting at
                // 0 under scoped storage.
                if (!(!isDeleteSD && !isContainsSdCard || isDeleteSD && isContainsSdCard) || SharedPrefUtils.getInt2(
                        "already_exits_deal_with", 0
                    ) != 0 || !App.isScopedStorage()
                ) {
                    // A video in internal storage sent to an SD card folder gives isDeleteSD false
                    // and isContainsSdCard true, so it comes here and is later copied and then
                    // deleted by startRenameThread.
                    try {
                        val pendingIntent = MediaStore.createWriteRequest(contentResolver, uris)
                        val sender = pendingIntent.intentSender
                        startIntentSenderForResult(sender, RequestCodes.REQUEST_COPY_DELETE_IMAGE, null, 0, 0, 0)
                    } catch (e: Exception) {
                        Logger.e(e.toString())
                    }
                } else {
                    try {
                        val pendingIntent = MediaStore.createWriteRequest(contentResolver, uris)
                        val sender = pendingIntent.intentSender
                        // The move result leads to moveItems, which only rewrites the relative
                        // path of the existing entry.
                        startIntentSenderForResult(sender, RequestCodes.REQUEST_MOVE_IMAGE, null, 0, 0, 0)
                    } catch (e: Exception) {
                        Logger.e(e.toString())
                    }
                }
            }
        } catch (e: java.lang.Exception) {
            Logger.e(e.toString())
        }
    }

    /**
     * Offered when the document-tree picker returns no folder or the grant cannot be confirmed;
     * "try again" reopens the picker for the stored bucket.
     */
    private fun showGrantFailedDialog() {
        XDialog.Builder(this).setTitle(R.string.grant_failed).setMessage(R.string.grant_failed_msg_folder)
            .setPositiveButton(R.string.try_again) { xDialog, which ->
                onTryAgainClicked(
                    this, xDialog, which
                )
            }.setNegativeButton(R.string.cancel, null).create().show()
    }

    /**
     * mkdirs creates any missing parent folders; its result is only logged, so handleCreateFolder
     * checks afterwards that the folder exists.
     */
    private fun createDirectory(path: String) {
        val folder = File(path)
        if (!folder.exists()) {
            val res = folder.mkdirs()
            Logger.d("mkdirs is success: $res")
        }
    }

    /**
     * The positive button was built with no listener; this one lets handleRenameClick check the
     * input and decide when the dialog closes, so bad input keeps it open.
     */
    private fun bindRenameButton(item: ImageItem, et: EditText, xDialog: XDialog?, oldName: String, oldExtension: String) {
        if (xDialog != null) {
            val positiveButton = xDialog.getButton(DialogInterface.BUTTON_POSITIVE)
            positiveButton?.setOnClickListener {
                handleRenameClick(et, item, this, oldName, xDialog, oldExtension, it)
            }
        }
    }

    /**
     * Returns the dialog already shown, or null when create() gives none, in which case
     * bindRenameButton does nothing.
     */
    private fun createRenameDialog(moveCustomView: View): XDialog? {
        return XDialog.Builder(this).setTitle(R.string.rename).setCustomView(moveCustomView)
            .setPositiveButton(R.string.sure, null).setNegativeButton(R.string.cancel, null).create()
            ?.apply { show() }
    }

    /**
     * Replaces the positive button's click so handleCreateFolder can reject an empty name while
     * the dialog stays open.
     */
    private fun bindCreateFolderButton(
        item: ImageItem?,
        et: TextInputEditText,
        xDialog: XDialog,
        moveOrEdit: Boolean,
        rgFolderPath: RadioGroup?,
    ) {
        xDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener {
            handleCreateFolder(et, this, xDialog, rgFolderPath, moveOrEdit, item, it)
        }
    }

    /**
     * Shows the message on the field and shakes it for 700 ms.
     */
    private fun showFieldError(editText: EditText, message: String) {
        editText.error = message
        YoYo.with(Techniques.Shake).duration(700).playOn(editText)
    }

    /**
     * The duration shows "unknown" for -1 or any lower value. dateModified is multiplied by 1000
     * before formatting, so it is read as seconds, while dateTaken is passed as it is; a dateTaken
     * of 0 hides its row.
     */
    private fun createFileDetailView(item: ImageItem): View {
        val inflate = this.layoutInflater.inflate(R.layout.dialog_file_detail_photo_view, null)
        inflate.findViewById<TextView>(R.id.file_name).text = item.name
        inflate.findViewById<TextView>(R.id.file_size).text = Formatter.formatFileSize(App.getAppContext(), item.size)
        inflate.findViewById<View>(R.id.duration_group).visibility = View.VISIBLE
        inflate.findViewById<TextView>(R.id.duration).text =
                if (-1L >= item.duration) this.getString(R.string.unknown) else AdClickUtils.formatDuration(item.duration)
        inflate.findViewById<TextView>(R.id.last_modified).text = AdClickUtils.formatDateTime(item.dateModified * 1000)
        inflate.findViewById<TextView>(R.id.file_path).text = item.imagePath
        if (0L == item.dateTaken) {
            inflate.findViewById<LinearLayout>(ViewIds.dateTakenGroup).visibility = View.GONE
        } else {
            inflate.findViewById<TextView>(R.id.date_taken).text = AdClickUtils.formatDateTime(item.dateTaken)
        }
        return inflate
    }

    /**
     * Re-syncs the screen with imageItems. An empty list closes the activity; an index past the
     * end moves to the last item, so 5 items with index 7 show item 4. Then title, counter,
     * buttons, favorite state and menu are updated and the video starts.
     */
    private fun refreshItems() {
        itemCount = imageItems.size
        if (itemCount == 0) {
            finish()
            return
        }
        if (currentIndex >= itemCount) {
            currentIndex = itemCount - 1
        }
        (findCachedView(ViewIds.videoTitle) as ScrollTextView).text = imageItems[currentIndex].name
        updateNavButtons()
        isFavorite = GalleryDatabase.getInstance().containsFavorite(imageItems[currentIndex].imagePath)
        invalidateOptionsMenu()
        loadCurrentVideo()
    }


    /**
     * Opens the document-tree picker, starting in the top folder of pendingName on the bucket's
     * volume. For pendingName "/Movies/Clips/" the leading slash goes, rootName becomes "Movies",
     * and a bucket under "/storage/ABCD-1234/..." gives a start of
     * ".../document/ABCD-1234:Movies"; internal folders give "primary:Movies". The result returns
     * under REQUEST_OPEN_DOCUMENT_TREE.
     */
    private fun requestFolderAccess(bucket: ImageBucket) {
        try {
            val intent = Intent("android.intent.action.OPEN_DOCUMENT_TREE")
            var path = pendingName
            if (pendingName.startsWith("/")) {
                path = pendingName.substring(1)
            }
            val rootName = if ("" != path) path.substringBefore("/") else ""
            val uri = if (StorageFileUtils.isSdCardFile(bucket.folderPath)) {
                val volumeName = bucket.folderPath.replace("/storage/", "")
                Uri.parse("content://com.android.externalstorage.documents/document/" + (if (volumeName.contains("/")) volumeName.substring(0, volumeName.indexOf("/")) else volumeName) + ":" + rootName)
            } else {
                Uri.parse("content://com.android.externalstorage.documents/document/primary:$rootName")
            }
            intent.putExtra("android.provider.extra.INITIAL_URI", uri)
            this.startActivityForResult(intent, RequestCodes.REQUEST_OPEN_DOCUMENT_TREE)
        } catch (e: Exception) {
            Logger.error(e.toString())
            ToastUtils.showShort(this.getString(R.string.can_not_open))
        }
    }


    /**
     * On Android 11+ the name, item and extension are stored and a write request is shown;
     * onActivityResult performs the rename. Older versions rename the file directly on a worker
     * thread behind a progress dialog.
     */
    private fun renameWithMediaStoreRequest(itemOld: ImageItem, newName: String, extension: String) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            this.newName = newName
            this.currentItem2 = itemOld
            this.extension = extension
            uris.clear()
            var contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
            if (StorageFileUtils.isSdCardFile(itemOld.imagePath)) {
                contentUri = MediaStore.Video.Media.getContentUri(itemOld.volume)
            }
            val fileMediaUri = ContentUris.withAppendedId(contentUri, itemOld.imageId.toLong())
            uris.add(fileMediaUri)
            try {
                val pi: PendingIntent = MediaStore.createWriteRequest(this.contentResolver, uris)
                startIntentSenderForResult(pi.intentSender, RequestCodes.REQUEST_RENAME_IMAGE, null, 0, 0, 0)
            } catch (e: Exception) {
                Logger.error(e.toString())
            }
            return
        }
        showProcessDialog(this.getString(R.string.processing))
        Thread({ renameFileOnDisk(this@VideoPlayerActivity, itemOld, newName, extension) }).start()
    }

    /**
     * Drops the current video from the list after recording its path in deletedNames. When it is
     * the only item left the exit flow starts instead and the list stays as it is. Otherwise the
     * item at the same index is shown next: removing C from [A, B, C] at index 2 leaves [A, B],
     * and updateCurrentItemView clamps the index to 1, showing B.
     */
    private fun deleteNextItem() {
        isAdPending = true
        deletedNames.add(imageItems.get(currentIndex).imagePath)
        if (itemCount <= 1) {
            showInterstitialAd()
        } else {
            if (currentIndex >= imageItems.size) {
                currentIndex = imageItems.size - 1
            }
            if (currentIndex < 0) {
                currentIndex = 0
            }
            imageItems.removeAt(currentIndex)
            itemCount--

            updateCurrentItemView()

        }
    }

    /**
     * Shows the item at currentIndex after a removal, clamping the index into range. Unlike
     * refreshItems, it leaves itemCount alone and does nothing on an empty list; any exception is
     * only logged.
     */
    private fun updateCurrentItemView() {
        try {
            if (imageItems.size == 0) return
            if (currentIndex >= imageItems.size) {
                currentIndex = imageItems.size - 1
            }
            if (currentIndex < 0) {
                currentIndex = 0
            }

            findViewById<ScrollTextView>(ViewIds.videoTitle).text =
                imageItems.get(currentIndex).name
            isFavorite =
                GalleryDatabase.getInstance().containsFavorite(imageItems.get(currentIndex).imagePath)


            loadCurrentVideo()
            updateNavButtons()

            invalidateOptionsMenu()
        } catch (e: Exception) {
            Logger.e(e.toString())

        }
    }


    private fun closeActivity() {
        finish()
    }

    /**
     * Runs on a worker thread through finishCopyOperation. It queries external videos with
     * bucket_id equal to albumId, newest modification first, appends one ImageItem per row to
     * imageItems without clearing it, and then re-sorts by the saved sort type. The volume column
     * exists only on Android 11+, so older versions keep an empty volume.
     */
    private fun loadVideosFromBucket() {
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
        val selection = "bucket_id = ?"
        // Only reached with a non-empty albumId, so the single placeholder always gets its
        // argument.
        val selectionArgs = albumId?.let { arrayOf(it) }
        val sortOrder = "date_modified desc"
        var cursor: Cursor? = null
        try {
            cursor = App.getInstance().contentResolver.query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                projection,
                selection,
                selectionArgs,
                sortOrder
            )

            cursor?.let {
                if (it.moveToFirst()) {
                    val pathIndex = it.getColumnIndexOrThrow(MediaStore.Video.Media.DATA)
                    val titleIndex =
                        it.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME)
                    val sizeIndex = it.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE)
                    val dateModifiedIndex =
                        it.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_MODIFIED)
                    val durationIndex =
                        it.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION)
                    val timeTakenIndex =
                        it.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_TAKEN)
                    val descriptionIndex =
                        it.getColumnIndexOrThrow(MediaStore.Video.Media.DESCRIPTION)
                    val imageIdIndex = it.getColumnIndexOrThrow(MediaStore.Video.Media._ID)
                    val volumeNameIndex: Int
                    volumeNameIndex = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        it.getColumnIndexOrThrow(MediaStore.Video.Media.VOLUME_NAME)
                    } else {
                        0
                    }
                    do {
                        val imageItem = ImageItem()
                        val path = it.getString(pathIndex)
                        val title = it.getString(titleIndex)
                        val size = it.getLong(sizeIndex)
                        val dateModified: Long = it.getLong(dateModifiedIndex)
                        val duration = it.getLong(durationIndex)
                        val timeTaken = it.getLong(timeTakenIndex)
                        val description = it.getString(descriptionIndex)
                        val imageId = it.getString(imageIdIndex)
                        val volume =
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) it.getString(
                                volumeNameIndex
                            ) else ""
                        imageItem.imagePath = path
                        try {
                            // "/storage/emulated/0/Movies/clip.mp4" gives "clip.mp4"; a path with
                            // no slash stays whole, and a null path throws, so the display name is
                            // used instead.
                            val imageName = path.substring(path.lastIndexOf("/") + 1)
                            imageItem.name = imageName
                        } catch (e3: Exception) {
                            Logger.e(e3.toString())
                            imageItem.name = title
                        }
                        imageItem.size = size
                        imageItem.dateModified = dateModified
                        imageItem.duration = duration
                        imageItem.dateTaken = timeTaken
                        imageItem.description = description
                        imageItem.imageId = imageId
                        imageItem.volume = volume
                        imageItems.add(imageItem)
                    } while (it.moveToNext())
                }
            }
            sortImages()
        } catch (e2: Exception) {
            Logger.e(e2.toString())
        } finally {
            cursor?.close()
        }
    }


    /**
     * The exit path. An ad is shown only when the click check passes, an ad is loaded and ready,
     * and the SDK is initialized; closing then waits for onAdHidden. Otherwise the screen closes
     * at once after the usage counter is updated.
     */
    private fun showInterstitialAd() {
        if (AdClickUtils2.isAdClickAvailable() && adEnabled && AppLovinSdk.getInstance(this)
                .isInitialized
        ) {
            interstitialAd?.showAd()
        } else {
            checkRateApp()
            getItemsOnClose()
        }
    }

    /**
     * Shows the dialog with no positive listener; bindCreateFolderButton adds it later.
     */
    private fun createNewFolderDialog(view: View): XDialog {
        val xDialog = XDialog.Builder(this@VideoPlayerActivity)
            .setTitle(R.string.create_new_folder)
            .setView(view)
            .setPositiveButton(R.string.sure, null)
            .setNegativeButton(R.string.cancel, null).create()
        xDialog.show()
        return xDialog
    }

    /**
     * The file work runs on a new thread. An empty or null path does nothing.
     */
    private fun deleteVideoAsync(path: String?, item: ImageItem?) {
        Thread {
            // Below Android 11, nothing is deleted when `showSdGrantIfNeeded` reports that the
            // path needs a grant.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R || !showSdGrantIfNeeded(
                    path
                )
            ) {
                if (!TextUtils.isEmpty(path)) {
                    deleteSourceFile(path, item)
                }
            }
        }.start()
    }

    /**
     * Android 11+ only asks for permission here; the file is handled in deleteFile once the result
     * arrives. On older versions the item leaves the list first, then the file is moved into the
     * trash folder or deleted, and on success its media-store entry and favorite go too.
     */
    private fun deleteSourceFile(path: String?, item: ImageItem?) {
        // On Android 11+ the user has to confirm the deletion through a MediaStore write request
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (item == null) return

            pendingItem = item
            uris.clear()

            try {
                val itemUri: Uri = ContentUris.withAppendedId(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    item.imageId!!.toLong()
                )
                uris.add(itemUri)
            } catch (e: Exception) {
                Logger.e(e.toString())
            }

            if (!uris.isEmpty()) {
                try {
                    val pendingIntent: PendingIntent =
                        MediaStore.createWriteRequest(contentResolver, uris)
                    // The result arrives in the activity result callback under
                    // RequestCodes.REQUEST_DELETE_IMAGE, not in this method.
                    startIntentSenderForResult(
                        pendingIntent.intentSender,
                        RequestCodes.REQUEST_DELETE_IMAGE,
                        null,
                        0,
                        0,
                        0
                    )
                } catch (e: Exception) {
                    Logger.e(e.toString())
                }
            }
        } else {
            // Posted before the file operation, so the list changes even when the deletion later
            // fails.
            runOnUiThread { deleteNextItem() }
            val isOk: Boolean
            val isUseRecyclerBin = SharedPrefUtils.getBoolean2("recycler_bin", true)
            if (isUseRecyclerBin) {
                val source: String
                val destination: String
                // A path is mirrored under the trash folder: "/storage/emulated/0/DCIM/a.mp4" goes
                // to the trash folder followed by "storage/emulated/0/DCIM/a.mp4".
                if (path!!.startsWith("/")) {
                    source = FilePaths.getTrashDir()
                    destination = source + path.substring(1)
                } else {
                    source = FilePaths.getTrashDir()
                    destination = source + path
                }

                isOk = StorageFileUtils.copyFile(path, destination, true)
            } else {
                isOk = FileUtils.deleteFile(path!!)
            }
            Logger.d("delete source file is success: $isOk")
            if (isOk) {
                try {
                    MediaFileUtils.deleteFromMediaStore(path!!)

                    if (GalleryDatabase.getInstance().containsFavorite(path)) {
                        val f: Favorite =
                            GalleryDatabase.getInstance().getFavoriteByPath(path)
                        GalleryDatabase.getInstance().deleteFavorite(f)
                    }

                    AppUtils.scanStorage(this)
                } catch (e6: Exception) {
                    Logger.e(e6.toString())
                }
            } else {
                // Even on failure, a file that no longer exists has its media-store entry removed.
                Logger.w("delete source file" + path + " is failed！")
                val file = File(path!!)
                if (!file.exists()) {
                    MediaFileUtils.deleteFromMediaStore(path)
                    Logger.e("source file not found!")
                }
            }
        }
    }

    // ----------------------------------------------------------------
    // New-folder dialog
    // ----------------------------------------------------------------

    private fun showNewFolderDialog(item: ImageItem, move: Boolean) {
        val layoutInflater = layoutInflater
        // The layout with an internal-or-SD choice is used only on Android 11+ with an SD card
        // present; handleCreateFolder reads that choice through the radio group.
        val view: View = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !TextUtils.isEmpty(StorageUtils.getSdCardPath())) {
            layoutInflater.inflate(R.layout.dialog_new_folder_r, null)
        } else {
            layoutInflater.inflate(R.layout.dialog_new_folder, null)
        }
        val textView = view.findViewById<TextInputEditText>(ViewIds.folderName)
        val xDialog = createNewFolderDialog(view)
        // Runs 200 ms later on this thread's looper, after the keyboard shown on the next line.
        Handler().postDelayed({ bindCreateFolderButton(item, textView, xDialog, move, view.findViewById<RadioGroup>(ViewIds.radioGroup)) }, 200L)
        KeyboardUtils.showKeyboard(textView)
    }

    // ----------------------------------------------------------------
    // Sort images
    // ----------------------------------------------------------------

    private fun sortImages() {
        if (imageItems.isNotEmpty()) {
            val prefKey = "sort_type_detail_$albumKey"
            when (SharedPrefUtils.getInt2(prefKey, SharedPrefUtils.getInt2("sort_type_detail", 0))) {
                0 -> Collections.sort(imageItems, GalleryActivity.DateModifiedComparator())
                1 -> Collections.sort(imageItems, GalleryActivity.NameComparator())
                2 -> Collections.sort(imageItems, GalleryActivity.SizeComparator())
                3 -> Collections.sort(imageItems, GalleryActivity.DateTakenComparator())
            }
        }
    }

    /**
     * Without an album id the list comes from the launch extras and is shown at once. The
     * all-photos source skips locked folders and the favorites bucket and keeps only videos. The
     * favorites source takes the favorites bucket, keeping every item on the video page and only
     * videos elsewhere. Any other launch reads the list passed in "extra_album", which must be
     * present. With an album id, MediaStore is queried on a worker thread and the screen refreshes
     * afterwards.
     */
    private fun loadVideos() {
        if (TextUtils.isEmpty(albumId)) {
            if (intent == null) {
                finish()
                return
            }
            if (intent.getBooleanExtra("extra_photos_all", false)) {
                val buckets = AlbumFragment.getAllBuckets()
                for (b in buckets) {
                    if (SharedPrefUtils.getBoolean2("lock_" + b.folderPath, false)) continue
                    if (getString(R.string.favorites) == b.bucketName) continue
                    val videos = ArrayList<ImageItem>()
                    for (it in b.bucketList) {
                        if (it.isVideo()) videos.add(it)
                    }
                    imageItems.addAll(videos)
                }
                Collections.sort(imageItems, PhotosAllFragment.DateModifiedComparator2())
            } else if (intent.getBooleanExtra("extra_favorite", false)) {
                if (intent.getBooleanExtra("extra_video_page", false)) {
                    for (b in AlbumListFragment.getBuckets()) {
                        if (getString(R.string.favorites) == b.bucketName) {
                            val list = ArrayList<ImageItem>()
                            for (item in b.bucketList) list.add(item)
                            imageItems.addAll(list)
                        }
                    }
                } else {
                    for (b in AlbumFragment.getAllBuckets()) {
                        if (getString(R.string.favorites) == b.bucketName) {
                            val list = ArrayList<ImageItem>()
                            for (item in b.bucketList) if (item.isVideo()) list.add(item)
                            imageItems.addAll(list)
                        }
                    }
                }
                sortImages()
            } else {
                imageItems = intent.getParcelableArrayListExtra("extra_album")!!
            }
            refreshItems()
        } else {
            Thread { finishCopyOperation(this) }.start()
        }
    }

    /**
     * The flag named isCopyOp is passed as copyOrMoveImage's move argument, and callers pass true
     * for a move. skipConfirm becomes the last argument of copyFileAndPreserveTime.
     */
    private fun startProcessing(item: ImageItem?, targetFolder: String, path: String?, isCopyOp: Boolean, skipConfirm: Boolean) {
        ToastUtils.showShort(R.string.processing)
        Thread { copyOrMoveImage(isCopyOp, this, item, targetFolder, skipConfirm, path) }.start()
    }

    /**
     * Counts screen exits in KEY_USED_TIMES. Before the prompt flag is set, the count rises to 4
     * and every later exit posts a refresh event. After it, the count rises up to 91 and an event
     * is posted only at 15, 30, 55 and 90. A stored 14 becomes 15 and posts; a stored 90 becomes
     * 91, posts nothing and never changes again.
     */
    private fun checkRateApp() {
        if (SharedPrefUtils.getBoolean2(PrefKeys.KEY_RATE_APP_DONE, false)) return
        if (!SharedPrefUtils.getBoolean2("already_showed_if_like_app", false)) {
            var v = SharedPrefUtils.getInt2(PrefKeys.KEY_USED_TIMES, 0)
            if (v > 3) {
                // The event type follows the launch extra: ReloadEvent for the all-photos list,
                // AlbumRefreshEvent otherwise.
                EventBus.getDefault().post(
                    if (intent.getBooleanExtra("extra_photos_all", false)) ReloadEvent()
                    else AlbumRefreshEvent()
                )
            } else if (v <= 3) {
                SharedPrefUtils.putInt(PrefKeys.KEY_USED_TIMES, v + 1)
            }
        } else {
            var v = SharedPrefUtils.getInt2(PrefKeys.KEY_USED_TIMES, 0)
            Logger.d("usedTimes: $v")
            if (v <= 90) {
                v++
                SharedPrefUtils.putInt(PrefKeys.KEY_USED_TIMES, v)
            }
            if (v == 15 || v == 30 || v == 55 || v == 90) {
                EventBus.getDefault().post(
                    if (intent.getBooleanExtra("extra_photos_all", false)) ReloadEvent()
                    else AlbumRefreshEvent()
                )
            }
        }
    }

    // Appends "-1" to the base name until no such file exists in the target folder.
    private fun findAvailableFileName(baseName: String?, suffix: String, targetFolder: String) {
        // With "clip" and ".mp4" where clip.mp4 and clip-1.mp4 exist, the calls try "clip-1" and
        // then "clip-1-1", so newFileName becomes "clip-1-1.mp4". The result is written to the
        // field, not returned, and targetFolder is joined without a separator.
        if (File(targetFolder + baseName + suffix).exists()) {
            findAvailableFileName("$baseName-1", suffix, targetFolder)
        } else {
            newFileName = baseName + suffix
        }
    }

    private fun fileExists(baseName: String, suffix: String, targetFolder: String): Boolean {
        return File(targetFolder + baseName + suffix).exists()
    }

    /**
     * Shares through the system chooser with the video as EXTRA_STREAM. If the first Uri helper
     * throws, a second one is tried. If starting the chooser fails, ShareDialog is tried with each
     * Uri helper in turn, and only when both fail does an error toast appear.
     */
    private fun shareVideo(item: ImageItem?) {
        try {
            val intent = Intent()
            intent.action = "android.intent.action.SEND"
            intent.type = "video/*"
            val uri = try {
                MediaUriUtils.getUriForType(this, "video/*", File(item?.imagePath))
            } catch (e: Exception) {
                FileUriUtils.getUri2(this, File(item?.imagePath))
            }
            intent.putExtra("android.intent.extra.STREAM", uri)
            startActivity(Intent.createChooser(intent, getString(R.string.share)))
        } catch (e: Exception) {
            try {
                ShareDialog.Builder(this)
                    .setMimeType("video/*")
                    .setUri(MediaUriUtils.getUriForType(this, "video/*", File(item?.imagePath)))
                    .setTitle(getString(R.string.share))
                    .setPreview(true)
                    .build().show()
            } catch (ex1: Exception) {
                try {
                    ShareDialog.Builder(this)
                        .setMimeType("video/*")
                        .setUri(AppUtils.getFileUri(this, File(item?.imagePath)))
                        .setTitle(getString(R.string.share))
                        .setPreview(true)
                        .build().show()
                } catch (ex2: Exception) {
                    Logger.e(ex2.toString())
                    ToastUtils.showShort("Unknown error.")
                }
            }
        }
    }

    private fun showRenameDialog(item: ImageItem?) {
        if (item == null) return
        val imgObj = item
        val suffix: String
        val baseName: String
        try {
            if (imgObj.name == null) return
            if (!imgObj.name.contains(".")) return
            // Splitting at the last dot gives "a.b.MP4" a base of "a.b" and a suffix of ".MP4".
            // Names with no dot open no dialog.
            suffix = imgObj.name.substring(imgObj.name.lastIndexOf("."))
            baseName = imgObj.name.substring(0, imgObj.name.lastIndexOf("."))
        } catch (e: Exception) {
            Logger.e(e.toString())
            return
        }

        // The field starts with the base name and the cursor at its end, so the extension is not
        // edited; handleRenameClick adds it back.
        val bindView: View = layoutInflater.inflate(R.layout.dialog_rename, null)
        val renameInput = bindView.findViewById<AppCompatEditText>(ViewIds.renameInput)
        renameInput.setText(baseName)
        renameInput.setSelection(renameInput.text!!.length)

        val renameDialog: XDialog? = createRenameDialog(bindView)
        // The positive button is bound 200 ms later on this thread's looper, after the dialog has
        // been shown.
        Handler().postDelayed(
            { bindRenameButton(imgObj, renameInput, renameDialog, baseName, suffix) },
            200
        )
    }

    private fun saveVideoCopy(item: ImageItem?) {
        // Opens the video in an app the user picks from the chooser, titled with the file name.
        val fileName = item?.name
        FileOperationDialog.show(this, item?.imagePath, fileName, true, true)
    }

    private fun editVideo(item: ImageItem?) {
        if (item == null) return
        // Nothing happens when the file is missing. The editor gets a content Uri for the
        // path.
        if (File(item.imagePath).exists()) {
            val editIntent = Intent()
            editIntent.action = Intent.ACTION_EDIT
            try {
                editIntent.setDataAndType(MediaUriUtils.getUriForType(this, "video/*", File(item.imagePath)), "video/*")
                // The editor receives read and write grants on the content Uri, since it may save
                // back into the file.
                editIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                startActivity(editIntent)
            } catch (e: Exception) {
                Logger.e(e.toString())
                ToastUtils.showShort(
                    App.getInstance().getString(R.string.open_file_app_no_exist)
                )
            }
        }
    }

    /**
     * The confirmation setting defaults to on below API 30 and off from API 30 on, where the
     * system write request asks the user anyway. With confirmation, the message depends on whether
     * the recycle bin is on, and both dialogs delete the current item when confirmed.
     */
    private fun showDeleteDialog() {
        val confirmBeforeDelete = SharedPrefUtils.getBoolean2("delete_confirm", Build.VERSION.SDK_INT < 30)
        if (confirmBeforeDelete) {
            if (SharedPrefUtils.getBoolean2("recycler_bin", true)) {
                XDialog.Builder(this)
                    .setTitle(R.string.delete)
                    .setMessage(getString(R.string.move_to_trash_msg))
                    .setPositiveButton(R.string.sure) { dialog, which ->
                        onMoreOptionSelected(
                            this@VideoPlayerActivity,
                            dialog,
                            which
                        )
                    }
                    .setNegativeButton(R.string.cancel, null)
                    .show()
            } else {
                XDialog.Builder(this)
                    .setTitle(R.string.delete)
                    .setMessage(getString(R.string.delete_msg))
                    .setPositiveButton(R.string.sure) { dialog, which ->
                        onMoreOptionSelected(
                            this@VideoPlayerActivity,
                            dialog,
                            which
                        )
                    }
                    .setNegativeButton(R.string.cancel, null)
                    .create()
                    .show()
            }
        } else {
            // No confirmation: the current item is deleted right away.
            val item = imageItems[currentIndex]
            deleteVideoAsync(item?.imagePath, item)
        }
    }

    // Copies the pending video into the folder held in newFolderPath, then removes the original.
    private fun startRenameThread() {
        Thread {
            try {
                val favorites = GalleryDatabase.getInstance().getFavorites()
                val currentFavoriteSize = favorites.size
                // Conflict mode: 0 picks a free name, 1 skips when the name exists, 2 keeps the
                // name as it is.
                val whenPastesWithSameName = SharedPrefUtils.getInt2("already_exits_deal_with", 0)
                var changeSuccess = false
                try {
                    val videoPath = pendingItem?.getImagePath()
                    newFileName = pendingItem?.getName()
                    try {
                        if(videoPath!=null) {
                            if (videoPath.contains("/")) {
                                val startPos = videoPath.lastIndexOf("/")
                                // The substring keeps the leading slash, so "/sdcard/DCIM/a.mp4"
                                // gives "/a.mp4" and the target becomes newFolderPath + "/a.mp4".
                                newFileName = videoPath.substring(startPos)
                            }
                        }
                    } catch (exce: Exception) {
                        Logger.e(exce.toString())
                    }
                    var prefix = ""
                    var realName: String? = ""
                    try {
                        if (newFileName != null && newFileName!!.contains(".")) {
                            //get suffix
                            prefix = newFileName!!.substring(newFileName!!.lastIndexOf("."))
                            realName = newFileName!!.substring(0, newFileName!!.lastIndexOf("."))
                        } else {
                            realName = newFileName
                        }
                    } catch (exce: Exception) {
                        Logger.e(exce.toString())
                    }
                    // How to handle a file with the same name at the destination
                    when (whenPastesWithSameName) {
                        0 -> findAvailableFileName(realName, prefix, newFolderPath)
                        // In mode 1 an existing "/clip.mp4" in the destination throws, which is
                        // caught below: nothing is copied or deleted, but the refresh event is
                        // still posted.
                        1 -> if (fileExists(realName!!, prefix, newFolderPath)) {
                            throw Exception("Skip copy/move")
                        } else {
                            newFileName = realName + prefix
                        }

                        2 -> newFileName = realName + prefix
                    }
                    val currentPath = newFolderPath + newFileName
                    Logger.d("newFileName: $newFileName")
                    changeSuccess = StorageFileUtils.copyFileAndPreserveTime(videoPath, currentPath, false, copyWithDocumentTree)
                    Logger.d("copy file is success: $changeSuccess")
                    if (!changeSuccess) {
                        Logger.w("copy file$videoPath is failed！")
                    } else {
                        MediaFileUtils.scanMediaFile(currentPath)
                        // The source is removed only after a successful copy, through the Uri the
                        // user granted in the write request.
                        contentResolver.delete(
                            uris.elementAt(0), null
                        )
                        // A favorite follows the video to its new path so the favorites list keeps
                        // finding it.
                        if (currentFavoriteSize > 0 && GalleryDatabase.getInstance().containsFavorite(videoPath)) {
                            val favorite = GalleryDatabase.getInstance().getFavoriteByPath(videoPath)
                            favorite.path = currentPath
                            GalleryDatabase.getInstance().updateFavorite(favorite)
                        }
                    }
                } catch (e: Exception) {
                    Logger.e(e.toString())
                }
                if (changeSuccess) {
                    AppUtils.scanStorage(this@VideoPlayerActivity)
                }
                // Posted on both success and failure so other screens reload.
                runOnUiThread { postRefreshEvent() }
            } catch (exce: Exception) {
                Logger.e(exce.toString())
            }
        }.start()
    }

    /**
     * Shows the folder chooser for copying (isMove false) or moving one item, and clears the
     * copy's document-tree flag first.
     */
    private fun showCopyMoveDialog(item: ImageItem, isMove: Boolean) {
        copyWithDocumentTree = false

        XPopup.Builder(this)
            .isDarkTheme(AppUtils.isDarkTheme())
            .asCustom(ChooseFolderDialog(this, AlbumListFragment.getBuckets(),
                object : ChooseFolderDialog.OnBucketSelectedListener {
                    // Runs when the user agrees in the permission dialog: the document-tree picker
                    // opens, and its result continues in onActivityResult with the fields stored
                    // below.
                    private fun onPermissionAccepted(activity: VideoPlayerActivity, dir: ImageBucket) {
                        onBucketSelected(activity, dir)
                    }

                    // Creating a new folder passes the same item and move flag to
                    // showNewFolderDialog.
                    override fun onCancel() {
                        showNewFolderDialog(item, isMove)
                    }

                    override fun onBucketSelected(bucket: ImageBucket, dialog: ChooseFolderDialog) {
                        val destinationBucketId = bucket.bucketId
                        // albumId is null when the list came from launch extras, so then no bucket
                        // counts as the same folder.
                        val sourceBucketId = albumId
                        if (destinationBucketId == sourceBucketId) {
                            ToastUtils.showShort(this@VideoPlayerActivity.getString(R.string.source_destination_same))
                            return
                        }

                        val destination = bucket.folderPath
                        if (destination == null) {
                            return
                        }

                        (pendingName) = (bucket.relativeFolderPath)

                        val isTargetWritable: Boolean
                        if (android.os.Build.VERSION.SDK_INT >= 30) {
                            // Outside DCIM and Pictures, the root and Download folders are refused;
                            // other folders may need document access first.
                            if ((!pendingName.startsWith("DCIM")) && (!pendingName.startsWith("Pictures"))) {
                                if ((pendingName == "/") || (pendingName == "Download/")) {
                                    if (isMove) {
                                        ToastUtils.showShort(this@VideoPlayerActivity.getString(R.string.error_move_items))
                                    } else {
                                        ToastUtils.showShort(this@VideoPlayerActivity.getString(R.string.error_copy_items))
                                    }
                                    return
                                }
                                try {
                                    // True when a document-tree grant already covers the
                                    // destination; then copies can write through it.
                                    isTargetWritable = StorageFileUtils.hasPersistedUriPermission(destination)
                                } catch (e: Exception) {
                                    Logger.e(e.toString())
                                    if (isMove) {
                                        ToastUtils.showShort(this@VideoPlayerActivity.getString(R.string.error_move_items))
                                    } else {
                                        ToastUtils.showShort(this@VideoPlayerActivity.getString(R.string.error_copy_items))
                                    }
                                    return
                                }
                                if (!isTargetWritable) {
                                    // Ask for document access to the destination folder
                                    this@VideoPlayerActivity.bucket = bucket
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
                                // The grant exists, so later copies in startRenameThread also
                                // write through the document tree.
                                this@VideoPlayerActivity.copyWithDocumentTree = true
                            } else {
                                // DCIM and Pictures need no grant, so no document-tree write is
                                // asked for.
                                isTargetWritable = false
                            }

                            dialog.dismiss()
                            // Moves go through requestWritePermission; copies go through
                            // startProcessing with the writability result.
                            if (isMove) {
                                requestWritePermission(item, bucket.folderPath)
                            } else {
                                startProcessing(item, bucket.folderPath, bucket.bucketId, isMove, isTargetWritable)
                            }
                        } else {
                            // Before API 30, copies and moves both take the direct file path, with
                            // no write request.
                            this@VideoPlayerActivity.copyWithDocumentTree = false
                            dialog.dismiss()
                            startProcessing(item, bucket.folderPath, bucket.bucketId, isMove, false)
                        }
                    }
                }, true
            )).show()
    }
    /**
     * Returns the removed and unfavorited paths with RESULT_OK, then finishes.
     */
    private fun getItemsOnClose() {
        val intent = Intent()
        intent.putStringArrayListExtra("extra_delete_items", deletedNames)
        intent.putStringArrayListExtra(
            "extra_remove_favorite_names",
            favoritePaths
        )
        setResult(RESULT_OK, intent)
        closeActivity()
    }

    /**
     * currentIndex must be inside imageItems; a null path leaves the player unchanged.
     */
    protected fun loadCurrentVideo() {
        if (imageItems[currentIndex].getImagePath() == null) {
            return
        }
        val path = imageItems[currentIndex].getImagePath()
        playVideo(path)
    }

    /**
     * Creates a new interstitial on every call and starts loading it. The listener ties it to this
     * screen: a ready load sets adEnabled, hiding the ad clears it and runs callback, which closes
     * the screen, and failed loads retry with a growing delay.
     */
    protected fun loadInterstitialAd(callback: VideoPlayerActivity.Callback) {
        isAdPending = false
        (interstitialAd) = MaxInterstitialAd(AdClickUtils2.getAdId(), this)
        if ((interstitialAd) != null) {
            (interstitialAd)!!.setListener(object : MaxAdViewAdListener {
                // Skips the retry once the screen is finishing; otherwise reloads the ad held by
                // the activity.
                private fun retryLoad(activity: VideoPlayerActivity) {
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
                            setPlayOnLoad(true)
                        }
                    } catch (e: Exception) {
                        Logger.e(e.toString())
                    }
                    mRetryAttempt = 0.0
                }

                override fun onAdDisplayed(ad: MaxAd) {
                    Logger.d("onInterstitialShown")
                    // This time is what ThrottleUtils checks in initAdSdk, so another full-screen
                    // ad is not loaded within a day.
                    SharedPrefUtils.putLong("latest_showed_full_ads", System.currentTimeMillis())
                }

                override fun onAdHidden(ad: MaxAd) {
                    Logger.d("onInterstitialDismissed")
                    setPlayOnLoad(false)
                    callback.onAdDismissed()
                }

                override fun onAdClicked(ad: MaxAd) {
                    Logger.d("onInterstitialClicked")
                    AdClickUtils2.recordAdClick()
                }

                override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
                    Logger.e("onInterstitialFailed, errorCode: " + error.code)
                    setPlayOnLoad(false)
                    mRetryAttempt = mRetryAttempt + 1.0
                    // Exponential back-off, capped at 2^6 seconds
                    val retryAttempt = TimeUnit.SECONDS.toMillis(2.0.pow(min(6.0, mRetryAttempt)).toLong())
                    val looper = Looper.myLooper()
                    // Without a looper on this thread, no retry is scheduled.
                    if (looper != null) {
                        Handler(looper).postDelayed({ retryLoad(this@VideoPlayerActivity) }, retryAttempt)
                    }
                    Logger.i("full retryAttempt, after: $retryAttempt \u6beb\u79d2")
                }

                override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
                    Logger.d("onInterstitialAdDisplayFailed")
                    // A failed display only reloads; the screen stays open and adEnabled keeps its
                    // value.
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

    /**
     * The album key is the album id when present, otherwise the album-name extra, followed by
     * "_photo" or "_video". Id "42" from the photos page gives "42_photo"; when both are missing,
     * Kotlin's nullable string concatenation gives "null_video". The sort order is set before
     * loadVideos sorts.
     */
    override fun initViews() {
        currentIndex  = intent.getIntExtra(EXTRA_CURRENT_POSITION, 0)
        Logger.d("mCurrentPicturePosition: $currentIndex")
        albumId       = intent.getStringExtra(EXTRA_ALBUM_ID)
        favorite      = intent.getBooleanExtra(EXTRA_FAVORITE, false)
        toolbar.title = ""

        val albumKey1 = intent.getStringExtra("extra_album_name")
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
        // Reads the per-album sort order, falling back to the global one and then to 1, into
        // GalleryActivity.sortOrder.
        GalleryActivity.sortOrder = SharedPrefUtils.getInt2("sort_order_detail_" + albumKey, SharedPrefUtils.getInt2("sort_order_detail",1))
        loadVideos()
    }

    fun initAdSdk() {
        if (!AdClickUtils2.isAdClickAvailable()) return

        // Both the click check and a day since the last full-screen ad must pass before any ad
        // work starts.
        if (!ThrottleUtils.isProcessTimeAvailable("latest_showed_full_ads", 1)) return

        // An initialized SDK lets the ad load at once; otherwise the SDK is set up muted and the
        // ad loads in onAdSdkInitialized.
        if (AppLovinSdk.getInstance(this).isInitialized){
            loadInterstitialAd(object : Callback{
                override fun onAdDismissed() {
                    handlePendingItem(this@VideoPlayerActivity)
                }
            })
            return
        }
        try {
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

    /**
     * Fades the toolbar to full or zero alpha over 200 ms. It is made visible before fading in,
     * and set to GONE after fading out unless the controls came back meanwhile.
     */
    fun animateToolbar() {
        if (controlsVisible) {
            // 先设为可见，再淡入
            toolbar.visibility = View.VISIBLE
        }
        toolbar.animate()
            .setDuration(200)
            .alpha(if (controlsVisible) 1f else 0f)
            .setInterpolator(DecelerateInterpolator())
            .withEndAction {
                hideControls(this@VideoPlayerActivity)
            }
            .start()
    }

    /**
     * Shows the system bars with the controls and hides them otherwise.
     */
    fun toggleAd() {
        if (controlsVisible) {
            SystemUiUtils.showSystemUi(this)
        } else {
            SystemUiUtils.hideSystemUi(this)
        }
    }

    protected fun setPlayOnLoad(pL: Boolean) {
        // Sets adEnabled, which showInterstitialAd requires before it shows the ad.
        this.adEnabled = pL
    }

    protected fun setCurrentPosition(position: Int) {
        this.currentIndex = position
    }

    protected fun updateNavButtons() {
        val player = findViewById<JCVideoPlayerStandard>(R.id.video_player)

        // Index 2 of 5 items shows "3/5".
        player.counterText.text = "${currentIndex + 1}/$itemCount"
        // Branches are checked in order, so index 0 wins even when it is also the last item. A
        // single item (itemCount <= 1) dims and disables both previousButton and nextButton. An index at or
        // past itemCount matches no branch and leaves both as they were.
        when {
            currentIndex == 0 -> {
                findViewById<JCVideoPlayerStandard>(R.id.video_player).previousButton.alpha = 0.3f
                findViewById<JCVideoPlayerStandard>(R.id.video_player).previousButton.isClickable = false

                if (itemCount <= 1) {
                    findViewById<JCVideoPlayerStandard>(R.id.video_player).nextButton.alpha = 0.3f
                    findViewById<JCVideoPlayerStandard>(R.id.video_player).nextButton.isClickable = false
                } else {
                    findViewById<JCVideoPlayerStandard>(R.id.video_player).nextButton.alpha = 1f
                    findViewById<JCVideoPlayerStandard>(R.id.video_player).nextButton.isClickable = true
                }
            }

            currentIndex + 1 == itemCount -> {
                findViewById<JCVideoPlayerStandard>(R.id.video_player).previousButton.alpha = 1f
                findViewById<JCVideoPlayerStandard>(R.id.video_player).previousButton.isClickable = true
                findViewById<JCVideoPlayerStandard>(R.id.video_player).nextButton.alpha = 0.3f
                findViewById<JCVideoPlayerStandard>(R.id.video_player).nextButton.isClickable = false
            }

            currentIndex < itemCount -> {
                findViewById<JCVideoPlayerStandard>(R.id.video_player).previousButton.alpha = 1f
                findViewById<JCVideoPlayerStandard>(R.id.video_player).previousButton.isClickable = true
                findViewById<JCVideoPlayerStandard>(R.id.video_player).nextButton.alpha = 1f
                findViewById<JCVideoPlayerStandard>(R.id.video_player).nextButton.isClickable = true
            }
        }
    }

    protected fun getCurrentPosition(): Int = this.currentIndex

    protected fun getInterstitialAd(): MaxInterstitialAd? = this.interstitialAd

    /**
     * Loads the path into the player and starts it, then re-registers the toolbar and
     * previous/next listeners on every call.
     */
    protected fun playVideo(videoPath: String) {
        findViewById<JCVideoPlayerStandard>(R.id.video_player).setUp(
            videoPath,
            2
        )

        // The setting defaults to true. When it is off, seekToInAdvance is set to -1 before
        // startVideo() runs.
        if (!SharedPrefUtils.getBoolean2("player_remember_process", true)) {
            findViewById<JCVideoPlayerStandard>(R.id.video_player).seekToInAdvance = -1
        }
        findViewById<JCVideoPlayerStandard>(R.id.video_player).startVideo()

        findViewById<JCVideoPlayerStandard>(R.id.video_player).setHideOrShowToolbarListener {
            setFlagAndRefresh(
                this,
                it
            )
        }


        findViewById<JCVideoPlayerStandard>(R.id.video_player).setOnPlayGroupClickListener(object : JCVideoPlayerStandard.OnPlayGroupClickListener(){
            override fun onPrevious() {
                // Both handlers ignore the tap while AppUtils.isFastClick() is true.
                if(AppUtils.isFastClick()){
                    return
                }
                Logger.d("onPrevious")
                // No lower bound is checked here; at index 0 the previous button is made
                // non-clickable by updateNavButtons.
                setCurrentPosition(getCurrentPosition() - 1)
                refreshAfterCopy(this@VideoPlayerActivity)
            }

            override fun onNext() {
                if(AppUtils.isFastClick()){
                    return
                }
                Logger.d("onNext")
                val position = getCurrentPosition()
                // Already at the last item
                if (position == imageItems.size - 1) {
                    return
                }
                setCurrentPosition(getCurrentPosition() + 1)
                // refreshAfterCopy calls refreshItems, which clamps the index and plays the new
                // item.
                refreshAfterCopy(this@VideoPlayerActivity)
            }
        })
    }

    @SuppressLint("WrongConstant")
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        Logger.debug("resultCode: $resultCode")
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
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                Logger.debug("REQUEST_RENAME_IMAGE")
                val values = ContentValues()
                // Every uri in uris gets the same DISPLAY_NAME, taken from newName.
                values.put(MediaStore.MediaColumns.DISPLAY_NAME, newName)
                try {
                    // uris holds only the renamed video, so one entry is updated.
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
                deleteNextItem()
                val activity = this
                Thread { moveItems(activity) }.start()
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
                showGrantFailedDialog()
            } else {
                // Only the read and write grants from the result are made persistent.
                val takeFlags = (intent.flags and (Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION))
                val contentResolver: ContentResolver = getContentResolver()
                contentResolver.takePersistableUriPermission(data, takeFlags)
                val isGranted = try {
                    StorageFileUtils.hasPersistedUriPermission(bucket!!.folderPath)
                } catch (e: Exception) {
                    Logger.error(e.toString())
                    false
                }
                // When the grant covers the destination bucket, the copy or move runs with
                // document-tree writing enabled.
                if ((isGranted)) {
                    Logger.info("grant sd card permissions successfully!")
                    if (bucket != null) {
                        startProcessing(
                            pendingItem,
                            bucket!!.folderPath,
                            bucket!!.bucketId,
                            pendingIsMove,
                            true
                        )
                    }
                } else {
                    showGrantFailedDialog()
                }
            }
        }
    }

    /**
     * Back goes through the exit flow, which may show an ad before closing.
     */
    override fun onBackPressed() {
        showInterstitialAd()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered here and removed in onDestroy; onEvent receives IntroFinishedEvent.
        org.greenrobot.eventbus.EventBus.getDefault().register(this)
        playerState = JCVideoPlayer.JCAutoFullscreenListener()
        // The intro opens until its flag is set; onEvent starts the video once it reports
        // finishing.
        if (!SharedPrefUtils.getBoolean2("already_showed_video_intro", false)) {
            startActivity(Intent(this, VideoIntroActivity::class.java))
        }

        // Restores the index saved in onSaveInstanceState under positionKey.
        if (savedInstanceState != null) {
            currentIndex = savedInstanceState.getInt(positionKey, currentIndex)
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val lp = getWindow().getAttributes()
            lp.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            getWindow().setAttributes(lp)
        }

        initAdSdk()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // invalidateOptionsMenu calls this again, so the menu follows isFavorite.
        menuInflater.inflate(if (isFavorite) R.menu.menu_video_player2 else R.menu.menu_video_player, menu)
        return true
    }

    override fun onDestroy() {
        interstitialAd?.let {
            it.destroy()
        }
        super.onDestroy()

        org.greenrobot.eventbus.EventBus.getDefault().unregister(this)

        try {
            // Stops the shared media player; any error is ignored.
            fm.jiecao.jcvideoplayer_lib.JCMediaManager.instance().mediaPlayer.stop()
        } catch (e: Exception) {
        }
    }

    @Subscribe
    fun onEvent(event: IntroFinishedEvent) {
        (findCachedView(ViewIds.videoPlayer) as JCVideoPlayerStandard?)?.startVideo()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                showInterstitialAd()
                return true
            }

            R.id.video_loop -> {
                showLoopMenu()
                return true
            }
            R.id.rename -> {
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
                val imagePath = imageItems[currentIndex]?.imagePath
                if (!TextUtils.isEmpty(imagePath) && !GalleryDatabase.getInstance().containsFavorite(imagePath)) {
                    // The favorite is saved by path and other screens are told through a refresh
                    // event.
                    val favoriteEntity = Favorite().apply {
                        path = imageItems[currentIndex]?.imagePath
                    }
                    GalleryDatabase.getInstance().saveFavorite(favoriteEntity)
                    org.greenrobot.eventbus.EventBus.getDefault().post(
                        RefreshEvent(RefreshEvent.FAVORITE_CHANGED)
                    )

                    // When launched from the favorites list, re-adding undoes an earlier removal:
                    // removing and then adding the same video leaves it out of favoritePaths.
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
                val imagePath = imageItems[currentIndex]?.imagePath
                if (!TextUtils.isEmpty(imagePath) && GalleryDatabase.getInstance().containsFavorite(imagePath)) {
                    val deleteFavoriteEntity = GalleryDatabase.getInstance().getFavoriteByPath(imageItems[currentIndex]?.imagePath)
                    GalleryDatabase.getInstance().deleteFavorite(deleteFavoriteEntity)
                    org.greenrobot.eventbus.EventBus.getDefault().post(
                        RefreshEvent(RefreshEvent.FAVORITE_CHANGED)
                    )

                    if ((favorite)) {
                        // The path is returned on exit so the favorites list can drop the item.
                        favoritePaths.add(imageItems[currentIndex].imagePath)
                    }

                    isFavorite = false
                    invalidateOptionsMenu()
                } else {
                    return true
                }
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
        // Releases every player when the screen leaves the foreground.
        JCVideoPlayer.releaseAllVideos()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Read back in onCreate so rotation keeps the shown video.
        outState.putInt(positionKey, currentIndex)
    }

    override fun getLayoutId(): Int =
        R.layout.activity_video_player

    /**
     * Caches each found view by id; an id with no view is looked up again on every call.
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

    companion object {
        private const val positionKey = "current_video_position"

        const val EXTRA_CURRENT_POSITION    = "extra_current_picture_position"
        const val EXTRA_ALBUM_ID            = "extra_album_id"
        const val EXTRA_FAVORITE            = "extra_favorite"
        const val EXTRA_FROM_PHOTOS         = "extra_from_photos"

        // Moves the file into the recycle bin when enabled, then drops it from the media store and favorites.
        private fun deleteFile(activity: VideoPlayerActivity) {
            try {
                val item = activity.pendingItem!!
                var deleted = true
                val imagePath = item.imagePath
                val bin = SharedPrefUtils.getBoolean2("recycler_bin", true)
                if (bin) {
                    val path = if (imagePath.startsWith("/")) {
                        val parent = FilePaths.getTrashDir()
                        val mIconPath = imagePath.substring(1)
                        parent + mIconPath
                    } else {
                        FilePaths.getTrashDir() + imagePath
                    }
                    deleted = StorageFileUtils.copyFile(imagePath, path, true)
                }
                if (deleted) {
                    activity.contentResolver.delete(activity.uris.elementAt(0), null)
                    val isLove = GalleryDatabase.getInstance().containsFavorite(imagePath)
                    if (isLove) {
                        val favorite = GalleryDatabase.getInstance().getFavoriteByPath(imagePath)
                        GalleryDatabase.getInstance().deleteFavorite(favorite)
                    }
                    AppUtils.scanStorage(activity)
                }
            } catch (e: Exception) {
                Logger.logError(e.toString())
            }
        }

        /**
         * Posts the refresh event matching the include_video setting and sets the loading flag.
         */
        private fun onMoveSuccess() {
            ToastUtils.showShort(R.string.move_successful)
            if (SharedPrefUtils.getBoolean2("include_video", true)) {
                EventBus.getDefault().post(RefreshEvent(RefreshEvent.WITH_VIDEO))
            } else {
                EventBus.getDefault().post(RefreshEvent(RefreshEvent.WITHOUT_VIDEO))
            }
            GalleryFlags.setLoadingFlag(true)
        }

        // Updates the relative path of the selected media and keeps a matching favorite entry in sync.
        private fun moveItems(activity: VideoPlayerActivity) {
            // Only the relative path changes, so the entry keeps its id. If the update throws, the
            // copy-then-delete path in startRenameThread runs instead.
            val values = ContentValues()
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, activity.pendingName)
            try {
                for (uri in activity.uris) {
                    activity.contentResolver.update(uri, values, null)
                }
            } catch (e: Exception) {
                Logger.logError(e.toString())
                activity.startRenameThread()
                return
            }
            val fav = GalleryDatabase.getInstance().getFavorites()
            if (fav.size > 0) {
                try {
                    val imagePath: String? = activity.pendingItem?.imagePath
                    val hasPath = GalleryDatabase.getInstance().containsFavorite(imagePath)
                    if (hasPath) {
                        activity.newFileName = activity.pendingItem?.name
                        if (imagePath != null) {
                            try {
                                if (imagePath.contains("/")) {
                                    val lastIndex = imagePath.lastIndexOf("/")
                                    // The name keeps its leading slash, so the new favorite path
                                    // is newFolderPath followed directly by "/clip.mp4".
                                    activity.newFileName = imagePath.substring(lastIndex)
                                }
                            } catch (e: Exception) {
                                Logger.logError(e.toString())
                            }
                        }
                        val mUpdatePath = activity.newFolderPath + activity.newFileName
                        Logger.debug("newFileName: ${activity.newFileName}")
                        val favorite = GalleryDatabase.getInstance().getFavoriteByPath(imagePath)
                        favorite.path = mUpdatePath
                        GalleryDatabase.getInstance().updateFavorite(favorite)
                    }
                } catch (e: Exception) {
                    Logger.logError(e.toString())
                }
            }
            AppUtils.scanStorage(activity)
            activity.runOnUiThread { onMoveSuccess() }
        }

        /**
         * Runs on the UI thread, where Glide requires clearMemory; the disk cache was cleared on
         * the worker thread, where Glide requires it. Then the player reloads the new path, the
         * title updates, and a FavoriteChangedEvent goes out.
         */
        private fun refreshPlayerAfterRename(context: Glide, activity: VideoPlayerActivity, mUpdatePath: String) {
            val glide = context
            glide.clearMemory()
            val videoPlayer = activity.findViewById<JCVideoPlayerStandard?>(ViewIds.videoPlayer)
            videoPlayer?.setUp(mUpdatePath, 2)
            activity.findViewById<ScrollTextView>(ViewIds.videoTitle).text = activity.imageItems[activity.currentIndex].name
            EventBus.getDefault().post(FavoriteChangedEvent(activity.currentItem2, activity.currentIndex))
        }

        /**
         * Runs on a worker thread after the rename request succeeds. The new path is the old
         * parent folder plus newName and extension: "/storage/emulated/0/DCIM/a.mp4" renamed to
         * "b" with ".mp4" gives "/storage/emulated/0/DCIM/b.mp4". The favorite is found by the old
         * path before the path is overwritten.
         */
        private fun finishRename(
            videoPlayerActivity: VideoPlayerActivity,
        ) {
            try {
                val newFilePath =
                    "${videoPlayerActivity.currentItem2?.imagePath?.let {
                        videoPlayerActivity.currentItem2?.imagePath?.substring(
                            0, it.lastIndexOf("/")
                        )
                    }}/${videoPlayerActivity.newName}${videoPlayerActivity.extension}"
                Logger.d("newFilePath: $newFilePath")
                val isCollectedBeforeRename =
                    GalleryDatabase.getInstance().containsFavorite(videoPlayerActivity.currentItem2?.imagePath)
                val favoriteItem =
                    GalleryDatabase.getInstance().getFavoriteByPath(videoPlayerActivity.currentItem2?.imagePath)
                videoPlayerActivity.currentItem2?.name = "${videoPlayerActivity.newName}${videoPlayerActivity.extension}"
                videoPlayerActivity.currentItem2?.imagePath = newFilePath
                videoPlayerActivity.imageItems[videoPlayerActivity.currentIndex].name =
                    "${videoPlayerActivity.newName}${videoPlayerActivity.extension}"
                videoPlayerActivity.imageItems[videoPlayerActivity.currentIndex].imagePath = newFilePath
                if (isCollectedBeforeRename) {
                    favoriteItem.path = videoPlayerActivity.currentItem2?.imagePath
                    GalleryDatabase.getInstance().updateFavorite(favoriteItem)
                }
                val storage = Glide.get(App.getAppContext())
                storage.clearDiskCache()
                videoPlayerActivity.runOnUiThread {
                    refreshPlayerAfterRename(storage, videoPlayerActivity, newFilePath)
                }
            } catch (e: java.lang.Exception) {
                Logger.e(e.toString())
            }
        }

        /**
         * Reopens the picker for the stored bucket; with no bucket nothing happens.
         */
        private fun onTryAgainClicked(
            videoPlayerActivity: VideoPlayerActivity,
            xDialog: BasePopupView?,
            which: Int,
        ) {
            videoPlayerActivity.bucket?.let {
                videoPlayerActivity.requestFolderAccess(it)
            }
        }

        /**
         * Checks the input in order: empty, illegal characters, unchanged (closes the dialog), an
         * existing file with the old extension, then any dot, so "clip.v2" is refused. Only a name
         * passing every check reaches renameWithMediaStoreRequest.
         */
        private fun handleRenameClick(
            et: EditText,
            item: ImageItem,
            videoPlayerActivity: VideoPlayerActivity,
            oldName: String,
            xDialog: XDialog,
            oldExtension: String,
            it: View?,
        ) {
            val newFileName = et.text.toString()
            val oldFilePath = item.imagePath.substring(0, item.imagePath.lastIndexOf("/"))
            if (newFileName.isEmpty()) {
                videoPlayerActivity.showFieldError(et, videoPlayerActivity.getString(R.string.file_name_empty))
                return
            }
            if (ThrottleUtils.hasIllegalFileChars(newFileName)) {
                videoPlayerActivity.showFieldError(et, videoPlayerActivity.getString(R.string.valid_file_name))
                return
            }
            if (newFileName == oldName) {
                xDialog.dismiss()
                return
            }
            if (File("$oldFilePath/$newFileName$oldExtension").exists()) {
                videoPlayerActivity.showFieldError(et, videoPlayerActivity.getString(R.string.file_already_exit))
                return
            }
            if (newFileName.contains(".")) {
                videoPlayerActivity.showFieldError(et, videoPlayerActivity.getString(R.string.file_name_not_support))
            } else {
                videoPlayerActivity.renameWithMediaStoreRequest(item, newFileName, oldExtension)
                xDialog.dismiss()
            }
        }

        /**
         * The new folder is named under the external DCIM path, or under the SD card's DCIM when
         * that option is chosen on Android 11+. Older versions create it at once and stop with a
         * toast if it still does not exist. pendingName becomes "DCIM/<name>/"; Android 11+ moves
         * go through requestWritePermission, and everything else goes through startProcessing with
         * a null bucket id.
         */
        private fun handleCreateFolder(
            et: TextInputEditText,
            videoPlayerActivity: VideoPlayerActivity,
            xDialog: XDialog,
            rgFolderPath: RadioGroup?,
            moveOrEdit: Boolean,
            pendingItemList: ImageItem?,
            it: View?,
        ) {
            val folderName = et.text.toString()
            if (folderName.isEmpty()) {
                videoPlayerActivity.showFieldError(et, videoPlayerActivity.getString(R.string.input_folder_name))
            } else {
                xDialog.dismiss()
                val path = FilePaths.getExternalDcimPath() + folderName
                var newFolderPath = path
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !TextUtils.isEmpty(StorageUtils.getSdCardPath())) {
                    if (rgFolderPath?.checkedRadioButtonId == R.id.sd_rb) {
                        newFolderPath = FilePaths.getDcimDir() + folderName
                    }
                }
                Logger.d("path: $newFolderPath")
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                    videoPlayerActivity.createDirectory(newFolderPath)
                    val file = File(newFolderPath)
                    if (!file.exists()) {
                        ToastUtils.showShort(R.string.unknown_error)
                        return
                    }
                }
                videoPlayerActivity.pendingName = "${Environment.DIRECTORY_DCIM}/$folderName/"
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && moveOrEdit) {
                    videoPlayerActivity.requestWritePermission(pendingItemList, newFolderPath)
                } else {
                    videoPlayerActivity.startProcessing(pendingItemList, newFolderPath, null, moveOrEdit, false)
                }
            }
        }

        // Renames the file on disk, then rescans it so the media store and favorites follow the new path.
        private fun renameFileOnDisk(activity: VideoPlayerActivity, itemOld: ImageItem, name: String, extension: String) {
            if (activity.showSdGrantIfNeeded(itemOld.imagePath)) {
                activity.runOnUiThread { onRenameFailed(activity) }
                return
            }
            val basePath = itemOld.imagePath.substring(0, itemOld.imagePath.lastIndexOf("/"))
            val newFilePath = "$basePath/$name${extension}"
            val success = StorageFileUtils.renameFile(itemOld.imagePath, newFilePath)
            Logger.info("rename album is success: $success")

            if (!success) {
                activity.runOnUiThread { onRenameFailed(activity) }
                return
            }

            Logger.info("newFilePath: $newFilePath")

            try {
                MediaFileUtils.deleteFromMediaStore(itemOld.imagePath)
            } catch (e: Exception) {
                Logger.error(e.toString())
            }

            try {
                MediaScannerConnection.scanFile(App.getAppContext(), arrayOf(newFilePath), null) { path, uri ->
                    onMediaScanned(itemOld, name, extension, newFilePath, activity, path, uri)
                }
            } catch (e: Exception) {
                Logger.error(e.toString())
                activity.runOnUiThread { onScanFailed(activity) }
            }
        }

        /**
         * Runs in the scanner's callback. The favorite is read by the old path before itemOld and
         * the shown item take the new name and path; the UI update is posted to the main thread.
         */
        private fun onMediaScanned(itemOld: ImageItem, name: String, extension: String, newFilePath: String, activity: VideoPlayerActivity, path: String, uri: Uri?) {
            Logger.info(path)
            val isFavorite = GalleryDatabase.getInstance().containsFavorite(itemOld.imagePath)
            val favoriteItem = GalleryDatabase.getInstance().getFavoriteByPath(itemOld.imagePath)
            itemOld.name = name + extension
            itemOld.imagePath = newFilePath
            activity.imageItems[activity.currentIndex].name = name + extension
            activity.imageItems[activity.currentIndex].imagePath = newFilePath
            if (isFavorite) {
                favoriteItem.path = itemOld.imagePath
                GalleryDatabase.getInstance().updateFavorite(favoriteItem)
            }
            activity.runOnUiThread { onItemRenamed(activity, newFilePath, itemOld) }
        }

        /**
         * Reloads the player with the renamed file, shows the new title, closes the progress
         * dialog and reports the change.
         */
        private fun onItemRenamed(activity: VideoPlayerActivity, newFilePath: String, itemOld: ImageItem) {
            val videoPlayer = activity.findCachedView(ViewIds.videoPlayer) as JCVideoPlayerStandard?
            videoPlayer?.setUp(newFilePath, 2)
            val titleTextView = activity.findCachedView(ViewIds.videoTitle) as ScrollTextView
            titleTextView.text = activity.imageItems[activity.currentIndex].name
            activity.dismissProcessDialog()
            EventBus.getDefault().post(FavoriteChangedEvent(itemOld, activity.currentIndex))
        }

        private fun onScanFailed(activity: VideoPlayerActivity) = activity.dismissProcessDialog()

        private fun onRenameFailed(activity: VideoPlayerActivity) = activity.dismissProcessDialog()

        // ----------------------------------------------------------------
        // Static helpers
        // ----------------------------------------------------------------

        private fun copyOrMoveImage(
            move: Boolean,
            activity: VideoPlayerActivity,
            videoItem: ImageItem?,
            destFolder: String,
            skipSpCheck: Boolean,
            bucketId: String?,
        ) {
            var count = 0
            var dealWith = 0
            try {
                // Storage-permission check
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                    if (move) {
                        if (activity.showSdGrantIfNeeded(videoItem?.imagePath)) return
                    }
                    if (activity.showSdGrantIfNeeded(destFolder)) return
                }

                // Space check
                val fileLength = File(videoItem?.imagePath).length().toLong()
                Logger.d("encrypt file total length：$fileLength")
                if (fileLength >= StorageUtils.getAvailableInternalStorage()) {
                    Logger.w("device storage not enough!")
                    activity.runOnUiThread { showNoStorageToast(activity) }
                    return
                }

                // A move first updates the screen on the UI thread
                if (move) {
                    activity.runOnUiThread { reloadImages(activity) }
                }

                dealWith = SharedPrefUtils.getInt2("already_exits_deal_with", 0)
            } catch (e: Exception) {
                // Failures before the copy starts end silently
                return
            }

            try {
                val imagePath = videoItem?.imagePath
                activity.newFileName = videoItem?.name

                // Take the file name from the path
                try {
                    if (imagePath != null && imagePath.contains("/")) {
                        activity.newFileName = imagePath.substring(
                            imagePath.lastIndexOf("/")
                        )
                    }
                } catch (e: Exception) {
                    Logger.e(e.toString())
                }

                // Split name/extension and apply conflict-resolution mode
                var extension = ""
                var nameWithoutExt: String?
                try {
                    // Splits at the last dot, so "Clip.Final.MP4" gives ".MP4" and "Clip.Final". A
                    // name with no dot keeps an empty extension.
                    if (activity.newFileName != null && activity.newFileName!!.contains(".")) {
                        extension = activity.newFileName!!.substring(
                            activity.newFileName!!.lastIndexOf(".")
                        )
                        nameWithoutExt = activity.newFileName!!.substring(
                            0,
                            activity.newFileName!!.lastIndexOf(".")
                        )
                    } else {
                        nameWithoutExt = activity.newFileName
                    }
                } catch (e: Exception) {
                    nameWithoutExt = ""
                    Logger.e(e.toString())
                }

                when (dealWith) {
                    // Mode 0 writes a free name such as "/clip-1.mp4" into newFileName; mode 1
                    // throws on a clash, so count stays 0 and no toast appears; mode 2 keeps the
                    // name.
                    0 -> activity.findAvailableFileName(nameWithoutExt, extension, destFolder)
                    1 -> {
                        if (activity.fileExists(nameWithoutExt!!, extension, destFolder)) {
                            throw Exception("Skip copy/move")
                        }
                        activity.newFileName = nameWithoutExt + extension
                    }
                    2 -> activity.newFileName = nameWithoutExt + extension
                }

                val dest = destFolder + activity.newFileName
                Logger.i("newFileName: " + activity.newFileName)

                val success = StorageFileUtils.copyFileAndPreserveTime(imagePath, dest, move, skipSpCheck)
                Logger.i("copy file is success: $success")

                if (success) {
                    count++
                    MediaFileUtils.scanMediaFile(dest)
                    if (move) {
                        val favDb = GalleryDatabase.getInstance()
                        if (favDb.containsFavorite(imagePath)) {
                            val fav = favDb.getFavoriteByPath(imagePath)
                            fav.path = dest
                            favDb.updateFavorite(fav)
                        }
                    }
                } else {
                    Logger.w("copy file" + imagePath + " is failed！")
                }
            } catch (e: Exception) {
                Logger.e(e.toString())
            }

            // Report the result on the UI thread
            try {
                // count is 1 only after a successful copy; notifyCopyResult ignores 0.
                activity.runOnUiThread { notifyCopyResult(count, activity, bucketId, move) }
            } catch (e: Exception) {
                // Posting failures are ignored
            }
        }

        /**
         * Runs on a worker thread; a screen closed meanwhile is not refreshed.
         */
        private fun finishCopyOperation(activity: VideoPlayerActivity) {
            activity.loadVideosFromBucket()
            if (activity.isFinishing) return
            activity.runOnUiThread { refreshAfterCopy(activity) }
        }

        private fun reloadImages(activity: VideoPlayerActivity) {
            // The moved video leaves the list the same way a deleted one does.
            activity.deleteNextItem()
        }

        /**
         * Used after loading and after previous/next, since refreshItems clamps the index and
         * plays the item.
         */
        private fun refreshAfterCopy(activity: VideoPlayerActivity) {
            activity.refreshItems()
        }

        private fun notifyCopyResult(
            count: Int,
            activity: VideoPlayerActivity,
            bucketId: String?,
            move: Boolean,
        ) {
            // Nothing is reported when no file was copied.
            if (count <= 0) return
            try {
                // The refresh event is posted 2 s later on this thread's looper, while the toast
                // shows at once.
                Handler().postDelayed({
                    if (SharedPrefUtils.getBoolean2("include_video", true)) {
                        EventBus.getDefault().post(RefreshEvent(RefreshEvent.WITH_VIDEO))
                    } else {
                        EventBus.getDefault().post(RefreshEvent(RefreshEvent.WITHOUT_VIDEO))
                    }
                    GalleryFlags.setLoadingFlag(true)
                }, 2000L)

                if (activity.albumId == bucketId) {
                    Logger.w("copy to same folder!")
                }
                ToastUtils.showShort(
                    if (move) activity.getString(R.string.move_successful)
                    else activity.getString(R.string.copy_successful)
                )
            } catch (e: Exception) {
                Logger.e(e.toString())
            }
        }

        private fun showNoStorageToast(activity: VideoPlayerActivity) {
            ToastUtils.showShort(activity.getString(R.string.storage_no))
        }

        /**
         * Sets zero skip offsets and muted audio for HyBid interstitials, then loads the ad with a
         * callback that closes the screen.
         */
        private fun onAdSdkInitialized(
            activity: VideoPlayerActivity,
            configuration: AppLovinSdkConfiguration,
        ) {
            Logger.i("onInitializationFinished")
            HyBid.setHtmlInterstitialSkipOffset(0)
            HyBid.setVideoInterstitialSkipOffset(0)
            HyBid.setVideoAudioStatus(AudioState.MUTED)
            activity.loadInterstitialAd(object : Callback {
                override fun onAdDismissed() {
                    handlePendingItem(activity)
                }
            })
        }

        fun onBucketSelected(activity: VideoPlayerActivity, bucket: ImageBucket) {
            activity.requestFolderAccess(bucket)
        }

        private fun hideControls(activity: VideoPlayerActivity) {
            // While the controls show, the toolbar is left as it is.
            if (!activity.controlsVisible) activity.toolbar.visibility = View.GONE
        }

        // The exit ad was dismissed: the screen closes as it does when no ad shows.
        fun handlePendingItem(activity: VideoPlayerActivity) {
            activity.checkRateApp()
            activity.getItemsOnClose()
        }

        // The player shows (true) or hides its controls: the toolbar follows.
        fun setFlagAndRefresh(activity: VideoPlayerActivity, show: Boolean) {
            activity.controlsVisible = show
            activity.initPlayer()
        }

        /**
         * Overwrites the retry counter behind the ad back-off.
         */
        fun setProgress(activity: VideoPlayerActivity, value: Double) {
            activity.mRetryAttempt = value
        }

        fun setPendingName(activity: VideoPlayerActivity, name: String) {
            activity.pendingName = name
        }

        fun setCurrentBucket(activity: VideoPlayerActivity, bucket: ImageBucket) {
            activity.bucket = bucket
        }

        fun setCopyWithDocumentTree(activity: VideoPlayerActivity, useDocumentTree: Boolean) {
            activity.copyWithDocumentTree = useDocumentTree
        }

        fun setAutoPlay(activity: VideoPlayerActivity, autoPlay: Boolean) {
            activity.autoPlay = autoPlay
        }

        /**
         * Deletes the current video; the popup and button index go unused.
         */
        private fun onMoreOptionSelected(activity: VideoPlayerActivity, popup: BasePopupView, index: Int) {
            val item = activity.imageItems[activity.currentIndex]
            activity.deleteVideoAsync(item?.imagePath, item)
        }

        fun setCurrentItem(activity: VideoPlayerActivity, item: ImageItem?) {
            activity.currentItem = item
        }

        /**
         * Sends WITH_VIDEO or WITHOUT_VIDEO according to include_video, then sets the loading
         * flag.
         */
        private fun postRefreshEvent() {
            if (SharedPrefUtils.getBoolean2("include_video", true)) {
                EventBus.getDefault()
                    .post(RefreshEvent(RefreshEvent.WITH_VIDEO))
            } else {
                EventBus.getDefault()
                    .post(RefreshEvent(RefreshEvent.WITHOUT_VIDEO))
            }
            GalleryFlags.setLoadingFlag(true)
        }
    }
}
