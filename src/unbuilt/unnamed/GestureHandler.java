/*
 * Handles a touch by passing the extra touch listeners and an argument array (this handler, the
 * wrapper, the view and the event) to TouchPresenter.invokeHandlers. The binder then combines that
 * response with the tracker and the ad manager, and isHandled on the bound result decides whether
 * the touch is consumed.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import java.util.List;

public final class GestureHandler implements TouchListener {

  public final TouchPresenter presenter;
  public final TouchBinder binder;
  public final TouchTracker tracker;
  public final AdManager manager;
  public final List<View.OnTouchListener> listeners;

  public GestureHandler(
      final TouchPresenter presenter,
      final TouchBinder binder,
      final TouchTracker tracker,
      final AdManager manager,
      final List<View.OnTouchListener> listeners
  ) {
    this.presenter = presenter;
    this.binder = binder;
    this.tracker = tracker;
    this.manager = manager;
    this.listeners = listeners;
  }

  @Override
  public final boolean onTouch(final TouchListenerWrapper wrapper, final View v, final MotionEvent event) {
    final var response = TouchPresenter.invokeHandlers(this.presenter, this.listeners, new Object[]{this, wrapper, v, event});
    return this.binder.bind(this.tracker, this.manager, response).isHandled();
  }
}
