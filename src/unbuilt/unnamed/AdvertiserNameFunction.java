/*
 * Answers a layout callback with the advertiser name of the FiveAdCustomLayout passed first.
 */
package unnamed;

import com.five_corp.ad.FiveAdCustomLayout;

import java.util.ArrayList;

public final class AdvertiserNameFunction implements CallbackHandler {

    public final AdvertiserSource source;

    public AdvertiserNameFunction(AdvertiserSource source) {
        this.source = source;
    }

    @Override
    public final Object handle(
            ArrayList args, ProviderHolder providerHolder) {
        // The first argument must exist and be a FiveAdCustomLayout, or this throws.
        FiveAdCustomLayout layout = (FiveAdCustomLayout) args.get(0);
        return layout.getAdvertiserName();
    }
}
