/*
 * Exercises the remove-ads purchase through AppActivity.purchaseInApp against a store paid through
 * TestStore. It checks the stored flag, the acknowledgement, and how the interstitial and banner
 * react to it.
 */
package com.peltabex.PaperDollPrincessGames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryPurchasesParams;
import com.android.billingclient.api.TestStore;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** The remove-ads purchase: paid, unpaid and restored, and what the ads make of it. */
public class InAppTest extends GameTest {

    @Test
    public void paidPurchaseIsStoredAcknowledgedAndStopsTheAds() {
        start();
        // Payment must come before the purchase flow; without it the flow does not end OK, as the
        // next test shows.
        TestStore.pay(InApp.REMOVE_ADS_PRODUCT_ID);
        AppActivity.purchaseInApp();
        idle();
        assertTrue(prefs().getBoolean("isInAppRemoveAds", false));
        List<Purchase> owned = ownedPurchases();
        assertEquals(1, owned.size());
        // The store records the acknowledgement that InApp sends for a newly purchased item.
        assertTrue(owned.get(0).isAcknowledged());

        AppActivity.showInterstitial();
        idle();
        // With remove-ads set, showInterstitial opens nothing; 200 ms later the polling loop has
        // hidden the banner.
        assertFalse(adOpen());
        idleFor(200);
        assertEquals(View.GONE, AppActivity.googleAdmobManager.mAdView.getVisibility());
    }

    @Test
    public void unpaidPurchaseLeavesTheAdsOn() {
        start();
        AppActivity.purchaseInApp();
        idle();
        assertFalse(prefs().getBoolean("isInAppRemoveAds", false));

        AppActivity.showInterstitial();
        idle();
        assertTrue(adOpen());
        idleFor(200);
        assertEquals(View.VISIBLE, AppActivity.googleAdmobManager.mAdView.getVisibility());
    }

    @Test
    public void ownedPurchaseIsRestoredOnStart() {
        start();
        TestStore.pay(InApp.REMOVE_ADS_PRODUCT_ID);
        AppActivity.purchaseInApp();
        idle();
        // Removing the flag leaves the owned-purchase query at the next launch as the only way it
        // can return.
        prefs().edit().remove("isInAppRemoveAds").commit();
        // Destroying and starting again builds a new activity and a new InApp, whose setup
        // restores the owned purchase.
        controller.pause().stop().destroy();

        start();
        assertTrue(prefs().getBoolean("isInAppRemoveAds", false));
    }

    /** Asks the store through a client of the test's own what is owned. */
    private List<Purchase> ownedPurchases() {
        // A separate client asks the store directly, so the check does not depend on InApp's
        // state.
        BillingClient client = BillingClient.newBuilder(activity)
                .setListener((result, purchases) -> { })
                .enablePendingPurchases()
                .build();
        client.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult result) {
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
        // Idling lets the connection finish before the query is sent.
        idle();
        List<Purchase> owned = new ArrayList<>();
        client.queryPurchasesAsync(QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.ProductType.INAPP).build(), (result, purchases) -> owned.addAll(purchases));
        idle();
        return owned;
    }
}
