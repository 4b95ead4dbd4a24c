// Stand-in for ExoPlayer 2 (not served here): a media item a player can prepare, known by its URI.
package com.google.android.exoplayer2.source;

import android.net.Uri;

public interface MediaSource {
    Uri getUri();
}
