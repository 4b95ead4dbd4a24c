// Stand-in for Facebook Audience Network (not served here): an ad unit that can be loaded.
package com.facebook.ads;

public interface Ad {
    void loadAd();
}
