/*
 * Lets the user pick which item of one album is shown as that album's cover. initViews reads the
 * album's identity from the intent extras, then builds a grid whose items come either straight
 * from a parcelable extra or from a background thread that tries the shared bucket lists first and
 * falls back to MediaStore queries. The chosen path is kept in currentImagePath and mirrored to
 * the adapter for highlighting. Clicking an item or toggling the switch inserts, updates or
 * deletes an ImageCover row keyed by folderPath and posts a RefreshEvent, and suppressCoverCheck
 * links the two listeners so that one click stores the cover once.
 */
package gallery.photomanager.picturegalleryapp.imagegallery.activity

import android.content.res.Configuration
import android.database.Cursor
import android.provider.MediaStore
import android.text.TextUtils

import gallery.photomanager.picturegalleryapp.imagegallery.App
import gallery.photomanager.picturegalleryapp.imagegallery.adapter.ImageCoverAdapter
import gallery.photomanager.picturegalleryapp.imagegallery.entity.ImageCover
import gallery.photomanager.picturegalleryapp.imagegallery.entity.ImageItem
import gallery.photomanager.picturegalleryapp.imagegallery.view.WrapContentGridLayoutManager

import java.util.Collections

import unnamed.AlbumFragment
import unnamed.AlbumListFragment
import org.greenrobot.eventbus.EventBus
import unnamed.FastScrollSettingsBinding
import unnamed.GalleryDatabase
import unnamed.Logger
import gallery.photomanager.picturegalleryapp.imagegallery.utils.SharedPrefUtils
import unnamed.RefreshEvent
import unnamed.StringIds

/**
 * initViews sets albumId, isVideo, folderPath and albumName before initRecyclerView and
 * initCoverCheckBox run, and both of those read these fields, so that order must be kept.
 */
class ImageCoverActivity : BindingActivity<FastScrollSettingsBinding>() {
    private var adapter: ImageCoverAdapter? = null
    private var albumId: String? = null
    /**
     * After initViews this holds a preference key, not a display name: the album id (or the name
     * when the id is empty) plus "_photo" or "_video".
     */
    private var albumName: String? = ""
    private var currentImagePath: String? = null
    /**
     * After initViews this is the intent's folder path with "_video" appended for videos, so a
     * photo album and a video album on the same folder keep separate cover rows, e.g. "/sd/DCIM"
     * becomes "/sd/DCIM_video".
     */
    private var folderPath: String? = null
    private var imageList: ArrayList<ImageItem> = ArrayList()
    private var isVideo = false
    private var layoutManager: WrapContentGridLayoutManager? = null

    // Set when an item click unchecks the switch, so the switch listener skips its own handling once
    private var suppressCoverCheck = false

    /**
     * The sort type is read per album from "sort_type_detail_" plus albumName, falling back to the
     * global "sort_type_detail" and then to 0; any value outside 0 to 3 leaves the list in its
     * loaded order. It is called only on the background-load path, so a list passed in the
     * "extra_album" extra keeps its order as given.
     */
    private fun sortImageList() {
        if (imageList.size > 0) {
            val i = SharedPrefUtils.getInt2("sort_type_detail_" + this.albumName, SharedPrefUtils.getInt2("sort_type_detail", 0))
            when (i) {
                0 -> Collections.sort(this.imageList, GalleryActivity.DateModifiedComparator())
                1 -> Collections.sort(this.imageList, GalleryActivity.NameComparator())
                2 -> Collections.sort(this.imageList, GalleryActivity.SizeComparator())
                3 -> Collections.sort(this.imageList, GalleryActivity.DateTakenComparator())
            }
        }
    }

