/*
 * Builds directory paths, each ending in a slash, for an app-private Trash folder and for DCIM. It
 * also creates any missing parent folders of a file path before that file is written.
 */
package gallery.photomanager.picturegalleryapp.imagegallery.utils;

import android.os.Environment;

import gallery.photomanager.picturegalleryapp.imagegallery.App;

import java.io.File;

import unnamed.Logger;

public class FilePaths {
    public static void createParentDirs(String filePathImage) {
        File file = new File(filePathImage);
        if (!file.getParentFile().exists()) {
            // mkdirs creates every missing ancestor; its result is only logged, never returned to
            // the caller.
            boolean isSuccess = file.getParentFile().mkdirs();
            Logger.debug("mkdirs is success: " + isSuccess);
        }
    }

    public static String getTrashDir() {
        return App.getInstance().getFilesDir().getAbsolutePath() + "/Trash/";
    }

    public static String getDcimDir() {
        // Built from StorageUtils' card path, while getExternalDcimPath asks Environment for the
        // public DCIM folder.
        return StorageUtils.getSdCardPath() + '/' + Environment.DIRECTORY_DCIM + '/';
    }

    public static String getExternalDcimPath() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + '/';
    }
}
