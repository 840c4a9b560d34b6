/*
 * Process-wide singleton that remembers the most recently set Activity through a weak reference,
 * so holding it does not stop the Activity from being garbage-collected.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public final class CurrentActivityHolder {
   public static final CurrentActivityHolder INSTANCE = new CurrentActivityHolder();
   /**
    * Static, so all callers share it; null until setActivity first runs.
    */
   private static WeakReference activityRef;

   private CurrentActivityHolder() {
   }

   public final void setActivity(Activity activity) {
      Intrinsics.checkNotNullParameter(activity, "activity");
      activityRef = new WeakReference(activity);
   }

   public final Activity getActivity() {
      Reference reference = activityRef;
      // Gives null both before any setActivity call and after the referenced Activity has been
      // collected.
      return reference != null ? (Activity)reference.get() : null;
   }
}
