// TEMP placeholder on the integration branch only: billing (branch w3premium) replaces it.
package unnamed;

import com.android.billingclient.api.Purchase;

import java.util.List;

public class BillingManager {
    public interface PurchaseListener {
        void onPurchasesUpdated(List<Purchase> purchases);

        void onServiceDisconnected();
    }
}
