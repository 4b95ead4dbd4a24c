// Stand-in for Facebook Audience Network (not served here): SDK start-up; it only records that it ran.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    static boolean initialized;

    public static void initialize(Context context) {
        initialized = true;
    }
}
