/*
 * Reads the mounted storage volume paths by calling StorageManager's getVolumePaths through
 * reflection, picks an SD card path from that list, and reports free bytes on the internal data
 * partition.
 */
package gallery.photomanager.picturegalleryapp.imagegallery.utils;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.os.storage.StorageManager;

import gallery.photomanager.picturegalleryapp.imagegallery.App;

import java.lang.reflect.Method;

import unnamed.Logger;

public class StorageUtils {


    public static String[] getVolumePaths() {
        StorageManager mStorageManager = (StorageManager) App
                .getContext().getSystemService(Context.STORAGE_SERVICE);
        try {
            Method getVolumePaths = StorageManager.class.getMethod("getVolumePaths");
            getVolumePaths.setAccessible(true);
            return (String[]) getVolumePaths.invoke(mStorageManager);
        } catch (Exception e) {
            // Any reflection or invocation failure is logged and turns into null, which
            // getSdCardPath treats as no SD card.
            Logger.error(e.toString());
            return null;
        }
    }

    public static String getSdCardPath() {
        String path = "";
        String[] paths = getVolumePaths();
        if (paths != null) {
            // With three or more paths the second-to-last is chosen, e.g. [a, b, c] gives b;
            // exactly two gives the second; null, zero or one path leaves the empty string.
            if (paths.length > 2) {
                path = paths[paths.length - 2];
            } else if (paths.length == 2) {
                path = paths[1];
            }
        }
        Logger.verbose("sd path: " + path);
        return path;
    }

    public static long getAvailableInternalStorage() {
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        long blockSizeLong = statFs.getBlockSizeLong();
        // Free bytes are block size times available blocks, e.g. 4096 × 1,000,000 = 4,096,000,000,
        // held in a long.
        long availableStorage = blockSizeLong * statFs.getAvailableBlocksLong();
        Logger.verbose("手机剩余存储空间：" + availableStorage);
        return availableStorage;
    }
}
