/*
 * Launches the app through its manifest launcher and checks what onCreate leaves behind:
 * preferences, static managers and the instance held in AppActivity.me.
 */
package com.peltabex.PaperDollPrincessGames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Starts the app as Android does: the manifest's launcher activity, onCreate run to its end. */
public class AppActivityStartTest extends GameTest {

    @Test
    public void launcherStartsAppActivityAndOnCreateRunsToItsEnd() {
        start();
        Intent launch = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        assertEquals(AppActivity.class.getName(), launch.getComponent().getClassName());

        SharedPreferences prefs = prefs();
        assertEquals("APPDELEGATE", prefs.getString("CLASSNAME", null));
        // The package name is stored in slash-separated form.
        assertEquals("com/peltabex/PaperDollPrincessGames", prefs.getString("PackageNameCocos", null));
        assertTrue(prefs.getBoolean("openAdShow", false));
        assertFalse(prefs.getBoolean("isOpenAdOpen", true));
        assertEquals(Build.VERSION.SDK_INT, prefs.getInt("sdkVersion", 0));
        assertFalse(adOpen());
        assertSame(activity, AppActivity.me);
        assertNotNull(AppActivity.googleAdmobManager);
        assertNotNull(AppActivity.appOpenManager);
        assertNotNull(AppActivity.InAppPurchases);
        assertNotNull(AppActivity.textToSpeech);
    }

    @Test
    public void secondInstanceThatIsNotTaskRootResumes() {
        start();
        ActivityController<AppActivity> second = Robolectric.buildActivity(AppActivity.class);
        // Marking the second instance as not task root makes its onCreate take the early path.
        // AppActivity.me still points at the first instance afterwards.
        shadowOf(second.get()).setIsTaskRoot(false);
        second.setup();
        assertSame(activity, AppActivity.me);
    }
}
