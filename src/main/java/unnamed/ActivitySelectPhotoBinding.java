/*
 * Binds the activity_select_photo layout: a LinearLayout root holding a MyFastScrollRecyclerView
 * with id recyclerView and a Toolbar with id toolbar. Both inflate overloads inflate without
 * attaching, add the root to the parent only on request, then pass it to bind. bind looks up each
 * child by id and throws a NullPointerException naming the first id it cannot find.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import gallery.photomanager.picturegalleryapp.imagegallery.widgets.MyFastScrollRecyclerView;

/**
 * A view binding class for the view {@code activity_select_photo.xml} (SelectPhotoActivity).
 */
public final class ActivitySelectPhotoBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;

  public final MyFastScrollRecyclerView recyclerView;

  public final Toolbar toolbar;

  private ActivitySelectPhotoBinding(@NonNull LinearLayout rootView,
      @NonNull MyFastScrollRecyclerView recyclerView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false, inflate returns the layout's own root rather than the parent, so bind
    // receives the LinearLayout.
    View root = inflater.inflate(R.layout.activity_select_photo, parent, false);
    if (attachToParent) {
      // The parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectPhotoBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so breaking out of the block leaves the id of the view that
    // was missing.
    missingId: {
      id = R.id.recyclerView;
      MyFastScrollRecyclerView recyclerView = (MyFastScrollRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires the root passed to bind to be a LinearLayout.
      return new ActivitySelectPhotoBinding((LinearLayout) rootView, recyclerView, toolbar);
    }
    // getResourceName turns the numeric id into its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
