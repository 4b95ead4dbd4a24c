/*
 * Lists the video files of one folder, given as the "title" and "array" intent extras, such as
 * those built by PagerVideoFolder. onCreate loads a native banner into the two ad containers,
 * shows the title in the header, wraps each path in a Files object and hands the list to
 * PageVideoList in a single-column grid. The back arrow and the system back key both go to
 * VideoFolderActivity through AdmobAds, each with a listener whose callbacks do nothing.
 */
package com.evmevex.videoplayer.sxvideodownloader.videodownloader;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.NativeAdLayout;
import com.evmevex.videoplayer.sxvideodownloader.videodownloader.Activity.VideoFolderActivity;
import com.evmevex.videoplayer.sxvideodownloader.videodownloader.Splash_exit.AdmobAds;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PagewMainVideo_List extends AppCompatActivity {
    TextView headerset;
    ProgressBar progressBar;
    ArrayList<String> FilesList;
    List<Files> VideoList = new ArrayList<>();
    String title;
    PageVideoList pageVideoListAdapter;
    private RecyclerView recyclerView;
    RelativeLayout banner_250;;
    AdmobAds admobAds;
    NativeAdLayout nativeAdLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vm_page_main_video_list);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // One AdmobAds instance is kept for the banner; the back paths below each create their
        // own.
        admobAds = new AdmobAds();
        banner_250 = findViewById(R.id.banner_250);
        nativeAdLayout = findViewById(R.id.native_banner_ad_container);
        // Receives both the RelativeLayout and the NativeAdLayout container.
        admobAds.Load250NativeBanner(this, banner_250, nativeAdLayout);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        headerset = (TextView) findViewById(R.id.headerset);
        title = getIntent().getStringExtra("title");
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back arrow calls showadmobads while the system back key calls
                // showbackadmobads; both target VideoFolderActivity.
                new AdmobAds().showadmobads(PagewMainVideo_List.this, VideoFolderActivity.class, new AdmobAds.OnIntertistialAdsListner() {
                    @Override
                    public void onAdsFailedToLoad(int i) {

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
                    public void onAllEmpty() {

                    }

                    @Override
                    public void onAdClicked() {

                    }
                });
            }
        });
        // Any exception from setting the header is ignored, so the list below still loads.
        try {
            headerset.setText(title);
        }catch (Exception e){

        }



        FilesList = getIntent().getStringArrayListExtra("array");
        // The "array" extra must be present, since getStringArrayListExtra returns null when it is
        // missing; an empty list sets no adapter and the screen shows no rows.
        if (FilesList.size() != 0) {
            for (int i = 0; i < FilesList.size(); i++) {
                // Each path becomes a Files entry with false as its second argument, in the same
                // order as the extra.
                VideoList.add(new Files(new File(this.FilesList.get(i)), false));
            }
            // The adapter receives both the Files list and the raw path list, the folder title,
            // and 0 as its last argument.
            pageVideoListAdapter = new PageVideoList(this, VideoList,FilesList,title,0);
            // A span count of 1 makes the grid lay items out as a single column.
            recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
            recyclerView.setItemAnimator(new DefaultItemAnimator());

            recyclerView.setAdapter(pageVideoListAdapter);
            // Called right after setAdapter, which has just loaded the full list.
            pageVideoListAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onBackPressed() {
        // System back goes through showbackadmobads, not finish(), so leaving this screen always
        // targets VideoFolderActivity.
        new AdmobAds().showbackadmobads(this, VideoFolderActivity.class, new AdmobAds.OnIntertistialAdsListner() {
            @Override
            public void onAdsFailedToLoad(int i) {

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
            public void onAllEmpty() {

            }

            @Override
            public void onAdClicked() {

            }
        });
    }
}
