/*
 * Drives banners, interstitials and rewarded ads through AppActivity's static entry points, then
 * inspects GoogleAdmobManager's static fields, the preferences and AppLovin log lines. Each test
 * starts the activity through GameTest.start and advances the main looper clock to let polls,
 * loads and ad closes happen. Flags are written with commit so that the next poll reads them.
 */
package com.peltabex.PaperDollPrincessGames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;

import com.applovin.sdk.AppLovinSdk;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** The ads as the game's C++ side calls them: banners, interstitial, rewarded, MAX fallback. */
public class AdsTest extends GameTest {

    /**
     * Set during AppActivity startup and reset by GameTest after each test, so this is only usable
     * after start().
     */
    static GoogleAdmobManager ads() {
        return AppActivity.googleAdmobManager;
    }

    void put(String key, boolean value) {
        prefs().edit().putBoolean(key, value).commit();
    }

    static long logs(String msg) {
        // Counts log lines under the "AppLovinSdk" tag whose message matches exactly; these counts
        // stand for MAX loads and SDK initialisations.
        return ShadowLog.getLogsForTag("AppLovinSdk").stream().filter(l -> l.msg.equals(msg)).count();
    }

    void assertScale(int bannerPart) {
        float screen = ads().screenHeight;
        // The expected rate is the share of screen height left after the banner. For example, a
        // screen of 1000 and a banner part of 100 give 0.9. The delta is 0 because both sides use
        // the same float arithmetic.
        assertEquals((screen - bannerPart) / screen, prefs().getFloat("scaleRate", 0), 0);
    }

    /** One poll of the banner loop, then which of banner and rectangle are visible. */
    static void pollShows(boolean banner, boolean rect) {
        // Advancing the clock 100 ms is taken here as one pass of the banner polling loop.
        idleFor(100);
        assertEquals(banner ? View.VISIBLE : View.GONE, ads().mAdView.getVisibility());
        assertEquals(rect ? View.VISIBLE : View.GONE, ads().sAdView.getVisibility());
    }

    @Test
    public void bannerIsInContentViewAndScaleRateStored() {
        start();
        idleFor(100);
        View content = activity.findViewById(android.R.id.content);
        // The banner sits one layout deep inside the content view, so its grandparent is the
        // content view.
        assertSame(content, ads().mAdView.getParent().getParent());
        // The default of true means the check fails only if startup writes a value that differs
        // from the resource.
        assertEquals(activity.getResources().getBoolean(R.bool.bannerPosTop), prefs().getBoolean("banner_pos_top", true));
        assertTrue(ads().mAdView.getHeight() > 0);
        assertScale(ads().mAdView.getHeight());
    }

    @Test
    public void pollingLoopSwitchesBannerAndRectangle() {
        start();
        // Each step changes one flag. An open app-open ad hides both views even with "rectads"
        // set, the rectangle appears only once that ad closes, and remove-ads hides both whatever
        // "rectads" is.
        pollShows(true, false);
        put("isOpenAdOpen", true);
        pollShows(false, false);
        put("rectads", true);
        pollShows(false, false);
        put("isOpenAdOpen", false);
        pollShows(false, true);
        put("isInAppRemoveAds", true);
        pollShows(false, false);
        put("rectads", false);
        pollShows(false, false);
    }

    @Test
    public void interstitialShowsLoadedAdAndLoadsTheNext() {
        start();
        assertNotNull(GoogleAdmobManager.interstitial);
        AppActivity.showInterstitial();
        idle();
        assertTrue(adOpen());
        // The interstitial reference is cleared while the ad shows. After 1000 ms the ad has
        // closed, the open flag is false and a new ad is held.
        assertNull(GoogleAdmobManager.interstitial);
        idleFor(1000);
        assertFalse(adOpen());
        assertNotNull(GoogleAdmobManager.interstitial);
    }

    @Test
    public void interstitialWithNothingLoadedOnlyRequestsOne() {
        // Both networks fail at start so nothing is loaded. AdMob loads are then allowed, so
        // showInterstitial only requests an ad and opens none.
        MobileAds.setLoadsFailForTest(true);
        AppLovinSdk.setLoadsFailForTest(true);
        start();
        assertNull(GoogleAdmobManager.interstitial);
        MobileAds.setLoadsFailForTest(false);
        AppActivity.showInterstitial();
        idle();
        assertFalse(adOpen());
        assertNotNull(GoogleAdmobManager.interstitial);
    }

    @Test
    public void admobFailureInitsAppLovinOnceAndShowsMaxInterstitial() {
        MobileAds.setLoadsFailForTest(true);
        start();
        // After start one MAX interstitial has loaded as the fallback, and showing it adds none.
        // Hiding it loads a second, while onSdkInitialized stays at one, so AppLovin is
        // initialised once.
        assertEquals(1, logs("inter onAdLoaded"));
        AppActivity.showInterstitial();
        idle();
        assertEquals(1, logs("inter onAdLoaded"));
        idleFor(1000); // hidden after showing: the next MAX ad loads
        assertEquals(2, logs("inter onAdLoaded"));
        assertEquals(1, logs("onSdkInitialized"));
    }

    @Test
    public void rewardedShowsLoadedAdAndGrantsReward() {
        start();
        assertNotNull(GoogleAdmobManager.mRewardedVideoAd);
        // The "AllowApplovin" key starts unset; the rewarded flow setting it is how the test
        // detects the reward.
        assertFalse(prefs().getBoolean("AllowApplovin", false));
        AppActivity.ShowRewardedVideo();
        idle();
        assertTrue(adOpen());
        assertTrue(prefs().getBoolean("AllowApplovin", false));
    }

    @Test
    public void admobFailureMaxRewardedGrantsReward() {
        MobileAds.setLoadsFailForTest(true);
        start();
        AppActivity.ShowRewardedVideo();
        idle();
        assertTrue(prefs().getBoolean("AllowApplovin", false));
    }

    // Rules the ads rest on.

    @Test
    public void scaleRateHalvesAdaptiveBannerAndIsOneWithRemoveAds() {
        // The values are placed before start so that the remote-config fetch returns them.
        FirebaseRemoteConfig.getInstance().values.put("isAdaHalfScale", true);
        FirebaseRemoteConfig.getInstance().values.put("isAdaBanner", true);
        start();
        idleFor(100);
        assertScale(ads().mAdView.getHeight() / 2);
        put("isInAppRemoveAds", true);
        // 200 ms gives the loop time to see the flag. A rate of 1 means no screen height is kept
        // for a banner.
        idleFor(200);
        assertEquals(1f, prefs().getFloat("scaleRate", 0), 0);
    }

    @Test
    public void removeAdsAtLaunchLoadsNoAds() {
        // Because the flag is set before launch, no banner view, interstitial or app-open manager
        // is created.
        RuntimeEnvironment.getApplication().getSharedPreferences(AppActivity.MY_PREFS_NAME, Context.MODE_PRIVATE)
                .edit().putBoolean("isInAppRemoveAds", true).commit();
        start();
        assertNull(ads().mAdView);
        assertNull(GoogleAdmobManager.interstitial);
        assertNull(AppActivity.appOpenManager);
    }
}
