package gallery.photomanager.picturegalleryapp.imagegallery.activity

import android.content.ContentValues
import android.net.Uri
import android.text.TextUtils
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.applovin.sdk.AppLovinSdkConfiguration
import gallery.photomanager.picturegalleryapp.imagegallery.R
import gallery.photomanager.picturegalleryapp.imagegallery.ViewIds
import gallery.photomanager.picturegalleryapp.imagegallery.adapter.PhotosViewAdapter
import gallery.photomanager.picturegalleryapp.imagegallery.entity.ImageItem
import gallery.photomanager.picturegalleryapp.imagegallery.utils.FileUtils
import unnamed.StorageFileUtils
import gallery.photomanager.picturegalleryapp.imagegallery.utils.PathUtils
import gallery.photomanager.picturegalleryapp.imagegallery.utils.SharedPrefUtils
import gallery.photomanager.picturegalleryapp.imagegallery.utils.ThemeUtils
import gallery.photomanager.picturegalleryapp.imagegallery.utils.ToastUtils
import gallery.photomanager.picturegalleryapp.imagegallery.view.ViewPagerLayoutManager
import gallery.photomanager.picturegalleryapp.imagegallery.widgets.PullBackLayout
import java.util.ArrayList
import java.util.Collections
import com.bumptech.glide.Glide
import net.pubnative.lite.sdk.HyBid
import net.pubnative.lite.sdk.vpaid.enums.AudioState
import org.greenrobot.eventbus.EventBus
import unnamed.AlbumFragment
import unnamed.ContentUriHelper
import unnamed.FavoriteChangedEvent
import unnamed.GalleryDatabase
import unnamed.Logger
import unnamed.PhotosAllFragment
import unnamed.RefreshEvent
import unnamed.StringUtils

class PhotosViewActivity : BaseActivity2(), PullBackLayout.PullBackListener {
    private var albumId: String? = null
    private var currentPosition = 0
    private var dismissing = false
    private var currentPosition2 = 0
    private var layoutManager: ViewPagerLayoutManager? = null
    private var adapter: PhotosViewAdapter? = null
    private var currentItem: ImageItem? = null
    private var adShown = false
    private var pendingItem: ImageItem? = null
    private var isFavorite = false
    private lateinit var imageItems: ArrayList<ImageItem>
    private var albumKey: String? = null
    private var currentPath: String? = null
    private lateinit var pendingUris: Collection<Uri>
    private var fileName: String? = null
    private var newFileName: String? = null

    interface ActionCallback {
        fun onAction()
    }

    private fun sortImages() {
        try {
            if (imageItems.isNotEmpty()) {
                // The per-album key wins, then the global "sort_type_detail", then 0 (date
                // modified). A value outside 0..3 leaves the order unchanged.
                when (SharedPrefUtils.getInt2("sort_type_detail_$albumKey", SharedPrefUtils.getInt2("sort_type_detail", 0))) {
                    0 -> Collections.sort(imageItems, GalleryActivity.DateModifiedComparator())
                    1 -> Collections.sort(imageItems, GalleryActivity.NameComparator())
                    2 -> Collections.sort(imageItems, GalleryActivity.SizeComparator())
                    3 -> Collections.sort(imageItems, GalleryActivity.DateTakenComparator())
                }
            }
        } catch (e: Exception) {
            Logger.error(e.toString())
        }
    }



    private  fun deleteImage(activity: PhotosViewActivity) {
        try {
            val pendingItem = activity.pendingItem
            val imagePath = pendingItem!!.imagePath
            // Stays true when the recycle bin is off, so the media entry is deleted directly
            // without moving the file.
            var deleted = true
            val useRecycleBin = SharedPrefUtils.getBoolean2("recycler_bin", true)
            if (useRecycleBin) {
                // Move the file into the recycle bin folder first; only a successful move continues the delete
                val targetPath = if (StringUtils.startsWith(imagePath, "/")) {
                    val recyclePath = PathUtils.getRecycleBinPath()
                    recyclePath + imagePath.substring(1)
                } else {
                    PathUtils.getRecycleBinPath() + imagePath
                }
                deleted = StorageFileUtils.copyFile(imagePath, targetPath, true)
            }
            if (deleted) {
                // Removes the media entry for the first pending URI. A matching favorite is
                // removed too, so it never points at a gone file.
                activity.contentResolver.delete(ContentUriHelper.getContentUri(activity.pendingUris, 0), null)
                if (GalleryDatabase.getInstance().containsFavorite(imagePath)) {
                    val favorite = GalleryDatabase.getInstance().getFavoriteByPath(imagePath)
                    GalleryDatabase.getInstance().deleteFavorite(favorite)
                }
                ThemeUtils.refreshActivity(activity)
            }
        } catch (e: Exception) {
            Logger.error(e.toString())
        }
    }

