/*
 * Resolves a callback by returning the placement id of the AdRequestParameters given as the first
 * argument.
 */
package unnamed;

import io.bidmachine.AdRequestParameters;

import java.util.ArrayList;

public final class PlacementIdResolver implements CallbackHandler {

    public final AdPlacementSource placementSource;

    public PlacementIdResolver(AdPlacementSource adPlacementSource) {
        this.placementSource = adPlacementSource;
    }

    @Override
    public final Object handle(ArrayList arrayList, ProviderHolder providerHolder) {
        AdPlacementSource adPlacementSource = this.placementSource;
        // Throws if the list is empty or its first element is not an AdRequestParameters.
        AdRequestParameters parameters = (AdRequestParameters) arrayList.get(0);
        // Fails with NullPointerException when the placement source is null; it is not otherwise
        // used.
        adPlacementSource.getClass();
        return parameters.getPlacementId();
    }
}
