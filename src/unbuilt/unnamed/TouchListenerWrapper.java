/*
 * Wraps an optional View.OnTouchListener so each touch goes first to a TouchListener delegate and
 * then to the wrapped listener. A Throwable from the delegate is caught and logged, so it cannot
 * stop the event reaching the wrapped listener. onTouch returns that listener's result, or false
 * when there is none.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.ironsource.adqualitysdk.sdk.StringFog;

public final class TouchListenerWrapper extends TouchListenerBase implements View.OnTouchListener {
   public final TouchListener delegate;
   public static final String TAG = StringFog.decrypt("", "");

   @Override
   public final boolean onTouch(View view, MotionEvent event) {
      try {
         // The delegate receives this wrapper along with the view and event.
         this.delegate.handleTouch(this, view, event);
      } catch (Throwable t) {
         ExceptionLogger.logThrowable(TAG, StringFog.decrypt("", ""), t, false);
      }

      // Forward the event to the wrapped listener, if any
      Object original = this.listener;
      // With no wrapped listener, false leaves the event unconsumed.
      return original != null ? ((View.OnTouchListener) original).onTouch(view, event) : false;
   }

   public TouchListenerWrapper(View.OnTouchListener listener, TouchListener delegate) {
      // The superclass keeps the wrapped listener, which onTouch reads back through the inherited
      // listener field.
      super(listener);
      this.delegate = delegate;
   }
}
