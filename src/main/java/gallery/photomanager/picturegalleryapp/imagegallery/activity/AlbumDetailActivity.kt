/*
 * Shows the items of one album in a grid and routes taps to the photo viewer, the video player, or
 * back to a picker. The album comes from the intent: a favourites flag or a bucket id makes load()
 * pick the matching bucket from the photo or video bucket loaders, and otherwise a parcelled item
 * list is used. load() reads and sorts on a worker thread, then swaps items and the adapter data
 * together on the UI thread. Reloads come from pull to refresh, the two EventBus events, a viewer
 * result under VIEW_ITEMS, and a pending flag checked in onResume; selection state lives in the
 * adapter's selectedItems.
 */
package gallery.photomanager.picturegalleryapp.imagegallery.activity

import android.content.ContentUris
import android.content.Intent
import android.provider.MediaStore
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import androidx.recyclerview.widget.GridLayoutManager
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupAnimation
import gallery.photomanager.picturegalleryapp.imagegallery.R
import gallery.photomanager.picturegalleryapp.imagegallery.adapter.AlbumDetailAdapter
import gallery.photomanager.picturegalleryapp.imagegallery.entity.ImageBucket
import gallery.photomanager.picturegalleryapp.imagegallery.entity.ImageItem
import gallery.photomanager.picturegalleryapp.imagegallery.entity.ImageItemMultiSection
import gallery.photomanager.picturegalleryapp.imagegallery.utils.AppUtils
import gallery.photomanager.picturegalleryapp.imagegallery.utils.SharedPrefUtils
import gallery.photomanager.picturegalleryapp.imagegallery.view.SortDialog
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AlbumRefreshEvent
import unnamed.MediaBucketLoader
import unnamed.PhotoGridBinding
import unnamed.RefreshEvent
import unnamed.VideoBucketManager
import java.util.Collections

/**
 * One album's items, as the album tabs and SelectPhotoActivity open it: a tap opens the photo viewer or
 * the video player (or, in pick mode, returns the item's uri), a long press selects, the menu sorts.
 */
class AlbumDetailActivity : BaseActivity() {
    /**
     * Set in initViews; until then the null-safe calls in load() and reloadAlbum leave the views
     * alone.
     */
    var binding: PhotoGridBinding? = null
    private var adapter: AlbumDetailAdapter? = null
    /**
     * The sorted list last loaded, in grid order; onItemClick builds the viewer's list from it, so
     * it is replaced only together with the adapter data.
     */
    private var items: List<ImageItem> = ArrayList()
    private var albumId: String? = null
    // the per-album sort key, made as the viewers make it: album id (or name) plus "_photo"/"_video"
    private var albumName: String? = null
    /**
     * Folder of the shown album, written by load(): the matched bucket's folderPath, or the first
     * parcelled item's directory; read through getFolderPath.
     */
    private var folderPath: String? = null
    private var isVideo = false
    private var isFavorite = false
    /**
     * Set through setPendingRefresh; onResume then reloads once and clears it.
     */
    private var pendingRefresh = false

    override fun getLayoutId(): Int = R.layout.activity_album_detail

    override fun initViews() {
        isVideo = intent.getBooleanExtra("extra_video", false)
        isFavorite = intent.getBooleanExtra("extra_favorite", false)
        albumId = intent.getStringExtra("extra_album_id")
        toolbar.title = intent.getStringExtra("extra_album_name")
        // With album id "42" in a photo album the key is "42_photo"; with no id the album name is
        // used instead, and a missing name becomes "null_photo" through Kotlin string
        // concatenation.
        albumName = (if (!TextUtils.isEmpty(albumId)) albumId else intent.getStringExtra("extra_album_name")) + if (isVideo) "_video" else "_photo"
        val binding = PhotoGridBinding.bind(findViewById<android.view.View>(R.id.album_grid)!!)
        this.binding = binding
        // Column count from settings, 4 when unset; the adapter is given the same span count.
        val columns = SharedPrefUtils.getInt2("view_mode_column_count", 4)
        binding.recyclerView.layoutManager = GridLayoutManager(this, columns)
        val adapter = AlbumDetailAdapter(ArrayList<ImageItemMultiSection>(), isVideo, isFavorite)
        adapter.setSpanCount(columns)
        this.adapter = adapter
        binding.recyclerView.adapter = adapter
        adapter.setOnItemClickListener { _, _, position -> onItemClick(position) }
        // A child-view click toggles the item's selection directly, whether or not selection mode
        // is on.
        adapter.setOnItemChildClickListener { _, _, position -> toggle(position) }
        // A long press turns selection mode on before toggling, and returning true consumes the
        // press so no click follows.
        adapter.setOnItemLongClickListener { _, _, position ->
            adapter.setSelectionMode(true)
            toggle(position)
            true
        }
        binding.swipeRefreshLayout.setOnRefreshListener { load() }
        // Registered here and unregistered in onDestroy, so the two refresh handlers run only
        // while the screen exists.
        EventBus.getDefault().register(this)
        load()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        if (pendingRefresh) {
            pendingRefresh = false
            load()
        }
    }

