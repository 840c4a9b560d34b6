/*
 * Names TTAdSdk as its SDK class and returns as its network name whatever StringFog.decrypt gives
 * back.
 */
package unnamed;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.ironsource.adqualitysdk.sdk.StringFog;

public final class PangleAdapter extends NetworkAdapterBase {
    @Override
    public final Class getSdkClass() {
        return TTAdSdk.class;
    }
    @Override
    public final String getNetworkName() {
        return StringFog.decrypt("", "");
    }
}
