package gallery.photomanager.picturegalleryapp.imagegallery.activity

import android.content.ContentUris
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatEditText
import com.bumptech.glide.Glide
import gallery.photomanager.picturegalleryapp.imagegallery.App
import gallery.photomanager.picturegalleryapp.imagegallery.R
import gallery.photomanager.picturegalleryapp.imagegallery.ViewIds
import gallery.photomanager.picturegalleryapp.imagegallery.entity.ImageItem
import gallery.photomanager.picturegalleryapp.imagegallery.utils.FileUtils
import unnamed.StorageFileUtils
import gallery.photomanager.picturegalleryapp.imagegallery.utils.SharedPrefUtils
import gallery.photomanager.picturegalleryapp.imagegallery.utils.ThemeUtils
import gallery.photomanager.picturegalleryapp.imagegallery.utils.ToastUtils
import gallery.photomanager.picturegalleryapp.imagegallery.utils.UriUtils
import gallery.photomanager.picturegalleryapp.imagegallery.view.PageChangeListener
import gallery.photomanager.picturegalleryapp.imagegallery.view.ViewPagerLayoutManager
import gallery.photomanager.picturegalleryapp.imagegallery.view.XDialog
import gallery.photomanager.picturegalleryapp.imagegallery.widgets.PullBackLayout
import java.io.File
import AlbumConstants
import GalleryDatabase
import FileUriHelper
import Logger
import ShareDialog

open class PhotosViewActivity : BaseActivity2(), PullBackLayout.PullBackListener {
    private var currentPosition = 0

    private var isFavorite = false

    private lateinit var background: ColorDrawable

    private var layoutManager: ViewPagerLayoutManager? = null

    private var currentItem: ImageItem? = null

    private var adShown = false

    private var bucketId: String? = null

    private var pendingItem: ImageItem? = null

    private var isStartRequest = false

    private val pendingUris: MutableCollection<Uri> = ArrayList()

    private var fileName: String? = null

    private var bucketName: String? = null

    private var currentImagePath: String = ""

    companion object {
        /**
         * Rebuilds the path from the parent directory, bucketName and currentImagePath. For
         * example, "/a/b/c.png" with bucketName "d" and ".png" gives "/a/b/d.png". A path with no
         * "/" makes substring(0, -1) throw, and the catch below logs it.
         */
        private fun refreshAfterMediaChange(activity: PhotosViewActivity) {
            try {
                val destPath =
                    activity.currentItem?.imagePath?.substring(
                        0,
                        activity.currentItem?.imagePath?.lastIndexOf("/") ?: 0
                    )
                // On Android 12 and above, a ".jpeg" suffix in any case is written as ".jpg"
                // before the new name is built.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && activity.currentImagePath.lowercase() == ".jpeg") {
                    activity.currentImagePath = ".jpg"
                }
                val newPath =
                    "$destPath/${activity.bucketName}${activity.currentImagePath}"
                Logger.debug("newFilePath: $newPath")
                // Both favourite lookups must run before imagePath is overwritten below, since
                // they are keyed by the old path.
                val isFavorite = GalleryDatabase.getInstance()
                    .isFavorite(activity.currentItem?.imagePath)
                val favorite = GalleryDatabase.getInstance()
                    .getFavorite(activity.currentItem?.imagePath)

                activity.currentItem?.name = "${activity.bucketName}${activity.currentImagePath}"
                activity.currentItem?.imagePath = newPath

                // The favourite record is moved to the new path only if one existed under the old
                // path.
                if (isFavorite) {
                    favorite.path = activity.currentItem?.imagePath
                    GalleryDatabase.getInstance().updateFavorite(favorite)
                }

                // Glide requires clearDiskCache to run off the main thread, so this method must be
                // called from a background thread. Only the refresh is posted back to the UI
                // thread.
                val app = Glide.get(App.getAppContext())
                app.clearDiskCache()

                activity.runOnUiThread {
                    resumeAndRefreshItem(app, activity)
                }
            } catch (e: Exception) {
                Logger.error(e.toString())
            }
        }

