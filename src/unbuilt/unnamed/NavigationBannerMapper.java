/*
 * Handles a callback by taking the ad display passed as the first option and returning its banner.
 */
package unnamed;

import com.explorestack.protobuf.adcom.Ad;

import java.util.ArrayList;

public final class NavigationBannerMapper implements CallbackHandler {

    public final AdPlacementSource source;

    public NavigationBannerMapper(AdPlacementSource source) {
        this.source = source;
    }

    @Override
    public final Object handle(ArrayList options, ProviderHolder holder) {
        // The first option must exist and be an Ad.Display, or get or the cast throws.
        Ad.Display display = (Ad.Display) options.get(0);

        return display.getBanner();
    }
}
