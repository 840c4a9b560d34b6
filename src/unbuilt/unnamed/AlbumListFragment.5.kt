package unnamed

import gallery.photomanager.picturegalleryapp.imagegallery.utils.SharedPrefUtils
import gallery.photomanager.picturegalleryapp.imagegallery.utils.MediaFileUtils

import android.app.Activity
import android.content.ContentUris
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.text.TextUtils
import android.view.View
import com.miguelcatalan.materialsearchview.MaterialSearchView
import gallery.photomanager.picturegalleryapp.imagegallery.adapter.GalleryAlbumAdapter
import gallery.photomanager.picturegalleryapp.imagegallery.entity.Favorite
import gallery.photomanager.picturegalleryapp.imagegallery.entity.ImageBucket
import gallery.photomanager.picturegalleryapp.imagegallery.entity.ImageItem
import gallery.photomanager.picturegalleryapp.imagegallery.view.WrapContentGridLayoutManager
import gallery.photomanager.picturegalleryapp.imagegallery.widgets.MyFastScroller
import java.io.File
import java.util.Locale

/**
 * Represents the Album Fragment
 */
class AlbumListFragment : BaseBindingFragment<AlbumBinding>() {
    // Bucket position kept while the write request is pending
    private var clickPosition = 0
    private var currentFileName: String? = null
    private val pendingUris: MutableCollection<Uri> = ArrayList()
    private var pendingItems: ArrayList<ImageItem>? = null
    private val columnCount = 0
    private var cancelled = false

    private var searchListener: MaterialSearchView.SearchViewListener? = null
    private var queryTextListener: MaterialSearchView.OnQueryTextListener? = null

