// Stand-in for Google Mobile Ads' RewardItem (the ad service is not served here): the code reads
// nothing from it.
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
}
