package com.android.billingclient.api;

/** Test helper: the only code that pays the billing stand-in's store, and that clears it. */
public final class TestStore {
    private TestStore() {
    }

    /** Pays for one purchase of productId; the next purchase flow for it ends OK. */
    public static void pay(String productId) {
        BillingClient.paid.add(productId);
    }

    /** Forgets every payment and owned purchase. */
    public static void clear() {
        BillingClient.paid.clear();
        BillingClient.owned.clear();
    }
}