    private  fun refreshCurrentItem(activity: PhotosViewActivity) {
        activity.refreshAdapter()
        val adapter = activity.adapter
        // The favorite flag and icon follow the item at currentPosition2. They must be refreshed
        // after the adapter is rebuilt.
        val item = if (adapter != null) adapter.getItem(activity.currentPosition2) as ImageItem? else null
        activity.isFavorite = GalleryDatabase.getInstance().containsFavorite(item?.imagePath)
        activity.invalidateOptionsMenu()
        activity.findViewById<ImageView>(ViewIds.favoriteIcon).setImageResource(if (activity.isFavorite) R.mipmap.ic_action_favorite else R.mipmap.ic_action_favorite2)
    }

    private  fun onMoveFinished(activity: PhotosViewActivity) {
        ToastUtils.showShort(R.string.move_successful)
        EventBus.getDefault().post(RefreshEvent(if (activity.adShown) RefreshEvent.TYPE_FAVORITE else RefreshEvent.TYPE_NORMAL))
        GalleryFlags.setLoadingFlag(true)
    }

    /**
     * Runs on a worker thread. Only the favorite and icon refresh is posted back to the UI thread.
     */
    private  fun loadImages(activity: PhotosViewActivity) {
        if (activity.adShown) {
            activity.loadBucketItems()
        } else {
            activity.loadAllItems()
        }
        // Skip touching views once the activity is going away.
        if (activity.isFinishing) return
        activity.runOnUiThread { refreshCurrentItem(activity) }
    }

    private  fun reloadUi(activity: PhotosViewActivity) {
        activity.reloadContent()
    }

    private fun initViewPager() {
        layoutManager = ViewPagerLayoutManager(this, 0)
        val recyclerViewId = ViewIds.recyclerView
        findViewById<RecyclerView>(recyclerViewId).layoutManager = layoutManager
        adapter = PhotosViewAdapter(adShown)
        findViewById<RecyclerView>(recyclerViewId).adapter = adapter
        setupPageListener()
        // Without an albumId the list is built here on the calling thread. With one, loading is
        // moved off the main thread.
        if (TextUtils.isEmpty(albumId)) {
            // There is nothing to show without an intent, so the screen closes.
            if (intent == null) {
                finish()
                return
            }
            if (intent.getBooleanExtra("extra_photos_all", false)) {
                for (bucket in AlbumFragment.getBucketList()) {
                    // Skip locked folders and the favorites bucket
                    if (SharedPrefUtils.getBoolean2("lock_" + bucket.folderPath, false)
                        || getString(R.string.favorites) == bucket.bucketName) {
                        continue
                    }
                    val list = ArrayList<ImageItem>()
                    // With "include_video" off, only images are kept. With it on, adShown picks
                    // videos only; otherwise images only.
                    if (!SharedPrefUtils.getBoolean2("include_video", true)) {
                        for (item in bucket.bucketList) {
                            if (!item.isVideo) {
                                list.add(item)
                            }
                        }
                    } else {
                        for (item in bucket.bucketList) {
                            if (adShown) {
                                if (item.isVideo) {
                                    list.add(item)
                                }
                                continue
                            }
                            if (!item.isVideo) {
                                list.add(item)
                            }
                        }
                    }
                    imageItems.addAll(list)
                }
                // All-photos uses its own comparator. The favorites view below uses the user's
                // sort setting instead.
                Collections.sort(imageItems, PhotosAllFragment.ItemComparator())
            } else if (intent.getBooleanExtra("extra_favorite", false)) {
                for (bucket in AlbumFragment.getBucketList()) {
                    if (getString(R.string.favorites) != bucket.bucketName) {
                        continue
                    }
                    val list = ArrayList<ImageItem>()
                    if (!SharedPrefUtils.getBoolean2("include_video", true)) {
                        for (item in bucket.bucketList) {
                            if (!item.isVideo) {
                                list.add(item)
                            }
                        }
                    } else {
                        for (item in bucket.bucketList) {
                            if (adShown) {
                                if (item.isVideo) {
                                    list.add(item)
                                }
                                continue
                            }
                            if (!item.isVideo) {
                                list.add(item)
                            }
                        }
                    }
                    imageItems.addAll(list)
                }
                sortImages()
            } else {
                try {
                    imageItems = intent.getParcelableArrayListExtra<ImageItem>("extra_album")!!
                } catch (e: Exception) {
                    Logger.error(e.toString())
                }
            }
            // This repeats refreshCurrentItem inline because this path is already on the UI
            // thread.
            refreshAdapter()
            val adapter = adapter
            val item = if (adapter != null) adapter.getItem(currentPosition2) as ImageItem? else null
            isFavorite = GalleryDatabase.getInstance().containsFavorite(item?.imagePath)
            invalidateOptionsMenu()
            findViewById<ImageView>(ViewIds.favoriteIcon).setImageResource(if (isFavorite) R.mipmap.ic_action_favorite else R.mipmap.ic_action_favorite2)
        } else {
            val activity = this
            Thread { loadImages(activity) }.start()
        }
    }

