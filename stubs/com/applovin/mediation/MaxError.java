// Stand-in for AppLovin MAX's MaxError (the ad service is not served here).
package com.applovin.mediation;

public interface MaxError {
    String getMessage();
}
