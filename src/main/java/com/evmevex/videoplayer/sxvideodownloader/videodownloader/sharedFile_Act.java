package com.evmevex.videoplayer.sxvideodownloader.videodownloader;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.evmevex.videoplayer.sxvideodownloader.videodownloader.Activity.VM_Tabs;

/**
 * Receives text shared into the app (ACTION_SEND text/plain), keeps it in url for VM_Tabs to load
 * and opens VM_Tabs.
 */
public class sharedFile_Act extends Activity {
    public static String url = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String text = getIntent().getStringExtra(Intent.EXTRA_TEXT);
        url = text != null ? text : "";
        startActivity(new Intent(this, VM_Tabs.class));
        finish();
    }
}
