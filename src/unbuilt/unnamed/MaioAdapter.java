/*
 * Adapter that gives its base class a provider built from a decrypted string, a provider name, the
 * SDK class and an SDK key.
 */
package unnamed;

import com.ironsource.adqualitysdk.sdk.StringFog;

import jp.maio.sdk.android.MaioAds;

public final class MaioAdapter extends AdapterBase {

    @Override
    public final AbstractAdapter createProvider() {
        return new MaioProvider(StringFog.decrypt("", ""));
    }

    @Override
    public final String getProviderName() {
        return StringFog.decrypt("", "");
    }

    @Override
    public final Class getSdkClass() {
        // Named directly by type, unlike the other values, which come from StringFog.decrypt.
        return MaioAds.class;
    }

    @Override
    public final String getSdkKey() {
        return StringFog.decrypt("", "");
    }
}