    private fun deleteImages(kz: AlbumListFragment, imageBucket: ImageBucket, position: Int) {
        kz.cancelled = false
        val assetTotal = imageBucket.bucketList.size
        val quantity = IntCounter()
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            // Only the first item's path is checked, so the whole bucket is treated as being on
            // the same storage volume.
            if (kz.needsSdCardPermission(imageBucket.bucketList[0].imagePath)) return
            val activity: Activity? = kz.activity
            // Before Android 11 the album disappears from the list before its files are processed.
            activity?.runOnUiThread { kz.removeAdapterItem(kz, position) }
        }
        // Work on a copy of the bucket list, because the adapter item may already be removed on
        // the UI thread while this loop runs.
        val itemsToDelete = imageBucket.bucketList.clone() as ArrayList<ImageItem>
        // Before Android 11 the files are removed directly, later the user grants a write request
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            // Favorites are loaded once, so the per-file favorite lookup is skipped when there are
            // none.
            val lstFavorite: List<Favorite> = GalleryDatabase.getInstance().getFavorites()
            val favoriteSize = lstFavorite.size
            for (i in itemsToDelete.indices) {
                // Cancellation is checked per item, so files already processed stay deleted.
                if (!kz.cancelled) {
                    try {
                        val imagePath = itemsToDelete[i].imagePath
                        val deleted =
                            if (SharedPrefUtils.getBoolean2("recycler_bin", true)) {
                                // The source path is mirrored under the trash folder, so
                                // "/DCIM/a.jpg" becomes the trash path plus "DCIM/a.jpg".
                                val targetPath: String = if (imagePath.startsWith("/")) {
                                    StoragePaths.getTrashPath() + imagePath.substring(1)
                                } else {
                                    StoragePaths.getTrashPath() + imagePath
                                }
                                copyFile(imagePath, targetPath, true)
                            } else {
                                deleteFile(imagePath)
                            }
                        info("delete source file is success: $deleted")
                        if (deleted) {
                            AppState.setDataChanged(true)
                            quantity.count++
                            try {
                                MediaFileUtils.deleteFromMediaStore(imagePath)
                                if (favoriteSize > 0 && GalleryDatabase.getInstance().containsFavorite(
                                        imagePath,
                                    )
                                ) {
                                    val favorite = GalleryDatabase.getInstance().getFavoriteByPath(imagePath)
                                    GalleryDatabase.getInstance().deleteFavorite(favorite)
                                }
                            } catch (ex: Exception) {
                                error(ex.toString())
                            }
                            if (i == itemsToDelete.size - 1 && kz.cancelled) {
                                val activity = kz.activity
                                activity?.runOnUiThread { kz.showRefreshThenReload(kz) }
                            }
                        } else {
                            debug("delete source file$imagePath is failed！")
                            // A file that could not be removed but no longer exists still counts
                            // as deleted, and its media entry is dropped.
                            if (!File(imagePath).exists()) {
                                error("source file not found!")
                                try {
                                    MediaFileUtils.deleteFromMediaStore(imagePath)
                                } catch (ex: Exception) {
                                    error(ex.toString())
                                }
                                if (i == itemsToDelete.size - 1 && kz.cancelled) {
                                    val activity: Activity? = kz.activity
                                    activity?.runOnUiThread { kz.refreshAfterDelay(kz) }
                                }
                                quantity.count++
                            }
                        }
                    } catch (ex: Exception) {
                        error(ex.toString())
                    }
                } else {
                    // The reload runs only if the cancellation is seen at the last index; any
                    // earlier cancellation just ends the loop.
                    if (i == itemsToDelete.size - 1) {
                        val activity: Activity? = kz.activity
                        activity?.runOnUiThread { kz.reloadAfterCancel(kz) }
                    }
                    break
                }
            }
            // The image cache is cleared so removed files are not shown from cached thumbnails.
            clearGlideCache(kz.activity)
            val activity = kz.activity
            activity?.runOnUiThread { kz.showDeleteResult(quantity, kz) }
        } else {
            // The position and items are kept so they can be used when the write request result
            // arrives.
            kz.clickPosition = position
            kz.pendingItems = itemsToDelete
            // Clear the previous request's URIs so they are not sent again.
            kz.pendingUris.clear()
            for (i in itemsToDelete.indices) {
                try {
                    // Each item id is appended to the external video content URI; an item whose
                    // URI fails is skipped.
                    val contentUri = ContentUris.withAppendedId(
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                        itemsToDelete[i].imageId.toLong(),
                    )
                    kz.pendingUris.add(contentUri)
                } catch (ex: Exception) {
                    error(ex.toString())
                }
            }
            // No write request is started when no URI could be built.
            if (kz.pendingUris.isNotEmpty()) try {
                val intentSender =
                    MediaStore.createWriteRequest(kz.requireActivity().contentResolver, kz.pendingUris)
                kz.startIntentSenderForResult(
                    intentSender.intentSender,
                    RequestCodes.writeRequestCode,
                    null,
                    0,
                    0,
                    0,
                    null,
                )
            } catch (ex: Exception) {
                error(ex.toString())
            }
        }
    }


    /**
     * Initialises the Search View
     */
    private fun initSearchView() {
        // A missing view or one of another type gives null, and the query reset is then skipped.
        val searchView = activity?.findViewById<View?>(R.id.searchView) as MaterialSearchView?
        searchView?.setQuery("", false)
        queryTextListener = object : MaterialSearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                info("query: $query")
                return true
            }

            override fun onQueryTextChange(newText: String): Boolean {
                info("newText: $newText")
                try {
                    // An empty query restores the full bucket list.
                    if (TextUtils.isEmpty(newText)) {
                        albumBuckets.clear()
                        albumAdapter?.setNewData(getBuckets())
                        return false
                    } else {
                        albumBuckets.clear()
                        for (imageBucket in getBuckets()) {
                            // Buckets without a name never match a query.
                            val bucketName = imageBucket.bucketName ?: continue
                            // The match is case-insensitive using Locale.ROOT, so "CAM" matches
                            // "Camera".
                            if (bucketName.lowercase(Locale.ROOT)
                                    .contains(newText.lowercase(Locale.ROOT), false)
                            ) {
                                albumBuckets.add(imageBucket)
                            }
                        }
                        albumAdapter?.setNewData(albumBuckets)
                    }
                } catch (ignored: Exception) {
                }
                return true
            }
        }
        searchListener = object : MaterialSearchView.SearchViewListener {
            override fun onSearchViewShown() {
                trace()
                // Swipe refresh stays off while the search view is open and is turned back on when
                // it closes.
                binding?.swipeRefreshLayout?.isEnabled = false
                isCopying = true
            }

            override fun onSearchViewClosed() {
                trace()
                binding?.swipeRefreshLayout?.isEnabled = true
                isCopying = false
                val data = albumAdapter?.data
                // Reset the adapter only when it shows fewer or more buckets than the full list.
                if (data != null && data.size == getBuckets().size) return
                albumAdapter?.setNewData(getBuckets())
            }
        }
        val searchView1 = activity?.findViewById<View?>(R.id.searchView) as MaterialSearchView?
        searchView1?.setOnQueryTextListener(queryTextListener)
        val searchView2 = activity?.findViewById<View?>(R.id.searchView) as MaterialSearchView?
        searchView2?.setOnSearchViewListener(searchListener)
    }

    private fun removeItemDecoration() {
        val itemDecoration = itemDecoration
        if (itemDecoration == null) return
        try {
            binding?.recyclerView?.removeItemDecoration(itemDecoration)
        } catch (ignored: Exception) {
        }
    }

    private fun deleteBucket(item: ImageBucket, position: Int) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) ToastUtils.showShort(R.string.sdCardWritePermissionDenied)
        // Deletion runs on a background thread, and UI updates are posted back with runOnUiThread.
        Thread { deleteImages(this, item, position) }.start()
    }


    /**
     * Initialises the RecyclerView
     * @param view Layout view
     */
    private fun initRecyclerView(view: View?) {
        binding!!.recyclerView.setBubbleVisible(false)
        binding!!.recyclerView.setHasFixedSize(true)
        // A view mode of 2, which is the default, means the column count is computed; any other
        // stored value is used as the column count.
        var viewModel = SharedPrefUtils.getInt2("view_mode_main", 2)
        viewModel = if (2 == viewModel) computeColumnCount() else viewModel
        layoutManager = WrapContentGridLayoutManager(activity, viewModel)
        binding!!.recyclerView.layoutManager = layoutManager
        // The adapter is backed by the shared companion list, so changes to that list show up in
        // the adapter.
        albumAdapter = GalleryAlbumAdapter(allBuckets, true)
        albumAdapter!!.openLoadAnimation()
        binding!!.recyclerView.adapter = albumAdapter
        loadAlbums()
        binding!!.recyclerView.setFastScrollListener(object : MyFastScroller.FastScrollListener {
            override fun onFastScrollStart(fastScroller: MyFastScroller) {
                // Swipe refresh is off during fast scrolling so a drag is not taken as a
                // pull-to-refresh.
                binding?.swipeRefreshLayout?.isEnabled = false
            }

            override fun onFastScrollStop(fastScroller: MyFastScroller) {
                binding?.swipeRefreshLayout?.isEnabled = true
            }
        })
    }

    private var layoutManager: WrapContentGridLayoutManager? = null

    private var albumAdapter: GalleryAlbumAdapter? = null

    private var itemDecoration: AlbumItemDecoration? = null

    private fun refreshFragment(kz: AlbumListFragment) {
        kz.refresh()
    }

    companion object {
        /**
         * This list lives in the companion object, so all instances of the fragment share it.
         */
        private var allBuckets: ArrayList<ImageBucket> = ArrayList()

        fun getBuckets(): ArrayList<ImageBucket> {
            return allBuckets
        }
    }
}
