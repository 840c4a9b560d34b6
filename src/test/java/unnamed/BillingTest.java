/*
 * Tests the billing path in three cases. With no Play Billing under Robolectric, the purchase
 * state, the product query and a handed-in purchase all leave premium off. With an
 * OwnedPurchasesClient, BillingManager passes an already acknowledged purchase to its listener at
 * once, passes an unacknowledged one only after its acknowledgement answers OK, and only then ends
 * the connection. With no Play Billing, a restore passes nothing.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.OwnedPurchasesClient.purchase;
import static unnamed.OwnedPurchasesClient.result;

import android.app.Activity;
import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import gallery.photomanager.picturegalleryapp.imagegallery.utils.AppUtils;
import gallery.photomanager.picturegalleryapp.imagegallery.utils.PremiumChecker;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BillingTest {

    /** Records what a restore hands over. */
    static class Restored implements BillingManager.PurchaseListener {
        /**
         * Tokens in the order the listener received them, so a test can check both which purchases
         * were handed over and in what order.
         */
        final List<String> tokens = new ArrayList<>();

        /**
         * Appends every purchase of each call, so tokens from later calls add to earlier ones
         * instead of replacing them.
         */
        @Override public void onPurchasesUpdated(List<Purchase> purchases) {
            for (Purchase purchase : purchases) {
                tokens.add(purchase.getPurchaseToken());
            }
        }

        @Override public void onServiceDisconnected() { }
    }

    @Test
    public void buyingWithoutPlayBillingAnswersUnpaidAndKeepsPremiumOff() throws JSONException {
        // A real Activity taken through its lifecycle gives BillingHelper a context, and later the
        // context PremiumChecker reads.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BillingHelper helper = new BillingHelper(activity, (billingResult, skuDetailsList) -> { });
        // Idling the main looper runs the queued setup callback, so getPurchaseState reports the
        // setup answer rather than the value it has before setup.
        shadowOf(Looper.getMainLooper()).idle();
        // GalleryActivity.checkPurchaseState: setup has answered (> -1), so it asks for the product
        assertEquals(BillingClient.BillingResponseCode.BILLING_UNAVAILABLE, helper.getPurchaseState());
        // A one-element array lets the lambda store the result, because a captured local must stay
        // effectively final.
        BillingResult[] answer = new BillingResult[1];
        helper.querySkuDetailsAsync(BillingClient.SkuType.INAPP, Collections.singletonList("premium_lifetime2"),
                (billingResult, skuDetailsList) -> answer[0] = billingResult);
        // Without this idle the product answer is still queued, answer[0] stays null and
        // getResponseCode throws NullPointerException.
        shadowOf(Looper.getMainLooper()).idle();
        // not OK: GalleryActivity shows its store error and nothing is bought
        assertNotEquals(BillingClient.BillingResponseCode.OK, answer[0].getResponseCode());

        // a purchase handed in cannot be acknowledged without Play Billing, so premium stays off
        helper.onPurchasesUpdated(result(BillingClient.BillingResponseCode.OK), Collections.singletonList(purchase("t", false)));
        // Runs whatever callbacks the handed-in purchase queued before premium is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Checks both the context-based and the static premium flag, since either could be
        // switched on by a purchase.
        assertFalse(PremiumChecker.isPremium(activity));
        assertFalse(AppUtils.isPremium());
        helper.release();
    }

    @Test
    public void restoreHandsOverOwnedPurchasesOnceAcknowledged() throws JSONException {
        OwnedPurchasesClient client = new OwnedPurchasesClient(purchase("old", true), purchase("new", false));
        Restored restored = new Restored();
        // The client answers every call on the calling thread, so the constructor alone connects,
        // queries and requests acknowledgement; no looper idling is needed.
        new BillingManager(client, restored);
        // Traced: "old" is acknowledged and handed over at once, while "new" is only sent for
        // acknowledgement and the connection stays open until it answers.
        assertEquals(Collections.singletonList("old"), restored.tokens);
        assertEquals(Collections.singletonList("new"), client.acknowledgedTokens);
        assertFalse(client.ended);

        // Answering the held acknowledgement listener with OK completes "new", which is then
        // appended after "old" and lets the connection close.
        client.pendingAcks.get(0).onAcknowledgePurchaseResponse(result(BillingClient.BillingResponseCode.OK));
        assertEquals(Arrays.asList("old", "new"), restored.tokens);
        assertTrue(client.ended);
    }

    @Test
    public void restoreWithoutPlayBillingHandsOverNothing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Restored restored = new Restored();
        new BillingManager(activity, restored);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(restored.tokens.isEmpty());
    }
}
