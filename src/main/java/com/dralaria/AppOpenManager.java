package com.dralaria;

import android.app.Activity;
import android.content.Context;

/**
 * App-open ad for the splash. play-services-ads 19.0.1 has no app-open ad type, so no ad ever
 * becomes available: fetching and showing both end in onError, and the splash goes on.
 */
public class AppOpenManager {
    public static boolean isShowingAd = false;
    // Set by the splash once its ad keys are in; true sends the splash straight to MainActivity.
    public static boolean splashopen = false;
    private final Activity activity;

    public AppOpenManager(Activity activity) {
        this.activity = activity;
    }

    public void fetchAd(splshADlistner listner) {
        String id = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE).getString("AppOpenID", "");
        listner.onError("No app open ad type in play-services-ads 19.0.1 for unit " + id);
    }

    public void showAdIfAvailable(splshADlistner listner) {
        listner.onError("No app open ad available");
    }

    public interface splshADlistner {
        void onsuccess();

        void onError(String error);
    }
}
