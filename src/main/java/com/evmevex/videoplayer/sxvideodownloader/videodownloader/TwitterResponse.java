package com.evmevex.videoplayer.sxvideodownloader.videodownloader;

/**
 * Gson body of APIServices.callTwitter; no field of the reply is read.
 */
public class TwitterResponse {
}
