package gallery.photomanager.picturegalleryapp.imagegallery.activity

import android.Manifest
import android.content.Intent
import android.media.ExifInterface
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.text.format.Formatter
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.qw.soul.permission.SoulPermission
import gallery.photomanager.picturegalleryapp.imagegallery.App
import gallery.photomanager.picturegalleryapp.imagegallery.R
import gallery.photomanager.picturegalleryapp.imagegallery.adapter.PhotosViewAdapter
import gallery.photomanager.picturegalleryapp.imagegallery.entity.ImageBucket
import gallery.photomanager.picturegalleryapp.imagegallery.entity.ImageItem
import gallery.photomanager.picturegalleryapp.imagegallery.utils.DateUtils
import gallery.photomanager.picturegalleryapp.imagegallery.utils.StorageUtils
import unnamed.StorageFileUtils
import gallery.photomanager.picturegalleryapp.imagegallery.utils.ToastUtils
import gallery.photomanager.picturegalleryapp.imagegallery.widgets.PullBackLayout
import unnamed.ImageLoadOptions
import unnamed.ImagePrintHelper
import unnamed.Logger
import unnamed.PermissionCallback
import unnamed.PermissionHelper
import unnamed.PermissionItem
import unnamed.RequestCode
import unnamed.SinglePermissionCallback
import java.util.ArrayList

open class PhotosViewActivity : BaseActivity2(), PullBackLayout.PullBackListener {

    private var initialPosition = 0
    private var itemCount = 0
    private var currentPosition = 0

    private var adapter: PhotosViewAdapter? = null

    private var isVideo = false

    private var bucketName: String? = null
    private var isFavorite = false

    private var imageItems = ArrayList<ImageItem>()

    private val hideControlsRunnable = HideControlsRunnable(this)

    private var relativePath: String = ""

    private var destinationFolder: String? = null



