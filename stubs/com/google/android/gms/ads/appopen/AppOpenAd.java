// Stand-in for Google Mobile Ads' AppOpenAd (the ad service is not served here): loads and shows
// through the shared stand-in logic.
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.StubAds;
import com.google.android.gms.ads.StubFullScreenAd;

public class AppOpenAd extends StubFullScreenAd {
    private AppOpenAd() {
    }

    public static void load(Context context, String adUnitId, AdRequest adRequest,
            AppOpenAdLoadCallback callback) {
        AppOpenAd ad = new AppOpenAd();
        StubAds.postLoad(() -> callback.onAdLoaded(ad), callback::onAdFailedToLoad);
    }

    public void show(Activity activity) {
        postShow(null);
    }

    public abstract static class AppOpenAdLoadCallback extends AdLoadCallback<AppOpenAd> {
    }
}
