package gallery.photomanager.picturegalleryapp.imagegallery.activity

import android.Manifest
import android.annotation.TargetApi
import android.content.Intent
import android.database.Cursor
import android.graphics.BitmapFactory
import android.media.ExifInterface
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.view.View
import com.applovin.mediation.ads.MaxInterstitialAd
import com.applovin.sdk.AppLovinSdk
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.google.android.material.textfield.TextInputEditText
import gallery.photomanager.picturegalleryapp.imagegallery.App
import gallery.photomanager.picturegalleryapp.imagegallery.R
import gallery.photomanager.picturegalleryapp.imagegallery.adapter.PhotosViewAdapter
import gallery.photomanager.picturegalleryapp.imagegallery.entity.ImageBucket
import gallery.photomanager.picturegalleryapp.imagegallery.entity.ImageItem
import gallery.photomanager.picturegalleryapp.imagegallery.utils.AdClickUtils
import gallery.photomanager.picturegalleryapp.imagegallery.utils.ToastUtils
import gallery.photomanager.picturegalleryapp.imagegallery.utils.UriUtils
import gallery.photomanager.picturegalleryapp.imagegallery.view.InfoDialog
import gallery.photomanager.picturegalleryapp.imagegallery.view.XDialog
import gallery.photomanager.picturegalleryapp.imagegallery.widgets.PullBackLayout
import java.io.File
import java.text.DecimalFormat
import java.util.Random
import unnamed.PermissionCallback
import unnamed.PermissionHelper
import unnamed.PermissionItem
import unnamed.Logger
import unnamed.ShareUtils

class PhotosViewActivity : BaseActivity2(), PullBackLayout.PullBackListener {

    private val requestCode = 101
    private var imageItems = ArrayList<ImageItem>()
    private var isFavorite = false

    interface ActionCallback {
        fun onAction()
    }

    private var selectedItem: ImageItem? = null
    private var currentBucket: ImageBucket? = null

    private lateinit var pendingUris: Collection<Uri>
    private var pendingItem: ImageItem? = null


