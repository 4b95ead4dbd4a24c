/*
 * Plays one video inside a full-screen VideoView that has a media controller and a toolbar with an
 * up button. onCreate reads the path from the "vid" extra and the title from "name", shows a
 * cancelable buffering dialog, then calls PlayVideo. PlayVideo attaches the controller and URI,
 * and the dialog is dismissed and playback started only when the player reports it is prepared. If
 * setup throws, the activity closes and the path goes to an external player instead.
 */
package com.evmevex.videoplayer.sxvideodownloader.videodownloader;

import android.app.ProgressDialog;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.evmevex.videoplayer.sxvideodownloader.videodownloader.one_class.Utils;

public class videoPlayer_Act extends AppCompatActivity {
    /**
     * Static so both PlayVideo's catch block and the prepared listener can reach it; onCreate must
     * create it before PlayVideo runs, or dismiss() would meet null.
     */
    public static ProgressDialog progressDialog;
    VideoView videoView;
    /**
     * Stays empty unless the intent carries a "vid" extra.
     */
    private String videoPath = "";

    private void PlayVideo() {
        try {
            // Set before the VideoView starts drawing video into the window.
            getWindow().setFormat(PixelFormat.TRANSLUCENT);
            MediaController mediaController = new MediaController(this);
            // Anchoring places the controller's bar over the video view.
            mediaController.setAnchorView(this.videoView);
            Uri uri = Uri.parse(this.videoPath);
            this.videoView.setMediaController(mediaController);
            this.videoView.setVideoURI(uri);
            this.videoView.requestFocus();
            // Nothing starts playback until this callback, so the dialog stays up for as long as
            // preparing takes.
            this.videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                public void onPrepared(MediaPlayer mediaPlayer) {
                    videoPlayer_Act.progressDialog.dismiss();
                    videoPlayer_Act.this.videoView.start();
                }
            });
        } catch (Exception e) {
            // Only exceptions thrown while setting up are handled here. The activity closes and
            // the path is handed to Utils.openInExternalPlayer.
            progressDialog.dismiss();
            System.out.println("Video Play Error :" + e.toString());
            finish();
            try {
                Utils.openInExternalPlayer(this.videoPath, this);
            } catch (Exception e1) {
                e1.getStackTrace();
            }
        }
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Fullscreen is set after setContentView but still inside onCreate, before the window is
        // first shown.
        setContentView(R.layout.vm_video_player);
        // FLAG_FULLSCREEN hides the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setSupportActionBar((Toolbar) findViewById(R.id.video_view_toolbar));
        // With the up button enabled, pressing it reaches onOptionsItemSelected as
        // android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        // A missing "name" extra gives a null title.
        getSupportActionBar().setTitle(getIntent().getStringExtra("name"));
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.unitads);
        if (getIntent().hasExtra("vid")) {
            this.videoPath = getIntent().getStringExtra("vid");
        }
        this.videoView = (VideoView) findViewById(R.id.videoView);
        // Indeterminate spinner; being cancelable, the back key closes the dialog without stopping
        // the load.
        progressDialog = ProgressDialog.show(this, "", "Buffering video...", true);
        progressDialog.setCancelable(true);
        PlayVideo();
    }

    /**
     * Up closes the activity; every other item goes to the default handling.
     */
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(menuItem);
        }
        finish();
        return true;
    }
}
