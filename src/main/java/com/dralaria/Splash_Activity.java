/*
 * Runs the splash-stage startup: datainstilize fetches ad unit IDs from a server, saves them in
 * preferences, and ends by calling the caller's ServerdataDone, sometimes after showing an
 * app-open ad. Two async results meet through shared flags. The ad fetch sets is_splash_ad_loaded
 * and the finished server step sets on_sucess, and whichever finishes second shows the ad. A
 * one-second Handler poll keeps a retry dialog in step with connectivity, and onDestroy stops that
 * poll and the request.
 */
package com.dralaria;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

public class Splash_Activity extends AppCompatActivity {
    AsyncHttpClient asyncHttpClient = null;
    private AppOpenManager manager;
    /**
     * Because this is static, one setting covers every instance; when false, a failed request or
     * parse calls onsuccess instead of holding the user at the retry dialog.
     */
    public static boolean need_internet = true;
    private Handler refreshHandler;
    private Runnable runnable;
    /**
     * When true (online), the retry button reloads or continues; when false, it opens system
     * settings.
     */
    boolean is_retry;
    /**
     * Set when the app-open fetch ends, whether the ad loaded or failed.
     */
    boolean is_splash_ad_loaded = false;
    /**
     * Set once the server step has finished and wants the ad shown as soon as loading ends.
     */
    boolean on_sucess = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Nothing starts here; the flow begins only when datainstilize is called.
        setContentView(R.layout.activity_splash_);
    }

    public void datainstilize(Activity activity, ServerdataDone myCallback) {
        Dialog dialog;
        dialog = new Dialog(activity);
        dialog.setCancelable(false);
        View v = getLayoutInflater().inflate(R.layout.retry_layout, null);
        dialog.setContentView(v);
        TextView retry_buttton = v.findViewById(R.id.retry_buttton);

        if (!isNetworkAvailable() && need_internet) {
            is_retry = false;
            dialog.show();
        }

        // Sets the AdmobAds preferences handle directly, using the same package-named file its
        // constructor opens, so reads here work before any AdmobAds instance exists.
        AdmobAds.mysharedpreferences = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
        String app_open_id = AdmobAds.mysharedpreferences.getString("Rewarded Video", "");
        // An ID saved by an earlier launch lets the ad load in parallel with the request; on a
        // first launch it is empty, so loading waits for the server step.
        if (!app_open_id.isEmpty()&& isNetworkAvailable()) {
            loadAppOpenAd(activity, myCallback);
        }

        // The dialog is dismissed whatever the check above did; from here on, the poll below
        // decides when it shows again.
        dialog.dismiss();
        refreshHandler = new Handler();
        runnable = new Runnable() {
            @Override
            public void run() {
                if (isNetworkAvailable()) {
                    is_retry = true;
                    retry_buttton.setText(activity.getString(R.string.retry));
                } else {
                    if (need_internet) {
                        dialog.show();
                        is_retry = false;
                        retry_buttton.setText(activity.getString(R.string.connect_internet));
                    }
                }
                // check the connection again every second
                refreshHandler.postDelayed(this, 1000);
            }
        };
        // The first run comes one second after setup, and each run reposts itself, so the loop
        // lasts until onDestroy clears the handler.
        refreshHandler.postDelayed(runnable, 1000);
        retry_buttton.setOnClickListener(v1 -> {
            // is_retry true means online: with need_internet the caller restarts the activity,
            // otherwise it just continues.
            if (is_retry) {
                if (need_internet) {
                    dialog.dismiss();
                    myCallback.reloadActivity();
                } else {
                    dialog.dismiss();
                    myCallback.onsuccess();
                }
            } else {
                // Offline: opens system settings so the user can turn on a connection.
                startActivityForResult(new Intent(Settings.ACTION_SETTINGS), 0);
            }
        });
        asyncHttpClient = new AsyncHttpClient();
        RequestParams requestParams = new RequestParams();
        String key_id = activity.getString(R.string.appid);
        // The appid string resource is sent as the keyid form field.
        requestParams.put("keyid", key_id);
        asyncHttpClient.post("https://adkeys.example/ad_key_api.php", requestParams, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // The retry dialog shows, also while online. This runnable is built but never
                // posted, so only the first polling loop keeps running and sets its button.
                if (need_internet) {
                    dialog.show();
                    refreshHandler = new Handler();
                    runnable = new Runnable() {
                        @Override
                        public void run() {
                            if (isNetworkAvailable()) {
                                is_retry = true;
                                retry_buttton.setText(activity.getString(R.string.retry));
                            } else {
                                dialog.show();
                                is_retry = false;
                                retry_buttton.setText(activity.getString(R.string.connect_internet));
                            }
                            refreshHandler.postDelayed(this, 1000);
                        }
                    };
                } else {
                    // When internet is not required, a failed request continues startup with the
                    // IDs already stored.
                    myCallback.onsuccess();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Gson gson = new GsonBuilder().create();
                    // A null or malformed body throws here and lands in the catch below.
                    response_adskey res = gson.fromJson(responseString, response_adskey.class);
                    SharedPreferences.Editor editor = AdmobAds.mysharedpreferences.edit();
                    // Entries are taken by position: 0 is Banner, 1 Interstitial, 2 Rewarded Video
                    // and 4 Native Banner, and 3 is skipped. A list with fewer than five entries
                    // throws at get(4) before apply, so none of these puts are saved.
                    editor.putString("Banner", res.adkeyData.get(0).keydata);
                    editor.putString("Interstitial", res.adkeyData.get(1).keydata);
                    editor.putString("Rewarded Video", res.adkeyData.get(2).keydata);
                    editor.putString("Native Banner", res.adkeyData.get(4).keydata);
                    // apply queues the write; commit then writes synchronously before returning.
                    editor.apply();
                    editor.commit();
                } catch (Exception e) {
                    if (need_internet) {
                        dialog.dismiss();
                        refreshHandler = new Handler();
                        runnable = new Runnable() {
                            @Override
                            public void run() {
                                if (isNetworkAvailable()) {
                                    is_retry = true;
                                    retry_buttton.setText(activity.getString(R.string.retry));
                                } else {
                                    dialog.show();
                                    is_retry = false;
                                    retry_buttton.setText(activity.getString(R.string.connect_internet));
                                }
                                refreshHandler.postDelayed(this, 1000);
                            }
                        };
                    } else {
                        // The return skips the AdmobAds step below, so onsuccess is not called a
                        // second time.
                        myCallback.onsuccess();
                        return;
                    }

                }
                // Runs after a parsed response, and after a failed one when internet is required.
                // It reads whatever IDs are currently stored.
                AdmobAds.getInstance(activity).getResponseFromPref(new ServerdataDone() {
                    @Override
                    public void onsuccess() {
                        // getResponseFromPref has just copied AppOpenID from the Rewarded Video
                        // entry, so it reflects any IDs saved above.
                        String app_id = AdmobAds.mysharedpreferences.getString("AppOpenID", "");
                        // Uses app_open_id read before the request. With a manager, loadAppOpenAd
                        // has already started, so the ad is either shown now or on_sucess marks
                        // it to be shown once loading ends.
                        if (!app_open_id.isEmpty()&& manager != null) {
                            if (is_splash_ad_loaded) {
                                manager.showAdIfAvailable(new AppOpenManager.splshADlistner() {
                                    @Override
                                    public void onsuccess() {
                                        myCallback.onsuccess();
                                    }

                                    @Override
                                    public void onError(String error) {
                                        myCallback.onsuccess();
                                    }
                                });
                            } else {
                                on_sucess = true;
                            }
                        } else if (!app_id.isEmpty()&& isNetworkAvailable()) {
                            on_sucess = true;
                            loadAppOpenAd(activity, myCallback);
                        } else {
                            // Offline or no ID: startup continues without an ad.
                            myCallback.onsuccess();
                        }

                    }

                    @Override
                    public void fail() {

                    }

                    @Override
                    public void reloadActivity() {

                    }
                });
            }
        });


    }

    /**
     * Either fetch result sets is_splash_ad_loaded. If the server step has finished, the ad is
     * shown, and both show results continue through myCallback.onsuccess.
     */
    private void loadAppOpenAd(Activity activity, ServerdataDone myCallback) {
        // manager is replaced on every call; the server callback checks this field to learn that a
        // load is already under way.
        manager = new AppOpenManager(activity);
        manager.fetchAd(new AppOpenManager.splshADlistner() {
            @Override
            public void onsuccess() {
                is_splash_ad_loaded = true;
                // If the server step has already finished, the ad is shown now; otherwise the
                // server callback shows it when it sees is_splash_ad_loaded.
                if (on_sucess) {
                    manager.showAdIfAvailable(new AppOpenManager.splshADlistner() {
                        @Override
                        public void onsuccess() {
                            myCallback.onsuccess();
                        }

                        @Override
                        public void onError(String error) {
                            myCallback.onsuccess();
                        }
                    });
                }
            }

            @Override
            public void onError(String error) {
                // The flag is set on failure too, so a later server step takes the show path at
                // its check and does not wait for a load that has already ended.
                is_splash_ad_loaded = true;
                if (on_sucess) {
                    manager.showAdIfAvailable(new AppOpenManager.splshADlistner() {
                        @Override
                        public void onsuccess() {
                            myCallback.onsuccess();
                        }

                        @Override
                        public void onError(String error) {
                            myCallback.onsuccess();
                        }
                    });
                }
            }
        });
    }


    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // With no active network the result is null and counts as offline; a network that is still
        // connecting also counts as offline.
        return (activeNetworkInfo != null && activeNetworkInfo.isConnected());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the connectivity poll (it reposts itself through the current refreshHandler) and
        // the ad-key request, so neither reaches this screen once it is gone.
        if (refreshHandler != null) {
            refreshHandler.removeCallbacksAndMessages(null);
            // Both fields are set only in datainstilize, the handler first; if that method never
            // ran, nothing here is touched.
            asyncHttpClient.cancelAllRequests(true);
        }
    }
}
