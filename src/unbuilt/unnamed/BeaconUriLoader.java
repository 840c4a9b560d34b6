/*
 * Callback handler that reads a VAST beacon from the first element of its argument list and
 * returns that beacon's URI.
 */
package unnamed;

import com.smaato.sdk.video.vast.model.VastBeacon;

import java.util.ArrayList;

public final class BeaconUriLoader implements CallbackHandler {

    public final AdSource adSource;

    public BeaconUriLoader(AdSource adSource) {
        this.adSource = adSource;
    }

    @Override
    public final Object handle(ArrayList list, ProviderHolder providerHolder) {
        AdSource adSource = this.adSource;
        // Expects a non-empty list whose first element is a VastBeacon, or the get or the cast
        // throws.
        VastBeacon vastBeacon = (VastBeacon) list.get(0);
        // Throws NullPointerException when adSource is null; the returned class is discarded.
        adSource.getClass();
        return vastBeacon.uri;
    }

}
