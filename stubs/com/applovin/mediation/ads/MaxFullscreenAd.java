// Not part of AppLovin MAX: the load and show logic shared by the MAX stand-ins. A load is decided
// when it starts and answered on the main looper; a ready ad shows once and is hidden
// HIDE_DELAY_MS later. The listener is read when each event is delivered.
package com.applovin.mediation.ads;

import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.sdk.AppLovinSdk;

abstract class MaxFullscreenAd<L extends MaxAdListener> {
    private static final long HIDE_DELAY_MS = 1000;

    private final String adUnitId;
    private final MaxAd ad = new MaxAd() {
    };
    private L listener;
    private boolean ready;

    MaxFullscreenAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setListener(L listener) {
        this.listener = listener;
    }

    public boolean isReady() {
        return ready;
    }

    public void loadAd() {
        boolean fail = AppLovinSdk.loadsFailForTest();
        new Handler(Looper.getMainLooper()).post(() -> {
            ready = !fail;
            if (listener == null) {
                return;
            }
            if (fail) {
                listener.onAdLoadFailed(adUnitId, error("No fill"));
            } else {
                listener.onAdLoaded(ad);
            }
        });
    }

    public void showAd() {
        boolean wasReady = ready;
        ready = false;
        Handler main = new Handler(Looper.getMainLooper());
        main.post(() -> {
            if (!wasReady) {
                if (listener != null) {
                    listener.onAdDisplayFailed(ad, error("Ad not ready"));
                }
                return;
            }
            if (listener != null) {
                listener.onAdDisplayed(ad);
                reward(listener, ad);
            }
            main.postDelayed(() -> {
                if (listener != null) {
                    listener.onAdHidden(ad);
                }
            }, HIDE_DELAY_MS);
        });
    }

    // Called right after onAdDisplayed; only the rewarded ad grants a reward.
    void reward(L listener, MaxAd ad) {
    }

    private static MaxError error(String message) {
        return () -> message;
    }
}
