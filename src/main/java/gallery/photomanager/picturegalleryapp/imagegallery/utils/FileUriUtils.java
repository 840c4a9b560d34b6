package gallery.photomanager.picturegalleryapp.imagegallery.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

import unnamed.Logger;
import unnamed.MediaUriUtils;

/**
 * 版本适配: 7.0 及以上使用 FileProvider
 */
public class FileUriUtils {

    /**
     * Content uri of a file; falls back to an image media uri when the provider fails.
     */
    public static Uri getUri2(Context context, File file){
        Uri uri;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Logger.v("getUri() , sdk is 7.0 or up");
                uri = FileProvider.getUriForFile(context, "gallery.photomanager.picturegalleryapp.imagegallery.myFileProvider", file);
            } else {
                uri = Uri.fromFile(file);
            }
        } catch (Exception e) {
            // getUriForFile throws for a file outside the provider's configured paths; the media
            // uri lookup is the fallback.
            uri = MediaUriUtils.getUriForType(context, "image/*", file);
        }
        return uri;
    }

    /**
     * Content uri of a file; grants the intent read access to it on 7.0 and up.
     */
    public static Uri getUriWithIntent(Context context, Intent intent, File file) {
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Logger.v("getUri() , sdk is 7.0 or up");
            // Unlike getUri2, a provider failure here is not caught and reaches the caller.
            uri = FileProvider.getUriForFile(context, "gallery.photomanager.picturegalleryapp.imagegallery.myFileProvider", file);
            // The receiving app can open the content uri only with this grant. Plain file uris
            // below 7.0 need no grant.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        return uri;
    }
}
