// TEMP placeholder on the integration branch only: Play Billing (brought by branch w3premium) replaces it.
package com.android.billingclient.api;

public abstract class BillingClient {
    public @interface BillingResponseCode {
        int OK = 0;
    }
}
