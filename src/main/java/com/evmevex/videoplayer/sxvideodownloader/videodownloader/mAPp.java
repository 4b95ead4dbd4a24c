package com.evmevex.videoplayer.sxvideodownloader.videodownloader;

import android.app.Application;
import android.content.Context;
import android.util.Log;

/**
 * The application: keeps its context for code that has none, and the app's log helper.
 */
public class mAPp extends Application {
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    public static void setLog(String message) {
        Log.d("mAPp", message);
    }
}
