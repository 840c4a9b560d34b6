/*
 * Configures an activity's window so content draws under the status and navigation bars, chooses
 * the bar colours by night theme, and can switch the bars to light mode. setSystemUiVisibility
 * replaces the whole flag set, so when applySystemBars gets true, the light flags from
 * setLightSystemBars overwrite the layout flags that setTransparentBars set, which drops
 * LAYOUT_STABLE.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public abstract class SystemBarUtils {
    public static void setTransparentBars(Activity target) {
        // Nothing is changed on Android 15 (API 35) and above
        if (Build.VERSION.SDK_INT >= 35) {
            return;
        }
        Window window = target.getWindow();
        // Allow drawing under system bars
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window
                .getDecorView()
                .setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                );
        // This flag is needed for setStatusBarColor and setNavigationBarColor below to take
        // effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(
                AppIntentUtils.isNightTheme() ? Color.BLACK : Color.TRANSPARENT
        );
        window.setNavigationBarColor(
                AppIntentUtils.isNightTheme()
                        ? Color.BLACK
                        : target.getResources().getColor(ColorRes2.navigationBarColorLight)
        );
    }

    public static void applyTransparentBars(Activity target) {
        setLightSystemBars(target);
    }

    public static void applySystemBars(Activity target, boolean applyAfterLayout) {
        setTransparentBars(target);
        // On API 35 and above setTransparentBars returns early, but this branch still sets the
        // light flags because setLightSystemBars has no version check.
        if (applyAfterLayout) {
            applyTransparentBars(target);
        }
    }

    public static void setLightSystemBars(Activity target) {
        // SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR exists from API 26, so older versions get only the
        // light status bar.
        if (Build.VERSION.SDK_INT >= 26) {
            target
                    .getWindow()
                    .getDecorView()
                    .setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR |
                                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                                    View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
                    );
        } else {
            target
                    .getWindow()
                    .getDecorView()
                    .setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    );
        }
    }
}
