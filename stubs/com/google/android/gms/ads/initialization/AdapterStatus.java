// Stand-in for Google Mobile Ads' AdapterStatus (the ad service is not served here).
package com.google.android.gms.ads.initialization;

public interface AdapterStatus {
    String getDescription();

    int getLatency();
}
