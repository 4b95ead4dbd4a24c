// Stand-in for ExoPlayer 2 (not served here): where media bytes come from; the stand-in reads none, so only the
// factory type remains.
package com.google.android.exoplayer2.upstream;

public interface DataSource {
    interface Factory {
    }
}
