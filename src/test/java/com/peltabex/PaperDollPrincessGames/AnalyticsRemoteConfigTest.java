/*
 * Checks the Firebase Analytics events logged for screens and level completions, and when
 * remote-config flags switch from their defaults to fetched values.
 */
package com.peltabex.PaperDollPrincessGames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

public class AnalyticsRemoteConfigTest extends GameTest {

    @Test
    public void screenNamesAndLevelCompletionsAreLoggedUnderTheGamesClassName() {
        start();
        AppActivity.storeScreenName("Wardrobe");
        AppActivity.sendLevelCompleteStatus("Level1");
        // Changing "CLASSNAME" changes both the event-name prefix and the parameter key of the
        // next completion, so Level1 keeps the startup name and Level2 gets the new one.
        prefs().edit().putString("CLASSNAME", "DRESSUP").apply();
        AppActivity.sendLevelCompleteStatus("Level2");

        List<String> events = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics")) {
            events.add(item.msg);
        }
        assertTrue(events.contains("screen_view {screen_class=Wardrobe, screen_name=Wardrobe}"));
        assertTrue(events.contains("APPDELEGATE_Level1 {APPDELEGATE=Level1}"));
        assertTrue(events.contains("DRESSUP_Level2 {DRESSUP=Level2}"));
    }

    @Test
    public void remoteConfigFlagsKeepTheirDefaultsUntilTheFetchHasCompleted() {
        FirebaseRemoteConfig.getInstance().values.put("isAdaBanner", false);
        FirebaseRemoteConfig.getInstance().values.put("isAdaHalfScale", true);
        FirebaseRemoteConfig.getInstance().values.put("loadAdmobFloor", true);
        FirebaseRemoteConfig.getInstance().values.put("checkMoreAdmobFloors", true);
        // Only create runs, so the fetch has not been delivered and each getter still returns its
        // default.
        controller = Robolectric.buildActivity(AppActivity.class).create();
        activity = controller.get();
        assertEquals(List.of(true, false, false, false), flags());

        // Running the main looper delivers the fetch, after which each getter returns the value
        // put above.
        idle();
        assertEquals(List.of(false, true, true, true), flags());
    }

    private static List<Boolean> flags() {
        return List.of(AppActivity.isAdaBanner(), AppActivity.isAdaHalfScale(),
                AppActivity.loadAdmobFloor(), AppActivity.checkMoreAdmobFloors());
    }
}
