/*
 * Holds the two store web addresses that MainActivity opens from its rate and more-apps buttons.
 */
package com.evmevex.videoplayer.sxvideodownloader.videodownloader.Splash_exit;

public class Static_class {
    public static String app_link = "https://play.google.com/store/apps/details?id=com.evmevex.videoplayer.sxvideodownloader.videodownloader";
    public static String acc_link = "https://play.google.com/store/apps/developer?id=Example+Developer";
}
