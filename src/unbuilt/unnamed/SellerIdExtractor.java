/*
 * Callback handler that reads the seller id from the RequestExtension passed as its first
 * argument.
 */
package unnamed;

import io.bidmachine.protobuf.RequestExtension;

import java.util.ArrayList;

public final class SellerIdExtractor implements CallbackHandler {

    public final AdPlacementSource extensionSource;

    public SellerIdExtractor(AdPlacementSource extensionSource) {
        this.extensionSource = extensionSource;
    }

    @Override
    public final Object handle(ArrayList args, ProviderHolder holder) {
        // The first argument must be a RequestExtension, or the cast throws ClassCastException.
        RequestExtension extension = (RequestExtension) args.get(0);
        return extension.getSellerId();
    }
}
