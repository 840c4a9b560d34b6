/*
 * Adapter entry that names MobileAds as its SDK class; its network name and version come from
 * StringFog.decrypt.
 */
package unnamed;

import com.google.android.gms.ads.MobileAds;
import com.ironsource.adqualitysdk.sdk.StringFog;

public final class AdsSdkProvider extends AdapterBase {

    @Override
    public final String getNetworkName() {
        return StringFog.decrypt("", "");
    }

    @Override
    public final String getSdkVersion() {
        return StringFog.decrypt("", "");
    }

    @Override
    public final Class getSdkClass() {
        return MobileAds.class;
    }

    @Override
    public final AbstractAdapter createMediator() {
        // If the probe in this block throws, an AdViewHolder is returned instead of an
        // SdkMediator.
        try {
            if (SdkProbe.class.getName().equals("")) {
                Class.forName(StringFog.decrypt("", ""));
            }
        } catch (Throwable t) {
            return new AdViewHolder(StringFog.decrypt("", ""));
        }
        return new SdkMediator(StringFog.decrypt("", ""));
    }
}
