// Stand-in for Google Play Billing's ProductDetails, which is not served here: one for each product
// that was asked for (no store, so no prices).
package com.android.billingclient.api;

public class ProductDetails {
    ProductDetails() {
    }
}
