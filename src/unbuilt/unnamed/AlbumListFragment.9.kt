package unnamed

import gallery.photomanager.picturegalleryapp.imagegallery.utils.SharedPrefUtils

import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.recyclerview.widget.LinearLayoutManager
import com.miguelcatalan.materialsearchview.MaterialSearchView
import gallery.photomanager.picturegalleryapp.imagegallery.adapter.GalleryAlbumAdapter
import gallery.photomanager.picturegalleryapp.imagegallery.entity.ImageBucket
import com.lxj.xpopup.core.BasePopupView
import gallery.photomanager.picturegalleryapp.imagegallery.view.XDialog
import java.io.File

class AlbumListFragment : BaseBindingFragment<AlbumBinding?>() {
    private val albumBuckets: ArrayList<ImageBucket?> = ArrayList<ImageBucket?>()
    private var albumAdapter: GalleryAlbumAdapter? = null

    private var isSelectionMode = false
    private var itemDecoration: AlbumItemDecoration? = null
    /**
     * This is a val fixed at 0, and it is used only as the request code for the manage-media
     * settings screen.
     */
    private val columnCount = 0

    private var hasPendingRefresh = false

    private var pendingPosition = 0

    private var pendingBucket2: ImageBucket?= null

    private var buckets: ArrayList<ImageBucket?>? = null
    private var currentFileName: String? = null


    private fun refreshItem(position: Int) {
        try {
            val layoutManager2 = binding!!.recyclerView.getLayoutManager() as LinearLayoutManager?
            val firstVisibleItemPosition = layoutManager2!!.YYyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyvvvvv()
            val lastVisibleItemPosition = layoutManager2.YYyyyyyyyyyyyyyyyyyyyyyyyyyyyvvvvv()
            // Only rows between the first and last visible positions are rebound; off-screen rows
            // are bound fresh when scrolled in. With first 3 and last 8, position 5 is notified
            // and 10 is skipped. Any exception, including a null binding or layout manager, is
            // logged and the update is skipped.
            if (position - firstVisibleItemPosition >= 0 && position <= lastVisibleItemPosition && albumAdapter != null) {
                albumAdapter!!.notifyItemChanged(position)
            }
        } catch (ignored: Exception) {
            Logger.log(ignored.toString())
        }
    }

    private fun checkStoragePermission() {
        // From API 33 the video media permission is checked, and below that the general external
        // storage read permission. Without it the refresh spinner is stopped and nothing is
        // loaded.
        if (Build.VERSION.SDK_INT >= 33) {
            val permission = com.qw.soul.permission.Yyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyy.Yyyyyyyyyyyyyyyyyyyyyy()
                .Yyyyyyyyyyyyyyyyyyyyyyyyyy("android.permission.READ_MEDIA_VIDEO")
            if (permission != null && !permission.Yyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyy()) {
                if (binding!!.swipeRefresh != null && binding!!.swipeRefresh.Yyyyyyyyyyyyyyyyyyyyyyyyyy()) {
                    binding!!.swipeRefresh.setRefreshing(false)
                }
                return
            }
            isSelectionMode = true
            startDeleteThread()
            if (getActivity() != null && getActivity()!!.findViewById<MaterialSearchView?>(ViewIds.search_view)
                    ?.Yyyyyyyyyyyyyyyyy() == true
            ) {
                getActivity()?.findViewById<MaterialSearchView?>(ViewIds.search_view)
                    ?.Yyyyyyyyyyyyyyyyyyyyyyy()
                // albumBuckets is cleared only when the search view call returns true.
                albumBuckets.clear()
            }
        } else {
            val permission = com.qw.soul.permission.Yyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyy.Yyyyyyyyyyyyyyyyyyyyyy()
                .Yyyyyyyyyyyyyyyyyyyyyyyyyy("android.permission.READ_EXTERNAL_STORAGE")
            if (permission != null && !permission.Yyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyy()) {
                if (binding!!.swipeRefresh != null && binding!!.swipeRefresh.Yyyyyyyyyyyyyyyyyyyyyyyyyy()) {
                    binding!!.swipeRefresh.setRefreshing(false)
                }
                return
            }
            isSelectionMode = true
            startDeleteThread()
            if (getActivity() != null && getActivity()!!.findViewById<MaterialSearchView?>(ViewIds.search_view)
                    ?.Yyyyyyyyyyyyyyyyy() == true
            ) {
                getActivity()?.findViewById<MaterialSearchView?>(ViewIds.search_view)
                    ?.Yyyyyyyyyyyyyyyyyyyyyyy()
                albumBuckets.clear()
            }
        }
    }

