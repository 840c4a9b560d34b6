/*
 * Holds the views of the fragment_album layout, found by id from the inflated root in the
 * constructor; the emptyState child is bound in turn through HeaderBinding.bind.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import gallery.photomanager.picturegalleryapp.imagegallery.widgets.ZoomRecyclerView;

/** The album tabs' view binding (layout fragment_album). */
public final class AlbumBinding implements ViewBinding {
    private final View rootView;
    public final ZoomRecyclerView recyclerView;
    public final SwipeRefreshLayout swipeRefreshLayout;
    public final View emptyLayout;
    public final HeaderBinding emptyState;

    private AlbumBinding(View rootView) {
        this.rootView = rootView;
        this.recyclerView = rootView.findViewById(R.id.recyclerView);
        this.swipeRefreshLayout = rootView.findViewById(R.id.swipeRefreshLayout);
        this.emptyLayout = rootView.findViewById(R.id.emptyLayout);
        this.emptyState = HeaderBinding.bind(rootView.findViewById(R.id.emptyState));
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static AlbumBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_album, parent, attachToParent);
        // With attachToParent true, inflate() returns the parent itself, so the new layout is
        // taken as the parent's last child; otherwise the returned view is already the layout's
        // root.
        return new AlbumBinding(attachToParent ? parent.getChildAt(parent.getChildCount() - 1) : root);
    }
}
