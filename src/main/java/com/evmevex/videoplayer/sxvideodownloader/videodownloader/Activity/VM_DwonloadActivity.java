/*
 * Builds a full-screen screen with a two-tab pager ("Downloading" and "Completed") filled by
 * MyAdapter, a native banner ad and four menu buttons. Each menu button calls
 * AdmobAds.showadmobads with a destination activity class and a listener whose callbacks all do
 * nothing. Page swipes and tab taps update each other through one listener in each direction, so
 * the pager and the tab strip stay on the same position. Activity results are passed on to every
 * attached fragment. Back navigation, from the system or the back button, goes through
 * AdmobAds.showbackadmobads with MainActivity as the target.
 */
package com.evmevex.videoplayer.sxvideodownloader.videodownloader.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.facebook.ads.NativeAdLayout;
import com.google.android.material.tabs.TabLayout;
import com.evmevex.videoplayer.sxvideodownloader.videodownloader.R;
import com.evmevex.videoplayer.sxvideodownloader.videodownloader.Splash_exit.AdmobAds;
import com.evmevex.videoplayer.sxvideodownloader.videodownloader.Splash_exit.MainActivity;
import com.evmevex.videoplayer.sxvideodownloader.videodownloader.VM_Adp.MyAdapter;

public class VM_DwonloadActivity extends AppCompatActivity {

    TabLayout tabLayout;
    ViewPager viewPager;
    ImageView btnBack;
    private NativeAdLayout nativeAdLayout;
    RelativeLayout banner_250;
    AdmobAds admobAds;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vm_dwonload);
        // Set after setContentView, this hides the status bar for the whole screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // This instance is used only to load the banner; each menu click and the back action
        // create their own AdmobAds.
        admobAds = new AdmobAds();

        btnBack = findViewById(R.id.btnBack);
        // Routing through onBackPressed gives the on-screen button the same ad and MainActivity
        // path as the system back key.
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        //Banner
        banner_250 = findViewById(R.id.banner_250);
        nativeAdLayout = findViewById(R.id.native_banner_ad_container);
        // The plain container and the native ad layout are both passed in, so either can receive
        // the ad loaded for this screen.
        admobAds.Load250NativeBanner(VM_DwonloadActivity.this, banner_250, nativeAdLayout);

        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);

        // The order of these calls fixes the tab positions: "Downloading" is position 0 and
        // "Completed" is position 1, and these positions are sent to setCurrentItem.
        tabLayout.addTab(tabLayout.newTab().setText("Downloading"));
        tabLayout.addTab(tabLayout.newTab().setText("Completed"));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        // The tab count is read after both tabs are added, so the adapter receives 2; a tab added
        // after this line would not change the page count.
        MyAdapter myAdapter = new MyAdapter(this, getSupportFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(myAdapter);
        // This listener moves the selected tab when the user swipes, and the tab listener below
        // moves the page when a tab is tapped.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        // Only a selection changes the page; reselecting the current tab and unselecting a tab do
        // nothing.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Opens VM_DMActivity through the ad helper; none of the ad callbacks here have any effect
        // on this screen.
        findViewById(R.id.menu1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AdmobAds().showadmobads(VM_DwonloadActivity.this, VM_DMActivity.class, new AdmobAds.OnIntertistialAdsListner() {
                    @Override
                    public void onAdsFailedToLoad(int i) {
                    }

                    @Override
                    public void onAdsLoaded() {
                    }

                    @Override
                    public void onAllEmpty() {

                    }

                    @Override
                    public void onLoggingImpression() {
                    }

                    @Override
                    public void onAdClicked() {
                    }

                    @Override
                    public void onAdsDismissed() {

                    }
                });
            }
        });
        // Opens VM_Tabs through the same ad helper, with callbacks that do nothing.
        findViewById(R.id.menu2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AdmobAds().showadmobads(VM_DwonloadActivity.this, VM_Tabs.class, new AdmobAds.OnIntertistialAdsListner() {
                    @Override
                    public void onAdsFailedToLoad(int i) {
                    }

                    @Override
                    public void onAdsLoaded() {
                    }

                    @Override
                    public void onAllEmpty() {

                    }

                    @Override
                    public void onLoggingImpression() {
                    }

                    @Override
                    public void onAdClicked() {
                    }

                    @Override
                    public void onAdsDismissed() {

                    }
                });
            }
        });

        // Opens VideoFolderActivity through the ad helper; the callbacks are declared in a
        // different order but are also empty.
        findViewById(R.id.menu4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AdmobAds().showadmobads(VM_DwonloadActivity.this, VideoFolderActivity.class, new AdmobAds.OnIntertistialAdsListner() {

                    @Override
                    public void onAdClicked() {
                    }

                    @Override
                    public void onAdsDismissed() {
                    }

                    @Override
                    public void onAdsFailedToLoad(int i) {
                    }

                    @Override
                    public void onAdsLoaded() {
                    }

                    @Override
                    public void onAllEmpty() {
                    }

                    @Override
                    public void onLoggingImpression() {
                    }
                });
            }
        });

        // Opens VM_WP_Direct through the ad helper, with empty callbacks.
        findViewById(R.id.menu5).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AdmobAds().showadmobads(VM_DwonloadActivity.this, VM_WP_Direct.class, new AdmobAds.OnIntertistialAdsListner() {

                    @Override
                    public void onAdClicked() {
                    }

                    @Override
                    public void onAdsDismissed() {
                    }

                    @Override
                    public void onAdsFailedToLoad(int i) {
                    }

                    @Override
                    public void onAdsLoaded() {
                    }

                    @Override
                    public void onAllEmpty() {
                    }

                    @Override
                    public void onLoggingImpression() {
                    }
                });
            }
        });
    }

    /**
     * Hands results started on this activity (the file rows' Move) on to the pages, where
     * CompletedFragment moves the file and reloads its list.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // getFragments lists only the fragments currently added to this manager, so a page that
        // has not been created gets no result.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called; leaving the screen is handed to showbackadmobads with
        // MainActivity as the destination.
        new AdmobAds().showbackadmobads(VM_DwonloadActivity.this, MainActivity.class, new AdmobAds.OnIntertistialAdsListner() {
            @Override
            public void onAdsFailedToLoad(int i) {
            }

            @Override
            public void onAdsLoaded() {
            }

            @Override
            public void onAllEmpty() {

            }

            @Override
            public void onLoggingImpression() {
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdsDismissed() {

            }
        });
    }
}
