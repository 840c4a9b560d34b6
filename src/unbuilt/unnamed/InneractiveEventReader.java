/*
 * Returns the events listener of the fullscreen video content controller passed first in the list;
 * the ProviderHolder is unused.
 */
package unnamed;

import com.fyber.inneractive.sdk.external.InneractiveFullscreenVideoContentController;

import java.util.ArrayList;

public final class InneractiveEventReader implements CallbackHandler {
    public final EventSource source;

    public InneractiveEventReader(EventSource eventSource) {
        this.source = eventSource;
    }

    @Override
    public final Object handle(ArrayList list, ProviderHolder providerHolder) {
        EventSource source = this.source;
        InneractiveFullscreenVideoContentController inneractiveFullscreenVideoContentController = (InneractiveFullscreenVideoContentController) list.get(0);
        // Calling getClass on the stored source throws NullPointerException if it is null, before
        // the listener is read.
        source.getClass();
        return inneractiveFullscreenVideoContentController.getEventsListener();
    }
}
