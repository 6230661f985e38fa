/*
 * Hosts the Cocos2d-x game and gives the engine static entry points for saving or sharing the doll
 * image, text-to-speech, ads, analytics events, the store review prompt, purchases and storage
 * permission. In the task-root instance, onCreate stores itself in me, reads resource flags,
 * resets several preference keys and fetches Firebase Remote Config. When that fetch completes, it
 * creates the ad managers; it also sets up billing, text-to-speech and a Play in-app update check.
 * The static methods read me and the other static fields set there, so they depend on onCreate
 * having run in the root instance. Update progress flows from checkForAppUpdate to an
 * install-state listener, which is unregistered once a download finishes, a flow fails or the
 * activity is destroyed.
 */
package com.peltabex.PaperDollPrincessGames;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.cocos2dx.lib.Cocos2dxActivity;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

public class AppActivity extends org.cocos2dx.lib.Cocos2dxActivity {
    /**
     * Created in onCreate and dereferenced without a null check by PlayTextToSpeech and
     * StopTextToSpeech, so those calls need onCreate to have run first.
     */
    public static TextToSpeech textToSpeech;
    public static FirebaseAnalytics firebaseAnalytics;
    /**
     * Stays null until the Remote Config fetch completes, or until the fetch setup throws. Until
     * then, the interstitial and rewarded calls check for null and do nothing.
     */
    public static GoogleAdmobManager googleAdmobManager;
    public static InApp InAppPurchases;
    public static AppOpenManager appOpenManager;
    /**
     * Preference file used for the flags this class shares with the rest of the game, such as
     * isInAppRemoveAds, CLASSNAME, PackageNameCocos and sdkVersion.
     */
    public static final String MY_PREFS_NAME = "Cocos2dxPrefsFile";
    public static SharedPreferences sharedPrefs;
    public static int NotificationCntr;
    /**
     * Set true in onStart and onResume and false in onPause; onStop leaves it unchanged.
     */
    public static boolean isAppinforeground = false;
    public static SharedPreferences.Editor prefsEditor;
    public static String AppPackageName;
    /**
     * permissions() chooses between this array and storge_permissions_33 by API level.
     * getPermissionToSaveImage requests and checks only this array.
     */
    public static String[] storge_permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    public static String[] storge_permissions_33 = {Manifest.permission.READ_EXTERNAL_STORAGE};
    private static String[] PERMISSIONS_STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static final int EXTERNAL_STORAGE_PERMISSION_CONSTANT = 100;
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    private static final int REQUEST_PERMISSION_SETTING = 101;
    private boolean sentToSettings = false;
    private SharedPreferences permissionStatus;
    /**
     * Passed to requestPermissions and matched in onRequestPermissionsResult, so those two places
     * must use the same code.
     */
    private static final int SAVE_IMAGE_REQUEST_CODE = 100;
    /**
     * Assigned only when the instance is the task root. Every static method uses it for a context,
     * the UI thread or startActivity.
     */
    static AppActivity me;
    /**
     * Read through isPermissionGiven. It becomes true at once below API 23 or from API 29 on;
     * otherwise it is set by the permission check or the permission result callback.
     */
    private static boolean isPermissionGranted = false;
    private static boolean isTestMode;
    private static int isFamilyTag;
    private static int isAgeOfConsent;
    private static String ageTag;
    private static boolean iskids;
    private static boolean isRewardedAds;
    private static boolean BannerPosition;
    private static int AppOrientation;
    private boolean isAdaptiveBanner;
    /**
     * Given to every startUpdateFlowForResult call and checked in onActivityResult to tell
     * update-flow results apart.
     */
    private static final int REQ_CODE_VERSION_UPDATE = 530;
    private AppUpdateManager appUpdateManager;
    private InstallStateUpdatedListener installStateUpdatedListener;
    /**
     * A boxed value filled from preferences in onCreate and again in each showInterstitial call.
     * It is unboxed in the Remote Config callback, which relies on onCreate having set it first.
     */
    static Boolean isInAppRemoveAds ;
    static TextToSpeech tts;

