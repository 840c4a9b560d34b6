package unnamed;

import android.view.View;

import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.viewmodel.R;

public abstract class ViewExtensions {
    /**
     * Read the binding back with getTag using the same R.id.view_tree_view_model_store_owner key.
     */
    public static final void setBinding(View view, ViewModelStoreOwner binding) {
        view.setTag(R.id.view_tree_view_model_store_owner, binding);
    }
}
