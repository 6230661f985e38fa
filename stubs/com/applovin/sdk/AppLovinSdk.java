// Stand-in for AppLovin's AppLovinSdk (the ad service is not served here): one instance,
// initialisation completes on the main looper, and a test hook makes MAX loads fail.
package com.applovin.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class AppLovinSdk {
    private static AppLovinSdk instance;
    private static boolean loadsFail;

    private AppLovinSdk() {
    }

    public static AppLovinSdk getInstance(Context context) {
        if (instance == null) {
            instance = new AppLovinSdk();
        }
        return instance;
    }

    public void setMediationProvider(String mediationProvider) {
    }

    public static void initializeSdk(Context context, SdkInitializationListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onSdkInitialized(new AppLovinSdkConfiguration() {
                });
            }
        });
    }

    // Test hook: while true, every MAX load started afterwards fails with "No fill".
    public static void setLoadsFailForTest(boolean fail) {
        loadsFail = fail;
    }

    // Read by the MAX ad stand-ins, which live in another package.
    public static boolean loadsFailForTest() {
        return loadsFail;
    }

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }
}
