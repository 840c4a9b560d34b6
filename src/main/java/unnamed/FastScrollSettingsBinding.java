/*
 * Inflates the fast-scroll settings layout and holds typed references to its list, switch and
 * toolbar. Both inflate overloads end in bind, which resolves the three children under the root
 * and fails fast if any one is absent.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.materialswitch.MaterialSwitch;

import gallery.photomanager.picturegalleryapp.imagegallery.widgets.MyFastScrollRecyclerView;

public final class FastScrollSettingsBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final MyFastScrollRecyclerView recyclerView;

    public final MaterialSwitch toggleSwitch;

    public final Toolbar toolbar;

    private FastScrollSettingsBinding(LinearLayout rootView, MyFastScrollRecyclerView recyclerView, MaterialSwitch toggleSwitch, Toolbar toolbar) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.toggleSwitch = toggleSwitch;
        this.toolbar = toolbar;
    }

    /**
     * The view is inflated with attachToRoot false, so parent only supplies layout parameters.
     * When z is true the view is then added to parent, which must be non-null in that case.
     */
    public static FastScrollSettingsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean z) {
        View inflate = inflater.inflate(LayoutIds.fastScrollSettings, parent, false);
        if (z) {
            parent.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * With no parent, the root gets no parent-derived layout parameters and stays detached.
     */
    public static FastScrollSettingsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Children are looked up one at a time, and i always holds the ID of the latest lookup, so the
     * exception names the first missing view. The root itself must be a LinearLayout or the cast
     * fails.
     */
    public static FastScrollSettingsBinding bind(View view) {
        int i = ViewIds.recyclerView;
        MyFastScrollRecyclerView recyclerView = (MyFastScrollRecyclerView) ViewBindings.findChildViewById(view, i);
        if (recyclerView != null) {
            i = ViewIds.toggleSwitch;
            MaterialSwitch materialSwitch = (MaterialSwitch) ViewBindings.findChildViewById(view, i);
            if (materialSwitch != null) {
                i = ViewIds.toolbar;
                Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, i);
                if (toolbar != null) {
                    return new FastScrollSettingsBinding((LinearLayout) view, recyclerView, materialSwitch, toolbar);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
