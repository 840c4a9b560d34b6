package gallery.photomanager.picturegalleryapp.imagegallery.utils;

import android.app.Activity;
import android.content.Intent;

import gallery.photomanager.picturegalleryapp.imagegallery.R;

import java.io.File;

import unnamed.Logger;

/**
 * Opens a photo or video in another app.
 */
public class FileOperationDialog {

    /**
     * Views the file at path; with chooser the user picks the app from a list titled name.
     */
    public static void show(Activity activity, String path, String name, boolean chooser, boolean isVideo) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(FileUriUtils.getUriWithIntent(activity, intent, new File(path)), isVideo ? "video/*" : "image/*");
            activity.startActivity(chooser ? Intent.createChooser(intent, name) : intent);
        } catch (Exception e) {
            Logger.e(e.toString());
            ToastUtils.showShort(R.string.open_file_app_no_exist);
        }
    }
}