    /**
     * Builds the file-detail dialog body. It shows the duration row for videos and the dimensions
     * row for images. The GPS row stays hidden unless EXIF location is found.
     */
    private fun createFileDetailView(item: ImageItem): View {
        val dialogView =
            getLayoutInflater().inflate(R.layout.dialog_file_detail_photo_view, null)

        //filename
        (dialogView.findViewById<View>(R.id.file_name) as TextView).text = item.name
        //file size
        (dialogView.findViewById<View>(R.id.file_size) as TextView).text = Formatter.formatFileSize(
            App.getInstance(), item.size)
        if (isVideo) {
            dialogView.findViewById<View>(R.id.duration_group).visibility = View.VISIBLE
            (dialogView.findViewById<View>(R.id.duration) as TextView).text = if (-1L >= item.duration
            ) getString(R.string.unknown) else DateUtils.formatDuration(item.duration)
        } else {
            dialogView.findViewById<View>(R.id.image_size_group).visibility = View.VISIBLE
            (dialogView.findViewById<View>(R.id.image_size) as TextView).text = getImageSizeText(item)
        }

        //date modified
        (dialogView.findViewById<View>(R.id.last_modified) as TextView).text = DateUtils.formatDate(
            (item.dateModified * 1000L))
        //file path
        val path = item.imagePath
        (dialogView.findViewById<View>(R.id.file_path) as TextView).text = path

        // A dateTaken of 0 is taken to mean no capture date, so the row is hidden rather than
        // showing the epoch.
        if (0L == item.dateTaken) {
            dialogView.findViewById<LinearLayout>(R.id.dateTakenGroup).visibility = View.GONE
        } else {
            val dateTaken = dialogView.findViewById<View>(R.id.date_taken) as TextView
            dateTaken.text = DateUtils.formatDate(item.dateTaken)
        }

        // Show GPS if exist.
        try {
            showGpsInfo(item.imagePath, dialogView)
        } catch (e: Exception) {
            Logger.e(e.toString())
        }

        // On R and above the GPS row is filled in from the permission callback, so it may appear
        // after this method has already returned the view.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            SoulPermission.getInstance().checkAndRequestPermissions(
                PermissionHelper.createItem(
                    Manifest.permission.ACCESS_MEDIA_LOCATION),
                object : PermissionCallback {
                    override fun onGranted(itemList: Array<PermissionItem>) {
                        Logger.d("permission granted")
                        try {
                            val latLong = FloatArray(2)
                            val contentUri =
                                if (isVideo || item.isVideo) {
                                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                                } else {
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                                }
                            // The original URI is needed because without it the platform can strip
                            // location tags from the stream. Asking for it relies on
                            // ACCESS_MEDIA_LOCATION being granted, which is why this runs only in
                            // onGranted.
                            val originalUri: Uri =
                                MediaStore.setRequireOriginal(
                                    Uri.withAppendedPath(contentUri, item.imageId)!!)
                            contentResolver.openInputStream(originalUri)?.also { ins ->
                                val exifInterface = ExifInterface(ins)
                                if (exifInterface.getLatLong(latLong)) {
                                    val gpsText = dialogView.findViewById<View>(R.id.gps) as TextView
                                    val gpsGroup = dialogView.findViewById<View>(R.id.gps_group) as LinearLayout
                                    val latitude = latLong[0]
                                    val longitude = latLong[1]
                                    val latfull = latitude.toString()
                                    val longfull = longitude.toString()
                                    val result = "$latfull, $longfull"
                                    gpsText.text = result
                                    gpsGroup.visibility = View.VISIBLE
                                }
                                ins.close()
                            }
                        } catch (e: Exception) {
                            Logger.e(e.toString())
                        }
                    }

                    override fun onDenied(itemList: Array<PermissionItem>) {
                        Logger.w("permission denied!")
                    }
                }
            )
        } else {
            try {
                val exif = if (item.imagePath.startsWith("content://") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    ExifInterface(contentResolver.openInputStream(Uri.parse(item.imagePath))!!)
                } else {
                    ExifInterface(item.imagePath)
                }
                val latLong = FloatArray(2)
                if (exif.getLatLong(latLong)) {
                    val gpsText = dialogView.findViewById<View>(R.id.gps) as TextView
                    val gpsGroup = dialogView.findViewById<View>(R.id.gps_group) as LinearLayout
                    val latitude = latLong[0]
                    val longitude = latLong[1]
                    val latfull = latitude.toString()
                    val longfull = longitude.toString()
                    val result = "$latfull, $longfull"
                    gpsText.text = result
                    gpsGroup.visibility = View.VISIBLE
                }
            } catch (e: Exception) {
                Logger.e(e.toString())
            }
        }

        return dialogView
    }

    /**
     * itemCount must be updated before updatePageIndicator so the indicator uses the new total.
     */
    private fun refreshList() {
        adapter?.setNewData(imageItems)
        itemCount = imageItems.size
        findViewById<RecyclerView>(R.id.recyclerView).scrollToPosition(currentPosition)
        updatePageIndicator()
    }

    /**
     * Loads the image for printing, capped at 4096 px on its long side. If no dimensions can be
     * read, only an error toast is shown.
     */
    private fun printImage(path: String) {
        val printHelper = ImagePrintHelper(this)
        printHelper.setScaleMode(1)
        printHelper.setOrientation(1)
        try {
            val size = getImageDimensions(path)
            // A null size means the dimensions could not be read, so nothing is sent to print.
            if (size == null) {
                ToastUtils.showShort(R.string.unknown_error)
                return
            }
            var width = size.x
            var height = size.y
            // Scale down to a 4096 px width, or else height, keeping the aspect ratio
            if (width >= 4096) {
                height = (height / (width / 4096.0f)).toInt()
                width = 4096
            } else if (height >= 4096) {
                width = (width / (height / 4096.0f)).toInt()
                height = 4096
            }
            // Bypassing both caches makes the print load go to the file itself instead of a cached
            // copy.
            val options = ImageLoadOptions().skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
            Glide.with(this).Yyyyyyyyyyyyyyyyyyyyyyyyyyyyyy()
                .load(path).apply(options)
                .Yyyyyyyyyyyyyyyyyyyyyyyyyyyyvv(PrintLoadListener(printHelper, this, path))
                .Yyyyyyyyyyyyyyyyyyyyyyyvv(width, height)
        } catch (e: Exception) {
        }
    }

    /**
     * On grant, work continues in onWritePermissionGranted. On denial, the user is pointed to the
     * system settings.
     */
    private fun requestWritePermission() {
        SoulPermission.getInstance().checkAndRequestPermission(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            object : SinglePermissionCallback {
                override fun onGranted(permission: PermissionItem) {
                    Logger.d("permission granted")
                    onWritePermissionGranted()
                }

                override fun onDenied(permission: PermissionItem) {
                    Logger.w("permission denied!")
                    ToastUtils.showLong(getString(R.string.enable_permission_in_settings))
                }
            }
        )
    }

    /**
     * Opens the system folder picker, starting on the SD card volume when the bucket lives there.
     */
    private fun openDocumentTree(bucket: ImageBucket) {
        var initialPath = ""
        try {
            val intent = Intent("android.intent.action.OPEN_DOCUMENT_TREE")
            var path = relativePath
            if (path.startsWith("/")) {
                path = relativePath.substring(1)
            }
            if ("" != path) {
                initialPath = path.substring(0, relativePath.indexOf("/"))
            }
            val uri: Uri
            if (StorageFileUtils.isSdCardFile(bucket.folderPath)) {
                // Volume id of the SD card, e.g. the part after "/storage/"
                var documentId = bucket.folderPath.replace("/storage/", "")
                // Keeps only the first path segment, e.g. "ABCD-1234/DCIM" becomes "ABCD-1234".
                if (documentId.contains("/")) {
                    documentId = documentId.substring(0, documentId.indexOf("/"))
                }
                uri = Uri.parse("content://com.android.externalstorage.documents/document/$documentId:$initialPath")
            } else {
                // Anything not on the SD card opens under the primary volume.
                uri = Uri.parse("content://com.android.externalstorage.documents/document/primary:$initialPath")
            }
            // INITIAL_URI only sets where the picker starts. The user can still choose any folder.
            intent.putExtra("android.provider.extra.INITIAL_URI", uri)
            // The chosen tree comes back in onActivityResult under OPEN_DOCUMENT_TREE.
            startActivityForResult(intent, RequestCode.OPEN_DOCUMENT_TREE.value)
        } catch (e: Exception) {
            Logger.e(e.toString())
            // A device with no handler for the tree picker ends up here instead of crashing.
            ToastUtils.showShort(getString(R.string.can_not_open))
        }
    }


    interface ActionCallback {
        fun onAction()
    }



    companion object {

        private fun callRefreshAction(photosViewActivity: PhotosViewActivity) {
            photosViewActivity.reloadImages()
        }

        private fun callReloadAction(photosViewActivity: PhotosViewActivity) {
            photosViewActivity.reloadImages()
        }

    }

}
