package unnamed

import gallery.photomanager.picturegalleryapp.imagegallery.utils.SharedPrefUtils

import android.content.ContentValues
import android.content.Intent
import android.net.Uri
import android.os.AsyncTask
import android.os.Build
import android.text.TextUtils
import android.view.View
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.google.android.material.textfield.TextInputEditText
import com.lxj.xpopup.XPopup
import com.miguelcatalan.materialsearchview.MaterialSearchView
import gallery.photomanager.picturegalleryapp.imagegallery.activity.AlbumDetailActivity
import gallery.photomanager.picturegalleryapp.imagegallery.adapter.GalleryAlbumAdapter
import gallery.photomanager.picturegalleryapp.imagegallery.entity.ExcludedFolder
import gallery.photomanager.picturegalleryapp.imagegallery.entity.ImageBucket
import gallery.photomanager.picturegalleryapp.imagegallery.entity.ImageItem
import gallery.photomanager.picturegalleryapp.imagegallery.view.ChooseFolderDialog
import gallery.photomanager.picturegalleryapp.imagegallery.view.WrapContentGridLayoutManager
import gallery.photomanager.picturegalleryapp.imagegallery.view.XDialog
import gallery.photomanager.picturegalleryapp.imagegallery.widgets.ZoomRecyclerView
import java.util.ArrayList

class AlbumListFragment : BaseBindingFragment<AlbumBinding>() {
    private var isRefreshCursor = false
    private var applyToPosition = 0
    private var allBucketsbusy = false
    private var applyToThisBucket: ImageBucket? = null
    private var selectedBucket: ImageBucket? = null
    private var allBucketZoomListener: ZoomRecyclerView.ZoomListener? = null
    private var isCaseSensitive = false
    private var allBucketsSearchViewListener: MaterialSearchView.Yyyyyyyyyyyyyyyyyyyyyyyyyy? = null
    private var allBucketsSearchCallback: MaterialSearchView.Yyyyyyyyyyyyyyyyyyyyyyyyyyy? = null
    private var allBucketsRunnable: AsyncTask<*, *, *>? = null
    private var allBucketsAdapter: GalleryAlbumAdapter? = null
    private var allBucketsDecoration: AlbumItemDecoration? = null
    private var allBucketsLayoutManager: WrapContentGridLayoutManager? = null
    private var albumsLoaded = false
    private var pendingRefresh = false
    private var applyToThisPosition = 0
    private var viewMode = 0
    private var selectedFolder: ImageBucket? = null
    private val columnCount = 31
    private val pictureCategories = ArrayList<ImageBucket>()
    private var newName = ""
    private val uris: MutableCollection<Uri> = ArrayList()
    private var curToPath = ""
    private var pickedDir = ""
    private var images = ArrayList<ImageItem>()
    private var curFromPath = ""
    private var deleteTargetFolder = ""
    private val modeSelect = 1
    private val modeNormal = 2

    companion object {
        /**
         * This list is shared by every instance. getBuckets returns this same list rather than a
         * copy, so callers see and cause later changes.
         */
        private var buckets = ArrayList<ImageBucket>()

        fun getBuckets(): ArrayList<ImageBucket> {
            return buckets
        }
    }

    private fun startFallbackMove() {
        Thread { moveFilesFallback() }.start()
    }

