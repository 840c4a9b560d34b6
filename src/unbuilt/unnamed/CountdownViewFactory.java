/*
 * Builds a text or a circle countdown view and updates whichever one exists. The choice depends on
 * whether the config text equals "text". The view being updated is the one the AutoHideOverlay
 * parent stores in its view field.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import io.bidmachine.iab.vast.view.CircleCountdownView;
import io.bidmachine.iab.vast.view.TextCountdownView;

public class CountdownViewFactory extends AutoHideOverlay {

    public CountdownViewFactory(final View.OnClickListener listener) {
        super(listener);
    }

    @Override
    protected LayoutStyle resolveConfig(final Context context, final LayoutStyle slotConfig) {
        if (slotConfig != null && "text".equals(slotConfig.getText())) {
            return ComponentType.TEXT;
        } else {
            return ComponentType.CIRCLE;
        }
    }

    @Override
    View createView(final Context context, final LayoutStyle config) {
        if ("text".equals(config.getText())) {
            return new TextCountdownView(context);
        } else {
            return new CircleCountdownView(context);
        }
    }

    public void updateCountdown(final int duration, final int done) {
        View view = this.view;
        // A text view with done at 0 gets its text cleared rather than showing 0. A circle view
        // gets both values unchanged. Any other view, or none at all, is left as it is.
        if (view instanceof TextCountdownView) {
            if (done == 0) {
                ((TextCountdownView) view).setText("");
            } else {
                ((TextCountdownView) view).setRemaining(done);
            }
        } else if (view instanceof CircleCountdownView) {
            ((CircleCountdownView) view).Yyyyyyyyyyyyyyyyyyyyyyyyyyyy(duration, done);
        }
    }
}
