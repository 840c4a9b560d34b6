package gallery.photomanager.picturegalleryapp.imagegallery.activity;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_NEUTRAL;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import gallery.host.MediaStoreStandIn;
import gallery.photomanager.picturegalleryapp.imagegallery.R;
import gallery.photomanager.picturegalleryapp.imagegallery.utils.AppUtils;
import gallery.photomanager.picturegalleryapp.imagegallery.utils.SharedPrefUtils;
import gallery.photomanager.picturegalleryapp.imagegallery.view.XDialog;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import unnamed.BillingManager;
import unnamed.OwnedPurchasesClient;
import unnamed.PrefKeys;

/** Premium purchase and restore, launch promotions and the rate prompt, as the main screen runs them. */
@RunWith(RobolectricTestRunner.class)
public class GalleryActivityPremiumTest {
    private static final long DAY = 24L * 3600 * 1000;
    private ActivityController<GalleryActivity> controller;

    @Before
    public void registerMediaStore() {
        Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
    }

    @After
    public void closeScreen() {
        close();
    }

    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** A launch: the start-up prompts come within 2.5 s. */
    private GalleryActivity launch() {
        close();
        controller = Robolectric.buildActivity(GalleryActivity.class).setup();
        idle(3);
        return controller.get();
    }

    private void close() {
        if (controller != null) {
            controller.pause().stop().destroy();
            controller = null;
        }
    }

    /** The open XDialog that shows the given text, or null. */
    private static XDialog dialogSaying(Activity activity, int textRes) {
        return find(activity.getWindow().getDecorView(), activity.getString(textRes), null);
    }

    private static XDialog find(View view, String text, XDialog dialog) {
        if (view instanceof XDialog) {
            dialog = (XDialog) view;
        }
        if (dialog != null && view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return dialog;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                XDialog found = find(group.getChildAt(i), text, dialog);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void buyingWithoutPlayBillingShowsTheStoreErrorAndKeepsPremiumOff() {
        GalleryActivity activity = launch();
        activity.showPremiumDialogPublic();
        idle(1);
        dialogSaying(activity, R.string.join_premium_msg).getButton(BUTTON_POSITIVE).performClick();
        idle(1);
        Dialog error = ShadowDialog.getLatestDialog();
        assertTrue(error.isShowing());
        assertEquals(activity.getString(R.string.check_google_store_is_open),
                ((TextView) error.findViewById(android.R.id.message)).getText().toString());
        assertFalse(AppUtils.isPremium());
    }

    @Test
    public void restoringAPurchaseTheTestOwnsTurnsPremiumOn() throws Exception {
        launch();
        assertFalse(AppUtils.isPremium());
        new BillingManager(new OwnedPurchasesClient(OwnedPurchasesClient.purchase("token", true)),
                new GalleryActivity.PurchaseUpdateListener());
        assertTrue(AppUtils.isPremium());
    }

    @Test
    public void launchPromotionsFollowTheLaunchCountAndNeverShowIsRecorded() {
        // first launch: the remote promotion is off in the in-app defaults, and no launch prompt is due
        GalleryActivity first = launch();
        assertNull(dialogSaying(first, R.string.never_show));

        SharedPrefUtils.putInt(PrefKeys.LAUNCH_COUNT, 11);
        GalleryActivity twelfth = launch();
        XDialog discount = dialogSaying(twelfth, R.string.join_premium_msg_discount);
        assertNotNull(discount);
        discount.getButton(BUTTON_NEUTRAL).performClick();
        idle(1);
        assertTrue(SharedPrefUtils.getBoolean2(PrefKeys.PROMOTION_SHOWN, false));

        GalleryActivity next = launch();
        assertNull(dialogSaying(next, R.string.join_premium_msg_discount));
    }

    @Test
    public void ratePromptFollowsItsDayCountersAndCancelIsRecorded() {
        GalleryActivity first = launch();
        assertNull(dialogSaying(first, R.string.rate_us));

        SharedPrefUtils.putLong(PrefKeys.FIRST_LAUNCH_TIME, System.currentTimeMillis() - 4 * DAY);
        GalleryActivity fourDaysOn = launch();
        XDialog rate = dialogSaying(fourDaysOn, R.string.rate_us);
        assertNotNull(rate);
        rate.getButton(BUTTON_NEGATIVE).performClick();
        idle(1);
        assertEquals(1, SharedPrefUtils.getInt2(PrefKeys.RATE_LATER_COUNT, 0));

        // after a "later" the next prompt waits 15 days
        GalleryActivity sameDay = launch();
        assertNull(dialogSaying(sameDay, R.string.rate_us));
    }
}