    private  fun moveFiles(activity: PhotosViewActivity) {
        val values = ContentValues()
        // Moving is done by rewriting the MediaStore relative path of each URI. The file itself is
        // not copied.
        values.put("relative_path", activity.fileName)
        try {
            val iterator = activity.pendingUris.iterator()
            while (iterator.hasNext()) {
                activity.contentResolver.update(iterator.next(), values, null)
            }
            activity.runOnUiThread { reloadUi(activity) }
        } catch (e: Exception) {
            Logger.error(e.toString())
            activity.onMoveFailed()
            return
        }
        val favorites = GalleryDatabase.getInstance().getFavorites()
        // The favorite lookup is skipped when no favorites exist.
        if (favorites.size > 0) {
            try {
                val item = activity.pendingItem
                val imagePath = item?.imagePath
                // Keep the favorite entry pointing at the moved file
                if (GalleryDatabase.getInstance().containsFavorite(imagePath)) {
                    val item2 = activity.pendingItem
                    // This falls back to the item name when the path has no "/".
                    activity.currentPath = item2?.name
                    if (imagePath != null) {
                        try {
                            if (StringUtils.contains(imagePath, "/")) {
                                val index = StringUtils.indexOf(imagePath, "/", 0, false)
                                // Keeps the path from its first "/" onward, including the slash.
                                // The new favorite path is fileName followed by this part.
                                activity.currentPath = imagePath.substring(index)
                            }
                        } catch (e: Exception) {
                            Logger.error(e.toString())
                        }
                    }
                    val str = activity.fileName + activity.currentPath
                    Logger.debug("newFileName: " + activity.currentPath)
                    val favorite = GalleryDatabase.getInstance().getFavoriteByPath(imagePath)
                    favorite!!.path = str
                    GalleryDatabase.getInstance().updateFavorite(favorite)
                }
            } catch (e: Exception) {
                Logger.error(e.toString())
            }
        }
        // The activity is refreshed even when the favorite update failed, since that failure is
        // only logged.
        ThemeUtils.refreshActivity(activity)
        activity.runOnUiThread { onMoveFinished(activity) }
    }

    private  fun onAdsInitialized(activity: PhotosViewActivity, configuration: AppLovinSdkConfiguration) {
        Logger.debug("onInitializationFinished")
        // Skip offsets and muted audio are set before the interstitial is requested.
        HyBid.setHtmlInterstitialSkipOffset(0)
        HyBid.setVideoInterstitialSkipOffset(0)
        HyBid.setVideoAudioStatus(AudioState.MUTED)
        activity.loadInterstitialAd(object : ActionCallback {
            override fun onAction() {
                // Content is reloaded once the ad's callback fires.
                reloadAfterAd(activity)
            }
        })
    }

    private  fun clearGlideAndNotify(glide: Glide, activity: PhotosViewActivity) {
        // Clearing Glide's memory cache makes the changed item decode again instead of reusing a
        // cached bitmap. Glide requires this call on the main thread.
        glide.clearMemory()
        // Listeners get the item and position before the page is redrawn.
        EventBus.getDefault().post(FavoriteChangedEvent(activity.currentItem, activity.currentPosition2))
        activity.adapter?.notifyItemChanged(activity.currentPosition2)
    }

}
