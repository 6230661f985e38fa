package com.peltabex.PaperDollPrincessGames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/** The app-open ad: shown when the game comes back to the foreground, unless something forbids it. */
public class AppOpenManagerTest extends GameTest {

    /** The game goes to the background and comes back; then whether the app-open ad is open. */
    boolean backAndForth() {
        controller.pause().stop().restart().resume();
        idle();
        return prefs().getBoolean("isOpenAdOpen", false);
    }

    void put(String file, String key, boolean value) {
        activity.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putBoolean(key, value).commit();
    }

    @Test
    public void comingBackShowsTheAdAndLoadsTheNext() {
        start();
        assertFalse(prefs().getBoolean("isOpenAdOpen", false));
        assertTrue(backAndForth());
        idleFor(1000);
        assertFalse(prefs().getBoolean("isOpenAdOpen", true));
        assertEquals(2, ShadowLog.getLogsForTag("AppOpenManager").stream()
                .filter(l -> l.msg.equals("App open ad loaded")).count());
    }

    @Test
    public void noShowWhenOffOrAnotherAdOpenOrAdsRemoved() {
        start();
        String game = AppActivity.MY_PREFS_NAME;
        put(game, "openAdShow", false);
        assertFalse(backAndForth());
        put(game, "openAdShow", true);
        put("isInterRewardAdOpen", "adOpenBool", true);
        assertFalse(backAndForth());
        put("isInterRewardAdOpen", "adOpenBool", false);
        put(game, "isInAppRemoveAds", true);
        assertFalse(backAndForth());
        put(game, "isInAppRemoveAds", false);
        assertTrue(backAndForth()); // the ad was there all along
    }
}
