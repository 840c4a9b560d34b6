/*
 * Listens for a view being attached to or detached from a window and sends each event to one of
 * two binders: attach goes to listener and detach goes to fallbackListener. Both paths run the
 * interceptors through TouchPresenter.invoke with this listener and the view. The result is then
 * bound at once or handed to TaskExecutor as a task, as immediate decides.
 */
package unnamed;

import android.view.View;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.ArrayList;
import java.util.List;

public final class AttachListener implements View.OnAttachStateChangeListener {

    public final TouchPresenter invoker;
    public final TouchBinder listener;
    public final TouchBinder fallbackListener;
    public final List interceptors;
    public final boolean immediate;
    public final TouchTracker config;
    public final AdManager request;


    public AttachListener(TouchPresenter invoker, TouchBinder listener, TouchBinder fallbackListener, List interceptors, boolean immediate, TouchTracker config, AdManager request) {
        this.invoker = invoker;
        this.listener = listener;
        this.fallbackListener = fallbackListener;
        this.interceptors = interceptors;
        this.immediate = immediate;
        this.config = config;
        this.request = request;
    }

    /**
     * Any Throwable, including one from the binder when it runs inline, is caught and logged under
     * the request's ad manager with the binder's description, so the view callback itself never
     * throws.
     */
    public final void notifyViewEvent(final TouchBinder binder, View view) {
        try {
            ArrayList response = TouchPresenter.invoke(invoker, interceptors, new Object[]{this, view});
            if (immediate) {
                binder.bind(config, request, response);
            } else {
                TaskExecutor.execute(new ViewEventTask(this, binder, response));
            }
        } catch (Throwable th) {
            ErrorLogger.error(request.getAdManager(), StringFog.decrypt("", "") + binder.description, th, null);
        }
    }

    @Override
    public final void onViewAttachedToWindow(View view) {
        notifyViewEvent(listener, view);
    }

    @Override
    public final void onViewDetachedFromWindow(View view) {
        notifyViewEvent(fallbackListener, view);
    }
}
