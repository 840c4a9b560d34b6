/*
 * Static helpers used across the gallery: intents that open email, the store page or a URL, each
 * catching failure and then falling back or showing a toast; media-store rescans of every storage
 * volume; theme, night-mode and accent lookups backed by SharedPrefUtils; and small file, view and
 * animation helpers. The only shared state is lastClickTime, which isFastClick reads and writes.
 * The scan callback in scanFilesAndNotify also goes through isFastClick, so scan completions and
 * click debouncing throttle each other.
 */
package gallery.photomanager.picturegalleryapp.imagegallery.utils;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;

import gallery.photomanager.picturegalleryapp.imagegallery.App;
import gallery.photomanager.picturegalleryapp.imagegallery.R;
import gallery.photomanager.picturegalleryapp.imagegallery.activity.PhotosViewActivity;
import gallery.photomanager.picturegalleryapp.imagegallery.activity.VideoPlayerActivity;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

import unnamed.Logger;
import unnamed.PrefKeys;
import unnamed.ScanEvent;

public class AppUtils {


    /**
     * Elapsed-realtime stamp, in milliseconds, of the last call that isFastClick let through; it
     * starts at 0, so the first call passes whenever more than 500 ms have elapsed since boot.
     */
    private static long lastClickTime;

    public static void sendFeedback(Activity activity) {
        try {
            String body = "";
            // The subject is the app name, " feedback" and the device info in parentheses with no
            // space before them, shaped like "<name> feedback(v<versionName> <model> <release>)".
            String subject = activity.getString(R.string.app_name) + " feedback" + getBracketedDeviceInfo();
            // ACTION_SENDTO with a mailto: Uri offers only email apps; when none is installed,
            // startActivity throws and the catch shows the send_email_to toast instead.
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            intent.setData(Uri.parse("mailto:" + "feedback@mail.example"));
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
            intent.putExtra(Intent.EXTRA_TEXT, body);
            activity.startActivity(intent);
        } catch (Exception e) {
            Logger.logError(e.toString());
            ToastUtils.showShort(activity.getString(R.string.send_email_to));
        }
    }

    public static void sendTranslationEmail(Activity activity) {
        try {
            // Follows the same flow as sendFeedback, but with a fixed subject and body and no
            // device info.
            String body = "If you want to translate or improve the language of \"Gallery\", please contact us :)";
            String subject = "Translation";
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            intent.setData(Uri.parse("mailto:" + "feedback@mail.example"));
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
            intent.putExtra(Intent.EXTRA_TEXT, body);
            activity.startActivity(intent);
        } catch (Exception e) {
            Logger.logError(e.toString());
            ToastUtils.showShort(activity.getString(R.string.send_email_to));
        }
    }

    private static String getDeviceInfo() {
        try {
            // Any failure while building the string is logged and yields "", so the bracketed form
            // becomes "()".
            return (getAppVersionName() + " " + getDeviceModel() + " " + Build.VERSION.RELEASE);
        } catch (Exception e) {
            Logger.logError(e.toString());
            return "";
        }
    }

    private static String getBracketedDeviceInfo() {
        return "(" + getDeviceInfo() + ")";
    }

    private static String getDeviceModel() {
        String model = Build.MODEL;
        if (model != null) {
            // Removes every whitespace character, not only those at the ends, so a model of "Pixel
            // 7" becomes "Pixel7".
            return model.trim().replaceAll("\\s*", "");
        }
        return "";
    }

    public static void scanStorage(Activity activity) {
        try {
            // Falls back to the primary external storage directory only when StorageUtils returns
            // null; an empty array is passed on as it is.
            String[] paths = StorageUtils.getVolumePaths();
            if (paths == null) {
                paths = new String[]{Environment.getExternalStorageDirectory().toString()};
            }
            // The listener fires once for each scanned path and only logs; nothing is posted to
            // the rest of the app.
            MediaScannerConnection.scanFile(activity, paths, null, new MediaScannerConnection.OnScanCompletedListener() {
                @Override
                public void onScanCompleted(String path, Uri uri) {
                    Logger.logScanCompleted();
                }
            });
        } catch (Exception e) {
            Logger.logError(e.toString());
        }
    }

