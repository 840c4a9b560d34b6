/*
 * Connects the InMobi SDK to the AdapterBase framework. It reports InMobiSdk as the SDK class and
 * builds an InMobiProvider. The network name, the version and the provider argument all come from
 * StringFog.decrypt.
 */
package unnamed;

import com.inmobi.sdk.InMobiSdk;
import com.ironsource.adqualitysdk.sdk.StringFog;

public final class InMobiAdapter extends AdapterBase {
    @Override
    public final String getNetworkName() {
        return StringFog.decrypt("", "");
    }

    @Override
    public final String getVersionName() {
        return StringFog.decrypt("", "");
    }

    @Override
    public final Class getSdkClass() {
        // The class literal means InMobiSdk must be present when this method runs.
        return InMobiSdk.class;
    }

    @Override
    public final AbstractAdapter createProvider() {
        return new InMobiProvider(StringFog.decrypt("", ""));
    }
}
