/*
 * Declares a callback that receives a view together with an action object, plus a set of empty
 * action kinds that all extend ViewAction.
 */
package unnamed;

import android.view.View;

public interface ViewActionListener {
    boolean onViewAction (View view, ViewAction action);

    abstract class SwipeAction extends ViewAction {
    }

    abstract class TapAction extends ViewAction {
    }

    abstract class DragAction extends ViewAction {
    }

    abstract class LongPressAction extends ViewAction {
    }

    abstract class FlingAction extends ViewAction {
    }

    abstract class PinchAction extends ViewAction {
    }

    abstract class ScrollAction extends ViewAction {
    }

    /**
     * Has no members, and neither do its subclasses, so the kind of action can only be told apart
     * by type.
     */
    abstract class ViewAction {
    }
}
