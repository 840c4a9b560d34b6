/*
 * Static helpers for Android contexts, maps, collections, JSON trees, Base64, hashing and streams.
 * Many of them catch every Throwable and return null or false, so callers test the result rather
 * than catch. mapToJsonObject and copyToFile are exceptions: they let failures propagate. Each
 * $default variant fills omitted arguments from a bit mask and forwards to the full method. The
 * only shared state is the set of static caster instances that the opt* readers use.
 */
package unnamed;

import android.app.Activity;
import android.app.DownloadManager;
import android.app.UiModeManager;
import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Process;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.view.inputmethod.InputMethodManager;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.Flushable;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public abstract class AppUtils {
    /**
     * One caster instance per target type, shared by every call to the matching opt* reader; each
     * reader only hands its raw value and fallback to cast.
     */
    private static final StringCaster stringCaster = new StringCaster();
    private static final IntegerCaster intCaster = new IntegerCaster();
    private static final LongCaster longCaster = new LongCaster();
    private static final FloatCaster floatCaster = new FloatCaster();
    private static final DoubleCaster doubleCaster = new DoubleCaster();
    private static final BooleanCaster booleanCaster = new BooleanCaster();

    /**
     * Reads the dimension through the context's Resources, which ResourceHelper supplies and
     * UrlUtils.dimensionPixelSize resolves; resId must name a dimension resource.
     */
    public static final int getPixelSize(Context $this$toPixelSize, int resId) {
        Intrinsics.checkNotNullParameter($this$toPixelSize, "<this>");
        return UrlUtils.dimensionPixelSize(ResourceHelper.getResources($this$toPixelSize), resId);
    }

    /**
     * A null source map is a no-op rather than an error; otherwise the source's entries overwrite
     * any existing keys.
     */
    public static final void putAllIfNotNull(Map $this$putAllIfNotNull, Map map) {
        Intrinsics.checkNotNullParameter($this$putAllIfNotNull, "<this>");
        if (map == null) {
            return;
        }
        $this$putAllIfNotNull.putAll(map);
    }

    /**
     * Same as putAllIfNotNull except that an empty source is also skipped, which leaves the
     * receiver untouched either way.
     */
    public static final void putAllIfNotEmpty(Map $this$putAllIfNotEmpty, Map map) {
        Intrinsics.checkNotNullParameter($this$putAllIfNotEmpty, "<this>");
        if (map == null || map.isEmpty()) {
            return;
        }
        $this$putAllIfNotEmpty.putAll(map);
    }

    /**
     * Only the zero-length string maps to null; a blank string such as " " is returned unchanged.
     */
    public static final String emptyToNull(String $this$emptyToNull) {
        if ($this$emptyToNull == null) {
            return null;
        }
        return $this$emptyToNull.length() == 0 ? null : $this$emptyToNull;
    }

    /**
     * Null or empty permission names return false without asking the system.
     */
    public static final boolean hasPermission(Context $this$hasPermission, String permission) {
        boolean z;
        Intrinsics.checkNotNullParameter($this$hasPermission, "<this>");
        if (permission == null || permission.length() == 0) {
            return false;
        }
        int code = 0;
        try {
            // The check is made against this process's own pid and uid; 0 is
            // PackageManager.PERMISSION_GRANTED, so any other code means denied.
            code = $this$hasPermission.checkPermission(permission, Process.myPid(), Process.myUid());
            if (code == 0) {
                z = true;
            } else {
                z = false;
            }
            return Intrinsics.areEqual(Boolean.valueOf(z), true);
        } catch (Throwable th) {
            // Any failure from checkPermission is reported as not granted rather than thrown.
            return false;
        }
    }

    public static final boolean isHttpUrl(String urlCipher) {
        Intrinsics.checkNotNullParameter(urlCipher, "<this>");
        return StringUtils.startsWith(urlCipher, "http://", false, 2, null) || StringUtils.startsWith(urlCipher, "https://", false, 2, null);
    }

    public static final UiModeManager getUiModeManager(Context $this$getUiModeManager) {
        Object obj;
        Intrinsics.checkNotNullParameter($this$getUiModeManager, "<this>");
        try {
            // "uimode" is Context.UI_MODE_SERVICE; a missing service or one of another type yields
            // null, and so does any exception.
            Object systemService = $this$getUiModeManager.getSystemService("uimode");
            obj = (UiModeManager) (systemService instanceof UiModeManager ? systemService : null);
        } catch (Throwable th) {
            obj = null;
        }
        return (UiModeManager) obj;
    }

    public static final TelephonyManager getTelephonyManager(Context $this$getTelephonyManager) {
        Object obj;
        Intrinsics.checkNotNullParameter($this$getTelephonyManager, "<this>");
        try {
            // "phone" is Context.TELEPHONY_SERVICE; returns null instead of throwing when the
            // service is absent.
            Object service = $this$getTelephonyManager.getSystemService("phone");
            obj = (TelephonyManager) (service instanceof TelephonyManager ? service : null);
        } catch (Throwable th) {
            obj = null;
        }
        return (TelephonyManager) obj;
    }

    public static final LocationManager getLocationManager(Context $this$getLocationManager) {
        Object obj;
        Intrinsics.checkNotNullParameter($this$getLocationManager, "<this>");
        try {
            // "location" is Context.LOCATION_SERVICE; getLastKnownLocation relies on the null
            // return to bail out.
            Object systemService = $this$getLocationManager.getSystemService("location");
            obj = (LocationManager) (systemService instanceof LocationManager ? systemService : null);
        } catch (Throwable th) {
            obj = null;
        }
        return (LocationManager) obj;
    }

    /**
     * complexDimension is a TypedValue unit code and scale is the amount in that unit; the float
     * result is cast to int, which truncates toward zero, so 10.7 becomes 10.
     */
    public static final int toPixelSize(Context $this$toPixelSize, int complexDimension, float scale) {
        Intrinsics.checkNotNullParameter($this$toPixelSize, "<this>");
        // A zero scale skips the lookup of display metrics entirely and yields 0 pixels.
        if (scale == 0.0f) {
            return 0;
        }
        return (int) ResourceHelper.getScaledDimension(ResourceHelper.getDisplayMetrics($this$toPixelSize), complexDimension, scale);
    }

    public static final Location getLastKnownLocation(Context $this$getLastKnownLocation) {
        Intrinsics.checkNotNullParameter($this$getLastKnownLocation, "<this>");
        try {
            // Only the coarse permission is checked; without it the method returns null before
            // touching LocationManager.
            if (!hasPermission($this$getLastKnownLocation, "android.permission.ACCESS_COARSE_LOCATION")) {
                return null;
            }
            LocationManager locationManager = getLocationManager($this$getLastKnownLocation);
            if (locationManager == null) {
                return null;
            }
            String matched;
            // From API 34 the "fused" provider (LocationManager.FUSED_PROVIDER) is asked first;
            // earlier versions ask getBestProvider with an empty Criteria and enabledOnly false.
            if (Build.VERSION.SDK_INT >= 34) {
                matched = "fused";
            } else {
                matched = locationManager.getBestProvider(new Criteria(), false);
            }
            if (matched == null) {
                return null;
            }
            Location lastKnownLocation = locationManager.getLastKnownLocation(matched);
            if (lastKnownLocation != null) {
                return lastKnownLocation;
            }
            List<String> providers = locationManager.getAllProviders();
            Intrinsics.checkNotNullExpressionValue(providers, "locationManager.allProviders");
            // A list of zero or one provider ends the search here with null.
            if (providers.size() <= 1) {
                return null;
            }
            // Fall back to any other provider that has a cached fix.
            for (String provider : providers) {
                if (provider != null && !Intrinsics.areEqual(provider, matched)) {
                    Location location = locationManager.getLastKnownLocation(provider);
                    if (location != null) {
                        return location;
                    }
                }
            }
            return null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Bit 1 of the mask means the caller omitted the default value, so null is used.
     */
    public static String optString$default(Object obj, String str, int i, Object obj2) {
        if ((i & 1) != 0) {
            str = null;
        }
        return optString(obj, str);
    }

    public static final InputMethodManager getInputMethodManager(Context $this$getInputMethodManager) {
        Object obj;
        Intrinsics.checkNotNullParameter($this$getInputMethodManager, "<this>");
        try {
            // "input_method" is Context.INPUT_METHOD_SERVICE; null on absence or failure.
            Object systemService = $this$getInputMethodManager.getSystemService("input_method");
            obj = (InputMethodManager) (systemService instanceof InputMethodManager ? systemService : null);
        } catch (Throwable th) {
            obj = null;
        }
        return (InputMethodManager) obj;
    }

    /**
     * The receiver may be any object or null; the result comes entirely from stringCaster.cast
     * with defaultValue as the fallback.
     */
    public static final String optString(Object $this$optString, String defaultValue) {
        return stringCaster.cast($this$optString, defaultValue);
    }

    public static final DownloadManager getDownloadManager(Context $this$getDownloadManager) {
        Object obj;
        Intrinsics.checkNotNullParameter($this$getDownloadManager, "<this>");
        try {
            // "download" is Context.DOWNLOAD_SERVICE; null on absence or failure.
            Object systemService = $this$getDownloadManager.getSystemService("download");
            obj = (DownloadManager) (systemService instanceof DownloadManager ? systemService : null);
        } catch (Throwable th) {
            obj = null;
        }
        return (DownloadManager) obj;
    }

    public static float roundedRatio$default(Number number, float f, float f2, int i, Object obj) {
        // Mask bit 2 marks step as omitted, giving a default step of 100; bit 1 is never tested,
        // so max is always taken from the caller.
        if ((i & 2) != 0) {
            f2 = 100.0f;
        }
        return roundedRatio(number, f, f2);
    }

    public static final int getColorValue(Context $this$getColorValue, int id) {
        Intrinsics.checkNotNullParameter($this$getColorValue, "<this>");
        // Context.getColor resolves the color against the context's current theme.
        return $this$getColorValue.getColor(id);
    }

    /**
     * Scales the value by max, snaps it to a grid of 1/step and bounds it between 0 and 1.
     * Example: value 37, max 200 and step 100 give 0.185, times 100 is 18.5, which
     * MathRounding.round processes before the division by 100.
     */
    public static final float roundedRatio(Number $this$roundedRatio, float max, float step) {
        Intrinsics.checkNotNullParameter($this$roundedRatio, "<this>");
        // Written as !(step > 0) so that zero, negative and NaN steps all take the unrounded path.
        if (!(step > 0.0f)) {
            return Interpolators.clamp($this$roundedRatio.floatValue() / max, 0.0f, 1.0f);
        }
        return Interpolators.clamp(MathRounding.round(($this$roundedRatio.floatValue() / max) * step) / step, 0.0f, 1.0f);
    }

    public static final ClipboardManager getClipboardManager(Context $this$getClipboardManager) {
        Object obj;
        Intrinsics.checkNotNullParameter($this$getClipboardManager, "<this>");
        try {
            // "clipboard" is Context.CLIPBOARD_SERVICE; null on absence or failure.
            Object systemService = $this$getClipboardManager.getSystemService("clipboard");
            obj = (ClipboardManager) (systemService instanceof ClipboardManager ? systemService : null);
        } catch (Throwable th) {
            obj = null;
        }
        return (ClipboardManager) obj;
    }

    public static final Map jsonObjectToMap(JSONObject that) {
        Intrinsics.checkNotNullParameter(that, "<this>");
        // LinkedHashMap keeps the key order that keys() yields.
        Map map = new LinkedHashMap();
        Iterator<String> keys = that.keys();
        Intrinsics.checkNotNullExpressionValue(keys, "keys()");
        Iterator it = ListOps.asIterable(keys).iterator();
        while (it.hasNext()) {
            String key = (String) it.next();
            // Each value is converted through UrlUtils.fromJsonValue; keys whose converted value
            // is null are left out of the map.
            Object fromJsonValue = UrlUtils.fromJsonValue(that.opt(key));
            if (fromJsonValue != null) {
                Intrinsics.checkNotNullExpressionValue(key, "key");
                map.put(key, fromJsonValue);
            }
        }
        return map;
    }

    /**
     * The value is multiplied by max and bounded between 0 and max; for example 0.5 with max 200
     * gives 100, and 1.5 with max 200 gives 300 before the upper bound of 200 is applied.
     */
    public static final float clampScaled(Number $this$clampScaled, float max) {
        Intrinsics.checkNotNullParameter($this$clampScaled, "<this>");
        return Interpolators.clamp(($this$clampScaled.floatValue() * max) / 1.0f, 0.0f, max);
    }

    public static Long optLong$default(Object obj, Long l, int i, Object obj2) {
        // Bit 1 of the mask means no default was given, so a failed cast returns null.
        if ((i & 1) != 0) {
            l = null;
        }
        return optLong(obj, l);
    }

    /**
     * A null receiver is ignored and any error from flush is discarded.
     */
    public static final void flushQuietly(Flushable $this$flushQuietly) {
        if ($this$flushQuietly != null) {
            try {
                $this$flushQuietly.flush();
                Unit unit = Unit.INSTANCE;
            } catch (Throwable th) {
            }
        }
    }

    /**
     * Delegates to the shared longCaster; defaultValue is what cast receives as its fallback.
     */
    public static final Long optLong(Object $this$optLong, Long defaultValue) {
        return longCaster.cast($this$optLong, defaultValue);
    }

    public static Activity findActivity$default(ContextWrapper contextWrapper, int i, int i2, Object obj) {
        // An omitted depth starts the search at 0, allowing the full number of levels.
        if ((i2 & 1) != 0) {
            i = 0;
        }
        return findActivityDepth(contextWrapper, i);
    }

    /**
     * Indexes are read with opt, so each slot is visited once in order.
     */
    public static final List jsonArrayToList(JSONArray that) {
        Intrinsics.checkNotNullParameter(that, "<this>");
        List list = new ArrayList();
        int size = that.length();
        for (int i = 0; i < size; i++) {
            Object element = UrlUtils.fromJsonValue(that.opt(i));
            // Elements whose converted value is null are skipped, so later elements move down an
            // index in the list.
            if (element != null) {
                list.add(element);
            }
        }
        return list;
    }

    // Walks the base contexts, at most ten levels deep, looking for an Activity.
    public static final Activity findActivityDepth(ContextWrapper $this$findActivity, int depth) {
        Intrinsics.checkNotNullParameter($this$findActivity, "<this>");
        // Starting at depth 0, base contexts at depths 0 through 9 are inspected before giving up.
        if (depth >= 10) {
            return null;
        }
        // Only the base context is tested, never the receiver itself, so an Activity passed in
        // directly is not returned unless it wraps another Activity.
        Context c = $this$findActivity.getBaseContext();
        if (c instanceof Activity) {
            return (Activity) c;
        }
        if (c instanceof ContextWrapper) {
            return findActivityDepth((ContextWrapper) c, depth + 1);
        }
        return null;
    }

    public static final JSONObject mapToJsonObject(Map that) {
        // The try covers the whole conversion, so any Throwable, including the checked
        // JSONException that put declares, is rethrown unchanged through sneakyThrow.
        try {
            Intrinsics.checkNotNullParameter(that, "<this>");
            JSONObject jsonObject = new JSONObject();
            for (Map.Entry entry : (Set<Map.Entry>) that.entrySet()) {
                Object key = entry.getKey();
                // Keys are stringified with toString; entries with a null or empty key, or a null
                // value, are dropped.
                String key2 = key != null ? key.toString() : null;
                Object value = entry.getValue();
                if (key2 != null && key2.length() > 0 && value != null) {
                    Object it = UrlUtils.toJsonValue(value);
                    // Values that UrlUtils.toJsonValue turns into null are also left out, so the
                    // object may hold fewer entries than the map.
                    if (it != null) {
                        jsonObject.put(key2, it);
                    }
                }
            }
            return jsonObject;
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /**
     * Returns the first item in array order whose key, lowercased, contains the lowercased search
     * key as a substring; it is not an equality test.
     */
    public static final KeyedItem findByKeyIgnoreCase(KeyedItem[] $this$findByKeyIgnoreCase, String key) {
        Intrinsics.checkNotNullParameter($this$findByKeyIgnoreCase, "<this>");
        // A null or empty key returns null rather than matching every item.
        if (key == null || key.length() == 0) {
            return null;
        }
        Locale locale = Locale.getDefault();
        Intrinsics.checkNotNullExpressionValue(locale, "getDefault()");
        // Both sides use the default locale, so matching follows that locale's lowercase rules.
        String needle = key.toLowerCase(locale);
        Intrinsics.checkNotNullExpressionValue(needle, "this as java.lang.String).toLowerCase(locale)");
        for (KeyedItem item : $this$findByKeyIgnoreCase) {
            String itemKey;
            String lowerCase;
            if (item != null && (itemKey = item.getKey()) != null) {
                Locale locale2 = Locale.getDefault();
                Intrinsics.checkNotNullExpressionValue(locale2, "getDefault()");
                lowerCase = itemKey.toLowerCase(locale2);
                Intrinsics.checkNotNullExpressionValue(lowerCase, "this as java.lang.String).toLowerCase(locale)");
            } else {
                lowerCase = null;
            }
            // Example: key "Net" becomes "net", and an item keyed "InternetType" becomes
            // "internettype", which contains it, so that item is returned.
            if (StringUtils.contains(lowerCase, needle, false, 2, null)) {
                return item;
            }
        }
        return null;
    }

    public static final JSONArray listToJsonArray(List that) {
        Intrinsics.checkNotNullParameter(that, "<this>");
        JSONArray jsonArray = new JSONArray();
        for (Object element : that) {
            // Null conversions are skipped, so the array can be shorter than the list and
            // positions shift.
            Object it = UrlUtils.toJsonValue(element);
            if (it != null) {
                jsonArray.put(it);
            }
        }
        return jsonArray;
    }

    public static String encodeBase64String$default(byte[] bArr, int i, int i2, Object obj) {
        // An omitted flags argument defaults to 2, android.util.Base64.NO_WRAP, so the output has
        // no line breaks.
        if ((i2 & 1) != 0) {
            i = 2;
        }
        return encodeBase64String(bArr, i);
    }

    public static Integer optInt$default(Object obj, Integer num, int i, Object obj2) {
        // Bit 1 of the mask means no default was given; null is used.
        if ((i & 1) != 0) {
            num = null;
        }
        return optInt(obj, num);
    }

    /**
     * Returns null instead of throwing when encoding fails.
     */
    public static final String encodeBase64String(byte[] $this$encodeToString, int flags) {
        Intrinsics.checkNotNullParameter($this$encodeToString, "<this>");
        String str = null;
        try {
            str = Base64.encodeToString($this$encodeToString, flags);
        } catch (Throwable th) {
        }
        return str;
    }

    /**
     * Delegates to the shared intCaster with the given fallback.
     */
    public static final Integer optInt(Object $this$optInt, Integer defaultValue) {
        return intCaster.cast($this$optInt, defaultValue);
    }

    /**
     * Unit code 1 is TypedValue.COMPLEX_UNIT_DIP, so dp is converted using the display density and
     * then truncated by toPixelSize.
     */
    public static final int dpToPixels(Context $this$dpToPixels, float dp) {
        Intrinsics.checkNotNullParameter($this$dpToPixels, "<this>");
        return toPixelSize($this$dpToPixels, 1, dp);
    }

    public static Float optFloat$default(Object obj, Float f, int i, Object obj2) {
        // Bit 1 of the mask means no default was given; null is used.
        if ((i & 1) != 0) {
            f = null;
        }
        return optFloat(obj, f);
    }

    /**
     * Decoded bytes are read as UTF-8; a decoding failure surfaces as null rather than an
     * exception.
     */
    public static final String decodeBase64String(byte[] $this$decode, int flags) {
        Intrinsics.checkNotNullParameter($this$decode, "<this>");
        byte[] bytes = decodeBase64($this$decode, flags);
        if (bytes != null) {
            return new String(bytes, TextCharsets.UTF_8);
        }
        return null;
    }

    /**
     * Delegates to the shared floatCaster with the given fallback.
     */
    public static final Float optFloat(Object $this$optFloat, Float defaultValue) {
        return floatCaster.cast($this$optFloat, defaultValue);
    }

    /**
     * The string is encoded as UTF-8 bytes first, so non-ASCII characters take several bytes
     * before encoding.
     */
    public static final String encodeBase64(String $this$encodeBase64, int flags) {
        Intrinsics.checkNotNullParameter($this$encodeBase64, "<this>");
        byte[] bytes = $this$encodeBase64.getBytes(TextCharsets.UTF_8);
        Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
        return encodeBase64String(bytes, flags);
    }

    public static Double optDouble$default(Object obj, Double d, int i, Object obj2) {
        // Bit 1 of the mask means no default was given; null is used.
        if ((i & 1) != 0) {
            d = null;
        }
        return optDouble(obj, d);
    }

    public static byte[] decodeBase64$default(byte[] bArr, int i, int i2, Object obj) {
        // An omitted flags argument defaults to 2 (NO_WRAP), matching the encoding defaults.
        if ((i2 & 1) != 0) {
            i = 2;
        }
        return decodeBase64(bArr, i);
    }

    /**
     * Delegates to the shared doubleCaster with the given fallback.
     */
    public static final Double optDouble(Object $this$optDouble, Double defaultValue) {
        return doubleCaster.cast($this$optDouble, defaultValue);
    }

    public static byte[] decodeBase64Bytes$default(String str, int i, int i2, Object obj) {
        // An omitted flags argument defaults to 2 (NO_WRAP).
        if ((i2 & 1) != 0) {
            i = 2;
        }
        return decodeBase64Bytes(str, i);
    }

    public static Boolean optBoolean$default(Object obj, Boolean bool, int i, Object obj2) {
        // Bit 1 of the mask means no default was given; null is used.
        if ((i & 1) != 0) {
            bool = null;
        }
        return optBoolean(obj, bool);
    }

    /**
     * Base64.decode throws IllegalArgumentException on malformed input; that and any other
     * Throwable become a null result.
     */
    public static final byte[] decodeBase64(byte[] $this$decode, int flags) {
        Intrinsics.checkNotNullParameter($this$decode, "<this>");
        byte[] bArr = null;
        try {
            bArr = Base64.decode($this$decode, flags);
        } catch (Throwable th) {
        }
        return bArr;
    }

    /**
     * Delegates to the shared booleanCaster with the given fallback.
     */
    public static final Boolean optBoolean(Object $this$optBoolean, Boolean defaultValue) {
        return booleanCaster.cast($this$optBoolean, defaultValue);
    }

    /**
     * The text is turned into UTF-8 bytes and decoded through decodeBase64; any failure yields
     * null.
     */
    public static final byte[] decodeBase64Bytes(String $this$decodeBytes, int flags) {
        Intrinsics.checkNotNullParameter($this$decodeBytes, "<this>");
        try {
            byte[] bytes = $this$decodeBytes.getBytes(TextCharsets.UTF_8);
            Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
            return decodeBase64(bytes, flags);
        } catch (Throwable th) {
            return null;
        }
    }

    public static final void replaceAllMapEntries(Map $this$replaceAllMapEntries, Map other) {
        Intrinsics.checkNotNullParameter($this$replaceAllMapEntries, "<this>");
        // Clearing comes first, so passing the receiver itself as other leaves it empty; a null
        // other also leaves it empty.
        $this$replaceAllMapEntries.clear();
        putAllIfNotNull($this$replaceAllMapEntries, other);
    }

    public static final String identityHex(Object $this$identityHex) {
        Intrinsics.checkNotNullParameter($this$identityHex, "<this>");
        // Uses hashCode, so an overridden hashCode shows through; Integer.toHexString is unsigned,
        // so 255 gives "ff" and -1 gives "ffffffff".
        String hexString = Integer.toHexString($this$identityHex.hashCode());
        Intrinsics.checkNotNullExpressionValue(hexString, "toHexString(hashCode())");
        return hexString;
    }

    public static final void replaceAll(Collection $this$replaceAll, Collection other) {
        Intrinsics.checkNotNullParameter($this$replaceAll, "<this>");
        // As with maps, clearing happens before copying, so a null other leaves the receiver
        // empty.
        $this$replaceAll.clear();
        addAllIfNotNull($this$replaceAll, other);
    }

    /**
     * A null receiver is ignored and any error from close is discarded.
     */
    public static final void closeQuietly(Closeable $this$closeQuietly) {
        if ($this$closeQuietly != null) {
            try {
                $this$closeQuietly.close();
                Unit unit = Unit.INSTANCE;
            } catch (Throwable th) {
            }
        }
    }

    public static final void setScaledRect(Rect $this$setScaledRect, Rect rectPx, float scale) {
        Intrinsics.checkNotNullParameter($this$setScaledRect, "<this>");
        Intrinsics.checkNotNullParameter(rectPx, "rectPx");
        // All four scaled edges are computed before set runs, so rectPx may be the receiver
        // itself.
        $this$setScaledRect.set(UrlUtils.scaleDimension(scale, rectPx.left), UrlUtils.scaleDimension(scale, rectPx.top), UrlUtils.scaleDimension(scale, rectPx.right), UrlUtils.scaleDimension(scale, rectPx.bottom));
    }

    /**
     * Returns the 16-byte MD5 digest of the whole array, or null if the digest cannot be created
     * or computed.
     */
    public static final byte[] md5(byte[] $this$md5) {
        Intrinsics.checkNotNullParameter($this$md5, "<this>");
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update($this$md5);
            return md.digest();
        } catch (Throwable th) {
            return null;
        }
    }

    /**
     * Returns whatever registerReceiver returns, which for a sticky broadcast matching the filter
     * is its last Intent and otherwise null.
     */
    public static final Intent registerReceiverCompat(Context $this$registerReceiverCompat, BroadcastReceiver receiver, IntentFilter intentFilter) {
        Intrinsics.checkNotNullParameter($this$registerReceiverCompat, "<this>");
        Intrinsics.checkNotNullParameter(receiver, "receiver");
        Intrinsics.checkNotNullParameter(intentFilter, "intentFilter");
        if (Build.VERSION.SDK_INT >= 33) {
            // 2 = Context.RECEIVER_EXPORTED
            return $this$registerReceiverCompat.registerReceiver(receiver, intentFilter, 2);
        }
        // Before API 33 the two-argument overload is used, since the flags overload with export
        // flags is only taken from 33 on.
        return $this$registerReceiverCompat.registerReceiver(receiver, intentFilter);
    }

    public static final void addAllIfNotNull(Collection $this$addAllIfNotNull, Collection items) {
        Intrinsics.checkNotNullParameter($this$addAllIfNotNull, "<this>");
        // Null items are ignored; duplicates are kept or merged according to the receiver
        // collection's own add rules.
        if (items == null) {
            return;
        }
        $this$addAllIfNotNull.addAll(items);
    }

    // Copies the stream into the file, closing both the output and this stream afterwards.
    public static final long copyToFile(InputStream $this$copyToFile, File file) throws IOException {
        Intrinsics.checkNotNullParameter($this$copyToFile, "<this>");
        Intrinsics.checkNotNullParameter(file, "file");
        Throwable inputError = null;
        try {
            // FileOutputStream truncates an existing file; if opening fails, the outer handler
            // still closes the input stream.
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            Throwable outputError = null;
            try {
                // The mask 2 leaves StreamCopier's third argument at its own default; the returned
                // count is passed straight back.
                return StreamCopier.copy$default($this$copyToFile, fileOutputStream, 0, 2, null);
            } catch (Throwable th) {
                outputError = th;
                throw th;
            } finally {
                // The output stream is closed before the input, and closeFinally receives the copy
                // failure, if any, along with the stream.
                CloseableHelper.closeFinally(fileOutputStream, outputError);
            }
        } catch (Throwable th) {
            inputError = th;
            throw th;
        } finally {
            // Runs after the output has been closed, whether the copy succeeded or threw.
            CloseableHelper.closeFinally($this$copyToFile, inputError);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked under erasure, so a checked throwable passes the compiler
        // unchanged; the declared RuntimeException result lets callers write throw
        // sneakyThrow(th), though the method never returns.
        throw (T) thrown;
    }
}
