// Stand-in for Google Mobile Ads' FullScreenContentCallback (the ad service is not served here):
// full-screen ad events, all optional.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdShowedFullScreenContent() {
    }

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }
}