    public static void scanFilesAndNotify(Activity activity) {
        try {
            String[] paths = StorageUtils.getVolumePaths();
            if (paths == null) {
                paths = new String[]{Environment.getExternalStorageDirectory().toString()};
            }
            MediaScannerConnection.scanFile(App.getAppContext(), paths, null, new MediaScannerConnection.OnScanCompletedListener() {
                @Override
                public void onScanCompleted(String path, Uri uri) {
                    // Runs once per path; isFastClick drops any completion within 500 ms of the
                    // last one it accepted, so several volumes finishing together usually post a
                    // single ScanEvent, and that window is shared with UI clicks.
                    if (AppUtils.isFastClick()) {
                        return;
                    }
                    Logger.log("path: " + path);
                    EventBus.getDefault().post(new ScanEvent(ScanEvent.SCAN_COMPLETED));
                }
            });
        } catch (Exception e) {
            Logger.logError(e.toString());
        }

    }

    public static void openMarketDetails(String packageName) {
        try {
            Intent intent = App.getAppContext().getPackageManager().getLaunchIntentForPackage("com.android.vending");
            intent.setComponent(new ComponentName("com.android.vending", "com.google.android.finsky.activities.LaunchUrlHandlerActivity"));
            intent.setData(Uri.parse("market://details?id=" + packageName));
            App.getAppContext().startActivity(intent);
        } catch (Exception e) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                App.getAppContext().startActivity(intent);
            } catch (Exception ex) {
                ToastUtils.showShort(App.getAppContext().getString(R.string.launch_market_fail));
            }
        }
    }

    public static void pulseView(View view) {
        if (view == null) {
            return;
        }
        AnimatorSet animatorSet = new AnimatorSet();
        // Over 300 ms both axes shrink to 90% and return to 100%, giving one short pulse that
        // leaves the view at its normal scale.
        animatorSet.setDuration(300);
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, "scaleY", 1.0f, 0.9f, 1.0f),
                ObjectAnimator.ofFloat(view, "scaleX", 1.0f, 0.9f, 1.0f)
        );
        animatorSet.start();
    }


    public static void rateApp(Activity activity, boolean isFeedback) {
        // When this check holds, nothing opens and RATE_APP_CLICKED is left unchanged.
        if (ActivityUtils.isGoogleFallbackNeeded(activity)) {
            return;
        }
        try {
            Intent intent = activity.getPackageManager().getLaunchIntentForPackage("com.android.vending");
            intent.setComponent(new ComponentName("com.android.vending", "com.google.android.finsky.activities.LaunchUrlHandlerActivity"));
            intent.setData(Uri.parse("market://details?id=" + activity.getPackageName()));
            activity.startActivity(intent);
            // The flag is set only after startActivity returns; if the direct store launch throws,
            // rateAppFallback takes over with the same arguments.
            SharedPrefUtils.putBoolean(PrefKeys.RATE_APP_CLICKED, true);
        } catch (Exception e) {
            rateAppFallback(activity, isFeedback);
        }
    }


    private static void rateAppFallback(Activity activity, boolean isFeedback) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
            SharedPrefUtils.putBoolean(PrefKeys.RATE_APP_CLICKED, true);
        } catch (Exception ex) {
            ToastUtils.showShort(activity.getString(R.string.launch_market_fail));
            // RATE_APP_CLICKED is written on both the success branch and the failure branch, so
            // any attempt that gets past isGoogleFallbackNeeded leaves it true.
            SharedPrefUtils.putBoolean(PrefKeys.RATE_APP_CLICKED, true);
        }
    }

    public static void openUrl(Activity activity, String url) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        try {
            // A null URL, or one that no installed app can open, throws here; the catch shows the
            // unknown_error toast and the app does not crash.
            intent.setData(Uri.parse(url));
            activity.startActivity(intent);
        } catch (Exception e) {
            Logger.logError(e.toString());
            ToastUtils.showShort(activity.getString(R.string.unknown_error));
        }
    }

    /** Written only by the billing code, once Play Billing has acknowledged a premium purchase. */
    public static boolean markUpgradeUser() {
        // isPremium reads this same "upgrade_user" key with a default of false; this method always
        // returns true.
        SharedPrefUtils.putBoolean("upgrade_user", true);
        return true;
    }

    public static boolean isPremium() {
        return SharedPrefUtils.getBoolean2("upgrade_user", false);
    }

    public static boolean isVideoFile(String path) {
        // The match is case-sensitive and runs on the raw path, so "clip.MP4" is not treated as
        // video, and a null path throws NullPointerException; getFileExtension, by contrast,
        // lowercases.
        return path.endsWith(".avi") || path.endsWith(".mpg") || path.endsWith(".mpeg") || path.endsWith(".mov") || path.endsWith(".rmvb") || path.endsWith(".rm") || path.endsWith(".flash") || path.endsWith(".mp4") || path.endsWith(".wmv") || path.endsWith(".asf") || path.endsWith(".m4v") || path.endsWith(".mpc") || path.endsWith(".mpe") || path.endsWith(".flv");
    }

    public static boolean isSystemNightMode() {
        // Masks uiMode down to its night bits before comparing, because uiMode also packs the
        // device-type bits.
        return (App.getAppContext().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }

    public static boolean isDarkTheme() {
        // theme_mode 1 forces light, 2 forces dark, and 0 (the default) or any other value follows
        // the system setting.
        switch (SharedPrefUtils.getInt2("theme_mode",0)){
            case 1:
                return false;
            case 2:
                return true;
                default:
                    return isSystemNightMode();
        }

    }

    public static boolean isFastClick() {
        long nowTime = SystemClock.elapsedRealtime();
        // The window is measured from the last accepted call, not the last call: with calls at
        // 1000, 1300 and 1600 ms, the second returns true without moving the stamp, and the third
        // returns false because 600 ms have passed.
        if (nowTime - lastClickTime > 500) {
            lastClickTime = nowTime;
            return false;
        } else {
            return true;
        }
    }

    public static String getFileExtension(String path) {
        String extension = "";
        if (path == null) {
            return extension;
        }
        try {
            if (path.contains(".")) {
                // The result keeps the dot and is lowercased, so "DCIM/IMG.JPG" gives ".jpg" and a
                // path without a dot gives "". The last dot is searched in the whole path, so a
                // dot in a folder name counts when the file name has none.
                extension = path.substring(path.lastIndexOf(".")).toLowerCase();
            }
        } catch (Exception e) {
            Logger.logError(e.toString());
        }
        return extension;
    }

    public static String getAppVersionName() {
        PackageManager packageManager = App.getAppContext().getPackageManager();
        String vName = "";
        try {
            vName = packageManager.getPackageInfo(App.getAppContext().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Logger.logError(e.toString());
        }
        // The "v" prefix is added even when the lookup fails, which gives just "v".
        vName = "v" + vName;
        return vName;
    }

    public static float getRotationAngle(int orientation) {
        // Maps 1 to 90, 2 to 180 and 3 to -90 degrees; every other value, including 0, yields 0.
        switch (orientation) {
            case 1:
                return 90;
            case 2:
                return 180;
            case 3:
                return -90;
        }
        return 0;
    }

    public static Uri getFileUri(Context context, File file) {
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Logger.log("getUri() , sdk is 7.0 or up");
            uri = FileProvider.getUriForFile(context, "gallery.photomanager.picturegalleryapp.imagegallery.myFileProvider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        return uri;
    }

    public static View getContentView(Activity activity) {
        // Returns the first child of the activity's content frame, which is the root of the layout
        // given to setContentView, or null if no content has been set.
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    public static int getBackgroundColor(Context context) {
        if (context == null) {
            return Color.BLACK;
        }
        // The photo and video viewers always get black regardless of theme, as does a null
        // context.
        if (context instanceof PhotosViewActivity || context instanceof VideoPlayerActivity) {
            return Color.BLACK;
        }
        if (AppUtils.isDarkTheme()) {
            return Color.BLACK;
        } else {
            return context.getResources().getColor(R.color.white);
        }
    }

    public static int getAccentColor() {
        // A stored accent_color wins; otherwise the colorAccent resource is the default.
        return SharedPrefUtils.getInt2("accent_color", App.getAppContext().getResources().getColor(R.color.colorAccent));
    }


    public static void clearGlideCache(Activity activity) {
        try {
            final Glide glide = Glide.get(App.getAppContext());
            // Glide requires clearDiskCache off the main thread and clearMemory on it, so callers
            // must invoke this from a background thread. On the main thread the disk call throws,
            // the catch logs it, and memory is not cleared either.
            glide.clearDiskCache();
            activity.runOnUiThread(() -> glide.clearMemory());
        } catch (Exception e) {
            Logger.logError(e.toString());
        }
    }

    public static int getThemeMode() {
        // A true night_mode flag is converted to theme_mode 2 and then cleared, so the conversion
        // runs only once and later reads rely on theme_mode alone.
        if (SharedPrefUtils.getBoolean2("night_mode",false)) {
            SharedPrefUtils.putInt("theme_mode", 2);
            SharedPrefUtils.putBoolean("night_mode", false);
        }
        // Unlike isDarkTheme, this always returns a concrete 1 or 2: mode 0 or an unknown value
        // resolves to 2 when the system is in night mode and to 1 otherwise.
        switch (SharedPrefUtils.getInt2("theme_mode",0)){
            case 1:
                return 1;
            case 2:
                return 2;
            default:
                return isSystemNightMode() ? 2 : 1;
        }
    }
}
