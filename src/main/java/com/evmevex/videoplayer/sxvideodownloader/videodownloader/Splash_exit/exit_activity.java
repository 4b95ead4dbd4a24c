/*
 * A two-button screen that always ends itself, either together with the rest of its task or after
 * bringing MainActivity back.
 */
package com.evmevex.videoplayer.sxvideodownloader.videodownloader.Splash_exit;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.evmevex.videoplayer.sxvideodownloader.videodownloader.R;

/**
 * Exit confirmation opened by Back on Home: Exit leaves the app, No goes back Home.
 */
public class exit_activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);

        findViewById(R.id.btn_exit).setOnClickListener(v -> finishAffinity());
        findViewById(R.id.btn_home).setOnClickListener(v -> {
            // FLAG_ACTIVITY_CLEAR_TOP reuses a MainActivity already in the back stack and closes
            // the activities above it, rather than stacking a new copy.
            startActivity(new Intent(exit_activity.this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            finish();
        });
    }
}
