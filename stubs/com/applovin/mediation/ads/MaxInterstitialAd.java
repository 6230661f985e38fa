// Stand-in for AppLovin MAX's MaxInterstitialAd (the ad service is not served here): loads and
// shows through the shared stand-in logic.
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAdListener;

public class MaxInterstitialAd extends MaxFullscreenAd<MaxAdListener> {
    public MaxInterstitialAd(String adUnitId, Activity activity) {
        super(adUnitId);
    }
}