        /**
         * Forwards to the instance method so static callers can reach renameFile.
         */
        private fun renameFromDialog(
            activity: PhotosViewActivity,
            item: ImageItem?,
            text: AppCompatEditText,
            dialog: XDialog,
            oldName: String,
            suffix: String
        ) {
            activity.renameFile(
                item,
                text,
                dialog,
                oldName,
                suffix
            )
        }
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
                    if (isAdLoading()) updatePosition(position)
                    updateItemAt(position)
                    updateTitle()
                    // The favourite state is read for the adapter item at getRetryAttempt(), not
                    // for the selected position.
                    setBatchMode(
                        GalleryDatabase.getInstance().containsFavorite(
                            getAdapter()?.getItem(getRetryAttempt())?.imagePath
                        )
                    )
                    // Rebuilds the options menu so it reflects the item and state set above.
                    invalidateOptionsMenu()
                    findViewById<ImageView>(ViewIds.favoriteIcon).setImageResource(
                        if (isFavoriteItem()) R.mipmap.ic_action_favorite
                        else R.mipmap.ic_action_favorite2
                    )
                }
            })
    }

    
    /**
     * The drawable is kept in a field, so later changes to it show on the root view without
     * setting it again.
     */
    private fun setBlackBackground() {
        background = ColorDrawable(Color.BLACK)
        ThemeUtils.getRootView(this).background = background
    }

    private fun requestMediaWrite(
        item: ImageItem?,
        fileName: String?
    ) {
        // fileName and pendingItem are kept for when the write request returns its result.
        this.fileName = fileName
        pendingItem = item
        try {
            // Only one URI is ever queued, so results from an earlier call are dropped here.
            pendingUris.clear()
            val isPathExits2 = StorageFileUtils.isSdCardFile(item?.imagePath)
            val isPathExits3 = StorageFileUtils.isSdCardFile(fileName)
            try {
                // The video collection is used when adShown or the item is a video. The
                // volume-specific URI is used only when both the item path and fileName exist,
                // otherwise the external one.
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
                // A null item throws here and is caught below, leaving pendingUris empty so no
                // request is sent.
                val uri = ContentUris.withAppendedId(collection, item!!.imageId.toLong())
                pendingUris.add(uri)
            } catch (e: Exception) {
                Logger.error(e.toString())
            }

            try {
                if (pendingUris.isNotEmpty()) {
                    // When both paths exist or neither does, the request code depends on the
                    // "already_exits_deal_with" setting and all-files access. When exactly one
                    // exists, writeRequestCode2 is always used.
                    if (!isPathExits2 && !isPathExits3 || isPathExits2 && isPathExits3) {
                        if (SharedPrefUtils.getInt2("already_exits_deal_with", 0) == 0 && App.isAllFilesAccess()
                        ) {
                            try {
                                // MediaStore.createWriteRequest exists only from API 30. The
                                // request code picks how the result is handled.
                                val intentSender =
                                    MediaStore.createWriteRequest(
                                        contentResolver,
                                        pendingUris
                                    ).intentSender
                                startIntentSenderForResult(
                                    intentSender,
                                    AlbumConstants.writeRequestCode,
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
                                    AlbumConstants.writeRequestCode2,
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
                                AlbumConstants.writeRequestCode2,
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

    /**
     * The mkdirs result is only logged, so a failed creation does not stop the caller.
     */
    private fun createFolder(path: String) {
        val folder = File(path)
        if (!folder.exists()) {
            // 目录创建
            Logger.debug("mkdirs is success: ${folder.mkdirs()}")
        }
    }

    private fun shareImageFlow(item: ImageItem?) {
        // A null item shares nothing and shows no message.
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
                        FileUriHelper.getUri(
                            this,
                            (if (adShown) "video/*" else "image/*"),
                            File(item.imagePath)
                        )
                } catch (e: Exception) {
                    // If FileUriHelper cannot build a URI, UriUtils is tried for the same file.
                    uri =
                        UriUtils.getUri(this, File(item.imagePath))
                }
                shareBundle.putExtra(Intent.EXTRA_STREAM, uri)
                startActivity(
                    Intent.createChooser(
                        shareBundle,
                        getString(R.string.share)
                    )
                )
            } catch (e: Exception) {
                // If the chooser cannot be built or started, the item is shared through
                // ShareDialog instead.
                ShareDialog.Builder(this)
                    .setMimeType(
                        if (adShown) "video/*" else "image/*"
                    )
                    .setUri(
                        FileUriHelper.getUri(
                            this,
                            (if (adShown) "video/*" else "image/*"),
                            File(item.imagePath)
                        )
                    )
                    .setTitle(getString(R.string.share))
                    .setPreview(true)
                    .build()
                    .show()
            }
        } catch (e: Exception) {
            // This also catches a failure of the ShareDialog fallback above and retries with a URI
            // from ThemeUtils. A toast is shown only when that fails as well.
            try {
                ShareDialog.Builder(this)
                    .setMimeType(
                        if (adShown) "video/*"
                        else "image/*"
                    )
                    .setUri(
                        ThemeUtils.getUri(this, File(item.imagePath))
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

    interface ActionCallback {
        fun onAction()
    }

}
