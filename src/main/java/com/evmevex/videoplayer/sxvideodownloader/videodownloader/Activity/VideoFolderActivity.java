/*
 * Lists the folders that hold the device's videos. Each onResume runs getVideos, which queries
 * MediaStore for every external video path, removes duplicate paths with a HashSet, wraps each
 * path as a Files entry, derives the distinct parent-folder names and hands both lists to a new
 * PagerVideoFolder in a one-column grid. When the query finds no videos the adapter is removed, so
 * the list goes blank. Four menu buttons and back each pass a target activity to AdmobAds with
 * empty listeners, and a native banner is loaded on creation.
 */
package com.evmevex.videoplayer.sxvideodownloader.videodownloader.Activity;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.NativeAdLayout;
import com.evmevex.videoplayer.sxvideodownloader.videodownloader.Files;
import com.evmevex.videoplayer.sxvideodownloader.videodownloader.PagerVideoFolder;
import com.evmevex.videoplayer.sxvideodownloader.videodownloader.R;
import com.evmevex.videoplayer.sxvideodownloader.videodownloader.Splash_exit.AdmobAds;
import com.evmevex.videoplayer.sxvideodownloader.videodownloader.Splash_exit.MainActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class VideoFolderActivity extends AppCompatActivity {

    /**
     * Replaced by a new adapter on every refresh that finds videos; it is not updated in place.
     */
    private PagerVideoFolder pagerVideoFolderAdapter;

    ProgressBar progressBar;
    /**
     * Holds distinct parent-folder names in first-seen order; getTotalFolder replaces it wholesale
     * on each refresh.
     */
    ArrayList<String> TotalFolder = new ArrayList();
    /**
     * Cleared and refilled by every getVideos call; the same list instance is what each new
     * adapter receives.
     */
    List<Files> VideoList = new ArrayList();

    RecyclerView recyclerView;


    private AdmobAds admobAds;
    RelativeLayout banner_250;
    private NativeAdLayout nativeAdLayout;

    ImageView btnBack;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vm_video_folder);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        admobAds=new AdmobAds();

        btnBack=(ImageView)findViewById(R.id.btnBack);

        // Routes the on-screen back icon through onBackPressed, so it shows the same ad and goes
        // to the same screen as system back.
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        banner_250=(RelativeLayout)findViewById(R.id.banner_250);
        nativeAdLayout = (NativeAdLayout) findViewById(R.id.native_banner_ad_container);
        admobAds.Load250NativeBanner(this,banner_250,nativeAdLayout);

        this.recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        this.progressBar = (ProgressBar) findViewById(R.id.progressBar);



        // menu1 leads to VM_DMActivity, menu2 to VM_Tabs, menu3 to VM_DwonloadActivity and menu5
        // to VM_WP_Direct; each tap builds a fresh AdmobAds with an empty listener.
        findViewById(R.id.menu1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AdmobAds().showadmobads(VideoFolderActivity.this, VM_DMActivity.class, new AdmobAds.OnIntertistialAdsListner() {
                    @Override
                    public void onAdsLoaded() {

                    }

                    @Override
                    public void onAdsFailedToLoad(int errorCode) {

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

        findViewById(R.id.menu2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AdmobAds().showadmobads(VideoFolderActivity.this, VM_Tabs.class, new AdmobAds.OnIntertistialAdsListner() {
                    @Override
                    public void onAdsLoaded() {

                    }

                    @Override
                    public void onAdsFailedToLoad(int errorCode) {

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
            public void onClick(View v) {
                new AdmobAds().showadmobads(VideoFolderActivity.this, VM_DwonloadActivity.class, new AdmobAds.OnIntertistialAdsListner() {
                    @Override
                    public void onAdsLoaded() {

                    }

                    @Override
                    public void onAdsFailedToLoad(int errorCode) {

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
            public void onClick(View v) {
                new AdmobAds().showadmobads(VideoFolderActivity.this, VM_WP_Direct.class, new AdmobAds.OnIntertistialAdsListner() {
                    @Override
                    public void onAdsLoaded() {

                    }

                    @Override
                    public void onAdsFailedToLoad(int errorCode) {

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

    }

    @Override
    public void onResume() {
        // Reloading here, not just in onCreate, means videos added or removed while the screen was
        // away show up on return. The query runs synchronously on the main thread.
        super.onResume();

        getVideos();
    }

    public void getVideos() {
        try {
            // The set drops duplicate paths, but its iteration order, not the query's, decides the
            // order of VideoList and so of the folders.
            HashSet<String> set = new HashSet<>();
            // "_data" is the file-path column; with no selection or sort order, every external
            // video row is returned.
            Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{"_data", "_display_name"}, null, null, null);
            try {
                // moveToFirst() on an empty cursor returns false, so nothing is read, the set stays
                // empty and the cursor is still closed. A null cursor ends up in the catch.
                if (cursor.moveToFirst()) {
                    do {
                        set.add(cursor.getString(cursor.getColumnIndexOrThrow("_data")));
                    } while (cursor.moveToNext());
                }
                cursor.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Copied to a list only for index-based access.
            List<String> arrayList = new ArrayList<>(set);

            this.VideoList.clear();
            if (arrayList.size() != 0) {
                for (int i = 0; i < arrayList.size(); i++) {
                    this.VideoList.add(new Files(new File(arrayList.get(i)), false));
                }
            }
            // With no videos the list is emptied, so folders whose videos went away leave it.
            if (this.VideoList.size() != 0) {
                // Example: paths /a/Camera/1.mp4, /b/Camera/2.mp4 and /a/Movies/3.mp4 give two
                // folders, Camera and Movies, in the order their videos come up. Two different
                // directories that share a name merge into one entry.
                this.TotalFolder = getTotalFolder(this.VideoList);
                populateRecyclerView();
            } else {
                // Removing the adapter also drops any folder list left over from an earlier
                // refresh.
                this.recyclerView.setAdapter(null);
            }
        } catch (Exception e2) {
            // Any failure is only logged, so the screen keeps whatever adapter it already had.
            e2.printStackTrace();
        }
    }

    private void populateRecyclerView() {
        try {
            // Repeats the caller's check, so this method does nothing when called with an empty
            // list.
            if (this.VideoList.size() != 0) {
                this.pagerVideoFolderAdapter = new PagerVideoFolder(this, this.VideoList, this.TotalFolder, 0);
                // A span count of 1 lays the grid out as a single column.
                this.recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
                this.recyclerView.setItemAnimator(new DefaultItemAnimator());
                this.recyclerView.setAdapter(this.pagerVideoFolderAdapter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private ArrayList<String> getTotalFolder(List<Files> list) {
        ArrayList<String> arrayList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            // Only the bare folder name is kept, and contains() is a linear scan, so the work
            // grows with videos times folders.
            String name = list.get(i).getFile().getParentFile().getName();
            if (!arrayList.contains(name)) {
                arrayList.add(name);
            }
        }
        return arrayList;
    }



    @Override
    public void onBackPressed() {
        new AdmobAds().showbackadmobads(VideoFolderActivity.this, MainActivity.class, new AdmobAds.OnIntertistialAdsListner() {
            @Override
            public void onAdsLoaded() {

            }

            @Override
            public void onAdsFailedToLoad(int errorCode) {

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
}
