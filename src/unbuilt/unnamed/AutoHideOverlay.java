/*
 * Manages one overlay view inside a FrameLayout or RelativeLayout, built from a merged
 * LayoutStyle, and fades it out after a delay. attachTo resolves and merges the style, builds
 * layout params for the parent type, and then either recreates the view or reuses it. show cancels
 * any pending fade and schedules a new one; the runnable fades alpha to zero over 400 ms, and the
 * listener then makes the view unclickable. view, config and hidePending are shared by all these
 * paths, and detach clears them.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

public abstract class AutoHideOverlay {

    private final View.OnClickListener clickListener;

    protected View view;

    protected LayoutStyle config;

    private boolean hidePending = false;

    private final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            // The flag is cleared first so a later scheduleHide can post again while this fade
            // runs.
            hidePending = false;
            View v = view;
            if (v != null && config != null) {
                v.animate()
                        .alpha(0.0f)
                        .setDuration(400L)
                        .setListener(animatorListener)
                        .withLayer();
            }
        }
    };

    private final Animator.AnimatorListener animatorListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationCancel(Animator animation) {
            super.onAnimationCancel(animation);
            animation.removeAllListeners();
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            View v = view;
            if (v != null) {
                // Clickability follows the final alpha: after a completed fade to 0 the view stops
                // taking clicks until cancelHide makes it clickable again.
                v.setClickable(v.getAlpha() != 0.0f);
            }
        }
    };

    public AutoHideOverlay(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void show() {
        if (view != null && config != null) {
            cancelHide();
            scheduleHide();
        }
    }

    public void scheduleHide() {
        // hidePending keeps at most one fade posted; a null or zero value turns auto-hide off,
        // while 2.5 gives a 2500 ms delay.
        if (hidePending || view == null || config == null) {
            return;
        }
        Float corner = config.getCornerRadius();
        if (corner == null || corner == 0f) {
            return;
        }
        hidePending = true;
        // The configured value is in seconds.
        view.postDelayed(hideRunnable, (long) (corner * 1000f));
    }

    public void setVisibility(int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    public boolean isAttached() {
        return view != null;
    }

    public void attach() {
        // isAttached is only view != null, so this reruns onViewAttached with the current view and
        // config without rebuilding anything.
        if (!isAttached() || view == null || config == null) {
            return;
        }
        onViewAttached(view.getContext(), view, config);
    }

    public void detach() {
        if (view != null) {
            // Runs before view and config are nulled, since cancelHide only touches the view while
            // both are set.
            cancelHide();
            ViewUnits.removeView(view);
            view = null;
            config = null;
        }
    }

    public void cancelHide() {
        // The flag is cleared even when there is no view; otherwise the running fade is stopped,
        // the queued runnable removed, and alpha reset to the style's getScale value.
        hidePending = false;
        if (view != null && config != null) {
            view.animate().cancel();
            view.removeCallbacks(hideRunnable);
            view.setClickable(true);
            view.setAlpha(config.getScale());
        }
    }

    public void bringToFront() {
        if (view != null) {
            view.bringToFront();
        }
    }

    public void attachTo(
            Context context,
            ViewGroup parent,
            LayoutStyle style
    ) {
        // The subclass supplies the base config, which is then merged with the caller's style; the
        // merged result drives everything below.
        LayoutStyle config = resolveConfig(context, style);
        config = config.merge(style);

        // A disabled style removes any existing view instead of hiding it.
        if (!config.getEnabled()) {
            detach();
            return;
        }

        ViewGroup.MarginLayoutParams lp;
        // Params are copied into the parent's own type so frame or relative rules can be applied;
        // any other parent throws.
        if (parent instanceof FrameLayout) {
            lp = new FrameLayout.LayoutParams(createLayoutParams(context, config));
            config.applyFrameParams((FrameLayout.LayoutParams) lp);
        } else if (parent instanceof RelativeLayout) {
            lp = new RelativeLayout.LayoutParams(createLayoutParams(context, config));
            config.applyRelativeParams((RelativeLayout.LayoutParams) lp);
        } else {
            throw new IllegalArgumentException("Parent should be instance of FrameLayout or RelativeLayout");
        }

        config.applyLayoutParams(context, lp);

        // A new view is built when none exists, no config is stored yet, or isSameType returns
        // true (the texts differ); otherwise the old view takes the new params and is made
        // visible.
        if (view == null
                || this.config == null
                || isSameType(view, this.config, config)) {
            ViewUnits.removeView(view);
            view = createView(context, config);
            parent.addView(view, lp);
        } else {
            view.setLayoutParams(lp);
            view.setVisibility(View.VISIBLE);
        }

        view.setAlpha(config.getScale());
        config.applyToView(context, view);
        view.setOnClickListener(clickListener);
        // Stored before applyStyle and onViewAttached so later show and cancelHide calls use the
        // new style; attachTo itself schedules no fade.
        this.config = config;
        applyStyle(view, config);
        onViewAttached(context, view, config);
    }

    // Returns true when the view has to be recreated for the new style.
    protected boolean isSameType(View view, LayoutStyle oldConfig, LayoutStyle newConfig) {
        return !TextUtils.equals(oldConfig.getText(), newConfig.getText());
    }

    protected void applyStyle(View view, LayoutStyle config) {
        if (view instanceof StyledView) {
            ((StyledView) view).setStyle(config);
        }
    }

    protected void onViewAttached(
            Context context,
            View view,
            LayoutStyle config
    ) {
    }

    abstract View createView(Context context, LayoutStyle config);

    protected abstract LayoutStyle resolveConfig(Context context, LayoutStyle config);

    /**
     * By default the size comes from the style's width and height for this context; subclasses may
     * return other params.
     */
    protected ViewGroup.MarginLayoutParams createLayoutParams(Context context, LayoutStyle config) {
        return new ViewGroup.MarginLayoutParams(config.getWidth(context), config.getHeight(context));
    }
}
