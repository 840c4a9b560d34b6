/*
 * Adapts a CallbackHandler call by treating the first list entry as an InneractiveUnitController
 * and returning its selected content controller.
 */
package unnamed;

import com.fyber.inneractive.sdk.external.InneractiveUnitController;

import java.util.ArrayList;

// Returns the selected content controller of an InneractiveUnitController
public final class ContentControllerProvider implements CallbackHandler {

    public final ControllerOwner owner;

    public ContentControllerProvider(ControllerOwner controllerOwner) {
        owner = controllerOwner;
    }

    @Override
    public final Object handle(ArrayList list, ProviderHolder holder) {
        ControllerOwner controllerOwner = owner;
        // The cast throws ClassCastException if entry 0 is some other type, and list.get throws if
        // the list is empty.
        InneractiveUnitController controller = (InneractiveUnitController) list.get(0);
        // This throws NullPointerException when owner is null. The holder argument is never used.
        controllerOwner.getClass();
        return controller.getSelectedContentController();
    }

}
