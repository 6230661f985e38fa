// Not part of Google Mobile Ads: the show logic shared by the full-screen stand-ins (public because
// they live in sub-packages). An ad shows once; the user closes it DISMISS_DELAY_MS later.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public abstract class StubFullScreenAd {
    private static final long DISMISS_DELAY_MS = 1000;

    private FullScreenContentCallback callback;
    private boolean shown;

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    // The callback is read when each event is delivered; reward may be null.
    protected void postShow(Runnable reward) {
        boolean shownBefore = shown;
        shown = true;
        Handler main = new Handler(Looper.getMainLooper());
        main.post(() -> {
            if (shownBefore) {
                if (callback != null) {
                    callback.onAdFailedToShowFullScreenContent(
                            new AdError(1, "The ad has already been shown."));
                }
                return;
            }
            if (callback != null) {
                callback.onAdShowedFullScreenContent();
            }
            if (reward != null) {
                reward.run();
            }
            main.postDelayed(() -> {
                if (callback != null) {
                    callback.onAdDismissedFullScreenContent();
                }
            }, DISMISS_DELAY_MS);
        });
    }
}
