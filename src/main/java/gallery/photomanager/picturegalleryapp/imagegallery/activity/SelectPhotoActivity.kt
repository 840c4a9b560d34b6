/*
 * Lists image albums in a grid so the user can choose one, opens it in AlbumDetailActivity, and
 * hands that screen's OK result back to whoever started this one. Albums come from AlbumFragment's
 * cached list when it holds any. Otherwise storage permission is requested and, once granted,
 * MediaBucketLoader runs on a background thread and updateAlbumList applies the result on the UI
 * thread and writes it back to the cache. Clicks pass through a per-album lock check in
 * SharedPrefUtils, with HashDialog in front of locked albums. The column count comes from
 * per-orientation preferences and is reapplied on configuration changes.
 */
package gallery.photomanager.picturegalleryapp.imagegallery.activity

import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.qw.soul.permission.SoulPermission
import com.qw.soul.permission.bean.Permission
import com.qw.soul.permission.bean.Permissions
import com.qw.soul.permission.callbcak.CheckRequestPermissionsListener
import gallery.photomanager.picturegalleryapp.imagegallery.adapter.GalleryAlbumAdapter
import gallery.photomanager.picturegalleryapp.imagegallery.entity.ImageBucket
import gallery.photomanager.picturegalleryapp.imagegallery.view.WrapContentGridLayoutManager
import java.util.Collections
import unnamed.ActivitySelectPhotoBinding
import unnamed.AlbumFragment
import unnamed.AlbumItemDecoration
import gallery.photomanager.picturegalleryapp.imagegallery.utils.AppUtils
import unnamed.ExcludedFolderStore
import unnamed.GalleryDatabase
import unnamed.HashDialog
import unnamed.LayoutIds
import unnamed.Logger
import unnamed.MediaBucketLoader
import gallery.photomanager.picturegalleryapp.imagegallery.utils.SharedPrefUtils
import unnamed.StringIds
import gallery.photomanager.picturegalleryapp.imagegallery.utils.ToastUtils

class SelectPhotoActivity : BindingActivity<ActivitySelectPhotoBinding>() {

    private var isPickMode = false
    private var albumAdapter: GalleryAlbumAdapter? = null
    /**
     * Filled in place by updateAlbumList (clear, then addAll) rather than reassigned, so the list
     * given to the adapter at creation is the one that receives loaded albums.
     */
    private var imageBuckets = ArrayList<ImageBucket>()
    /**
     * Its spanCount is read again in updateAlbumList to choose each bucket's item type.
     */
    private var layoutManager: WrapContentGridLayoutManager? = null
    /**
     * Created lazily and then reused, so removeDecoration removes the same instance that
     * addDecoration added.
     */
    private var itemDecoration: AlbumItemDecoration? = null

    override fun getViewBinding(): ActivitySelectPhotoBinding {
        return ActivitySelectPhotoBinding.inflate(layoutInflater)
    }

    override fun initViews() {
        toolbar.setTitle(getString(StringIds.selectPhotoTitle))
        initRecyclerView()
    }

    private fun initRecyclerView() {

        binding.recyclerView.setBubbleVisible(false)
        binding.recyclerView.setHasFixedSize(true)
        // A stored value of 2 means the column count follows orientation; any other value is used
        // directly as the span count. For example, 2 in portrait with no column preference stored
        // gives getColumnCount() = 2, while a stored 1 gives a single column.
        var viewMode = SharedPrefUtils.getInt2("view_mode_main", 2)
        if (2 == viewMode) {
            viewMode = getColumnCount()
        }
        layoutManager = WrapContentGridLayoutManager(this, viewMode)
        binding.recyclerView.layoutManager = layoutManager
        // A non-empty cached list is reused as is, and no permission request or reload happens.
        // Only an empty cache triggers the request and, after it is granted, the background load.
        val buckets = AlbumFragment.getBuckets()
        if (buckets.size > 0) {
            imageBuckets = buckets
        } else {
            requestPermissions()
        }
        // The adapter may start with an empty list here; updateAlbumList fills it once loading
        // finishes.
        albumAdapter = GalleryAlbumAdapter(imageBuckets, isPickMode)
        albumAdapter?.openLoadAnimation()
        binding.recyclerView.adapter = albumAdapter
        setItemClickListener()
    }

    private fun onItemClick(activity: SelectPhotoActivity, adapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
        // Any exception from the lookup or the cast is logged, and the click is ignored.
        val item: ImageBucket? = try {
            adapter.getItem(i) as ImageBucket?
        } catch (e: Exception) {
            Logger.e(e.toString())
            return
        }
        if (item != null) {
            Logger.d("position: " + i + "  ,item：" + item)
        }
        if (item != null) {
            // Favorites are recognised by comparing the display name with the localised string.
            // Their lock flag is "lock_favorites"; every other album uses "lock_" plus its
            // folderPath.
            val isFavorite = item.bucketName == activity.getString(StringIds.favorites)
            // Locked albums ask for the password before they are opened
            val isNeedPwd = if (isFavorite) SharedPrefUtils.getBoolean2(
                "lock_favorites",
                false
            ) else SharedPrefUtils.getBoolean2("lock_" + item.folderPath, false)
            if (isNeedPwd) {
                activity.showHashDialog(item, isFavorite, i)
            } else {
                activity.openAlbumDetail(item, i)
            }
        }
    }

