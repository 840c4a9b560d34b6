package unnamed

import android.os.AsyncTask
import android.os.Build
import androidx.fragment.app.FragmentActivity
import com.lxj.xpopup.core.BasePopupView
import gallery.photomanager.picturegalleryapp.imagegallery.entity.ImageBucket
import gallery.photomanager.picturegalleryapp.imagegallery.utils.ToastUtils
import gallery.photomanager.picturegalleryapp.imagegallery.view.ChooseFolderDialog
import gallery.photomanager.picturegalleryapp.imagegallery.view.XDialog

/**
 * GalleryActivity's first tab: the photo albums. It is the album list (AlbumListFragment) with
 * photo media, and other screens read its albums and request codes from its companion.
 */
class AlbumFragment : AlbumListFragment() {
    override val isVideo = false

    // GalleryActivity widens the pager's offscreen limit only while this tab is not loading.
    fun isLoadingFlag(): Boolean = loadTask?.status == AsyncTask.Status.RUNNING

    override fun createFolderSelectListener(imageBucket: ImageBucket, isMove: Boolean, position: Int): ChooseFolderDialog.OnBucketSelectedListener =
        BucketSelectionHandler(imageBucket, this, isMove, position)

    companion object {
        /** The photo albums of the last load, shared by every instance and the other screens. */
        private var buckets = ArrayList<ImageBucket>()

        const val REQUEST_RENAME_IMAGE = RequestCodes.REQUEST_RENAME_IMAGE
        const val REQUEST_MOVE_IMAGE = RequestCodes.REQUEST_MOVE_IMAGE
        const val REQUEST_COPY_DELETE_IMAGE = RequestCodes.REQUEST_COPY_DELETE_IMAGE
        const val REQUET_DELETE_IMAGE = RequestCodes.REQUEST_DELETE_IMAGE
        const val REQUEST_SD_GRANT = RequestCodes.REQUEST_OPEN_DOCUMENT_TREE

        fun getBuckets(): ArrayList<ImageBucket> = buckets

        fun getAllBuckets(): ArrayList<ImageBucket> = buckets

        fun getBucketList(): ArrayList<ImageBucket> = buckets

        fun setBuckets(list: ArrayList<ImageBucket>) {
            buckets = list
        }

        fun getWriteRequestCode(): Int = REQUEST_RENAME_IMAGE

        // Like the album list's onActivityResult, a refused request leaves nothing to undo.
        fun clearPendingAction() {
        }

        // The folder picker's state is kept on the fragment until the tree or write request
        // returns.
        private fun setDestinationName(albumFragment: AlbumFragment, path: String) {
            albumFragment.currentFolder = path
        }

        private fun getPath(albumFragment: AlbumFragment): String = albumFragment.currentFolder

        private fun setSelectedBucket(albumFragment: AlbumFragment, target: ImageBucket) {
            albumFragment.pendingBucket = target
        }

        private fun setMoveMode(albumFragment: AlbumFragment, isMove: Boolean) {
            albumFragment.isEditing = isMove
        }

        private fun setSourceBucket(albumFragment: AlbumFragment, source: ImageBucket) {
            albumFragment.selectedBucket = source
        }

        private fun setClickPosition(albumFragment: AlbumFragment, position: Int) {
            albumFragment.position = position
        }

        private fun setCopyWithDocumentTree(albumFragment: AlbumFragment, useDocumentTree: Boolean) {
            albumFragment.copyWithDocumentTree = useDocumentTree
        }

        private fun openDocumentTree(albumFragment: AlbumFragment, bucket: ImageBucket, isRename: Boolean) {
            albumFragment.openDocumentTree(bucket, isRename)
        }

        private fun openTreeForFolder(albumFragment: AlbumFragment, folderPath: String, bucket: ImageBucket) {
            albumFragment.requestMediaWriteAccess(folderPath, bucket)
        }

        private fun copyFilesToFolder(
            albumFragment: AlbumFragment, bucket: ImageBucket, folderPath: String, bucketId: String?,
            isMove: Boolean, position: Int, hasPermission: Boolean
        ) {
            albumFragment.startCopyOrMove(bucket, folderPath, bucketId, isMove, position, hasPermission)
        }

        private fun showNewFolderDialog(albumFragment: AlbumFragment, bucket: ImageBucket, isMove: Boolean, position: Int) {
            albumFragment.moveBucket(bucket, isMove, position)
        }
    }

