package unnamed;

import android.app.Activity;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public final class CurrentActivityHolder {
   public static final CurrentActivityHolder INSTANCE = new CurrentActivityHolder();
   private static WeakReference activityRef;

   private CurrentActivityHolder() {
   }

   public final void setActivity(Activity activity) {
      Preconditions3.checkNotNullParameter(activity, "activity");
      activityRef = new WeakReference(activity);
   }

   public final Activity getActivity() {
      Reference reference = activityRef;
      return reference != null ? (Activity)reference.get() : null;
   }
}
