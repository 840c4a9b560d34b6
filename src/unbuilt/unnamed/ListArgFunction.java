/*
 * Callback handler that passes the first list element, as a String, to createAdapter with false.
 */
package unnamed;

import java.util.ArrayList;

public final class ListArgFunction implements CallbackHandler {

    public final AbstractAdapter adapter;

    public ListArgFunction(AbstractAdapter abstractAdapter) {
        this.adapter = abstractAdapter;
    }

    @Override
    public final Object handle(ArrayList arrayList, ProviderHolder holder) {
        // An empty list throws IndexOutOfBoundsException; a non-String first element throws
        // ClassCastException.
        return this.adapter.createAdapter((String) arrayList.get(0), false);
    }
}