    private static FirebaseRemoteConfig mFirebaseRemoteConfig;
    /**
     * Set only when fetchAndActivate succeeds. Until then, the four flag getters return their
     * built-in defaults without asking Remote Config.
     */
    private static boolean remoteConfigFetched = false;

    public static boolean isPermissionGiven() {
        Log.d("BabyTablet", "value of permission" + isPermissionGranted);
        return isPermissionGranted;
    }

    /**
     * Decodes the image at the fixed files path and writes it as a PNG named after the app into a
     * PaperDoll folder under the public Pictures directory. It writes a second copy into the cache
     * directory, and only that cache copy is shared, through a FileProvider content URI. Both
     * files have fixed names, so each call overwrites the previous copies.
     */
    public static void Open_Share_Sheet() {
        String packageName = AppPackageName;
        String AppName = me.getResources().getString(R.string.app_name);
        String path = "/data/data/" + packageName + "/files/PaperDoll.png";
        System.out.println("Path to check --" + path);
        Bitmap bitmap = BitmapFactory.decodeFile(new File(path).getAbsolutePath());
        String mainPath = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES).toString();
        File myDir = new File(mainPath + "/PaperDoll");
        if (!myDir.exists()) {
            myDir.mkdirs();
        }

        File file = new File(myDir, AppName + ".png");

        System.out.println("Path to check dir --" + myDir);
        // A failure here is only printed; the method still writes the cache copy and opens the
        // share sheet.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }

