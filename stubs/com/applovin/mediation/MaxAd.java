// Stand-in for AppLovin MAX's MaxAd (the ad service is not served here): the code reads nothing
// from it.
package com.applovin.mediation;

public interface MaxAd {
}
