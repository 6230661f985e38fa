/*
 * Tests the in-app review and update flows that AppActivity starts. Robolectric shadows swap the
 * Play Core factories for the library's fakes, so the test drives the fake's update states and
 * watches the dialogs and flows the activity reacts with. Without the shadows no store is found
 * and nothing is launched.
 */
package com.peltabex.PaperDollPrincessGames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.review.testing.FakeReviewManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The in-app review and update against the Play Store. The real libraries find no store here; the
 * maker's fakes are handed in through the factories.
 */
public class PlayStoreTest extends GameTest {
    /**
     * Static because the shadow's static create method has no test instance to read. Each update
     * test sets it before start().
     */
    static FakeAppUpdateManager updates;
    /**
     * Reset at the start of the test that reads it, since static fields outlive a single test.
     */
    static boolean reviewLaunched;

    /**
     * With this shadow active, the factory returns the test's fake instead of building a real
     * manager.
     */
    @Implements(AppUpdateManagerFactory.class)
    public static class FakeUpdateStore {
        @Implementation
        public static AppUpdateManager create(Context context) {
            return updates;
        }
    }

    @Implements(ReviewManagerFactory.class)
    public static class FakeReviewStore {
        @Implementation
        public static ReviewManager create(Context context) {
            // The subclass only records that a launch happened and then keeps the fake's own
            // behaviour.
            return new FakeReviewManager(context) {
                @Override
                public Task<Void> launchReviewFlow(Activity activity, ReviewInfo info) {
                    reviewLaunched = true;
                    return super.launchReviewFlow(activity, info);
                }
            };
        }
    }

    @Test
    public void reviewWithoutAStoreLaunchesNothing() {
        start();
        AppActivity.requestReview();
        idle();
        // No started activity means the review request found no store and launched nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    @Config(shadows = FakeReviewStore.class, instrumentedPackages = "com.google.android.play.core.review")
    public void reviewFlowIsRequestedAndLaunched() {
        reviewLaunched = false;
        start();
        AppActivity.requestReview();
        idle();
        assertTrue(reviewLaunched);
    }

    private void startWithUpdate(int type) {
        updates = new FakeAppUpdateManager(RuntimeEnvironment.getApplication());
        // The fake offers an update that allows only the given type, and the activity checks for
        // it during startup.
        updates.setUpdateAvailable(2, type);
        start();
    }

    private void downloadCompletes() {
        // Accept, start and complete must run in this order, because each step of the fake
        // requires the one before it.
        updates.userAcceptsUpdate();
        updates.downloadStarts();
        updates.downloadCompletes();
        idle();
    }

    @Test
    @Config(shadows = FakeUpdateStore.class, instrumentedPackages = "com.google.android.play.core.appupdate")
    public void flexibleUpdateIsDownloadedThenCompletedFromTheDialogShownAgainOnResume() {
        startWithUpdate(AppUpdateType.FLEXIBLE);
        assertTrue(updates.isConfirmationDialogVisible());
        downloadCompletes();

        AlertDialog downloaded = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Update Downloaded!", shadowOf(downloaded).getTitle().toString());

        // Pausing and resuming shows a new "downloaded" dialog. Its positive button completes the
        // update, which the fake reports as the install splash.
        controller.pause().resume();
        idle();
        AlertDialog onResume = ShadowAlertDialog.getLatestAlertDialog();
        assertNotSame(downloaded, onResume);
        onResume.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(updates.isInstallSplashScreenVisible());
    }

    @Test
    @Config(shadows = FakeUpdateStore.class, instrumentedPackages = "com.google.android.play.core.appupdate")
    public void updateAllowingOnlyTheImmediateTypeStartsTheImmediateFlow() {
        startWithUpdate(AppUpdateType.IMMEDIATE);
        // Because only the immediate type is allowed, the immediate flow opens and the flexible
        // confirmation does not.
        assertTrue(updates.isImmediateFlowVisible());
        assertFalse(updates.isConfirmationDialogVisible());
    }

    @Test
    @Config(shadows = FakeUpdateStore.class, instrumentedPackages = "com.google.android.play.core.appupdate")
    public void cancelledFlowDropsTheListener() {
        startWithUpdate(AppUpdateType.FLEXIBLE);
        // A cancelled result with request code 530 is delivered, and the later completed download
        // shows no dialog. That is the evidence that the install listener was removed.
        activity.onActivityResult(530, Activity.RESULT_CANCELED, null);
        downloadCompletes();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
