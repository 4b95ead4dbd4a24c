/*
 * Splash screen that waits for datainstilize, inherited from Splash_Activity, to report success
 * through ServerdataDone. It then preloads an AdMob and a Facebook interstitial into static fields
 * and starts a timed hand-off to MainActivity. The hand-off polls once a second while
 * AppOpenManager.isShowingAd is true. After that it opens MainActivity at once when
 * AppOpenManager.splashopen is set, or otherwise waits six more seconds and goes through
 * Admobsplashads. The preferences stored in com.dralaria.AdmobAds.mysharedpreferences must be set
 * before the AdMob interstitial is created, since its unit id is read from them. A reloadActivity
 * callback replaces this screen with a fresh instance.
 */
package com.evmevex.videoplayer.sxvideodownloader.videodownloader.Splash_exit;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

import com.dralaria.AppOpenManager;
import com.dralaria.ServerdataDone;
import com.dralaria.Splash_Activity;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.evmevex.videoplayer.sxvideodownloader.videodownloader.R;

public class Splash_Screen extends Splash_Activity {
    /**
     * Held in static fields so code outside this activity can reach the loaded interstitials; each
     * successful start replaces them.
     */
    public static InterstitialAd ADMOBInterstitialAd;
    public static com.facebook.ads.InterstitialAd FBinterstitialAd;
    SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash__screen);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Preferences file named after the package, opened with mode 0 (private);
        // LoadADMOBIntertistialAds reads the unit id from here, so this must run before onsuccess.
        com.dralaria.AdmobAds.mysharedpreferences = getSharedPreferences(getPackageName(), 0);
        editor = com.dralaria.AdmobAds.mysharedpreferences.edit();

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        datainstilize(this, new ServerdataDone() {
            @Override
            public void onsuccess() {

                // Set before the hand-off begins, so unless it is changed elsewhere during the
                // first second, callintnt routes to callintnt3.
                AppOpenManager.splashopen = true;
                LoadADMOBIntertistialAds();
                LoadFBIntertistialAds();
                callintnt();

            }

            // Nothing happens on failure, so the splash stays on screen with no hand-off
            // scheduled.
            @Override
            public void fail() {


            }

            @Override
            public void reloadActivity() {
                // Starts a new splash and finishes this one so the two are not stacked.
                startActivity(new Intent(Splash_Screen.this,Splash_Screen.class));
                finish();
            }
        });

    }

    /**
     * The first check runs 1000 ms after onsuccess; a showing app-open ad takes priority, then
     * splashopen, then the delayed ad route.
     */
    private void callintnt() {

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {


                if (AppOpenManager.isShowingAd) {

                    callintnt1();

                } else if (AppOpenManager.splashopen) {

                    callintnt3();

                } else {

                    callintnt2();

                }


            }
        }, 1000);
    }

    /**
     * Re-posts itself every 1000 ms for as long as isShowingAd stays true, with no limit. For
     * example, an ad that closes 3.5 s after the chain starts is seen as closed at the 4 s check,
     * and routing happens then.
     */
    private void callintnt1() {

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (AppOpenManager.isShowingAd) {

                    callintnt1();

                } else if (AppOpenManager.splashopen) {

                    callintnt3();

                } else {

                    callintnt2();

                }


            }
        }, 1000);
    }
    /**
     * Direct route to MainActivity with no interstitial; finishing keeps the splash off the back
     * stack. Nothing opens once the user has left the splash with Back.
     */
    private void callintnt3() {

        if (isFinishing()) {
            return;
        }
        startActivity(new Intent(Splash_Screen.this, MainActivity.class));
        finish();

    }

    /**
     * Waits six more seconds before asking Admobsplashads to show an ad and open MainActivity, so
     * this route takes at least seven seconds in total. Nothing opens once the splash is finishing.
     */
    private void callintnt2() {

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                if (isFinishing()) {
                    return;
                }
                // A fresh AdmobAds instance gets MainActivity as the target class; every listener
                // callback is empty.
                new AdmobAds().Admobsplashads(Splash_Screen.this, MainActivity.class, new AdmobAds.OnIntertistialAdsListner() {
                    @Override
                    public void onAdsFailedToLoad(int i) {

                    }

                    @Override
                    public void onAdsDismissed() {

                    }

                    @Override
                    public void onAdsLoaded() {

                    }

                    @Override
                    public void onAdClicked() {

                    }

                    @Override
                    public void onLoggingImpression() {

                    }

                    @Override
                    public void onAllEmpty() {

                    }
                });


            }
        }, 6000);
    }

    /**
     * The Facebook placement id comes from the fb_app_Interstitial string resource; the listener
     * acts only on dismissal.
     */
    public void LoadFBIntertistialAds() {
        FBinterstitialAd = new com.facebook.ads.InterstitialAd(this, getString(R.string.fb_app_Interstitial));
        FBinterstitialAd.loadAd();

        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Loads a new ad after each dismissal so one is ready for the next show.
                FBinterstitialAd.loadAd();
            }
        };

        FBinterstitialAd.loadAd(
                FBinterstitialAd.buildLoadAdConfig()
                        .withAdListener(interstitialAdListener)
                        .build());
    }


    public void LoadADMOBIntertistialAds() {
        ADMOBInterstitialAd = new InterstitialAd(this);
        // The unit id comes from the Interstitial preference, falling back to aa when the key is
        // missing; mysharedpreferences must already be set in onCreate.
        ADMOBInterstitialAd.setAdUnitId(com.dralaria.AdmobAds.mysharedpreferences.getString("Interstitial", "aa"));
        ADMOBInterstitialAd.loadAd(new AdRequest.Builder().build());
        ADMOBInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdClosed() {
                // Requests a fresh ad whenever the shown one is closed, keeping the static field
                // ready for reuse.
                ADMOBInterstitialAd.loadAd(new AdRequest.Builder().build());
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();

            }
        });
    }
}
