/*
 * A one-screen viewer whose only work is a single Glide load in onCreate.
 */
package com.evmevex.videoplayer.sxvideodownloader.videodownloader;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

import java.io.File;

/**
 * Shows the animated GIF whose path comes in the "gif" extra.
 */
public class gifanimate_Act extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gifanimate_act);
        // asGif makes Glide decode the file as an animation. A missing "gif" extra makes new File
        // throw.
        Glide.with(this).asGif().load(new File(getIntent().getStringExtra("gif"))).into((ImageView) findViewById(R.id.gif_image));
    }
}
