/*
 * Plays one video full screen with ExoPlayer and lets the user change system screen brightness and
 * media volume with two seek bars. onCreate finds the views, schedules the header and controller
 * to hide, fills each bar from the current system value and writes changes back, then builds a
 * progressive media source from the "path" extra and starts playback. The player is created in
 * onCreate and released from both onBackPressed and onDestroy. On API 23 and later, each overlay
 * button also opens the write-settings screen when this app lacks that permission.
 */
package com.evmevex.videoplayer.sxvideodownloader.videodownloader;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

import java.util.ArrayList;

public class PageVideoPlayer extends AppCompatActivity {
    PlayerView playerView;
    SimpleExoPlayer player;
    ImageView btn_brightness,btn_valume;
    LinearLayout brightnessmate,valumemate,setting;
     SeekBar brightnesseek,valumeseek;
    int brightness;
    AudioManager audioManager;
    RelativeLayout header;
    /**
     * Filled from the "array" extra; playback uses only the "path" extra.
     */
    ArrayList<String> FilesList;

    String title;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vm_page_video_player);
        // Hides the status bar for the whole time this activity's window is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        playerView = findViewById(R.id.video);
        btn_valume=findViewById(R.id.btn_valume);
        btn_brightness=findViewById(R.id.btn_brightness);
        brightnessmate=findViewById(R.id.brightnessmate);
        valumemate=findViewById(R.id.valumemate);
        brightnesseek=findViewById(R.id.brightnesseek);
        valumeseek=findViewById(R.id.valumeseek);
        setting=findViewById(R.id.setting);
        header=findViewById(R.id.header);
        header.setVisibility(View.VISIBLE);
        // Header and controller start visible and are hidden once, 3000 ms after creation.
        Handler handler=new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                header.setVisibility(View.GONE);
                playerView.hideController();

            }
        },3000);
        // Each touch shows the header and controller and posts a new hide 4000 ms later without
        // cancelling earlier ones, so touches at 0 s and 3 s hide them at 4 s, one second after
        // the second touch.
        findViewById(R.id.video).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                header.setVisibility(View.VISIBLE);
                playerView.showController();
                Handler handler=new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        header.setVisibility(View.GONE);
                        playerView.hideController();
                    }
                },4000);
                // Returning true consumes the event, so the PlayerView's own touch handling does
                // not see it and the header and controller only change through the code above.
                return true;
            }
        });
        //set system brightness
        brightness=Settings.System.getInt(getContentResolver(),Settings.System.SCREEN_BRIGHTNESS,0);
        brightnesseek.setProgress(brightness);
        brightnesseek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // This writes the system-wide brightness, not just this window's, and needs the
                // write-settings permission requested by the buttons below; without it the bar
                // writes nothing.
                if (Build.VERSION.SDK_INT < 23 || Settings.System.canWrite(PageVideoPlayer.this))
                    Settings.System.putInt(getContentResolver(),Settings.System.SCREEN_BRIGHTNESS,i);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Once the user lets go of the bar, the brightness panel stays shown for 3000 ms
                // and then hides.
                brightnessmate.setVisibility(View.VISIBLE);
                Handler handler=new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        brightnessmate.setVisibility(View.GONE);
                    }
                },3000);}
        });


        // Makes the hardware volume keys change the music stream while this activity is in front,
        // the same stream the bar controls.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        audioManager=(AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        //check for max volume
        valumeseek.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        //set current volume
        valumeseek.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        valumeseek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Progress maps one to one to the stream index because the bar's max was set to
                // the stream maximum; flags 0 means no system volume panel is shown.
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,i,0);

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // After a drag ends the volume panel stays shown for 3000 ms, then hides.
                valumemate.setVisibility(View.VISIBLE);
                Handler handler=new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        valumemate.setVisibility(View.GONE);
                    }
                },3000);
            }
        });

        // The player must exist before setPlayer and prepare below; onDestroy and onBackPressed
        // assume it is non-null.
        player = ExoPlayerFactory.newSimpleInstance( this);
        playerView.setPlayer(player);
        FilesList = getIntent().getStringArrayListExtra("array");
        // The "path" extra must be present, because Uri.parse below does not accept null.
        String path=getIntent().getStringExtra("path");
        title=getIntent().getStringExtra("title");
        Log.e("bcisdc"," "+path);
        // The user agent is built from the app's details plus "Video Player" and sent with any
        // network request the data source makes.
        DataSource.Factory datasourcefacrory=new DefaultDataSourceFactory(this, Util.getUserAgent(this,"Video Player"));
        // Progressive means the whole file is read as a single stream such as an MP4, not an
        // adaptive manifest.
        ProgressiveMediaSource videosource=new ProgressiveMediaSource.Factory(datasourcefacrory).createMediaSource(Uri.parse(path));
        player.prepare(videosource);
        // Starts playback as soon as enough is buffered, with no tap needed.
        player.setPlayWhenReady(true);
        // Both buttons show their seek bar panel; the permission screen opens only on API 23+ when
        // Settings.System.canWrite is false.
        btn_valume.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                valumemate.setVisibility(View.VISIBLE);
                if (Build.VERSION.SDK_INT >= 23) {
                    if (!Settings.System.canWrite(PageVideoPlayer.this)) {
                        Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                        intent.setData(Uri.parse("package:" + getPackageName()));
                        startActivity(intent);
                    }
                }

            }
        });
        btn_brightness.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                brightnessmate.setVisibility(View.VISIBLE);
                if (Build.VERSION.SDK_INT >= 23) {
                    if (!Settings.System.canWrite(PageVideoPlayer.this)) {
                        Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                        intent.setData(Uri.parse("package:" + getPackageName()));
                        startActivity(intent);
                    }
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // Frees the decoder and other player resources before the activity is torn down.
        player.release();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Releases the player and finishes at once; onDestroy still runs afterwards and calls
        // release again.
        player.release();
        finish();
    }
}