    private fun showFirstDeleteDialog() {
        // The prompt shows only while "first_delete_attempt" is still true (the default) and
        // manage-media access is missing. "Not now" leaves the flag set, so the prompt comes back.
        if (!SharedPrefUtils.getBoolean2("first_delete_attempt", true) || FileExtensionReader.canManageMedia(getActivity())) return
        val activity = getActivity()!!
        val fragment = this@AlbumListFragment
        XDialog.Builder(activity)
            .setTitleRes(StringIds2.manage_media_title)
            .setMsgRes(StringIds2.manage_media_message)
            .setPositiveButtonRes(StringIds2.ok,
                { dialog, which -> openManageMediaSettings(fragment, dialog, which) })
            .setNeutralButtonRes(StringIds2.not_now, null)
            .setNegativeButtonRes(StringIds2.dont_ask_again,
                { dialog, which -> dismissFirstDeleteDialog(dialog, which) })
            .setCancelable(false)
            .show()
    }

    private fun showBucketDialog(item: ImageBucket?, isFavorite: Boolean, position: Int) {
        val activity = getActivity()
        if (activity != null) {
            // Each folder has its own pair of keys, and favorites share one pair. item is
            // dereferenced only for the non-favorite case, so a null item is allowed for
            // favorites.
            val hashKey = if (isFavorite) "hash_favorites" else "hash_" + item!!.folderPath
            val tapeKey = if (isFavorite) "tape_favorites" else "tape_" + item!!.folderPath
            val savedHash = SharedPrefUtils.getString2(hashKey, "")
            val savedTape: Int = SharedPrefUtils.getInt2(tapeKey, 0)
            // Here a changed tape opens the bucket menu. showBucketDialogAlt deletes instead.
            val callback: (String, Int, Boolean) -> Unit = { hash: String, tape: Int, tapeChanged: Boolean ->
                onHashResultFromDialog(
                    this,
                    item,
                    position,
                    hash,
                    tape,
                    tapeChanged
                )
            }
            HashDialog(activity, savedHash, savedTape, callback)
        }
    }


    // Appends "-1" until no file with that name exists in the folder
    private fun resolveUniqueName(oldFileName: String?, suffix: String, folderPath: String) {
        // The parts are joined with no separator, so folderPath must end with one. With "/a/b/",
        // "IMG" and ".jpg", a taken "/a/b/IMG.jpg" leads to "IMG-1.jpg", then "IMG-1-1.jpg". The
        // result goes into currentFileName rather than being returned, and each taken name adds
        // one level of recursion.
        val checkPath = folderPath + oldFileName + suffix
        if (File(checkPath).exists()) {
            val newName = oldFileName + "-1"
            resolveUniqueName(newName, suffix, folderPath)
        } else {
            currentFileName = oldFileName + suffix
        }
    }

    /**
     * Builds the path the same way as resolveUniqueName, so folderPath needs a trailing separator
     * here too.
     */
    private fun fileExists(oldFileName: String?, suffix: String, folderPath: String): Boolean {
        val checkPath = folderPath + oldFileName + suffix
        return if (File(checkPath).exists()) {
            true
        } else false
    }

    private fun deleteBucketByVersion(item: ImageBucket?, position: Int) {
        // On API 31 and up, every button ends in deletion or a settings request. "OK" stores the
        // bucket and opens settings, "not now" deletes at once, and "don't ask again" records the
        // choice and then deletes.
        if (Build.VERSION.SDK_INT >= 31) {
            if (!SharedPrefUtils.getBoolean2("first_delete_attempt", true) || FileExtensionReader.canManageMedia(
                    getActivity()
                )
            ) {
                deleteBucket(item, position)
                return
            }
            val activity = getActivity()!!
            val fragment = this@AlbumListFragment
            XDialog.Builder(activity)
                .setTitleRes(StringIds2.manage_media_title)
                .setMsgRes(StringIds2.manage_media_message)
                .setPositiveButtonRes(StringIds2.ok,
                    { dialog, which -> requestManageAndDelete(fragment, item, position, dialog, which) })
                .setNeutralButtonRes(StringIds2.not_now,
                    { dialog, which -> deleteBucketOnClick(fragment, item, position, dialog, which) })
                .setNegativeButtonRes(StringIds2.dont_ask_again,
                    { dialog, which -> confirmDeleteBucket(fragment, item, position, dialog, which) })
                .setCancelable(false)
                .show()
            return
        }
        // Confirmation is on by default below Android 11
        if (SharedPrefUtils.getBoolean2(
                "delete_confirm",
                Build.VERSION.SDK_INT < 30
            )
        ) {
            // The dialog stays null when the fragment has no activity, and then nothing is shown
            // or deleted.
            var dialog: BasePopupView? = null
            if (getActivity() != null) {
                val fragment = this@AlbumListFragment
                // The message follows "recycler_bin", which defaults to true.
                dialog = XDialog.Builder(getActivity()!!)
                    .setTitleRes(StringIds2.delete)
                    .setTitle(if (SharedPrefUtils.getBoolean2("recycler_bin", true)) getString(StringIds2.move_to_recycle_bin_message) else getString(
                        StringIds2.delete_permanently_message
                    ))
                    .setPositiveButtonRes(StringIds2.ok,
                        { dialog2, which -> deleteBucketIfNotEmpty(item, fragment, position, dialog2, which) })
                    .setNeutralButtonRes(StringIds2.cancel, null)
                    .create()
            }
            if (dialog != null) {
                dialog.show()
            }
        } else {
            // An empty bucket has nothing to delete. The confirmed path applies the same check.
            if (item!!.bucketList!!.size == 0) return
            deleteBucket(item, position)
        }
    }

