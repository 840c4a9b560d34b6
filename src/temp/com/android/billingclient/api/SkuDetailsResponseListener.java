// TEMP placeholder on the integration branch only: Play Billing (brought by branch w3premium) replaces it.
package com.android.billingclient.api;

import java.util.List;

public interface SkuDetailsResponseListener {
    void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList);
}
