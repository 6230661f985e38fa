// Stand-in for Google Mobile Ads' AdLoadCallback (the ad service is not served here): the result
// of a full-screen ad load, shared by the interstitial, rewarded and app-open load callbacks.
package com.google.android.gms.ads;

public abstract class AdLoadCallback<AdT> {
    public void onAdLoaded(AdT ad) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
