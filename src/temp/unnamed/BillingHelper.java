// TEMP placeholder on the integration branch only: billing (branch w3premium) replaces it. Answers unpaid.
package unnamed;

import android.app.Activity;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.List;

public class BillingHelper {
    public interface Listener {
        void onPurchasesUpdated(BillingResult billingResult, List<SkuDetails> skuDetailsList);
    }

    public BillingHelper(Activity activity, Listener listener) {
    }

    public int getPurchaseState() {
        return -1;
    }

    public void querySkuDetailsAsync(String type, List<String> skuList, SkuDetailsResponseListener listener) {
    }

    public void setSkuDetails(SkuDetails skuDetails) {
    }

    public void release() {
    }
}
