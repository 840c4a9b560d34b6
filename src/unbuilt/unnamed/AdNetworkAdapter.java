/*
 * Contract for an ad-network adapter. It builds an ad object for an ads format and a waterfall ad
 * unit, wiring in callbacks. It checks or performs initialization against a Context and reports
 * its priority and versions.
 */
package unnamed;

import android.content.Context;

import io.bidmachine.AdsFormat;
import io.bidmachine.ads.networks.gam_dynamic.Yyyyyyyyyyyyyy;
import io.bidmachine.protobuf.Waterfall;

public interface AdNetworkAdapter {

    Yyyyyyyyyyyyyy createAd(
        AdContext adContext,
        AdCallback2 callback,
        AdsFormat format,
        Waterfall.Configuration.AdUnit adUnit,
        AdCallbackHolder callbackHolder
    );

    boolean isInitialized(Context context);

    void initialize(Context context);

    int getPriority();

    Version getVersion();

    Version getSdkVersion();
}