    private fun initCoverCheckBox() {
        // Checked means the album has no custom cover and shows its first item
        this.binding.toggleSwitch.isChecked = !GalleryDatabase.getInstance().containsImageCover(this.folderPath)
        // The listener also fires when the item click unchecks the switch in code, which is why it
        // checks suppressCoverCheck before doing anything.
        this.binding.toggleSwitch.setOnCheckedChangeListener { _, isChecked ->
                Logger.debug(isChecked.toString())
                // The flag is cleared here, so it swallows only the one change that follows an
                // item click.
                if (this.suppressCoverCheck) {
                    this.suppressCoverCheck = false
                } else if (this.imageList.size > 0) {
                    this.currentImagePath = imageList[0].imagePath
                    adapter?.setCoverPath(this.currentImagePath)
                    adapter?.notifyDataSetChanged()
                    if (isChecked) {
                        if (GalleryDatabase.getInstance().containsImageCover(this.folderPath)) {
                            val imageCover = GalleryDatabase.getInstance().getImageCoverByPath(this.folderPath)
                            GalleryDatabase.getInstance().deleteImageCover(imageCover)
                        }
                    } else if (GalleryDatabase.getInstance().containsImageCover(this.folderPath)) {
                        val storedCover = GalleryDatabase.getInstance().getImageCoverByPath(this.folderPath)
                        storedCover.setImagePath(this.currentImagePath)
                        GalleryDatabase.getInstance().updateImageCover(storedCover)
                    } else {
                        val newCover = ImageCover()
                        newCover.albumId = this.albumId
                        newCover.folderPath = this.folderPath
                        newCover.imagePath = this.currentImagePath
                        GalleryDatabase.getInstance().saveImageCover(newCover)
                    }
                    // The event type follows isVideo, so only the matching photo or video screens
                    // are told to reload.
                    EventBus.getDefault().post(RefreshEvent(if (this.isVideo) RefreshEvent.TYPE_VIDEO else RefreshEvent.TYPE_PHOTO))
                }
            }
    }

    private fun initRecyclerView() {
        this.binding.recyclerView.setBubbleVisible(false)
        this.binding.recyclerView.setHasFixedSize(true)
        this.adapter = ImageCoverAdapter(null, false)
        // Orientation 2 is landscape: 6 columns there and 3 otherwise, the same rule that
        // onConfigurationChanged applies.
        if (resources.configuration.orientation == 2) {
            this.layoutManager = WrapContentGridLayoutManager(this, 6)
        } else {
            this.layoutManager = WrapContentGridLayoutManager(this, 3)
        }
        this.binding.recyclerView.layoutManager = this.layoutManager
        this.adapter?.openLoadAnimation()
        // On first build currentImagePath is still null, so updateCover must set it later for a
        // cover to be highlighted.
        this.adapter?.setCoverPath(this.currentImagePath)
        this.binding.recyclerView.adapter = this.adapter
        // Without an album id the whole list comes from the "extra_album" extra. The !! throws if
        // that extra is missing.
        if (TextUtils.isEmpty(this.albumId)) {
            if (intent == null) {
                finish()
                return
            }
            imageList = intent.getParcelableArrayListExtra<ImageItem>("extra_album")!!
            // updateCover runs before setNewData so the highlight is ready when the items bind. It
            // finishes the activity if the list is empty.
            updateCover()
            adapter?.setNewData(this.imageList)
        } else {
            loadImagesInBackground()
        }
        setItemClickListener()
    }

    private fun setItemClickListener() {
        // A failed lookup or cast is logged and the click is ignored.
        this.adapter?.setOnItemClickListener { baseQuickAdapter, view, position ->
                var imageItem: ImageItem?
                try {
                    imageItem = baseQuickAdapter.getItem(position) as ImageItem?
                } catch (e: Exception) {
                    Logger.error(e.toString())
                    imageItem = null
                }

                val item = imageItem ?: return@setOnItemClickListener
                Logger.info("position: $position  ,item：$imageItem")
                // The flag is set before the switch is unchecked so the switch listener returns
                // early and the clicked item, not the first item, becomes the cover.
                if (binding.toggleSwitch.isChecked) {
                    this.suppressCoverCheck = true
                    this.binding.toggleSwitch.isChecked = false
                }
                selectItem(item, false)
            }
    }

    /**
     * "extra_album_position" indexes the shared bucket lists. A missing extra gives -1, and that,
     * an out-of-range index or any other failure throws and leads to a MediaStore query by albumId
     * instead.
     */
    private fun loadImagesInBackground() {
        Thread {
            var list: ArrayList<ImageItem>
            try {
                list = if (isVideo) {
                    val allVideoBuckets = AlbumListFragment.getBuckets()
                    allVideoBuckets[intent.getIntExtra("extra_album_position", -1)].bucketList
                } else {
                    val allBuckets = AlbumFragment.getAllBuckets()
                    allBuckets[intent.getIntExtra("extra_album_position", -1)].bucketList
                }
            } catch (e: Exception) {
                Logger.error(e.toString())
                list = if (isVideo) {
                    queryVideos()
                } else {
                    queryImages()
                }
            }

            // Results are applied on the UI thread, and not at all if the activity is already
            // finishing.
            runOnUiThread {
                if (!isFinishing) {
                    // Clearing and refilling keeps the same list instance that the adapter and the
                    // listeners read.
                    imageList.clear()
                    imageList.addAll(list)
                    sortImageList()
                    updateCover()
                    // The list update and the adapter update both run on the UI thread.
                    adapter?.setNewData(imageList)
                }
            }
        }.start()
    }

