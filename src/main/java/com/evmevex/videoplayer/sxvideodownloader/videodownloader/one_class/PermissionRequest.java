/*
 * Runs an action only while a set of runtime permissions is held, asking the system for them first
 * when any is missing. checkAndRequestPermissions either runs onGranted at once or sends one
 * request under requestCode and stops. This class does not read the request's outcome;
 * onPermissionGranted and onPermissionDenied are for whoever receives it.
 */
package com.evmevex.videoplayer.sxvideodownloader.videodownloader.one_class;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Runs an action once the given permissions are held, asking for them first when they are not.
 */
public class PermissionRequest {
    private final String[] perms;
    private final Runnable onGranted;
    private final int requestCode;

    public PermissionRequest(String[] perms, Runnable onGranted, int requestCode) {
        this.perms = perms;
        this.onGranted = onGranted;
        this.requestCode = requestCode;
    }

    public void checkAndRequestPermissions(Activity activity) {
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(activity, perm) != PackageManager.PERMISSION_GRANTED) {
                // One missing permission is enough to request the whole array, including those
                // already held, and the return keeps onGranted from running before a grant
                // arrives.
                ActivityCompat.requestPermissions(activity, perms, requestCode);
                return;
            }
        }
        onGranted.run();
    }

    public void onPermissionGranted(Activity activity) {
        onGranted.run();
    }

    public void onPermissionDenied(Activity activity) {
        // The message names saving files, whatever permissions this instance was built with.
        Toast.makeText(activity, "Permission denied: the app cannot save files without it.", Toast.LENGTH_LONG).show();
    }
}
