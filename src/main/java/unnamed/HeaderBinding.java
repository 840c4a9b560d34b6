package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * A view binding class for the view {@code header.xml}, included by {@code zoom_recycler.xml}.
 */
public final class HeaderBinding implements ViewBinding {
  @NonNull private final FrameLayout rootView;

  public final ProgressBar loadingView;

  private HeaderBinding(@NonNull FrameLayout rootView, @NonNull ProgressBar loadingView) {
    this.rootView = rootView;
    this.loadingView = loadingView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderBinding bind(@NonNull View rootView) {
    int id = R.id.loadingView;
    ProgressBar loadingView = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
    if (loadingView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new HeaderBinding((FrameLayout) rootView, loadingView);
  }
}
