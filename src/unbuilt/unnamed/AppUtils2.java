/*
 * Static helpers for Android code: they run work on the main looper or on one background
 * HandlerThread, check permissions and network state, parse loosely typed values with fallbacks,
 * hash and hex-encode bytes, save video thumbnails and join lists. The state they share is two
 * handlers created at class load, a cached version name and app name, and the current year used by
 * isValidYear. Each network query first goes through getConnectivityManager, which refuses to
 * return a manager without ACCESS_NETWORK_STATE. getVideoThumbnailFile builds on getCacheSubDir
 * and hashToBase36, which in turn relies on md5.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;
import android.security.NetworkSecurityPolicy;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Size;
import android.view.Gravity;
import android.view.View;

import io.bidmachine.Executable;
import io.bidmachine.Function;
import io.bidmachine.SimpleContextProvider;
import io.bidmachine.UserAgentManager;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.Flushable;
import java.io.InputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * Every member shown is static; being abstract, the class cannot be instantiated directly.
 */
public abstract class AppUtils2 {

    /**
     * Shared by runOnMainThread, postMainDelayed and removeMainCallbacks, so removeMainCallbacks
     * can only cancel runnables posted through this handler.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static final Handler backgroundHandler;
    static {
        HandlerThread backgroundHandlerThread = new HandlerThread("BackgroundHandlerThread");
        backgroundHandlerThread.start();
        backgroundHandler = new Handler(backgroundHandlerThread.getLooper());
    }

    /**
     * Digit table indexed by a 4-bit value (0 to 15) in bytesToHexString.
     */
    private static final char[] hexUpperDigits = "0123456789ABCDEF".toCharArray();

    /**
     * Filled on the first successful lookup and then returned without asking PackageManager again.
     * The version name stays null, and so is looked up again, while the lookup fails or yields
     * null.
     */
    private static String cachedVersionName;
    private static String cachedAppName;

    private static final char[] hexLowerDigits = "0123456789abcdef".toCharArray();


