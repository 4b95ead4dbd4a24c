/*
 * Takes a Facebook link, either pasted or typed, fetches that page with Jsoup on an AsyncTask and
 * reads the content of its last og:video meta tag. That video URL is then queued with
 * DownloadManager under Downloads/All Social Video Downloader/. The field etText is the shared
 * input: PasteText fills it on resume and on paste taps, the submit button checks it,
 * GetFacebookData reads it again to fetch the page, and onPostExecute clears it once the download
 * is queued. customDialog is shown by GetFacebookData and dismissed in onPostExecute, so it covers
 * the whole fetch.
 */
package com.evmevex.videoplayer.sxvideodownloader.videodownloader.Activity;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.evmevex.videoplayer.sxvideodownloader.videodownloader.CommonClassForAPI;
import com.evmevex.videoplayer.sxvideodownloader.videodownloader.R;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

public class VM_FacebookFragment extends Fragment {

    RelativeLayout RLEdittextLayout;
    LinearLayout RLDownloadLayout;
    Button clear, loginBtn1, tvPaste;
    EditText etText;
    Dialog customDialog;
    File storageDir;
    CommonClassForAPI commonClassForAPI;
    public String VideoUrl;
    /**
     * The leading and trailing slashes matter: the same string is used for the folder created here
     * and as the path given to setDestinationInExternalPublicDir, so path + fileName becomes "/All
     * Social Video Downloader/name.mp4".
     */
    String StoragePath = "/All Social Video Downloader/";
    private ClipboardManager clipBoard;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.facebook_fragment, viewGroup, false);
        // The joined path has a doubled slash after "Download"; java.io.File treats repeated
        // separators as one.
        storageDir = new File(Environment.getExternalStorageDirectory() + "/Download/" + StoragePath);
        this.RLEdittextLayout = inflate.findViewById(R.id.RLEdittextLayout);
        this.RLDownloadLayout = inflate.findViewById(R.id.RLDownloadLayout);
        this.clear = inflate.findViewById(R.id.clear);
        this.loginBtn1 = inflate.findViewById(R.id.login_btn1);
        tvPaste = inflate.findViewById(R.id.tv_paste);
        etText = inflate.findViewById(R.id.et_text);
        commonClassForAPI = CommonClassForAPI.getInstance(getActivity());

        // The result of mkdirs is ignored, so a folder that cannot be created is not reported
        // here.
        if (!storageDir.exists()) {
            storageDir.mkdirs();
        }
        initViews();
        return inflate;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The clipboard is fetched before PasteText because PasteText reads clipBoard;
        // onCreateView also sets it through initViews before the first resume.
        clipBoard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        PasteText();
    }

    private void initViews() {

        clipBoard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);

        this.loginBtn1.setOnClickListener(v -> {
            String et_text = etText.getText().toString();
            // The checks run in order: an empty field, then the general WEB_URL pattern, and only
            // after that the Facebook host check in GetFacebookData.
            if (et_text.equals("")) {
                Toast.makeText(getActivity(), "Enter Url", Toast.LENGTH_SHORT).show();
            } else if (!Patterns.WEB_URL.matcher(et_text).matches()) {
                Toast.makeText(getActivity(), "Enter Valid Url", Toast.LENGTH_SHORT).show();
            } else {
                GetFacebookData();
            }
        });

        this.clear.setOnClickListener(v -> etText.getText().clear());

        // Only a tap clears the field first; a resume keeps what the user typed.
        tvPaste.setOnClickListener(v -> {
            etText.setText("");
            PasteText();
        });

    }


    public void openFacebookApp(View v) {
        final String appPackageName = "com.facebook.katana";
        PackageManager manager = getActivity().getPackageManager();
        // getLaunchIntentForPackage returns null when the package is not installed or has no
        // launchable activity; both cases show the same toast.
        Intent i = manager.getLaunchIntentForPackage(appPackageName);
        if (i == null) {
            Toast.makeText(getActivity(), "App Not Available", Toast.LENGTH_SHORT).show();
        } else {
            getActivity().startActivity(i);
        }
    }

    /**
     * Only hosts containing "facebook.com" are fetched; for example "m.facebook.com" passes and
     * "fb.watch" does not. A malformed URL, such as one without a scheme, is refused with a toast.
     */
    private void GetFacebookData() {

        try {
            URL url = new URL(etText.getText().toString());
            String url_name = url.getHost();
            Log.e("initViews: ", url_name);
            // This is a substring test, so a host such as "facebook.com.example.org" also passes.
            if (url_name.contains("facebook.com")) {

                // A dialog left from an earlier tap is dismissed before a new one is made, so
                // repeated taps do not stack dialogs.
                if (customDialog != null) {
                    customDialog.dismiss();
                    customDialog = null;
                }

                customDialog = new Dialog(getActivity());

                View view = LayoutInflater.from(getActivity()).inflate(R.layout.progress_dialog, null);

                customDialog.setCancelable(false);
                customDialog.setContentView(view);

                // The dialog is not shown while the activity is finishing.
                if (!customDialog.isShowing() && !getActivity().isFinishing()) {
                    customDialog.show();
                }

                new callGetFacebookData().execute(etText.getText().toString());
            } else {
                Toast.makeText(getActivity(), "Enter Valid Url", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getActivity(), "Enter Valid Url", Toast.LENGTH_SHORT).show();
        }
    }

    public class callGetFacebookData extends AsyncTask<String, Void, Document> {

        /**
         * This stays null when the fetch throws, and that null is passed on to onPostExecute.
         */
        org.jsoup.nodes.Document facebookDoc;


        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Document doInBackground(String... Urls) {
            try {
                facebookDoc = Jsoup.connect(Urls[0]).get();
            } catch (IOException e) {
                e.printStackTrace();
                Log.d("TAG", "doInBackground: Error");

            }
            return facebookDoc;
        }

        @Override
        public void onPostExecute(org.jsoup.nodes.Document document) {

            // The dialog is closed first, whether or not a video is found.
            if (customDialog != null && customDialog.isShowing()) {
                customDialog.dismiss();
            }

            try {
                // last() returns null when no og:video tag exists, and a null document also fails
                // here. Both cases fall into the NullPointerException catch with no toast, so the
                // user sees only the dialog closing.
                Element ogVideoTag = document.select("meta[property=\"og:video\"]").last();
                VideoUrl = ogVideoTag.attr("content");

                // attr returns an empty string when the tag has no content, and in that case
                // nothing happens.
                if (VideoUrl.equals("")) {
                } else {
                    try {
                        startDownload(VideoUrl, StoragePath, getActivity(), getFilenameFromURL(VideoUrl));
                        // The field is cleared only after the download is queued, so a failed
                        // enqueue leaves the link in place to retry.
                        VideoUrl = "";
                        etText.setText("");
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.i("TAG", "excption inner : " + e.getLocalizedMessage());
                    }


                }
            } catch (NullPointerException e) {
                e.printStackTrace();
                Log.i("TAG", "excption last : " + e.getLocalizedMessage());

            }
        }
    }

    /**
     * A "CopyIntent" extra takes priority over the clipboard; a missing or empty extra reads the
     * clipboard.
     */
    private void PasteText() {
        try {
            // The extra comes from the host activity's intent, so the same link is pasted again on
            // every resume until that intent changes.
            String urlData = getActivity().getIntent().getStringExtra("CopyIntent");
            if (TextUtils.isEmpty(urlData)) {
                if (!clipBoard.hasPrimaryClip()) {
                } else if (clipBoard.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
                    // Only the first clip item is read, and only if its text contains
                    // "facebook.com".
                    ClipData.Item item = clipBoard.getPrimaryClip().getItemAt(0);
                    if (item.getText().toString().contains("facebook.com")) {
                        String url = item.getText().toString();
                        etText.setText(url);
                    }
                } else {
                    // Clips that are not plain text, such as HTML, are still read as text; a null
                    // getText causes an exception that the outer catch absorbs.
                    String url = clipBoard.getPrimaryClip().getItemAt(0).getText().toString();
                    if (url.contains("facebook.com")) {
                        etText.setText(url);
                    }
                }
            } else {
                if (urlData.contains("facebook.com")) {
                    etText.setText(urlData);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getFilenameFromURL(String url) {
        try {
            String name = new File(new URL(url).getPath()).getName();
            return name.endsWith(".mp4") ? name : name + ".mp4";
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return System.currentTimeMillis() + ".mp4";
    }

    public void startDownload(String downloadurl, String path, Context context, String fileName) {
        Toast.makeText(getActivity(), "Download Started", Toast.LENGTH_SHORT).show();
        Uri uri = Uri.parse(downloadurl);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // Both Wi-Fi and mobile data are allowed, so the download is not held back waiting for
        // Wi-Fi.
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
        // The notification stays visible during and after the download.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        request.setTitle("" + fileName);
        request.setVisibleInDownloadsUi(true);
        // The destination is relative to the public Downloads directory, which is the same folder
        // the constructor creates.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, path + fileName);
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // The download id returned by enqueue is not kept, so this fragment does not track
        // progress or completion.
        downloadManager.enqueue(request);
    }

}