    /**
     * Puts the pinned folders (ExcludedFolderStore) first; the others keep their order. The
     * favourites album, which has no folder path, stays on top.
     */
    class ExcludedFirstComparator : Comparator<ImageBucket> {
        override fun compare(first: ImageBucket, second: ImageBucket): Int = rank(first) - rank(second)

        private fun rank(bucket: ImageBucket): Int = when {
            bucket.folderPath == null -> 0
            ExcludedFolderStore.getPinnedFolderPaths().contains(bucket.folderPath) -> 1
            else -> 2
        }
    }

    class BucketSelectionHandler(
        private val bucket: ImageBucket,
        private val albumFragment: AlbumFragment,
        private val isMove: Boolean,
        private val clickPosition: Int
    ) : ChooseFolderDialog.OnBucketSelectedListener {
        companion object {
            private fun requestFolderAccess(
                albumFragment: AlbumFragment,
                bucket: ImageBucket,
                dialogHandle: BasePopupView?,
                position: Int
            ) {
                openDocumentTree(albumFragment, bucket, false)
            }
        }

        override fun onBucketSelected(item: ImageBucket, dialog: ChooseFolderDialog) {
            var hasPermission = false
            // Picking the source bucket itself as the destination is rejected and the picker stays
            // open.
            if (item.bucketId == bucket.bucketId) {
                ToastUtils.showShort(albumFragment.getString(R.string.sameFolderMessage))
                return
            }
            if (item.folderPath == null) {
                return
            }
            setDestinationName(albumFragment, item.relativeFolderPath)
            //  首先检测是否有文件所在的SD卡写权限，如果没有申请授权
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                if (!getPath(albumFragment).startsWith("DCIM") && !getPath(
                        albumFragment
                    ).startsWith("Pictures")
                ) {
                    // The root and Download/ are refused outright; the toast wording depends on
                    // copy vs. move.
                    if (getPath(albumFragment) == "/" || getPath(albumFragment) == "Download/") {
                        ToastUtils.showShort(
                            if (isMove) albumFragment.getString(R.string.sdCardErrorMessage) else albumFragment.getString(
                                R.string.storageErrorMessage
                            )
                        )
                        return
                    }
                    // A failing write check aborts with the picker still open.
                    hasPermission = try {
                        StorageFileUtils.hasPersistedUriPermission(item.folderPath)
                    } catch (e: Exception) {
                        Logger.logError(e.toString())
                        ToastUtils.showShort(
                            if (isMove) albumFragment.getString(R.string.sdCardErrorMessage) else albumFragment.getString(
                                R.string.storageErrorMessage
                            )
                        )
                        return
                    }
                    // The pending operation is stored on the fragment so it can resume once access
                    // is granted; cancelling the prompt leaves the folder as it is.
                    if (!hasPermission) {
                        setSelectedBucket(albumFragment, item)
                        setMoveMode(albumFragment, isMove)
                        setSourceBucket(albumFragment, bucket)
                        setClickPosition(albumFragment, clickPosition)
                        //  弹出对话框，提示需要进一步授权。
                        XDialog.Builder(albumFragment.activity!!)
                            .setTitle(albumFragment.getString(R.string.permissionTitle))
                            .setMessage(albumFragment.getString(R.string.permissionMessage))
                            .setPositiveButtonRes(R.string.confirm) { dialogHandle: BasePopupView?, position: Int ->
                                requestFolderAccess(
                                    albumFragment, bucket, dialogHandle, position
                                )
                            }
                            .setNegativeButton(R.string.cancel, null)
                            .build().show()
                        dialog.dismiss()
                        return
                    }
                    // The copy goes through the document tree only after the write check has passed.
                    setCopyWithDocumentTree(albumFragment, true)
                }
                dialog.dismiss()

                // On API R and later, a move goes through the media write request, while a copy
                // starts directly, passing along the write-check result.
                if (isMove) {
                    openTreeForFolder(albumFragment, item.folderPath, bucket)
                } else {
                    copyFilesToFolder(
                        albumFragment,
                        bucket,
                        item.folderPath,
                        item.bucketId,
                        isMove,
                        clickPosition,
                        hasPermission
                    )
                }
            } else {
                // Below API R no write check runs, so hasPermission is always false here.
                setCopyWithDocumentTree(albumFragment, false)
                dialog.dismiss()

                copyFilesToFolder(
                    albumFragment, bucket, item.folderPath, item.bucketId, isMove, clickPosition, false
                )
            }
        }

        /**
         * The picker's new-folder button opens the new-folder dialog for this bucket.
         */
        override fun onCancel() {
            showNewFolderDialog(albumFragment, bucket, isMove, clickPosition)
        }
    }
}
