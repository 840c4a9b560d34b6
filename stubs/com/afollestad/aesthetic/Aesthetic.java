// Stand-in for Aesthetic (com.afollestad:aesthetic), which the registry does not serve: only the members this
// app calls.
package com.afollestad.aesthetic;

import android.app.Activity;
import android.view.Window;

import androidx.core.graphics.ColorUtils;
import androidx.core.view.WindowCompat;

import java.lang.ref.WeakReference;

/**
 * The app's theme colours, kept for the life of the process. Calls on {@link #get()} collect new values;
 * {@link #apply()} makes them current and applies the bar colours to the resumed {@link AestheticActivity}
 * (each AestheticActivity applies them again when it resumes). Only the status bar, the navigation bar and
 * the status bar's icon shade are applied; the other colours are kept.
 */
public final class Aesthetic {
    /** Light status bar mode: the icons stay light, turn dark, or follow the bar colour's lightness. */
    private static final int ON = 1, AUTO = 2;
    private static Aesthetic instance;

    private Integer colorPrimary, colorAccent, colorPrimaryDark, colorStatusBar, colorNavigationBar;
    private Integer lightStatusBarMode;
    private final Aesthetic pending;
    private WeakReference<Activity> resumed = new WeakReference<>(null);

    private Aesthetic(boolean withPending) {
        pending = withPending ? new Aesthetic(false) : null;
    }

    public static Aesthetic get() {
        if (instance == null) instance = new Aesthetic(true);
        return instance;
    }

    public Aesthetic colorPrimary(int color) {
        pending.colorPrimary = color;
        return this;
    }

    public Aesthetic colorAccent(int color) {
        pending.colorAccent = color;
        return this;
    }

    /** Also the status bar colour while no colorStatusBar is given. */
    public Aesthetic colorPrimaryDark(int color) {
        pending.colorPrimaryDark = color;
        return this;
    }

    public Aesthetic colorStatusBar(int color) {
        pending.colorStatusBar = color;
        return this;
    }

    public Aesthetic colorNavigationBar(int color) {
        pending.colorNavigationBar = color;
        return this;
    }

    /** 0: light icons, 1: dark icons (for a light bar), 2: dark icons when the status bar colour is light. */
    public Aesthetic lightStatusBarMode(int mode) {
        pending.lightStatusBarMode = mode;
        return this;
    }

    public void apply() {
        if (pending.colorPrimary != null) colorPrimary = pending.colorPrimary;
        if (pending.colorAccent != null) colorAccent = pending.colorAccent;
        if (pending.colorPrimaryDark != null) colorPrimaryDark = pending.colorPrimaryDark;
        if (pending.colorStatusBar != null) colorStatusBar = pending.colorStatusBar;
        if (pending.colorNavigationBar != null) colorNavigationBar = pending.colorNavigationBar;
        if (pending.lightStatusBarMode != null) lightStatusBarMode = pending.lightStatusBarMode;
        Activity activity = resumed.get();
        if (activity != null) applyTo(activity);
    }

    void resumed(Activity activity) {
        resumed = new WeakReference<>(activity);
        applyTo(activity);
    }

    void paused(Activity activity) {
        if (resumed.get() == activity) resumed = new WeakReference<>(null);
    }

    private void applyTo(Activity activity) {
        Window window = activity.getWindow();
        Integer statusBar = colorStatusBar != null ? colorStatusBar : colorPrimaryDark;
        if (statusBar != null) window.setStatusBarColor(statusBar);
        if (colorNavigationBar != null) window.setNavigationBarColor(colorNavigationBar);
        if (lightStatusBarMode != null) {
            boolean light = lightStatusBarMode == ON
                    || (lightStatusBarMode == AUTO && statusBar != null && ColorUtils.calculateLuminance(statusBar) > 0.5);
            WindowCompat.getInsetsController(window, window.getDecorView()).setAppearanceLightStatusBars(light);
        }
    }
}
