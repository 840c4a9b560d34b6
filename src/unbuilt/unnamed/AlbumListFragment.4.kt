package unnamed

import gallery.photomanager.picturegalleryapp.imagegallery.utils.SharedPrefUtils

import android.content.DialogInterface
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.provider.DocumentsContract
import android.text.TextUtils
import android.text.format.Formatter
import android.view.View
import android.widget.EditText
import android.widget.RadioGroup
import android.widget.TextView
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.google.android.material.textfield.TextInputEditText
import gallery.photomanager.picturegalleryapp.imagegallery.App
import gallery.photomanager.picturegalleryapp.imagegallery.adapter.GalleryAlbumAdapter
import gallery.photomanager.picturegalleryapp.imagegallery.entity.ImageBucket
import gallery.photomanager.picturegalleryapp.imagegallery.view.XDialog
import gallery.photomanager.picturegalleryapp.imagegallery.widgets.ZoomRecyclerView
import java.io.File

class AlbumListFragment : BaseBindingFragment<AlbumBinding>() {
    private var albumAdapter: GalleryAlbumAdapter? = null
    private var zoomListener: ZoomRecyclerView.ZoomListener? = null
    private var isSelectionMode = false
    private var pendingBucket: ImageBucket? = null
    private var itemDecoration: AlbumItemDecoration? = null
    private val columnCount: Int = 0
    private var currentFolder = ""
    private var isPageRefresh = false

    companion object {
        val buckets = ArrayList<ImageBucket>()
    }

    private fun showLockFolderDialog(isFavorite: Boolean, path: String, position: Int) {
        activity?.let {
            // The callback may run after the user finishes the lock setup. Only lock type 2 may
            // have an empty hash; any other type with an empty hash is logged and nothing is
            // saved.
            LockSetupDialog(it, "", -1) { hash: String, type: Int, success: Boolean ->
                if (success) {
                    // Any lock type except 2 needs a hash
                    if (2 != type && TextUtils.isEmpty(hash)) {
                        Logger.e("isEmpty(hash)")
                        return@LockSetupDialog
                    }
                    // Favorites use fixed preference keys. Other folders get keys built from the
                    // folder path, so each path has its own lock, hash and type.
                    if (isFavorite) {
                        SharedPrefUtils.putBoolean("lock_favorites", true)
                        SharedPrefUtils.putString("hash_favorites", hash)
                        SharedPrefUtils.putInt("tape_favorites", type)
                    } else {
                        SharedPrefUtils.putBoolean("lock_" + path, true)
                        SharedPrefUtils.putString("hash_" + path, hash)
                        SharedPrefUtils.putInt("tape_" + path, type)
                    }
                    albumAdapter?.notifyItemChanged(position)
                    EventDispatcher.getInstance().post(FolderEvent(FolderEvent.LOCK_CHANGED))
                    // Explain folder locking once, after the first lock
                    if (!SharedPrefUtils.getBoolean2("prompt_lock_folder", false)) {
                        SharedPrefUtils.putBoolean("prompt_lock_folder", true)
                        // The prompt flag is set before the dialog is built. If the fragment has
                        // lost its activity by now, the explanation is skipped and never offered
                        // again.
                        val currentActivity = activity
                        val dialog = currentActivity?.let { host ->
                            XDialog.Builder(host).setTitle(StringIds2.lockFolderTitle)
                                .setMessage(StringIds.lockFolderMessage)
                                .setPositiveButton(StringIds2.ok, null).create()
                        }
                        dialog?.show()
                    }
                }
            }
        }
    }

    private fun initSwipeRefresh(view: View) {
        binding?.swipeRefresh?.setOnRefreshListener {
            checkStoragePermission()
        }
        binding?.swipeRefresh?.setColorSchemeColors(ThemeUtils.getPrimaryColor())
    }

    private fun showRefreshThenLoad(fragment: AlbumListFragment) {
        fragment.binding?.swipeRefresh?.isRefreshing = true
        // The spinner stays visible for 2 seconds before loading, on the looper of the calling
        // thread.
        Handler().postDelayed({ finishDelayedRefresh(fragment) }, 2000L)
    }

