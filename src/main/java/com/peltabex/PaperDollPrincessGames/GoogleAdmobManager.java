/*
 * Shows AdMob banner, medium-rectangle, interstitial and rewarded ads for a Cocos2d-x activity,
 * and falls back to AppLovin MAX for full-screen ads when no AdMob ad is ready. The constructor
 * initializes the Mobile Ads SDK. When that finishes and remove-ads is off, it builds both banner
 * views, starts a polling loop that sets their visibility, and caches full-screen ads. Loaded
 * AdMob full-screen ads sit in static fields: the load callback classes set them and the
 * full-screen callbacks clear them, so the show methods use null to choose between AdMob and MAX.
 * State is shared with the game side through the "Cocos2dxPrefsFile" preferences. Flags read there
 * drive banner visibility, and values written there report rewards, banner position and a screen
 * scale rate.
 */
package com.peltabex.PaperDollPrincessGames;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.sdk.AppLovinPrivacySettings;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;

public class GoogleAdmobManager {
    // Interstitial
    public static final String AD_MOB_INTERSTITIAL_ID = "YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID"; // Enter Your Interstitial Id
    // Rect Banner
    public static final String AD_MOB_RECT_BANNER_ID = "YOUR_ADMOB_RECT_BANNER_AD_UNIT_ID"; // Enter Your Rect Banner Id
    // Reward
    public static final String AD_MOB_REW_ID = "YOUR_ADMOB_REWARDED_AD_UNIT_ID";  // Enter Your Reward Id

