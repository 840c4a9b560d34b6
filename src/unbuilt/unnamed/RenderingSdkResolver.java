/*
 * Callback handler that reads the first list element as ImpressionData and returns its rendering
 * SDK; getClass() on the held ImpressionHolder throws if it is null.
 */
package unnamed;

import com.fyber.fairbid.ads.ImpressionData;

import java.util.ArrayList;

public final class RenderingSdkResolver implements CallbackHandler {

    public final ImpressionHolder delegate;

    public RenderingSdkResolver(ImpressionHolder holder) {
        delegate = holder;
    }

    @Override
    public final Object handle(ArrayList arrayList, ProviderHolder provider) {
        ImpressionHolder holder = delegate;
        ImpressionData impressionData = (ImpressionData) arrayList.get(0);
        holder.getClass();
        return impressionData.getRenderingSdk();
    }
}
