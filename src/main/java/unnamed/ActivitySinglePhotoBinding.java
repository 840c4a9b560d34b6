/*
 * Binds the views of the activity_single_photo layout. inflate() builds the view tree and passes
 * its root to bind(), which finds the Glide image view, the subsampling image view and the toolbar
 * by id. bind() keeps them in final fields together with the root FrameLayout. A failed lookup
 * throws with the resource name of the missing id, so a built instance holds all three views.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

/**
 * A view binding class for the view {@code activity_single_photo.xml} (SinglePhotoActivity).
 */
public final class ActivitySinglePhotoBinding implements ViewBinding {
  @NonNull private final FrameLayout rootView;

  public final ImageView glideImageView;

  public final SubsamplingScaleImageView subsamplingImageView;

  public final Toolbar toolbar;

  private ActivitySinglePhotoBinding(@NonNull FrameLayout rootView, @NonNull ImageView glideImageView,
      @NonNull SubsamplingScaleImageView subsamplingImageView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.glideImageView = glideImageView;
    this.subsamplingImageView = subsamplingImageView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySinglePhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching and then adding the view by hand keeps root as the layout's own
    // root, so bind() gets the FrameLayout rather than the parent; attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_single_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySinglePhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySinglePhotoBinding bind(@NonNull View rootView) {
    // id is set before each lookup and the labelled block is left at the first null, so after the
    // block id names the missing view; when all three are found the method returns inside the
    // block and the throw is not reached.
    int id;
    missingId: {
      id = R.id.glideImageView;
      ImageView glideImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (glideImageView == null) {
        break missingId;
      }

      id = R.id.subsamplingImageView;
      SubsamplingScaleImageView subsamplingImageView = (SubsamplingScaleImageView) ViewBindings.findChildViewById(rootView, id);
      if (subsamplingImageView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast holds only while the layout's root element is a FrameLayout.
      return new ActivitySinglePhotoBinding((FrameLayout) rootView, glideImageView, subsamplingImageView, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
