package com.evmevex.videoplayer.sxvideodownloader.videodownloader.Splash_exit;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Shows the interstitials preloaded by Splash_Screen and then does the caller's navigation, at
 * once when no ad is loaded; fills the ad slots of a screen.
 */
public class AdmobAds {

    public void showadmobads(Activity activity, Class<?> target, OnIntertistialAdsListner listner) {
        show(listner, () -> activity.startActivity(new Intent(activity, target)));
    }

    /**
     * Opens the target and finishes the caller; used for Back, where callers never call super.
     */
    public void showbackadmobads(Activity activity, Class<?> target, OnIntertistialAdsListner listner) {
        show(listner, () -> {
            activity.startActivity(new Intent(activity, target));
            activity.finish();
        });
    }

    public void Admobsplashads(Activity activity, Class<?> target, OnIntertistialAdsListner listner) {
        showbackadmobads(activity, target, listner);
    }

    public void showadmobnoactivity(Activity activity, OnIntertistialAdsListner listner) {
        show(listner, () -> {
        });
    }

    public void showadmobadswithintent(Activity activity, Intent intent, OnIntertistialAdsListner listner) {
        show(listner, () -> activity.startActivity(intent));
    }

    /**
     * Runs next after the AdMob interstitial closes, right after showing the Facebook one (its
     * dismiss listener belongs to Splash_Screen), or at once when neither is loaded.
     */
    private void show(OnIntertistialAdsListner listner, Runnable next) {
        InterstitialAd admob = Splash_Screen.ADMOBInterstitialAd;
        if (admob != null && admob.isLoaded()) {
            admob.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    // Replaces Splash_Screen's listener, so the reload it did on close is done here.
                    admob.loadAd(new AdRequest.Builder().build());
                    listner.onAdsDismissed();
                    next.run();
                }
            });
            admob.show();
        } else if (Splash_Screen.FBinterstitialAd != null && Splash_Screen.FBinterstitialAd.isAdLoaded()) {
            Splash_Screen.FBinterstitialAd.show();
            next.run();
        } else {
            listner.onAllEmpty();
            next.run();
        }
    }

    /**
     * Loads the native unit into the 250dp slot; the Facebook slot stays empty (no native ad type
     * in the Facebook stand-in).
     */
    public void Load250NativeBanner(Activity activity, RelativeLayout banner_250, NativeAdLayout nativeAdLayout) {
        loadInto(activity, banner_250);
    }

    public void refreshAd2(Activity activity, FrameLayout fl_adplaceholder) {
        loadInto(activity, fl_adplaceholder);
    }

    private void loadInto(Activity activity, ViewGroup slot) {
        AdView adView = new AdView(activity);
        adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
        adView.setAdUnitId(com.dralaria.AdmobAds.ADMOB_N1);
        slot.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }

    public interface OnIntertistialAdsListner {
        void onAdsLoaded();

        void onAdsFailedToLoad(int i);

        void onAdsDismissed();

        void onAdClicked();

        void onLoggingImpression();

        void onAllEmpty();
    }
}
