/*
 * Adapter descriptor that supplies an AdapterImpl, the UnityServices class as its service class,
 * and version and network name strings, each obtained through StringFog.decrypt.
 */
package unnamed;

import com.ironsource.adqualitysdk.sdk.StringFog;
import com.unity3d.services.UnityServices;

public final class UnityServicesAdapter extends AdapterBase {
    @Override
    public final AbstractAdapter createAdapter() {
        // Builds a new AdapterImpl on every call rather than returning a cached one.
        return new AdapterImpl(StringFog.decrypt("", ""));
    }

    @Override
    public final Class getServiceClass() {
        return UnityServices.class;
    }

    @Override
    public final String getAdapterVersion() {
        return StringFog.decrypt("", "");
    }

    @Override
    public final String getNetworkName() {
        return StringFog.decrypt("", "");
    }
}
