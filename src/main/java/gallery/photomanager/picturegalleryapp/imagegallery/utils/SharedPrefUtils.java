/*
 * Reads and writes single values in one private preferences file, share_gallery, opened through
 * the application instance on every call. Each put method takes a fresh editor and saves with
 * apply, which updates memory at once and writes to disk in the background. The get methods return
 * the caller's default when the key is absent.
 */
package gallery.photomanager.picturegalleryapp.imagegallery.utils;

import android.content.SharedPreferences;

import gallery.photomanager.picturegalleryapp.imagegallery.App;

public class SharedPrefUtils {
    public static void putString(String key, String value) {
        SharedPreferences.Editor editorShared = getEditor();
        editorShared.putString(key, value);
        // apply reports no failure, but a read right after already sees the new value because the
        // in-memory copy changes immediately.
        editorShared.apply();
    }


    public static void putLong(String key, long value) {
        SharedPreferences.Editor editorShared = getEditor();
        editorShared.putLong(key, value);
        editorShared.apply();
    }


    public static void putInt(String key, int value) {
        SharedPreferences.Editor editorShared = getEditor();
        editorShared.putInt(key, value);
        editorShared.apply();
    }


    public static void putBoolean(String key, boolean value) {
        SharedPreferences.Editor editorShared = getEditor();
        editorShared.putBoolean(key, value);
        editorShared.apply();
    }


    public static String getString2(String key, String defaultValue) {
        // Reading a key that was stored as another type throws ClassCastException, so each key
        // must keep one type across its put and get calls.
        return getSharedPrefs().getString(key, defaultValue);
    }

    private static SharedPreferences getSharedPrefs() {
        // Mode 0 is Context.MODE_PRIVATE, so the file is readable only by this app.
        return App.getInstance().getSharedPreferences("share_gallery", 0);
    }

    public static long getLong2(String key, long defaultValue) {
        return getSharedPrefs().getLong(key, defaultValue);
    }


    public static int getInt2(String key, int defaultValue) {
        return getSharedPrefs().getInt(key, defaultValue);
    }


    private static SharedPreferences.Editor getEditor() {
        return getSharedPrefs().edit();
    }


    public static boolean getBoolean2(String key, boolean defaultValue) {
        return getSharedPrefs().getBoolean(key, defaultValue);
    }


}
