package com.evmevex.videoplayer.sxvideodownloader.videodownloader;

/**
 * Plays a downloaded file; PageVideoPlayer already plays the "path" extra.
 */
public class LocalVideoPlayerActivity_Act extends PageVideoPlayer {
}