    /**
     * An empty list closes the screen. A stored cover path wins, otherwise the first item is used,
     * and an empty stored path also falls back to the first item. Example: with no stored row and
     * items [a.jpg, b.jpg], the cover is a.jpg.
     */
    private fun updateCover() {
        if (this.imageList.size == 0) {
            finish()
            return
        }
        if (GalleryDatabase.getInstance().containsImageCover(this.folderPath)) {
            val imageCover = GalleryDatabase.getInstance().getImageCoverByPath(this.folderPath)
            if (imageCover != null) {
                this.currentImagePath = imageCover.getImagePath()
            }
        } else {
            this.currentImagePath = imageList[0].imagePath
        }
        if (TextUtils.isEmpty(this.currentImagePath)) {
            this.currentImagePath = imageList[0].imagePath
        }
        adapter?.setCoverPath(this.currentImagePath)
    }

    /**
     * The cover row for folderPath is updated if it exists and inserted otherwise, so each
     * folderPath keeps at most one row through this method.
     */
    private fun selectItem(imageItem: ImageItem, isCoverAlwaysFirst: Boolean) {
        this.currentImagePath = imageItem.imagePath
        adapter?.setCoverPath(this.currentImagePath)
        adapter?.notifyDataSetChanged()
        if (GalleryDatabase.getInstance().containsImageCover(this.folderPath)) {
            val storedCover = GalleryDatabase.getInstance().getImageCoverByPath(this.folderPath)
            storedCover.setImagePath(this.currentImagePath)
            GalleryDatabase.getInstance().updateImageCover(storedCover)
        } else {
            val newCover = ImageCover()
            newCover.albumId = this.albumId
            newCover.folderPath = this.folderPath
            newCover.imagePath = this.currentImagePath
            GalleryDatabase.getInstance().saveImageCover(newCover)
        }
        EventBus.getDefault().post(RefreshEvent(if (this.isVideo) RefreshEvent.TYPE_VIDEO else RefreshEvent.TYPE_PHOTO))
    }

