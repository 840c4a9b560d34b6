/*
 * An adapter that keeps the tag given to its parent. It always reports itself available, resolves
 * no adapter class, and returns a new empty extras map on each call.
 */
package unnamed;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.HashMap;

public final class StubNetworkAdapter extends AbstractAdapter {

    public StubNetworkAdapter(final String tag) {
        super(tag);
    }

    @Override
    public final String getAdapterKey() {
        return StringFog.decrypt("", "");
    }

    @Override
    public final Class findAdapterClass(final String className) {
        return null;
    }

    @Override
    public final boolean isAvailable() {
        return true;
    }

    @Override
    public final HashMap getExtras() {
        // A new map on each call means a caller's changes never reach the next caller.
        return new HashMap();
    }
}
