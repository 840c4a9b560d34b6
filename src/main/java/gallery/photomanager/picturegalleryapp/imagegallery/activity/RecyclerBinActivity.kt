/*
 * Lists the files under the trash directory and lets the user restore them, delete them for good,
 * share them or view their details. A worker thread scans the folder recursively, deletes files
 * older than the retention setting, rescans if anything was deleted, and then hands the sorted
 * items to the adapter on the UI thread. Long press or the edit menu turns on selectMode; after
 * that, taps and drag gestures go through handleSelection, which keeps selectedItems, checkList
 * and isAllSelected in step and rebuilds the toolbar through invalidateOptionsMenu. Restore and
 * delete run their file work on worker threads that poll the shared stop flag. A TrashChangedEvent
 * from EventBus reloads the list.
 */
package gallery.photomanager.picturegalleryapp.imagegallery.activity

import android.content.res.Configuration
import android.graphics.BitmapFactory
import android.graphics.PorterDuff
import android.media.ExifInterface
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.text.format.Formatter
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.dinuscxj.progressbar.CircleProgressBar
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupAnimation
import gallery.photomanager.picturegalleryapp.imagegallery.App
import gallery.photomanager.picturegalleryapp.imagegallery.adapter.RecycleBinAdapter
import gallery.photomanager.picturegalleryapp.imagegallery.entity.ImageItem
import gallery.photomanager.picturegalleryapp.imagegallery.utils.AppUtils
import gallery.photomanager.picturegalleryapp.imagegallery.view.SortDialog
import gallery.photomanager.picturegalleryapp.imagegallery.view.WrapContentGridLayoutManager
import gallery.photomanager.picturegalleryapp.imagegallery.widgets.ZoomRecyclerView
import java.io.File
import java.text.DecimalFormat
import java.util.Collections
import java.util.Locale
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import gallery.photomanager.picturegalleryapp.imagegallery.view.XDialog
import gallery.photomanager.picturegalleryapp.imagegallery.view.XMenuDialog
import gallery.photomanager.picturegalleryapp.imagegallery.utils.AdClickUtils
import unnamed.DragSelectHelper
import unnamed.DragSelectTouchHelper
import unnamed.Drawables
import unnamed.FileOpener
import gallery.photomanager.picturegalleryapp.imagegallery.utils.FileUtils
import unnamed.Ids
import unnamed.Layouts
import unnamed.AlbumItemDecoration
import unnamed.Logger
import unnamed.MediaChangedEvent
import gallery.photomanager.picturegalleryapp.imagegallery.utils.MediaFileUtils
import unnamed.StorageFileUtils
import unnamed.Menus
import gallery.photomanager.picturegalleryapp.imagegallery.utils.FilePaths
import gallery.photomanager.picturegalleryapp.imagegallery.utils.SharedPrefUtils
import unnamed.StringArrays
import unnamed.Strings
import gallery.photomanager.picturegalleryapp.imagegallery.utils.StorageUtils
import gallery.photomanager.picturegalleryapp.imagegallery.utils.ToastUtils
import unnamed.TrashChangedEvent
import unnamed.ZoomRecyclerBinding

class RecyclerBinActivity : BindingActivity<ZoomRecyclerBinding>() {
    private var dragSelectHelper: DragSelectHelper? = null
    private var dragSelectTouchListener: DragSelectTouchHelper? = null
    /**
     * Set when a long press enters edit mode so that the next updateSelectAllMenu shows "1/N"
     * once, then clears it; the selection list may not yet hold the pressed item at that point.
     */
    private var pendingItemPreview: Boolean = false
    private var selectStateMenu: MenuItem? = null
    /**
     * Flipped by the select-all menu item and recomputed in handleSelection by comparing the
     * selection size with the adapter's row count; it picks the checked or unchecked select-all
     * icon.
     */
    private var isAllSelected: Boolean = false
    /**
     * Holds the item checked most recently, or after an uncheck the last item still in
     * selectedItems.
     */
    private var lastSelectItem: ImageItem? = null
    /**
     * Central mode switch: when false, taps open the file, zoom gestures change columns and back
     * closes the screen; when true, taps toggle checks, zoom is ignored and back leaves edit mode.
     */
    private var selectMode: Boolean = false
    private var itemDecoration: AlbumItemDecoration? = null
    private var layoutManager: WrapContentGridLayoutManager? = null
    private var adapter: RecycleBinAdapter? = null
    /**
     * Set by showInfoDialog just before createItemView, which reads it to show either the duration
     * row or the resolution row.
     */
    private var videoFile: Boolean = false
    /**
     * Cancel flag shared across threads: showCancelConfirm sets it on the UI thread, and the loops
     * in deleteItemsSync and restoreSelectedFiles check it before each file. Each loop resets it
     * to false when it starts.
     */
    private var stop: Boolean = false
    /**
     * These progress views are filled by showProgressDialog and then updated from the restore
     * worker through runOnUiThread.
     */
    private var progressBack: TextView? = null
    private var progressText: TextView? = null
    private var progressBar: CircleProgressBar? = null
    private var progressCancelDialog: XDialog? = null
    private var zoomChangeListener: ZoomRecyclerView.ZoomListener? = null
    private var screenTitle: String = ""
    /**
     * The sorted list passed to adapter.setNewData; loadTrashFiles replaces its contents only on
     * the UI thread.
     */
    private var items: ArrayList<ImageItem> = ArrayList()
    /**
     * Checked items in the order they were checked. It supplies the "count/total" title and the
     * targets for delete, restore, share and info.
     */
    private var selectedItems: ArrayList<ImageItem> = ArrayList()
    /**
     * One flag per adapter position. bindEmptyFlags sizes it at load time, and handleSelection and
     * refreshSelection write it by position, so it must be at least as long as the adapter data.
     */
    private var checkList: ArrayList<Boolean> = ArrayList()
    /**
     * Set by enterEditMode and consumed by playFadeAnimations, so the toolbar fade plays once each
     * time edit mode is entered.
     */
    private var needAnimate: Boolean = true

    private val dragMode = DragSelectHelper.Mode.Simple

    /**
     * Progress-dialog types; getProgressTitle maps 3 to the restoring title, and restoreSelected
     * passes typeThree.
     */
    private val typeOne: Int = 1
    private val typeTwo: Int = 2
    private val typeThree: Int = 3

    override fun getViewBinding(): ZoomRecyclerBinding {
        return ZoomRecyclerBinding.inflate(layoutInflater)
    }

    /**
     * Title, retention label and sort order are set first. The recycler view is then built before
     * the load starts, so the adapter and layout manager exist when the worker posts its data
     * back.
     */
    override fun initViews() {
        val s = getString(Strings.title_recycle_bin)
        screenTitle = s
        toolbar.title = s
        binding.titleText.text = trashDaysLimit
        // The trash-specific order key is used first, then the shared detail key, then 1.
        GalleryActivity.sortOrder = SharedPrefUtils.getInt2("sort_order_detail_trash",
            SharedPrefUtils.getInt2("sort_order_detail", 1))
        setupRecyclerView()
        loadDataInBackground()
        setupZoomListener()
    }