    /**
     * Videos are selected with bucket_id equal to albumId, newest modified first. An exception
     * stops the loop, but the items read so far are kept, and the cursor is closed in finally.
     */
    private fun queryVideos(): ArrayList<ImageItem> {
        val arrayList = ArrayList<ImageItem>()
        val projection = arrayOf("_data", "_size", "_display_name", "date_modified", "title", "duration", "datetaken", "description")
        val selectionArgs = this.albumId?.let { arrayOf(it) }
        var query: Cursor? = null
        try {
            query = App.getInstance().getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, "bucket_id = ?", selectionArgs, "date_modified desc")
            if (query != null && query.moveToFirst()) {
                val dataColumn = query.getColumnIndexOrThrow("_data")
                val nameColumn = query.getColumnIndexOrThrow("_display_name")
                val sizeColumn = query.getColumnIndexOrThrow("_size")
                val dateModifiedColumn = query.getColumnIndexOrThrow("date_modified")
                val durationColumn = query.getColumnIndexOrThrow("duration")
                val dateTakenColumn = query.getColumnIndexOrThrow("datetaken")
                val descriptionColumn = query.getColumnIndexOrThrow("description")
                do {
                    val item = ImageItem()
                    val path = query.getString(dataColumn)
                    val displayName = query.getString(nameColumn)
                    val size = query.getLong(sizeColumn)
                    val dateModified = query.getLong(dateModifiedColumn)
                    val duration = query.getLong(durationColumn)
                    val dateTaken = query.getLong(dateTakenColumn)
                    val description = query.getString(descriptionColumn)
                    item.setImagePath(path)
                    try {
                        // The name is the text after the last "/", e.g. "/sd/DCIM/v.mp4" gives
                        // "v.mp4". A null path throws at !!, and the display name is used instead.
                        item.setName(path!!.substring(path.lastIndexOf("/") + 1))
                    } catch (e: java.lang.Exception) {
                        Logger.error(e.toString())
                        item.setName(displayName)
                    }

                    item.size = size
                    item.setDateModified(dateModified)
                    item.setDuration(duration)
                    item.setDateTaken(dateTaken)
                    item.setDescription(description)
                    arrayList.add(item)
                } while (query.moveToNext())
            }
        } catch (e: Exception) {
            Logger.error(e.toString())
        } finally {
            query?.close()
        }
        return arrayList
    }

    /**
     * This works like queryVideos for images, without a duration column.
     */
    private fun queryImages(): ArrayList<ImageItem> {
        val arrayList = ArrayList<ImageItem>()
        val projection = arrayOf("_data", "_size", "_display_name", "date_modified", "title", "datetaken", "description")
        val selectionArgs = this.albumId?.let { arrayOf(it) }
        var query: Cursor? = null
        try {
            query = App.getInstance().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, "bucket_id = ?", selectionArgs, "date_modified desc")
            if (query != null && query.moveToFirst()) {
                val dataColumn = query.getColumnIndexOrThrow("_data")
                val nameColumn = query.getColumnIndexOrThrow("_display_name")
                val sizeColumn = query.getColumnIndexOrThrow("_size")
                val dateModifiedColumn = query.getColumnIndexOrThrow("date_modified")
                val dateTakenColumn = query.getColumnIndexOrThrow("datetaken")
                val descriptionColumn = query.getColumnIndexOrThrow("description")
                do {
                    val item = ImageItem()
                    val path = query.getString(dataColumn)
                    val displayName = query.getString(nameColumn)
                    val size = query.getLong(sizeColumn)
                    val dateModified = query.getLong(dateModifiedColumn)
                    val dateTaken = query.getLong(dateTakenColumn)
                    val description = query.getString(descriptionColumn)
                    item.setImagePath(path)
                    try {
                        item.setName(path!!.substring(path.lastIndexOf("/") + 1))
                    } catch (e: java.lang.Exception) {
                        Logger.error(e.toString())
                        item.setName(displayName)
                    }

                    item.size = size
                    item.setDateModified(dateModified)
                    item.setDateTaken(dateTaken)
                    item.setDescription(description)
                    arrayList.add(item)
                } while (query.moveToNext())
            }
        } catch (e: Exception) {
            Logger.error(e.toString())
        } finally {
            query?.close()
        }
        // When the "include_video" preference is true (the default), the bucket's videos are
        // appended after all the images, so the two groups are not interleaved by date until
        // sortImageList runs.
        if (SharedPrefUtils.getBoolean2("include_video", true)) {
            arrayList.addAll(queryVideos())
        }
        return arrayList
    }

    override fun getViewBinding(): FastScrollSettingsBinding {
        return FastScrollSettingsBinding.inflate(layoutInflater)
    }

    /**
     * This is the entry point that sets up the fields everything else uses.
     */
    override fun initViews() {
        toolbar.setTitle(getString(StringIds.image_cover_title))
        this.albumId = intent.getStringExtra("extra_album_id")
        this.isVideo = intent.getBooleanExtra("extra_video", false)
        this.folderPath = intent.getStringExtra("extra_folder_path")
        // An empty folder path closes the screen before the list or the switch is built.
        if (TextUtils.isEmpty(this.folderPath)) {
            finish()
            return
        }
        val sb = StringBuilder()
        sb.append(this.folderPath)
        sb.append(if (this.isVideo) "_video" else "")
        this.folderPath = sb.toString()
        this.albumName = intent.getStringExtra("extra_album_name")
        // A non-empty album id replaces the name, so the key is "12345_photo" for photo album id
        // 12345, and "Camera_video" for a video album with no id named Camera.
        if (!TextUtils.isEmpty(this.albumId)) {
            this.albumName = this.albumId
        }
        val albumKey = "$albumName${if (!this.isVideo) "_photo" else "_video"}"
        this.albumName = albumKey

        // The sort order is read per album key, falling back to the global "sort_order_detail" and
        // then to 1. It is written to a static field on GalleryActivity, so it is shared with that
        // class.
        GalleryActivity.sortOrder = SharedPrefUtils.getInt2("sort_order_detail_$albumKey", SharedPrefUtils.getInt2("sort_order_detail", 1))
        initRecyclerView()
        initCoverCheckBox()
    }

    /**
     * The span count is recomputed from the orientation and pushed to both the layout manager and
     * the adapter.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val i: Int = if (resources.configuration.orientation == 2) 6 else 3
        this.layoutManager?.setSpanCount(i)
        this.adapter?.setSpanCount(i)
        // A range change over all items is tried first. If it throws, a full refresh is attempted,
        // and any error from that is ignored.
        try {
            if (this.adapter != null) {
                adapter!!.notifyItemRangeChanged(0, adapter!!.itemCount)
            }
        } catch (e: java.lang.Exception) {
            try {
                adapter?.notifyDataSetChanged()
            } catch (ignored: Exception) {
            }
        }
    }
}
