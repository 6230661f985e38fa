/*
 * Handles the full-screen lifecycle of one loaded AdMob rewarded ad, setting the ad-open
 * preference and logging analytics as the ad shows and closes. On dismissal it requests the next
 * rewarded ad through the manager held by the load callback. The reward itself is recorded by the
 * show listener in GoogleAdmobManager, not here.
 */
package com.peltabex.PaperDollPrincessGames;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import org.cocos2dx.lib.Cocos2dxActivity;

class RewardedFullScreenCallback extends FullScreenContentCallback {
    final RewardedLoadCallback loadCallback;

    RewardedFullScreenCallback(RewardedLoadCallback parentCallback) {
        this.loadCallback = parentCallback;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Called when fullscreen content is dismissed.
        Log.d("GoogleAdmobManager", "Ad was dismissed.");
        // Marks the full-screen ad as closed in the "isInterRewardAdOpen" preferences.
        GoogleAdmobManager.adOpenBool(false);
        Bundle bundle = new Bundle();
        bundle.putString("Admob_RewardedVideo_Method", "RewardAd Closed");
        GoogleAdmobManager.firebaseAnalytics.logEvent("Admob_RewardedVideoEvent_RewardAdClosed", bundle);
        String message = Cocos2dxActivity.getContext().getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE).getString("CLASSNAME", "APPDELEGATE");
        Bundle classbundle = new Bundle();
        classbundle.putString("ClassName", message);
        GoogleAdmobManager.firebaseAnalytics.logEvent("AdmobRewarded_ClassAd_Closed", classbundle);
        // The next rewarded ad is requested only after dismissal, because the field was already
        // cleared when this ad was shown.
        loadCallback.manager.cacheRewardedVideoAd(loadCallback.activity, GoogleAdmobManager.AD_MOB_REW_ID);
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // Called when fullscreen content failed to show.
        Log.d("GoogleAdmobManager", "Ad failed to show.");
        // No new request is made here. The next ShowRewardedVideo finds the field null and starts
        // one.
        GoogleAdmobManager.mRewardedVideoAd = null;
    }


    @Override
    public void onAdShowedFullScreenContent() {
        // Called when fullscreen content is shown.
        Log.d("GoogleAdmobManager", "Ad was shown.");
        GoogleAdmobManager.adOpenBool(true);
        Bundle bundle = new Bundle();
        bundle.putString("Admob_RewardedVideo_Method", "RewardAd Shown");
        GoogleAdmobManager.firebaseAnalytics.logEvent("Admob_RewardedVideoEvent_RewardAdShown", bundle);
        String message = Cocos2dxActivity.getContext().getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE).getString("CLASSNAME", "APPDELEGATE");

        Bundle classbundle = new Bundle();
        classbundle.putString("ClassName", message);
        GoogleAdmobManager.firebaseAnalytics.logEvent("AdmobRewarded_ClassAd_Shown", classbundle);
        // A rewarded ad is shown once, so clearing it sends later show calls to the
        // reload-and-fallback path until a new load arrives.
        GoogleAdmobManager.mRewardedVideoAd = null;
    }
}
