// Stand-in for Google Play Billing's ProductDetails (billing is not served here): an in-app
// product, made only by the stand-in BillingClient's queryProductDetailsAsync.
package com.android.billingclient.api;

public final class ProductDetails {
    private final String productId;

    ProductDetails(String productId) {
        this.productId = productId;
    }

    public String getProductId() {
        return productId;
    }
}
