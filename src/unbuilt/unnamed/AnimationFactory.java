/*
 * Builds view animations from a map of settings for each event. animateView looks up the
 * StyledEvent for the given EventType, then animates the view's alpha and X/Y translation to the
 * target values over that event's duration, using a curve picked by interpolatorFor.
 */
package unnamed;

import android.animation.TimeInterpolator;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import java.util.Map;

public final class AnimationFactory {
    private final Map eventConfigs;

    public AnimationFactory(Map eventConfigs) {
        ParameterChecks.checkNotNullParameter(eventConfigs, "params");
        this.eventConfigs = eventConfigs;
    }

    // Start action that does nothing.
    private static final void emptyAction() {
    }

    /**
     * Null and any unlisted ease type fall back to a linear curve.
     */
    private final TimeInterpolator interpolatorFor(EaseType easeType) {
        if (easeType == null) {
            return new LinearInterpolator();
        } else {
            switch (easeType) {
                case EaseIn:
                    return new AccelerateInterpolator();
                case EaseOut:
                    return new DecelerateInterpolator();
                case EaseInOut:
                    return new AccelerateDecelerateInterpolator();
                default:
                    return new LinearInterpolator();
            }
        }
    }

    public final ViewPropertyAnimator animateView(View view, EventType eventType, TargetValues targetValues) {
        ParameterChecks.checkNotNullParameter(view, "view");
        ParameterChecks.checkNotNullParameter(eventType, "eventType");
        ParameterChecks.checkNotNullParameter(targetValues, "targetValues");
        StyledEvent styledEvent = (StyledEvent) this.eventConfigs.get(eventType);
        if (styledEvent == null) {
            // An event with no entry in the map gets no animation, and the view is left untouched.
            return null;
        }
        // The animator starts on its own after these settings, so callers do not need to call
        // start.
        ViewPropertyAnimator alpha = view.animate()
                .alpha(targetValues.getAlpha());
        alpha.translationX(targetValues.getTranslationX());
        alpha.translationY(targetValues.getTranslationY());
        alpha.setDuration(styledEvent.getDuration());
        alpha.withStartAction(() -> emptyAction());
        ViewPropertyAnimator viewPropertyAnimator = alpha;
        // The curve is chosen from the event's anchor value, which is passed in as the ease type.
        viewPropertyAnimator.setInterpolator(interpolatorFor(styledEvent.getAnchor()));
        return alpha;
    }
}
