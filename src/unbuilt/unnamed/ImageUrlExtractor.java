/*
 * Callback handler that reads the first list element as an AdResponse and returns its image URL,
 * ignoring the ProviderHolder.
 */
package unnamed;

import com.smaato.sdk.core.mvvm.model.AdResponse;

import java.util.ArrayList;

public final class ImageUrlExtractor implements CallbackHandler {
    public final AdSource source;

    public ImageUrlExtractor(AdSource adSource) {
        this.source = adSource;
    }

    @Override
    public final Object handle(ArrayList arrayList, ProviderHolder providerHolder) {
        AdSource adSource = this.source;
        AdResponse adResponse = (AdResponse) arrayList.get(0);
        // The discarded getClass() call throws NullPointerException when source is null.
        adSource.getClass();
        return adResponse.getImageUrl();
    }
}
