// Stand-in for AppLovin's AppLovinSdkConfiguration (the ad service is not served here): the code
// reads nothing from it.
package com.applovin.sdk;

public interface AppLovinSdkConfiguration {
}