    private fun deleteImages() {
        var deletedCount = 0
        val favorites = GalleryDatabase.getInstance().getFavorites()
        // The favourites count is read once before the loop. When it is zero, per-image favourite
        // lookups are skipped.
        val size = favorites.size
        for (i in 0 until images.size) {
            try {
                val imagePath = images[i].imagePath
                // With the recycle bin off, the media entry is deleted without first copying the
                // file aside.
                val canDelete = if (SharedPrefUtils.getBoolean2("recycler_bin", true)) {
                    // The leading slash is dropped so the path nests under the recycle bin root:
                    // "/storage/a.jpg" becomes bin root + "storage/a.jpg".
                    val target = if (imagePath!!.startsWith("/")) {
                        RecycleBinUtils.getRecycleBinPath() + imagePath.substring(1)
                    } else {
                        RecycleBinUtils.getRecycleBinPath() + imagePath
                    }
                    FileHelper.moveFile(imagePath, target, true)
                } else {
                    true
                }
                if (canDelete) {
                    // Entries in uris are matched to images by index, so both collections must
                    // hold the same items in the same order.
                    requireActivity().contentResolver.delete(uris.elementAt(i), null)
                    deletedCount++
                    if (size > 0 && GalleryDatabase.getInstance().containsFavorite(imagePath)) {
                        val favorite = GalleryDatabase.getInstance().getFavoriteByPath(imagePath)
                        GalleryDatabase.getInstance().deleteFavorite(favorite)
                    }
                }
            } catch (e: Exception) {
                Note.e(e.toString())
            }
        }
        AppIntentUtils.notifyMediaChanged(activity)
        // The result is handed to the UI thread, since the view may only be touched there.
        activity?.runOnUiThread { onImagesDeleted(deletedCount, size) }
    }

    private fun moveAlbum(imageBucket: ImageBucket?, isMove: Boolean, position: Int) {
        isRefreshCursor = false
        val bottomSheetDialog =
            XPopup.Builder(activity).isDarkTheme(AppIntentUtils.isNightTheme())
        val activity = activity
        bottomSheetDialog.asCustom(if (activity != null) ChooseFolderDialog(
            activity,
            buckets,
            BucketSelectListener(imageBucket, this, isMove, position),
            true
        ) else null).show()
        // On SDK 31 and above, a move also needs the storage permission check. It runs after the
        // chooser sheet is shown.
        if (isMove && Build.VERSION.SDK_INT >= 31) {
            checkStoragePermission()
        }
    }

    private fun reloadAlbums() {
        ToastUtils.showShort(StringIds2.permissionTip)
        try {
            if (SharedPrefUtils.getBoolean2("include_video", true)) {
                AppEventBus.getDefault().post(RefreshEvent(RefreshEvent.VIDEO_LOADED))
            }
            // Albums load only while the host activity is attached and not finishing.
            if (activity != null && !requireActivity().isFinishing) {
                GalleryState.setLoading(true)
                loadAlbums()
            }
        } catch (e: Exception) {
            Note.e(e.toString())
        }
    }

    private fun showRenameDialog(isRename: Boolean) {
        val activity = activity
        val dialog = if (activity != null) XDialog.Builder(activity)
            .setTitleRes(StringIds2.rename)
            .setMsgRes(StringIds2.renameMessage)
            .setPositiveButton(StringIds2.confirm) { _, _ ->
                selectedBucket?.let { renameBucket(it, isRename) }
            }
            .setNeutralButtonRes(StringIds2.cancel, null).create() else null
        dialog?.show()
    }

    private fun openAlbumDetail(imageBucket: ImageBucket, position: Int) {
        val intent = Intent(activity, AlbumDetailActivity::class.java)
        // Favourites are recognised by comparing the bucket name with the localized label.
        if (imageBucket.bucketName == getString(StringIds2.favorites)) {
            intent.putExtra("extra_favorite", true)
        } else if (TextUtils.isEmpty(imageBucket.bucketId)) {
            intent.putParcelableArrayListExtra("extra_album", imageBucket.bucketList)
        } else {
            intent.putExtra("extra_album_id", imageBucket.bucketId)
        }
        intent.putExtra("extra_album_name", imageBucket.bucketName)
        intent.putExtra("extra_file_name", intent.getStringExtra("extra_file_name"))
        intent.putExtra("extra_video", true)
        intent.putExtra("extra_video_page", true)
        val searchView = activity?.findViewById<MaterialSearchView>(IdRes.searchView)
        // When this search view check passes, -1 is sent in place of the list position.
        if (searchView != null && searchView.Yyyyyyyyyyyyyyyyy()) {
            intent.putExtra("extra_album_position", -1)
        } else {
            intent.putExtra("extra_album_position", position)
        }
        startActivity(intent)
    }