    // BANNER
    public static final String AD_MOB_BANNER_ID = "YOUR_ADMOB_BANNER_AD_UNIT_ID"; // Enter Your Banner Id
    private static final String LOG_TAG = "GoogleAdmobManager";
    /**
     * These static finals are read from resources through Cocos2dxActivity.getContext() when the
     * class is first initialized, so that context must already exist before any use of this class.
     * When isTestMode is true, full-screen caching and showing are skipped, banner requests are
     * not sent, and a rewarded show grants the reward at once.
     */
    private static final boolean isTestMode = Cocos2dxActivity.getContext().getResources().getBoolean(R.bool.isTestMode);
    private static final int isFamilyTag = Cocos2dxActivity.getContext().getResources().getInteger(R.integer.isFamilyTag);
    private static final int isAgeOfConsent = Cocos2dxActivity.getContext().getResources().getInteger(R.integer.isAgeOfConsent);
    private static final String ageTag = Cocos2dxActivity.getContext().getResources().getString(R.string.ageTag);
    private static final boolean iskids = Cocos2dxActivity.getContext().getResources().getBoolean(R.bool.iskids);
    private static final boolean isRewardedAds = Cocos2dxActivity.getContext().getResources().getBoolean(R.bool.isRewardedAds);
    /**
     * True pins the banner to the top of the screen and false pins it to the bottom; the value is
     * also written to preferences as "banner_pos_top".
     */
    private static final boolean BannerPosition = Cocos2dxActivity.getContext().getResources().getBoolean(R.bool.bannerPosTop);
    private static final int AppOrientation = Cocos2dxActivity.getContext().getResources().getInteger(R.integer.AppOrientation);
    /**
     * A non-null value means an AdMob ad is loaded and not yet shown. These fields are static so
     * the separate callback classes can set and clear them.
     */
    static RewardedAd mRewardedVideoAd;
    static InterstitialAd interstitial;
    /**
     * Guards CacheAdMobInterstitial against requesting while an interstitial is held. It is set
     * true on load and false on load failure, on dismissal, and when showInterstitial finds no ad.
     */
    static boolean isInterstitialLoaded = false;
    static FirebaseAnalytics firebaseAnalytics;
    private static MaxInterstitialAd maxInterstitialAd;
    private static MaxRewardedAd maxRewardedAd;
    /**
     * Set before the SDK call, so later calls to initAppLovin return at once even while
     * initialization is still pending or after it threw.
     */
    public static boolean appLovinInitialized = false;
    /**
     * Field initializers run before the constructor body, so this preferences handle is ready when
     * isInAppRemoveAds is first read below.
     */
    SharedPreferences InAppRemoveAds = Cocos2dxActivity.getContext()
            .getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE);
    /**
     * Holds the activity from the most recent constructor call. The static initAppLovin uses it,
     * so a manager must be constructed before that method runs.
     */
    public static AppActivity me;
    public AdView mAdView, sAdView;
    RelativeLayout.LayoutParams params;
    RelativeLayout.LayoutParams paramsRect;
    /**
     * Screen height in pixels from the default display. onGlobalLayout divides by it to derive the
     * scale rate.
     */
    int screenHeight;
    int adsShown;
    RelativeLayout layout;
    private static String currentInterIds;
    private static String currentRewInterIds;


    private final AppActivity ClassActivity;
    Boolean isInAppRemoveAds = InAppRemoveAds.getBoolean("isInAppRemoveAds", false);

    /**
     * Stores the activity, gets the analytics instance and measures the screen. Ad views are
     * created only inside the SDK initialization callback. If remove-ads is already on at that
     * point, mAdView and sAdView are never created and polling never starts.
     */
    public GoogleAdmobManager(AppActivity appActivity) {
        this.ClassActivity = appActivity;
        me = appActivity;
        firebaseAnalytics = FirebaseAnalytics.getInstance(appActivity);


        WindowManager wm = appActivity.getWindowManager();

        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        screenHeight = size.y;

        // The init callback below decides from this value, read at construction, whether any ad
        // views are built.
        isInAppRemoveAds = InAppRemoveAds.getBoolean("isInAppRemoveAds", false);

        MobileAds.initialize(appActivity, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(@NonNull InitializationStatus initializationStatus) {
                Map<String, AdapterStatus> statusMap = initializationStatus.getAdapterStatusMap();
                for (String adapterClass : statusMap.keySet()) {
                    AdapterStatus status = statusMap.get(adapterClass);
                    // Logs each mediation adapter's description and latency, one line per entry in
                    // the status map.
                    Log.e("admob", String.format(
                            "Adapter name: %s, Description: %s, Latency: %d",
                            adapterClass, status.getDescription(), status.getLatency()));
                }

                if (!isInAppRemoveAds) {
                    Log.d("Banner Ads", "Banner shown");
                    showBannerAD(ClassActivity, AD_MOB_BANNER_ID);

                } else {
                    Log.d("Banner Ads", "Banner purchased hide");
                }
                if (!isInAppRemoveAds) {
                    showRECTBannerAD(ClassActivity, AD_MOB_RECT_BANNER_ID);
                }
                if (!isInAppRemoveAds) {
                    // Polling starts before caching, so banner visibility follows the preference
                    // flags from the first tick.
                    SetUpThreadForAdsCheck();
                    cacheAds(ClassActivity);

                }
            }
        });


    }

    /**
     * Writes the flag to a separate "isInterRewardAdOpen" preferences file. The full-screen
     * callbacks set it true when an ad shows and false when it is dismissed.
     */
    public static void adOpenBool(boolean frontValue) {
        SharedPreferences sharedPref = Cocos2dxActivity.getContext().getSharedPreferences("isInterRewardAdOpen", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.remove("adOpenBool");
        editor.putBoolean("adOpenBool", frontValue);
        editor.apply();
    }

    /**
     * Converts the screen width to dp by dividing pixels by density and truncating. For example,
     * 1080 px at density 2.625 gives 411.43, which becomes 411 dp, and that width is passed to the
     * anchored adaptive size for the current orientation.
     */
    private AdSize getAdSize(AppActivity appActivity) {


        // Determine the screen width in dp to use for the ad width.
        Display display = appActivity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float density = outMetrics.density;
        float widthPixels = outMetrics.widthPixels;
        int adWidth = (int) (widthPixels / density);


        Log.d("Ads Scale", "outMetrics" + outMetrics.widthPixels + "outMetrics" + outMetrics.heightPixels + "density" + outMetrics.density + "== adwidth" + adWidth);
        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(Cocos2dxActivity.getContext(), adWidth);
    }

    /**
     * Sets the MAX mediation provider and then initializes the SDK. Once initialized, it creates
     * one MAX interstitial and one MAX rewarded ad and starts loading both. Each reloads itself
     * after it is hidden or fails to display. A load failure is only logged, with no retry here.
     */
    public static void initAppLovin() {
        if (appLovinInitialized) return;
        appLovinInitialized = true;
        try {
            AppLovinSdk.getInstance(me).setMediationProvider("max");
            AppLovinSdk.initializeSdk(me, new AppLovinSdk.SdkInitializationListener() {

                @Override
                public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
                    Log.e("AppLovinSdk", "onSdkInitialized");

                    // Consent is set before either MAX ad is created or loaded.
                    AppLovinPrivacySettings.setHasUserConsent(true, me);
                    maxInterstitialAd = new MaxInterstitialAd("YOUR_MAX_INTERSTITIAL_AD_UNIT_ID", me);
                    maxInterstitialAd.setListener(new MaxAdListener() {
                        @Override
                        public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
                            Log.e("AppLovinSdk", "inter onAdDisplayFailed");
                            // Reloading after a display failure keeps a replacement on the way for
                            // the next showInterstitial fallback.
                            maxInterstitialAd.loadAd();
                        }

                        @Override
                        public void onAdHidden(MaxAd maxAd) {
                            // A MAX interstitial is used once, so a new one is requested as soon
                            // as the shown ad closes.
                            maxInterstitialAd.loadAd();
                        }

                        @Override
                        public void onAdClicked(MaxAd maxAd) {
                        }

                        @Override
                        public void onAdLoadFailed(String str, MaxError maxError) {
                            Log.e("AppLovinSdk", "inter onAdLoadFailed: " + maxError.getMessage());
                        }

                        @Override
                        public void onAdDisplayed(MaxAd maxAd) {
                        }

                        @Override
                        public void onAdLoaded(MaxAd maxAd) {
                            Log.e("AppLovinSdk", "inter onAdLoaded");
                        }
                    });
                    maxInterstitialAd.loadAd();


                    maxRewardedAd = MaxRewardedAd.getInstance("YOUR_MAX_REWARDED_AD_UNIT_ID", me);
                    maxRewardedAd.setListener(new MaxRewardedAdListener() {
                        @Override
                        public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
                            // A rewarded ad that failed to display is replaced by starting a fresh
                            // load.
                            maxRewardedAd.loadAd();
                            Log.e("AppLovinSdk", "rew onAdDisplayFailed: " + maxError.getMessage());

                        }

                        @Override
                        public void onAdDisplayed(MaxAd maxAd) {
                        }

                        @Override
                        public void onAdHidden(MaxAd maxAd) {
                            // Requests the next rewarded ad once the shown one closes.
                            maxRewardedAd.loadAd();
                        }

                        @Override
                        public void onAdClicked(MaxAd maxAd) {

                        }

                        @Override
                        public void onAdLoadFailed(String str, MaxError maxError) {
                            Log.e("AppLovinSdk", "rew onAdLoadFailed: " + maxError.getMessage());
                        }

                        @Override
                        public void onAdLoaded(MaxAd maxAd) {
                            Log.e("AppLovinSdk", "rew onAdLoaded");
                        }

                        @Override
                        public void onRewardedVideoStarted(MaxAd maxAd) {
                        }

                        @Override
                        public void onRewardedVideoCompleted(MaxAd maxAd) {
                        }

                        // Writes the same "AllowApplovin" flag as the AdMob reward path and test
                        // mode, so the game reads one flag whichever network served the ad. commit
                        // writes synchronously.
                        @Override
                        public void onUserRewarded(MaxAd maxAd, MaxReward maxReward) {

                            SharedPreferences sharedPref = Cocos2dxActivity.getContext().getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = sharedPref.edit();
                            editor.putBoolean("AllowApplovin", true);
                            editor.commit();
                        }
                    });

                    maxRewardedAd.loadAd();
                }
            });
        } catch (Exception e) {
            Log.e("AppLovinSdk", "Exception initAppLovin: " + e.toString());
            FirebaseCrashlytics.getInstance().recordException(e);
        } catch (OutOfMemoryError er) {
            FirebaseCrashlytics.getInstance().recordException(er);
        } catch (Error er) {
            Log.e("AppLovinSdk", "Error initAppLovin: " + er.toString());
            FirebaseCrashlytics.getInstance().recordException(er);
        }
    }

    /**
     * Reapplies the adaptive size computed by getAdSize to mAdView and then starts a background
     * load. It needs mAdView to already exist.
     */
    private void loadBanner(AppActivity appActivity) {
        // Create an ad request.
        AdRequest adRequest = new AdRequest.Builder().build();

        // Get the adaptive ad size.
        AdSize adSize = getAdSize(appActivity);
        // Set the adaptive ad size on the ad view.
        mAdView.setAdSize(adSize);

        // Start loading the ad in the background.
        mAdView.loadAd(adRequest);
    }

    /**
     * Does nothing in test mode or while isInterstitialLoaded is true. Otherwise it logs the
     * request configuration and an analytics event, remembers the unit id, and starts an
     * asynchronous load. InterstitialLoadCallback then stores the result in the static
     * interstitial field and sets the flag.
     */
    public void CacheAdMobInterstitial(AppActivity appActivity, String interId) {
        if (isTestMode) {
            return;
        }
        if (!isInterstitialLoaded) {
            Log.d("AdsConfigCacheInter", "  IsCoppa  " + MobileAds.getRequestConfiguration().getTagForChildDirectedTreatment() + "  AGE Tag  " + MobileAds.getRequestConfiguration().getMaxAdContentRating() + "  AgeOfConsent  " + MobileAds.getRequestConfiguration().getTagForUnderAgeOfConsent());

            Log.e("Interstitial Cache", "Interstitial Cache");

            Bundle bundle = new Bundle();
            bundle.putString("Admob_Interstitial_Method", "FullAdsRequest");
            firebaseAnalytics.logEvent("Admob_InterstitialEvent_FullAdsRequest", bundle);
            AdRequest adRequest = new AdRequest.Builder().build();
            currentInterIds= interId;
            // The callback keeps this manager and the activity so the full-screen callback can
            // request the next interstitial after dismissal.
            InterstitialAd.load(appActivity, interId, adRequest,
                    new InterstitialLoadCallback(this, appActivity));
        }
    }

    /**
     * new Handler() binds to the looper of the calling thread, so each tick runs on that thread
     * and touches the ad views there. The first tick runs after 100 ms.
     */
    public void SetUpThreadForAdsCheck() {
        Handler handler = new Handler();

        // Polls every 100 ms and toggles banner visibility from the shared preferences flags.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Returning without re-posting ends the loop for good once the activity is
                // destroyed.
                if (ClassActivity.isDestroyed()) {
                    return;
                }

                // Both flags are read from preferences on every tick, so the game side can change
                // them at any time and the views follow within about 100 ms.
                Boolean IsRect = Cocos2dxActivity.getContext().getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE).getBoolean("rectads", false);
                Boolean isOpen = Cocos2dxActivity.getContext().getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE).getBoolean("isOpenAdOpen", false);

                // Re-reading the flag lets a remove-ads purchase made mid-session hide the ads on
                // the next tick.
                isInAppRemoveAds = InAppRemoveAds.getBoolean("isInAppRemoveAds", false);


                // Precedence: an open full-screen ad hides both views. Otherwise "rectads" shows
                // only the rectangle. Otherwise only the banner is shown. Remove-ads hides
                // whichever would be shown. Every branch re-posts, so the loop runs until the
                // activity is destroyed.
                if (isOpen) {

                    mAdView.setVisibility(View.GONE);
                    sAdView.setVisibility(View.GONE);
                    handler.postDelayed(this, 100);

                } else if (IsRect) {

                    mAdView.setVisibility(View.GONE);
                    if (!isInAppRemoveAds) {
                        sAdView.setVisibility(View.VISIBLE);
                    } else {
                        sAdView.setVisibility(View.GONE);
                    }

                    handler.postDelayed(this, 100);
                } else {
                    // This is the only branch that checks mAdView for null; the other branches
                    // call it directly.
                    if (mAdView != null) {

                        if (isInAppRemoveAds) {
                            Log.d("Banner Ads", "INAPP Banner gone");
                            mAdView.setVisibility(View.GONE);

                        } else {
                            Log.d("Banner Ads", "ELSE Banner shown");
                            mAdView.setVisibility(View.VISIBLE);

                        }
                    }
                    sAdView.setVisibility(View.GONE);
                    Log.d("Rect Banner Ads", "Rect Banner gone");
                    handler.postDelayed(this, 100);
                }
            }
        }, 100);
    }

    /**
     * Without test mode, the work runs on the UI thread. If an AdMob rewarded ad is cached, it is
     * shown. Otherwise a new AdMob load is requested and MAX is shown if ready; if not, MAX is
     * loaded or AppLovin is initialized, and nothing is shown on that call. The reward reaches the
     * game only through the "AllowApplovin" preference, not a return value.
     */
    public void ShowRewardedVideo(final AppActivity appActivity) {


        if (isTestMode) {
            SharedPreferences sharedPref = Cocos2dxActivity.getContext().getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putBoolean("AllowApplovin", true);
            editor.commit();
        } else {

            appActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    // Non-null means loaded and not yet shown, because RewardedFullScreenCallback
                    // clears the field once the ad is shown.
                    if (mRewardedVideoAd != null) {

                        Log.d("Video Ad Load", "Video ad loaded Successfully");

                        Bundle bundle = new Bundle();
                        bundle.putString("Admob_RewardedVideo_Method", "Reward onAdOpened");
                        firebaseAnalytics.logEvent("Admob_RewardedVideoEvent_RewardAdOpened", bundle);

                        Log.d("AdsConfigShowReward", "  IsCoppa  " + MobileAds.getRequestConfiguration().getTagForChildDirectedTreatment() + "  AGE Tag  " + MobileAds.getRequestConfiguration().getMaxAdContentRating() + "  AgeOfConsent  " + MobileAds.getRequestConfiguration().getTagForUnderAgeOfConsent());
                        mRewardedVideoAd.show(appActivity, new OnUserEarnedRewardListener() {
                            @Override
                            public void onUserEarnedReward(@NonNull RewardItem rewardItem) {

                                Log.d("TAG", "The user earned the reward.");

                                // The reward flag is committed synchronously before the analytics
                                // events are logged.
                                SharedPreferences sharedPref = Cocos2dxActivity.getContext().getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = sharedPref.edit();
                                editor.putBoolean("AllowApplovin", true);
                                editor.commit();
                                Bundle bundle = new Bundle();
                                bundle.putString("Admob_RewardedVideo_Method", "Reward Earned");
                                firebaseAnalytics.logEvent("Admob_RewardedVideoEvent_RewardEarned", bundle);
                                // "CLASSNAME" names the game's current class for analytics and
                                // defaults to "APPDELEGATE" when unset.
                                String message = Cocos2dxActivity.getContext().getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE).getString("CLASSNAME", "APPDELEGATE");
                                Bundle classbundle = new Bundle();
                                classbundle.putString("ClassName", message);
                                firebaseAnalytics.logEvent("AdmobRewarded_ClassAd_RewardEarned", classbundle);
                                Log.d("AdsConfigRewardEarned", "  IsCoppa  " + MobileAds.getRequestConfiguration().getTagForChildDirectedTreatment() + "  AGE Tag  " + MobileAds.getRequestConfiguration().getMaxAdContentRating() + "  AgeOfConsent  " + MobileAds.getRequestConfiguration().getTagForUnderAgeOfConsent());


                            }
                        });

                    } else {

                        // The AdMob request is asynchronous, so it cannot serve this call. It only
                        // prepares an ad for a later one.
                        cacheRewardedVideoAd(appActivity, AD_MOB_REW_ID);
                        if (maxRewardedAd != null && maxRewardedAd.isReady()) {
                            maxRewardedAd.showAd();
                        } else {
                            // If AppLovin is already initialized but the MAX ad is not ready, this
                            // only requests a load, and the user must trigger the show again.
                            if (appLovinInitialized) {
                                if (maxRewardedAd != null) {
                                    maxRewardedAd.loadAd();
                                }
                            } else {
                                initAppLovin();
                            }
                        }

                    }

                }
            });
        }

    }

    /**
     * The interstitial is always requested, subject to CacheAdMobInterstitial's own guards. The
     * rewarded ad is requested only when the isRewardedAds resource is true.
     */
    public void cacheAds(AppActivity appActivity) {

        CacheAdMobInterstitial(appActivity, AD_MOB_INTERSTITIAL_ID);

        if (isRewardedAds) {
            cacheRewardedVideoAd(appActivity, AD_MOB_REW_ID);
        }


    }

    /**
     * Skipped in test mode. Every other call starts a new load, and RewardedLoadCallback then
     * overwrites mRewardedVideoAd with the result.
     */
    public void cacheRewardedVideoAd(AppActivity appActivity, String idRewardAdmob) {
        if (isTestMode) {
            return;
        }
        Log.d("AdmobRewardID", "AdmobRewardID" + idRewardAdmob);

        Log.d("AdsConfigCacheReward", "  IsCoppa  " + MobileAds.getRequestConfiguration().getTagForChildDirectedTreatment() + "  AGE Tag  " + MobileAds.getRequestConfiguration().getMaxAdContentRating() + "  AgeOfConsent  " + MobileAds.getRequestConfiguration().getTagForUnderAgeOfConsent());

        AdRequest adRequest = new AdRequest.Builder().build();
        Bundle bundle = new Bundle();
        bundle.putString("Admob_RewardedVideo_Method", "RewardAd Request");
        firebaseAnalytics.logEvent("Admob_RewardedVideoEvent_RewardAdRequest", bundle);

        currentRewInterIds = idRewardAdmob;
        RewardedAd.load(appActivity, idRewardAdmob, adRequest, new RewardedLoadCallback(this, appActivity));
    }

    /**
     * Despite sharing a name with the static flag, this checks the cached AdMob ad itself, then
     * MAX readiness, and returns true if either is available.
     */
    public boolean isInterstitialLoaded() {

        if (interstitial != null) {
            return true;
        } else if (maxInterstitialAd != null && maxInterstitialAd.isReady()) {
            return true;
        }
        return false;

    }

    /**
     * Returns true when an AdMob rewarded ad is cached or the MAX rewarded ad reports ready,
     * checked in that order.
     */
    public boolean isRewardedVideoAdLoaded() {

        if (mRewardedVideoAd != null) {
            return true;
        } else if (maxRewardedAd != null && maxRewardedAd.isReady()) {
            return true;
        }
        return false;
    }

    /**
     * Creates the banner AdView, sized adaptively when isAdaBanner() is true and as SMART_BANNER
     * otherwise. It places the view in a new RelativeLayout that is added over the activity
     * content. The view is attached even in test mode, when no request is sent. A layout listener
     * then keeps the "scaleRate" preference up to date from the banner's height.
     */
    void showBannerAD(final AppActivity appActivity, String bannerAdmobId) {

        mAdView = new AdView(appActivity);
        mAdView.setAdUnitId(bannerAdmobId);

        // FOCUS_BLOCK_DESCENDANTS stops the ad's child views from taking focus.
        mAdView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        if (ClassActivity.isAdaBanner()) {
            AdSize adSize = getAdSize(appActivity);
            mAdView.setAdSize(adSize);
        } else {
            mAdView.setAdSize(AdSize.SMART_BANNER);

        }
        layout = new RelativeLayout(appActivity);
        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        if (BannerPosition) {
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);

            layout.setGravity(Gravity.CENTER_HORIZONTAL);
        } else {
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);

            layout.setGravity(Gravity.CENTER_HORIZONTAL);
        }

        AdRequest adRequest = new AdRequest.Builder().build();
        if (!isTestMode) {
            Bundle bundle = new Bundle();
            bundle.putString("AdmobBanner_Method", "AdmobBannerAdsRequest");
            firebaseAnalytics.logEvent("AdmobBannerAds_BannerAdsRequest", bundle);
            mAdView.loadAd(adRequest);
        }
        SharedPreferences sharedPref = Cocos2dxActivity.getContext().getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean("banner_pos_top", BannerPosition);
        editor.apply();

        // The layout is new, so it has no children yet. params is reused: first it places the
        // banner inside the layout, then it is replaced by full-width params for the layout in the
        // content view. addView must run before the reassignment.
        if (layout.getChildCount() == 0) {
            layout.addView(mAdView, params);
            params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);

            appActivity.addContentView(layout, params);

        }
        layout.invalidate();

        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Bundle bundle = new Bundle();
                bundle.putString("AdmobBanner_Method", "AdmobBannerAdsLoad");
                firebaseAnalytics.logEvent("AdmobBannerAds_BannerAdsLoad", bundle);
                // A successful load clears the "InhouseAds" preference flag.
                adsShown = 0;

                SharedPreferences sharedPref = Cocos2dxActivity.getContext().getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPref.edit();
                editor.putBoolean("InhouseAds", false);
                editor.apply();
                Log.d("load data ", "onAdFailedToLoad: hello ");
                Log.e("BannerLoad","Banner");


                super.onAdLoaded();

            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {


                Bundle bundle = new Bundle();
                bundle.putString("Banner_Errorcode", String.valueOf(loadAdError.getCode()));
                bundle.putString("AdmobBanner_Method", "AdmobBannerAdsFailed");
                firebaseAnalytics.logEvent("AdmobBannerAds_BannerAdsFailed", bundle);
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }
        });
        // Runs on every layout pass. It stores in "scaleRate" the share of screen height left
        // outside the banner. Example: screen 1920 and banner 150 give 1770 / 1920 = 0.921875.
        // With half-scale the result is (1920 - 75) / 1920 = 0.9609375.
        mAdView.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @SuppressWarnings("deprecation")
                    @Override
                    public void onGlobalLayout() {
                        int mBannerHeight = mAdView.getHeight();
                        int topBorder = 0;

                        if (ClassActivity.isAdaBanner()) {
                            if (ClassActivity.isAdaHalfScale()) {
                                topBorder = screenHeight - (mBannerHeight / 2);
                            } else {
                                topBorder = screenHeight - (mBannerHeight);
                            }
                        } else {
                            topBorder = screenHeight - (mBannerHeight);
                        }

                        // Before the banner has been laid out its height is 0, so the scale is 1.
                        // A banner taller than the screen makes the scale zero or negative, which
                        // is reset to 1 below.
                        float scale = (float) topBorder / screenHeight;

                        // Remove-ads always reports full scale, whatever the banner measures.
                        if (isInAppRemoveAds) {
                            scale = 1f;
                        } else if (scale > 1.0f) {
                            scale = 1.0f;
                        } else if (scale <= 0.0f) {
                            scale = 1.0f;
                        }
                        SharedPreferences sharedPref = Cocos2dxActivity.getContext().
                                getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPref.edit();
                        editor.putFloat("scaleRate", scale);
                        editor.apply();

                        Log.e("Height : ", String.valueOf(mBannerHeight));
                        Log.e("Scale : ", String.valueOf(scale));

                    }
                });
    }

    /**
     * Does nothing in test mode. Otherwise, on the UI thread, it shows the cached AdMob
     * interstitial if there is one, or falls back to MAX while a new AdMob ad is requested for
     * later.
     */
    public void showInterstitial(final AppActivity appActivity) {

        if (isTestMode) {
            return;
        }
        appActivity.runOnUiThread(new Runnable() {
            public void run() {

                Log.e("Shoowwww", "Shoowwww");
                if (interstitial != null) {
                    Log.e(" GoogleFullAds", " GoogleFullAds");
                    interstitial.show(appActivity);
                } else {
                    Log.e(" noads", " noads");
                    // Resetting the flag first is what lets the CacheAdMobInterstitial call below
                    // actually send a request.
                    isInterstitialLoaded = false;
                    CacheAdMobInterstitial(appActivity, AD_MOB_INTERSTITIAL_ID);
                    if (maxInterstitialAd != null && maxInterstitialAd.isReady()) {
                        maxInterstitialAd.showAd();
                    } else {
                        // If MAX is initialized but not ready, this only starts a load, and no ad
                        // appears on this call.
                        if (appLovinInitialized) {
                            if (maxInterstitialAd != null) {
                                maxInterstitialAd.loadAd();
                            }
                        } else {
                            initAppLovin();
                        }
                    }
                }

            }
        });
    }

    /**
     * Creates a MEDIUM_RECTANGLE AdView. Unlike the banner, its layout is attached to the activity
     * only after the first successful load, so in test mode it is never attached. Visibility is
     * then driven by the polling loop.
     */
    void showRECTBannerAD(final AppActivity appActivity, String recadId) {

        sAdView = new AdView(appActivity);
        sAdView.setAdUnitId(recadId);
        sAdView.setAdSize(AdSize.MEDIUM_RECTANGLE);
        sAdView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        RelativeLayout rectLayout = new RelativeLayout(appActivity);
        paramsRect = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // When AppOrientation equals 2 the rectangle is pinned top-left; any other value pins it
        // to the top and centers it horizontally.
        if (AppOrientation == 2) {
            paramsRect.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
            paramsRect.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);

        } else {
            paramsRect.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);

            rectLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        }

        AdRequest adRequest = new AdRequest.Builder().build();
        if (!isTestMode) {
            sAdView.loadAd(adRequest);
        }
        sAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Bundle bundle = new Bundle();
                bundle.putString("AdmobRectBanner_Method", "AdmobRectBannerAdsLoad");
                firebaseAnalytics.logEvent("AdmobRectBannerAds_RectBannerAdsLoad", bundle);

                super.onAdLoaded();
                // onAdLoaded can fire again on later loads. The child-count check keeps the view
                // and layout from being added twice. As with the banner, paramsRect is used for
                // the view first and then replaced for the layout.
                if (rectLayout.getChildCount() == 0) {
                    rectLayout.addView(sAdView, paramsRect);
                    paramsRect = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);

                    appActivity.addContentView(rectLayout, paramsRect);

                }
                rectLayout.invalidate();
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                Bundle bundle = new Bundle();
                bundle.putString("AdmobRectBanner_Errorcode", String.valueOf(loadAdError.getCode()));
                bundle.putString("AdmobRectBanner_Method", "AdmobRectBannerAdsFailed");
                firebaseAnalytics.logEvent("AdmobRectBannerAds_RectBannerAdsFailed", bundle);
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdClicked() {
                // Code to be executed when the user has clicked on an ad.
                super.onAdClicked();
            }

            @Override
            public void onAdClosed() {
                 super.onAdClosed();
            }
        });
    }

}
