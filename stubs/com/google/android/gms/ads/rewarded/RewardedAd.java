// Stand-in for Google Mobile Ads' RewardedAd (the ad service is not served here): loads and shows
// through the shared stand-in logic; the reward comes right after the ad shows.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.StubAds;
import com.google.android.gms.ads.StubFullScreenAd;

public class RewardedAd extends StubFullScreenAd {
    private RewardedAd() {
    }

    public static void load(Context context, String adUnitId, AdRequest adRequest,
            RewardedAdLoadCallback callback) {
        RewardedAd ad = new RewardedAd();
        StubAds.postLoad(() -> callback.onAdLoaded(ad), callback::onAdFailedToLoad);
    }

    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        postShow(listener == null ? null : () -> listener.onUserEarnedReward(new RewardItem() {
        }));
    }
}
