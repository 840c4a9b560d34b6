/*
 * Binds the photo_grid layout to typed fields: inflate builds the view tree and passes its root to
 * bind, which looks up five required child views by ID and keeps them with the root in final
 * fields. bind either sets every field or throws, naming the first ID it cannot find.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import gallery.photomanager.picturegalleryapp.imagegallery.widgets.ZoomRecyclerView;

public final class PhotoGridBinding implements ViewBinding {
   /**
    * bind casts the given root to LinearLayout, so a layout whose top view has another type fails
    * there with a ClassCastException.
    */
   @NonNull
   private final LinearLayout rootView;
   
   @NonNull
   public final CoordinatorLayout coordinatorLayout;
   
   @NonNull
   public final LinearLayout contentLayout;
   
   @NonNull
   public final TextView emptyView;
   
   @NonNull
   public final ZoomRecyclerView recyclerView;
   
   @NonNull
   public final SwipeRefreshLayout swipeRefreshLayout;
   
   private PhotoGridBinding(@NonNull LinearLayout rootView, 
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull LinearLayout contentLayout, 
      @NonNull TextView emptyView, @NonNull ZoomRecyclerView recyclerView, 
      @NonNull SwipeRefreshLayout swipeRefreshLayout) {
      this.rootView = rootView;
      this.coordinatorLayout = coordinatorLayout;
      this.contentLayout = contentLayout;
      this.emptyView = emptyView;
      this.recyclerView = recyclerView;
      this.swipeRefreshLayout = swipeRefreshLayout;
   }
   
   @Override
   @NonNull
   public LinearLayout getRoot() {
      return rootView;
   }
   
   @NonNull
   public static PhotoGridBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
      // Inflates without attaching, so the parent only supplies layout parameters; when
      // attachToParent is true the root is added explicitly, so parent must then be non-null.
      View root = inflater.inflate(R.layout.photo_grid, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }
   
   @NonNull
   public static PhotoGridBinding bind(@NonNull View rootView) {
      int id;
      // Each lookup stores its ID in id before searching, so breaking out of this labeled block
      // leaves id holding the view that was missing; for example, if emptyView is absent, id is
      // R.id.emptyView while coordinatorLayout and contentLayout were already found.
      missingId: {
         id = R.id.coordinatorLayout;
         CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
         if (coordinatorLayout == null) {
            break missingId;
         }
         
         id = R.id.contentLayout;
         LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
         if (contentLayout == null) {
            break missingId;
         }
         
         id = R.id.emptyView;
         TextView emptyView = ViewBindings.findChildViewById(rootView, id);
         if (emptyView == null) {
            break missingId;
         }
         
         id = R.id.recyclerView;
         ZoomRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
         if (recyclerView == null) {
            break missingId;
         }
         
         id = R.id.swipeRefreshLayout;
         SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
         if (swipeRefreshLayout == null) {
            break missingId;
         }
         
         return new PhotoGridBinding((LinearLayout) rootView, coordinatorLayout, contentLayout,
             emptyView, recyclerView, swipeRefreshLayout);
      }
      // Reaching here means one of the five lookups returned null, and the ID is turned into its
      // resource name for the message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
