package unnamed

import android.os.Build
import androidx.fragment.app.FragmentActivity
import com.lxj.xpopup.core.BasePopupView
import gallery.photomanager.picturegalleryapp.imagegallery.entity.ImageBucket
import gallery.photomanager.picturegalleryapp.imagegallery.view.ChooseFolderDialog
import gallery.photomanager.picturegalleryapp.imagegallery.view.XDialog

class AlbumFragment {
    class BucketSelectionHandler(
        private val bucket: ImageBucket,
        private val albumFragment: AlbumFragment,
        private val isCopy: Boolean,
        private val clickPosition: Int
    ) : ChooseFolderDialog.OnBucketSelectedListener {
        companion object {
            private fun clearBucketSelection(
                albumFragment: AlbumFragment,
                bucket: ImageBucket,
                dialogHandle: BasePopupView?,
                position: Int
            ) {
                setBucketSelected(albumFragment, bucket, false)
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
                            if (isCopy) albumFragment.getString(R.string.sdCardErrorMessage) else albumFragment.getString(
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
                            if (isCopy) albumFragment.getString(R.string.sdCardErrorMessage) else albumFragment.getString(
                                R.string.storageErrorMessage
                            )
                        )
                        return
                    }
                    // The pending operation is stored on the fragment so it can resume once access
                    // is granted; cancelling the prompt only clears the bucket selection.
                    if (!hasPermission) {
                        setSelectedBucket(albumFragment, item)
                        setCopyMode(albumFragment, isCopy)
                        setSourceBucket(albumFragment, bucket)
                        setClickPosition(albumFragment, clickPosition)
                        //  弹出对话框，提示需要进一步授权。
                        XDialog.Builder(albumFragment.activity!!)
                            .setTitle(albumFragment.getString(R.string.permissionTitle))
                            .setMessage(albumFragment.getString(R.string.permissionMessage))
                            .setPositiveButtonRes(R.string.confirm, null)
                            .setNegativeButton(R.string.cancel) { dialogHandle: BasePopupView?, position: Int ->
                                clearBucketSelection(
                                    albumFragment, bucket, dialogHandle, position
                                )
                            }
                            .build().show()
                        dialog.dismiss()
                        return
                    }
                    // Processing is flagged only after the write check has passed.
                    setProcessing(albumFragment, true)
                }
                dialog.dismiss()

                // On API R and later, copy goes through the folder tree request, while move copies
                // directly, passing along the write-check result.
                if (isCopy) {
                    openTreeForFolder(albumFragment, item.folderPath, bucket)
                } else {
                    copyFilesToFolder(
                        albumFragment,
                        bucket,
                        item.folderPath,
                        item.bucketId,
                        isCopy,
                        clickPosition,
                        hasPermission
                    )
                }
            } else {
                // Below API R no write check runs, so hasPermission is always false here.
                setProcessing(albumFragment, false)
                dialog.dismiss()

                copyFilesToFolder(
                    albumFragment, bucket, item.folderPath, item.bucketId, isCopy, clickPosition, false
                )
            }
        }

        /**
         * Closing the picker without a choice clears the selection state for this bucket.
         */
        override fun onCancel() {
            clearSelection(albumFragment, bucket, isCopy, clickPosition)
        }
    }
}