    private fun showRefreshThenReload(fragment: AlbumListFragment) {
        fragment.binding?.swipeRefresh?.isRefreshing = true
        Handler().postDelayed({ refreshAfterPermission(fragment) }, 2000L)
    }

    private fun removeAlbum(fragment: AlbumListFragment, position: Int) {
        fragment.albumAdapter?.remove(position)
    }

    private fun setupZoomControls(view: View) {
        zoomListener = object : ZoomRecyclerView.ZoomListener {
            override fun onZoomIn() {
                Logger.trace()
                Logger.trace()
                if (1 != SharedPrefUtils.getInt2("view_mode_main", 2)) {
                    val count = getLayoutManager3(this@AlbumListFragment)?.spanCount
                    // This throws if the recycler view has no layout manager yet.
                    var addMode = count!!
                    // The column count can grow to at most 11, because a count of 10 becomes 11
                    // and 11 is refused.
                    if (addMode <= 10) {
                        addMode = count + 1
                        // The count is saved separately for portrait and landscape. Any other
                        // orientation saves nothing, but the event below is still posted.
                        when (resources.configuration.orientation) {
                            Configuration.ORIENTATION_PORTRAIT -> SharedPrefUtils.putInt("view_mode_column_count_album", addMode)
                            Configuration.ORIENTATION_LANDSCAPE -> SharedPrefUtils.putInt("view_mode_column_count_album_landscape", addMode)
                        }
                        EventDispatcher.getInstance().post(ViewModeChangedEvent())
                    }
                }
            }

            override fun onZoomOut() {
                Logger.trace()
                Logger.trace()
                if (1 != SharedPrefUtils.getInt2("view_mode_main", 2)) {
                    val count = getLayoutManager3(this@AlbumListFragment)?.spanCount
                    var addMode = count!!
                    // The column count can shrink to no fewer than 1, because a count of 2 becomes
                    // 1 and 1 is refused.
                    if (addMode >= 2) {
                        addMode = count - 1
                        when (resources.configuration.orientation) {
                            Configuration.ORIENTATION_PORTRAIT -> SharedPrefUtils.putInt("view_mode_column_count_album", addMode)
                            Configuration.ORIENTATION_LANDSCAPE -> SharedPrefUtils.putInt("view_mode_column_count_album_landscape", addMode)
                        }
                        EventDispatcher.getInstance().post(ViewModeChangedEvent())
                    }
                }
            }
        }
        binding?.recyclerView?.setupZoomListener(zoomListener)
    }

    private fun showRenameError(renameEt: EditText, string: String) {
        renameEt.error = string
        YoYo.with(Techniques.Shake).duration(700L).playOn(renameEt)
    }

    private fun createAlbumInfoView(item: ImageBucket): View {
        val view = layoutInflater.inflate(LayoutIds.dialogAlbumInfo, null)
        (view.findViewById<View>(ViewIds.albumNameTv) as TextView).text = item.bucketName
        (view.findViewById<View>(ViewIds.albumCountTv) as TextView).text = item.count.toString()
        val dateTv = view.findViewById<View>(ViewIds.albumDateTv) as TextView
        // For an empty bucket, the date and size fields keep their layout defaults.
        if (item.bucketList.size > 0) {
            val iterator = item.bucketList.iterator()
            var lastModified = 0L
            var totalSize = 0L
            while (iterator.hasNext()) {
                val imageItem = iterator.next()
                if (imageItem.dateModified > lastModified) {
                    lastModified = imageItem.dateModified
                }
                totalSize += imageItem.size
            }
            // dateModified is in seconds
            dateTv.text = TimeFormatter.formatDate(lastModified * 1000L)
            (view.findViewById<View>(ViewIds.albumSizeTv) as TextView).text =
                Formatter.formatFileSize(App.getContext(), totalSize)
        }
        val pathTv = view.findViewById<View>(ViewIds.albumPathTv) as TextView
        if (item.getBucketList().size > 0 && item.getBucketList()[0].imagePath != null) {
            // The album path is the parent directory of the first image, e.g. "/a/b/c.jpg" gives
            // "/a/b".
            pathTv.text = item.getBucketList()[0].imagePath.substring(
                0,
                item.getBucketList()[0].imagePath.lastIndexOf("/")
            )
        }
        return view
    }

