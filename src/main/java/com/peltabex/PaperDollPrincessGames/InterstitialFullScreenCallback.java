/*
 * Handles the full-screen lifecycle of one loaded AdMob interstitial, logging analytics and
 * setting the ad-open preference as the ad shows and closes. On dismissal it clears the loaded
 * flag and asks the manager for the next interstitial, using the manager and activity held by the
 * load callback that created it.
 */
package com.peltabex.PaperDollPrincessGames;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.MobileAds;

import org.cocos2dx.lib.Cocos2dxActivity;

class InterstitialFullScreenCallback extends FullScreenContentCallback {
    /**
     * Gives access to the manager and activity needed to request the next interstitial.
     */
    final InterstitialLoadCallback loadCallback;

    InterstitialFullScreenCallback(InterstitialLoadCallback parentCallback) {
        loadCallback = parentCallback;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Called when fullscreen content is dismissed.
        Log.d("TAG", "The ad was dismissed.");
        String message = Cocos2dxActivity.getContext().getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE).getString("CLASSNAME", "APPDELEGATE");

        Log.e("Interstitial Closed", "Interstitial Closed");
        Bundle bundle = new Bundle();
        bundle.putString("Admob_Interstitial_Method", "onAdClosed");
        GoogleAdmobManager.firebaseAnalytics.logEvent("Admob_InterstitialEvent_AdClosed", bundle);
        Bundle classbundle = new Bundle();
        classbundle.putString("ClassName", message);
        GoogleAdmobManager.firebaseAnalytics.logEvent("AdmobInter_ClassAd_Closed", classbundle);
        // The flag must be false before CacheAdMobInterstitial runs, or that method's guard would
        // skip the request.
        GoogleAdmobManager.isInterstitialLoaded = false;
        GoogleAdmobManager.adOpenBool(false);
        loadCallback.manager.CacheAdMobInterstitial(loadCallback.activity, GoogleAdmobManager.AD_MOB_INTERSTITIAL_ID);

    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // Called when fullscreen content failed to show.
        Log.d("TAG", "The ad failed to show.");

        // isInterstitialLoaded stays true here. The next showInterstitial finds the ad null,
        // resets the flag and requests a new one.
        GoogleAdmobManager.interstitial = null;

    }


    @Override
    public void onAdShowedFullScreenContent() {
        // Called when fullscreen content is shown.
        String message = Cocos2dxActivity.getContext().getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE).getString("CLASSNAME", "APPDELEGATE");
        Bundle classbundle = new Bundle();
        classbundle.putString("ClassName", message);
        GoogleAdmobManager.firebaseAnalytics.logEvent("AdmobInter_ClassAd_Shown", classbundle);
        GoogleAdmobManager.adOpenBool(true);

        // An AdMob interstitial is shown once. Clearing it here makes later show calls take the
        // reload-and-fallback path until a new ad loads.
        GoogleAdmobManager.interstitial = null;
        Log.d("TAG", "The ad was shown.");

        Log.e("Interstitial Shown", "Interstitial Shown");
        Bundle bundle = new Bundle();
        bundle.putString("Admob_Interstitial_Method", "onAdOpened");
        GoogleAdmobManager.firebaseAnalytics.logEvent("Admob_InterstitialEvent_AdShown", bundle);

        Log.d("AdsConfigShowInter", "  IsCoppa  " + MobileAds.getRequestConfiguration().getTagForChildDirectedTreatment() + "  AGE Tag  " + MobileAds.getRequestConfiguration().getMaxAdContentRating() + "  AgeOfConsent  " + MobileAds.getRequestConfiguration().getTagForUnderAgeOfConsent());

    }
}
