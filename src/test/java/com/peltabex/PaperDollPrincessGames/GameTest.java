/*
 * Base for the Robolectric tests. It builds and runs AppActivity, drives the main looper, and
 * resets static state between tests through fields and reflection.
 */
package com.peltabex.PaperDollPrincessGames;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import androidx.core.content.FileProvider;

import com.android.billingclient.api.TestStore;
import com.applovin.sdk.AppLovinSdk;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts AppActivity under Robolectric as the game runs it. Tests share one sandbox, so the static
 * state that a process would start without is cleared after each test (GoogleAdmobManager can
 * only be touched once an activity has given the engine a context).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
    ActivityController<AppActivity> controller;
    AppActivity activity;

    /**
     * Robolectric reuses one sandbox across tests, so statics set by the previous test would
     * otherwise leak into the next one's startup.
     */
    @After
    public void freshProcess() throws Exception {
        GoogleAdmobManager.interstitial = null;
        GoogleAdmobManager.mRewardedVideoAd = null;
        GoogleAdmobManager.isInterstitialLoaded = false;
        GoogleAdmobManager.appLovinInitialized = false;
        // These fields are private, so they are reset through reflection with setStatic.
        setStatic(GoogleAdmobManager.class, "maxInterstitialAd", null);
        setStatic(GoogleAdmobManager.class, "maxRewardedAd", null);
        setStatic(AppActivity.class, "remoteConfigFetched", false);
        ((Map<?, ?>) getStatic(FileProvider.class, "sCache")).clear();
        AppActivity.googleAdmobManager = null;
        AppActivity.appOpenManager = null;
        FirebaseRemoteConfig.getInstance().values.clear();
        MobileAds.setLoadsFailForTest(false);
        AppLovinSdk.setLoadsFailForTest(false);
        // Clears payments and owned purchases so that a purchase from one test is not restored in
        // the next.
        TestStore.clear();
    }

    /** Starts the activity and lets the remote-config fetch, MobileAds and billing answer. */
    AppActivity start() {
        // setup() runs create, start and resume; idle() then runs the callbacks those posted, such
        // as the remote-config, MobileAds and billing answers.
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        activity = controller.get();
        idle();
        return activity;
    }

    static void idle() {
        // idle runs only the tasks already due, while idleFor also moves the clock forward so
        // delayed tasks run.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    SharedPreferences prefs() {
        return activity.getSharedPreferences(AppActivity.MY_PREFS_NAME, Context.MODE_PRIVATE);
    }

    boolean adOpen() {
        return activity.getSharedPreferences("isInterRewardAdOpen", Context.MODE_PRIVATE).getBoolean("adOpenBool", false);
    }

    static Object getStatic(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(null);
    }

    static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
