// Stand-in for AppLovin's AppLovinPrivacySettings (the ad service is not served here): consent is
// accepted and ignored.
package com.applovin.sdk;

import android.content.Context;

public final class AppLovinPrivacySettings {
    private AppLovinPrivacySettings() {
    }

    public static void setHasUserConsent(boolean hasUserConsent, Context context) {
    }
}