        String imagepath = file.getPath();
        System.out.println("imagepath --" + imagepath);
        try {
            Context con = Cocos2dxActivity.getContext();
            File cachePath = new File(con.getCacheDir(), AppName + ".png");
            try (FileOutputStream fos = new FileOutputStream(cachePath)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
            }
            file.setReadable(true, false);
            // The authority is the package name plus ".provider", which has to match a provider
            // declared for the cache directory. Otherwise getUriForFile throws
            // IllegalArgumentException, and the catch below logs it.
            Uri contentUri = FileProvider.getUriForFile(me, packageName + ".provider", cachePath);

            Intent shareIntent = new Intent(Intent.ACTION_SEND);

            // NEW_TASK lets the intent start from the static context. The read-URI grant added
            // below lets the receiving app open the content URI.
            shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, me.getString(R.string.app_name));
            shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
            shareIntent.setType("image/png");
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            me.startActivity(shareIntent);

        } catch (Exception e) {
            e.printStackTrace();
            Log.e("AppActivity", "error is"+e);
        }
    }

    /**
     * On API 33 and above, only the read permission is returned; below that, both write and read
     * are returned.
     */
    public static String[] permissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {

            return storge_permissions_33;
        } else {
            return storge_permissions;
        }

    }

    /**
     * QUEUE_FLUSH drops any speech still queued, so each call interrupts the previous phrase. An
     * ERROR status from speak is only logged.
     */
    public static void PlayTextToSpeech(String text) {

        Log.d("PlayTextToSpeech", "" + text);
        Log.i("TTS", "button clicked: " + text);

        int speechStatus = textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null);

        if (speechStatus == TextToSpeech.ERROR) {
            Log.e("TTS", "Error in converting Text to Speech!");
        }
    }

    /**
     * Runtime permissions exist only from API 23 (M), so older devices are marked as granted at
     * once. Newer ones go through getPermissionToSaveImage, whose result may arrive later.
     */
    public static void RequestPermission() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //ask run time permission here,
            Log.d("BabyTablet", "Permission requested");
            me.getPermissionToSaveImage();
        } else {
            isPermissionGranted = true;
        }

    }

    public static void StopTextToSpeech() {

        Log.d("PlayTextToSpeech", ": Stop");
        Log.i("TTS", "button clicked: " + "Stop");
        textToSpeech.stop();
    }

    /**
     * Decodes the image the engine left at the fixed files path; if the file is missing or
     * undecodable, it returns without any toast. The file name gets a timestamp with one-second
     * resolution. From API 29 the image goes through MediaStore into Pictures/PaperDoll. Below
     * that it is written under the external storage root and then also inserted with insertImage.
     * In both branches a success toast is posted to the UI thread.
     */
    public static void SaveImageToGallery(String imageName) {
        Bitmap bitmap = null;
        try {
            Log.v("main", "made it to method writeElement");
            String packageName = AppPackageName;
            String path = "/data/data/" + packageName + "/files/PaperDoll.png";
            System.out.println("Path to check --" + path);
            bitmap = BitmapFactory.decodeFile(new File(path).getAbsolutePath());

            if (bitmap == null) {
                return;
            }

            // Generate unique filename with timestamp
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            String fileName = "PaperDoll" + timeStamp + ".png";

            // From Q on, the MediaStore insert needs no storage permission, so this branch does
            // not read isPermissionGranted.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // Any exception thrown here skips the success toast; the outer catch logs it and
                // shows a failure toast instead.
                savePngToPicturesQPlus(bitmap, "PaperDoll" + timeStamp, "PaperDoll");
                me.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(me, "Image Saved Successfully", Toast.LENGTH_SHORT).show();
                    }
                });
            } else {
                File imageSDCard = Environment.getExternalStorageDirectory();
                File myDir = new File(imageSDCard.getAbsolutePath() + "/PaperDoll/");
                myDir.mkdirs();

                File file = new File(myDir, fileName);

                System.out.println("Path to check dir --" + myDir);
                // A write failure is only printed here; insertImage and the success toast still
                // run afterwards.
                try (FileOutputStream out = new FileOutputStream(file)) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    out.flush();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                MediaStore.Images.Media.insertImage(me.getContentResolver(), bitmap, "PaperDoll", "PaperDoll");
                me.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(me, "Image Saved Successfully", Toast.LENGTH_SHORT).show();
                    }
                });
            }

        } catch (OutOfMemoryError e) {
            Log.e("main", "OutOfMemoryError encountered while saving image", e);
        } catch (Exception e) {
            Log.e("main", "Exception encountered while saving image", e);
            me.runOnUiThread(() -> Toast.makeText(me, "Image Not Saved", Toast.LENGTH_SHORT).show());
        } finally {
            // Runs after either branch has finished compressing, and also after the early return,
            // where the null check skips it. Recycling frees the decoded pixels right away.
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
    }

    /**
     * Follows the same steps as the pre-Q branch of SaveImageToGallery at every API level: a
     * timestamped file under the external storage root plus an insertImage call, then a toast. Any
     * exception outside the inner try shows the failure toast.
     */
    public static void SaveImageAndroidJNI(boolean home) {
        try {
            Log.v("main", "made it to method writeElement");
            String packageName = AppPackageName;
            String path = "/data/data/" + packageName + "/files/PaperDoll.png";
            System.out.println("Path to check --" + path);

            Bitmap bitmap = BitmapFactory.decodeFile(new File(path).getAbsolutePath());

            File imageSDCard = Environment.getExternalStorageDirectory();
            File myDir = new File(imageSDCard.getAbsolutePath() + "/PaperDoll/");
            myDir.mkdirs();

            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            String fileName = "PaperDoll" + timeStamp + ".png";

            File file = new File(myDir, fileName);

            System.out.println("Path to check dir --" + myDir);
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.flush();
            } catch (Exception e) {
                e.printStackTrace();
            }
            MediaStore.Images.Media.insertImage(me.getContentResolver(), bitmap, "PaperDoll", "PaperDoll");

            me.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(me, "Image Saved Successfully", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            Log.e("main", "Exception encountered while saving image", e);
            me.runOnUiThread(() -> Toast.makeText(me, "Image Not Saved", Toast.LENGTH_SHORT).show());
        }
    }

    /**
     * Returns false unless a successful fetch has happened and the key reads true; an exception
     * from Remote Config also yields the default.
     */
    static boolean isAdaHalfScale() {
        boolean isHalfScale = false;
        try {
            if (remoteConfigFetched) {
                isHalfScale = mFirebaseRemoteConfig.getBoolean("isAdaHalfScale");
            }
        } catch (Exception e) {

        }
        return isHalfScale;
    }

    /**
     * Unlike the other three getters, this one defaults to true, so the flag stays on when the
     * fetch fails or has not finished.
     */
    static boolean isAdaBanner() {
        boolean isBanner = true;
        try {
            if (remoteConfigFetched) {
                isBanner = mFirebaseRemoteConfig.getBoolean("isAdaBanner");
            }
        } catch (Exception e) {

        }
        return isBanner;
    }

    /**
     * Defaults to false before a successful fetch or on an exception, the same way as
     * isAdaHalfScale.
     */
    static boolean loadAdmobFloor() {
        boolean isAdmobfloor = false;
        try {
            if (remoteConfigFetched) {
                isAdmobfloor = mFirebaseRemoteConfig.getBoolean("loadAdmobFloor");
            }
        } catch (Exception e) {

        }
        return isAdmobfloor;
    }

    /**
     * Defaults to false before a successful fetch or on an exception.
     */
    static boolean checkMoreAdmobFloors() {
        boolean checkfloors = false;
        try {
            if (remoteConfigFetched) {
                checkfloors = mFirebaseRemoteConfig.getBoolean("checkMoreAdmobFloors");
            }
        } catch (Exception e) {

        }
        return checkfloors;
    }

    public static void showInterstitial() {
        // The flag is read again from preferences on each call, so a remove-ads purchase stored
        // there takes effect without a restart.
        isInAppRemoveAds = Cocos2dxActivity.getContext().getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE).getBoolean("isInAppRemoveAds", false);
        if (!isInAppRemoveAds) {
            me.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (googleAdmobManager != null) {

                        // If no interstitial is ready, this call shows nothing; it only starts
                        // loading one and initialises the second network if its static flag is
                        // still false, so a later call can show it.
                        if (googleAdmobManager.isInterstitialLoaded()) {
                            googleAdmobManager.showInterstitial(me);
                        } else {
                            googleAdmobManager.CacheAdMobInterstitial(me, "ca-app-pub-0000000000000000/0000000000");
                            if (!GoogleAdmobManager.appLovinInitialized) {
                                GoogleAdmobManager.initAppLovin();
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Does not check the remove-ads flag, so rewarded videos stay available after that purchase.
     * As with interstitials, an unloaded ad only triggers a load.
     */
    public static void ShowRewardedVideo() {
        me.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (googleAdmobManager != null) {

                    if (googleAdmobManager.isRewardedVideoAdLoaded()) {
                        googleAdmobManager.ShowRewardedVideo(me);
                    } else {
                        googleAdmobManager.cacheRewardedVideoAd(me, "ca-app-pub-0000000000000000/1111111111");
                        if (!GoogleAdmobManager.appLovinInitialized) {
                            GoogleAdmobManager.initAppLovin();
                        }
                    }
                }
            }
        });

    }

    /**
     * Logs the standard screen_view event, with the given name used for both the screen name and
     * the screen class.
     */
    public static void storeScreenName(String sname) {
        Log.d("Dev screen Name: ", "" + sname);
        Bundle params = new Bundle();
        params.putString("screen_name", sname);
        params.putString("screen_class", sname);
        firebaseAnalytics.logEvent("screen_view", params);


    }

    /**
     * The event name joins the stored CLASSNAME and the argument. For example, with CLASSNAME at
     * its onCreate value "APPDELEGATE" and aename "Start", it logs "APPDELEGATE_Start" with one
     * parameter whose key is "APPDELEGATE" and value "Start".
     */
    public static void sendLevelCompleteStatus(String aename) {
        String eventname = Cocos2dxActivity.getContext().getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE).getString("CLASSNAME", "APPDELEGATE");

        Log.d("Dev Screen Status: ", eventname + "_" + aename);
        Bundle params = new Bundle();
        params.putString(eventname, aename);
        firebaseAnalytics.logEvent(eventname + "_" + aename, params);
    }

    /**
     * Play decides whether the review dialog actually appears. A failed request has no listener,
     * and success reports nothing back, so the caller cannot tell whether a review was shown.
     */
    public static void requestReview() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            final ReviewManager manager = ReviewManagerFactory.create(me);
            Task<ReviewInfo> request = manager.requestReviewFlow();
            request.addOnSuccessListener(new OnSuccessListener<ReviewInfo>() {
                @Override
                public void onSuccess(ReviewInfo result) {
                    // We got the ReviewInfo object

                    Task<Void> flow = manager.launchReviewFlow(me, result);
                    flow.addOnSuccessListener(new OnSuccessListener<Void>() {
                        @Override
                        public void onSuccess(Void aVoid) {
                            // Nothing to do once the review flow has finished.
                        }
                    });
                }
            });
        }
    }

    /**
     * Runs the purchase on the UI thread. InAppPurchases is created in onCreate; any exception,
     * including one from a missing instance, is logged and swallowed.
     */
    public static void purchaseInApp() {
        me.runOnUiThread(new Runnable() {
            public void run() {
                try {
                    InAppPurchases.launchPurchase(me);
                } catch (Exception e) {
                    Log.d(" packagename", "InAppPurchases " + e);
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * From API 29 no runtime request is made and the flag is set directly. Below that, both
     * permissions are requested when any one is missing, and the user's answer arrives later in
     * onRequestPermissionsResult. Only when none is missing is the flag set here.
     */
    public void getPermissionToSaveImage() {
        Log.d("BabyTablet", "Permission to save image");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Log.d("BabyTablet", "API >=29: no storage permission needed");
            isPermissionGranted = true;
            return;
        }

        // At the first missing permission, the whole array is requested and the method returns,
        // leaving the flag to onRequestPermissionsResult.
        for (int i=0; i<storge_permissions.length; i++)
        {

            if (androidx.core.content.ContextCompat.checkSelfPermission(this, storge_permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                androidx.core.app.ActivityCompat.requestPermissions(this, storge_permissions,SAVE_IMAGE_REQUEST_CODE);
                return;
            }

        }
        // Reached only when no permission was missing, so the first check passes and the flag is
        // set.
        for (int i=0; i<storge_permissions.length; i++)
        {
            if (androidx.core.content.ContextCompat.checkSelfPermission(this, storge_permissions[i]) == PackageManager.PERMISSION_GRANTED) {
                Log.d("BabyTablet", "Permission Granted Enjoy");
                isPermissionGranted = true;
                break;
            }
        }


    }

    /**
     * Inserts a row marked IS_PENDING so other apps do not see it while it is written. It streams
     * the PNG into it and then clears IS_PENDING so the image appears in the gallery. A null URI,
     * a null stream or a failed compress throws to the caller. The finally block closes the stream
     * even when compress fails.
     */
    private static Uri savePngToPicturesQPlus(Bitmap bitmap, String displayName, String subDir) throws Exception {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, displayName + ".png");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        // Places the file in a subfolder of Pictures; for example, subDir "PaperDoll" gives
        // "Pictures/PaperDoll".
        values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/" + subDir);
        values.put(MediaStore.Images.Media.IS_PENDING, 1);

        Uri uri = me.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) {
            throw new IllegalStateException("MediaStore insert failed");
        }

        OutputStream os = me.getContentResolver().openOutputStream(uri);
        if (os == null) {
            throw new IllegalStateException("OpenOutputStream failed");
        }
        try {
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, os)) {
                throw new IllegalStateException("Bitmap compress failed");
            }
        } finally {
            os.flush();
            os.close();
        }

        values.clear();
        values.put(MediaStore.Images.Media.IS_PENDING, 0);
        me.getContentResolver().update(uri, values, null, null);
        return uri;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setEnableVirtualButton(false);
        super.onCreate(savedInstanceState);

        // A second instance that is not the task root stops after the base setup. The static
        // fields keep the root instance's values, and this instance never gets an update manager
        // or listener.
        if (!isTaskRoot()) {
            return;
        }

        me = AppActivity.this;

        n0.a_2.l(this);

        isTestMode = Cocos2dxActivity.getContext().getResources().getBoolean(R.bool.isTestMode);
        isFamilyTag = Cocos2dxActivity.getContext().getResources().getInteger(R.integer.isFamilyTag);
        isAgeOfConsent = Cocos2dxActivity.getContext().getResources().getInteger(R.integer.isAgeOfConsent);
        ageTag = Cocos2dxActivity.getContext().getResources().getString(R.string.ageTag);
        iskids = Cocos2dxActivity.getContext().getResources().getBoolean(R.bool.iskids);
        isRewardedAds = Cocos2dxActivity.getContext().getResources().getBoolean(R.bool.isRewardedAds);
        BannerPosition = Cocos2dxActivity.getContext().getResources().getBoolean(R.bool.bannerPosTop);
        AppOrientation = Cocos2dxActivity.getContext().getResources().getInteger(R.integer.AppOrientation);
        isAdaptiveBanner = Cocos2dxActivity.getContext().getResources().getBoolean(R.bool.isAdaptiveBanner);
        // Read before the ad managers are created, because the Remote Config callback uses it to
        // decide whether to create an app-open manager.
        isInAppRemoveAds = Cocos2dxActivity.getContext().getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE).getBoolean("isInAppRemoveAds", false);
        AppPackageName = me.getApplicationContext().getPackageName();
        Log.d("AppPackageName", "===" + AppPackageName);
        // For example, "com.peltabex.PaperDollPrincessGames" becomes
        // "com/peltabex/PaperDollPrincessGames".
        String filesPath = AppPackageName.replace(".", "/");

        SharedPreferences.Editor savePackageName = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE).edit();
        savePackageName.putString("PackageNameCocos", filesPath);
        savePackageName.apply();
        firebaseAnalytics = FirebaseAnalytics.getInstance(me);
        SharedPreferences.Editor saveOpenAd = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE).edit();
        // openAdShow is copied from the isOpenAd resource, and isOpenAdOpen is reset to false on
        // each launch.
        saveOpenAd.putBoolean("openAdShow", AppActivity.this.getResources().getBoolean(R.bool.isOpenAd));
        saveOpenAd.putBoolean("isOpenAdOpen", false);
        saveOpenAd.apply();

        // These flags live in their own preference files and are reset here, so a value left by an
        // earlier process does not carry into this launch.
        SharedPreferences.Editor saveadopen = me.getSharedPreferences("isInterRewardAdOpen", Context.MODE_PRIVATE).edit();
        saveadopen.remove("adOpenBool");
        saveadopen.putBoolean("adOpenBool", false);
        saveadopen.apply();
        SharedPreferences.Editor saveisMoreappAdopen = me.getSharedPreferences("isOpenAdmoreapp", Context.MODE_PRIVATE).edit();
        saveisMoreappAdopen.remove("isOpenAdmoreapp");
        saveisMoreappAdopen.putBoolean("isOpenAdmoreapp", false);
        saveisMoreappAdopen.apply();
        SharedPreferences.Editor saveQureka = me.getSharedPreferences("ismoreopen", Context.MODE_PRIVATE).edit();
        saveQureka.remove("isopen");
        saveQureka.apply();
        SharedPreferences.Editor allowApplovin = me.getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE).edit();
        allowApplovin.remove("AllowApplovin");
        allowApplovin.apply();
        SharedPreferences.Editor rate = me.getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE).edit();
        rate.remove("scaleRate");
        rate.apply();

        SharedPreferences.Editor viewScale = me.getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE).edit();
        viewScale.remove("viewScale");
        viewScale.apply();

        // CLASSNAME starts each launch as APPDELEGATE, which sendLevelCompleteStatus uses as the
        // event prefix until the value is changed elsewhere.
        SharedPreferences.Editor saveClassName = me.getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE).edit();
        saveClassName.remove("CLASSNAME");
        saveClassName.putString("CLASSNAME", "APPDELEGATE");
        saveClassName.apply();

        SharedPreferences.Editor saveSDK = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE).edit();
        saveSDK.putInt("sdkVersion", Build.VERSION.SDK_INT);
        saveSDK.apply();

        // The ad managers are created in the completion callback whether the fetch succeeds or
        // fails, so ads wait for the fetch. If the setup itself throws, the catch creates them at
        // once. With remove-ads bought, no app-open manager is created.
        try {
            mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
            FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                    .build();
            mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);
            // Because the listener is tied to this activity, the Tasks API removes it when the
            // activity stops. If the fetch finishes after that, the ad managers are not created by
            // this callback.
            mFirebaseRemoteConfig.fetchAndActivate().addOnCompleteListener(AppActivity.this, new OnCompleteListener<Boolean>() {
                @Override
                public void onComplete(@NonNull Task<Boolean> task) {
                    if (task.isSuccessful()) {
                        remoteConfigFetched = true;
                        Log.d("firebase", "remote config fetch successfull");
                    } else {
                        Log.e("firebase", "remote config fetch failed");
                    }


                    googleAdmobManager = new GoogleAdmobManager(me);
                    if (!isInAppRemoveAds) {
                        appOpenManager = new AppOpenManager(me);

                    }
                }
            });

        } catch (Exception ex) {
            googleAdmobManager = new GoogleAdmobManager(me);
            if (!isInAppRemoveAds) {
                appOpenManager = new AppOpenManager(me);

            }
        }


        // Billing is set up here, so purchaseInApp can only launch a purchase after onCreate has
        // run.
        InAppPurchases = new InApp();
        InAppPurchases.billingSetup();

        // Initialisation is asynchronous; US English is chosen only when onInit reports success. A
        // failed status is not logged.
        textToSpeech = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    int result = textToSpeech.setLanguage(Locale.US);

                    if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                        Log.e("TTS", "The Language is not supported!");
                    } else {
                        Log.i("TTS", "Language Supported.");
                    }
                    Log.i("TTS", "Initialization success.");
                }

            }
        });

        checkForAppUpdate();
    }

    /**
     * When an update is available, flexible mode is chosen if allowed, otherwise immediate mode.
     * The install-state listener is registered only for the flexible path, because only then does
     * the download run in the background and need a prompt once it finishes.
     */
    private void checkForAppUpdate() {
        appUpdateManager = AppUpdateManagerFactory.create(Cocos2dxActivity.getContext());

        Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();
        installStateUpdatedListener = state -> {
            if (state.installStatus() == InstallStatus.DOWNLOADED) {
                popupDialogForCompleteUpdateAndUnregister();
            }
        };

        appUpdateInfoTask.addOnSuccessListener(result -> {
            if (result.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                if (result.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
                    appUpdateManager.registerListener(installStateUpdatedListener);
                    startAppUpdateFlexible(result);
                } else if (result.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                    startAppUpdateImmediate(result);
                }
            }
        });
    }

    private void startAppUpdateFlexible(AppUpdateInfo appUpdateInfo) {

        try {
            // A SendIntentException means no flow started, so the listener registered just before
            // is removed.
            appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.FLEXIBLE, this, REQ_CODE_VERSION_UPDATE);
        } catch (IntentSender.SendIntentException e) {
            e.printStackTrace();
            unregisterInstallStateUpdListener();
        }
    }

    private void startAppUpdateImmediate(AppUpdateInfo appUpdateInfo) {
        try {
            // Immediate mode has no listener to clean up. Play shows its own full-screen flow, and
            // the result comes back in onActivityResult.
            appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.IMMEDIATE, this, REQ_CODE_VERSION_UPDATE);
        } catch (IntentSender.SendIntentException e) {
            e.printStackTrace();
        }
    }

    /**
     * Yes calls completeUpdate to install the downloaded update; No only closes the dialog. The
     * listener is removed as soon as the dialog is shown, whatever the answer, and onResume can
     * show the dialog again through checkNewAppVersionState.
     */
    private void popupDialogForCompleteUpdateAndUnregister() {

        new AlertDialog.Builder(Cocos2dxActivity.getContext())
                .setTitle("Update Downloaded!")
                .setMessage("Update Game Now?")
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        appUpdateManager.completeUpdate();
                    }
                })
                .setNegativeButton(android.R.string.no, null).setIcon(android.R.drawable.ic_dialog_alert)
                .show();

        unregisterInstallStateUpdListener();
    }

    @Override
    public void onResume() {
        isAppinforeground = true;
        super.onResume();
        // On every resume, a downloaded update shows the install dialog again, and an immediate
        // update already in progress is resumed. An instance that is not the task root has no
        // update manager and skips this.
        if (appUpdateManager != null) {
            checkNewAppVersionState();
        }
    }

    @Override
    public void onPause() {
        isAppinforeground = false;
        super.onPause();

    }

    @Override
    public void onStart() {
        isAppinforeground = true;
        super.onStart();

    }

    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        // The same call is made in onCreate, so it runs for both the base context and the created
        // activity.
        n0.a_2.l(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the save-image request code is handled; other codes fall through without changing
        // the flag.
        switch (requestCode) {
            case SAVE_IMAGE_REQUEST_CODE:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {

                    // On API 33 and above, exactly one grant is expected. An empty result array,
                    // as when the request is cancelled, gives false.
                    isPermissionGranted = (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED);
                    Log.d("BabyTablet", "value of permission New android " + isPermissionGranted);

                } else {
                    // Below API 33, both write and read must be granted. For example, a grant of
                    // read alone, or an empty array, sets the flag to false.
                    boolean isRead = (grantResults.length == 2
                            && grantResults[0] == PackageManager.PERMISSION_GRANTED
                            && grantResults[1] == PackageManager.PERMISSION_GRANTED);
                    isPermissionGranted = isRead;
                    Log.d("BabyTablet", "value of permission Old android " + isPermissionGranted);

                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled or failed update flow removes the listener. RESULT_OK keeps it, so the
        // finished download can still trigger the install dialog.
        if (requestCode == REQ_CODE_VERSION_UPDATE && resultCode != RESULT_OK) {
            Log.d("UPDATE TAG FAILED", "Update flow failed! Result code: " + resultCode);
            unregisterInstallStateUpdListener();
        }
    }

    private void checkNewAppVersionState() {
        appUpdateManager
                .getAppUpdateInfo()
                .addOnSuccessListener(
                        appUpdateInfo -> {
                            if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
                                popupDialogForCompleteUpdateAndUnregister();
                            }

                            // This state means an immediate update was already running when the
                            // app left the foreground, so the flow is started again with the same
                            // request code.
                            if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {

                                try {
                                    appUpdateManager.startUpdateFlowForResult(
                                            appUpdateInfo,
                                            AppUpdateType.IMMEDIATE,
                                            this,
                                            REQ_CODE_VERSION_UPDATE);
                                } catch (IntentSender.SendIntentException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        // Removes the install listener so the update manager stops calling back into this activity
        // after it is gone.
        unregisterInstallStateUpdListener();
        Log.d("DestroyClick", "onDestroy: ");
        super.onDestroy();

    }

    private void unregisterInstallStateUpdListener() {
        // Both checks are needed because an instance that returned early from onCreate, or one
        // whose update check never ran, has neither object.
        if (appUpdateManager != null && installStateUpdatedListener != null)
            appUpdateManager.unregisterListener(installStateUpdatedListener);
    }
}
