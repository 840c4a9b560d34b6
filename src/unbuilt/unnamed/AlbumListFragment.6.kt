package unnamed

import gallery.photomanager.picturegalleryapp.imagegallery.utils.SharedPrefUtils

import android.net.Uri
import android.os.AsyncTask
import android.os.Build
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.material.textfield.TextInputEditText
import gallery.photomanager.picturegalleryapp.imagegallery.App
import gallery.photomanager.picturegalleryapp.imagegallery.adapter.GalleryAlbumAdapter
import gallery.photomanager.picturegalleryapp.imagegallery.entity.ImageBucket
import gallery.photomanager.picturegalleryapp.imagegallery.view.XDialog
import gallery.photomanager.picturegalleryapp.imagegallery.entity.PinFolder
import java.util.Collections
import kotlin.jvm.internal.Ref

// Members used here but declared in other parts of this class:
//   private fun openAlbumDetail(item: ImageBucket, position: Int)
//   private fun showBucketDialogAlt(item: ImageBucket, isFavorite: Boolean, position: Int)
//   private fun bindConfirmButton(item: ImageBucket, editText: TextInputEditText, hb: XDialog?, isMove: Boolean, position: Int, pathsRg: RadioGroup?)
//   private fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View?, position: Int)
//   private fun reloadAlbums()
//   private fun refreshGrid()
//   private fun performPendingAction()
//   private fun loadBuckets()
//   private fun applyLayoutMode(list: List<ImageBucket>, mode: Int)
//   private val layoutManager3: WrapContentGridLayoutManager?
class AlbumListFragment : BaseBindingFragment<AlbumBinding>() {
    private var albumAdapter: GalleryAlbumAdapter? = null
    private var selectedBucket: ImageBucket? = null
    private var pendingBucket2: ImageBucket? = null
    private var loadTask: AsyncTask<*, *, *>? = null
    private var isEditing = false

    /**
     * Returns null without showing anything when the fragment has no activity.
     */
    private fun buildDialog(view: View): XDialog? {
        var confirmDialogView: XDialog? = null
        activity?.also {
            confirmDialogView =
                XDialog.Builder(it)
                    .setTitleRes(StringIds2.MOVE_TITLE)
                    .setCustomView(view)
                    .setPositiveButtonRes(
                        StringIds2.OK, null
                    )
                    .setNegativeButtonRes(StringIds2.CANCEL, null)
                    .build()
        }
        confirmDialogView?.show()
        return confirmDialogView
    }

    /**
     * The positive button is built with no listener; bindConfirmButton attaches its behaviour 200
     * ms later, after the dialog is already showing.
     */
    private fun showBucketDialog(item: ImageBucket, isMove: Boolean, position: Int) {
        // On Android 11+ with an SD card present, the dialog layout offers a choice of target paths
        val inflate = layoutInflater.inflate(
            if (Build.VERSION.SDK_INT < 30 || TextUtils.isEmpty(StorageUtils.getSdCardPath())
            ) LayoutIds.DIALOG_MOVE
            else LayoutIds.DIALOG_MOVE_R,
            null
        )
        val findViewById = inflate.findViewById<TextInputEditText>(ViewIds.EDIT_PATH)
        val buildDialog = buildDialog(inflate!!)
        // Handler() binds to the calling thread's looper, so bindConfirmButton runs on that thread
        // after the delay.
        Handler().postDelayed(
            {
                bindConfirmButton(
                    item, findViewById!!, buildDialog, isMove, position,
                    inflate.findViewById<RadioGroup>(ViewIds.PATHS_RG)
                )
            },
            200
        )
        KeyboardHelper.showKeyboard(findViewById)
    }

    private fun bindListeners() {
        albumAdapter?.setOnItemClickListener { adapter, _, position ->
            val item = try {
                adapter.getItem(position) as ImageBucket?
            } catch (e: Exception) {
                Logger.e(e.toString())
                return@setOnItemClickListener
            }
            if (item == null) {
                return@setOnItemClickListener
            }
            Logger.d("position: $position  ,item\uff1a$item")
            // Favorites and ordinary folders keep separate lock flags
            if (if (item.bucketName == getString(StringIds2.FAVORITES))
                    SharedPrefUtils.getBoolean2("lock_favorites", false)
                else SharedPrefUtils.getBoolean2("lock_" + item.folderPath, false)
            ) {
                showBucketDialogAlt(item, item.bucketName == getString(StringIds2.FAVORITES), position)
                return@setOnItemClickListener
            }
            openAlbumDetail(item, position)
        }
        // Returning true consumes the long press so the normal item click does not also fire.
        albumAdapter?.setOnItemLongClickListener { adapter, view, position ->
            onItemClick(adapter, view, position)
            true
        }
        // Child-view clicks share the long-press handler but pass no view.
        albumAdapter?.onItemChildClickListener =
            BaseQuickAdapter.OnItemChildClickListener { adapter, _, position ->
                onItemClick(adapter, null, position)
            }
    }

