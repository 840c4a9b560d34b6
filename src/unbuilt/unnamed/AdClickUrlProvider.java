/*
 * Callback handler that returns the click URL of the ad response passed first in the argument
 * list.
 */
package unnamed;

import com.smaato.sdk.core.mvvm.model.AdResponse;

import java.util.ArrayList;

public final class AdClickUrlProvider implements CallbackHandler {
    public final AdSource adSource;

    public AdClickUrlProvider(AdSource adSource) {
        this.adSource = adSource;
    }

    @Override
    public final Object handle(ArrayList arrayList, ProviderHolder providerHolder) {
        // The list must hold an AdResponse at index 0; an empty list or another type throws.
        AdResponse response = (AdResponse) arrayList.get(0);
        return response.getClickUrl();
    }
}
