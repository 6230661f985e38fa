package com.peltabex.PaperDollPrincessGames;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;

import java.util.Collections;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The remove-ads purchase through Google Play Billing. Its only effect is the "isInAppRemoveAds"
 * flag in the "Cocos2dxPrefsFile" preferences, set to true for a purchased remove-ads product,
 * both when a purchase completes and when an earlier one is restored at setup. AppActivity,
 * GoogleAdmobManager's polling loop and the app-open manager read that flag; nothing here clears
 * it.
 */
public class InApp implements PurchasesUpdatedListener {
    // Remove Ads
    public static final String REMOVE_ADS_PRODUCT_ID = "YOUR_REMOVE_ADS_PRODUCT_ID"; // Enter Your Remove Ads Product Id
    private static final String LOG_TAG = "InApp";

    private BillingClient billingClient;
    /**
     * Null until the product details query has answered with the remove-ads product. Until then
     * launchPurchase only logs and asks again.
     */
    private ProductDetails removeAdsProductDetails;

    public InApp() {
    }

    /**
     * Connects to Play Billing. Once setup succeeds, owned purchases are restored and the
     * remove-ads product details are fetched. A failed setup or a lost connection is only logged;
     * no reconnection is tried.
     */
    public void billingSetup() {
        billingClient = BillingClient.newBuilder(Cocos2dxActivity.getContext())
                .setListener(this)
                .enablePendingPurchases()
                .build();

        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    Log.d(LOG_TAG, "Billing setup finished");
                    queryOwnedPurchases();
                    queryProductDetails();
                } else {
                    Log.e(LOG_TAG, "Billing setup failed: " + billingResult.getResponseCode() + " " + billingResult.getDebugMessage());
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                Log.e(LOG_TAG, "Billing service disconnected");
            }
        });
    }

    /**
     * Starts the Play purchase screen for the remove-ads product. The result arrives later in
     * onPurchasesUpdated.
     */
    public void launchPurchase(AppActivity activity) {
        if (removeAdsProductDetails == null) {
            Log.e(LOG_TAG, "Remove ads product details not loaded yet");
            queryProductDetails();
            return;
        }

        BillingFlowParams.ProductDetailsParams productDetailsParams = BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(removeAdsProductDetails)
                .build();
        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(Collections.singletonList(productDetailsParams))
                .build();

        BillingResult billingResult = billingClient.launchBillingFlow(activity, billingFlowParams);
        Log.d(LOG_TAG, "launchBillingFlow: " + billingResult.getResponseCode() + " " + billingResult.getDebugMessage());
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (Purchase purchase : purchases) {
                handlePurchase(purchase);
            }
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
            Log.d(LOG_TAG, "Purchase canceled by user");
        } else {
            Log.e(LOG_TAG, "Purchase failed: " + billingResult.getResponseCode() + " " + billingResult.getDebugMessage());
        }
    }

    /**
     * Restores a remove-ads purchase made earlier, on this or another device.
     */
    private void queryOwnedPurchases() {
        QueryPurchasesParams queryPurchasesParams = QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.ProductType.INAPP)
                .build();

        billingClient.queryPurchasesAsync(queryPurchasesParams, new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    for (Purchase purchase : purchases) {
                        handlePurchase(purchase);
                    }
                } else {
                    Log.e(LOG_TAG, "Query purchases failed: " + billingResult.getResponseCode() + " " + billingResult.getDebugMessage());
                }
            }
        });
    }

    private void queryProductDetails() {
        QueryProductDetailsParams.Product product = QueryProductDetailsParams.Product.newBuilder()
                .setProductId(REMOVE_ADS_PRODUCT_ID)
                .setProductType(BillingClient.ProductType.INAPP)
                .build();
        QueryProductDetailsParams queryProductDetailsParams = QueryProductDetailsParams.newBuilder()
                .setProductList(Collections.singletonList(product))
                .build();

        billingClient.queryProductDetailsAsync(queryProductDetailsParams, new ProductDetailsResponseListener() {
            @Override
            public void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> productDetailsList) {
                if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                    Log.e(LOG_TAG, "Query product details failed: " + billingResult.getResponseCode() + " " + billingResult.getDebugMessage());
                    return;
                }
                for (ProductDetails productDetails : productDetailsList) {
                    if (REMOVE_ADS_PRODUCT_ID.equals(productDetails.getProductId())) {
                        removeAdsProductDetails = productDetails;
                        Log.d(LOG_TAG, "Remove ads product details loaded");
                    }
                }
            }
        });
    }

    /**
     * Shared by the restore and the purchase paths. Only a purchased (not pending) remove-ads
     * purchase counts: it sets the flag, then is acknowledged if Play has not recorded that yet.
     */
    private void handlePurchase(Purchase purchase) {
        if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED
                || !purchase.getProducts().contains(REMOVE_ADS_PRODUCT_ID)) {
            return;
        }

        SharedPreferences sharedPref = Cocos2dxActivity.getContext().getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean("isInAppRemoveAds", true);
        editor.apply();
        Log.d(LOG_TAG, "Remove ads purchased");

        if (!purchase.isAcknowledged()) {
            AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                    .setPurchaseToken(purchase.getPurchaseToken())
                    .build();
            billingClient.acknowledgePurchase(acknowledgePurchaseParams, new AcknowledgePurchaseResponseListener() {
                @Override
                public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                    Log.d(LOG_TAG, "Acknowledge purchase: " + billingResult.getResponseCode() + " " + billingResult.getDebugMessage());
                }
            });
        }
    }
}