    /**
     * The adapter starts with no data; loadTrashFiles fills it later. A view_mode_detail of 1
     * means a single-column list, and any other value means a grid whose column count depends on
     * orientation.
     */
    private fun setupRecyclerView() {
        binding.recyclerView.setBubbleVisible(false)
        binding.recyclerView.setHasFixedSize(true)
        val newAdapter = RecycleBinAdapter(null, false)
        this.adapter = newAdapter
        newAdapter.setShowDate(true)
        val columns = columnCountForOrientation
        this.layoutManager = if ((1 == SharedPrefUtils.getInt2("view_mode_detail", 4))) WrapContentGridLayoutManager(this,
            1) else WrapContentGridLayoutManager(this,
            columns)
        binding.recyclerView.setLayoutManager(layoutManager)
        adapter?.openLoadAnimation()
        binding.recyclerView.setAdapter(adapter)
        bindAdapterListeners()

        // Drag gestures report selection changes as index ranges; this callback turns each range
        // into setItemChecked calls and answers membership queries from the adapter's set of
        // selected positions.
        dragSelectHelper = DragSelectHelper(object : DragSelectHelper.Callback {
            override fun onSelectChange(start: Int, end: Int, isSelected: Boolean, calledFromOnStart: Boolean) {
                Logger.d("start $start end $end isSelected $isSelected")
                // A single-cell change sets just that item. A range sets every item from start to
                // end, both ends included, to isSelected.
                if (start == end) {
                    setItemChecked(start, isSelected)
                    return
                }
                for (i in start..<end + 1) {
                    setItemChecked(i, isSelected)
                }
            }

            override fun isSelected(index: Int): Boolean {
                // Needs a non-null adapter and selected set; the double-bang throws otherwise.
                return adapter?.getSelectedItems()?.contains(index)!!
            }

            override fun getSelectedItems(): HashSet<Int>? {
                return adapter?.getSelectedItems()
            }
        }).setMode(dragMode)

        // The touch helper has to be registered on the RecyclerView below for drag gestures to
        // reach the drag-select callback.
        dragSelectTouchListener =
            DragSelectTouchHelper().setHotspotHeight(32).setDragSelectHelper(dragSelectHelper)
        dragSelectHelper?.setMode(dragMode)
        binding.recyclerView.addOnItemTouchListener(dragSelectTouchListener!!)
    }

    private fun bindAdapterListeners() {
        // Child-view clicks and whole-item clicks both end in handleItemTap, so a click on a
        // checkbox or on the cell behaves the same.
        adapter?.setOnItemChildClickListener { quickAdapter, _, position ->
            handleItemTap(quickAdapter, position)
        }

        // 点击监听（根据是否编辑模式执行不同功能）
        adapter?.setOnItemClickListener { quickAdapter, view, position ->
            // 点击动画效果
            if (1 != SharedPrefUtils.getInt2("view_mode_detail", 4)) {
                AppUtils.pulseView(view)
            }
            handleItemTap(quickAdapter!!, position)
        }

        // 长按：非编辑模式下开启编辑并勾选当前项；编辑模式下开始拖动多选
        adapter?.setOnItemLongClickListener { quickAdapter, view, position ->
            val item: ImageItem?
            try {
                // A failed cast or lookup still returns true, so the long press is consumed and no
                // click follows.
                item = quickAdapter.getItem(position) as ImageItem?
            } catch (e: Exception) {
                Logger.e(e.toString())
                return@setOnItemLongClickListener true
            }
            if (item == null) {
                return@setOnItemLongClickListener true
            }
            Logger.d("position: $position  ,item\uff1a$item")
            if (1 != SharedPrefUtils.getInt2("view_mode_detail", 4)) {
                AppUtils.pulseView(view)
            }
            if (selectMode) {
                dragSelectTouchListener?.startDragSelection(position)
                return@setOnItemLongClickListener true
            }
            lastSelectItem = item
            pendingItemPreview = true
            enterEditMode()
            Handler().postDelayed({ dragSelectTouchListener?.startDragSelection(position) }, 200L)
            true
        }
    }

    /**
     * In select mode the item's check is flipped before handleSelection, so that method sees the
     * new state. Outside select mode handleSelection opens the file, and no check refresh follows.
     */
    private fun handleItemTap(adapter: BaseQuickAdapter<*, *>, position: Int) {
        val item: ImageItem?
        try {
            item = adapter.getItem(position) as ImageItem?
        } catch (e: Exception) {
            Logger.e(e.toString())
            return
        }
        if (item != null) {
            Logger.d("position: $position  ,item\uff1a$item")
            if (selectMode) {
                item.isChecked = !item.isChecked
            }
            handleSelection(item, position)
            if (selectMode) {
                refreshItemCheckState(position, item)
            }
        }
    }

    /**
     * The drag callback uses this instead of handleItemTap because a drag range sets an explicit
     * state rather than toggling it.
     */
    private fun setItemChecked(position: Int, isSelected: Boolean) {
        val item: ImageItem?
        try {
            item = adapter?.getItem(position)
        } catch (e: Exception) {
            Logger.e(e.toString())
            return
        }
        if (item != null) {
            Logger.d("position: $position  ,item\uff1a$item")
            item.isChecked = isSelected
            handleSelection(item, position)
            if (selectMode) {
                refreshItemCheckState(position, item)
            }
        }
    }

    private fun loadDataInBackground() {
        Thread { loadTrashFiles() }.start()
    }

    /**
     * Runs on the worker thread started by loadDataInBackground. A second scan happens only when
     * deleteExpiredItems removed at least one file, so the list never shows files that were just
     * purged.
     */
    private fun loadTrashFiles() {
        val newList = ArrayList<ImageItem>()
        scanFolder(newList, FilePaths.getTrashDir())
        if (deleteExpiredItems(newList)) {
            newList.clear()
            scanFolder(newList, FilePaths.getTrashDir())
        }
        // If the activity is finishing by the time the scan ends, the result is dropped rather
        // than posted to a dying UI.
        if (isFinishing) return
        // items is replaced here on the UI thread because the adapter reads the same list while
        // drawing.
        runOnUiThread {
            items.clear()
            items.addAll(newList)
            sortItems()
            applyAdapterData()
        }
    }

    /**
     * The view type follows the current span count: one column tags every item 1 and adds the row
     * divider, and more columns tag 0. checkList is then resized to the new data, and the menu is
     * rebuilt so its items show or hide with the new count.
     */
    private fun applyAdapterData() {
        val lm = layoutManager
        if (lm != null && 1 == lm.spanCount) {
            addDecorationIfNeeded()
            applyTypeToItems(items, 1)
        } else {
            applyTypeToItems(items, 0)
        }
        adapter?.setNewData(items)
        adapter?.setEmptyView(Layouts.layout_empty,
            binding.recyclerView.parent as ViewGroup)
        bindEmptyFlags(items)
        invalidateOptionsMenu()

        binding.headerBinding.loadingView.setVisibility(View.GONE)
    }

