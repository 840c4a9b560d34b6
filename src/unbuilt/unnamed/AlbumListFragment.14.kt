package unnamed

import gallery.photomanager.picturegalleryapp.imagegallery.utils.SharedPrefUtils

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import com.miguelcatalan.materialsearchview.MaterialSearchView
import gallery.photomanager.picturegalleryapp.imagegallery.adapter.GalleryAlbumAdapter
import gallery.photomanager.picturegalleryapp.imagegallery.entity.ImageBucket
import gallery.photomanager.picturegalleryapp.imagegallery.view.WrapContentGridLayoutManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

// This part of the album list fragment handles activity results, configuration changes,
// the event bus callbacks and the companion object. The members below are declared in other parts:
// fun deleteBucket(item: ImageBucket, position: Int)
// fun showRenameDialog(isRename: Boolean)
// fun startCopyOrMove(item: ImageBucket, folderPath: String, bucketId: String, isMove: Boolean, position: Int, isUseDocumentTree: Boolean)
// fun handleDocumentTree(item: ImageBucket, isUseDocumentTree: Boolean)
// fun startDeleteThread()
// fun renameImages(fragment: AlbumListFragment)
// fun updateFavoritePaths(fragment: AlbumListFragment)
// fun deleteImages(fragment: AlbumListFragment)
// fun computeColumnCount(): Int
// fun addItemDecoration()
// fun removeItemDecoration()
// fun setBucketList(imageBuckets: List<ImageBucket>, type: Int)
// fun checkStoragePermission()
// delReqeustCode is assigned during construction in another part.
class AlbumListFragment : BaseBindingFragment<AlbumBinding?>() {
    private var layoutManager: WrapContentGridLayoutManager? = null
    private var itemDecoration: AlbumItemDecoration? = null
    private var position: Int = 0
    private var pendingBucket: ImageBucket? = null
    private var pendingPosition: Int = 0
    private var isEditing: Boolean = false
    private var albumAdapter: GalleryAlbumAdapter? = null
    private var loadTask: AsyncTask<*, *, *>? = null
    private var selectedBucket: ImageBucket? = null
    private var isSelectionMode: Boolean = false
    private var mPosition: Int = 0
    private var mBucket: ImageBucket? = null
    private val delReqeustCode: Int
    /**
     * The delete request code is handled whatever the result code is, so the bucket in mBucket is
     * deleted at mPosition even when the request was not approved. Every other request code below
     * acts only on RESULT_OK.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == delReqeustCode) {
            if (mBucket != null) {
                deleteBucket(mBucket!!, mPosition)
            }
        } else {
            if (resultCode == Activity.RESULT_OK) {
                if (requestCode == RequestCodes.renameRequestCode) {
                    // Rename, move, copy-delete and delete results are acted on only on Android 11
                    // (API 30) and above. On older versions an OK result for these codes does
                    // nothing.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        Logger.info("REQUEST_RENAME_IMAGE")
                        showProgress(getString(R.string.processing))
                        val finalAlbumListFragment =
                            this@AlbumListFragment
                        // The work runs on a plain background thread so the main thread is not
                        // blocked while files are processed.
                        Thread(Runnable { renameImages(finalAlbumListFragment) }).start()
                    }
                } else {
                    if (requestCode == RequestCodes.moveRequestCode) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            Logger.info("REQUEST_MOVE_IMAGE")
                            ToastUtils.showShort(R.string.processing)
                            val finalAlbumListFragment =
                                this@AlbumListFragment
                            Thread(Runnable { updateFavoritePaths(finalAlbumListFragment) }).start()
                        }
                    } else {
                        if (requestCode == RequestCodes.copyDeleteRequestCode) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                Logger.info("REQUEST_COPY_DELETE_IMAGE")
                                ToastUtils.showShort(R.string.processing)
                                startDeleteThread()
                            }
                        } else {
                            if (requestCode == RequestCodes.deleteRequestCode) {
                                Logger.info("REQUET_DELETE_IMAGE")
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                    if (this.albumAdapter != null) {
                                        // The row at pendingPosition is removed from the adapter
                                        // before the background deletion starts, so the list
                                        // changes without waiting for the files.
                                        this.albumAdapter!!.remove(pendingPosition)
                                    }
                                    ToastUtils.showShort(R.string.processing)
                                    val finalAlbumListFragment2 =
                                        this@AlbumListFragment
                                    Thread(Runnable { deleteImages(finalAlbumListFragment2) }).start()
                                }
                            } else {
                                if (requestCode == RequestCodes.open_tree_request_code) {
                                    val treeUri = data!!.getData()
                                    if (treeUri == null || treeUri.getPath() == null) {
                                        // The open-tree flow shows the dialog with false when no
                                        // usable tree URI came back. The select-folder flow below
                                        // uses true.
                                        showRenameDialog(false)
                                        return
                                    }
                                    // Only the read and write grant bits from the returned intent
                                    // are kept. takePersistableUriPermission accepts no other
                                    // flags, and it keeps the tree access after the app restarts.
                                    val takeFlags = data.flags and (Intent.FLAG_GRANT_READ_URI_PERMISSION or
                                            Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                                    val contentResolver = activity?.contentResolver
                                    contentResolver!!.takePersistableUriPermission(treeUri, takeFlags)
                                    var isPersistent = false
                                    // An exception here leaves isPersistent false, which shows the
                                    // dialog again instead of starting the copy or move.
                                    try {
                                        isPersistent =
                                            DocumentUtils.hasPersistedUriPermission(pendingBucket!!.folderPath)
                                    } catch (e: Exception) {
                                        Logger.error(e.toString())
                                    }
                                    if (isPersistent) {
                                        Logger.debug("grant sd card permissions successfully!")
                                        if (pendingBucket != null) {
                                            // selectedBucket is the source. pendingBucket supplies
                                            // the target folderPath and bucketId, isEditing is
                                            // passed as isMove, and true selects the document tree
                                            // path.
                                            startCopyOrMove(
                                                selectedBucket!!,
                                                pendingBucket!!.folderPath,
                                                pendingBucket!!.bucketId,
                                                isEditing, position, true
                                            )
                                        }
                                    } else {
                                        showRenameDialog(false)
                                    }
                                } else {
                                    if (requestCode == RequestCodes.select_folder_request_code) {
                                        val treeUri = data!!.getData()
                                        if (treeUri == null || treeUri.getPath() == null) {
                                            showRenameDialog(true)
                                            return
                                        }
                                        val takeFlags = data.flags and (Intent.FLAG_GRANT_READ_URI_PERMISSION or
                                                Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                                        val contentResolver = activity?.contentResolver
                                        contentResolver!!.takePersistableUriPermission(
                                            treeUri,
                                            takeFlags
                                        )
                                        var isPersistent = false
                                        try {
                                            isPersistent =
                                                DocumentUtils.hasPersistedUriPermission(pendingBucket!!.folderPath)
                                        } catch (e: Exception) {
                                            Logger.error(e.toString())
                                        }
                                        if (isPersistent) {
                                            Logger.debug("grant sd card permissions successfully!")
                                            if (pendingBucket != null) {
                                                handleDocumentTree(pendingBucket!!, true)
                                            }
                                        } else {
                                            showRenameDialog(true)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                if (requestCode != RequestCodes.renameRequestCode &&
                    requestCode != RequestCodes.moveRequestCode &&
                    requestCode != RequestCodes.copyDeleteRequestCode
                ) {
                    // The value is read but not used
                    RequestCodes.deleteRequestCode
                }
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // This runs only when the stored view mode is not 1. The preference defaults to 2 when it
        // is unset.
        if (1 != SharedPrefUtils.getInt2("view_mode_main", 2)) {
            // This fragment is itself subscribed to ConfigChangedEvent, so posting it also reaches
            // the handler below that recomputes columns.
            EventBus.getDefault().post(ConfigChangedEvent())
            if (activity?.findViewById<MaterialSearchView?>(R.id.searchView) != null &&
                requireActivity().findViewById<MaterialSearchView>(R.id.searchView).isSearchOpen) {
                activity?.findViewById<MaterialSearchView?>(R.id.searchView)?.Yyyyyyyyyyyyyyyyyyyyyyy()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration here is paired with unregister in onDestroy. Moving either one to another
        // lifecycle callback would leave events going to a destroyed fragment or missing a live
        // one.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The load task is cancelled only while it is running, so a pending or finished task is
        // left alone.
        if (loadTask != null && loadTask!!.status == AsyncTask.Status.RUNNING) {
            loadTask!!.cancel(true)
        }
        EventBus.getDefault().unregister(this)
        // allBuckets lives in the companion object, so destroying any instance empties the list
        // shared by every instance.
        allBuckets.clear()
    }

    @Subscribe
    fun onEvent(event: ViewModeEvent) {
        // The single-column layout needs both the event and the stored preference to be 1. Any
        // other combination takes the grid branch.
        if (1 == event.viewMode && 1 == SharedPrefUtils.getInt2(
                "view_mode_main",
                2
            )
        ) {
            if (layoutManager != null) {
                layoutManager!!.setSpanCount(1)
            }
            addItemDecoration()
            this.setBucketList(
                albumAdapter!!.data,
                1
            )
        } else {
            if (layoutManager != null) {
                layoutManager!!.setSpanCount(computeColumnCount())
            }
            removeItemDecoration()
            // The sort type is 0 when the layout manager reports 2, and 3 otherwise, including
            // when there is no layout manager.
            val sortType = if (null != layoutManager
                && 2 == layoutManager!!.Yyyyyyyyyyyyvyv()
            ) 0 else 3
            this.setBucketList(
                albumAdapter!!.data,
                sortType
            )
        }

        // If the range notification throws, the code falls back to a full data-set change. A
        // failure there as well is ignored and the list is left as it is.
        try {
            if (null != this.albumAdapter) {
                this.albumAdapter!!.notifyItemRangeChanged(0, this.albumAdapter!!.itemCount)
            }
        } catch (e: Exception) {
            try {
                this.albumAdapter?.notifyDataSetChanged()
            } catch (e: Exception) {
                // Ignore
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // The storage permission check runs on every resume except while selection mode is on.
        if (!isSelectionMode) {
            checkStoragePermission()
        }
    }

    @Subscribe
    fun onEvent(event: ConfigChangedEvent) {
        val columnCount = computeColumnCount()

        // Only call setSpanCount if layoutManager has been initialized
        if (null != layoutManager) {
            layoutManager!!.setSpanCount(columnCount)
        }

        if (null != this.albumAdapter) {
            // The item height is derived from the same column count as the span count, so each
            // cell's size matches the grid.
            this.albumAdapter!!.setItemHeight(columnCount)
        }
        if (null != this.albumAdapter) {
            this.albumAdapter!!.updateAlbumSize()
        }

        removeItemDecoration()

        val sortType = if (null != layoutManager &&
            2 == layoutManager!!.Yyyyyyyyyyyyvyv()
        ) 0 else 3
        this.setBucketList(
            albumAdapter!!.data,
            sortType
        )

        try {
            if (null != this.albumAdapter) {
                this.albumAdapter!!.notifyItemRangeChanged(0, this.albumAdapter!!.itemCount)
            }
        } catch (e: Exception) {
            try {
                this.albumAdapter?.notifyDataSetChanged()
            } catch (e: Exception) {
                // Ignore
            }
        }
    }

    @Subscribe
    fun onEvent(event: AlbumRefreshEvent) {
        this.albumAdapter?.clearAndReload()
    }

    /**
     * This handler asks for delivery on the main thread because it touches the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RefreshEvent) {
        // Only delete and rename refresh events reload anything. Other event types are ignored.
        if (event.type == RefreshEvent.TYPE_DELETE || event.type == RefreshEvent.TYPE_RENAME) {
            checkStoragePermission()
            this.albumAdapter?.reloadCachePreviews()
            this.albumAdapter?.reloadSortOrder()
            this.albumAdapter?.reloadPinFolders()
        }
    }

    companion object {
        private val allBuckets = ArrayList<ImageBucket?>()
        /**
         * The getter returns allBuckets itself and not a copy, so callers change the shared list
         * directly.
         */
        val buckets: ArrayList<ImageBucket?>
            get() = allBuckets
    }
}
