// Stand-in for Google Play Billing's BillingClient (billing is not served here): it answers
// unpaid. Nothing is owned and a purchase flow ends with USER_CANCELED, unless a test has put a
// payment into the store state. Store state is static: it stands for the Play Store, shared by
// every client.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BillingClient {
    public @interface BillingResponseCode {
        int OK = 0;
        int USER_CANCELED = 1;
    }

    public @interface ProductType {
        String INAPP = "inapp";
    }

    private static final int SERVICE_DISCONNECTED = -1;
    private static final int ITEM_NOT_OWNED = 8;

    // Store state: payments not yet taken by a flow, and owned purchases.
    static final Set<String> paid = new HashSet<>();
    static final Map<String, Purchase> owned = new LinkedHashMap<>();
    private static int nextToken = 1;

    private final PurchasesUpdatedListener listener;
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /**
     * The context is ignored here, unlike the real builder, which uses it to reach the Play Store.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /**
     * Setup always succeeds with OK, and onBillingServiceDisconnected is never called, whereas the
     * real service can fail or drop.
     */
    public void startConnection(BillingClientStateListener stateListener) {
        post(() -> {
            ready = true;
            stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK, ""));
        });
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener responseListener) {
        boolean connected = ready;
        List<Purchase> purchases = new ArrayList<>();
        if (connected && ProductType.INAPP.equals(params.productType)) {
            purchases.addAll(owned.values());
        }
        post(() -> responseListener.onQueryPurchasesResponse(result(connected), purchases));
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener responseListener) {
        boolean connected = ready;
        List<ProductDetails> details = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.products) {
            // There is no catalogue: every INAPP product gets details, whatever its id, where the
            // real store returns none for unknown ids.
            if (connected && ProductType.INAPP.equals(product.productType)) {
                details.add(new ProductDetails(product.productId));
            }
        }
        post(() -> responseListener.onProductDetailsResponse(result(connected), details));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) {
            return result(false);
        }
        // Only the first product of the flow is read.
        String productId = params.productDetailsParamsList.get(0).productDetails.getProductId();
        Purchase purchase = null;
        if (paid.remove(productId)) {
            purchase = owned.computeIfAbsent(productId,
                    id -> new Purchase(id, "token-" + id + "-" + nextToken++, false));
        }
        if (purchase == null) {
            post(() -> listener.onPurchasesUpdated(
                    new BillingResult(BillingResponseCode.USER_CANCELED, "User canceled"), null));
        } else {
            List<Purchase> purchases = List.of(purchase);
            post(() -> listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK, ""), purchases));
        }
        return new BillingResult(BillingResponseCode.OK, "");
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener responseListener) {
        int code = SERVICE_DISCONNECTED;
        if (ready) {
            code = ITEM_NOT_OWNED;
            for (Map.Entry<String, Purchase> entry : owned.entrySet()) {
                if (entry.getValue().getPurchaseToken().equals(params.purchaseToken)) {
                    entry.setValue(new Purchase(entry.getKey(), params.purchaseToken, true));
                    code = BillingResponseCode.OK;
                    break;
                }
            }
        }
        BillingResult answer = new BillingResult(code, code == BillingResponseCode.OK ? "" : "Not acknowledged");
        post(() -> responseListener.onAcknowledgePurchaseResponse(answer));
    }

    private static BillingResult result(boolean connected) {
        return connected ? new BillingResult(BillingResponseCode.OK, "")
                : new BillingResult(SERVICE_DISCONNECTED, "Service disconnected");
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        private Builder() {
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Does nothing, and no purchase here is ever pending.
         */
        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}
