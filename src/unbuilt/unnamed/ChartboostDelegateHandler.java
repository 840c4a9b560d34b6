/*
 * Callback handler that ignores its arguments and holder and returns the delegate currently set on
 * the Chartboost SDK.
 */
package unnamed;

import com.chartboost.sdk.Chartboost;

import java.util.ArrayList;

public final class ChartboostDelegateHandler implements CallbackHandler {
    public final ChartboostAdapterImpl delegateSource;

    public ChartboostDelegateHandler(ChartboostAdapterImpl delegateSource) {
        this.delegateSource = delegateSource;
    }

    @Override
    public final Object handle(ArrayList args, ProviderHolder mInstance) {
        this.delegateSource.getClass();
        return Chartboost.getDelegate();
    }
}