    private fun moveImagesByRelativePath() {
        val values = ContentValues()
        values.put("relative_path", curToPath)
        try {
            // Each image is moved by rewriting its relative_path column instead of copying bytes.
            for (uri in uris) {
                requireActivity().contentResolver.update(uri, values, null)
            }
        } catch (e: Exception) {
            Note.e(e.toString())
            startFallbackMove()
            return
        }
        val favorites = GalleryDatabase.getInstance().getFavorites()
        if (favorites.size > 0) {
            for (i in 0 until images.size) {
                try {
                    val imagePath = images[i].imagePath
                    if (GalleryDatabase.getInstance().containsFavorite(imagePath)) {
                        val favorite = GalleryDatabase.getInstance().getFavoriteByPath(imagePath)
                        newName = images[i].name
                        if (imagePath != null) {
                            try {
                                if (imagePath.contains("/")) {
                                    // The cut keeps the slash: "/a/b/c.jpg" gives "/c.jpg", so
                                    // newPath becomes pickedDir + "/c.jpg". Without a slash, the
                                    // item's own name is used.
                                    newName = imagePath.substring(imagePath.lastIndexOf("/"))
                                }
                            } catch (e: Exception) {
                                Note.e(e.toString())
                            }
                        }
                        val newPath = pickedDir + newName
                        Note.d("newFileName: $newName")
                        favorite.setPath(newPath)
                        GalleryDatabase.getInstance().updateFavorite(favorite)
                    }
                } catch (e: Exception) {
                    Note.e(e.toString())
                }
            }
        }
        AppIntentUtils.notifyMediaChanged(activity)
        activity?.runOnUiThread { reloadAlbums() }
    }

    private fun excludeFolder(path: String, position: Int) {
        val folder = ExcludedFolder()
        folder.setPath(path)
        // The exclusion is saved before the album is removed from the list, so the refresh event
        // posted last sees it.
        GalleryDatabase.getInstance().saveExcludedFolder(folder)
        allBucketsAdapter?.clearSelection()
        removeAlbumAt(position)
        AppEventBus.getDefault().post(RefreshEvent(RefreshEvent.FOLDER_CHANGED))
    }

    private fun getSpanCount(): Int {
        // 1 and 2 are the portrait and landscape orientation values. Any other value yields 0
        // columns.
        return when (resources.configuration.orientation) {
            1 -> SharedPrefUtils.getInt2("view_mode_column_count_album", 2)
            2 -> SharedPrefUtils.getInt2("view_mode_column_count_album_landscape", 4)
            else -> 0
        }
    }

    private fun dismissProgress() {
        closeProgressBar()
    }

    private fun showDeleteDialog(path: String, position: Int) {
        val activity = activity
        val dialog = if (activity != null) XDialog.Builder(activity)
            .setTitleRes(StringIds2.delete)
            .setMessage(getString(StringIds2.deleteMessage, path))
            .setPositiveButton(StringIds2.ok) { _, _ -> excludeFolder(path, position) }
            .setNeutralButtonRes(StringIds2.cancel, null).create() else null
        dialog?.show()
    }

    private fun hideLoading() {
        binding?.emptyState?.loadingView?.visibility = View.GONE
    }

    private fun startRefreshing(glide: com.bumptech.glide.Yyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyy) {
        glide.Yyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyy()
        closeProgressBar()
        binding?.swipeRefreshLayout?.isRefreshing = true
        // The loading flag is raised before the load starts. The video refresh event is posted
        // only when videos are included.
        GalleryState.setLoading(true)
        loadAlbums()
        if (SharedPrefUtils.getBoolean2("include_video", true)) {
            AppEventBus.getDefault().post(RefreshEvent(RefreshEvent.VIDEO_LOADED))
        }
    }

    private fun showEditError(editText: TextInputEditText, str: String) {
        editText.error = str
        YoYo.with(Techniques.Shake).duration(700L).playOn(editText)
    }
}
