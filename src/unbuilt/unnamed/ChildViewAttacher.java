/*
 * A task that, when executed, adds a content view that fills its container and attaches a
 * layout-change listener to that container.
 */
package unnamed;

import android.view.ViewGroup;

public final class ChildViewAttacher extends Task2 {
    public final ViewGroup container;
    public final ContentView view;
    public final LayoutChangeListener listener;

    public ChildViewAttacher(
            ViewGroup container,
            ContentView view,
            LayoutChangeListener listener
    ) {
        this.container = container;
        this.view = view;
        this.listener = listener;
    }

    @Override
    public final void execute() {
        container.addView(view, new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        ));

        // Removing the listener first keeps it registered only once, even if execute runs more
        // than once on the same container.
        container.removeOnLayoutChangeListener(listener);
        container.addOnLayoutChangeListener(listener);
    }
}
