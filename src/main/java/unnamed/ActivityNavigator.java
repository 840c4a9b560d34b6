package unnamed;

import android.app.Activity;
import android.content.pm.ActivityInfo;

/** Locks and unlocks a screen's orientation. Written from SinglePhotoActivity, its one caller. */
public final class ActivityNavigator {

    private ActivityNavigator() {
    }

    /** Keeps the screen in the orientation it has now. */
    public static void lockOrientation(Activity activity) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
    }

    /** Lets the screen follow the device again. */
    public static void unlockOrientation(Activity activity) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }
}
