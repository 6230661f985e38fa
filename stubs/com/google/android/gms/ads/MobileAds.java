// Stand-in for Google Mobile Ads' MobileAds (the ad service is not served here): initialisation
// completes on the main looper, and a test hook makes loads fail.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Map;

public final class MobileAds {
    private static final AdapterStatus READY = new AdapterStatus() {
        @Override
        public String getDescription() {
            return "Ready (stand-in).";
        }

        @Override
        public int getLatency() {
            return 0;
        }
    };

    private static boolean loadsFail;

    private MobileAds() {
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        InitializationStatus status = () -> Map.of(MobileAds.class.getName(), READY);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onInitializationComplete(status);
            }
        });
    }

    public static RequestConfiguration getRequestConfiguration() {
        return new RequestConfiguration();
    }

    // Test hook: while true, every load started afterwards fails with "No fill." (code 3).
    public static void setLoadsFailForTest(boolean fail) {
        loadsFail = fail;
    }

    static boolean loadsFail() {
        return loadsFail;
    }
}
