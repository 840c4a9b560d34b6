/*
 * Attaches one shared layout-change listener from the registry to each view as it attaches and
 * records the view in attachedViews; on detach it undoes both steps.
 */
package unnamed;

import android.view.View;

public final class LayoutListenerAttacher
    implements ViewAttachCallback
{
    public final LayoutListenerRegistry registry;

    @Override
    public final void onViewDetached(View  view) {
        view.removeOnLayoutChangeListener (this.registry.layoutListener);
        // Removes the map entry that onViewAttached added for this view.
        this.registry.attachedViews.remove(view);
    }

    @Override
    public final void onViewAttached(View view) {
        view.addOnLayoutChangeListener (this.registry.layoutListener);
        this.registry.attachedViews.put(view, this.registry.layoutListener);
    }

    public LayoutListenerAttacher(LayoutListenerRegistry registry) {
        this.registry = registry;
    }
}
