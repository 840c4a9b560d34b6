package unnamed;

import android.view.View;

public abstract class ViewExtensions {
    /**
     * Read the binding back with getTag using the same TagIds.BINDING key.
     */
    public static final void setBinding(View view, ViewModelOwner binding) {
        view.setTag(TagIds.BINDING, binding);
    }
}
