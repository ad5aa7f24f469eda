// Stand-in for Google Play Billing's ProductDetails, which is not served here: the id and type of a
// product that was asked for (no store, so no prices).
package com.android.billingclient.api;

public class ProductDetails {
    private final String productId;
    private final String productType;

    ProductDetails(String productId, String productType) {
        this.productId = productId;
        this.productType = productType;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductType() {
        return productType;
    }
}