    /** The viewers post this after deleting or moving items. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: AlbumRefreshEvent) {
        load()
    }

    /** The viewer and the player post this after a delete, move, copy or rename, as the other screens do. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RefreshEvent) {
        load()
    }

    /** The viewer and the player hand back what they deleted and unfavourited: the album is read again. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // VIEW_ITEMS is the request code onItemClick uses; other results and cancelled viewers
        // leave the list as it is.
        if (requestCode == VIEW_ITEMS && resultCode == RESULT_OK) load()
    }

    private fun load() {
        // Reading buckets and sorting run off the UI thread; only the runOnUiThread step touches
        // views.
        Thread {
            val list = ArrayList<ImageItem>()
            // Favourites and bucket albums are looked up in the loaders; anything else must bring
            // its items in the intent.
            if (isFavorite || !TextUtils.isEmpty(albumId)) {
                val buckets = if (isVideo) VideoBucketManager.getInstance(this).videoBuckets else MediaBucketLoader.getInstance(this).buckets
                for (bucket in buckets) {
                    bucket as ImageBucket
                    // Favourites match on the localized favourites title and albums on bucket id;
                    // the first match wins and sets folderPath. No match leaves the list empty,
                    // which shows the empty view.
                    if (if (isFavorite) getString(R.string.favorites) == bucket.bucketName else albumId == bucket.bucketId) {
                        folderPath = bucket.folderPath
                        list.addAll(bucket.bucketList)
                        break
                    }
                }
            } else {
                val album = intent.getParcelableArrayListExtra<ImageItem>("extra_album")
                if (album != null) list.addAll(album)
                // Directory from the first item's path: "/storage/DCIM/a.jpg" gives
                // "/storage/DCIM"; a path without '/' is kept whole.
                if (list.isNotEmpty()) folderPath = list[0].imagePath?.substringBeforeLast('/')
            }
            // The order the viewers use: the album's own sort type, else the default one.
            GalleryActivity.sortOrder = SharedPrefUtils.getInt2("sort_order_detail_$albumName", SharedPrefUtils.getInt2("sort_order_detail", 1))
            // Type 0, date modified, is the final fallback; a stored type outside 0..3 leaves the
            // list in load order.
            when (SharedPrefUtils.getInt2("sort_type_detail_$albumName", SharedPrefUtils.getInt2("sort_type_detail", 0))) {
                0 -> Collections.sort(list, GalleryActivity.DateModifiedComparator())
                1 -> Collections.sort(list, GalleryActivity.NameComparator())
                2 -> Collections.sort(list, GalleryActivity.SizeComparator())
                3 -> Collections.sort(list, GalleryActivity.DateTakenComparator())
            }
            val sections = ArrayList<ImageItemMultiSection>()
            for (item in list) sections.add(ImageItemMultiSection(item))
            // items and the adapter data change in the same UI-thread step, so the grid and the
            // list onItemClick reads stay in step.
            runOnUiThread {
                items = list
                adapter?.setNewData(sections)
                binding?.swipeRefreshLayout?.isRefreshing = false
                binding?.emptyView?.visibility = if (list.isEmpty()) android.view.View.VISIBLE else android.view.View.GONE
            }
        }.start()
    }

    private fun toggle(position: Int) {
        val adapter = adapter ?: return
        // Positions without an item are ignored.
        val item = adapter.getItem(position)?.t ?: return
        item.isChecked = !item.isChecked
        if (item.isChecked) adapter.selectedItems.add(item) else adapter.selectedItems.remove(item)
        // Unselecting the last item leaves selection mode; the full redraw updates every check
        // mark.
        if (adapter.selectedItems.isEmpty()) adapter.setSelectionMode(false)
        adapter.notifyDataSetChanged()
    }

    private fun onItemClick(position: Int) {
        val adapter = adapter ?: return
        val item = adapter.getItem(position)?.t ?: return
        // While anything is selected, a tap only toggles selection.
        if (adapter.selectedItems.isNotEmpty()) {
            toggle(position)
            return
        }
        if (intent.getBooleanExtra("extra_select_photo", false)) {
            // Pick mode: the chosen item goes back to SelectPhotoActivity, which hands it to the caller.
            val uri = ContentUris.withAppendedId(if (item.isVideo) MediaStore.Video.Media.EXTERNAL_CONTENT_URI else MediaStore.Images.Media.EXTERNAL_CONTENT_URI, item.imageId.toLong())
            setResult(RESULT_OK, Intent().setData(uri).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION))
            finish()
            return
        }
        // The viewer shows photos only (the player videos only) of this album, in this order.
        val sameKind = ArrayList<ImageItem>()
        // Example: items [photo A, video B, photo C] and a tap on C give sameKind [A, C], so the
        // position sent is 1.
        for (it in items) if (it.isVideo == item.isVideo) sameKind.add(it)
        val viewer = Intent(this, if (item.isVideo) VideoPlayerActivity::class.java else PhotosViewActivity::class.java)
        // Favourites and bucket albums send only a key, so the viewer loads the album itself; a
        // parcelled album is sent on as the same-kind list.
        if (isFavorite) {
            viewer.putExtra("extra_favorite", true)
            viewer.putExtra("extra_video_page", intent.getBooleanExtra("extra_video_page", false))
        } else if (!TextUtils.isEmpty(albumId)) {
            viewer.putExtra("extra_album_id", albumId)
        } else {
            viewer.putParcelableArrayListExtra("extra_album", sameKind)
        }
        viewer.putExtra("extra_album_name", intent.getStringExtra("extra_album_name"))
        viewer.putExtra("extra_video", item.isVideo)
        // Tells the viewer whether this screen is a photo album, apart from the kind of the tapped
        // item.
        viewer.putExtra("extra_from_photos", !isVideo)
        viewer.putExtra("extra_current_picture_position", sameKind.indexOf(item))
        startActivityForResult(viewer, VIEW_ITEMS)
    }

    private fun showSortDialog() {
        val sortTypes = resources.getStringArray(R.array.array_sort_detail)
        // Same keys and fallbacks as load(), so the dialog opens on the current sort; the type
        // indexes the string array and so must lie within its bounds.
        val type = SharedPrefUtils.getInt2("sort_type_detail_$albumName", SharedPrefUtils.getInt2("sort_type_detail", 0))
        val order = SharedPrefUtils.getInt2("sort_order_detail_$albumName", SharedPrefUtils.getInt2("sort_order_detail", 1))
        XPopup.Builder(this).popupAnimation(PopupAnimation.TranslateAlphaFromBottom).isDarkTheme(AppUtils.isDarkTheme())
            .asCustom(SortDialog(this, sortTypes[type], order, sortTypes.asList(), AlbumDetailSortListener(this))).show()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_album_detail, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Sort is handled here and the item is still passed to the superclass.
        if (item.itemId == R.id.sort) showSortDialog()
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        val adapter = adapter
        // Back first clears a selection, and closes the screen only when nothing is selected.
        if (adapter != null && adapter.selectedItems.isNotEmpty()) {
            adapter.clearSelection()
            adapter.selectedItems.clear()
            adapter.setSelectionMode(false)
            adapter.notifyDataSetChanged()
            return
        }
        super.onBackPressed()
    }

    companion object {
        /**
         * Request code for the viewer and player launches, checked in onActivityResult.
         */
        private const val VIEW_ITEMS = 2

        /**
         * Accessors that let code outside the class read the private sort key and folder and drive
         * reloads.
         */
        fun getAlbumName(activity: AlbumDetailActivity): String? = activity.albumName

        fun getFolderPath(activity: AlbumDetailActivity): String? = activity.folderPath

        fun reloadAlbum(activity: AlbumDetailActivity, showRefreshing: Boolean) {
            // The spinner is shown first when asked; load() hides it once the new data is posted.
            activity.binding?.swipeRefreshLayout?.isRefreshing = showRefreshing
            activity.load()
        }

        fun setPendingRefresh(activity: AlbumDetailActivity, pending: Boolean) {
            activity.pendingRefresh = pending
        }
    }
}
