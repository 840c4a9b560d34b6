package gallery.photomanager.picturegalleryapp.imagegallery;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Environment;

import gallery.photomanager.picturegalleryapp.imagegallery.utils.SharedPrefUtils;

public class App extends Application {

    private static App instance;
    public static boolean bucketEventEnabled;

    public static App getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    public static Context getContext() {
        return getAppContext();
    }

    public static boolean isKeepLastModified() {
        return SharedPrefUtils.getBoolean2("keep_modified_info", true);
    }

    /**
     * True where files are reached through MediaStore only (Android 11 on; below it the manifest keeps legacy
     * storage), so a move is a MediaStore update and needs the user's write consent.
     */
    public static boolean isScopedStorage() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }

    /**
     * Whether the user allowed this app access to all files (Android 11 and up).
     */
    public static boolean isAllFilesAccess() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && Environment.isExternalStorageManager();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
