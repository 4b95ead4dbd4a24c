// Stand-in for Facebook Audience Network (not served here): the reason an ad was not delivered.
package com.facebook.ads;

public class AdError {
    public static final AdError NO_FILL = new AdError();
}
