package gallery.photomanager.picturegalleryapp.imagegallery.utils;

import android.app.Activity;
import android.content.Intent;

import java.io.File;

import gallery.photomanager.picturegalleryapp.imagegallery.R;
import unnamed.Logger;

/**
 * Opens a photo or video in another app: a view intent for the file's content uri, through the app chooser (titled
 * with the given name) when asked, else straight to the default app.
 */
public class FileOperationDialog {
    public static void show(Activity activity, String path, String name, boolean chooser, boolean isVideo) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(FileUriUtils.getUriWithIntent(activity, intent, new File(path)), isVideo ? "video/*" : "image/*");
            activity.startActivity(chooser ? Intent.createChooser(intent, name) : intent);
        } catch (Exception e) {
            Logger.e(e.toString());
            ToastUtils.showShort(activity.getString(R.string.no_app_found));
        }
    }
}
