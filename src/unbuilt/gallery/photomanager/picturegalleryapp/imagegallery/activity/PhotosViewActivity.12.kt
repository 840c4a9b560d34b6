package gallery.photomanager.picturegalleryapp.imagegallery.activity

import android.content.ContentUris
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.provider.MediaStore
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.RadioGroup
import com.google.android.material.textfield.TextInputEditText
import gallery.photomanager.picturegalleryapp.imagegallery.R
import gallery.photomanager.picturegalleryapp.imagegallery.ViewIds
import gallery.photomanager.picturegalleryapp.imagegallery.entity.Favorite
import gallery.photomanager.picturegalleryapp.imagegallery.entity.ImageBucket
import gallery.photomanager.picturegalleryapp.imagegallery.entity.ImageItem
import gallery.photomanager.picturegalleryapp.imagegallery.utils.FileNameUtils
import gallery.photomanager.picturegalleryapp.imagegallery.utils.FileUtils
import gallery.photomanager.picturegalleryapp.imagegallery.utils.MediaFileUtils
import gallery.photomanager.picturegalleryapp.imagegallery.utils.MediaRefreshUtils
import gallery.photomanager.picturegalleryapp.imagegallery.utils.PathUtils
import gallery.photomanager.picturegalleryapp.imagegallery.utils.SharedPrefUtils
import gallery.photomanager.picturegalleryapp.imagegallery.view.ViewPagerLayoutManager
import gallery.photomanager.picturegalleryapp.imagegallery.view.XDialog
import gallery.photomanager.picturegalleryapp.imagegallery.view.XMenuDialog
import gallery.photomanager.picturegalleryapp.imagegallery.widgets.PullBackLayout
import java.io.File
import unnamed.GalleryDatabase
import unnamed.Logger
import unnamed.RequestCodes

class PhotosViewActivity : BaseActivity2(), PullBackLayout.PullBackListener {

    private var folderName: String? = null
    private var bucketId: String? = null
    private var viewPoolScrapedCount = 0
    private var isAnimState = false

    private var currentPosition = 0
    private var layoutManager: ViewPagerLayoutManager? = null

    private var isFullScreen = false

    private var currentBucket: ImageBucket? = null
    private val handler: Handler = Handler()

    private fun showItemMenu(item: ImageItem) {
        val activity = this
        val menuDialog = XMenuDialog.Builder(activity).setTitle("")
            .setItems(
                getString(R.string.wallpaper),
                getString(R.string.other)
            )
                .setSelection(
                    1001
                ) { dialog, itemView, position, charSequence ->
                    onItemMenuClick(activity, item, dialog, itemView, position, charSequence)
                }.create()
        menuDialog?.show()
    }


    private var adShown = false
    private var pendingItem: ImageItem? = null
    private var isFavorite = false
    private var isEditing = false

    interface ActionCallback {
        fun onAction()
    }


    private val pendingUris: MutableCollection<Uri> = ArrayList<Uri>()
    private var currentPath: String? = null
    /**
     * File work runs on a plain background thread, so UI changes inside deleteImageFile must go
     * through runOnUiThread.
     */
    private fun deleteInBackground(path: String?, item: ImageItem?) {
        Thread { deleteImageFile(path, item) as Unit }.start()
    }

