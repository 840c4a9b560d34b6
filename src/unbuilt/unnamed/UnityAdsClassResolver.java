/*
 * Adapter that maps known class-name strings to the ad SDK's banner view and ad activity classes,
 * reports the leading part of the SDK version and supplies empty custom data.
 */
package unnamed;

import com.ironsource.adqualitysdk.sdk.StringFog;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.ads.adunit.AdUnitActivity;
import com.unity3d.services.banners.BannerView;

import java.util.HashMap;

public final class UnityAdsClassResolver extends AbstractAdapter {
    /**
     * There are two accepted names each for the activity and banner classes, and resolveClass
     * matches against them.
     */
    public static final String activityClassNameOne = StringFog.decrypt("", "");
    public static final String activityClassNameTwo = StringFog.decrypt("", "");
    public static final String bannerClassNameOne = StringFog.decrypt("", "");
    public static final String bannerClassNameTwo = StringFog.decrypt("", "");

    public UnityAdsClassResolver(String networkName) {
        super(networkName);
    }

    @Override
    public final Class resolveClass(String className) {
        // Names are matched by their hash code first, then by equality.
        switch (className.hashCode()) {
            case 961844241:
                if (className.equals(bannerClassNameOne)) {
                    return BannerView.class;
                }
                break;
            case 1067215379:
                if (className.equals(bannerClassNameTwo)) {
                    return BannerView.class;
                }
                break;
            case 252148886:
                if (className.equals(activityClassNameOne)) {
                    return AdUnitActivity.class;
                }
                break;
            case 1531208100:
                if (className.equals(activityClassNameTwo)) {
                    return AdUnitActivity.class;
                }
                break;
        }
        return null;
    }

    @Override
    public final String getSdkVersion() {
        String version = UnityAds.getVersion();
        // split treats the separator as a regular expression, and index 0 is the text before its
        // first match, or the whole version if there is none. A null version gives null.
        return version != null ? version.split(StringFog.decrypt("", ""))[0] : null;
    }

    @Override
    public final HashMap getCustomData() {
        // A new empty map is returned on each call.
        return new HashMap();
    }
}
