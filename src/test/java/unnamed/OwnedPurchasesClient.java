/*
 * A BillingClient that answers synchronously. It reports a successful connection, returns the
 * purchases given to its constructor from both purchase queries, and records each acknowledgement
 * request while holding its listener unanswered, so the test decides when the acknowledgement
 * completes. The remaining calls return OK or do nothing. Tests read the package-private fields to
 * see what the code under test asked for.
 */
package unnamed;

import android.app.Activity;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.PriceChangeConfirmationListener;
import com.android.billingclient.api.PriceChangeFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Play Billing as a device with the test's own purchases: connects, lists them, acknowledges on request. */
public class OwnedPurchasesClient extends BillingClient {
    /**
     * Returned as-is by both purchase queries; it has the fixed size of the constructor's
     * arguments.
     */
    final List<Purchase> owned;
    /**
     * Purchase tokens in the order acknowledgement was requested.
     */
    final List<String> acknowledgedTokens = new ArrayList<>();
    /**
     * Listeners in the same order as acknowledgedTokens, so index i answers the request for token
     * i.
     */
    final List<AcknowledgePurchaseResponseListener> pendingAcks = new ArrayList<>();
    /**
     * Set only by endConnection.
     */
    boolean ended;

    public OwnedPurchasesClient(Purchase... owned) {
        this.owned = Arrays.asList(owned);
    }

    /**
     * Builds a result carrying only the response code.
     */
    public static BillingResult result(int code) {
        return BillingResult.newBuilder().setResponseCode(code).build();
    }

    /** A bought premium purchase as Play Billing lists it. */
    public static Purchase purchase(String token, boolean acknowledged) throws JSONException {
        // A premium_lifetime2 purchase with purchaseState 0, the given token and the given
        // acknowledged flag, which decides whether the code under test asks for acknowledgement.
        return new Purchase("{\"productId\":\"premium_lifetime2\",\"purchaseState\":0,\"purchaseToken\":\"" + token
                + "\",\"acknowledged\":" + acknowledged + "}", "signature");
    }

    /**
     * Calls back on the calling thread before returning, so a caller's whole setup runs inside its
     * own call.
     */
    @Override public void startConnection(BillingClientStateListener listener) { listener.onBillingSetupFinished(result(BillingResponseCode.OK)); }
    @Override public void queryPurchasesAsync(String skuType, PurchasesResponseListener listener) { listener.onQueryPurchasesResponse(result(BillingResponseCode.OK), owned); }
    /**
     * The request is recorded but never answered here; a test completes it through pendingAcks.
     */
    @Override public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        acknowledgedTokens.add(params.getPurchaseToken());
        pendingAcks.add(listener);
    }
    @Override public void endConnection() { ended = true; }
    /**
     * Always reports a connected client, whether or not endConnection has been called.
     */
    @Override public int getConnectionState() { return ConnectionState.CONNECTED; }
    @Override public BillingResult isFeatureSupported(String feature) { return result(BillingResponseCode.OK); }
    @Override public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) { return result(BillingResponseCode.OK); }
    /**
     * The synchronous query returns the same purchases as queryPurchasesAsync.
     */
    @Override public Purchase.PurchasesResult queryPurchases(String skuType) { return new Purchase.PurchasesResult(result(BillingResponseCode.OK), owned); }
    /**
     * These four calls never invoke their listeners.
     */
    @Override public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) { }
    @Override public void launchPriceChangeConfirmationFlow(Activity activity, PriceChangeFlowParams params, PriceChangeConfirmationListener listener) { }
    @Override public void queryPurchaseHistoryAsync(String skuType, PurchaseHistoryResponseListener listener) { }
    @Override public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) { }
    @Override public boolean isReady() { return true; }
}
