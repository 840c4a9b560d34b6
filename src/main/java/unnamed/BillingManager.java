/*
 * A restore pass runs through callbacks. The constructor starts the connection,
 * onBillingSetupFinished() queries the owned in-app purchases, and each purchase that is bought
 * but not yet acknowledged goes through acknowledge(). pendingAcknowledgements counts
 * acknowledgements still in flight, and whichever callback brings it to zero ends the connection,
 * so the client stays open until the last answer. The listener can therefore be called more than
 * once per pass: first with the purchases already acknowledged, then once for each newly
 * acknowledged purchase.
 */
package unnamed;

import android.content.Context;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Restores the premium purchase: connects to Play Billing, asks for the owned in-app purchases and hands the
 * acknowledged ones to the listener (an owned one not yet acknowledged is acknowledged first), then closes
 * the connection. Without Play Billing the setup fails and nothing is handed over.
 */
public class BillingManager implements BillingClientStateListener {

    public interface PurchaseListener {
        void onPurchasesUpdated(List<Purchase> purchases);

        void onServiceDisconnected();
    }

    private final BillingClient billingClient;
    private final PurchaseListener listener;
    /**
     * Raised only by acknowledge(), which is called from the query callback; zero when that
     * callback finishes means no acknowledgement was started, so the connection can close at once.
     */
    private int pendingAcknowledgements;

    public BillingManager(Context context, PurchaseListener listener) {
        // this client buys nothing, so purchase updates are not awaited
        this(BillingClient.newBuilder(context).setListener((result, purchases) -> { }).enablePendingPurchases().build(), listener);
    }

    /** Restores through the given client. */
    public BillingManager(BillingClient billingClient, PurchaseListener listener) {
        this.billingClient = billingClient;
        this.listener = listener;
        // Each instance starts one restore pass as soon as it is built.
        billingClient.startConnection(this);
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            Logger.w("Billing setup failed: " + billingResult.getResponseCode());
            billingClient.endConnection();
            return;
        }
        billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP, (result, purchases) -> {
            if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                billingClient.endConnection();
                return;
            }
            List<Purchase> acknowledged = new ArrayList<>();
            for (Purchase purchase : purchases) {
                if (purchase.isAcknowledged()) {
                    acknowledged.add(purchase);
                } else if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                    acknowledge(purchase);
                }
            }
            // Called even when the list is empty, so the caller always hears back after a
            // successful query. With two owned purchases, one acknowledged and one not, the
            // listener first gets a one-item list, then a second one-item list if the
            // acknowledgement succeeds.
            listener.onPurchasesUpdated(acknowledged);
            if (pendingAcknowledgements == 0) {
                billingClient.endConnection();
            }
        });
    }

    private void acknowledge(Purchase purchase) {
        pendingAcknowledgements++;
        AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
        billingClient.acknowledgePurchase(params, result -> {
            if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                listener.onPurchasesUpdated(Collections.singletonList(purchase));
            }
            // Decremented whether or not the acknowledgement succeeded, so a failure still lets
            // the connection close.
            if (--pendingAcknowledgements == 0) {
                billingClient.endConnection();
            }
        });
    }

    @Override
    public void onBillingServiceDisconnected() {
        listener.onServiceDisconnected();
    }
}
