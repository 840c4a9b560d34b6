/*
 * Builds trash, gallery and DCIM directory paths, each ending in a slash, and creates missing
 * parent directories for a file path.
 */
package unnamed;

import android.os.Environment;

import gallery.photomanager.picturegalleryapp.imagegallery.App;

import java.io.File;

public abstract class StoragePaths {
  public static String getTrashPath() {
    // Lives under the app's internal files directory, not on shared storage.
    return App.getInstance().getFilesDir().getAbsolutePath() + "/Trash/";
  }

  public static String getGalleryPath() {
    return StorageFileUtils.getStorageRoot() + "/" + Environment.DIRECTORY_DCIM + "/";
  }

  public static String getDcimPath() {
    return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + "/";
  }

  public static void ensureParentDir(String path){
    File file = new File(path);
    if (!file.getParentFile().exists()) {
      // mkdirs returns false when creation fails; that result is logged, not thrown.
      boolean mkdirs = file.getParentFile().mkdirs();
      Logger.info("mkdirs is success: " + mkdirs);
    }
  }
}
