/*
 * Entry screen that goes to Splash_Screen at once when the stored "onbn" flag is "yes"; otherwise
 * it shows the onboarding layout and waits for the next button, which passes VM_Onboarding1 to
 * AdmobAds.showadmobads.
 */
package com.evmevex.videoplayer.sxvideodownloader.videodownloader.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.evmevex.videoplayer.sxvideodownloader.videodownloader.R;
import com.evmevex.videoplayer.sxvideodownloader.videodownloader.Splash_exit.AdmobAds;
import com.evmevex.videoplayer.sxvideodownloader.videodownloader.Splash_exit.Splash_Screen;

public class VM_Onboarding extends AppCompatActivity {

    LinearLayout next_btn;

    SharedPreferences sharedPreferences;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vm_onboarding);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Skip onboarding when it has already been shown
        sharedPreferences = getSharedPreferences("onb", MODE_PRIVATE);
        // A missing key reads as "no", so onboarding shows.
        String onboarded = sharedPreferences.getString("onbn", "no");
        if (onboarded.equals("yes")) {
            startActivity(new Intent(this, Splash_Screen.class));
            // finish() does not return from onCreate, so the layout is still set up below on the
            // finishing activity.
            finish();
        }

        next_btn = findViewById(R.id.next_btn);
        next_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdmobAds admobAds = new AdmobAds();
                // None of the six listener callbacks act on the ad outcome; only the target class
                // is passed in.
                admobAds.showadmobads(VM_Onboarding.this, VM_Onboarding1.class, new AdmobAds.OnIntertistialAdsListner() {
                    @Override
                    public void onAdsFailedToLoad(int i) {
                    }

                    @Override
                    public void onAdsLoaded() {
                    }

                    @Override
                    public void onAdsDismissed() {
                    }

                    @Override
                    public void onAllEmpty() {
                    }

                    @Override
                    public void onAdClicked() {
                    }

                    @Override
                    public void onLoggingImpression() {
                    }
                });

            }
        });


    }
}
