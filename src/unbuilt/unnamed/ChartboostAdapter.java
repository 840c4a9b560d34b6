/*
 * Describes the Chartboost integration to AbstractAdapter: the SDK class it wraps, a version
 * string, an adapter name and a factory, with each string taken from StringFog.decrypt.
 */
package unnamed;

import com.chartboost.sdk.Chartboost;
import com.ironsource.adqualitysdk.sdk.StringFog;

public final class ChartboostAdapter extends AbstractAdapter {

    @Override
    public final Class getSdkClass() {
        return Chartboost.class;
    }

    @Override
    public final String getSdkVersion() {
        return StringFog.decrypt("", "");
    }

    @Override
    public final String getAdapterName() {
        return StringFog.decrypt("", "");
    }

    @Override
    public final AdapterFactory getAdapterFactory() {
        // Each call builds a new factory rather than reusing one.
        return new ChartboostAdapterFactory(StringFog.decrypt("", ""));
    }

}
