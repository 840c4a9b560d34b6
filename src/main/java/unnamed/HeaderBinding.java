/*
 * Wraps an inflated loading header view, so callers reach its loadingView child through the
 * ViewBinding interface.
 */
package unnamed;

import android.view.View;

import androidx.viewbinding.ViewBinding;

/** The binding of the included loading header (layout layout_loading_header). */
public final class HeaderBinding implements ViewBinding {
    private final View rootView;
    public final View loadingView;

    private HeaderBinding(View rootView) {
        this.rootView = rootView;
        // findViewById returns null when the root has no view with this id, and bind does not
        // check for that.
        this.loadingView = rootView.findViewById(R.id.loadingView);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static HeaderBinding bind(View rootView) {
        return new HeaderBinding(rootView);
    }
}