    private fun onLoadingDone() {
        dismissLoading()
    }

    private fun onRefreshDone() {
        dismissLoading()
    }

    // Called for each scanned path; after the last one the image caches are cleared and the albums reloaded
    private fun onFolderScanned(scannedCount: Ref.IntRef, bucket: ImageBucket, path: String, uri: Uri?) {
        Logger.d(path)
        // Pre-increment counts this call before comparing, so the reload runs once, on the call
        // that brings the count to the bucket's path count (for 3 paths, the third call).
        if (++scannedCount.element == bucket.bucketList.size) {
            // Glide requires clearDiskCache off the main thread and clearMemory on it, so only the
            // memory clear and UI work are posted to the UI thread.
            val glide = Glide.get(App.getInstance())
            glide.clearDiskCache()
            activity?.runOnUiThread {
                glide.clearMemory()
                dismissLoading()
                binding?.swipeRefresh?.isRefreshing = true
                reloadAlbums()
                if (SharedPrefUtils.getBoolean2("include_video", true)) {
                    EventHub.getDefault().post(RefreshEvent(RefreshEvent.FOLDERS))
                }
            }
        }
    }

    private fun reloadIfActive() {
        if (activity != null && !requireActivity().isFinishing) {
            // The flag is set before reloading so the reload can see it.
            ReloadFlag.set(true)
            reloadAlbums()
        }
    }

    private fun loadAlbums() {
        loadTask = object : AsyncTask<Void, Void, List<ImageBucket>>() {
            public override fun doInBackground(vararg params: Void): List<ImageBucket> {
                return VideoBucketManager.getInstance(activity).getVIdeosBucketList()
            }

            public override fun onPostExecute(list: List<ImageBucket>) {
                val activity1 = activity
                // The task may finish after the screen is gone; results are then dropped.
                if (activity1 != null && !activity1.isFinishing) {
                    refreshGrid()
                    performPendingAction()
                    val gridLayoutManager8 =
                        layoutManager3
                    // List mode (1) needs both a single-column grid and the saved "view_mode_main"
                    // of 1, which defaults to 2; otherwise a two-column grid maps to mode 0 and
                    // any other span count to mode 3.
                    if (gridLayoutManager8 != null && gridLayoutManager8.spanCount == 1 && SharedPrefUtils.getInt2(
                            "view_mode_main",
                            2
                        ) == 1
                    ) {
                        loadBuckets()
                        applyLayoutMode(list, 1)
                    } else {
                        val gridLayoutManager9 =
                            layoutManager3
                        applyLayoutMode(
                            list,
                            if (gridLayoutManager9 != null && gridLayoutManager9.spanCount == 2) 0 else 3
                        )
                    }
                    val pinFolders =
                        GalleryDatabase.getInstance().getPinFolders()
                    // The store's paths are replaced with the pinned paths only when pins exist;
                    // with none, earlier paths stay and the list is left in its loaded order.
                    if (pinFolders.size > 0) {
                        ExcludedFolderStore.getPaths().clear()
                        val it: Iterator<PinFolder> = pinFolders.iterator()
                        while (it.hasNext()) {
                            ExcludedFolderStore.getPaths().add(it.next().path)
                        }
                        // Sorts the loaded list in place before it is copied into buckets.
                        Collections.sort(list, AlbumFragment.ExcludedFirstComparator())
                    }
                    // buckets lives in the companion object, so every instance of this fragment
                    // shares it; it is replaced wholesale on each load.
                    buckets.clear()
                    buckets.addAll(list)
                    try {
                        // An empty adapter is given the list directly; otherwise it is refreshed,
                        // and if notifying throws, the list is set again as a fallback.
                        if (albumAdapter != null && albumAdapter?.data != null && albumAdapter?.data?.size == 0) {
                            albumAdapter?.setNewData(
                                buckets
                            )
                        } else {
                            albumAdapter?.refreshItems()
                            try {
                                if (albumAdapter != null) {
                                    albumAdapter?.notifyDataSetChanged()
                                }
                            } catch (unused: Exception) {
                                if (albumAdapter != null) {
                                    albumAdapter?.setNewData(
                                        buckets
                                    )
                                }
                            }
                        }
                        if (binding?.emptyLayout != null && buckets.size > 0 && albumAdapter != null) {
                            albumAdapter?.setEmptyView(
                                LayoutIds.EMPTY_ALBUM,
                                binding?.emptyLayout?.parent as ViewGroup
                            )
                        }
                    } catch (e: Exception) {
                        Logger.e(e.toString())
                    }
                    // Stops the refresh spinner that onFolderScanned may have turned on.
                    if (binding?.swipeRefresh != null && binding?.swipeRefresh?.isRefreshing == true) {
                        binding?.swipeRefresh?.isRefreshing = false
                    }
                }
            }

            protected override fun onPreExecute() {
                super.onPreExecute()
            }
        }.execute()
    }

    companion object {
        val buckets = arrayListOf<ImageBucket>()
    }
}
