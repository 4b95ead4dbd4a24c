// Stand-in for Facebook Audience Network (not served here): an ad unit, named by its placement id, that can be loaded.
package com.facebook.ads;

public interface Ad {
    String getPlacementId();

    void loadAd();
}