    private fun showBucketDialogAlt(item: ImageBucket?, isFavorite: Boolean, position: Int) {
        val activity = getActivity()
        if (activity != null) {
            val hashKey = if (isFavorite) "hash_favorites" else "hash_" + item!!.folderPath
            val tapeKey = if (isFavorite) "tape_favorites" else "tape_" + item!!.folderPath
            val savedHash = SharedPrefUtils.getString2(hashKey, "")
            val savedTape: Int = SharedPrefUtils.getInt2(tapeKey, 0)
            val callback: (String, Int, Boolean) -> Unit = { hash: String, tape: Int, tapeChanged: Boolean ->
                onHashResultAlt(
                    this,
                    item,
                    position,
                    hash,
                    tape,
                    tapeChanged
                )
            }
            HashDialog(activity, savedHash, savedTape, callback)
        }
    }


    /**
     * Every bucket gets the same item type. An empty list changes nothing.
     */
    private fun setBucketList(imageBuckets: MutableList<ImageBucket>, type: Int) {
        for (imageBucket in imageBuckets) {
            imageBucket.setItemType(type)
        }
    }

    companion object {
        private fun confirmDeleteBucket(fragment: AlbumListFragment, item: ImageBucket?, position: Int, dialog: BasePopupView, which: Int) {
            // Declining future prompts still deletes the bucket this time.
            SharedPrefUtils.putBoolean("first_delete_attempt", false)
            fragment.deleteBucket(item,position)
        }

        private fun openManageMediaSettings(
            fragment: AlbumListFragment,
            dialog: BasePopupView,
            which: Int
        ) {
            val intent = Intent("android.settings.REQUEST_MANAGE_MEDIA")
            intent.setData(Uri.parse("package:" + fragment.getActivity()?.packageName))
            fragment.startActivity(intent)
        }

        private fun dismissFirstDeleteDialog(dialog: BasePopupView, which: Int) {
            SharedPrefUtils.putBoolean("first_delete_attempt", false)
        }

        private fun onHashResultFromDialog(
            fragment: AlbumListFragment,
            item: ImageBucket?,
            position: Int,
            hash: String,
            tape: Int,
            tapeChanged: Boolean
        ) {
            if (tapeChanged) {
                fragment.showBucketMenu(item, position)
            }
        }

        fun getBuckets(): ArrayList<ImageBucket?>? {
            return AlbumListFragment.Companion.getPendingItems()
        }


        private fun deleteBucketIfNotEmpty(item: ImageBucket?, fragment: AlbumListFragment, pos: Int, dialog: BasePopupView, which: Int) {
            if (item!!.bucketList!!.size == 0) return
            fragment.deleteBucket(item, pos)
        }

        private fun onHashResultAlt(
            fragment: AlbumListFragment,
            item: ImageBucket?,
            position: Int,
            hash: String,
            tape: Int,
            tapeChanged: Boolean
        ) {
            if (tapeChanged) {
                fragment.deleteBucketDirect(item, position)
            }
        }

        private fun deleteBucketOnClick(fragment: AlbumListFragment, item: ImageBucket?, pos: Int, dialog: BasePopupView, which: Int) {
            fragment.deleteBucket(item, pos)
        }
        private fun requestManageAndDelete(
            fragment: AlbumListFragment,
            pendingBucket3: ImageBucket?,
            pendingPos: Int,
            dialog: BasePopupView,
            which: Int
        ) {
            // The bucket and position are stored on the fragment before it leaves for settings.
            fragment.pendingBucket2 = pendingBucket3
            fragment.pendingPosition = pendingPos
            val intent = Intent("android.settings.REQUEST_MANAGE_MEDIA")
            intent.setData(Uri.parse("package:" + fragment.getActivity()?.packageName))
            fragment.startActivityForResult(intent, fragment.columnCount)
        }


        private fun onScanResult(result: CopyResult, fragment: AlbumListFragment) {
            // A zero count does nothing at all.
            if (result.count > 0) {
                try {
                    if (SharedPrefUtils.getBoolean2("include_video", true)) {
                        kt0.Yyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyy()
                            .Yyyyyyyyyyyyyyyyyyyyyyyy(RefreshEvent(RefreshEvent.TYPE_REFRESH))
                    }
                    // The refresh event has already been posted even if the activity is gone by
                    // this point.
                    if (fragment.getActivity() == null || fragment.requireActivity().isFinishing()) {
                        return
                    }
                    GalleryState.set(true)
                    fragment.checkStoragePermission()
                    // The toast shows only when every bucket was processed, so 3 of 3 shows it and
                    // 2 of 3 does not. A null buckets list throws, and the exception is logged.
                    if (result.count == fragment.buckets!!.size) {
                        ToastUtils.showShort(fragment.getString(StringIds2.done))
                    }
                } catch (ignored: java.lang.Exception) {
                    Logger.log(ignored.toString())
                }
            }
        }
    }
}
