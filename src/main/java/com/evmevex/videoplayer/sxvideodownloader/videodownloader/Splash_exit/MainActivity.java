/*
 * Home screen reached from the splash: it runs full-screen, has AdmobAds fill the fl_adplaceholder
 * frame, and shows banner_lay only when no network is active. Four image buttons share one click
 * handler. Start and creation hand a target activity class to AdmobAds, while rate and more open
 * the store pages from Static_class, or show a toast when offline. Back opens exit_activity and
 * closes this screen.
 */
package com.evmevex.videoplayer.sxvideodownloader.videodownloader.Splash_exit;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.evmevex.videoplayer.sxvideodownloader.videodownloader.Activity.VM_DMActivity;
import com.evmevex.videoplayer.sxvideodownloader.videodownloader.Activity.VM_SocialActivity;
import com.evmevex.videoplayer.sxvideodownloader.videodownloader.R;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    ImageView startbtn, creationbtn, morebtn, ratebtn, banner_lay;
    /**
     * Instance used by onClick for the start and creation buttons; the placeholder ad in onCreate
     * is requested through a separate instance.
     */
    AdmobAds admobAds;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        admobAds = new AdmobAds();
        // refreshAd2 receives this activity and the fl_adplaceholder frame from activity_main, so
        // setContentView must run before this line.
        new AdmobAds().refreshAd2(this, (FrameLayout) findViewById(R.id.fl_adplaceholder));

        bindview();
    }

    private void bindview() {
        banner_lay = findViewById(R.id.banner_lay);

        // Checked once while binding, so banner_lay keeps this visibility if the connection
        // changes while the screen is open.
        if (isOnline()) {
            banner_lay.setVisibility(View.GONE);
        } else {
            banner_lay.setVisibility(View.VISIBLE);
        }

        startbtn = findViewById(R.id.startbtn);
        startbtn.setOnClickListener(this);
        creationbtn = findViewById(R.id.creationbtn);
        creationbtn.setOnClickListener(this);
        morebtn = findViewById(R.id.morebtn);
        morebtn.setOnClickListener(this);
        ratebtn = findViewById(R.id.ratebtn);
        ratebtn.setOnClickListener(this);

    }

    /**
     * getActiveNetworkInfo gives null when there is no default network, which counts as offline; a
     * network that is still connecting counts as online.
     */
    public boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

    @Override
    public void onClick(View view) {
        // Only these four ids are handled; a click from any other view falls through and does
        // nothing.
        switch (view.getId()) {
            case R.id.startbtn:
                // Admobsplashads gets the target VM_DMActivity class; every listener callback is
                // empty, so this screen reacts to none of the ad events.
                admobAds.Admobsplashads(MainActivity.this, VM_DMActivity.class, new AdmobAds.OnIntertistialAdsListner() {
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
                break;
            // Uses showadmobads rather than Admobsplashads, with VM_SocialActivity as the target
            // and the same empty callbacks.
            case R.id.creationbtn:
                // Opens the social downloader over Home, so Back returns here.
                admobAds.showadmobads(MainActivity.this, VM_SocialActivity.class, new AdmobAds.OnIntertistialAdsListner() {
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
                break;
            case R.id.ratebtn:
                // Rate and more both check the connection first, so an offline tap shows a toast
                // instead of starting a view intent for the link.
                if (isOnline()) {
                    Intent mIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(Static_class.app_link));

                    startActivity(mIntent);
                } else {

                    Toast.makeText(this, "No Internet Connection..", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.morebtn:
                if (isOnline()) {
                    Intent mIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(Static_class.acc_link));
                    startActivity(mIntent);
                } else {

                    Toast.makeText(this, "No Internet Connection..", Toast.LENGTH_SHORT).show();
                }
                break;

        }
    }


    @Override
    public void onBackPressed() {
        // By default super.onBackPressed() already starts finishing this activity; exit_activity
        // is then started, and finish() keeps this screen off the back stack either way.
        super.onBackPressed();
        startActivity(new Intent(MainActivity.this, exit_activity.class));
        finish();
    }
}
