package unnamed

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import gallery.photomanager.picturegalleryapp.imagegallery.R
import gallery.photomanager.picturegalleryapp.imagegallery.activity.PhotosViewActivity
import gallery.photomanager.picturegalleryapp.imagegallery.activity.VideoPlayerActivity
import gallery.photomanager.picturegalleryapp.imagegallery.adapter.PhotosAllAdapter
import gallery.photomanager.picturegalleryapp.imagegallery.entity.ImageBucket
import gallery.photomanager.picturegalleryapp.imagegallery.entity.ImageItem
import gallery.photomanager.picturegalleryapp.imagegallery.entity.ImageItemSection
import gallery.photomanager.picturegalleryapp.imagegallery.utils.AdClickUtils
import gallery.photomanager.picturegalleryapp.imagegallery.utils.SharedPrefUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Collections

/**
 * The all-photos tab: every photo (and video, with "include_video" on) of the unlocked albums, newest
 * first, under date headers. A tap opens the viewer or the player on the whole list ("extra_photos_all"),
 * which the viewers rebuild in the same order.
 */
class PhotosAllFragment : Fragment() {
    private var binding: PhotoGridBinding? = null
    private var adapter: PhotosAllAdapter? = null
    private var items: List<ImageItem> = ArrayList()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = PhotoGridBinding.inflate(inflater, container, false)
        this.binding = binding
        binding.recyclerView.layoutManager = GridLayoutManager(context, SharedPrefUtils.getInt2("view_mode_column_count_photos", 3))
        val adapter = PhotosAllAdapter(ArrayList(), false)
        this.adapter = adapter
        binding.recyclerView.adapter = adapter
        adapter.setOnItemClickListener { _, _, position -> onItemClick(position) }
        adapter.setOnItemChildClickListener { _, _, position -> toggle(position) }
        adapter.setOnItemLongClickListener { _, _, position ->
            adapter.setSelectionMode(true)
            toggle(position)
            true
        }
        // A pull reloads every list, so the album tabs, which the viewers read, show the same items as this one.
        binding.swipeRefreshLayout.setOnRefreshListener { EventBus.getDefault().post(RefreshEvent(RefreshEvent.REFRESH)) }
        EventBus.getDefault().register(this)
        load()
        return binding.root
    }

    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    /** Leaves selection mode; false when there was none, so the activity handles back itself. */
    fun onBackPressedHandled(): Boolean {
        val adapter = adapter ?: return false
        if (adapter.selectedItems.isEmpty()) return false
        adapter.clearSelection()
        adapter.selectedItems.clear()
        adapter.setSelectionMode(false)
        adapter.notifyDataSetChanged()
        return true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RefreshEvent) {
        // The thumbnail cache setting and the favourite badges may have changed with the list.
        adapter?.reloadCachePreviews()
        adapter?.reloadFavorites()
        load()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ReloadEvent) {
        load()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ConfigChangedEvent) {
        val count = SharedPrefUtils.getInt2("view_mode_column_count_photos", 3)
        (binding?.recyclerView?.layoutManager as GridLayoutManager?)?.spanCount = count
        adapter?.setColumnCount(count)
        adapter?.notifyDataSetChanged()
    }

    private fun load() {
        val context = context ?: return
        val favorites = getString(R.string.favorites)
        Thread {
            val list = ArrayList<ImageItem>()
            for (bucket in MediaBucketLoader.getInstance(context).buckets) {
                bucket as ImageBucket
                // Locked folders and the favourites album stay out, as in the viewers.
                if (SharedPrefUtils.getBoolean2("lock_" + bucket.folderPath, false) || favorites == bucket.bucketName) continue
                for (item in bucket.bucketList) {
                    if (!item.isVideo || SharedPrefUtils.getBoolean2("include_video", true)) list.add(item)
                }
            }
            Collections.sort(list, ItemComparator())
            val sections = ArrayList<ImageItemSection>()
            var header: String? = null
            for (item in list) {
                item.header = AdClickUtils.formatRelativeDate(item.dateModified * 1000)
                if (item.header != header) {
                    header = item.header
                    sections.add(ImageItemSection(true, header))
                }
                sections.add(ImageItemSection(item))
            }
            activity?.runOnUiThread { show(list, sections) }
        }.start()
    }

    private fun show(list: List<ImageItem>, sections: List<ImageItemSection>) {
        val binding = binding ?: return
        items = list
        adapter?.setNewData(sections)
        binding.swipeRefreshLayout.isRefreshing = false
        binding.emptyView.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
    }

    private fun toggle(position: Int) {
        val adapter = adapter ?: return
        val item = adapter.getItem(position)?.t ?: return
        item.isChecked = !item.isChecked
        if (item.isChecked) adapter.selectedItems.add(item) else adapter.selectedItems.remove(item)
        if (adapter.selectedItems.isEmpty()) adapter.setSelectionMode(false)
        adapter.notifyDataSetChanged()
    }

    private fun onItemClick(position: Int) {
        val adapter = adapter ?: return
        val item = adapter.getItem(position)?.t ?: return
        if (adapter.selectedItems.isNotEmpty()) {
            toggle(position)
            return
        }
        // The viewers take photos only (or videos only) from the same albums, in this list's order.
        val sameKind = ArrayList<ImageItem>()
        for (it in items) if (it.isVideo == item.isVideo) sameKind.add(it)
        val intent = Intent(activity, if (item.isVideo) VideoPlayerActivity::class.java else PhotosViewActivity::class.java)
        intent.putExtra("extra_photos_all", true)
        intent.putExtra("extra_video", item.isVideo)
        intent.putExtra("extra_current_picture_position", sameKind.indexOf(item))
        startActivity(intent)
    }

    /** Newest first; the path keeps items of the same time in one order. */
    class ItemComparator : Comparator<ImageItem> {
        override fun compare(f: ImageItem, f2: ImageItem): Int {
            val byDate = f2.dateModified.compareTo(f.dateModified)
            return if (byDate != 0) byDate else (f.imagePath ?: "").compareTo(f2.imagePath ?: "")
        }
    }

    /** The player's all-videos order, the same as this list's. */
    class DateModifiedComparator2 : Comparator<ImageItem> by ItemComparator()
}
