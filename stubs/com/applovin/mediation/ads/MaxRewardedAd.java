// Stand-in for AppLovin MAX's MaxRewardedAd (the ad service is not served here): one instance per
// ad unit id for the life of the process; the reward comes right after the ad is displayed.
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

import java.util.HashMap;
import java.util.Map;

public class MaxRewardedAd extends MaxFullscreenAd<MaxRewardedAdListener> {
    private static final Map<String, MaxRewardedAd> INSTANCES = new HashMap<>();

    private MaxRewardedAd(String adUnitId) {
        super(adUnitId);
    }

    public static MaxRewardedAd getInstance(String adUnitId, Activity activity) {
        return INSTANCES.computeIfAbsent(adUnitId, MaxRewardedAd::new);
    }

    @Override
    void reward(MaxRewardedAdListener listener, MaxAd ad) {
        listener.onUserRewarded(ad, new MaxReward() {
        });
    }
}
