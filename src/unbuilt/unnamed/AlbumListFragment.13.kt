package unnamed

import gallery.photomanager.picturegalleryapp.imagegallery.utils.SharedPrefUtils

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import gallery.photomanager.picturegalleryapp.imagegallery.entity.ImageBucket
import gallery.photomanager.picturegalleryapp.imagegallery.view.XDialog
import gallery.photomanager.picturegalleryapp.imagegallery.view.XMenuDialog
import java.io.File
import java.util.ArrayList

class AlbumListFragment : BaseBindingFragment<AlbumBinding>() {
    private var hasPendingRefresh = false
    private var isSelectionMode = false
    private var pendingBucket2: ImageBucket? = null
    private val columnCount: Int = 0

    companion object {
        fun getBuckets(): ArrayList<ImageBucket> {
            return loadBuckets()
        }
    }

    // Shows the album's options menu; the entries depend on its lock, exclude and pin state.
    private fun showBucketContextMenu(item: ImageBucket, position: Int) {
        try {
            if (item.bucketList != null) {
                // An empty bucketList throws here and is caught below. parent is null when the
                // first image path has no parent directory.
                val parent: String? = File(item.bucketList[0].imagePath).parent
                // Favorites is not one folder, so its lock flag has a fixed key. Every other
                // album's key is "lock_" plus its parent folder path, so albums in the same folder
                // share one flag.
                val z = if (item.bucketName == getString(StringRes.favoritesName)) {
                    SharedPrefUtils.getBoolean2("lock_favorites", false)
                } else {
                    SharedPrefUtils.getBoolean2("lock_$parent", false)
                }
                // This stays null when the fragment has no activity, so nothing is shown in that
                // case.
                var j: XMenuDialog? = null
                if (z) {
                    if (item.bucketName == getString(StringRes.favoritesName)) {
                        // Each menu passes the clicked index i and its text to its handler.
                        // Adding, removing or reordering entries changes the index each entry
                        // reports.
                        getActivity()?.let { activity -> j = XMenuDialog.Builder(activity).setCancelText("").setItems(*arrayOf(getString(StringRes.menuShare), getString(StringRes.menuDetails), getString(StringRes.menuUnlock), getString(StringRes.menuDelete))).setSelection(1001) { kb: XMenuDialog, view: View?, i: Int, sequence: CharSequence? ->
                                this.onLockedFavoritesItemClick(this, item, position, kb, view, i, sequence)
                            }.create() }
                        j?.let { it.show() }
                    } else if (SharedPrefUtils.getBoolean2("show_excluded_folders", false) && !TextUtils.isEmpty(parent) && GalleryDatabase.getInstance().containsExcludedFolder(parent!!)) {
                        if (GalleryDatabase.getInstance().containsPinFolder(parent)) {
                            getActivity()?.let { activity -> j = XMenuDialog.Builder(activity).setCancelText("").setItems(*arrayOf(getString(StringRes.menuCopy), getString(StringRes.menuRename), getString(StringRes.menuShare), getString(StringRes.menuHide), getString(StringRes.menuInclude), getString(StringRes.menuDetails), getString(StringRes.menuUnpin), getString(StringRes.menuUnlock), getString(StringRes.menuDelete))).setSelection(1001) { kb: XMenuDialog, view: View?, i: Int, sequence: CharSequence? ->
                                this.onLockedExcludedPinnedItemClick(this, item, position, parent, kb, view, i, sequence)
                            }.create() }
                            j?.let { it.show() }
                        } else {
                            getActivity()?.let { activity -> j = XMenuDialog.Builder(activity).setCancelText("").setItems(*arrayOf(getString(StringRes.menuCopy), getString(StringRes.menuRename), getString(StringRes.menuShare), getString(StringRes.menuHide), getString(StringRes.menuInclude), getString(StringRes.menuDetails), getString(StringRes.menuPin), getString(StringRes.menuUnlock), getString(StringRes.menuDelete))).setSelection(1001) { kb: XMenuDialog, view: View?, i: Int, sequence: CharSequence? ->
                                this.onLockedExcludedItemClick(this, item, position, parent, kb, view, i, sequence)
                            }.create() }
                            j?.let { it.show() }
                        }
                    } else if (GalleryDatabase.getInstance().containsPinFolder(parent!!)) {
                        getActivity()?.let { activity -> j = XMenuDialog.Builder(activity).setCancelText("").setItems(*arrayOf(getString(StringRes.menuCopy), getString(StringRes.menuRename), getString(StringRes.menuShare), getString(StringRes.menuHide), getString(StringRes.menuExclude), getString(StringRes.menuDetails), getString(StringRes.menuUnpin), getString(StringRes.menuUnlock), getString(StringRes.menuDelete))).setSelection(1001) { kb: XMenuDialog, view: View?, i: Int, sequence: CharSequence? ->
                            this.onLockedPinnedItemClick(this, item, position, parent, kb, view, i, sequence)
                        }.create() }
                        j?.let { it.show() }
                    } else {
                        getActivity()?.let { activity -> j = XMenuDialog.Builder(activity).setCancelText("").setItems(*arrayOf(getString(StringRes.menuCopy), getString(StringRes.menuRename), getString(StringRes.menuShare), getString(StringRes.menuHide), getString(StringRes.menuExclude), getString(StringRes.menuDetails), getString(StringRes.menuPin), getString(StringRes.menuUnlock), getString(StringRes.menuDelete))).setSelection(1001) { kb: XMenuDialog, view: View?, i: Int, sequence: CharSequence? ->
                            this.onLockedFolderItemClick(this, item, position, kb, view, i, sequence)
                        }.create() }
                        j?.let { it.show() }
                    }
                } else if (item.bucketName == getString(StringRes.favoritesName)) {
                    getActivity()?.let { activity -> j = XMenuDialog.Builder(activity).setCancelText("").setItems(*arrayOf(getString(StringRes.menuShare), getString(StringRes.menuDetails), getString(StringRes.menuLock), getString(StringRes.menuDelete))).setSelection(1001) { kb: XMenuDialog, view: View?, i: Int, sequence: CharSequence? ->
                        this.onFavoritesItemClick(this, item, position, kb, view, i, sequence)
                    }.create() }
                    j?.let { it.show() }
                } else if (SharedPrefUtils.getBoolean2("show_excluded_folders", false) && !TextUtils.isEmpty(parent) && GalleryDatabase.getInstance().containsExcludedFolder(parent!!)) {
                    if (GalleryDatabase.getInstance().containsPinFolder(parent)) {
                        getActivity()?.let { activity -> j = XMenuDialog.Builder(activity).setCancelText("").setItems(*arrayOf(getString(StringRes.menuCopy), getString(StringRes.menuRename), getString(StringRes.menuShare), getString(StringRes.menuHide), getString(StringRes.menuInclude), getString(StringRes.menuDetails), getString(StringRes.menuUnpin), getString(StringRes.menuLock), getString(StringRes.menuDelete))).setSelection(1001) { kb: XMenuDialog, view: View?, i: Int, sequence: CharSequence? ->
                            this.onExcludedPinnedItemClick(this, item, position, parent, kb, view, i, sequence)
                        }.create() }
                        j?.let { it.show() }
                    } else {
                        getActivity()?.let { activity -> j = XMenuDialog.Builder(activity).setCancelText("").setItems(*arrayOf(getString(StringRes.menuCopy), getString(StringRes.menuRename), getString(StringRes.menuShare), getString(StringRes.menuHide), getString(StringRes.menuInclude), getString(StringRes.menuDetails), getString(StringRes.menuPin), getString(StringRes.menuLock), getString(StringRes.menuDelete))).setSelection(1001) { kb: XMenuDialog, view: View?, i: Int, sequence: CharSequence? ->
                            this.onExcludedItemClick(this, item, position, parent, kb, view, i, sequence)
                        }.create() }
                        j?.let { it.show() }
                    }
                } else if (GalleryDatabase.getInstance().containsPinFolder(parent!!)) {
                    getActivity()?.let { activity -> j = XMenuDialog.Builder(activity).setCancelText("").setItems(*arrayOf(getString(StringRes.menuCopy), getString(StringRes.menuRename), getString(StringRes.menuShare), getString(StringRes.menuHide), getString(StringRes.menuExclude), getString(StringRes.menuDetails), getString(StringRes.menuUnpin), getString(StringRes.menuLock), getString(StringRes.menuDelete))).setSelection(1001) { kb: XMenuDialog, view: View?, i: Int, sequence: CharSequence? ->
                        this.onPinnedItemClick(this, item, position, parent, kb, view, i, sequence)
                    }.create() }
                    j?.let { it.show() }
                } else {
                    getActivity()?.let { activity -> j = XMenuDialog.Builder(activity).setCancelText("").setItems(*arrayOf(getString(StringRes.menuCopy), getString(StringRes.menuRename), getString(StringRes.menuShare), getString(StringRes.menuHide), getString(StringRes.menuExclude), getString(StringRes.menuDetails), getString(StringRes.menuPin), getString(StringRes.menuLock), getString(StringRes.menuDelete))).setSelection(1001) { kb: XMenuDialog, view: View?, i: Int, sequence: CharSequence? ->
                        this.onFolderItemClick(this, item, position, kb, view, i, sequence)
                    }.create() }
                    j?.let { it.show() }
                }
            }
        } catch (e: Exception) {
            // Any exception in building the menu is logged here, and no menu appears. This
            // includes an empty bucketList and a null parent at the non-null assertions.
            Logger.e(e.toString())
        }
    }

    private fun showCustomDialog(item: ImageBucket) {
        // The details view is built even when no activity is attached; only showing it needs the
        // activity.
        val view: View = createItemView(item)
        // The OK button has a null listener, so this code runs nothing extra when the button is
        // pressed.
        getActivity()?.let { activity -> XDialog.Builder(activity).setTitleRes(StringRes.menuDetails).setCustomView(view).setPositiveButton(StringRes.confirmOk, null).build()?.show() }
    }


    // Inflate and bind the generated ViewBinding for this screen.
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): AlbumBinding {
        // attachToParent is false because the fragment host adds the returned root view itself.
        // Attaching here too would add it twice.
        return AlbumBinding.inflate(inflater, container, false)
    }

    // Set up the screen's views and controls.
    override fun initViews(view: View) {
        setupZoomControls(view)
        checkStoragePermission()
        initSearchView()
        initSwipeRefresh(view)
        initRecyclerView(view)
    }
}
