package com.evmevex.videoplayer.sxvideodownloader.videodownloader.one_class;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;

import java.io.File;

/**
 * Hands a file download to Android's DownloadManager.
 */
public class DownloadHelper {

    /**
     * Enqueues url to be saved at destPath, with the completion notification when notify is true,
     * and returns the DownloadManager id.
     */
    public static long enqueueDownload(Context context, String url, String destPath, boolean notify) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setDestinationUri(Uri.fromFile(new File(destPath)));
        request.allowScanningByMediaScanner();
        request.setVisibleInDownloadsUi(notify);
        request.setNotificationVisibility(notify ? DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED
                : DownloadManager.Request.VISIBILITY_HIDDEN);
        request.setTitle(new File(destPath).getName());
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        return manager.enqueue(request);
    }
}