    private fun deleteImageFile(path: String?, item: ImageItem?) {
        val sdkInt: Int = Build.VERSION.SDK_INT
        // Below API 30, stop here whenever showSdGrantIfNeeded returns true, before the path is
        // even checked.
        if (sdkInt < 30 && showSdGrantIfNeeded(path)) {
            return
        }
        if (TextUtils.isEmpty(path)) {
            return
        }
        if (sdkInt >= 30) {
            // From Android 11 on, the user has to grant the change through a write request
            if (item != null) {
                pendingItem = item
                // Each call requests exactly one URI. pendingItem and pendingUris keep the item
                // and URI while the write request is pending.
                pendingUris.clear()
                try {
                    val pendingUrisList: MutableCollection<Uri> = pendingUris
                    val uri: Uri
                    // A video URI is used when adShown is set or the item is a video. Otherwise an
                    // image URI is used. Both are built from imageId.
                    uri = if (adShown || item.isVideo) {
                        val contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                        val id = item.imageId
                        ContentUris.withAppendedId(contentUri, id.toLong())
                    } else {
                        val contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                        val id = item.imageId
                        ContentUris.withAppendedId(contentUri, id.toLong())
                    }
                    pendingUrisList.add(uri)
                } catch (e: java.lang.Exception) {
                    Logger.e(e.toString())
                }
            } else {
                return
            }
            // If building the URI threw, pendingUris is empty and no request is sent.
            if (!pendingUris.isEmpty()) {
                try {
                    val createWriteRequest = MediaStore.createWriteRequest(
                        contentResolver,
                        pendingUris
                    )
                    // Nothing is deleted here. The user answers the system write request, and its
                    // result comes back under deleteRequestCode.
                    startIntentSenderForResult(
                        createWriteRequest.intentSender,
                        RequestCodes.deleteRequestCode, null, 0, 0, 0
                    )
                } catch (e: java.lang.Exception) {
                    Logger.e(e.toString())
                }
            }
        } else {
            // The item leaves the pager before the file operation, so it stays hidden even when
            // the move or delete fails. This runs on the worker thread, so the UI change is posted
            // to the main thread.
            runOnUiThread { deleteCurrentItem() }
            var result: Boolean
            if (SharedPrefUtils.getBoolean2("recycler_bin", true)) {
                // Move the file into the recycler bin instead of deleting it
                val destPath: String =
                    if (path!!.startsWith("/")) PathUtils.getRecyclerBinPath() + path.substring(
                        1
                    ) else PathUtils.getRecyclerBinPath() + path
                result = FileUtils.moveFile(path, destPath, true)
            } else {
                result = FileUtils.deleteFile(path)
            }
            Logger.d("delete source file is success: " + result)
            if (result) {
                try {
                    MediaFileUtils.deleteMediaRecord(path)
                    // The favorite is removed along with the file, so favorites never keep the old
                    // path.
                    if (GalleryDatabase.getFavoriteDao().isFavorite(path)) {
                        val favorite: Favorite = GalleryDatabase.getFavoriteDao().getFavorite(path)
                        GalleryDatabase.getFavoriteDao().delete(favorite)
                    }
                    MediaRefreshUtils.refreshMediaStore(this)
                } catch (e: java.lang.Exception) {
                    Logger.e(e.toString())
                }
            } else {
                Logger.w("delete source file" + path + " is failed！")
                // Even though the delete failed, a missing file means the media record is stale,
                // so it is dropped anyway.
                if (!File(path).exists()) {
                    try {
                        MediaFileUtils.deleteMediaRecord(path)
                        MediaRefreshUtils.refreshMediaStore(this)
                    } catch (e2: java.lang.Exception) {
                        Logger.e(e2.toString())
                    }
                    Logger.e("source file not found!")
                }
            }
        }
    }

    private fun bindRenameConfirm(
        item: ImageItem,
        editText: EditText,
        dialog: XDialog?,
        fileName: String,
        extension: String
    ) {
        val view: View?
        view = dialog?.getButton(-1)
        // The positive button was built with a null listener. This listener decides when to
        // dismiss, so invalid input does not close the dialog.
        view?.setOnClickListener(View.OnClickListener { onRenameConfirmed(item, editText, dialog, fileName, extension, it) })
    }

    private fun onRenameConfirmed(
        item: ImageItem,
        editText: EditText,
        dialog: XDialog?,
        fileName: String,
        extension: String,
        view: View
    ) {
        val newName: String = editText.getText().toString()
        // This takes the part of the path before the last "/", e.g. "/a/b/c.jpg" gives "/a/b".
        // imagePath must contain a "/".
        val folderPath: String =
            item.imagePath.substring(0, item.imagePath.lastIndexOf("/"))
        // The first check that fails shows its error, and the dialog stays open. The rename
        // request is sent and the dialog dismissed only when every check passes.
        if (newName.isEmpty()) {
            showInputError(editText, getString(R.string.file_name_empty))
        } else if (FileNameUtils.isValid(newName)) {
            showInputError(editText, getString(R.string.valid_file_name))
        } else if (newName.toLowerCase() == fileName.toLowerCase()) {
            showInputError(editText, getString(R.string.file_already_exit))
        } else if (File(folderPath + "/" + newName + extension).exists()) {
            showInputError(editText, getString(R.string.file_already_exit))
        } else if (newName.startsWith(".")) {
            showInputError(editText, getString(R.string.file_name_not_support))
        } else {
            requestRename(item, newName, extension)
            dialog?.dismiss()
        }
    }

    private fun createNewFolderDialog(view: View): XDialog {
        val build: XDialog = XDialog.Builder(this)
            .setTitle(R.string.create_new_folder)
            .setView(view)
            .setPositiveButton(R.string.sure, null as XDialog.ClickListener?)
            .setNegativeButton(R.string.cancel, null as XDialog.ClickListener?)
            .build()
        // The dialog is shown before it is returned, so the caller can attach button listeners
        // afterward.
        build.show()
        return build
    }

    private fun createRenameDialog(view: View?): XDialog? {
        val build: XDialog? = XDialog.Builder(this).setTitle(R.string.rename).setView(view)
            .setPositiveButton(R.string.sure, null as XDialog.ClickListener?)
            .setNegativeButton(R.string.cancel, null as XDialog.ClickListener?).build()
        build?.show()
        return build
    }

    private fun onRenameClick(
        item: ImageItem,
        editText: TextInputEditText,
        dialog: XDialog,
        copy: Boolean,
        view: View
    ) {
        bindFolderDialogButtons(
            item,
            editText,
            dialog,
            copy,
            view.findViewById<RadioGroup>(ViewIds.radioGroup)
        )
    }
}
