/*
 * Opens a file at a path in another app, or shares it through the system chooser. The path becomes
 * a Uri through FileUriUtils.getUri2, and the MIME type comes from the extension. The intent then
 * starts with read access granted to the receiving app, and a short toast is shown when no app can
 * take it.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import gallery.photomanager.picturegalleryapp.imagegallery.utils.FileUriUtils;
import gallery.photomanager.picturegalleryapp.imagegallery.utils.ToastUtils;

import java.io.File;

/**
 * Opens a file in another app, or shares it through the chooser. Written from RecyclerBinActivity,
 * which passes the file's extension (AppUtils.getFileExtension, e.g. ".jpg").
 */
public final class FileOpener {

    private FileOpener() {
    }

    public static void open(Activity activity, String path, String extension, boolean share) {
        Uri uri = FileUriUtils.getUri2(activity, new File(path));
        // MimeTypeMap wants the extension without its dot, so ".jpg" becomes "jpg" and maps to
        // "image/jpeg". The extension must not be null.
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.replace(".", ""));
        if (type == null) {
            type = "*/*";
        }
        Intent intent;
        if (share) {
            intent = new Intent(Intent.ACTION_SEND);
            intent.setType(type);
            intent.putExtra(Intent.EXTRA_STREAM, uri);
        } else {
            intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, type);
        }
        // Grants the receiver temporary read access to the content uri; without it the other app
        // can't open the file.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            activity.startActivity(share ? Intent.createChooser(intent, null) : intent);
        } catch (ActivityNotFoundException e) {
            // Only ActivityNotFoundException is caught here; any other failure from startActivity
            // reaches the caller.
            ToastUtils.showShort(activity.getString(R.string.can_not_open));
        }
    }
}
