// Not part of Google Mobile Ads: the load logic shared by the stand-ins (public because the ad
// classes live in sub-packages). A load is decided when it starts and answered on the main looper.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.function.Consumer;

public final class StubAds {
    private StubAds() {
    }

    public static void postLoad(Runnable onLoaded, Consumer<LoadAdError> onFailed) {
        boolean fail = MobileAds.loadsFail();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (fail) {
                onFailed.accept(new LoadAdError(3, "No fill."));
            } else {
                onLoaded.run();
            }
        });
    }
}