    private fun refreshAfterPermission(fragment: AlbumListFragment) {
        // This runs 2 seconds after it was posted, so the fragment may be detached or its activity
        // finishing by then.
        if (fragment.activity == null || fragment.requireActivity().isFinishing()) {
            return
        }
        GalleryState.setNeedsRefresh(true)
        fragment.checkStoragePermission()
    }

    private fun openDocumentTree(item: ImageBucket, isRename: Boolean) {
        var children = ""
        try {
            val openTreeIntent = Intent(Intent.ACTION_OPEN_DOCUMENT_TREE)
            var folder = currentFolder
            if (folder.startsWith("/")) {
                folder = currentFolder.substring(1)
            }
            // Only the first segment of currentFolder is used; "DCIM/Trip/" gives "DCIM".
            if ("" != folder) {
                children = folder.substring(0, currentFolder.indexOf("/"))
            }
            val uri: Uri
            if (StorageFileUtils.isSdCardFile(item.folderPath)) {
                // The volume id is the first path segment after /storage/
                var volumePath = item.folderPath.replace("/storage/", "")
                // For example, "/storage/XXXX-XXXX/Pictures" is reduced to "XXXX-XXXX".
                if (volumePath.contains("/")) {
                    volumePath = volumePath.substring(0, volumePath.indexOf("/"))
                }
                // The document id takes the form "volume:relative path". Internal storage uses the
                // volume name "primary".
                uri = Uri.parse(
                    "content://com.android.externalstorage.documents/document/" + volumePath + ":" + children
                )
            } else {
                uri = Uri.parse(
                    "content://com.android.externalstorage.documents/document/primary:" + children
                )
            }
            openTreeIntent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, uri)
            // The request code tells the result handler whether the chosen tree is for a rename or
            // a copy.
            startActivityForResult(
                openTreeIntent,
                if (isRename) RequestCodes.renameRequestCode else RequestCodes.copyRequestCode
            )
        } catch (e: Exception) {
            // Any failure, such as no app handling the intent, ends in a toast instead of a crash.
            Logger.log(e.toString())
            ToastUtils.showShort(getString(StringIds2.openFolderFailed))
        }
    }

    private fun bindConfirmButton(
        item: ImageBucket, editText: TextInputEditText, dialog: XDialog?,
        isMove: Boolean, position: Int, pathsRg: RadioGroup?
    ) {
        dialog?.getButton(DialogInterface.BUTTON_POSITIVE)?.setOnClickListener {
            val name = editText.text.toString()
            // The dialog is dismissed only after this check, so an empty name keeps it open.
            if (name.length == 0) {
                showShakeError(editText, getString(StringIds2.folderNameEmpty))
                return@setOnClickListener
            }
            dialog?.dismiss()
            val defaultPath = FolderPaths.getDefaultFolderPath() + name
            val sdkInt = Build.VERSION.SDK_INT
            // The SD card folder is used only on API 30 and above, when an SD card path exists and
            // its radio button is checked. Otherwise the default folder is used.
            val folderPath = if (sdkInt >= 30 && !TextUtils.isEmpty(StorageUtils.getSdCardPath()) && pathsRg != null
                && ViewIds.sdCardPathRb == pathsRg.checkedRadioButtonId
            ) FolderPaths.getSdCardFolderPath() + name else defaultPath
            Logger.d("path: " + folderPath)
            // Below API 30 the folder is created directly and must exist before going on. On API
            // 30 and above nothing is created here.
            if (sdkInt < 30) {
                ensureDirectoryExists(folderPath)
                if (!File(folderPath).exists()) {
                    ToastUtils.showShort(StringIds2.createFolderFailed)
                    return@setOnClickListener
                }
            }
            // This is set before either branch so that a later document tree request can start in
            // this folder.
            currentFolder = Environment.DIRECTORY_DCIM + "/" + name + "/"
            // On API 30 and above a move first asks for media write access and continues from
            // there. A copy goes straight on.
            if (sdkInt >= 30 && isMove) {
                requestMediaWriteAccess(folderPath, item)
                return@setOnClickListener
            }
            startCopyOrMove(item, folderPath, null, isMove, position, false)
        }
    }
}
