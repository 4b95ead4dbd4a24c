/*
 * Runs an in-app browser that looks for downloadable video in its pages and offers the links it
 * finds through download dialogs. A typed, tapped or shared address goes through startSearching
 * into loadWebView. That method's WebView callbacks, and page JavaScript calling onVSI or onVSSI
 * through the set bridge, put a download button on screen, and tapping it runs sourceVideo.
 * sourceVideo either opens the direct downloader dialog or fetches the page with async, which
 * scans it for mp4 links, retries once with a desktop user agent and can fall back to asyncm3u8
 * for a playlist URL. Results reach mp4Seacher or mDialogAdvance at once while the activity is
 * started; otherwise static flags hold them until onResume consumes them.
 */
package com.evmevex.videoplayer.sxvideodownloader.videodownloader.Activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build.VERSION;
import android.os.Build.VERSION_CODES;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.os.StrictMode.ThreadPolicy.Builder;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MenuItem.OnMenuItemClickListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebSettings.LayoutAlgorithm;
import android.webkit.WebSettings.PluginState;
import android.webkit.WebSettings.RenderPriority;
import android.webkit.WebSettings.ZoomDensity;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.facebook.ads.NativeAdLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.evmevex.videoplayer.sxvideodownloader.videodownloader.R;
import com.evmevex.videoplayer.sxvideodownloader.videodownloader.Splash_exit.AdmobAds;
import com.evmevex.videoplayer.sxvideodownloader.videodownloader.Splash_exit.MainActivity;
import com.evmevex.videoplayer.sxvideodownloader.videodownloader.downloadinfo;
import com.evmevex.videoplayer.sxvideodownloader.videodownloader.mp4Searcher;
import com.evmevex.videoplayer.sxvideodownloader.videodownloader.mp4downloader;
import com.evmevex.videoplayer.sxvideodownloader.videodownloader.newDownloadDialog;
import com.evmevex.videoplayer.sxvideodownloader.videodownloader.one_class.UrlUtils;
import com.evmevex.videoplayer.sxvideodownloader.videodownloader.one_class.Utils;
import com.evmevex.videoplayer.sxvideodownloader.videodownloader.one_class1.VideoScript;
import com.evmevex.videoplayer.sxvideodownloader.videodownloader.sharedFile_Act;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

import net.rdrei.android.dirchooser.DirectoryChooserActivity;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;

public class VM_Tabs extends AppCompatActivity {

    public static ArrayList<Long> downloadid = new ArrayList<>();
    /**
     * Shared by all instances. sourceVideo and asyncm3u8 increment it only while it differs from
     * 5, and it starts at 5.
     */
    static int counter = 5;
    /**
     * Path of the file that onActivityResult moves into the chosen directory; when it is empty,
     * that result shows a failure toast and moves nothing.
     */
    public static String filepath = "";
    LinearLayout bar;
    EditText search;
    ImageButton back, home, next, exit;
    public ProgressBar sprogress;
    RelativeLayout banner_250;
    NativeAdLayout nativeAdLayout;

    /**
     * True between onStart and onStop. The fetch tasks check it to decide whether a dialog can be
     * shown now or must wait for onResume.
     */
    static boolean active = false;
    /**
     * Set when a playlist result arrives while the activity is stopped; onResume clears it and
     * then calls mDialogAdvance.
     */
    static boolean mDialogAdvance = false;
    /**
     * Set when mp4 links arrive while the activity is stopped; onResume clears it and then calls
     * mp4Seacher.
     */
    static boolean mDialog = false;
    /**
     * Non-cancelable Loading dialog shown by sourceVideo. The fetch outcomes and mDialogAdvance
     * dismiss it.
     */
    ProgressDialog prgDialog;
    /**
     * mp4 links found by the last async fetch, passed to mp4Searcher under the key try.
     */
    ArrayList<String> VIDEO = new ArrayList<>();
    public WebView webo;

    Toolbar toolbar;
    public String url;
    public String website;
    Toolbar secondaryToolbar;
    Button cleartext;
    FloatingActionButton downloadingFabButton;
    boolean doubleBackToExitPressedOnce = false;
    /**
     * Single-entry list holding the video URL the WebView client detected; the download button
     * hands it to sourceVideo.
     */
    ArrayList<downloadinfo> info = new ArrayList<>();
    /**
     * m3u8 is the playlist URL of the current search, or empty. saved is the last direct video URL
     * sent to the downloader. stored is the original page URL of the last search and is used to
     * skip repeats. HTML is the last fetched body.
     */
    String m3u8 = "", saved = "", stored = "", HTML;
    /**
     * Playlist entries produced by asyncm3u8; mDialogAdvance filters them before showing them.
     */
    ArrayList<String> m3u8list = new ArrayList<>();
    /**
     * 0 before the first fetch of a search and 1 while the desktop-agent retry runs; every final
     * outcome resets it to 0.
     */
    int nextTry = 0;
    AdmobAds admobAds;
    ImageView btnBack;

    /**
     * Returns false when getActiveNetworkInfo gives null, meaning there is no active network, or
     * when that network is not connected. The WebView client and the refresh button use it to show
     * or clear the no_internet view.
     */
    public boolean isConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();

