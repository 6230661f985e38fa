// Stand-in for Google Mobile Ads' RequestConfiguration (the ad service is not served here): every
// setting is "unspecified".
package com.google.android.gms.ads;

public final class RequestConfiguration {
    RequestConfiguration() {
    }

    public int getTagForChildDirectedTreatment() {
        return -1;
    }

    public String getMaxAdContentRating() {
        return "";
    }

    public int getTagForUnderAgeOfConsent() {
        return -1;
    }
}
