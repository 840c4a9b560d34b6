/*
 * Describes a Smaato ad-network adapter. Its name, version and the AdSource argument are strings
 * produced at call time by StringFog.decrypt.
 */
package unnamed;

import com.ironsource.adqualitysdk.sdk.StringFog;
import com.smaato.sdk.core.SmaatoSdk;

public final class SmaatoAdapter extends AdapterBase {
    @Override
    public final String getNetworkName() {
        return StringFog.decrypt("", "");
    }

    @Override
    public final String getVersionName() {
        return StringFog.decrypt("", "");
    }

    @Override
    public final AbstractAdapter createAdapter() {
        return new AdSource(StringFog.decrypt("", ""));
    }

    @Override
    public final Class getSdkClass() {
        // Returns the SmaatoSdk class object itself rather than an instance.
        return SmaatoSdk.class;
    }
}
