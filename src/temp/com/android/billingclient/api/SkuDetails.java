// TEMP placeholder on the integration branch only: Play Billing (brought by branch w3premium) replaces it.
package com.android.billingclient.api;

public class SkuDetails {
}