    private fun setItemClickListener() {
        albumAdapter?.setOnItemClickListener { adapter, view, i ->
            onItemClick(this, adapter, view, i)
        }
    }

    private fun showHashDialog(item: ImageBucket, isFavorite: Boolean, position: Int) {
        // The hash and tape are read under the same key scheme as the lock flag. The album opens
        // only when the dialog reports isAuth; otherwise the click has no effect.
        val hash = SharedPrefUtils.getString2(if (isFavorite) "hash_favorites" else "hash_" + item.folderPath, "")
        val tape = SharedPrefUtils.getInt2(if (isFavorite) "tape_favorites" else "tape_" + item.folderPath, 0)
        HashDialog(this, hash, tape) { hash, tape, isAuth ->
            if (isAuth) {
                openAlbumDetail(item, position)
            }
        }
    }

    private fun openAlbumDetail(item: ImageBucket, position: Int) {
        val intent = Intent(this, AlbumDetailActivity::class.java)
        // Favorites get only a flag. Other albums without a bucketId pass their whole bucketList
        // as parcelables, and the rest pass just the id.
        if (item.bucketName == getString(StringIds.favorites)) {
            intent.putExtra("extra_favorite", true)
        } else {
            if (TextUtils.isEmpty(item.bucketId)) {
                intent.putParcelableArrayListExtra("extra_album", item.bucketList)
            } else {
                intent.putExtra("extra_album_id", item.bucketId)
            }
        }
        intent.putExtra("extra_album_name", item.bucketName)
        intent.putExtra("extra_select_photo", true)
        // A pick request that does not allow multiple selection also marks the detail screen as
        // single-pick.
        if (Intent.ACTION_PICK == this.intent.action) {
            if (!this.intent.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false)) {
                intent.putExtra("extra_pick_photo", true)
            }
        }
        // onActivityResult does not check this request code; any OK result is forwarded.
        startActivityForResult(intent, 1365)
    }

    private fun getColumnCount(): Int {
        var count = 0
        // Orientations other than portrait or landscape leave count at 0. The defaults are 2
        // columns in portrait and 4 in landscape.
        when (resources.configuration.orientation) {
            Configuration.ORIENTATION_PORTRAIT -> count =
                SharedPrefUtils.getInt2("view_mode_column_count_album", 2)

            Configuration.ORIENTATION_LANDSCAPE -> count =
                SharedPrefUtils.getInt2("view_mode_column_count_album_landscape", 4)
        }
        return count
    }

    private fun setBucketItemType(imageBuckets: List<ImageBucket>, type: Int) {
        for (imageBucket in imageBuckets) {
            // Changes each bucket's item type in place; nothing else about the bucket is touched.
            imageBucket.setItemType(type)
        }
    }

    private fun addDecoration() {
        if (itemDecoration == null) {
            itemDecoration = AlbumItemDecoration(this, 1)
        }
        // Exceptions from adding the decoration are swallowed, so a failure only leaves the grid
        // without it.
        try {
            binding.recyclerView.addItemDecoration(itemDecoration!!)
        } catch (ignored: java.lang.Exception) {
        }
    }

    private fun removeDecoration() {
        if (itemDecoration != null) {
            try {
                binding.recyclerView.removeItemDecoration(itemDecoration!!)
            } catch (ignored: java.lang.Exception) {
            }
        }
    }

    private fun requestPermissions() {
        // On API 33 and above only READ_MEDIA_IMAGES is requested; lower levels request read and
        // write external storage. Both branches handle the result the same way.
        if (Build.VERSION.SDK_INT >= 33) {
            SoulPermission.getInstance()
                .checkAndRequestPermissions(Permissions.build("android.permission.READ_MEDIA_IMAGES"), object : CheckRequestPermissionsListener {
                    override fun onDenied(tas: Array<Permission>) {
                        Logger.w("permission denied!")
                        ToastUtils.showShort(getString(StringIds.permissionDenied))
                        // Without permission no albums can load, so the screen closes after the
                        // toast.
                        finish()
                    }

                    override fun onGranted(tas: Array<Permission>) {
                        Logger.d("permission granted")
                        startLoadingAlbums()
                        // The flag is written before scanStorage, so the scan runs once across
                        // launches, only after the first grant.
                        if (!SharedPrefUtils.getBoolean2("first_open_scanned", false)) {
                            SharedPrefUtils.putBoolean("first_open_scanned", true)
                            AppUtils.scanStorage(this@SelectPhotoActivity)
                        }
                    }
                })
        } else {
            SoulPermission.getInstance()
                .checkAndRequestPermissions(
                    Permissions.build("android.permission.READ_EXTERNAL_STORAGE",
                        "android.permission.WRITE_EXTERNAL_STORAGE"),
                    object : CheckRequestPermissionsListener {
                        override fun onDenied(tas: Array<Permission>) {
                            Logger.w("permission denied!")
                            ToastUtils.showShort(getString(StringIds.permissionDenied))
                            finish()
                        }

                        override fun onGranted(tas: Array<Permission>) {
                            Logger.d("permission granted")
                            startLoadingAlbums()
                            if (!SharedPrefUtils.getBoolean2("first_open_scanned", false)) {
                                SharedPrefUtils.putBoolean("first_open_scanned", true)
                                AppUtils.scanStorage(this@SelectPhotoActivity)
                            }
                        }
                    })
        }
    }

    private fun startLoadingAlbums() {
        val activity: SelectPhotoActivity = this@SelectPhotoActivity
        // The bucket query runs off the main thread; queryAlbums posts its result back with
        // runOnUiThread.
        Thread(Runnable { queryAlbums(activity) }).start()
    }

    private fun queryAlbums(activity: SelectPhotoActivity) {
        val buckets: MutableList<ImageBucket> = MediaBucketLoader.getInstance(activity).getBuckets() as MutableList<ImageBucket>
        activity.runOnUiThread(Runnable { updateAlbumList(activity, buckets) })
    }


    private fun updateAlbumList(activity: SelectPhotoActivity, buckets: MutableList<ImageBucket>) {
        // Skips all UI work when the activity is already closing by the time loading ends.
        if (!activity.isFinishing) {
            // Removing first keeps a reload from stacking a second copy of the decoration.
            activity.removeDecoration()
            // Type 1 with decoration needs both a span of 1 and view_mode_main 1. Otherwise a span
            // of 2 gives type 0 and any other span gives 3. For example, landscape with the
            // default 4 columns gives 3, and a span of 1 reached through a column preference also
            // gives 3.
            if (activity.layoutManager != null && 1 == activity.layoutManager!!.spanCount) {
                val modePref = SharedPrefUtils.getInt2("view_mode_main", 2)
                if (1 == modePref) {
                    activity.addDecoration()
                    activity.setBucketItemType(buckets, 1)
                } else {
                    activity.setBucketItemType(buckets, if (2 == activity.layoutManager?.spanCount) 0 else 3)
                }
            } else {
                activity.setBucketItemType(buckets, if (2 == activity.layoutManager?.spanCount) 0 else 3)
            }

            val pinFolderDIRs = GalleryDatabase.getInstance().getPinFolders()
            // With no pinned folders in the database, the pinned-path set is left unchanged and
            // the buckets are not re-sorted.
            if (pinFolderDIRs.size > 0) {
                val PINNED_FOLDER_PATH_SET = ExcludedFolderStore.getPinnedFolderPaths()
                // The shared path set is rebuilt from the database before sorting, so the
                // comparator sees the current pins.
                PINNED_FOLDER_PATH_SET.clear()
                for (pinFolderDIR in pinFolderDIRs) {
                    PINNED_FOLDER_PATH_SET.add(pinFolderDIR.path)
                }
                Collections.sort(buckets, AlbumFragment.ExcludedFirstComparator())
            }

            activity.imageBuckets.clear()
            activity.imageBuckets.addAll(buckets)
            // Writing the list back to the cache lets later opens skip the permission request and
            // the reload.
            AlbumFragment.setBuckets(activity.imageBuckets)
            try {
                val orgList = activity.albumAdapter?.getData()
                // An empty adapter receives the list directly. Otherwise it reloads and is
                // notified, falling back to setNewData if notifying throws.
                if (orgList != null && orgList.size == 0) {
                    activity.albumAdapter?.setNewData(activity.imageBuckets)
                } else {
                    activity.albumAdapter?.clearAndReload()
                    try {
                        activity.albumAdapter?.notifyDataSetChanged()
                    } catch (e: java.lang.Exception) {
                        activity.albumAdapter?.setNewData(activity.imageBuckets)
                    }
                }
                if (activity.binding.recyclerView != null) {
                    // The empty view is attached to the RecyclerView's parent after the data is
                    // set, so an album-less result still shows something.
                    activity.albumAdapter?.setEmptyView(LayoutIds.emptyView, activity.binding.recyclerView.parent as ViewGroup)
                }
            } catch (e: java.lang.Exception) {
                Logger.e(e.toString())
            }
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results keep this screen open so the user can pick another album.
        if (resultCode != RESULT_OK) {
            return
        }
        setResult(RESULT_OK,data)
        finish()
    }


    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val newColumns = getColumnCount()
        // Only the span count and item height are updated here, and every item is redrawn. If the
        // range notification throws, a full data-set refresh is tried, and its own failure is
        // ignored.
        layoutManager?.spanCount = newColumns
        albumAdapter?.setItemHeight(newColumns)
        try {
            albumAdapter?.notifyItemRangeChanged(0, albumAdapter!!.itemCount)
        } catch (e: java.lang.Exception) {
            try {
                albumAdapter?.notifyDataSetChanged()
            } catch (ignored: java.lang.Exception) {
            }
        }
    }
}