    /**
     * Rebuilds checkList with one false per item, so 5 items give five false flags.
     */
    private fun bindEmptyFlags(list: List<ImageItem>) {
        checkList.clear()
        val count = list.size
        for (i in 0..<count) {
            checkList.add(false)
        }
    }

    // 动画控制
    private fun playFadeAnimations() {
        // 首次进入编辑模式播放动画
        if (needAnimate) {
            needAnimate = false
            // 对工具栏的子视图执行fadein动画
            val childCount = toolbar.childCount
            for (i in 0..<childCount) {
                YoYo.with(Techniques.FadeIn).duration(500L).playOn(toolbar.getChildAt(i))
            }
        }
    }

    /**
     * Writes the view type onto every item: callers pass 1 for single-column list mode and 0 for
     * grid. The first exception ends the loop and leaves later items unchanged.
     */
    private fun applyTypeToItems(imageBuckets: List<ImageItem>, type: Int) {
        val size = imageBuckets.size
        var i = 0
        while (i < size) {
            try {
                imageBuckets[i].itemType = type
                i++
            } catch (e: Exception) {
                break
            }
        }
    }

    /**
     * Reapplies the grid column count for the current orientation and drops the list divider. A
     * full notifyDataSetChanged is the fallback if the range notification throws.
     */
    private fun refreshListNow() {
        val columns = columnCountForOrientation
        layoutManager?.spanCount = columns
        adapter?.setColumnCount(columns)
        removeItemDecoration()
        applyTypeToItems(adapter!!.data, 0)
        try {
            adapter?.notifyItemRangeChanged(0, adapter!!.itemCount)
        } catch (e: Exception) {
            try {
                adapter?.notifyDataSetChanged()
            } catch (e1: Exception) {
            }
        }
    }

    /**
     * Configuration orientation 1 is portrait (stored count, default 4) and 2 is landscape (stored
     * count, default 8); any other value yields 0.
     */
    private val columnCountForOrientation: Int
        get() {
            val orientationValue: Int = resources.configuration.orientation
            if (1 == orientationValue) {
                return SharedPrefUtils.getInt2("view_mode_column_count", 4)
            } else if (2 == orientationValue) {
                return SharedPrefUtils.getInt2("view_mode_column_count_landscape", 8)
            }
            return 0
        }

    /**
     * Retention setting 1 gives 30 days and 2 gives 10; 0 and every other value give 60, matching
     * the labels in trashDaysLimit.
     */
    private val retentionDays: Int
        get() {
            when (SharedPrefUtils.getInt2("file_retention_period", 0)) {
                1 -> return 30
                2 -> return 10
            }
            return 60
        }

    private val trashDaysLimit: String
        get() {
            val days: String
            when (SharedPrefUtils.getInt2("file_retention_period", 0)) {
                0 -> days = getString(Strings.retention_60_days)
                1 -> days = getString(Strings.retention_30_days)
                2 -> days = getString(Strings.retention_10_days)
                else -> days = getString(Strings.retention_60_days)
            }
            return days
        }

    override fun onBackPressed() {
        // 编辑模式先退出编辑模式，不直接退出
        if (selectMode) {
            exitEditMode()
            return
        }
        super.onBackPressed()
    }

    // 退出编辑模式
    private fun exitEditMode() {
        selectMode = false
        adapter?.setSelectionMode(false)
        refreshAllCheckStates()
        adapter?.uncheckAll()
        isAllSelected = false
        selectedItems.clear()
        resetCheckList()
        invalidateOptionsMenu()
    }

    // 进入编辑模式
    private fun enterEditMode() {
        selectMode = true
        needAnimate = true
        adapter?.setSelectionMode(true)
        showAllCheckBoxes()
        invalidateOptionsMenu()
    }

    private fun resetCheckList() {
        val count = checkList.size
        for (i in 0..<count) {
            checkList[i] = false
        }
    }

    /**
     * The flag is flipped before refreshSelection so the rebuilt menu picks the matching
     * select-all icon and count.
     */
    private fun toggleSelectAll() {
        isAllSelected = !isAllSelected
        invalidateOptionsMenu()
        refreshSelection(isAllSelected)
    }

    /**
     * Rebuilds selectedItems from scratch in adapter order and sets every item's check and
     * checkList slot to the same value. If the adapter has no data, the selection is left cleared.
     */
    private fun refreshSelection(isAllSelect: Boolean) {
        selectedItems.clear()
        val data = adapter?.data
        if (data != null) {
            val size = data.size
            for (i in 0..<size) {
                val imageItem = data[i]
                imageItem.isChecked = isAllSelect
                if (isAllSelect) {
                    selectedItems.add(imageItem)
                }
                checkList[i] = isAllSelect
            }
            adapter?.notifyDataSetChanged()
        }
    }

    /**
     * Registration here pairs with the unregister in onDestroy, so TrashChangedEvent reaches
     * onEvent only while the activity exists.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * List mode always has one column whatever the orientation, so only grid mode needs the
     * per-orientation column count reloaded.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (1 == SharedPrefUtils.getInt2("view_mode_detail", 4)) {
            return
        }
        refreshListNow()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The menu is cleared first because each invalidateOptionsMenu rebuilds it from one of two
        // resources, depending on selectMode.
        menu.clear()
        // 编辑模式与非编辑模式的 TopAppBar 不同
        if (selectMode) {
            menuInflater.inflate(Menus.menu_recycle_bin_edit, menu)
        } else {
            menuInflater.inflate(Menus.menu_recycle_bin, menu)
        }
        Logger.trace()
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * The view-mode item is labelled with the mode it switches to: in list mode (1) it offers
     * grid. -0x1000000 is opaque black and -0x1 opaque white as ARGB ints, so icons contrast with
     * the light or dark theme. In normal mode an empty bin hides and disables every item.
     */
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        super.onPrepareOptionsMenu(menu)
        val viewMode = menu.findItem(Ids.menu_view_mode)
        if (viewMode != null) {
            if (1 == SharedPrefUtils.getInt2("view_mode_detail", 4)) {
                viewMode.setTitle(getString(Strings.view_mode_grid))
            } else {
                viewMode.setTitle(getString(Strings.view_mode_list))
            }
        }

