/*
 * Runs a Play Billing purchase for one Activity. The constructor builds the client with this
 * object as its purchase listener, starts connecting at once and records the setup's response
 * code. Callers query product details with querySkuDetailsAsync(), pass the chosen product to
 * setSkuDetails() to open the purchase flow, and get the outcome back through Listener together
 * with that same product. A completed purchase ends in AppUtils.markUpgradeUser(), directly when
 * it is already acknowledged and otherwise after a successful acknowledgement. release() ends the
 * connection.
 */
package unnamed;

import android.app.Activity;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import gallery.photomanager.picturegalleryapp.imagegallery.utils.AppUtils;

import java.util.Collections;
import java.util.List;

/**
 * Buys the premium product with Play Billing. The connection starts at once; getPurchaseState() is the
 * setup's response code, -1 until Play Billing answers. setSkuDetails() launches the purchase flow for the
 * product found; a bought purchase is acknowledged, and only then is the user marked premium.
 */
public class BillingHelper implements PurchasesUpdatedListener {

    public interface Listener {
        void onPurchasesUpdated(BillingResult billingResult, List<SkuDetails> skuDetailsList);
    }

    private final Activity activity;
    private final Listener listener;
    private final BillingClient billingClient;
    /**
     * -1 means no answer yet or a lost connection; otherwise it holds the BillingResponseCode of
     * the last setup, so OK shows the client is ready.
     */
    private int purchaseState = -1;
    /**
     * Kept by setSkuDetails() only so it can be handed back to the listener in
     * onPurchasesUpdated().
     */
    private SkuDetails skuDetails;

    public BillingHelper(Activity activity, Listener listener) {
        this.activity = activity;
        this.listener = listener;
        // With pending purchases enabled, pending ones also reach onPurchasesUpdated(), where they
        // are skipped because their state is not PURCHASED.
        billingClient = BillingClient.newBuilder(activity).setListener(this).enablePendingPurchases().build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                Logger.d("Setup finished. Response code: " + billingResult.getResponseCode());
                purchaseState = billingResult.getResponseCode();
            }

            @Override
            public void onBillingServiceDisconnected() {
                purchaseState = -1;
            }
        });
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    public void querySkuDetailsAsync(String skuType, List<String> skuList, SkuDetailsResponseListener responseListener) {
        SkuDetailsParams params = SkuDetailsParams.newBuilder().setSkusList(skuList).setType(skuType).build();
        billingClient.querySkuDetailsAsync(params, responseListener);
    }

    public void setSkuDetails(SkuDetails skuDetails) {
        this.skuDetails = skuDetails;
        billingClient.launchBillingFlow(activity, BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build());
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (Purchase purchase : purchases) {
                // Pending or unknown purchases grant nothing until a later update reports them as
                // PURCHASED.
                if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
                    continue;
                }
                if (purchase.isAcknowledged()) {
                    AppUtils.markUpgradeUser();
                } else {
                    AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
                    // The upgrade is granted only once Play confirms the acknowledgement; a failed
                    // acknowledgement leaves the user unmarked.
                    billingClient.acknowledgePurchase(params, result -> {
                        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            AppUtils.markUpgradeUser();
                        }
                    });
                }
            }
        }
        // Called for every update, failures and cancellations included, so the caller sees each
        // outcome; the list is null when setSkuDetails() has not been called yet.
        listener.onPurchasesUpdated(billingResult, skuDetails == null ? null : Collections.singletonList(skuDetails));
    }

    public void release() {
        billingClient.endConnection();
    }
}
