/*
 * Shows a held app-open ad when the watched activity starts again after a stop, then loads the
 * next one. The constructor registers lifecycle callbacks and requests the first ad.
 * onActivityStopped arms wasStopped, and the next onActivityStarted consumes it and calls
 * showAdIfAvailable. That call reads preference gates, then either requests an ad or shows the
 * held one. The show callbacks end in adFinished, which clears the ad and the showing state and
 * loads a replacement. appOpenAd, isShowingAd and wasStopped are shared by these paths.
 */
package com.peltabex.PaperDollPrincessGames;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * Loads an AdMob app-open ad and shows it when the game comes back to the foreground, that is when
 * the activity is started again after it was stopped. While it shows, "isOpenAdOpen" is true in
 * "Cocos2dxPrefsFile", which makes the banner polling loop hide the banners.
 */
public class AppOpenManager implements Application.ActivityLifecycleCallbacks {
    // App Open
    public static final String AD_MOB_APP_OPEN_ID = "YOUR_ADMOB_APP_OPEN_AD_UNIT_ID"; // Enter Your App Open Id
    private static final String LOG_TAG = "AppOpenManager";
    /**
     * The callbacks below are compared against this activity by identity, so other activities in
     * the app are ignored.
     */
    private final AppActivity ClassActivity;
    private AppOpenAd appOpenAd = null;
    private boolean isShowingAd = false;
    /**
     * This starts false, so the first start after construction shows nothing. For example, launch
     * then start gives no ad; going to the background sets it; coming back shows the ad and resets
     * it.
     */
    private boolean wasStopped = false;

    public AppOpenManager(AppActivity appActivity) {
        this.ClassActivity = appActivity;
        // Registering on the Application delivers callbacks for every activity, which is why each
        // handler checks the activity.
        appActivity.getApplication().registerActivityLifecycleCallbacks(this);
        fetchAd();
    }

    /**
     * Requests an app-open ad unless one is already held.
     */
    public void fetchAd() {
        // This guard only sees an ad that has finished loading. A second call made while a load is
        // pending sends another request, and whichever load answers last is the one held.
        if (appOpenAd != null) {
            return;
        }
        AdRequest adRequest = new AdRequest.Builder().build();
        AppOpenAd.load(ClassActivity, AD_MOB_APP_OPEN_ID, adRequest, new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull AppOpenAd ad) {
                Log.d(LOG_TAG, "App open ad loaded");
                // The ad arrives asynchronously. Until then appOpenAd stays null, and a show
                // attempt in the meantime only calls fetchAd.
                appOpenAd = ad;
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                // A failed load leaves appOpenAd null and is not retried here. The next foreground
                // return or adFinished asks again.
                Log.d(LOG_TAG, "App open ad failed to load: " + loadAdError.getMessage());
            }
        });
    }

    /**
     * Shows the held ad only while "openAdShow" is true, no interstitial or rewarded ad is open
     * ("adOpenBool") and remove-ads is not bought. Without a held ad it requests one.
     */
    public void showAdIfAvailable() {
        // The flags are read on every call, so values written elsewhere after startup take effect
        // at the next return to the foreground.
        SharedPreferences prefs = Cocos2dxActivity.getContext().getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE);
        boolean openAdShow = prefs.getBoolean("openAdShow", false);
        boolean isInAppRemoveAds = prefs.getBoolean("isInAppRemoveAds", false);
        boolean isInterRewardAdOpen = Cocos2dxActivity.getContext().getSharedPreferences("isInterRewardAdOpen", Context.MODE_PRIVATE).getBoolean("adOpenBool", false);

        // A missing "openAdShow" counts as false, so no ad shows until something writes true.
        // isShowingAd stops a second show while one is on screen.
        if (isShowingAd || !openAdShow || isInterRewardAdOpen || isInAppRemoveAds) {
            return;
        }
        // With no ad held, this return to the foreground shows nothing; the request only serves a
        // later one.
        if (appOpenAd == null) {
            fetchAd();
            return;
        }
        appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdShowedFullScreenContent() {
                Log.d(LOG_TAG, "App open ad shown");
                isOpenAdOpen(true);
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                Log.d(LOG_TAG, "App open ad dismissed");
                adFinished();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                Log.d(LOG_TAG, "App open ad failed to show: " + adError.getMessage());
                // A failed show is treated like a dismissal, so isShowingAd does not stay true and
                // block every later show.
                adFinished();
            }
        });
        // This is set before show() so that any re-entry during the show is refused by the guard
        // above.
        isShowingAd = true;
        appOpenAd.show(ClassActivity);
    }

    /**
     * The ad is cleared before fetchAd. That method returns early while an ad is held, so keeping
     * the used one would stop the next load.
     */
    private void adFinished() {
        appOpenAd = null;
        isShowingAd = false;
        isOpenAdOpen(false);
        fetchAd();
    }

    /**
     * apply() updates the in-memory preferences at once and writes to disk later, so the banner
     * loop's next read sees the value.
     */
    private static void isOpenAdOpen(boolean value) {
        SharedPreferences.Editor editor = Cocos2dxActivity.getContext().getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE).edit();
        editor.putBoolean("isOpenAdOpen", value);
        editor.apply();
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        if (activity == ClassActivity && wasStopped) {
            wasStopped = false;
            showAdIfAvailable();
        }
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        if (activity == ClassActivity) {
            wasStopped = true;
        }
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
    }
}
