/*
 * Returns the payload of the Any found first in the list, ignoring the ProviderHolder.
 */
package unnamed;

import com.explorestack.protobuf.Any;

import java.util.ArrayList;

public final class AnyValueReader implements CallbackHandler {
    public final AdPlacementSource source;

    public AnyValueReader(AdPlacementSource adPlacementSource) {
        this.source = adPlacementSource;
    }

    @Override
    public final Object handle(ArrayList list, ProviderHolder providerHolder) {
        AdPlacementSource source = this.source;
        // Throws if the list is empty or its first element isn't an Any.
        Any any = (Any) list.get(0);
        source.getClass();
        return any.getValue();
    }
}
