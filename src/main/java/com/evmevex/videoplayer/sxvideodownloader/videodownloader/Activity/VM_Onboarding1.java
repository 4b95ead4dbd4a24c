/*
 * Shows a full-screen onboarding page whose only action is the next button. Tapping it stores
 * "onbn" = "yes" in the private preferences file "onb", then hands this activity and the
 * Splash_Screen class to AdmobAds.showadmobads. The listener passed along has empty callbacks, so
 * this screen does nothing in response to any ad event.
 */
package com.evmevex.videoplayer.sxvideodownloader.videodownloader.Activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.evmevex.videoplayer.sxvideodownloader.videodownloader.R;
import com.evmevex.videoplayer.sxvideodownloader.videodownloader.Splash_exit.AdmobAds;
import com.evmevex.videoplayer.sxvideodownloader.videodownloader.Splash_exit.Splash_Screen;

public class VM_Onboarding1 extends AppCompatActivity {
    SharedPreferences sharedPreferences;
     SharedPreferences.Editor editor;
    LinearLayout next_btn;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.vm_onboarding1);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The preferences and their editor are created once here and reused by the click listener,
        // so each tap writes through the same editor.
        sharedPreferences = getSharedPreferences("onb", MODE_PRIVATE);
        editor = sharedPreferences.edit();

        next_btn=(LinearLayout)findViewById(R.id.next_btn);
        next_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // commit() writes synchronously and its boolean result is ignored; because it runs
                // before the ad call, the flag is stored before showadmobads begins, even if that
                // call leaves the screen at once.
                editor.putString("onbn", "yes");
                editor.commit();


                // A fresh AdmobAds is built per tap, and every listener callback below is empty.
                new AdmobAds().showadmobads(VM_Onboarding1.this, Splash_Screen.class, new AdmobAds.OnIntertistialAdsListner() {
                    @Override
                    public void onAdsLoaded() {

                    }

                    @Override
                    public void onAdsFailedToLoad(int errorCode) {

                    }

                    @Override
                    public void onLoggingImpression() {

                    }

                    @Override
                    public void onAdsDismissed() {

                    }

                    @Override
                    public void onAdClicked() {

                    }

                    @Override
                    public void onAllEmpty() {

                    }
                });
            }
        });
    }
}
