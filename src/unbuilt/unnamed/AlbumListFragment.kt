package unnamed

import android.os.Build
import com.lxj.xpopup.core.BasePopupView
import gallery.photomanager.picturegalleryapp.imagegallery.entity.ImageBucket
import gallery.photomanager.picturegalleryapp.imagegallery.view.ChooseFolderDialog
import gallery.photomanager.picturegalleryapp.imagegallery.view.XDialog

class AlbumListFragment {
    internal class BucketSelectListener(
        private val bucket: ImageBucket,
        private val fragment: AlbumListFragment,
        private val keepOriginal: Boolean,
        private val moveType: Int
    ): ChooseFolderDialog.OnBucketSelectedListener {
        override fun onBucketSelected(item: ImageBucket, dialog: ChooseFolderDialog) {
            // Choosing the source bucket itself only shows a toast. The picker dialog stays open
            // so another folder can be chosen.
            if (item.bucketId == bucket.bucketId) {
                ToastUtils.showShort(fragment.getString(StringIds2.sameFolder))
                return
            }
            // A target without a folder path is ignored silently, and the dialog stays open.
            if (item.folderPath == null) {
                return
            }
            // Stored before the checks below, which read it back through getCurrentFolder. It
            // stays set even when a later check rejects the target.
            setCurrentFolder(fragment, item.relativeFolderPath)
            var isPersistPermission = false
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // On Android 11 and later, folders whose path contains DCIM or Pictures skip the
                // persisted-permission check.
                if (!getCurrentFolder(fragment).contains("DCIM") && !getCurrentFolder(fragment).contains("Pictures")) {
                    // The root and Download folders are always refused. The message says copy or
                    // move depending on keepOriginal.
                    if (getCurrentFolder(fragment) == "/" || getCurrentFolder(fragment) == "Download/") {
                        ToastUtils.showShort(
                            if (keepOriginal) (fragment.getString(StringIds2.copyFailed)) else (fragment.getString(
                                StringIds2.moveFailed
                            ))
                        )
                        return
                    }
                    try {
                        isPersistPermission =
                            StorageFileUtils.hasPersistedUriPermission(item.folderPath)
                    } catch (e: Exception) {
                        Logger.error(e.toString())
                        ToastUtils.showShort(
                            if (keepOriginal) fragment.getString(StringIds2.copyFailed) else fragment.getString(
                                StringIds2.moveFailed
                            )
                        )
                        return
                    }
                    // The target, source and move type are saved on the fragment first, so the
                    // confirm dialog's callback can carry on after this listener returns.
                    if (!isPersistPermission) {
                        setTargetBucket(fragment, item)
                        setFavorites(fragment, keepOriginal)
                        setSourceBucket(fragment, bucket)
                        setMoveType(fragment, moveType)

                        XDialog.Builder(fragment.activity!!)
                            .setTitle(fragment.getString(StringIds2.moveTitle))
                            .setMessage(fragment.getString(StringIds2.moveMessage))
                            .setPositiveButtonRes(StringIds2.ok, null)
                            .setNegativeButtonRes(StringIds2.moveConfirm) { dialog, which ->
                                confirmLoadBucket(fragment, item, dialog, which)
                            }
                            .build()
                            .show()

                        dialog.dismiss()
                        return
                    }
                    setKeepOriginal(fragment, true)
                }
                dialog.dismiss()
                // Copying goes through createFolderIn and never reaches moveBucketToFolder.
                if (keepOriginal) {
                    val folderPath = item.folderPath
                    createFolderIn(fragment, folderPath, bucket)
                    return
                }
                val folderPath2 = item.folderPath
                moveBucketToFolder(
                    fragment,
                    bucket,
                    folderPath2,
                    item.bucketId,
                    keepOriginal,
                    moveType,
                    isPersistPermission
                )
                return
            }
            // Below Android 11 no permission check runs, so false is always passed.
            setKeepOriginal(fragment, false)
            dialog.dismiss()
            val folderPath3 = item.folderPath
            moveBucketToFolder(
                fragment,
                bucket,
                folderPath3,
                item.bucketId,
                keepOriginal,
                moveType,
                false
            )

        }

        override fun onCancel() {
            // Cancelling still calls moveBucket with the same bucket and settings.
            moveBucket(fragment, bucket, keepOriginal, moveType)
        }

        companion object {
            private fun confirmLoadBucket(
                fragment: AlbumListFragment,
                bucket: ImageBucket,
                dialog: BasePopupView?,
                which: Int
            ) {
                // The dialog and button index are not used here.
                renameBucket(fragment, bucket, false)
            }
        }
    }
}
