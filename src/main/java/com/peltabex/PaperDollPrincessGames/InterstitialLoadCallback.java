/*
 * Receives the result of each AdMob interstitial load. On success it stores the ad in the
 * manager's static field, sets the loaded flag and attaches a full-screen callback that holds this
 * object. On failure it clears the ad and flag and starts AppLovin so MAX can serve as the
 * fallback.
 */
package com.peltabex.PaperDollPrincessGames;

import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

class InterstitialLoadCallback extends InterstitialAdLoadCallback {
    /**
     * Kept so InterstitialFullScreenCallback can reach the manager and activity to re-cache after
     * dismissal.
     */
    final GoogleAdmobManager manager;
    final AppActivity activity;

    InterstitialLoadCallback(GoogleAdmobManager manager, AppActivity appActivity) {
        this.manager = manager;
        this.activity = appActivity;
    }

    @Override
    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
        GoogleAdmobManager.interstitial = interstitialAd;
        Log.i("GoogleAdmobManager", "onAdLoaded");
        Log.e("Interstitial AdLoaded", "Interstitial AdLoaded");

        Log.d("AdsConfigLoadInter", "  IsCoppa  " + MobileAds.getRequestConfiguration().getTagForChildDirectedTreatment() + "  AGE Tag  " + MobileAds.getRequestConfiguration().getMaxAdContentRating() + "  AgeOfConsent  " + MobileAds.getRequestConfiguration().getTagForUnderAgeOfConsent());


        GoogleAdmobManager.isInterstitialLoaded = true;
        Bundle bundle = new Bundle();
        bundle.putString("Admob_Interstitial_Method", "onAdLoaded");
        GoogleAdmobManager.firebaseAnalytics.logEvent("Admob_InterstitialEvent_AdLoaded", bundle);
        // Passes this callback in so the full-screen callback can reach the manager and activity.
        GoogleAdmobManager.interstitial.setFullScreenContentCallback(
                new InterstitialFullScreenCallback(this));
    }

    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
        Log.i("GoogleAdmobManager", loadAdError.getMessage());
        GoogleAdmobManager.interstitial = null;
        Log.e("Interstitial FailedLoad", "Interstitial FailedLoad");
        GoogleAdmobManager.isInterstitialLoaded = false;
        Bundle bundle = new Bundle();
        bundle.putString("Admob_Interstitial_Errorcode", String.valueOf(loadAdError.getCode()));
        bundle.putString("Admob_Interstitial_Method", "onAdFailedToLoad");
        GoogleAdmobManager.firebaseAnalytics.logEvent("Admob_InterstitialEvent_AdLoadFail", bundle);
        // initAppLovin returns at once after its first call, so repeated load failures do not
        // initialize AppLovin again.
        GoogleAdmobManager.initAppLovin();



    }
}
