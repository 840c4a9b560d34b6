/*
 * Handles a callback by casting the first argument to a DTBAdSize and returning that size's ad
 * type.
 */
package unnamed;

import com.amazon.device.ads.DTBAdSize;

import java.util.ArrayList;

public final class AdTypeResolver implements CallbackHandler {
    public final AdBidder provider;

    public AdTypeResolver(AdBidder provider) {
        super();
        this.provider = provider;
    }

    @Override
    public final Object handle(ArrayList args, ProviderHolder request) {
        // An empty list throws IndexOutOfBoundsException, and a first element of another type
        // throws ClassCastException.
        DTBAdSize size = (DTBAdSize) args.get(0);
        return size.getDTBAdType();
    }
}
