/*
 * Holds the ad unit IDs that Splash_Activity saves in shared preferences, and starts the ad SDKs.
 * The single instance is built on the first getInstance call: it opens the package-named
 * preferences and loads the Banner, Interstitial and Native Banner IDs into static fields. The
 * callback form of getResponseFromPref reloads those IDs, copies the Rewarded Video entry to
 * AppOpenID, calls back, and then initializes both ad SDKs.
 */
package com.dralaria;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class AdmobAds {


    static Context activity;
    private static AdmobAds mInstance;
    public static SharedPreferences mysharedpreferences;
    /**
     * These are filled from preferences, so a missing key gives the default "aa" rather than an
     * empty string.
     */
    public static String ADMOB_B1 = "";
    public static String ADMOB_I1 = "";
    public static String ADMOB_N1 = "";


    public AdmobAds(Context context) {
        // The application context: a static field holding the passed activity would keep it alive.
        activity = context.getApplicationContext();
        mysharedpreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        getResponseFromPref();
    }


    /**
     * The instance is created lazily, so later calls return the first instance and ignore their
     * context.
     */
    public static AdmobAds getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new AdmobAds(context);
        }
        return mInstance;
    }

    public void getResponseFromPref(ServerdataDone myCallback) {
        try {
            SharedPreferences.Editor editor = mysharedpreferences.edit();
            ADMOB_B1 = mysharedpreferences.getString("Banner", "aa");
            ADMOB_I1 = mysharedpreferences.getString("Interstitial", "aa");
            ADMOB_N1 = mysharedpreferences.getString("Native Banner", "aa");
            // Splash_Activity reads AppOpenID after the server step to decide whether to load an
            // app-open ad.
            editor.putString("AppOpenID", mysharedpreferences.getString("Rewarded Video", "aa"));
            editor.commit();

        } catch (Exception e) {
            Log.e("error", "" + e.getMessage());
        }
        // This runs even when reading failed, and before initAd, so the caller moves on before the
        // SDKs are started.
        myCallback.onsuccess();
        initAd();
    }

    public static void getResponseFromPref() {
        try {
            ADMOB_B1 = mysharedpreferences.getString("Banner", "aa");
            ADMOB_I1 = mysharedpreferences.getString("Interstitial", "aa");
            ADMOB_N1 = mysharedpreferences.getString("Native Banner", "aa");
            SharedPreferences.Editor editor = mysharedpreferences.edit();
            editor.putString("AppOpenID", mysharedpreferences.getString("Rewarded Video", "aa"));
            editor.commit();
        } catch (Exception e) {
            Log.e("rrrrr", e.getMessage());
        }
    }

    private static void initAd() {
        MobileAds.initialize(activity, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        AudienceNetworkAds.initialize(activity);
        // The test-device ID comes from the device_id string resource.
        AdSettings.addTestDevice(activity.getResources().getString(R.string.device_id));
    }
}
