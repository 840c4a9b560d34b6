/*
 * Gives typed references to the views of the zoom_recycler layout so callers need not look them up
 * by id. inflate builds the view tree and passes its root to bind, which finds the header, title
 * text, recycler view and toolbar and builds the binding only when all four exist. The header
 * child is bound again through HeaderBinding, giving a nested binding. If a child is absent, bind
 * throws a NullPointerException that names the resource.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import gallery.photomanager.picturegalleryapp.imagegallery.widgets.ZoomRecyclerView;

/**
 * A view binding class for the view {@code zoom_recycler.xml}.
 */
public final class ZoomRecyclerBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;

  /** Binding for the included header layout. */
  public final HeaderBinding headerBinding;

  public final TextView titleText;

  public final ZoomRecyclerView recyclerView;

  public final Toolbar toolbar;

  private ZoomRecyclerBinding(
      @NonNull LinearLayout rootView,
      @NonNull HeaderBinding headerBinding,
      @NonNull TextView titleText,
      @NonNull ZoomRecyclerView recyclerView,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.headerBinding = headerBinding;
    this.titleText = titleText;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZoomRecyclerBinding inflate(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The view is inflated with attachToParent false so the parent can still supply layout params,
    // then added by hand; parent must be non-null when attachToParent is true, or addView throws.
    View root = inflater.inflate(R.layout.zoom_recycler, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZoomRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root is left detached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZoomRecyclerBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    // The lookups run in the order header, title text, recycler view, toolbar, so only the first
    // missing view is reported.
    missingId: {
      id = R.id.header;
      View headerBinding = ViewBindings.findChildViewById(rootView, id);
      if (headerBinding == null) {
        break missingId;
      }
      HeaderBinding binding_headerBinding = HeaderBinding.bind(headerBinding);

      id = R.id.titleText;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      ZoomRecyclerView recyclerView = (ZoomRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new ZoomRecyclerBinding((LinearLayout) rootView, binding_headerBinding, titleText,
          recyclerView, toolbar);
    }
    // The numeric id is turned into its resource name, such as package:id/toolbar, so the message
    // says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