        return activeNetInfo != null && activeNetInfo.isConnected();
    }


    /**
     * Opens the browser view for the address in url. It shows the toolbar with a home icon and
     * installs it as the action bar, so the home icon reaches the android.R.id.home case in
     * onOptionsItemSelected, and it hides the start screen.
     */
    public void startSearching() {


        toolbar.setVisibility(View.VISIBLE);
        toolbar.setNavigationIcon(R.drawable.ic_home_white_24dp);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        findViewById(R.id.main_screen_items).setVisibility(View.GONE);
        if (Utils.firstMatch(url, "((http(s)?://)?(.+?\\.)?[^\\s]+\\.[A-Za-z]{1,7}(/)?)").isEmpty()) {
            if (!this.url.isEmpty()) {
                this.url = "https://www.google.com/search?q=" + this.url.replaceAll(" ", "+");
                this.search.setText(this.url);
                View currentFocus = getCurrentFocus();
                if (currentFocus != null) {
                    ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
                }
                loadWebView(this.url);
            }
        } else {
            if (!this.url.contains("http")) {
                this.url = "http://" + this.url;
            }
            View currentFocus2 = getCurrentFocus();
            if (currentFocus2 != null) {
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(currentFocus2.getWindowToken(), 0);
            }
            loadWebView(this.url);
        }
    }


    /**
     * Configures the WebView and loads urls. Each call installs the download listener, both
     * clients and the JavaScript bridge again, replacing those from any earlier call.
     */
    public void loadWebView(String urls) {

        webo.setVisibility(View.VISIBLE);
        bar.setVisibility(View.VISIBLE);
        // On API 17 and below, a fixed mobile browser user agent string replaces the default one.
        if (VERSION.SDK_INT <= VERSION_CODES.JELLY_BEAN_MR1) {

            webo.getSettings().setUserAgentString("Mozilla/5.0 (Linux; Android 5.0; Nexus 5 Build/LPX13D) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/38.0.2125.102 Mobile Safari/537.36");
        }
        WebSettings settings = this.webo.getSettings();
        settings.setJavaScriptEnabled(true);

        this.webo.getSettings().setPluginState(PluginState.ON);

        this.webo.getSettings().setUseWideViewPort(true);
        this.webo.getSettings().setLayoutAlgorithm(LayoutAlgorithm.NARROW_COLUMNS);
        this.webo.getSettings().setAllowFileAccess(true);
        this.webo.getSettings().setDefaultZoom(ZoomDensity.FAR);
        this.webo.getSettings().setSupportZoom(true);

        this.webo.getSettings().setBuiltInZoomControls(true);
        this.webo.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        this.webo.getSettings().setAppCacheEnabled(false);

        this.webo.getSettings().setSupportMultipleWindows(true);

        if (VERSION.SDK_INT >= VERSION_CODES.HONEYCOMB) {

            this.webo.getSettings().setDisplayZoomControls(false);
        }

        // Exposes this activity to page JavaScript as the object set. On API 17 and above, only
        // the methods annotated @JavascriptInterface, onVSI and onVSSI, can be reached from the
        // page.
        this.webo.addJavascriptInterface(this, "set");

        this.webo.getSettings().setDomStorageEnabled(true);
        this.webo.getSettings().setAppCacheMaxSize(8 * 1024 * 1024); // 8MB
        this.webo.getSettings().setRenderPriority(RenderPriority.HIGH);
        this.webo.requestFocus(View.FOCUS_DOWN);

        if (VERSION.SDK_INT >= VERSION_CODES.KITKAT) {
            this.webo.getSettings().setLoadsImagesAutomatically(true);
        }


        // Downloads the WebView cannot render itself go to the downloader dialog with the source
        // tag webview. The file extension comes from the MIME type, or is empty when none is
        // known, and no title is passed.
        webo.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype,
                                        long contentLength) {
                mDialogDownloader(url, "webview", contentLength, UrlUtils.extensionFromMimeType(mimetype) != null ? UrlUtils.extensionFromMimeType(mimetype) : "", "");
            }

        });


        this.webo.setWebChromeClient(new WebChromeClient() {


            public View getVideoLoadingProgressView() {

                return super.getVideoLoadingProgressView();
            }

            // Feeds the progress bar, and dims back and next to 0.7 alpha when the WebView has no
            // history in that direction.
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                sprogress.setProgress(newProgress);
                if (webo.canGoBack()) {
                    back.setAlpha(1f);
                } else {
                    back.setAlpha(.7f);
                }
                if (webo.canGoForward()) {
                    next.setAlpha(1f);
                } else {
                    next.setAlpha(.7f);
                }
            }
        });

        this.webo.setWebViewClient(new WebViewClient() {


            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }

            // If the finished page URL is itself a video, and not on youtube.com or
            // googlevideo.com, the download button is shown for it; otherwise the button is
            // hidden. Every finished page then has the VideoScript URL loaded into it, video pages
            // included.
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);


                if (Utils.isVideoUrl(url) && !url.contains("youtube.com") && !url.contains("googlevideo.com")) {
                    info.clear();
                    info.add(new downloadinfo(url, view.getTitle() != null ? view.getTitle() : "Unknown", ""));
                    downloadingFabButton.setVisibility(View.VISIBLE);
                    downloadingFabButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            sourceVideo(info);
                        }
                    });
                } else {
                    downloadingFabButton.setVisibility(View.GONE);
                }


                view.loadUrl(VideoScript.javascriptUrl());
                sprogress.setVisibility(View.GONE);
            }


            // Copies the loading URL into the address bar and shows the progress bar. Being
            // offline only reveals no_internet here; the load itself is not stopped.
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);


                search.setText(url);
                sprogress.setVisibility(View.VISIBLE);
                if (!isConnected()) {
                    findViewById(R.id.no_internet).setVisibility(View.VISIBLE);
                }

            }


            // Used on API 24 and above; returning true cancels the navigation. Navigation is
            // cancelled when offline, for intent: links, for direct video URLs, which are captured
            // for the download button instead of opened, and for youtube.com or googlevideo.com.
            // Any other URL loads normally.
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                super.shouldOverrideUrlLoading(view, request);
                if (!isConnected()) {
                    findViewById(R.id.no_internet).setVisibility(View.VISIBLE);
                    return true;
                }
                if (request.getUrl().toString().startsWith("intent:")) {
                    return true;
                }

                // The current page title labels the captured video, or Unknown when the WebView
                // has no title.
                if (Utils.isVideoUrl(request.getUrl().toString()) && !request.getUrl().toString().contains("youtube.com") && !request.getUrl().toString().contains("googlevideo.com")) {
                    info.clear();
                    info.add(new downloadinfo(request.getUrl().toString(), view.getTitle() != null ? view.getTitle() : "Unknown", ""));


                    downloadingFabButton.setVisibility(View.VISIBLE);
                    downloadingFabButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            sourceVideo(info);
                        }
                    });
                    return true;
                } else {
                    downloadingFabButton.setVisibility(View.GONE);
                }

                if (request.getUrl().toString().contains("youtube.com") || request.getUrl().toString().contains("googlevideo.com")) {
                    String summary = "<html><head><title>We Don't Support Download From Youtube</title><body><h1>We Don't Support Download From Youtube</h1><p>We are sorry to inform you that youtube not supported due privacy policy and also Google play agreements \n try other websites and be happy . :)</p></body></head></html>";
                    // loadData replaces the document with a local notice page. Because the
                    // navigation was cancelled, the requested URL is never loaded.
                    view.loadData(summary, "text/html", "UTF-8");
                    return true;
                } else {
                    return false;
                }
            }


            // Variant for older APIs. It follows the same rules as the request-based method above,
            // except that it does not check connectivity.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                if (url.startsWith("intent:")) {
                    return true;
                }
                if (Utils.isVideoUrl(url) && !url.contains("youtube.com") && !url.contains("googlevideo.com")) {
                    info.clear();
                    info.add(new downloadinfo(url, view.getTitle() != null ? view.getTitle() : "Unknown", ""));


                    downloadingFabButton.setVisibility(View.VISIBLE);
                    downloadingFabButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            sourceVideo(info);
                        }
                    });
                    return true;
                } else {
                    downloadingFabButton.setVisibility(View.GONE);
                }
                if (url.contains("youtube.com") || url.contains("googlevideo.com")) {
                    String summary = "<html><head><title>We Don't Support Download From Youtube</title><body><h1>We Don't Support Download From Youtube</h1><p>We are sorry to inform you that youtube not supported due privacy policy and also Google play agreements \n try other websites and be happy . :)</p></body></head></html>";
                    view.loadData(summary, "text/html", "UTF-8");
                    return true;
                } else {
                    return false;
                }
            }


        });
        this.webo.loadUrl(urls);


    }

    public void mDialogAdvance() {
        if (prgDialog != null && prgDialog.isShowing()) {
            prgDialog.dismiss();
        }
        m3u8list.removeAll(Arrays.asList(null, ""));
        ArrayList<String> temp = new ArrayList<>();
        for (int y = 0; y < m3u8list.size(); y++) {
            if (m3u8list.get(y).toLowerCase().startsWith("http")) {
                temp.add(m3u8list.get(y));
            }
        }
        m3u8list = temp;
        if (m3u8list.size() > 0) {
            FragmentManager fm = getSupportFragmentManager();
            newDownloadDialog d = new newDownloadDialog();
            Bundle bd = new Bundle();
            bd.putStringArrayList("imagelist", new ArrayList<>());
            bd.putStringArrayList("videolist", new ArrayList<>());
            bd.putStringArrayList("m3u8list", m3u8list);
            bd.putString("desc", "");
            d.setArguments(bd);

            // The empty transaction committed first changes no fragments. show can throw once the
            // activity has saved its state, and the catch turns that into a toast instead of a
            // crash.
            try {
                fm.beginTransaction().commitAllowingStateLoss();
                d.show(fm, "fragment_info");
            } catch (Exception e) {
                Toast.makeText(this, "something going wrong. please try again!", Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(getApplicationContext(), "There is No result to show. please try Other Link!", Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Opens mp4downloader with the download parameters as its arguments. The condition reads as: a
     * non-empty address, or (fromWeb is addnewdownload and no fragment tagged fragment_downloader
     * exists). So any non-empty address opens a dialog even when one is already showing, while an
     * empty address opens one only for addnewdownload with none showing.
     */
    public void mDialogDownloader(String webadress, String fromWeb, Long size, String extension, String title) {
        Fragment prev = getSupportFragmentManager().findFragmentByTag("fragment_downloader");

        if (!webadress.isEmpty() || fromWeb.equals("addnewdownload") && prev == null) {
            FragmentManager fm = getSupportFragmentManager();
            mp4downloader d = new mp4downloader();
            Bundle bd = new Bundle();
            bd.putString("webadress", webadress);
            bd.putString("id", "");
            bd.putString("fromWeb", fromWeb);
            bd.putLong("size", size);
            bd.putString("extension", extension);
            bd.putString("title", title);
            d.setArguments(bd);
            d.show(fm, "fragment_downloader");
        }
    }


    /**
     * Shows mp4Searcher with the mp4 links under the key try; when VIDEO is empty the dialog gets
     * no arguments at all. It uses the same tag as mDialogDownloader, so the existence check there
     * also finds this dialog.
     */
    public void mp4Seacher() {
        FragmentManager fm = getSupportFragmentManager();
        mp4Searcher d = new mp4Searcher();
        if (this.VIDEO.size() > 0) {
            Bundle bd = new Bundle();
            bd.putStringArrayList("try", this.VIDEO);
            d.setArguments(bd);
        }

        d.show(fm, "fragment_downloader");

    }

    /**
     * For request 34 with a selected directory, moves the file at filepath into that directory. It
     * then tells the media index that the old path is gone and the new one exists. Other request
     * codes and results are ignored.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 34 && resultCode == DirectoryChooserActivity.RESULT_CODE_DIR_SELECTED) {
            if (!filepath.isEmpty()) {
                File sourceLocation = new File(filepath);
                File targetLocation = new File(data.getStringExtra(DirectoryChooserActivity.RESULT_SELECTED_DIR));

                Utils.moveFile(sourceLocation, targetLocation, true);
                Toast.makeText(this, "Moved Successful.", Toast.LENGTH_SHORT).show();
                Utils.notifyFileRemoved(sourceLocation, this);
                Utils.notifyFileAdded(targetLocation, this);
            } else {
                Toast.makeText(getApplicationContext(), "Sorry we can't move file. try Other file!", Toast.LENGTH_LONG).show();
            }
        }

    }

    /**
     * Back works through these steps in order. A second press within two seconds of the exit
     * prompt goes to MainActivity. Otherwise it goes back in web history, then from the browser to
     * the start screen, and finally shows the banner and arms the two-second exit prompt.
     */
    public void onBackPressed() {
        if (doubleBackToExitPressedOnce) {

            // This activity is not finished here, so it stays in the back stack under
            // MainActivity.
            Intent i = new Intent(VM_Tabs.this, MainActivity.class);
            startActivity(i);


            return;
        }

        try {

            if (webo.canGoBack()) {
                webo.goBack();
            } else {
                if (findViewById(R.id.no_internet).getVisibility() == View.VISIBLE) {
                    findViewById(R.id.no_internet).setVisibility(View.GONE);
                }
                if (webo.getVisibility() == View.VISIBLE) {

                    toolbar.setVisibility(View.GONE);
                    webo.setVisibility(View.GONE);
                    downloadingFabButton.setVisibility(View.GONE);
                    // Loading a fixed page while the WebView is hidden replaces the page the user
                    // is leaving.
                    webo.loadUrl("https://www.google.com");
                    findViewById(R.id.main_screen_items).setVisibility(View.VISIBLE);
                } else {
                    banner_250.setVisibility(View.VISIBLE);

                    this.doubleBackToExitPressedOnce = true;
                    Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
                    // Clears the flag 2000 ms later, so only a second press inside that window
                    // reaches MainActivity.
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            doubleBackToExitPressedOnce = false;
                        }
                    }, 2000);
                }
            }
        } catch (Exception e) {
            e.getStackTrace();
        }

    }


    /**
     * Builds the whole screen: ads, navigation buttons, the browser bar, first-run preferences,
     * the address fields and the start-screen shortcuts. Code that calls startSearching must come
     * after toolbar, bar, search, sprogress and webo are assigned, because startSearching and
     * loadWebView use them directly.
     */
    @SuppressLint("SetJavaScriptEnabled")
    @SuppressWarnings("deprecation")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vm_main);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        admobAds = new AdmobAds();
        banner_250 = findViewById(R.id.banner_250);
        nativeAdLayout = findViewById(R.id.native_banner_ad_container);

        // Loads a native banner into banner_250. onBackPressed shows it again, and the site
        // shortcut buttons hide it.
        admobAds.Load250NativeBanner(VM_Tabs.this, banner_250, nativeAdLayout);

        btnBack = findViewById(R.id.btnBack);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Each of the four menu buttons opens its target activity through AdmobAds.showadmobads,
        // with a listener whose callbacks all do nothing.
        findViewById(R.id.menu1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new AdmobAds().showadmobads(VM_Tabs.this, VM_DMActivity.class, new AdmobAds.OnIntertistialAdsListner() {

                    @Override
                    public void onAdsFailedToLoad(int errorCode) {
                    }

                    @Override
                    public void onAdsLoaded() {
                    }

                    @Override
                    public void onLoggingImpression() {
                    }

                    @Override
                    public void onAdsDismissed() {
                    }

                    @Override
                    public void onAdClicked() {
                    }

                    @Override
                    public void onAllEmpty() {
                    }
                });
            }
        });
        findViewById(R.id.menu3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new AdmobAds().showadmobads(VM_Tabs.this, VM_DwonloadActivity.class, new AdmobAds.OnIntertistialAdsListner() {

                    @Override
                    public void onAdsFailedToLoad(int errorCode) {
                    }

                    @Override
                    public void onAdsLoaded() {
                    }

                    @Override
                    public void onLoggingImpression() {
                    }

                    @Override
                    public void onAdsDismissed() {
                    }

                    @Override
                    public void onAdClicked() {
                    }

                    @Override
                    public void onAllEmpty() {
                    }
                });
            }
        });
        findViewById(R.id.menu4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new AdmobAds().showadmobads(VM_Tabs.this, VideoFolderActivity.class, new AdmobAds.OnIntertistialAdsListner() {

                    @Override
                    public void onAdsFailedToLoad(int errorCode) {
                    }

                    @Override
                    public void onAdsLoaded() {
                    }

                    @Override
                    public void onLoggingImpression() {
                    }

                    @Override
                    public void onAdsDismissed() {
                    }

                    @Override
                    public void onAdClicked() {
                    }

                    @Override
                    public void onAllEmpty() {
                    }
                });
            }
        });
        findViewById(R.id.menu5).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new AdmobAds().showadmobads(VM_Tabs.this, VM_WP_Direct.class, new AdmobAds.OnIntertistialAdsListner() {

                    @Override
                    public void onAdsFailedToLoad(int errorCode) {
                    }

                    @Override
                    public void onAdsLoaded() {
                    }

                    @Override
                    public void onLoggingImpression() {
                    }

                    @Override
                    public void onAdsDismissed() {
                    }

                    @Override
                    public void onAdClicked() {
                    }

                    @Override
                    public void onAllEmpty() {
                    }
                });
            }
        });
        // Runs before the toolbar is installed by setSupportActionBar below. If no action bar
        // exists yet, getSupportActionBar returns null and the catch absorbs the failure.
        try {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        } catch (Exception e) {
            e.getStackTrace();
        }
        this.prgDialog = new ProgressDialog(this);
        this.prgDialog.setCancelable(false);
        this.toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(this.toolbar);
        // The toolbar stays hidden until startSearching, and onCreateOptionsMenu inflates nothing
        // while it is hidden.
        this.toolbar.setVisibility(View.GONE);
        this.secondaryToolbar = (Toolbar) findViewById(R.id.secondary_toolbar);
        this.secondaryToolbar.setVisibility(View.GONE);


        bar = findViewById(R.id.bar);
        back = findViewById(R.id.browserback);
        home = findViewById(R.id.browserhome);
        next = findViewById(R.id.browsernext);
        exit = findViewById(R.id.barexit);
        // Both start dimmed because a fresh WebView has no history; onProgressChanged updates them
        // later.
        back.setAlpha(.7f);
        next.setAlpha(.7f);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webo.canGoBack()) {
                    webo.goBack();
                }
            }
        });

        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Home loads a blank page in the browser instead of returning to the start screen.
                loadWebView("about:blank");
                search.setText("");
            }
        });
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webo.canGoForward()) {
                    webo.goForward();
                }
            }
        });
        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only hides the browser bar; loadWebView shows it again on the next load.
                bar.setVisibility(View.GONE);
            }
        });

        // The key isFistTime must stay exactly as written, or existing installs would run
        // first-run setup again.
        final SharedPreferences pref = this.getSharedPreferences(getResources().getString(R.string.pref_appname), MODE_PRIVATE);
        // Runs on first launch only. On API 23 and above it creates the folder named by the
        // foldername resource under external storage and stores that path under pref_dir. On every
        // API level it writes the two notification flags and marks the first run done.
        if (pref.getBoolean("isFistTime", true)) {
            String airplayappname = this.getResources().getString(R.string.foldername);
            SharedPreferences.Editor edit = pref.edit();
            if (VERSION.SDK_INT >= VERSION_CODES.M) {
                try {
                    String storedLocation = Environment.getExternalStorageDirectory() + File.separator + airplayappname;
                    File airplayFolder = new File(storedLocation);
                    if (!airplayFolder.exists()) {
                        airplayFolder.mkdir();
                    }
                    edit.putString(getResources().getString(R.string.pref_dir), storedLocation);
                } catch (Exception e) {
                    e.getMessage();
                }
            }
            edit.putBoolean("isFistTime", false);
            edit.putBoolean(getResources().getString(R.string.pref_notification), false);
            edit.putBoolean(getResources().getString(R.string.pref_notificationdownloader), true);

            edit.apply();
        }

        this.search = (EditText) findViewById(R.id.myEditText);

        // Applies the same address normalisation as startSearching, but without the toolbar or
        // start-screen changes. Returning false leaves the editor's default action handling in
        // place.
        this.search.setOnEditorActionListener(new OnEditorActionListener() {
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                url = textView.getText().toString();
                if (Utils.firstMatch(url, "((http(s)?://)?(.+?\\.)?[^\\s]+\\.[A-Za-z]{1,7}(/)?)").isEmpty()) {
                    if (!url.isEmpty()) {
                        url = "https://www.google.com/search?q=" + url.replaceAll(" ", "+");
                        VM_Tabs.this.search.setText(url);
                        View currentFocus = VM_Tabs.this.getCurrentFocus();
                        if (currentFocus != null) {
                            ((InputMethodManager) VM_Tabs.this.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
                        }
                        VM_Tabs.this.loadWebView(url);
                    }
                } else {
                    if (!url.contains("http")) {
                        url = "http://" + url;
                    }
                    View currentFocus2 = VM_Tabs.this.getCurrentFocus();
                    if (currentFocus2 != null) {
                        ((InputMethodManager) VM_Tabs.this.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(currentFocus2.getWindowToken(), 0);
                    }
                    VM_Tabs.this.loadWebView(url);
                }
                return false;
            }
        });
        this.sprogress = (ProgressBar) findViewById(R.id.sprogress);

        this.cleartext = (Button) findViewById(R.id.cleartext);

        // Clearing the field also stops any page load in progress.
        this.cleartext.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                VM_Tabs.this.search.setText("");
                try {
                    VM_Tabs.this.webo.stopLoading();
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        });
        this.sprogress.setProgress(0);
        this.sprogress.setMax(100);
        this.webo = (WebView) findViewById(R.id.webView);

        // The first-run block above stores false for this key, so no notification is posted on a
        // first launch. The default of true applies only when the key is missing.
        if (pref.getBoolean(getResources().getString(R.string.pref_notification), true)) {

            try {
                Utils.showNotification(getResources().getString(R.string.app_name), "Click here to start download video!", R.mipmap.ic_launcher, this, VM_Tabs.class);
            } catch (Exception e) {
                e.getStackTrace();
            }
        }
        // A URL passed through sharedFile_Act is extracted and opened once. Resetting that static
        // field to empty keeps onResume from opening it again.
        try {
            if (!sharedFile_Act.url.isEmpty()) {
                this.url = UrlUtils.extractUrl(sharedFile_Act.url);
                startSearching();
                sharedFile_Act.url = "";
            }
        } catch (Exception e) {
            e.getStackTrace();
        }
        ((EditText) findViewById(R.id.main_search_bar)).setOnEditorActionListener(new OnEditorActionListener() {
            // Opens the browser on any editor action, even with empty text; in that case the
            // toolbar appears and the start screen hides, but nothing loads. Returning true marks
            // the action as handled.
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {

                url = textView.getText().toString();
                startSearching();

                return true;
            }
        });

        KeyboardVisibilityEvent.setEventListener(this, new KeyboardVisibilityEventListener() {
            @Override
            public void onVisibilityChanged(boolean isOpen) {
            }
        });
        // Unlike the editor action, the search icon ignores empty input.
        findViewById(R.id.search_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String topTryurl = ((EditText) findViewById(R.id.main_search_bar)).getText().toString();
                if (!topTryurl.isEmpty()) {
                    url = topTryurl;
                    startSearching();
                }
            }
        });

        // Each shortcut hides the banner and opens a fixed site URL through startSearching.
        findViewById(R.id.open_google).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                banner_250.setVisibility(View.GONE);
                url = "https://www.google.com/";
                startSearching();
            }
        });

        findViewById(R.id.open_vimeo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                banner_250.setVisibility(View.GONE);
                url = "https://vimeo.com/";
                startSearching();
            }
        });
        findViewById(R.id.open_dailymotion).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                banner_250.setVisibility(View.GONE);
                url = "https://www.vidstatusapp.com/";
                startSearching();
            }
        });
        findViewById(R.id.open_facebook).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                banner_250.setVisibility(View.GONE);
                url = "https://facebook.com/BeautifulDestinations";
                startSearching();
            }
        });
        findViewById(R.id.open_instagram).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                banner_250.setVisibility(View.GONE);
                url = "https://www.instagram.com/zachking";
                startSearching();
            }
        });
        findViewById(R.id.open_whatsapp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                banner_250.setVisibility(View.GONE);
                url = "https://web.whatsapp.com/";
                startSearching();
            }
        });
        findViewById(R.id.settings).setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
            }
        });
        // Assigned after startSearching may already have run. The WebView callbacks that touch the
        // button fire only later on the main thread, after onCreate returns.
        this.downloadingFabButton = (FloatingActionButton) findViewById(R.id.downloading_fab);
        findViewById(R.id.refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retries url only once the device is back online; while offline, no_internet
                // stays visible.
                if (isConnected()) {
                    findViewById(R.id.no_internet).setVisibility(View.GONE);
                    webo.loadUrl(url);
                }
            }
        });
    }


    /**
     * Inflates the menu only while the browser toolbar is visible; returning false shows no menu.
     * It runs again when startSearching installs the toolbar as the action bar, which is how the
     * menu appears after the start screen.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        if (this.toolbar.getVisibility() == View.GONE) {
            return false;
        }
        getMenuInflater().inflate(R.menu.main, menu);
        menu.findItem(R.id.searchButton).setOnMenuItemClickListener(new OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem menuItem) {
                url = search.getText().toString();
                VM_Tabs.this.startSearching();
                return true;
            }
        });
        // MenuBuilder is the support library's menu class; this setting shows icons next to
        // overflow items.
        if (menu instanceof MenuBuilder) {
            ((MenuBuilder) menu).setOptionalIconsVisible(true);
        }
        return true;
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.copy_url:
                ((ClipboardManager) getSystemService(CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("label", webo.getUrl()));
                Toast.makeText(this, "Link Copied", Toast.LENGTH_SHORT).show();
                break;
            case R.id.forward:

                if (webo.canGoForward()) {
                    webo.goForward();
                }
                break;
            case R.id.previous:

                if (webo.canGoBack()) {
                    webo.goBack();
                }
                break;
            case R.id.reload:

                webo.reload();
                break;
            // The toolbar's home icon returns to the start screen the same way onBackPressed does,
            // and also hides no_internet.
            case android.R.id.home:
                webo.setVisibility(View.GONE);
                webo.loadUrl("https://www.google.com");
                toolbar.setVisibility(View.GONE);
                downloadingFabButton.setVisibility(View.GONE);
                findViewById(R.id.main_screen_items).setVisibility(View.VISIBLE);
                findViewById(R.id.no_internet).setVisibility(View.GONE);
                break;


        }
        return super.onOptionsItemSelected(item);
    }

    public void onPause() {
        super.onPause();

    }

    /**
     * If request 112 is denied, or ends with no results, only a warning toast is shown; nothing
     * else is disabled here.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 112 && (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED)) {
            Toast.makeText(getApplicationContext(), "The app was not allowed to write to your storage. Hence, it cannot function properly. Please consider granting it this permission", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Handles a URL shared while the activity was in the background, then shows any dialog
     * deferred while it was stopped. active is already true here because onStart runs before
     * onResume.
     */
    public void onResume() {
        super.onResume();
        try {
            if (!sharedFile_Act.url.isEmpty()) {
                this.url = UrlUtils.extractUrl(sharedFile_Act.url);
                startSearching();
                sharedFile_Act.url = "";
            }
        } catch (Exception e) {
            e.getStackTrace();
        }

        if (active) {
            if (mDialog) {
                mDialog = false;
                mp4Seacher();
            }

            if (mDialogAdvance) {
                mDialogAdvance = false;
                mDialogAdvance();
            }
        }

    }

    public void onStart() {
        super.onStart();
        active = true;
    }

    /**
     * Results that arrive after this point go through the static flags instead of showing dialogs.
     */
    public void onStop() {
        super.onStop();
        active = false;
    }

    @JavascriptInterface
    public void onVSI(final String html, final String title, final String originalUrl) {
        Thread t = new Thread(new Runnable() {
            public void run() {
                try {
                    Thread.sleep((long) (new Random().nextDouble() * 500) + 100);

                    final ArrayList<downloadinfo> sp = new ArrayList<>();
                    sp.add(new downloadinfo(Utils.firstMatch(html, "(http[^\"]+)"), title, originalUrl));
                    // Views may only be changed on the main thread, so the button is wired through
                    // runOnUiThread.
                    runOnUiThread(new Runnable() {
                        public void run() {
                            downloadingFabButton.setVisibility(View.VISIBLE);
                            downloadingFabButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    sourceVideo(sp);
                                }
                            });
                        }
                    });
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
        t.start();
    }

    /**
     * Behaves the same as onVSI, but uses a Thread subclass instead of a Runnable. Both replace
     * the button's click listener, so the latest report wins.
     */
    @JavascriptInterface
    public void onVSSI(final String html, final String title, final String originalUrl) {
        Thread t = new Thread() {
            public void run() {
                try {
                    Thread.sleep((long) (new Random().nextDouble() * 500) + 100);

                    final ArrayList<downloadinfo> sp = new ArrayList<>();

                    sp.add(new downloadinfo(Utils.firstMatch(html, "(http[^\"]+)"), title, originalUrl));
                    runOnUiThread(new Runnable() {
                        public void run() {
                            downloadingFabButton.setVisibility(View.VISIBLE);
                            downloadingFabButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    sourceVideo(sp);
                                }
                            });
                        }
                    });
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };
        t.start();
    }

    public void runAsync(String website, String method, String userAgent) {
        this.website = website;
        if (website.contains("vimeo.com")) {
            website = Utils.firstMatch(website, "(((?!/).)+)$");
            if (website.contains("?")) {
                website = website.split("\\?")[0];
            }
            website = "https://player.vimeo.com/video/" + website + "?title=0&byline=0&portrait=0";
        }
        // The task reads the address, HTTP method and user agent as uri[0], uri[1] and uri[2].
        new async().execute(new String[]{website, method, userAgent});
    }

    /**
     * Fetches a page body off the main thread; onPostExecute decides the next step of the search.
     */
    public class async extends AsyncTask<String, String, String> {
        async() {
        }

        public String doInBackground(String... uri) {
            // Lifts StrictMode restrictions for the worker thread running this task.
            StrictMode.setThreadPolicy(new Builder().permitAll().build());
            try {
                HttpURLConnection urlConnection = (HttpURLConnection) new URL(uri[0]).openConnection();
                urlConnection.setRequestMethod(uri[1].toUpperCase());
                urlConnection.setRequestProperty("User-Agent", uri[2]);
                urlConnection.setUseCaches(false);
                urlConnection.setInstanceFollowRedirects(true);
                HttpURLConnection.setFollowRedirects(true);
                // HttpURLConnection follows redirects only within the same protocol, so a 301, 302
                // or 303 seen here, such as http to https, is followed by hand to the Location
                // header. That one hop uses 5500 ms timeouts and a fixed desktop user agent.
                int respCode = urlConnection.getResponseCode();
                if (respCode != 200 && (respCode == 302 || respCode == 301 || respCode == 303)) {
                    urlConnection = (HttpURLConnection) new URL(urlConnection.getHeaderField("Location")).openConnection();
                    urlConnection.setRequestMethod(uri[1].toUpperCase());
                    urlConnection.setReadTimeout(5500);
                    urlConnection.setConnectTimeout(5500);
                    urlConnection.setRequestProperty("User-Agent", "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_11_6) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/56.0.2924.87 Safari/537.36");
                    urlConnection.setUseCaches(false);
                    urlConnection.setInstanceFollowRedirects(true);
                    HttpURLConnection.setFollowRedirects(true);
                }
                try {
                    StringBuilder builder = new StringBuilder();
                    // Lines are joined again with a newline after each. A failure while reading
                    // returns an empty string; a failure opening the connection or getting the
                    // response code returns null.
                    BufferedReader in = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                    while (true) {
                        String inputLine = in.readLine();
                        if (inputLine == null) {
                            break;
                        }
                        builder.append(inputLine);
                        builder.append("\n");
                    }
                    in.close();
                    urlConnection.disconnect();
                    return builder.toString();
                } catch (Exception e) {
                    urlConnection.disconnect();
                    return "";
                }
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }

        public void onPostExecute(String result) {
            super.onPostExecute(result);
            VM_Tabs.this.HTML = result;
            VM_Tabs.this.VIDEO.clear();
            VM_Tabs.this.VIDEO = Utils.allMatches(Utils.cleanHtml(VM_Tabs.this.HTML), "\"(http([^\"]+)\\.mp4([^\"]+)?)\"");
            if (VM_Tabs.this.nextTry == 0 && VM_Tabs.this.VIDEO.size() == 0) {
                VM_Tabs.this.nextTry = 1;
                // Setting nextTry to 1 first makes the retry's result skip this branch, so each
                // search retries at most once.
                VM_Tabs.this.runAsync(VM_Tabs.this.website, "get", UrlUtils.userAgent("Desktop"));
            } else if (VM_Tabs.this.VIDEO.size() > 0) {
                VM_Tabs.this.nextTry = 0;
                if (VM_Tabs.this.prgDialog != null && VM_Tabs.this.prgDialog.isShowing()) {
                    VM_Tabs.this.prgDialog.dismiss();
                }
                // While the activity is stopped, the dialog is deferred to onResume through
                // mDialog. The progress dialog has already been dismissed in both cases.
                if (VM_Tabs.active) {
                    VM_Tabs.this.mp4Seacher();
                    return;
                }
                VM_Tabs.mDialog = true;
            } else if (!VM_Tabs.this.m3u8.isEmpty()) {
                VM_Tabs.this.nextTry = 0;
                // The playlist is fetched with GET. The empty third argument would only be used as
                // a POST body, because asyncm3u8 sets its own user agent.
                new asyncm3u8().execute(new String[]{VM_Tabs.this.m3u8, "get", ""});
            } else {
                VM_Tabs.this.nextTry = 0;
                if (VM_Tabs.this.prgDialog != null && VM_Tabs.this.prgDialog.isShowing()) {
                    VM_Tabs.this.prgDialog.dismiss();
                }
                Toast.makeText(VM_Tabs.this.getApplicationContext(), "Sorry to tell you that we are not able to find your Video. but you can try other URL. ", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Fetches an m3u8 playlist and turns its entries into absolute URLs for mDialogAdvance.
     */
    public class asyncm3u8 extends AsyncTask<String, String, String> {
        private asyncm3u8() {
        }

        public String doInBackground(String... uri) {
            StrictMode.setThreadPolicy(new Builder().permitAll().build());
            try {
                HttpURLConnection urlConnection = (HttpURLConnection) new URL(uri[0]).openConnection();
                urlConnection.setRequestMethod(uri[1].toUpperCase());
                urlConnection.setRequestProperty("User-Agent", "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_11_6) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/56.0.2924.87 Safari/537.36");
                urlConnection.setUseCaches(false);
                urlConnection.setInstanceFollowRedirects(true);
                HttpURLConnection.setFollowRedirects(true);
                int respCode = urlConnection.getResponseCode();
                if (respCode != 200 && (respCode == 302 || respCode == 301 || respCode == 303)) {
                    urlConnection = (HttpURLConnection) new URL(urlConnection.getHeaderField("Location")).openConnection();
                    urlConnection.setRequestMethod(uri[1].toUpperCase());
                    urlConnection.setReadTimeout(5500);
                    urlConnection.setConnectTimeout(5500);
                    urlConnection.setRequestProperty("User-Agent", "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_11_6) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/56.0.2924.87 Safari/537.36");
                    urlConnection.setUseCaches(false);
                    urlConnection.setInstanceFollowRedirects(true);
                    HttpURLConnection.setFollowRedirects(true);
                }
                String inputLine;
                StringBuilder builder;
                BufferedReader in;
                // For post, uri[2] is written as the request body and the response lines are
                // joined with no separator. The GET path below keeps a newline after each line.
                if (uri[1].toLowerCase().equals("post")) {
                    try {
                        urlConnection.setDoOutput(true);
                        DataOutputStream wr = new DataOutputStream(urlConnection.getOutputStream());
                        wr.writeBytes(uri[2]);
                        wr.flush();
                        wr.close();
                        builder = new StringBuilder();
                        in = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                        while (true) {
                            inputLine = in.readLine();
                            if (inputLine == null) {
                                break;
                            }
                            builder.append(inputLine);
                        }
                        in.close();
                        urlConnection.disconnect();
                        return builder.toString();
                    } catch (Exception e) {
                        urlConnection.disconnect();
                        return "";
                    }
                }
                try {
                    builder = new StringBuilder();
                    in = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                    while (true) {
                        inputLine = in.readLine();
                        if (inputLine == null) {
                            break;
                        }
                        builder.append(inputLine);
                        builder.append("\n");
                    }
                    in.close();
                    urlConnection.disconnect();
                    return builder.toString();
                } catch (Exception e) {
                    urlConnection.disconnect();
                    return "";
                }
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }

        /**
         * Stores the parsed playlist entries in m3u8list, replacing the earlier list, and either
         * shows them, defers them or reports that nothing was found.
         */
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            VM_Tabs.this.HTML = result;
            VM_Tabs.this.m3u8list.clear();
            VM_Tabs.this.m3u8list = UrlUtils.parseM3u8(VM_Tabs.this.HTML);
            if (VM_Tabs.this.m3u8list.size() > 0) {
                for (int y = 0; y < VM_Tabs.this.m3u8list.size(); y++) {
                    if (!VM_Tabs.this.m3u8list.get(y).startsWith("http")) {
                        try {
                            VM_Tabs.this.m3u8list.set(y, new URL(new URL(VM_Tabs.this.m3u8), VM_Tabs.this.m3u8list.get(y)).toString());
                        } catch (MalformedURLException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Only the first entry decides. If it names another .m3u8, all entries are
                // offered; otherwise the list is replaced by the playlist URL itself, so the
                // dialog offers that single URL.
                if (VM_Tabs.this.m3u8list.get(0).contains(".m3u8")) {
                    if (VM_Tabs.active) {
                        if (VM_Tabs.counter != 5) {
                            VM_Tabs.counter++;
                        }
                        VM_Tabs.this.mDialogAdvance();
                        return;
                    }
                    // Deferred to onResume; the progress dialog stays up until mDialogAdvance
                    // dismisses it.
                    VM_Tabs.mDialogAdvance = true;
                    return;
                } else {
                    VM_Tabs.this.m3u8list.clear();
                    VM_Tabs.this.m3u8list.add(VM_Tabs.this.m3u8);
                    if (VM_Tabs.active) {
                        if (VM_Tabs.counter != 5) {
                            VM_Tabs.counter++;
                        }
                        VM_Tabs.this.mDialogAdvance();
                        return;
                    }
                    VM_Tabs.mDialogAdvance = true;
                }
            } else {
                // An empty playlist, or one that could not be parsed, ends the search with a
                // toast.
                if (VM_Tabs.this.prgDialog != null && VM_Tabs.this.prgDialog.isShowing()) {
                    VM_Tabs.this.prgDialog.dismiss();
                }
                Toast.makeText(VM_Tabs.this.getApplicationContext(), "Sorry to tell you that we are not able to find your Video. but you can try other URL. ", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Entry point for the download button; it reads only the first element, so sp must not be
     * empty. A direct video URL opens the downloader at once with size 1 and the page title, and
     * clears m3u8 so an older playlist is not reused. Otherwise a search starts only when the
     * original page URL differs from stored. Repeated taps for the same page therefore start
     * nothing, even after a failed search.
     */
    public void sourceVideo(ArrayList<downloadinfo> sp) {
        if (Utils.isVideoUrl(sp.get(0).getUrl())) {
            this.saved = sp.get(0).getUrl();
            this.m3u8 = "";
            if (counter != 5) {
                counter++;
            }
            mDialogDownloader(saved, "", 1L, "", sp.get(0).getTitle());
            return;
        }
        if (!this.stored.equals(sp.get(0).getOriginal_url())) {
            this.stored = sp.get(0).getOriginal_url();
            // A .m3u8 link becomes the fallback that async tries when it finds no mp4 link; any
            // other link clears that fallback.
            if (sp.get(0).getUrl().contains(".m3u8")) {
                this.m3u8 = sp.get(0).getUrl();
            } else {
                this.m3u8 = "";
            }
            // The first fetch uses the mobile user agent; async switches to the desktop one for
            // its single retry.
            try {
                this.prgDialog.setMessage("Loading ...");
                this.prgDialog.show();
                runAsync(this.stored, "get", UrlUtils.userAgent("mobile"));
            } catch (Exception e) {
            }
        }
    }
}