        // 编辑模式与非编辑模式的 TopAppBar 不同
        if (selectMode) {
            val icon = resources.getDrawable(Drawables.ic_close)
            // 根据当前是否是夜间模式来动态改变图标颜色
            val color = if (!AppUtils.isDarkTheme()) -0x1000000 else -0x1
            icon.setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
            toolbar.setNavigationIcon(icon)
            // A placeholder "0/N" title that updateSelectAllMenu overwrites right after with the
            // real count.
            toolbar.setTitle("0/" + adapter?.data?.size)
            updateSelectAllMenu(menu)
            playFadeAnimations()
        } else {
            val icon = resources.getDrawable(Drawables.ic_back)
            // 根据当前是否是夜间模式来动态改变图标颜色
            val color = if (!AppUtils.isDarkTheme()) -0x1000000 else -0x1
            icon.setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
            toolbar.setNavigationIcon(icon)
            toolbar.setTitle(screenTitle)
            val fileSum = adapter?.data?.size
            if (fileSum!! > 0) {
                setMenuEnabled(menu, true)
            } else {
                setMenuEnabled(menu, false)
            }
        }
        return true
    }

    /**
     * Visibility and enabled state both follow the same flag, so a hidden item can't be triggered
     * some other way.
     */
    private fun setMenuEnabled(menu: Menu, visible: Boolean) {
        val size = menu.size()
        for (i in 0..<size) {
            menu.getItem(i).setVisible(visible)
            menu.getItem(i).setEnabled(visible)
        }
    }

    /**
     * Keeps the select-all item in selectStateMenu; handleSelection recomputes isAllSelected only
     * once this has been set. The title reads "selected/total", for example "2/7".
     */
    private fun updateSelectAllMenu(menu: Menu) {
        selectStateMenu = menu.findItem(Ids.menu_select_all)
        if (isAllSelected) {
            val icon = resources.getDrawable(Drawables.ic_select_all_checked)
            icon.setColorFilter(if (!AppUtils.isDarkTheme()) -0x1000000 else -0x1, PorterDuff.Mode.SRC_ATOP)
            selectStateMenu?.setIcon(icon)
            toolbar.setTitle(selectedItems.size.toString() + "/" + adapter?.data?.size)
            return
        }
        val icon = resources.getDrawable(Drawables.ic_select_all)
        icon.setColorFilter(if (!AppUtils.isDarkTheme()) -0x1000000 else -0x1, PorterDuff.Mode.SRC_ATOP)
        selectStateMenu?.setIcon(icon)
        // Right after a long press the pressed item may not be in selectedItems yet, so the title
        // shows "1/N" once instead of the list size.
        if (pendingItemPreview) {
            toolbar.setTitle("1/" + adapter?.data?.size)
            pendingItemPreview = false
            return
        }
        toolbar.setTitle(selectedItems.size.toString() + "/" + adapter?.data?.size)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> if (selectMode) {
                // 编辑模式返回键退出编辑模式
                exitEditMode()
            } else {
                finish()
            }

            Ids.menu_sort -> showSortDialog()

            Ids.menu_view_mode -> toggleViewMode()

            Ids.menu_columns -> showColumnCountDialog()

            Ids.menu_select_all -> toggleSelectAll()

            Ids.menu_delete -> showDeleteSelectedDialog()

            Ids.menu_share -> showShareDialog()

            Ids.menu_info -> showInfoDialog()

            // An empty bin does not enter edit mode; a null data list still does.
            Ids.menu_edit -> {
                val data = adapter?.data
                if (data != null && data.size == 0) {
                    return true
                }
                enterEditMode()
            }

            Ids.menu_restore -> restoreSelected()

            Ids.menu_empty -> showDeleteAllConfirm()

            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    /**
     * EventBus calls this when the trash contents change elsewhere. The list is reloaded in the
     * background, and edit mode is left because the reload replaces the items that the selection
     * points to.
     */
    @Subscribe
    fun onEvent(event: TrashChangedEvent) {
        loadDataInBackground()
        if (selectMode) {
            exitEditMode()
        }
    }

    /**
     * A comparator that throws is logged and the list keeps whatever order it reached.
     */
    private fun sortItems() {
        try {
            if (items.size > 0) {
                // The trash-specific key wins and falls back to the shared key. 0 is date modified,
                // 1 name, 2 size, 3 date taken. Other values leave the order unchanged.
                when (SharedPrefUtils.getInt2("sort_type_detail_trash",
                    SharedPrefUtils.getInt2("sort_type_detail", 0))) {
                    0 -> Collections.sort(items, GalleryActivity.DateModifiedComparator())
                    1 -> Collections.sort(items, GalleryActivity.NameComparator())
                    2 -> Collections.sort(items, GalleryActivity.SizeComparator())
                    3 -> Collections.sort(items, GalleryActivity.DateTakenComparator())
                }
            }
        } catch (e: Exception) {
            Logger.e(e.toString())
        }
    }

    /**
     * Pinch zoom changes the grid's column count only in grid mode and outside selection. Zoom-in
     * adds a column up to 11 (4 becomes 5). Zoom-out removes one down to 1. Each new count is
     * saved under the key for the current orientation, so portrait and landscape remember their
     * own values.
     */
    private fun setupZoomListener() {
        val listener = object : ZoomRecyclerView.ZoomListener {
            override fun onZoomIn() {
                Logger.trace()
                if (1 != SharedPrefUtils.getInt2("view_mode_detail", 4) && !selectMode) {
                    val spanCount = layoutManager?.spanCount!!
                    // The check is spanCount <= 10, so 10 can still grow to 11 but 11 cannot grow
                    // further.
                    if (spanCount <= 10) {
                        val newSpanCount = spanCount + 1
                        // 按横竖屏分别保存列数
                        when (resources.configuration.orientation) {
                            Configuration.ORIENTATION_PORTRAIT -> SharedPrefUtils.putInt("view_mode_column_count",
                                newSpanCount)

                            Configuration.ORIENTATION_LANDSCAPE -> SharedPrefUtils.putInt("view_mode_column_count_landscape",
                                newSpanCount)
                        }
                        invalidateOptionsMenu()
                        layoutManager?.spanCount = newSpanCount
                        adapter?.setColumnCount(newSpanCount)
                        applyTypeToItems(adapter!!.data, 0)
                        try {
                            adapter?.notifyItemRangeChanged(0, adapter!!.itemCount)
                        } catch (e: Exception) {
                            adapter?.notifyDataSetChanged()
                        }
                    }
                }
            }

            override fun onZoomOut() {
                Logger.trace()
                if (1 != SharedPrefUtils.getInt2("view_mode_detail", 4) && !selectMode) {
                    var spanCount = layoutManager?.spanCount!!
                    // Only counts of 2 or more shrink, so the grid never drops below one column
                    // here.
                    if (spanCount >= 2) {
                        spanCount--
                        when (resources.configuration.orientation) {
                            Configuration.ORIENTATION_PORTRAIT -> SharedPrefUtils.putInt("view_mode_column_count",
                                spanCount)

                            Configuration.ORIENTATION_LANDSCAPE -> SharedPrefUtils.putInt("view_mode_column_count_landscape",
                                spanCount)
                        }
                        invalidateOptionsMenu()
                        layoutManager?.spanCount = spanCount
                        adapter?.setColumnCount(spanCount)
                        applyTypeToItems(adapter!!.data, 0)
                        try {
                            adapter?.notifyItemRangeChanged(0, adapter!!.itemCount)
                        } catch (e: Exception) {
                            adapter?.notifyDataSetChanged()
                        }
                    }
                }
            }
        }
        zoomChangeListener = listener
        binding?.recyclerView?.setupZoomListener(listener)
    }

    /**
     * An empty selection only shows a toast; otherwise a confirmation dialog runs
     * deleteSelectedFiles when accepted.
     */
    private fun showDeleteSelectedDialog() {
        if (selectedItems.size <= 0) {
            ToastUtils.showShort(Strings.no_item_selected)
            return
        }
        XDialog.Builder(this)
            .setTitle(Strings.delete)
            .setMessage(getString(Strings.delete_permanently_message))
            .setPositiveButton(Strings.ok) { _, _ -> deleteSelectedFiles() }
            .setNegativeButton(Strings.cancel, null)
            .create()
            .show()
    }

    /**
     * A file is expired when now minus its modification time is at least the retention days times
     * 86,400,000 ms. With 30 days the limit is 2,592,000,000 ms, so a file last modified 31 days
     * ago is deleted. The result is true when at least one deletion succeeded, which makes
     * loadTrashFiles scan again.
     */
    private fun deleteExpiredItems(list: ArrayList<ImageItem>): Boolean {
        var flag: Boolean = false
        try {
            val curTime = System.currentTimeMillis()
            val days = retentionDays
            for (imageItem in list) {
                if ((curTime - imageItem.dateModified) >= days * 86400000L) {
                    Logger.w("recycler bin file is due")
                    val isSuccess: Boolean = FileUtils.deleteFile(imageItem.imagePath)
                    Logger.d("file auto delete success\uff1a$isSuccess")
                    if (isSuccess) {
                        flag = true
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return flag
    }

    fun formatExposure(exposure: Double): String {
        // This formats an exposure time in seconds. Below 1 it gives "1/N" with N =
        // round(1/exposure), so 0.008 gives "1/125". Otherwise it gives whole seconds plus an
        // optional fraction, so 2.5 gives "2'' 1/2". A fraction at or under 0.0001 is dropped.
        if (exposure < 1f) {
            return String.format(Locale.getDefault(),
                "%d/%d",
                1,
                (.5f + 1 / exposure).toInt())
        }
        val integerPart: Int = exposure.toInt()
        val fractionPart: Double = exposure - integerPart
        val result = String.format(Locale.getDefault(), "%d''", integerPart)
        if (fractionPart > .0001f) {
            return result + String.format(Locale.getDefault(),
                " %d/%d",
                1,
                (.5f + 1 / fractionPart).toInt())
        }
        return result
    }

    /**
     * inJustDecodeBounds reads only the image dimensions, without decoding pixels. A 3000 by 4000
     * image gives "3000 * 4000 (12.0MP)", with height first.
     */
    private fun getImageResolutionLabel(item: ImageItem): String {
        val str: String
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(item.imagePath, options)
        try {
            val result: Float = options.outHeight.toFloat() * options.outWidth / 1000000
            str = DecimalFormat("0.0").format(result)
        } catch (e: Exception) {
            return options.outHeight.toString() + " * " + options.outWidth
        }

        return options.outHeight.toString() + " * " + options.outWidth + " (" + str + "MP)"
    }

    /**
     * Fills the details dialog layout from one item. The duration row appears for video, with -1
     * or less shown as unavailable; the resolution row appears otherwise. A dateTaken of 0 hides
     * the taken row, and an EXIF failure is logged while the rest of the view is still returned.
     */
    private fun createItemView(selectedItem: ImageItem): View {
        val view = layoutInflater.inflate(Layouts.dialog_file_info, null)
        view.findViewById<TextView>(Ids.item_name)!!.setText(selectedItem.name)
        view.findViewById<TextView>(Ids.item_size)!!
            .setText(Formatter.formatFileSize(App.getAppContext(), selectedItem.size))
        if (videoFile) {
            view.findViewById<View>(Ids.item_video_row)!!.setVisibility(View.VISIBLE)
            view.findViewById<TextView>(Ids.item_duration)!!
                .setText(if ((-1L >= selectedItem.duration)) getString(Strings.duration_unavailable) else AdClickUtils.formatDuration(
                    selectedItem.duration))
        } else {
            view.findViewById<View>(Ids.item_resolution_row)!!.setVisibility(View.VISIBLE)
            view.findViewById<TextView>(Ids.item_resolution)!!
                .setText(getImageResolutionLabel(selectedItem))
        }
        view.findViewById<TextView>(Ids.item_modified)!!
            .setText(AdClickUtils.formatDateTime(selectedItem.dateModified))
        view.findViewById<TextView>(Ids.item_path)!!.setText(selectedItem.imagePath)
        if (0L == selectedItem.dateTaken) {
            view.findViewById<LinearLayout>(Ids.item_taken_row)!!.setVisibility(View.GONE)
        } else {
            view.findViewById<TextView>(Ids.item_taken)!!
                .setText(AdClickUtils.formatDateTime(selectedItem.dateTaken))
        }
        try {
            showExifInfo(selectedItem.imagePath, view)
        } catch (e: Exception) {
            Logger.e(e.toString())
        }
        return view
    }

    /**
     * The lens/exposure row appears only when an F-number tag exists; a missing focal length,
     * exposure or ISO is shown as "?". The camera row appears only when a model tag exists,
     * formatted "model, make".
     */
    private fun showExifInfo(filePath: String, view: View) {
        try {
            val exifInterface = ExifInterface(filePath)
            val fNum: String? =
                exifInterface.getAttribute(ExifInterface.TAG_F_NUMBER)
            exifInterface.getAttribute(ExifInterface.TAG_DATETIME)
            var exposureTime: String? =
                exifInterface.getAttribute(ExifInterface.TAG_EXPOSURE_TIME)
            var fLength: String? =
                exifInterface.getAttribute(ExifInterface.TAG_FOCAL_LENGTH)
            val model: String? = exifInterface.getAttribute(ExifInterface.TAG_MODEL)
            val make: String? = exifInterface.getAttribute(ExifInterface.TAG_MAKE)
            val sISO: String? =
                exifInterface.getAttribute(ExifInterface.TAG_ISO_SPEED_RATINGS)
            val cameraText: TextView = view.findViewById<TextView>(Ids.exif_camera)!!
            val detailText: TextView = view.findViewById<TextView>(Ids.exif_detail)!!
            if (!TextUtils.isEmpty(fNum)) {
                try {
                    // 焦距可能是分数形式
                    if (fLength!!.contains("/")) {
                        // For "50/1" this gives "50.0". A missing or non-numeric value lands in
                        // the catch and keeps the raw string, or null, which then prints as "?".
                        val splitStr = fLength.split("/")
                        fLength = (splitStr[0].toInt().toFloat() / splitStr[1].toInt()).toString()
                    }
                } catch (e: Exception) {
                    Logger.e(e.toString())
                }

                try {
                    // An exposure tag of "0.008" becomes "1/125" through formatExposure; if
                    // parsing fails, the raw tag text is kept.
                    exposureTime = formatExposure(exposureTime!!.toDouble())
                } catch (e: Exception) {
                    Logger.e(e.toString())
                }

                // Produces text such as "F/1.8  4.2mm  1/125s  ISO100".
                val detail = "F/" + fNum + "  " + (if (TextUtils.isEmpty(fLength)) "?" else fLength) + "mm  " +
                    (if (TextUtils.isEmpty(exposureTime)) "?" else exposureTime) + "s  ISO" +
                    (if (TextUtils.isEmpty(sISO)) "?" else sISO)
                Logger.i("exif: $detail")
                detailText.setText(detail)
                view.findViewById<View>(Ids.exif_detail_row)!!
                    .setVisibility(View.VISIBLE)
            }
            if (!TextUtils.isEmpty(model)) {
                val camera = model + ", " + (if (TextUtils.isEmpty(make)) "" else make)
                Logger.i("camera: $camera")
                cameraText.setText(camera)
                view.findViewById<View>(Ids.exif_camera_row)!!.setVisibility(View.VISIBLE)
            }
        } catch (e: Exception) {
            Logger.e(e.toString())
        }
    }

    /**
     * Runs on a worker thread and deletes files one at a time, checking stop before each file. A
     * file that fails to delete or throws is logged and skipped. The success toast appears only if
     * at least one file went and the activity is still alive.
     */
    private fun deleteItemsSync(list: ArrayList<ImageItem>) {
        stop = false
        var deleted = 0
        val size = list.size
        var i = 0
        while (i < size && !stop) {
            try {
                val imagePath = list[i].imagePath
                val isDelete: Boolean = FileUtils.deleteFile(imagePath)
                Logger.d("delete source file is success: $isDelete")
                if (isDelete) {
                    deleted++
                } else {
                    Logger.w("delete source file" + imagePath + " is failed\uff01")
                }
            } catch (ex: Exception) {
                Logger.e(ex.toString())
            }
            i++
        }
        // 主线程更新UI
        runOnUiThread {
            if (!isFinishing && deleted > 0) {
                ToastUtils.showLong(Strings.delete_success)
            }
        }
    }

    private fun deleteSelectedFiles() {
        ToastUtils.showLong(Strings.please_wait)
        @Suppress("UNCHECKED_CAST")
        val clonedItems = selectedItems.clone() as ArrayList<ImageItem>
        // Rows are removed from the adapter first, by matching paths, so the list updates at once
        // while the files are deleted in the background. The inner loop stops at the first match,
        // and the row count is read again for each selected item, so removals never shift an index
        // that is still in use.
        val size = clonedItems.size
        for (i in 0..<size) {
            val clonedItem = clonedItems[i]
            val count = adapter?.data?.size!!
            for (j in 0..<count) {
                if (clonedItem.imagePath == adapter?.data?.get(j)?.imagePath) {
                    try {
                        adapter?.remove(j)
                    } catch (e: Exception) {
                        Logger.e(e.toString())
                    }
                    break
                }
            }
        }
        exitEditMode()
        Thread { deleteItemsSync(clonedItems) }.start()
    }

    /**
     * Type 0 is copying, 1 moving, 2 delete and 3 restoring; anything else falls back to the
     * delete title.
     */
    private fun getProgressTitle(type: Int): Int {
        when (type) {
            0 -> return Strings.copying
            1 -> return Strings.moving
            2 -> return Strings.delete
            3 -> return Strings.restoring
        }
        return Strings.delete
    }

    /**
     * The dialog cannot be dismissed by back or outside touch. Its only button is labelled cancel,
     * and bindCancelButtonDelayed rewires it.
     */
    private fun showRestoreDialog(contentView: View, type: Int) {
        val dialog = XDialog.Builder(this)
            .setView(contentView)
            .setTitle(getProgressTitle(type))
            .setPositiveButton(Strings.cancel, null)
            .setCancelable(false)
            .create()
        progressCancelDialog = dialog
        dialog!!.show()
    }

    /**
     * The progress bar, count and title views are kept in fields so the restore worker can update
     * them later through runOnUiThread.
     */
    private fun showProgressDialog(type: Int) {
        val progressLayout =
            layoutInflater.inflate(Layouts.dialog_progress, null)
        progressBar = progressLayout.findViewById<CircleProgressBar>(Ids.progress_bar)
        progressText = progressLayout.findViewById<TextView>(Ids.progress_count)
        val titleView = progressLayout.findViewById<TextView>(Ids.progress_title)
        progressBack = titleView
        titleView?.setText(Strings.please_wait)
        showRestoreDialog(progressLayout, type)
        bindCancelButtonDelayed(type)
    }

    private fun bindCancelButtonDelayed(type: Int) {
        // After 200 ms the button's click listener is replaced so that pressing it asks for
        // confirmation instead of using the builder's null handler.
        Handler().postDelayed({
            // -1 为对话框的确认按钮，这里用作取消
            val button = progressCancelDialog?.getButton(-1)
            button?.setOnClickListener { showCancelConfirm() }
        }, 200L)
    }

    /**
     * Accepting only sets stop; the worker loop sees it before the next file, so the file in
     * progress still finishes.
     */
    private fun showCancelConfirm() {
        XDialog.Builder(this)
            .setTitle(Strings.cancel)
            .setMessage("Are you sure to cancel?")
            .setNegativeButton(Strings.cancel, null)
            .setPositiveButton(Strings.ok) { _, _ -> stop = true }
            .create()
            .show()
    }

    /**
     * The progress dialog is shown before the worker starts so that every exit path of the worker
     * can dismiss it.
     */
    private fun restoreSelected() {
        if (selectedItems.size <= 0) {
            ToastUtils.showShort(Strings.no_item_selected)
            return
        }
        showProgressDialog(typeThree)
        progressText?.setText("0/" + selectedItems.size)
        val restoredPaths = ArrayList<String>()
        Thread { restoreSelectedFiles(restoredPaths) }.start()
    }

    /**
     * Runs on a worker thread in three phases: a per-file check below API 30 that can abort before
     * any work, a free-space check on the total size, and the copy loop that updates progress
     * after each file. The final UI step removes the restored rows and tells the rest of the app.
     */
    private fun restoreSelectedFiles(restoredPaths: ArrayList<String>) {
        stop = false
        var total = selectedItems.size
        var progress = 0
        val size = selectedItems.size
        for (i in 0..<size) {
            val imagePath = selectedItems[i].imagePath
            // 回收站路径中 "Trash" 之后即为原始路径（"/" 开头）
            val realPath = imagePath!!.substring(imagePath.indexOf("Trash/") + 5)
            Logger.d("realPath: $realPath")
            // When showSdGrantIfNeeded returns true for any file, the whole restore stops before
            // copying anything and only the dialog is closed.
            if (Build.VERSION.SDK_INT < 30 && showSdGrantIfNeeded(realPath)) {
                runOnUiThread { progressCancelDialog?.dismiss() }
                return
            }
        }
        val size1 = selectedItems.size
        var totalLength = 0L
        for (i in 0..<size1) {
            totalLength += File(selectedItems[i].imagePath).length()
        }
        Logger.i("encrypt file total length\uff1a$totalLength")
        // Equal sizes also count as not enough space.
        if (totalLength >= StorageUtils.getAvailableInternalStorage()) {
            Logger.w("device storage not enough!")
            runOnUiThread {
                progressCancelDialog?.dismiss()
                ToastUtils.showShort(getString(Strings.storage_not_enough))
            }
            return
        }
        var restored = 0
        val size2 = selectedItems.size
        var i = 0
        while (i < size2 && !stop) {
            try {
                val imagePath = selectedItems[i].imagePath
                val realPath = imagePath!!.substring(imagePath.indexOf("Trash/") + 5)
                val success = StorageFileUtils.restoreFile(imagePath, realPath, true)
                Logger.d("delete source file is success: $success")
                if (success) {
                    restored++
                    restoredPaths.add(selectedItems[i].imagePath)
                    MediaFileUtils.scanMediaFile(realPath)
                }
                // Progress counts only successful restores. For example, 3 restored out of 4 sets
                // the bar to 75. A file that throws lowers total, so it drops out of the
                // denominator; a file that returns false does not.
                progress = restored
                runOnUiThread {
                    val percent = (progress.toFloat() / total * 100).toInt()
                    progressBar?.setProgress(percent)
                    progressText?.setText("$progress/$total")
                }
            } catch (e: Exception) {
                Logger.e(e.toString())
                total--
            }
            i++
        }
        // Restored rows are removed by matching paths, as deleteSelectedFiles does. The
        // MediaChangedEvent is posted two seconds later, after the media scans have been
        // requested.
        runOnUiThread {
            progressCancelDialog?.dismiss()
            if (restored > 0) {
                ToastUtils.showShort(getString(Strings.restore_success))
            }
            if (restoredPaths.size > 0) {
                for (path in restoredPaths) {
                    val count = adapter?.data?.size!!
                    for (j in 0..<count) {
                        if (path == adapter?.data?.get(j)?.imagePath) {
                            try {
                                adapter?.remove(j)
                            } catch (e: Exception) {
                                Logger.e(e.toString())
                            }
                            break
                        }
                    }
                }
            }
            exitEditMode()
            Handler().postDelayed({
                EventBus.getDefault().post(MediaChangedEvent(MediaChangedEvent.RESTORED))
            }, 2000L)
            GalleryFlags.setLoadingFlag(true)
        }
    }

    /**
     * The decoration object is kept after removal so addDecorationIfNeeded can reuse it; errors
     * from removal are swallowed.
     */
    private fun removeItemDecoration() {
        val decoration = itemDecoration
        if (decoration != null) {
            try {
                binding?.recyclerView?.removeItemDecoration(decoration)
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Removing before adding keeps exactly one copy attached; RecyclerView would otherwise draw a
     * divider once per added instance when this runs repeatedly.
     */
    private fun addDecorationIfNeeded() {
        if (itemDecoration == null) {
            itemDecoration = AlbumItemDecoration(this, 1)
        }
        try {
            binding?.recyclerView?.removeItemDecoration(itemDecoration!!)
            binding?.recyclerView?.addItemDecoration(itemDecoration!!)
        } catch (e: Exception) {
        }
    }

    /**
     * Outside select mode this only opens the file. In select mode it brings selectedItems,
     * checkList and lastSelectItem in line with item.isChecked, and contains() keeps an item from
     * being added twice.
     */
    private fun handleSelection(
        item: ImageItem,
        position: Int,
    ) {
        try {
            if (!selectMode) {
                val mimeType = AppUtils.getFileExtension(item.imagePath)
                FileOpener.open(this, item.imagePath, mimeType, false)
                return
            }
            if (item.isChecked) {
                if (!selectedItems.contains(item)) {
                    selectedItems.add(item)
                }
                checkList[position] = true
                lastSelectItem = item
            } else {
                selectedItems.remove(item)
                checkList[position] = false
                if (0 != selectedItems.size) {
                    lastSelectItem = selectedItems[selectedItems.size - 1]
                }
            }

            // 同步全选按钮状态
            if (selectStateMenu != null) {
                // getItemCountOrNull returns null without adapter data; a null count never equals
                // the size, so isAllSelected then stays false.
                if (selectedItems.size == getItemCountOrNull()) {
                    isAllSelected = true
                } else if (selectedItems.size != getItemCountOrNull()) {
                    isAllSelected = false
                }
            }
            invalidateOptionsMenu()
        } catch (e: Exception) {
            Logger.e(e.toString())
        }
    }

    /**
     * Applies each row's current check state to its view; exitEditMode calls this after clearing
     * selectMode to hide every checkbox.
     */
    private fun refreshAllCheckStates() {
        val count = adapter?.data?.size!!
        for (i in 0..<count) {
            refreshItemCheckState(i, adapter?.data!![i])
        }
    }

    /**
     * Only the grid layout has checkboxes. Bound rows are updated directly, and rows without a
     * bound view get notifyItemChanged with the item as payload so they pick up the state when
     * rebound.
     */
    private fun showAllCheckBoxes() {
        val spanCount = layoutManager?.spanCount
        if (spanCount!! > 1) {
            val count = adapter?.data?.size!!
            for (i in 0..<count) {
                val box = adapter?.getViewByPosition(binding.recyclerView, i, Ids.checkbox) as CheckBox?
                if (box != null) {
                    box.setChecked(false)
                    box.setVisibility(View.VISIBLE)
                } else {
                    val a = adapter
                    if (a != null) {
                        a.notifyItemChanged(i, a.data?.get(i))
                    }
                }
            }
        }
    }

    /**
     * In grid mode the checkbox and the image overlay show the check state, and the overlay is
     * visible only when checked; a row with no bound view is re-notified instead. In list mode the
     * adapter switches the row background.
     */
    private fun refreshItemCheckState(position: Int, item: ImageItem) {
        val spanCount = layoutManager?.spanCount
        if (spanCount!! > 1) {
            val checkView = adapter?.getViewByPosition(binding.recyclerView,
                position,
                Ids.checkbox) as CheckBox?
            if (checkView != null) {
                val imageView = adapter?.getViewByPosition(binding.recyclerView, position,
                    Ids.imageView) as ImageView
                if (selectMode) {
                    checkView.setChecked(item.isChecked)
                    checkView.setVisibility(View.VISIBLE)
                    imageView.setVisibility(if (item.isChecked) View.VISIBLE else View.GONE)
                    return
                }
                checkView.setChecked(false)
                checkView.setVisibility(View.GONE)
                imageView.setVisibility(View.GONE)
                return
            }
            adapter?.notifyItemChanged(position)
        } else {
            val root = adapter?.getViewByPosition(binding.recyclerView, position, Ids.item_root) as ViewGroup?
            if (root != null) {
                if (selectMode) {
                    adapter?.applyCheckedBackground(root, item)
                } else {
                    adapter?.applyDefaultBackground(root)
                }
            }
        }
    }

    /**
     * Switches between grid (4) and list (1); any stored value other than 4 becomes 4. Going to
     * list sets one column plus the divider, and going to grid restores the per-orientation count
     * and removes the divider.
     */
    private fun toggleViewMode() {
        if (SharedPrefUtils.getInt2("view_mode_detail", 4) == 4) {
            SharedPrefUtils.putInt("view_mode_detail", 1)
        } else {
            SharedPrefUtils.putInt("view_mode_detail", 4)
        }
        invalidateOptionsMenu()
        if (1 == SharedPrefUtils.getInt2("view_mode_detail", 4)) {
            layoutManager?.spanCount = 1
            addDecorationIfNeeded()
            applyTypeToItems(adapter!!.data, 1)
        } else {
            layoutManager?.spanCount = columnCountForOrientation
            removeItemDecoration()
            applyTypeToItems(adapter!!.data, 0)
        }
        try {
            adapter?.notifyItemRangeChanged(0, adapter!!.itemCount)
        } catch (e: Exception) {
            adapter?.notifyDataSetChanged()
        }
    }

    private fun showSortDialog() {
        // The popup opens after 200 ms. It preselects the stored sort type label from the
        // sort_types array and passes the stored order, both read with the trash key first and the
        // shared key as fallback.
        Handler().postDelayed({
            val stringArray: Array<String> =
                resources.getStringArray(StringArrays.sort_types)
            XPopup.Builder(this)
                .popupAnimation(PopupAnimation.TranslateAlphaFromBottom) //动画弹出
                .isDarkTheme(AppUtils.isDarkTheme())
                .asCustom(SortDialog(this,
                    stringArray[SharedPrefUtils.getInt2("sort_type_detail_trash",
                        SharedPrefUtils.getInt2("sort_type_detail", 0))].toString(),
                    SharedPrefUtils.getInt2("sort_order_detail_trash", SharedPrefUtils.getInt2("sort_order_detail", 1)),
                    stringArray.toList(), SortListener(this)))
                .show()
        }, 200L)
    }

    /**
     * Choosing a count saves it for the current orientation (2 is landscape) and also forces grid
     * mode, since a column count means nothing in list mode.
     */
    private fun showColumnCountDialog() {
        XMenuDialog.Builder(this)
            .setTitle(Strings.column_count)
            .setItems(getString(Strings.columns_2), getString(Strings.columns_3),
                getString(Strings.columns_4), getString(Strings.columns_5), getString(Strings.columns_6),
                getString(Strings.columns_7), getString(Strings.columns_8), getString(Strings.columns_9),
                getString(Strings.columns_10))
            .setSelection(1001) { _, _, position, _ ->
                Logger.d("position: $position")
                val key = if (resources.configuration.orientation == 2) {
                    "view_mode_column_count_landscape"
                } else {
                    "view_mode_column_count"
                }
                // 第 position 项对应 position + 2 列
                when (position) {
                    0 -> SharedPrefUtils.putInt(key, 2)
                    1 -> SharedPrefUtils.putInt(key, 3)
                    2 -> SharedPrefUtils.putInt(key, 4)
                    3 -> SharedPrefUtils.putInt(key, 5)
                    4 -> SharedPrefUtils.putInt(key, 6)
                    5 -> SharedPrefUtils.putInt(key, 7)
                    6 -> SharedPrefUtils.putInt(key, 8)
                    7 -> SharedPrefUtils.putInt(key, 9)
                    8 -> SharedPrefUtils.putInt(key, 10)
                }
                SharedPrefUtils.putInt("view_mode_detail", 4)
                invalidateOptionsMenu()
                refreshListNow()
            }
            .show()
    }

    /**
     * Details are shown for exactly one selected item. videoFile is set before createItemView
     * because that method reads it, and edit mode is left once the dialog is up.
     */
    private fun showInfoDialog() {
        if (selectedItems.size <= 0) {
            ToastUtils.showShort(Strings.no_item_selected)
            return
        }
        if (selectedItems.size > 1) {
            ToastUtils.showShort(getString(Strings.select_single_item))
            return
        }
        val item = selectedItems[0]
        videoFile = AppUtils.isVideoFile(item.imagePath)
        val view = createItemView(item)
        XDialog.Builder(this)
            .setTitle(Strings.details)
            .setView(view)
            .setPositiveButton(Strings.ok, null)
            .create()
            .show()
        exitEditMode()
    }

    /**
     * Emptying the bin reuses the selection delete path: every row goes into selectedItems and
     * deleteSelectedFiles removes them. It does not need edit mode, and only a known-empty list
     * returns early.
     */
    private fun showDeleteAllConfirm() {
        val data = adapter?.data
        if (data != null && data.size == 0) {
            return
        }
        XDialog.Builder(this)
            .setTitle(Strings.empty_recycle_bin)
            .setMsgRes(Strings.empty_recycle_bin_message)
            .setPositiveButton(Strings.ok) { _, _ ->
                selectedItems.clear()
                val all = adapter?.data
                if (all != null) {
                    selectedItems.addAll(all)
                }
                deleteSelectedFiles()
            }
            .setNegativeButton(Strings.cancel, null)
            .create()
            .show()
    }

    /**
     * Returns null when there is no adapter or data, which handleSelection relies on for its
     * comparison.
     */
    private fun getItemCountOrNull(): Int? {
        return adapter?.data?.size
    }

    /**
     * Walks the folder depth-first and flattens nested directories into one list. Only name, path,
     * modification time and size are filled in. A folder that listFiles cannot read or that does
     * not exist adds nothing.
     */
    private fun scanFolder(list: ArrayList<ImageItem>, folderPath: String) {
        val files = File(folderPath).listFiles()
        if (files != null && files.size > 0) {
            for (file in files) {
                if (file.isDirectory) {
                    scanFolder(list, file.absolutePath)
                } else {
                    val item = ImageItem()
                    item.name = file.name
                    item.imagePath = file.absolutePath
                    item.dateModified = file.lastModified()
                    item.size = file.length()
                    list.add(item)
                }
            }
        }
    }

    /**
     * Sharing needs exactly one selected item. It calls FileOpener with the last argument true,
     * where a normal tap passes false, and then leaves edit mode.
     */
    private fun showShareDialog() {
        // 选择的内容可能为空
        if (selectedItems.size <= 0) {
            ToastUtils.showShort(Strings.no_item_selected)
            return
        }
        if (selectedItems.size > 1) {
            ToastUtils.showShort(getString(Strings.select_single_item))
            return
        }

        val selectedItem = selectedItems[0]
        val mimeType = AppUtils.getFileExtension(selectedItem.imagePath)
        FileOpener.open(this,
            selectedItem.imagePath,
            mimeType,
            true)
        exitEditMode()
    }

    /**
     * Lets code that holds the activity re-run its private sort and reach its adapter without
     * those members being public.
     */
    companion object {
        fun sortItems(activity: RecyclerBinActivity) {
            activity.sortItems()
        }

        fun getAdapter(activity: RecyclerBinActivity): RecycleBinAdapter? {
            return activity.adapter
        }
    }
}