    @TargetApi(24)
    private fun readExifLocation(s: String, imageItem: ImageItem) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            com.qw.soul.permission.Yyyyyyyyyyyyyyyyyyyyyyyyyyyyyyy
                .Yyyyyyyyyyyyyyyyyyyyyy()
                .Yyyyyyyyyyyyyyyyyyyyyyyyyyyyy(
                    PermissionHelper.build(Manifest.permission.ACCESS_MEDIA_LOCATION),
                    object : PermissionCallback {
                        override fun onGranted(permissions: Array<PermissionItem>) {
                            Logger.debug("permission granted")
                            try {
                                val latLong = FloatArray(2)
                                // Favorites and videos are looked up under the video collection,
                                // and all others under images; imageId is appended as the row id
                                // segment.
                                val orgUri = Uri.withAppendedPath(
                                    if (isFavorite || imageItem.isVideo
                                    ) MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                                    else MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                    imageItem.imageId
                                )!!
                                // setRequireOriginal asks for the unredacted file; without
                                // ACCESS_MEDIA_LOCATION granted, MediaStore strips the GPS tags,
                                // so the permission is requested first on R and later.
                                val reqUri = MediaStore.setRequireOriginal(orgUri)

                                contentResolver.openInputStream(reqUri)?.apply {
                                    val exifInterface = ExifInterface(this)
                                    // getLatLong fills the array with latitude, then longitude,
                                    // and returns false when the file carries no GPS tags.
                                    if (exifInterface.getLatLong(latLong)) {
                                        showLocation(
                                            latLong[0].toString() + ", " + latLong[1].toString()
                                        )
                                    } else {
                                        ToastUtils.showShort(
                                            getString(R.string.unknown_location)
                                        )
                                    }
                                    close()
                                }
                            } catch (e: Exception) {
                                Logger.error(e.toString())
                            }
                        }

                        override fun onDenied(permissions: Array<PermissionItem>) {
                            Logger.warn("permission denied!")
                        }
                    }
                )

        } else {
            val exifInterface: ExifInterface
            try {
                exifInterface =
                    if (s.startsWith("content://")
                        && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                    ) {
                        ExifInterface(contentResolver.openInputStream(Uri.parse(s))!!)
                    } else {
                        ExifInterface(s)
                    }
            } catch (e: Exception) {
                Logger.error(e.toString())
                ToastUtils.showShort(R.string.unknown_error)
                // If the EXIF data can't be read, no location lookup is attempted.
                return
            }
            val latlong = FloatArray(2)
            if (exifInterface.getLatLong(latlong)) {
                showLocation(latlong[0].toString() + ", " + latlong[1].toString())
            } else {
                ToastUtils.showShort(getString(R.string.unknown_location))
            }
        }
    }

    private var fileName: String? = null
    private var currentPath: String? = null
    private var bucketId: String? = null
    private var folderPath: String? = null
    private var bucketName: String? = null
    private var albumId: String? = null


    /**
     * Rotates 0→1, 1→2, 2→3, 3→0; null and any other value map to 0.
     */
    private fun mapIndex(i: Int?): Int = when (i) {
        0 -> 1
        1 -> 2
        2 -> 3
        3 -> 0
        else -> 0
    }

    private fun showLocation(location: String) {
        // Spaces are dropped only from the geo: coordinates, while q keeps the encoded original.
        // For example "12.5, 3.25" gives "geo:12.5,3.25?q=12.5%2C%203.25&z=16".
        val formattedLocation = location.replace(" ", "", ignoreCase = false)
        val uri = Uri.parse("geo:$formattedLocation?q=${Uri.encode(location)}&z=16")
        val intent = Intent(Intent.ACTION_VIEW, uri)
        try {
            // Throws when no installed app handles geo: URIs; the user gets a toast instead.
            startActivity(intent)
        } catch (e: Exception) {
            ToastUtils.showShort(getString(R.string.no_app_found))
        }
    }
    // =============================
    // Slideshow
    // =============================
    private var deleteRequestCode = 0
    // Picks a random position that differs from the current one
    private fun showNextSlide() {
        try {
            // With zero or one item there is no different position to move to; returning here also
            // stops the retry recursion below from looping forever.
            if (adapter!!.itemCount <= 1) {
                deleteRequestCode = 0
                return
            }
            val randomIndex = Random().nextInt(adapter!!.itemCount)
            // Retries until the pick differs; with n items each try fails with chance 1/n.
            if (deleteRequestCode == randomIndex) {
                showNextSlide()
            } else {
                deleteRequestCode = randomIndex
            }
        } catch (e: Exception) {
            // A null adapter throws from the !! above and lands here, resetting the position to 0.
            deleteRequestCode = 0
        }
    }

    // =============================
    // Info / Detail
    // =============================
    private fun showFileDetail(item: ImageItem?) {
        if (item == null) return

        val view = createFileDetailView(item)
        val dialog = InfoDialog.InfoDialogBuilder(this)
            .setTargetView(view)
            .build()
        dialog.show()

        // Tapping the info group closes the dialog.
        view.findViewById<View>(R.id.info_group).setOnClickListener {
            dialog.dismiss()
        }
    }

    private var adapter: PhotosViewAdapter? = null
    private lateinit var hideControls: HideControlsRunnable
    private var slideshowDelayMs = 0.0
    private var currentPosition2 = 0
    private var currentItem: ImageItem? = null

    private fun loadImages() {
        val imageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI

        // VOLUME_NAME is only requested on R and later; on older versions its index stays 0 and
        // volume is set to "".
        val projection = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            arrayOf(
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.SIZE,
                MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.DATE_MODIFIED,
                MediaStore.Images.Media.TITLE,
                MediaStore.Images.Media.DATE_TAKEN,
                MediaStore.Images.Media.DESCRIPTION,
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.VOLUME_NAME
            )
        } else {
            arrayOf(
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.SIZE,
                MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.DATE_MODIFIED,
                MediaStore.Images.Media.TITLE,
                MediaStore.Images.Media.DATE_TAKEN,
                MediaStore.Images.Media.DESCRIPTION,
                MediaStore.Images.Media._ID
            )
        }

        // Newest modification first.
        val order = MediaStore.Images.Media.DATE_MODIFIED + " desc"
        var cursor: Cursor? = null

        try {
            val selectionArgs: Array<String>? =
                if (albumId != null)
                    arrayOf(albumId!!)
                else null
            cursor = App.getInstance().contentResolver.query(
                imageUri,
                projection,
                MediaStore.Images.Media.BUCKET_ID + " = ?",
                selectionArgs,
                order
            )

            // A null or empty cursor adds nothing, but sortImages still runs.
            if (cursor != null && cursor.moveToFirst()) {
                val pathColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
                val displayNameColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME)
                val sizeColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE)
                val modifyColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_MODIFIED)
                val takenData = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_TAKEN)
                val descData = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DESCRIPTION)
                val idData = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID)
                val volumeNameData = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
                    cursor.getColumnIndexOrThrow(MediaStore.Images.Media.VOLUME_NAME) else 0

                do {
                    val image = ImageItem()
                    val imagePath = cursor.getString(pathColumn)
                    val imageName = cursor.getString(displayNameColumn)
                    val dateModified = cursor.getLong(modifyColumn)
                    val size = cursor.getLong(sizeColumn)
                    val dateToken = cursor.getLong(takenData)
                    val descColumn = cursor.getString(descData)
                    val idDataLong = cursor.getString(idData)
                    val volumeName = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
                        cursor.getString(volumeNameData) else ""

                    image.imagePath = imagePath
                    try {
                        // Keeps everything after the first "/"; "/storage/emulated/0/a.jpg"
                        // becomes "storage/emulated/0/a.jpg". A null path throws, and the display
                        // name is used instead.
                        image.name = imagePath.substring(imagePath.indexOf("/") + 1)
                    } catch (e: Exception) {
                        Logger.error(e.toString())
                        image.name = imageName
                    }

                    image.size = size
                    image.dateModified = dateModified
                    image.dateTaken = dateToken
                    image.description = descColumn
                    image.imageId = idDataLong
                    image.volume = volumeName

                    // Rows are appended; the list isn't cleared here, so repeated loads
                    // accumulate.
                    imageItems.add(image)
                } while (cursor.moveToNext())
            }

            // Sort ảnh sau khi load xong
            sortImages()

        } catch (e: Exception) {
            Logger.error(e.toString())
        } finally {
            // The cursor is closed on success, empty result and failure alike.
            cursor?.close()
        }
    }


    private fun getResolution(item: ImageItem): String {
        val options = BitmapFactory.Options().apply {
            // Only the header is decoded, so no pixel memory is allocated. decodeFile returns null
            // and just fills outWidth and outHeight, which become -1 if the file can't be decoded.
            inJustDecodeBounds = true
        }
        BitmapFactory.decodeFile(item.imagePath, options)
        return try {
            // Converting to Float before multiplying avoids Int overflow on huge images. For 3000
            // × 4000 the result is "3000 * 4000 (12.0MP)", with height first.
            val mp = options.outHeight.toFloat() * options.outWidth / 1_000_000
            val mpFormatted = DecimalFormat("0.0").format(mp)
            "${options.outHeight} * ${options.outWidth} (${mpFormatted}MP)"
        } catch (e: Exception) {
            "${options.outHeight} * ${options.outWidth}"
        }
    }


    private fun showGrantFailed() {
        XDialog.Builder(this)
            .setTitle(R.string.grant_failed)
            .setMessage(R.string.grant_failed_msg_folder)
            .setPositiveButton(R.string.try_again) { _, _ ->
                currentBucket?.let { bucket ->
                    openDocumentTree(bucket)
                }
            }
            .setNegativeButton(R.string.cancel, null)
            .create()
            .show()
    }

    // =============================
    // Input validation helper
    // =============================
    private fun showInputError(textInputEditText: TextInputEditText, message: String) {
        textInputEditText.error = message
        // The 700 ms shake draws attention to the error shown on the field.
        YoYo.with(Techniques.Shake).duration(700).playOn(textInputEditText)
    }

    // Runs the action picked from an item's menu: 0 hands the file over via the file provider, 1 starts "set as"
    private fun onMoreMenuClick(item: ImageItem?, position: Int) {
        Logger.debug("position: $position")
        when (position) {
            // The authority string must match the one declared for the app's file provider, or no
            // URI can be built for the file.
            0 -> ShareUtils.shareFile(
                this,
                item?.imagePath,
                "gallery.photomanager.picturegalleryapp.imagegallery.myFileProvider"
            )
            1 -> try {
                val intent = Intent(Intent.ACTION_ATTACH_DATA)
                // The read grant lets the receiving app open the content URI without storage
                // permission of its own.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                intent.putExtra("mimeType", "image/*")
                intent.data = UriUtils.getUriForFile(this, File(item?.imagePath))
                startActivity(intent)
            } catch (e: Exception) {
                Logger.error(e.toString())
            }
        }
    }

    private var interstitialAd: MaxInterstitialAd? = null
    private var adLoading: Boolean = false
    private fun showAdOrFinish() {
        // The ad is shown only when all three checks pass. Otherwise the next ad starts loading
        // and the activity finishes at once.
        if (AdClickUtils.shouldShowAd() && adLoading
            && AppLovinSdk.getInstance(this).isInitialized
        ) {
            interstitialAd?.showAd()
        } else {
            loadInterstitial()
            finishWithResult()
        }
    }
}
