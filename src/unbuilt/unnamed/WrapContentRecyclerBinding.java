/*
 * Gives typed references to the floating action button, recycler view and toolbar of the
 * wrap_content_recycler layout, and returns its root through getRoot as an override from mz5.
 * inflate builds the view tree and passes its root to bind. bind looks up each child with
 * nz5.Yyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyy, casts the result and creates the binding only when all
 * three children are found. A missing child leads to a NullPointerException naming its resource.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import gallery.photomanager.picturegalleryapp.imagegallery.widgets.WrapContentRecyclerView;

/**
 * A view binding class for the view {@code wrap_content_recycler.xml}.
 */
public final class WrapContentRecyclerBinding implements mz5 {
  @NonNull private final LinearLayout rootView;
  public final FloatingActionButton fab;
  public final WrapContentRecyclerView recyclerView;
  public final Toolbar toolbar;

  private WrapContentRecyclerBinding(@NonNull LinearLayout rootView,
      @NonNull FloatingActionButton fab, @NonNull WrapContentRecyclerView recyclerView,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.fab = fab;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WrapContentRecyclerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand after inflating, so a true attachToParent with a null parent
    // makes addView throw.
    View root = inflater.inflate(R.layout.wrap_content_recycler, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WrapContentRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WrapContentRecyclerBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    // The button is checked first, then the recycler view, then the toolbar, and id keeps the id
    // of the most recent lookup for the error message.
    missingId: {
      id = R.id.fab;
      // A null result means the child is absent and ends the block; a view of the wrong class
      // fails the cast with ClassCastException instead.
      FloatingActionButton fab = (FloatingActionButton) nz5.Yyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyy(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      WrapContentRecyclerView recyclerView = (WrapContentRecyclerView) nz5.Yyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyy(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) nz5.Yyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyy(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new WrapContentRecyclerBinding((LinearLayout) rootView, fab, recyclerView, toolbar);
    }
    // getResourceName gives the readable name of the id that failed, for example package:id/fab
    // when the button is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
