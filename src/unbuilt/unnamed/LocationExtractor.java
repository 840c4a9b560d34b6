/*
 * Callback handler that reads the first list element as a CBInPlay and returns its location,
 * ignoring the ProviderHolder.
 */
package unnamed;

import com.chartboost.sdk.InPlay.CBInPlay;

import java.util.ArrayList;

public final class LocationExtractor implements CallbackHandler {
    public final ChartboostAdapterImpl delegate;

    public LocationExtractor(ChartboostAdapterImpl chartboostAdapterImpl) {
        this.delegate = chartboostAdapterImpl;
    }

    @Override
    public final Object handle(ArrayList arrayList, ProviderHolder providerHolder) {
        ChartboostAdapterImpl chartboostAdapterImpl = this.delegate;
        // Throws if the list is empty or its first element is not a CBInPlay.
        CBInPlay cBInPlay = (CBInPlay) arrayList.get(0);
        // The discarded call throws NullPointerException when delegate is null.
        chartboostAdapterImpl.getClass();
        return cBInPlay.getLocation();
    }
}