    /**
     * The year comes from getCalendarSafely and serves as the inclusive upper bound in
     * isValidYear.
     */
    private static final LazyValue currentYear = new LazyValue<>(() -> getCalendarSafely().get(Calendar.YEAR));

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * An empty or null permission returns false without asking the system; otherwise the check
     * runs against this process's own pid and uid, and any exception also counts as not granted.
     */
    public static boolean hasPermission(Context context, String permission) {
        if (TextUtils.isEmpty(permission)) {
            return false;
        }
        try {
            return context.checkPermission(permission, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Returns false when the permission is missing too, because getActiveNetworkInfo then yields
     * null.
     */
    public static boolean isNetworkConnected(Context context) {
        NetworkInfo activeNetworkInfo = getActiveNetworkInfo(context);
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    public static boolean isHttpUrl(String url) {
        return url.startsWith("http://") || url.startsWith("https://");
    }

    public static boolean isExternalStorageMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    public static boolean isEmpty(Collection collection) {
        return collection == null || collection.isEmpty();
    }

    public static void executeIfNotNull(Object object, Executable executable) {
        if (object != null) {
            executable.execute(object);
        }
    }

    /**
     * getOffset includes daylight saving at the current instant. For example, a +05:30 zone gives
     * 19,800,000 ms, which is 330 minutes; zones west of UTC give negative values.
     */
    public static int getTimeZoneOffsetMinutes() {
        return (int) TimeUnit.MILLISECONDS.toMinutes(TimeZone.getDefault().getOffset(System.currentTimeMillis()));
    }

    public static Size getScreenSize(Context context) {
        DisplayMetrics displayMetrics = DisplayUtils2.getDisplayMetrics(context);
        return new Size(displayMetrics.widthPixels, displayMetrics.heightPixels);
    }

    /**
     * Formats bytes as colon-separated uppercase hex pairs; null input gives null and an empty
     * array gives an empty string.
     */
    public static String bytesToHexString(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        int bytesLen = bytes.length;
        if (bytesLen == 0) {
            return "";
        }
        int charPerByte = 2; // 1 hex char = 4 bits
        char separatorChar = ':';
        int separatorCharCount = 1;
        int separatedByteLen = charPerByte + separatorCharCount;
        // n bytes need 2n digits plus n-1 separators, which is 3n-1 chars. For {0x0A, (byte) 0xFF}
        // that is 5 chars, "0A:FF".
        char[] hexChars = new char[bytesLen * separatedByteLen - separatorCharCount];
        int charIndex = 0;
        for (int j = 0; j < bytesLen; j++) {
            // Masking makes the byte unsigned (0 to 255); without it a negative byte would shift
            // to a huge int and index outside the table.
            int byteIndex = bytes[j] & 0xFF;
            hexChars[charIndex++] = hexUpperDigits[byteIndex >>> 4];
            hexChars[charIndex++] = hexUpperDigits[byteIndex & 0x0F];
            // The separator is left out after the last byte, which is what the 3n-1 length relies
            // on.
            if (j < bytesLen - 1) {
                hexChars[charIndex++] = separatorChar;
            }
        }
        return new String(hexChars);
    }

    public static float getScreenDensity(Context context) {
        DisplayMetrics displayMetrics = DisplayUtils2.getDisplayMetrics(context);
        return displayMetrics.density;
    }

    /**
     * Every value is stored as its toString text; keys whose opt result is null are skipped.
     */
    public static Map jsonToMap(JSONObject jsonObject) {
        Map map = new HashMap();
        for (Iterator iterator = jsonObject.keys(); iterator.hasNext();) {
            String key = (String) iterator.next();
            Object value = jsonObject.opt(key);
            if (value != null) {
                map.put(key, value.toString());
            }
        }
        return map;
    }

    public static long replaceIfEqual(long value, long replaceValue, long withValue) {
        return value == replaceValue ? withValue : value;
    }

    /**
     * Reads 1 KB chunks until end of stream and decodes the bytes as UTF-8. Any Throwable gives
     * null. The finally block closes the caller's input stream as well, whether reading worked or
     * not.
     */
    public static String readStreamToString(InputStream inputStream) {
        ByteArrayOutputStream byteArrayOutputStream = null;
        try {
            byteArrayOutputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int bytesRead;
            while ((bytesRead = inputStream.read(buffer)) != -1) {
                byteArrayOutputStream.write(buffer, 0, bytesRead);
            }
            return byteArrayOutputStream.toString("UTF-8");
        } catch (Throwable th) {
            return null;
        } finally {
            flushQuietly(byteArrayOutputStream);
            closeQuietly(byteArrayOutputStream);
            closeQuietly(inputStream);
        }
    }

    /**
     * Returns the 16-byte digest, or logs and returns null when the MD5 algorithm is unavailable.
     */
    public static byte[] md5(byte[] bytes) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(bytes);
            return messageDigest.digest();
        } catch (NoSuchAlgorithmException noSuchAlgorithmException2) {
            Logger3.log(noSuchAlgorithmException2);
        }
        return null;
    }

    public static void startActivitySafely(Context context, Intent intent) {
        try {
            // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK. The
            // flag is added to the caller's own Intent object.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (Throwable th) {
            Logger3.log(th);
        }
    }

    public static ConnectivityManager getConnectivityManager(Context context) {
        if (!hasPermission(context, Manifest.permission.ACCESS_NETWORK_STATE)) {
            // The message is passed as a lambda, so the string is only formatted if the logger
            // uses it.
            Logger3.logMessage(() -> String.format("Manifest permission not found: %s. Check the integration.", Manifest.permission.ACCESS_NETWORK_STATE));
            return null;
        }
        try {
            return (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        } catch (Throwable th) {
            Logger3.log(th);
        }
        return null;
    }

    /**
     * Fire-and-forget GET request. A null or empty URL or a null executor returns silently, and an
     * executor that refuses the task is caught and logged.
     */
    public static void requestUrlInBackground(final String str, Executor executor) {
        if (TextUtils.isEmpty(str) || executor == null) {
            return;
        }
        try {
            executor.execute(() -> {
                HttpURLConnection connection = null;
                try {
                    URL url = new URL(str);
                    connection = (HttpURLConnection) url.openConnection();
                    connection.setInstanceFollowRedirects(true);
                    // Only the connect timeout is set, at 5 seconds; no read timeout is configured
                    // here.
                    connection.setConnectTimeout(5000);
                    connection.setRequestProperty("Connection", "close");
                    connection.setRequestMethod("GET");
                    String userAgent = UserAgentManager.getUserAgent();
                    if (!TextUtils.isEmpty(userAgent)) {
                        connection.setRequestProperty("User-Agent", userAgent);
                    }
                    // Requesting the response code is what actually sends the request; the body is
                    // never read.
                    connection.getResponseCode();
                } catch (Exception e) {
                    Logger3.log(e);
                } finally {
                    if (connection != null) {
                        try {
                            // getInputStream throws for error status codes, so this call is
                            // wrapped in its own try to keep disconnect reachable.
                            closeQuietly(connection.getInputStream());
                        } catch (Exception e2) {
                            Logger3.log(e2);
                        }
                    }
                    ConnectionUtils.disconnectQuietly(connection);
                }
            });
        } catch (Exception e) {
            Logger3.log(e);
        }
    }

    /**
     * Returns the named folder under the app cache dir, creating it if needed, or null when it is
     * absent and mkdirs fails.
     */
    public static File getCacheSubDir(Context context, String str) {
        File cacheDirSubDir = new File(context.getCacheDir(), str);
        if (cacheDirSubDir.exists() || cacheDirSubDir.mkdirs()) {
            return cacheDirSubDir;
        }
        return null;
    }

    /**
     * Tries three times in turn: the default calendar, then the US locale, then GMT with the US
     * locale. Only the last attempt is left to throw.
     */
    private static Calendar getCalendarSafely() {
        try {
            return Calendar.getInstance();
        } catch (Throwable th) {
            try {
                return Calendar.getInstance(Locale.US);
            } catch (Throwable th2) {
                return Calendar.getInstance(TimeZone.getTimeZone("GMT"), Locale.US);
            }
        }
    }

    public static String getVersionName(Context context) {
        if (cachedVersionName == null) {
            try {
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                String versionName = packageInfo.versionName;
                if (versionName != null) {
                    cachedVersionName = versionName;
                }
            } catch (Exception e) {
                Logger3.log(e);
            }
        }
        return cachedVersionName;
    }

    /**
     * Swallows every Throwable, Errors included, without logging anything.
     */
    public static void runQuietly(Task3 task3) {
        try {
            task3.run();
        } catch (Throwable ignored) {}
    }

    public static String getAppName(Context context) {
        if (cachedAppName == null) {
            PackageManager packageManager = context.getPackageManager();
            cachedAppName = (String) packageManager.getApplicationLabel(context.getApplicationInfo());
        }
        return cachedAppName;
    }

    /**
     * Reads the video duration, takes a frame near the end, and writes it as a quality-100 JPEG
     * into the given cache subfolder. Returns null when the duration is missing, no frame is found
     * or the write fails. The retriever is released in every case.
     */
    public static File getVideoThumbnailFile(Context context, Uri uri, String str) {
        FileOutputStream fileOutputStream = null;
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        try {
        mediaMetadataRetriever.setDataSource(context, uri);
        String videoDurationStr = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        if (videoDurationStr != null) {
            // Worked example: a duration of "5000" ms becomes 5,000,000 µs. OPTION_CLOSEST_SYNC
            // then picks the sync frame nearest to that time.
            long videoDurationMs = Long.parseLong(videoDurationStr);
            MediaMetadataRetriever retriever = mediaMetadataRetriever;
            Bitmap bitmap = retriever.getFrameAtTime(
                    TimeUnit.MILLISECONDS.toMicros(videoDurationMs),
                    MediaMetadataRetriever.OPTION_CLOSEST_SYNC
            );
            if (bitmap != null) {
                // Only writing the thumbnail is guarded; retriever failures propagate to the caller
                try {
                    // The file name depends only on the URI, so calling again for the same URI
                    // overwrites the earlier thumbnail.
                    File videoThumbnailFile = new File(
                            getCacheSubDir(context, str),
                            hashToBase36(uri.toString())
                    );
                    fileOutputStream = new FileOutputStream(videoThumbnailFile);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                    return videoThumbnailFile;
                } catch (Exception e) {
                    Logger3.log(e);
                } finally {
                    flushQuietly(fileOutputStream);
                    closeQuietly(fileOutputStream);
                }
            }
        }
        return null;
        } finally {
            try {
                mediaMetadataRetriever.release();
            } catch (Exception e) {
                Logger3.log(e);
            }
        }
    }

    /**
     * A null or empty first string falls through to the second, even when the second is empty too.
     */
    public static String firstNonEmpty(String str, String str2) {
        return !TextUtils.isEmpty(str) ? str : str2;
    }

    /**
     * Returns null when the permission is missing, when there is no manager or active network, or
     * when the call throws.
     */
    public static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager connectionManager = null;
        NetworkInfo networkInfo = null;
        try {
            connectionManager = getConnectivityManager(context);
            if (connectionManager != null) {
                networkInfo = connectionManager.getActiveNetworkInfo();
            }
        } catch (Throwable th) {
            Logger3.log(th);
        }
        return networkInfo;
    }

    public static void putAllIfNotNull(Map map1, Map map2) {
        if (map1 != null && map2 != null) {
            map1.putAll(map2);
        }
    }

    /**
     * Returns null when there is no manager or no active network, or when the lookup throws.
     */
    public static NetworkCapabilities getNetworkCapabilities(Context context) {
        ConnectivityManager connectionManager = getConnectivityManager(context);
        if (connectionManager == null) {
            return null;
        }
        try {
            Network activeNetwork = connectionManager.getActiveNetwork();
            if (activeNetwork == null) {
                return null;
            }
            return connectionManager.getNetworkCapabilities(activeNetwork);
        } catch (Throwable th) {
            Logger3.log(th);
        }
        return null;
    }

    /**
     * Only the exact lowercase words are matched; any other string, including "Top", gives null.
     */
    public static Integer parseVerticalGravity(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        switch (str) {
            case "top":
                return Gravity.TOP;
            case "center":
                return Gravity.CENTER_VERTICAL;
            case "bottom":
                return Gravity.BOTTOM;
            default:
                return null;
        }
    }

    /**
     * BigInteger reads the 16 MD5 bytes as a signed two's-complement number, and abs() drops the
     * sign, so the base-36 text (0-9, a-z) never starts with a minus. The string is encoded with
     * the platform default charset.
     */
    public static String hashToBase36(String str) {
        return new BigInteger(md5(str.getBytes())).abs().toString(Character.MAX_RADIX);
    }

    /**
     * Boxed variant of parseIntOrDefault. Non-numeric or overflowing text such as "2147483648"
     * gives defaultValue.
     */
    public static Integer parseIntegerOrDefault(String value, Integer defaultValue) {
        if (!TextUtils.isEmpty(value)) {
            try {
                return Integer.parseInt(value);
            } catch (Throwable th) {
            }
        }
        return defaultValue;
    }

    public static void flushQuietly(Flushable flushable) {
        try {
            if (flushable != null) {
                flushable.flush();
            }
        } catch (Exception e) {
            Logger3.log(e);
        }
    }

    public static int parseIntOrDefault(String str, int i) {
        if (!TextUtils.isEmpty(str)) {
            try {
                return Integer.parseInt(str);
            } catch (Throwable th) {
            }
        }
        return i;
    }

    /**
     * Falls back in this order: the activity found by SimpleContextProvider, then the root view's
     * context, then the view's own context, then the given context.
     */
    public static Context getActivityContext(Context context, View view) {
        Context activity = new SimpleContextProvider(context).getActivity();
        if (activity == null) {
            if (view == null) {
                activity = context;
            } else {
                View rootView = ViewUtils.findRootView(view);
                activity = rootView != null ? rootView.getContext() : view.getContext();
            }
        }
        return activity;
    }

    public static Integer parseHorizontalGravity(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        char c = 65535;
        int hashCode = str.hashCode();
        // Each hash branch is confirmed with equals, so another string with the same hash still
        // ends at the null default.
        if (hashCode != -1364013995) {
            if (hashCode != 3317767) {
                if (hashCode == 108511772 && str.equals("right")) {
                    c = 2;
                }
            } else if (str.equals("left")) {
                c = 0;
            }
        } else if (str.equals("center")) {
            c = 1;
        }
        switch (c) {
            case 0:
                // These are absolute LEFT and RIGHT, not layout-direction START and END.
                return Gravity.LEFT;
            case 1:
                return Gravity.CENTER_HORIZONTAL;
            case 2:
                return Gravity.RIGHT;
            default:
                return null;
        }
    }

    public static Context getActivityContextSimple(Context context) {
        return getActivityContext(context, null);
    }

    public static Float parseFloatOrDefault(String value, Float defaultValue) {
        if (!TextUtils.isEmpty(value)) {
            try {
                return Float.parseFloat(value);
            } catch (Throwable th) {
            }
        }
        return defaultValue;
    }

    /**
     * A Number is truncated by intValue, so 3.9 gives 3. Any other object is parsed from its text,
     * so the string "3.9" fails parseInt and gives defaultValue.
     */
    public static Integer toIntegerOrDefault(Object value, Integer defaultValue) {
        if (value == null) {
            return defaultValue;
        }
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        return parseIntegerOrDefault(value.toString(), defaultValue);
    }

    public static Object firstNonNull(Object value1, Object value2) {
        return firstNonNullOfThree(value1, value2, null);
    }

    /**
     * A Number converts directly; anything else is parsed from its toString text, with
     * defaultValue on failure.
     */
    public static Float toFloatOrDefault(Object value, Float defaultValue) {
        if (value == null) {
            return defaultValue;
        }
        if (value instanceof Number) {
            return ((Number) value).floatValue();
        }
        return parseFloatOrDefault(value.toString(), defaultValue);
    }

    /**
     * Returns value3 as is when the first two are null, even if value3 is null too.
     */
    public static Object firstNonNullOfThree(Object value1, Object value2, Object value3) {
        return value1 != null ? value1 : value2 != null ? value2 : value3;
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
                Logger3.log(e);
            }
        }
    }

