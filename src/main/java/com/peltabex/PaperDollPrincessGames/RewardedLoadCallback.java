/*
 * Receives the result of each AdMob rewarded-ad load. A success is stored in the manager's static
 * field with a full-screen callback attached that holds this object. A failure clears the field
 * and starts AppLovin so MAX rewarded ads can be used as the fallback.
 */
package com.peltabex.PaperDollPrincessGames;

import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

class RewardedLoadCallback extends RewardedAdLoadCallback {
    final GoogleAdmobManager manager;
    final AppActivity activity;

    RewardedLoadCallback(GoogleAdmobManager manager, AppActivity appActivity) {
        this.manager = manager;
        this.activity = appActivity;
    }

    @Override
    public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
        // Replaces any ad held before, so the latest successful load is the one shown.
        GoogleAdmobManager.mRewardedVideoAd = rewardedAd;
        Log.d("AdsConfigLoadReward", "  IsCoppa  " + MobileAds.getRequestConfiguration().getTagForChildDirectedTreatment() + "  AGE Tag  " + MobileAds.getRequestConfiguration().getMaxAdContentRating() + "  AgeOfConsent  " + MobileAds.getRequestConfiguration().getTagForUnderAgeOfConsent());

        // The callback keeps this object so it can re-cache through the manager after dismissal.
        GoogleAdmobManager.mRewardedVideoAd.setFullScreenContentCallback(new RewardedFullScreenCallback(this));


    }

    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
        Log.d("GoogleAdmobManager", loadAdError.getMessage());
        GoogleAdmobManager.mRewardedVideoAd = null;

        Bundle bundle = new Bundle();
        bundle.putString("Admob_RewardedVideo_Method", "RewardAd Failed To load");
        GoogleAdmobManager.firebaseAnalytics.logEvent("Admob_RewardedVideoEvent_AdFailedToLoad", bundle);
        // Has effect only on the first call, because initAppLovin returns early once its flag is
        // set.
        GoogleAdmobManager.initAppLovin();
    }
}
