/*
 * Turns a media token into downloads through Android's DownloadManager and reports the outcome in
 * a DownloadMediaDialog. StartDownload runs a DecodeLink task with this object as its IReturnAsync
 * callback. getDialog opens the dialog, and getLink either queues every link or shows a failure
 * message. Each queued id is stored in downloadedLocation, which the completion receiver checks so
 * only these downloads mark the dialog successful and refresh the fragment. The receiver
 * registered in the constructor stays active until onDestroy is called.
 */
package com.evmevex.videoplayer.sxvideodownloader.videodownloader;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.Toast;

import com.evmevex.videoplayer.sxvideodownloader.videodownloader.Activity.VM_InstagramFragment;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class MDownloadManager implements IReturnAsync {

    private VM_InstagramFragment mainActivity;
    /**
     * Holds only the id of the most recently queued request; all ids are kept in
     * downloadedLocation.
     */
    private long enqueue;
    private DownloadManager downloadManager;
    DownloadMediaDialog downloadMediaDialog;
    /**
     * Maps a DownloadManager id to "link", the full saved path, and "mediaType", the link's type.
     */
    public HashMap<Long, HashMap<String, String>> downloadedLocation = new HashMap<>();

    public MDownloadManager(VM_InstagramFragment m) {
        mainActivity = m;
        // The receiver is registered on the activity until onDestroy unregisters it.
        mainActivity.getActivity().registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    public void onPause() {
    }

    public void onDestroy() {
        mainActivity.getActivity().unregisterReceiver(onComplete);
    }

    public void onResume() {
    }

    public void StartDownload(String mainToken) {

        try {
            new DecodeLink(this, mainActivity.getActivity()).execute(mainToken);

        } catch (Exception e) {
            e.printStackTrace();
            // The failure message and refresh happen only if getDialog has already created the
            // dialog.
            if (downloadMediaDialog != null) {
                downloadMediaDialog.ShowButton("Private Data Can't Download!", mainActivity.getResources().getColor(R.color.fail));
                mainActivity.RefreshData();
            }
        }
    }

    // called with the decoded links; starts the downloads or reports failure
    @Override
    public void getLink(ArrayList<LinkBilgisi> links) {
        // An empty list shows the failure message; links itself must not be null because size() is
        // called on it.
        if (links.size() != 0) {
            StartDownloadManager(links);
        } else {
            if (downloadMediaDialog != null) {
                downloadMediaDialog.ShowButton("Private Data Can't Download!", mainActivity.getResources().getColor(R.color.fail));
            }
        }
    }

    @Override
    public void getDialog() {

        // With an empty textString no new dialog is shown, and later messages go to whatever
        // dialog this field already holds, if any.
        if (VM_InstagramFragment.textString != null && !TextUtils.isEmpty(VM_InstagramFragment.textString)) {
            downloadMediaDialog = new DownloadMediaDialog(mainActivity.getActivity());
            downloadMediaDialog.show();
        }
    }

    /**
     * Any download that completes system-wide triggers this broadcast, so only ids queued here
     * are reported.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            String action = intent.getAction();

            // getLongExtra falls back to -1, which is never a queued id, so broadcasts without an
            // id are ignored; with several links, the first one to finish already shows success.
            if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action) && downloadedLocation.containsKey(intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1))) {
                // The success message also requires textString to be non-empty when the download
                // completes.
                if (!TextUtils.isEmpty(VM_InstagramFragment.textString)) {
                    if (downloadMediaDialog != null) {
                        downloadMediaDialog.ShowButton("Download Data Successfull!", ctxt.getResources().getColor(R.color.success));
                        mainActivity.RefreshData();
                    }


                }
            }
        }
    };

    public void StartDownloadManager(ArrayList<LinkBilgisi> links) {

        try {
            downloadManager = (DownloadManager) mainActivity.getActivity().getSystemService(Context.DOWNLOAD_SERVICE);

            for (LinkBilgisi link : links) {

                String url = link.getLink();
                // The name is cut at the last "?"; a URL with no query string is taken whole.
                int queryStart = url.lastIndexOf("?");
                String fileName = queryStart < 0 ? url : url.substring(0, queryStart);

                String fileType = fileName.substring(fileName.lastIndexOf(".") + 1);
                try {
                    mAPp.setLog("Download Manager link " + Uri.parse(url));

                    DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                    request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
                    // The name is the current time in milliseconds, the link's place in the list and
                    // the type, e.g. "1700000000000_0.mp4", so links queued in one millisecond differ.
                    String newfname = new Date().getTime() + "_" + links.indexOf(link) + "." + fileType;
                    request.setTitle(newfname);
                    request.setDescription("Your file is downloading");
                    request.setVisibleInDownloadsUi(true);
                    request.allowScanningByMediaScanner();
                    // The folder goes in the sub path: since Android 10 the type must be a standard directory alone.
                    request.setDestinationInExternalPublicDir(Environment.DIRECTORY_PICTURES, VM_InstagramFragment.packageName + "/" + newfname);
                    // setRequiresCharging exists only from API 24, hence the version check.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        request.setRequiresCharging(false);
                    }
                    request.setAllowedOverMetered(true);
                    request.setAllowedOverRoaming(true);
                    //enqueue is an id for download process in android system
                    enqueue = downloadManager.enqueue(request);

                    HashMap<String, String> linkType = new HashMap<>();
                    // Rebuilt to match the destination set above,
                    // Pictures/<packageName>/<newfname>, so the stored path points at the file the
                    // request will write.
                    String downloadPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES + "/" + VM_InstagramFragment.packageName) + "/" + newfname;
                    linkType.put("link", downloadPath);
                    linkType.put("mediaType", link.getType());
                    mAPp.setLog("link " + downloadPath);
                    mAPp.setLog("mediaType " + link.getType());
                    // Records the link's metadata together with the bare file name, i.e. newfname
                    // taken from after the last "/".
                    mainActivity.EntrData(link.getMediaId(), link.getPostId(), link.getName(), link.getFullName(), downloadPath.substring(downloadPath.lastIndexOf("/") + 1), link.getLocation(), link.getCaption(), link.getProfilePic());
                    downloadedLocation.put(enqueue, linkType);
                    mAPp.setLog("enqueue " + enqueue);

                } catch (IllegalArgumentException e) {
                    Toast.makeText(mainActivity.getActivity(), "Download link is broken or not availale for download", Toast.LENGTH_SHORT).show();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
