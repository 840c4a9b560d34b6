// Stand-in for XPopup (com.github.li-xiaojun:XPopup:2.x, formerly com.lxj:xpopup), which the registry does not
// serve: only the members this app calls.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedCallback;

import com.lxj.xpopup.enums.PopupAnimation;

/**
 * A popup shown over its activity: {@link #show()} adds it, inside a full-screen shadow layer, on top of the
 * activity's content view; {@link #dismiss()} takes it away. The content is inflated from
 * {@link #getImplLayoutId()} on the first show, then {@link #onCreate()} runs once; {@link #onShow()} runs when
 * the enter animation ends and {@link #onDismiss()} once the popup has been removed. A tap on the shadow and
 * the back key close it unless the options say otherwise.
 */
public abstract class BasePopupView extends FrameLayout {
    private static final long DURATION = 250;

    /** The options a popup is shown with; null fields keep the defaults. */
    public static final class Options {
        public Boolean hasShadowBg, dismissOnBackPressed, dismissOnTouchOutside, darkTheme;
        public Integer navigationBarColor;
        public PopupAnimation popupAnimation;

        public void copyFrom(Options other) {
            if (other.hasShadowBg != null) hasShadowBg = other.hasShadowBg;
            if (other.dismissOnBackPressed != null) dismissOnBackPressed = other.dismissOnBackPressed;
            if (other.dismissOnTouchOutside != null) dismissOnTouchOutside = other.dismissOnTouchOutside;
            if (other.darkTheme != null) darkTheme = other.darkTheme;
            if (other.navigationBarColor != null) navigationBarColor = other.navigationBarColor;
            if (other.popupAnimation != null) popupAnimation = other.popupAnimation;
        }
    }

    private enum Status { DISMISSED, SHOWING, SHOWN, DISMISSING }

    public final Options options = new Options();
    private Status status = Status.DISMISSED;
    private boolean created;
    private FrameLayout shadow;
    private OnBackPressedCallback backCallback;

    public BasePopupView(Context context) {
        super(context);
        setClickable(true); // taps inside the popup do not reach the shadow behind it
    }

    /** The layout of the popup's content. */
    protected int getImplLayoutId() {
        return 0;
    }

    /** Where the popup sits in the shadow layer. */
    protected abstract FrameLayout.LayoutParams popupLayoutParams(DisplayMetrics metrics);

    /** Runs once, after the content has been inflated on the first show. */
    protected void onCreate() {
    }

    /** Runs each time the popup has come fully on screen. */
    protected void onShow() {
    }

    /** Runs each time the popup has been taken off the screen. */
    protected void onDismiss() {
    }

    public BasePopupView show() {
        if (status == Status.SHOWING || status == Status.SHOWN) return this;
        if (status == Status.DISMISSING) removeFromScreen();
        Activity activity = findActivity(getContext());
        if (activity == null || activity.isFinishing()) return this;
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (!created) {
            created = true;
            if (getImplLayoutId() != 0) LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, true);
            onCreate();
        }
        if (options.navigationBarColor != null) activity.getWindow().setNavigationBarColor(options.navigationBarColor);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        shadow = new FrameLayout(getContext());
        boolean dark = Boolean.TRUE.equals(options.darkTheme);
        if (!Boolean.FALSE.equals(options.hasShadowBg)) {
            shadow.setBackgroundColor(dark ? 0x99000000 : 0x7F000000);
        }
        shadow.setOnClickListener(v -> {
            if (!Boolean.FALSE.equals(options.dismissOnTouchOutside)) dismiss();
        });
        if (getParent() instanceof ViewGroup) ((ViewGroup) getParent()).removeView(this);
        shadow.addView(this, popupLayoutParams(metrics));
        content.addView(shadow, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (activity instanceof ComponentActivity) {
            backCallback = new OnBackPressedCallback(true) {
                @Override
                public void handleOnBackPressed() {
                    if (!Boolean.FALSE.equals(options.dismissOnBackPressed)) dismiss();
                }
            };
            ((ComponentActivity) activity).getOnBackPressedDispatcher().addCallback((ComponentActivity) activity, backCallback);
        }
        status = Status.SHOWING;
        shadow.setAlpha(0f);
        shadow.animate().alpha(1f).setDuration(DURATION).start();
        setTranslationX(offset(metrics, true));
        setTranslationY(offset(metrics, false));
        animate().translationX(0f).translationY(0f).setDuration(DURATION).withEndAction(() -> {
            if (status != Status.SHOWING) return;
            status = Status.SHOWN;
            onShow();
        }).start();
        return this;
    }

    public void dismiss() {
        if (status != Status.SHOWING && status != Status.SHOWN) return;
        status = Status.DISMISSING;
        if (backCallback != null) backCallback.remove();
        backCallback = null;
        animate().cancel();
        shadow.animate().alpha(0f).setDuration(DURATION).start();
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        animate().translationX(offset(metrics, true)).translationY(offset(metrics, false)).setDuration(DURATION)
                .withEndAction(() -> {
                    if (status != Status.DISMISSING) return;
                    removeFromScreen();
                    onDismiss();
                }).start();
    }

    private void removeFromScreen() {
        animate().cancel();
        if (shadow != null) {
            shadow.animate().cancel();
            if (shadow.getParent() instanceof ViewGroup) ((ViewGroup) shadow.getParent()).removeView(shadow);
            shadow.removeView(this);
        }
        shadow = null;
        setTranslationX(0f);
        setTranslationY(0f);
        status = Status.DISMISSED;
    }

    /** How far off its place the popup starts and ends, along x or y; a popup with no animation only fades. */
    private float offset(DisplayMetrics metrics, boolean x) {
        if (options.popupAnimation == PopupAnimation.TranslateAlphaFromBottom && !x) return metrics.heightPixels / 3f;
        if (options.popupAnimation == PopupAnimation.TranslateAlphaFromLeft && x) return -metrics.widthPixels / 3f;
        return 0f;
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
