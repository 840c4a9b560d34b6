/*
 * Shows a fixed list of two recommended apps in a vertical list and hands the package name of a
 * tapped entry to AppUtils.openMarketDetails. On initViews the toolbar title is set, then
 * setupRecyclerView configures the list, creates the adapter, fills it, attaches it and registers
 * the click listener, in that order. View lookups go through getViewById, which stores each found
 * view in viewCache.
 */
package gallery.photomanager.picturegalleryapp.imagegallery.activity

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import gallery.photomanager.picturegalleryapp.imagegallery.R
import gallery.photomanager.picturegalleryapp.imagegallery.ViewIds
import gallery.photomanager.picturegalleryapp.imagegallery.adapter.AppRecommendAdapter
import gallery.photomanager.picturegalleryapp.imagegallery.entity.AppRecommend
import gallery.photomanager.picturegalleryapp.imagegallery.utils.AppUtils
import unnamed.AlbumItemDecoration
import gallery.photomanager.picturegalleryapp.imagegallery.widgets.WrapContentRecyclerView
import unnamed.Logger

class MoreAppsActivity : BaseActivity() {
    private var appAdapter: AppRecommendAdapter? = null
    /**
     * Holds views by id once getViewById finds them; a null lookup is not stored, so a later call
     * searches the layout again.
     */
    val viewCache = mutableMapOf<Int, View>()

    override fun initViews() {
        toolbar.title = getString(R.string.more_free_apps)
        setupRecyclerView()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_more_apps
    }

    private fun setupRecyclerView() {
        (getViewById(ViewIds.more_apps_recycler_view) as WrapContentRecyclerView).apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(this@MoreAppsActivity)
            addItemDecoration(AlbumItemDecoration(this@MoreAppsActivity, LinearLayoutManager.VERTICAL))
        }

        appAdapter = AppRecommendAdapter()
        // This must follow the adapter's creation, because loadRecommendedApps fills the list
        // through appAdapter?.setNewData and with a null adapter nothing would be shown.
        loadRecommendedApps()
        (getViewById(ViewIds.more_apps_recycler_view) as WrapContentRecyclerView).adapter = appAdapter

        setupItemClickListener()
    }

    private fun setupItemClickListener() {
        appAdapter?.setOnItemClickListener(ItemClickListener())
    }

    private fun loadRecommendedApps() {
        // The order entries are added here is their display order in the list.
        val appList = mutableListOf<AppRecommend>()

        val shareApps = AppRecommend().apply {
            appName = getString(R.string.share_apps)
            packageName = "share.appshare.shareapks.sharing.shareapp"
            iconId = R.mipmap.ic_share_apps
            description = getString(R.string.share_apps_msg)
        }
        appList.add(shareApps)

        val volumeBooster = AppRecommend().apply {
            appName = getString(R.string.volume_booster)
            packageName = "boost.speakerbooster.soundbooster.loudvolume.volumeboost"
            iconId = R.mipmap.ic_volume_booster
            description = getString(R.string.volume_booster_msg)
        }
        appList.add(volumeBooster)

        appAdapter?.setNewData(appList)
    }

    /**
     * A nested class rather than an inner one, so it keeps no reference to the activity and reads
     * the item only through the adapter passed in.
     */
    class ItemClickListener : BaseQuickAdapter.OnItemClickListener {
        override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            openRecommendedApp(adapter, view, position)
        }

        companion object {
            private fun openRecommendedApp(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // Only reading the clicked item is guarded; a missing item is logged and ignored
                val item = try {
                    adapter.getItem(position) as AppRecommend
                } catch (e: Exception) {
                    Logger.e(e.toString())
                    return
                }
                Logger.debug("position: $position ,item：$item")
                AppUtils.openMarketDetails(item.packageName)
            }
        }
    }

    fun getViewById(id: Int): View? {
        // The first call for an id runs findViewById and caches the view; the second lookup in
        // setupRecyclerView is served from viewCache.
        return viewCache[id] ?: findViewById<View>(id)?.also {
            viewCache[id] = it
        }
    }
}
