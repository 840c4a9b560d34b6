/*
 * Exposes device, display, locale, network and app details as static methods; most of them
 * delegate to ResourceHelper with a Context, and the rest read android.os.Build fields directly.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

/**
 * Static accessors for device and build metadata.
 */
public final class DeviceInfo {

    /**
     * The constructor is private, so this is the one instance; since every method is static, it
     * carries no state.
     */
    public static final DeviceInfo INSTANCE = new DeviceInfo();

    private DeviceInfo() {}

    /**
     * smallestScreenWidthDp is the narrower screen side in dp whatever the rotation, so 600 gives
     * true and 599 gives false.
     */
    public static boolean isTablet(Context context) {
        return ResourceHelper.getConfiguration(context).smallestScreenWidthDp >= 600;
    }

    /**
     * Delegates directly instead of applying the 600dp check used by isTablet.
     */
    public static Boolean isTabletOrNull(Context context) {
        return ResourceHelper.isTablet(context);
    }

    public static float getDensity(Context context) {
        return ResourceHelper.getDensity(context);
    }

    public static String getLocale(Context context) {
        return ResourceHelper.getLocale(context);
    }

    public static String getNetworkName(Context context) {
        return ResourceHelper.getNetworkName(context);
    }

    public static String getAppName(Context context) {
        return ResourceHelper.getAppName(context);
    }

    public static String getAppVersion(Context context) {
        return ResourceHelper.getAppVersion(context);
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static DisplayInfo getDisplayInfo(Context context) {
        return ResourceHelper.getDisplayInfo(context);
    }

    public static String getBuildId() {
        return Build.ID;
    }

}
