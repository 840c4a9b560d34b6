/*
 * Callback handler that returns the opportunity id of the AdObject passed first in the argument
 * list.
 */
package unnamed;

import com.unity3d.ads.core.data.model.AdObject;

import java.util.ArrayList;

public final class OpportunityIdProvider implements CallbackHandler {
    public final AdapterImpl adapter;

    public OpportunityIdProvider(AdapterImpl adapterImpl) {
        this.adapter = adapterImpl;
    }

    @Override
    public final Object handle(ArrayList arrayList, ProviderHolder providerHolder) {
        // The list must hold an AdObject at index 0; an empty list or another type throws.
        AdObject adObject = (AdObject) arrayList.get(0);
        return adObject.getOpportunityId();
    }
}