    /**
     * On the main thread the runnable runs synchronously before this call returns; otherwise it is
     * queued.
     */
    public static void runOnMainThread(Runnable runnable) {
        if (isMainThread()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    public static void postMainDelayed(Runnable runnable, long delayMillis) {
        mainHandler.postDelayed(runnable, delayMillis);
    }

    public static void removeMainCallbacks(Runnable runnable) {
        mainHandler.removeCallbacks(runnable);
    }

    /**
     * When already on the background looper the runnable runs inline, ahead of anything already
     * queued there.
     */
    public static void runOnBackgroundThread(Runnable runnable) {
        if (Looper.myLooper() == backgroundHandler.getLooper()) {
            runnable.run();
        } else {
            backgroundHandler.post(runnable);
        }
    }

    public static boolean isCleartextTrafficPermitted2() {
        if (NetworkSecurityPolicy.getInstance().isCleartextTrafficPermitted()) {
            return true;
        }
        return false;
    }

    public static boolean isValidUrl(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        try {
            new URL(str);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Elements are turned into text with toString, and null elements are skipped.
     */
    public static String join(List list, CharSequence charSequence) {
        return joinMapped(list, charSequence, Object::toString);
    }

    public static String joinWithComma(List list) {
        return join(list, ", ");
    }

    /**
     * All four checks must pass: the activity exists, it has a window, the window is active, and
     * the decor view holds a window token.
     */
    public static boolean isActivityAttached(Activity activity) {
        return activity != null && activity.getWindow() != null && activity.getWindow().isActive() && activity.getWindow().getDecorView().getWindowToken() != null;
    }

    /**
     * Both bounds are inclusive, from 1900 up to the current calendar year.
     */
    public static boolean isValidYear(int year) {
        return year >= 1900 && year <= (int) currentYear.get();
    }

    /**
     * A null or empty list gives null, not an empty string. Mapped values are cast to String, so a
     * non-String result throws, is caught, and makes the whole result null.
     */
    public static String joinMapped(List list, CharSequence joiner, Function function) {
        if (isEmpty(list)) {
            return null;
        }
        try {
            StringBuilder sb = new StringBuilder(list.size());
            for (Object object : list) {
                if (object != null) {
                    String string = (String) function.apply(object);
                    if (string != null) {
                        // The joiner goes only between appended pieces, so ["a", null, "b"] with
                        // ", " gives "a, b".
                        if (sb.length() > 0) {
                            sb.append(joiner);
                        }
                        sb.append(string);
                    }
                }
            }
            return sb.toString();
        } catch (Throwable th) {
            return null;
        }
    }
}
