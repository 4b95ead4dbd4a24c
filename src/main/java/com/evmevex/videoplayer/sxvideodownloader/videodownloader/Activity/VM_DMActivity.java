/*
 * Shows Dailymotion videos by category. There are fifteen category tiles, and each one fetches up
 * to 100 videos for a channel from the Dailymotion REST API and lists them as embedded players in
 * a one-column RecyclerView. onCreate finds the views, registers every click handler and loads the
 * "shortfilms" channel first. Each tile click goes through callDailymotion, which shows a progress
 * dialog, cancels the request still running for this activity and starts a new GET. The reply
 * reaches WebResposeClass, which parses it with Gson into webservice_shortfilms, installs a new
 * AdapterDailymotion and closes the dialog held in the shared hud field. Ad calls go through
 * AdmobAds: two native banners at start, one call per tile or menu click, and one on back
 * navigation.
 */
package com.evmevex.videoplayer.sxvideodownloader.videodownloader.Activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.NativeAdLayout;
import com.google.gson.Gson;
import com.evmevex.videoplayer.sxvideodownloader.videodownloader.R;
import com.evmevex.videoplayer.sxvideodownloader.videodownloader.Splash_exit.AdmobAds;
import com.evmevex.videoplayer.sxvideodownloader.videodownloader.Splash_exit.MainActivity;
import com.evmevex.videoplayer.sxvideodownloader.videodownloader.webservice_shortfilms;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.List;

/**
 * All screen state lives in instance fields that onCreate fills in. Every click handler and the
 * response handler read those fields, so a handler only works after the lookups in onCreate have
 * run.
 */
public class VM_DMActivity extends AppCompatActivity
{
    /**
     * Header back arrow. Its click is routed through onBackPressed, so it follows the same
     * ad-then-MainActivity path as the system back key.
     */
    ImageView btnBack;
    /**
     * Used only for the two native banners in onCreate. Each click handler and onBackPressed build
     * a separate local AdmobAds, which hides this field inside those handlers.
     */
    AdmobAds admobAds;
    /**
     * The fifteen category tiles. After any tile click, exactly one of them has the btn_bg1
     * background and the other fourteen have bg_btn1. Each handler rewrites all fifteen
     * backgrounds to keep it that way.
     */
    LinearLayout shortfilm, lifestyle, music, videogames, sports, news, tv, fun, auto, animal, creation, school, tech, travel, kids;
    /**
     * The label inside each tile, paired by name with the field above. Every handler sets every
     * label to white, both selected and unselected, so the background alone marks the current
     * category.
     */
    TextView shortfilm_txt, lifestyle_txt, music_txt, videogames_txt, sports_txt, news_txt, tv_txt, fun_txt, auto_txt, animal_txt, creation_txt, school_txt, tech_txt, travel_txt, kids_txt;

    /**
     * The single result list. Each successful fetch replaces its adapter as a whole instead of
     * changing the items of the old one.
     */
    RecyclerView recyclerView;
    /**
     * Set once in onCreate and not changed afterwards.
     */
    RecyclerView.LayoutManager layoutManager;
    /**
     * Native ad containers. Each is passed to Load250NativeBanner together with the RelativeLayout
     * from the next field that has the same suffix, banner_250 with nativeAdLayout and banner_2501
     * with nativeAdLayout1.
     */
    private NativeAdLayout nativeAdLayout,nativeAdLayout1;
    /**
     * The two banner hosts. What ends up in which of the two views passed per call is decided
     * inside AdmobAds.
     */
    RelativeLayout banner_250, banner_2501;
    /**
     * The progress dialog in use. callDailymotion replaces it on every call. The response handler
     * dismisses whatever dialog this field holds when the reply arrives, so the field must always
     * point at the dialog of the latest request.
     */
    KProgressHUD hud;
    /**
     * Null until the first fetch. After that it holds the client of the latest request, and
     * callDailymotion uses it to cancel that request before making a new client.
     */
    AsyncHttpClient asyncHttpClient;

    /**
     * Builds the screen in a fixed order: layout, window flag, banners, view lookups, default
     * highlight, click handlers, list setup and the first fetch. recyclerView is assigned before
     * callDailymotion runs at the end. The reply handler calls setAdapter on it, and that handler
     * can only run after onCreate has returned control to the main thread.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before every findViewById below, because the lookups search the view tree that
        // this layout creates. Called earlier, they would return null, and the casts and
        // setOnClickListener calls would then throw.
        setContentView(R.layout.vm_daily_motion);
        // Passes the same flag as value and mask, so FLAG_FULLSCREEN is switched on and no other
        // window flags change.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Created before the banner calls that use it, two steps below.
        admobAds = new AdmobAds();

        // The cast and the listener both need the layout to be set, which the setContentView call
        // above ensures.
        btnBack = (ImageView) findViewById(R.id.btnBack);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delegates to the overridden onBackPressed at the end of this class, not to the
                // default finish behaviour.
                onBackPressed();
            }
        });
        // First banner: the host view and its native container are looked up as a pair and handed
        // to AdmobAds in one call.
        banner_250 = findViewById(R.id.banner_250);
        nativeAdLayout = findViewById(R.id.native_banner_ad_container);
        admobAds.Load250NativeBanner(this, banner_250, nativeAdLayout);

        // Second banner, with the same call on a separate pair of views. The two banners are
        // loaded independently of each other.
        banner_2501= findViewById(R.id.banner_2501);
        nativeAdLayout1 = findViewById(R.id.native_banner_ad_container1);
        admobAds.Load250NativeBanner(this, banner_2501, nativeAdLayout1);

        // Looks up the fifteen tiles. Note that the tech field is read from R.id.technology, not
        // from an id named after the field. Every other tile id matches its field name.
        shortfilm = (LinearLayout) findViewById(R.id.shortfilm);
        lifestyle = (LinearLayout) findViewById(R.id.lifestyle);
        music = (LinearLayout) findViewById(R.id.music);
        videogames = (LinearLayout) findViewById(R.id.videogames);
        sports = (LinearLayout) findViewById(R.id.sports);
        news = (LinearLayout) findViewById(R.id.news);
        tv = (LinearLayout) findViewById(R.id.tv);
        fun = (LinearLayout) findViewById(R.id.fun);
        auto = (LinearLayout) findViewById(R.id.auto);
        animal = (LinearLayout) findViewById(R.id.animal);
        creation = (LinearLayout) findViewById(R.id.creation);
        school = (LinearLayout) findViewById(R.id.school);
        tech = (LinearLayout) findViewById(R.id.technology);
        travel = (LinearLayout) findViewById(R.id.travel);
        kids = (LinearLayout) findViewById(R.id.kids);
        // Looks up the labels in the same order. tech_txt is read from R.id.technology_txt, which
        // mirrors the tile id above.
        shortfilm_txt = (TextView) findViewById(R.id.shortfilm_txt);
        lifestyle_txt = (TextView) findViewById(R.id.lifestyle_txt);
        music_txt = (TextView) findViewById(R.id.music_txt);
        videogames_txt = (TextView) findViewById(R.id.videogames_txt);
        sports_txt = (TextView) findViewById(R.id.sports_txt);
        news_txt = (TextView) findViewById(R.id.news_txt);
        tv_txt = (TextView) findViewById(R.id.tv_txt);
        fun_txt = (TextView) findViewById(R.id.fun_txt);
        auto_txt = (TextView) findViewById(R.id.auto_txt);
        animal_txt = (TextView) findViewById(R.id.animal_txt);
        creation_txt = (TextView) findViewById(R.id.creation_txt);
        school_txt = (TextView) findViewById(R.id.school_txt);
        tech_txt = (TextView) findViewById(R.id.technology_txt);
        travel_txt = (TextView) findViewById(R.id.travel_txt);
        kids_txt = (TextView) findViewById(R.id.kids_txt);

        // The starting highlight matches the first fetch at the end of onCreate, which asks for
        // the shortfilms channel. The other fourteen tiles keep the background from the layout
        // until the first tile click repaints them all.
        shortfilm.setBackgroundResource(R.drawable.btn_bg1);
        shortfilm_txt.setTextColor(Color.parseColor("#ffffff"));

        // The four bottom menu entries each open a different screen through AdmobAds.showadmobads,
        // which is given this activity and the target class: menu2 VM_Tabs, menu3
        // VM_DwonloadActivity, menu4 VideoFolderActivity and menu5 VM_WP_Direct. No Intent is
        // built in this file, so starting the target screen is left to showadmobads.
        findViewById(R.id.menu2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdmobAds admobAds=new AdmobAds();
                // Every callback of the listener passed here has an empty body. This screen does
                // nothing in response to ad events, and all follow-up, including any screen
                // change, comes from AdmobAds.
                admobAds.showadmobads(VM_DMActivity.this,VM_Tabs.class, new AdmobAds.OnIntertistialAdsListner()
                {
                    @Override
                    public void onAdClicked() {
                    }

                    @Override
                    public void onAdsLoaded() {
                    }

                    @Override
                    public void onAdsDismissed() {
                    }

                    // The int that AdmobAds passes on a load failure is not read here. A failed ad
                    // changes nothing on this screen.
                    @Override
                    public void onAdsFailedToLoad(int i) {
                    }

                    @Override
                    public void onLoggingImpression() {
                    }

                    // Empty as well. Whatever showadmobads does when it has no ad to show happens
                    // inside AdmobAds.
                    @Override
                    public void onAllEmpty() {
                    }
                });
            }
        });
        // Same pattern as menu2, aimed at VM_DwonloadActivity. The class name is spelled as it is
        // declared, and renaming it means changing this reference too.
        findViewById(R.id.menu3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdmobAds admobAds=new AdmobAds();
                admobAds.showadmobads(VM_DMActivity.this,VM_DwonloadActivity.class, new AdmobAds.OnIntertistialAdsListner()
                {
                    @Override
                    public void onAdClicked() {
                    }

                    @Override
                    public void onAdsLoaded() {
                    }

                    @Override
                    public void onAdsDismissed() {
                    }

                    @Override
                    public void onAdsFailedToLoad(int i) {
                    }

                    @Override
                    public void onLoggingImpression() {
                    }

                    @Override
                    public void onAllEmpty() {
                    }
                });
            }
        });
        // Same pattern, aimed at VideoFolderActivity.
        findViewById(R.id.menu4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdmobAds admobAds=new AdmobAds();
                admobAds.showadmobads(VM_DMActivity.this,VideoFolderActivity.class, new AdmobAds.OnIntertistialAdsListner()
                {
                    @Override
                    public void onAdClicked() {
                    }

                    @Override
                    public void onAdsLoaded() {
                    }

                    @Override
                    public void onAdsDismissed() {
                    }

                    @Override
                    public void onAdsFailedToLoad(int i) {
                    }

                    @Override
                    public void onLoggingImpression() {
                    }

                    @Override
                    public void onAllEmpty() {
                    }
                });
            }
        });
        // Same pattern, aimed at VM_WP_Direct. This is the last of the four menu entries.
        findViewById(R.id.menu5).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdmobAds admobAds=new AdmobAds();
                admobAds.showadmobads(VM_DMActivity.this,VM_WP_Direct.class, new AdmobAds.OnIntertistialAdsListner()
                {
                    @Override
                    public void onAdClicked() {
                    }

                    @Override
                    public void onAdsLoaded() {
                    }

                    @Override
                    public void onAdsDismissed() {
                    }

                    @Override
                    public void onAdsFailedToLoad(int i) {
                    }

                    @Override
                    public void onLoggingImpression() {
                    }

                    @Override
                    public void onAllEmpty() {
                    }
                });
            }
        });

        // Each category handler runs the same three steps in this order: ask
        // AdmobAds.showadmobnoactivity for an ad with no follow-up screen, start the fetch for its
        // channel, then repaint all fifteen tiles. callDailymotion is called right after
        // showadmobnoactivity returns, not from an ad callback, so the fetch and the repaint do
        // not wait for the ad.
        shortfilm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdmobAds admobAds=new AdmobAds();
                // Unlike the menu handlers, this call gets no target class, so the user stays on
                // this screen after the ad.
                admobAds.showadmobnoactivity(VM_DMActivity.this, new AdmobAds.OnIntertistialAdsListner()
                {
                    @Override
                    public void onAdClicked() {
                    }

                    @Override
                    public void onAdsLoaded() {
                    }

                    @Override
                    public void onAdsDismissed() {
                    }

                    @Override
                    public void onAdsFailedToLoad(int i) {
                    }

                    @Override
                    public void onLoggingImpression() {
                    }

                    @Override
                    public void onAllEmpty() {
                    }
                });
                // Sends channel "shortfilms", the same value onCreate loads first. Tapping the
                // default tile again refetches it and puts up a new dialog.
                callDailymotion("shortfilms");
                // Repaint step: this tile gets btn_bg1 and the other fourteen get bg_btn1. For
                // example, after a sports click, a shortfilm click here turns sports back to
                // bg_btn1 further down and marks shortfilm, so exactly one tile stays marked.
                shortfilm.setBackgroundResource(R.drawable.btn_bg1);
                shortfilm_txt.setTextColor(Color.parseColor("#ffffff"));
                lifestyle.setBackgroundResource(R.drawable.bg_btn1);
                lifestyle_txt.setTextColor(Color.parseColor("#ffffff"));
                music.setBackgroundResource(R.drawable.bg_btn1);
                music_txt.setTextColor(Color.parseColor("#ffffff"));
                videogames.setBackgroundResource(R.drawable.bg_btn1);
                videogames_txt.setTextColor(Color.parseColor("#ffffff"));
                sports.setBackgroundResource(R.drawable.bg_btn1);
                sports_txt.setTextColor(Color.parseColor("#ffffff"));
                news.setBackgroundResource(R.drawable.bg_btn1);
                news_txt.setTextColor(Color.parseColor("#ffffff"));
                tv.setBackgroundResource(R.drawable.bg_btn1);
                tv_txt.setTextColor(Color.parseColor("#ffffff"));
                fun.setBackgroundResource(R.drawable.bg_btn1);
                fun_txt.setTextColor(Color.parseColor("#ffffff"));
                auto.setBackgroundResource(R.drawable.bg_btn1);
                auto_txt.setTextColor(Color.parseColor("#ffffff"));
                animal.setBackgroundResource(R.drawable.bg_btn1);
                animal_txt.setTextColor(Color.parseColor("#ffffff"));
                creation.setBackgroundResource(R.drawable.bg_btn1);
                creation_txt.setTextColor(Color.parseColor("#ffffff"));
                school.setBackgroundResource(R.drawable.bg_btn1);
                school_txt.setTextColor(Color.parseColor("#ffffff"));
                travel.setBackgroundResource(R.drawable.bg_btn1);
                travel_txt.setTextColor(Color.parseColor("#ffffff"));
                kids.setBackgroundResource(R.drawable.bg_btn1);
                kids_txt.setTextColor(Color.parseColor("#ffffff"));
                tech.setBackgroundResource(R.drawable.bg_btn1);
                tech_txt.setTextColor(Color.parseColor("#ffffff"));
            }
        });
        // Lifestyle tile: same three steps as the shortfilm handler. Only the channel string and
        // the tile that gets btn_bg1 differ.
        lifestyle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdmobAds admobAds=new AdmobAds();
                admobAds.showadmobnoactivity(VM_DMActivity.this, new AdmobAds.OnIntertistialAdsListner()
                {
                    @Override
                    public void onAdClicked() {
                    }

                    @Override
                    public void onAdsLoaded() {
                    }

                    @Override
                    public void onAdsDismissed() {
                    }

                    @Override
                    public void onAdsFailedToLoad(int i) {
                    }

                    @Override
                    public void onLoggingImpression() {
                    }

                    @Override
                    public void onAllEmpty() {
                    }
                });
                // The channel value matches the tile name here: "lifestyle".
                callDailymotion("lifestyle");
                shortfilm.setBackgroundResource(R.drawable.bg_btn1);
                shortfilm_txt.setTextColor(Color.parseColor("#ffffff"));
                // The uppercase "#FFFFFF" is the same white as the lowercase "#ffffff" elsewhere,
                // because Color.parseColor reads hex digits in either case.
                lifestyle.setBackgroundResource(R.drawable.btn_bg1);
                lifestyle_txt.setTextColor(Color.parseColor("#FFFFFF"));
                music.setBackgroundResource(R.drawable.bg_btn1);
                music_txt.setTextColor(Color.parseColor("#ffffff"));
                videogames.setBackgroundResource(R.drawable.bg_btn1);
                videogames_txt.setTextColor(Color.parseColor("#ffffff"));
                sports.setBackgroundResource(R.drawable.bg_btn1);
                sports_txt.setTextColor(Color.parseColor("#ffffff"));
                news.setBackgroundResource(R.drawable.bg_btn1);
                news_txt.setTextColor(Color.parseColor("#ffffff"));
                tv.setBackgroundResource(R.drawable.bg_btn1);
                tv_txt.setTextColor(Color.parseColor("#ffffff"));
                fun.setBackgroundResource(R.drawable.bg_btn1);
                fun_txt.setTextColor(Color.parseColor("#ffffff"));
                auto.setBackgroundResource(R.drawable.bg_btn1);
                auto_txt.setTextColor(Color.parseColor("#ffffff"));
                animal.setBackgroundResource(R.drawable.bg_btn1);
                animal_txt.setTextColor(Color.parseColor("#ffffff"));
                creation.setBackgroundResource(R.drawable.bg_btn1);
                creation_txt.setTextColor(Color.parseColor("#ffffff"));
                school.setBackgroundResource(R.drawable.bg_btn1);
                school_txt.setTextColor(Color.parseColor("#ffffff"));
                travel.setBackgroundResource(R.drawable.bg_btn1);
                travel_txt.setTextColor(Color.parseColor("#ffffff"));
                kids.setBackgroundResource(R.drawable.bg_btn1);
                kids_txt.setTextColor(Color.parseColor("#ffffff"));
                tech.setBackgroundResource(R.drawable.bg_btn1);
                tech_txt.setTextColor(Color.parseColor("#ffffff"));
            }
        });
        // Music tile. "music" is the only channel for which callDailymotion adds a third request
        // parameter, so this tile's request differs from the others by more than the channel.
        music.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdmobAds admobAds=new AdmobAds();
                admobAds.showadmobnoactivity(VM_DMActivity.this, new AdmobAds.OnIntertistialAdsListner()
                {
                    @Override
                    public void onAdClicked() {
                    }

                    @Override
                    public void onAdsLoaded() {
                    }

                    @Override
                    public void onAdsDismissed() {
                    }

                    @Override
                    public void onAdsFailedToLoad(int i) {
                    }

                    @Override
                    public void onLoggingImpression() {
                    }

                    @Override
                    public void onAllEmpty() {
                    }
                });
                // This exact string is what callDailymotion compares with equals. Changing its
                // spelling would silently drop the extra parameter added there.
                callDailymotion("music");
                shortfilm.setBackgroundResource(R.drawable.bg_btn1);
                shortfilm_txt.setTextColor(Color.parseColor("#ffffff"));
                // Here the selected tile is painted right after shortfilm, before the others. Each
                // of the fifteen views is still set exactly once, so the order has no effect on
                // the result.
                music.setBackgroundResource(R.drawable.btn_bg1);
                music_txt.setTextColor(Color.parseColor("#FFFFFF"));
                lifestyle.setBackgroundResource(R.drawable.bg_btn1);
                lifestyle_txt.setTextColor(Color.parseColor("#ffffff"));
                videogames.setBackgroundResource(R.drawable.bg_btn1);
                videogames_txt.setTextColor(Color.parseColor("#ffffff"));
                sports.setBackgroundResource(R.drawable.bg_btn1);
                sports_txt.setTextColor(Color.parseColor("#ffffff"));
                news.setBackgroundResource(R.drawable.bg_btn1);
                news_txt.setTextColor(Color.parseColor("#ffffff"));
                tv.setBackgroundResource(R.drawable.bg_btn1);
                tv_txt.setTextColor(Color.parseColor("#ffffff"));
                fun.setBackgroundResource(R.drawable.bg_btn1);
                fun_txt.setTextColor(Color.parseColor("#ffffff"));
                auto.setBackgroundResource(R.drawable.bg_btn1);
                auto_txt.setTextColor(Color.parseColor("#ffffff"));
                animal.setBackgroundResource(R.drawable.bg_btn1);
                animal_txt.setTextColor(Color.parseColor("#ffffff"));
                creation.setBackgroundResource(R.drawable.bg_btn1);
                creation_txt.setTextColor(Color.parseColor("#ffffff"));
                school.setBackgroundResource(R.drawable.bg_btn1);
                school_txt.setTextColor(Color.parseColor("#ffffff"));
                travel.setBackgroundResource(R.drawable.bg_btn1);
                travel_txt.setTextColor(Color.parseColor("#ffffff"));
                kids.setBackgroundResource(R.drawable.bg_btn1);
                kids_txt.setTextColor(Color.parseColor("#ffffff"));
                tech.setBackgroundResource(R.drawable.bg_btn1);
                tech_txt.setTextColor(Color.parseColor("#ffffff"));
            }
        });
        // Videogames tile: same three steps, with channel "videogames".
        videogames.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdmobAds admobAds=new AdmobAds();
                admobAds.showadmobnoactivity(VM_DMActivity.this, new AdmobAds.OnIntertistialAdsListner()
                {
                    @Override
                    public void onAdClicked() {
                    }

                    @Override
                    public void onAdsLoaded() {
                    }

                    @Override
                    public void onAdsDismissed() {
                    }

                    @Override
                    public void onAdsFailedToLoad(int i) {
                    }

                    @Override
                    public void onLoggingImpression() {
                    }

                    @Override
                    public void onAllEmpty() {
                    }
                });
                // The channel value is the tile name with no separator between the words.
                callDailymotion("videogames");
                shortfilm.setBackgroundResource(R.drawable.bg_btn1);
                shortfilm_txt.setTextColor(Color.parseColor("#ffffff"));
                videogames.setBackgroundResource(R.drawable.btn_bg1);
                videogames_txt.setTextColor(Color.parseColor("#FFFFFF"));
                music.setBackgroundResource(R.drawable.bg_btn1);
                music_txt.setTextColor(Color.parseColor("#ffffff"));
                lifestyle.setBackgroundResource(R.drawable.bg_btn1);
                lifestyle_txt.setTextColor(Color.parseColor("#ffffff"));
                sports.setBackgroundResource(R.drawable.bg_btn1);
                sports_txt.setTextColor(Color.parseColor("#ffffff"));
                news.setBackgroundResource(R.drawable.bg_btn1);
                news_txt.setTextColor(Color.parseColor("#ffffff"));
                tv.setBackgroundResource(R.drawable.bg_btn1);
                tv_txt.setTextColor(Color.parseColor("#ffffff"));
                fun.setBackgroundResource(R.drawable.bg_btn1);
                fun_txt.setTextColor(Color.parseColor("#ffffff"));
                auto.setBackgroundResource(R.drawable.bg_btn1);
                auto_txt.setTextColor(Color.parseColor("#ffffff"));
                animal.setBackgroundResource(R.drawable.bg_btn1);
                animal_txt.setTextColor(Color.parseColor("#ffffff"));
                creation.setBackgroundResource(R.drawable.bg_btn1);
                creation_txt.setTextColor(Color.parseColor("#ffffff"));
                school.setBackgroundResource(R.drawable.bg_btn1);
                school_txt.setTextColor(Color.parseColor("#ffffff"));
                travel.setBackgroundResource(R.drawable.bg_btn1);
                travel_txt.setTextColor(Color.parseColor("#ffffff"));
                kids.setBackgroundResource(R.drawable.bg_btn1);
                kids_txt.setTextColor(Color.parseColor("#ffffff"));
                tech.setBackgroundResource(R.drawable.bg_btn1);
                tech_txt.setTextColor(Color.parseColor("#ffffff"));
            }
        });
        // Sports tile. The channel sent differs from the field name, see the next line.
        sports.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdmobAds admobAds=new AdmobAds();
                admobAds.showadmobnoactivity(VM_DMActivity.this, new AdmobAds.OnIntertistialAdsListner()
                {
                    @Override
                    public void onAdClicked() {
                    }

                    @Override
                    public void onAdsLoaded() {
                    }

                    @Override
                    public void onAdsDismissed() {
                    }

                    @Override
                    public void onAdsFailedToLoad(int i) {
                    }

                    @Override
                    public void onLoggingImpression() {
                    }

                    @Override
                    public void onAllEmpty() {
                    }
                });
                // Sends "sport", in the singular, although the field and the view id are "sports".
                // The two names are not interchangeable when this value is edited.
                callDailymotion("sport");
                // This handler paints the selected tile first. From here through kids, each
                // handler marks its own tile before resetting the other fourteen.
                sports.setBackgroundResource(R.drawable.btn_bg1);
                sports_txt.setTextColor(Color.parseColor("#FFFFFF"));
                shortfilm.setBackgroundResource(R.drawable.bg_btn1);
                shortfilm_txt.setTextColor(Color.parseColor("#ffffff"));
                lifestyle.setBackgroundResource(R.drawable.bg_btn1);
                lifestyle_txt.setTextColor(Color.parseColor("#ffffff"));
                music.setBackgroundResource(R.drawable.bg_btn1);
                music_txt.setTextColor(Color.parseColor("#ffffff"));
                videogames.setBackgroundResource(R.drawable.bg_btn1);
                videogames_txt.setTextColor(Color.parseColor("#ffffff"));
                news.setBackgroundResource(R.drawable.bg_btn1);
                news_txt.setTextColor(Color.parseColor("#ffffff"));
                tv.setBackgroundResource(R.drawable.bg_btn1);
                tv_txt.setTextColor(Color.parseColor("#ffffff"));
                fun.setBackgroundResource(R.drawable.bg_btn1);
                fun_txt.setTextColor(Color.parseColor("#ffffff"));
                auto.setBackgroundResource(R.drawable.bg_btn1);
                auto_txt.setTextColor(Color.parseColor("#ffffff"));
                animal.setBackgroundResource(R.drawable.bg_btn1);
                animal_txt.setTextColor(Color.parseColor("#ffffff"));
                creation.setBackgroundResource(R.drawable.bg_btn1);
                creation_txt.setTextColor(Color.parseColor("#ffffff"));
                school.setBackgroundResource(R.drawable.bg_btn1);
                school_txt.setTextColor(Color.parseColor("#ffffff"));
                travel.setBackgroundResource(R.drawable.bg_btn1);
                travel_txt.setTextColor(Color.parseColor("#ffffff"));
                kids.setBackgroundResource(R.drawable.bg_btn1);
                kids_txt.setTextColor(Color.parseColor("#ffffff"));
                tech.setBackgroundResource(R.drawable.bg_btn1);
                tech_txt.setTextColor(Color.parseColor("#ffffff"));
            }
        });
        // News tile: same steps, with channel "news".
        news.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdmobAds admobAds=new AdmobAds();
                admobAds.showadmobnoactivity(VM_DMActivity.this, new AdmobAds.OnIntertistialAdsListner()
                {
                    @Override
                    public void onAdClicked() {
                    }

                    @Override
                    public void onAdsLoaded() {
                    }

                    @Override
                    public void onAdsDismissed() {
                    }

                    @Override
                    public void onAdsFailedToLoad(int i) {
                    }

                    @Override
                    public void onLoggingImpression() {
                    }

                    @Override
                    public void onAllEmpty() {
                    }
                });
                // The channel equals the field name.
                callDailymotion("news");
                news.setBackgroundResource(R.drawable.btn_bg1);
                news_txt.setTextColor(Color.parseColor("#FFFFFF"));
                shortfilm.setBackgroundResource(R.drawable.bg_btn1);
                shortfilm_txt.setTextColor(Color.parseColor("#ffffff"));
                lifestyle.setBackgroundResource(R.drawable.bg_btn1);
                lifestyle_txt.setTextColor(Color.parseColor("#ffffff"));
                music.setBackgroundResource(R.drawable.bg_btn1);
                music_txt.setTextColor(Color.parseColor("#ffffff"));
                videogames.setBackgroundResource(R.drawable.bg_btn1);
                videogames_txt.setTextColor(Color.parseColor("#ffffff"));
                sports.setBackgroundResource(R.drawable.bg_btn1);
                sports_txt.setTextColor(Color.parseColor("#ffffff"));
                tv.setBackgroundResource(R.drawable.bg_btn1);
                tv_txt.setTextColor(Color.parseColor("#ffffff"));
                fun.setBackgroundResource(R.drawable.bg_btn1);
                fun_txt.setTextColor(Color.parseColor("#ffffff"));
                auto.setBackgroundResource(R.drawable.bg_btn1);
                auto_txt.setTextColor(Color.parseColor("#ffffff"));
                animal.setBackgroundResource(R.drawable.bg_btn1);
                animal_txt.setTextColor(Color.parseColor("#ffffff"));
                creation.setBackgroundResource(R.drawable.bg_btn1);
                creation_txt.setTextColor(Color.parseColor("#ffffff"));
                school.setBackgroundResource(R.drawable.bg_btn1);
                school_txt.setTextColor(Color.parseColor("#ffffff"));
                travel.setBackgroundResource(R.drawable.bg_btn1);
                travel_txt.setTextColor(Color.parseColor("#ffffff"));
                kids.setBackgroundResource(R.drawable.bg_btn1);
                kids_txt.setTextColor(Color.parseColor("#ffffff"));
                tech.setBackgroundResource(R.drawable.bg_btn1);
                tech_txt.setTextColor(Color.parseColor("#ffffff"));
            }
        });
        // TV tile: same steps, with channel "tv" in lowercase.
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdmobAds admobAds=new AdmobAds();
                admobAds.showadmobnoactivity(VM_DMActivity.this, new AdmobAds.OnIntertistialAdsListner()
                {
                    @Override
                    public void onAdClicked() {
                    }

                    @Override
                    public void onAdsLoaded() {
                    }

                    @Override
                    public void onAdsDismissed() {
                    }

                    @Override
                    public void onAdsFailedToLoad(int i) {
                    }

                    @Override
                    public void onLoggingImpression() {
                    }

                    @Override
                    public void onAllEmpty() {
                    }
                });
                // A fresh callDailymotion also replaces hud, so a dialog left open by an earlier
                // tile is closed first.
                callDailymotion("tv");
                tv.setBackgroundResource(R.drawable.btn_bg1);
                tv_txt.setTextColor(Color.parseColor("#FFFFFF"));
                shortfilm.setBackgroundResource(R.drawable.bg_btn1);
                shortfilm_txt.setTextColor(Color.parseColor("#ffffff"));
                lifestyle.setBackgroundResource(R.drawable.bg_btn1);
                lifestyle_txt.setTextColor(Color.parseColor("#ffffff"));
                music.setBackgroundResource(R.drawable.bg_btn1);
                music_txt.setTextColor(Color.parseColor("#ffffff"));
                videogames.setBackgroundResource(R.drawable.bg_btn1);
                videogames_txt.setTextColor(Color.parseColor("#ffffff"));
                sports.setBackgroundResource(R.drawable.bg_btn1);
                sports_txt.setTextColor(Color.parseColor("#ffffff"));
                news.setBackgroundResource(R.drawable.bg_btn1);
                news_txt.setTextColor(Color.parseColor("#ffffff"));
                fun.setBackgroundResource(R.drawable.bg_btn1);
                fun_txt.setTextColor(Color.parseColor("#ffffff"));
                auto.setBackgroundResource(R.drawable.bg_btn1);
                auto_txt.setTextColor(Color.parseColor("#ffffff"));
                animal.setBackgroundResource(R.drawable.bg_btn1);
                animal_txt.setTextColor(Color.parseColor("#ffffff"));
                creation.setBackgroundResource(R.drawable.bg_btn1);
                creation_txt.setTextColor(Color.parseColor("#ffffff"));
                school.setBackgroundResource(R.drawable.bg_btn1);
                school_txt.setTextColor(Color.parseColor("#ffffff"));
                travel.setBackgroundResource(R.drawable.bg_btn1);
                travel_txt.setTextColor(Color.parseColor("#ffffff"));
                kids.setBackgroundResource(R.drawable.bg_btn1);
                kids_txt.setTextColor(Color.parseColor("#ffffff"));
                tech.setBackgroundResource(R.drawable.bg_btn1);
                tech_txt.setTextColor(Color.parseColor("#ffffff"));
            }
        });
        // Fun tile: same steps, with channel "fun".
        fun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdmobAds admobAds=new AdmobAds();
                admobAds.showadmobnoactivity(VM_DMActivity.this, new AdmobAds.OnIntertistialAdsListner()
                {
                    @Override
                    public void onAdClicked() {
                    }

                    @Override
                    public void onAdsLoaded() {
                    }

                    @Override
                    public void onAdsDismissed() {
                    }

                    @Override
                    public void onAdsFailedToLoad(int i) {
                    }

                    @Override
                    public void onLoggingImpression() {
                    }

                    @Override
                    public void onAllEmpty() {
                    }
                });
                // The channel equals the field name.
                callDailymotion("fun");
                fun.setBackgroundResource(R.drawable.btn_bg1);
                fun_txt.setTextColor(Color.parseColor("#FFFFFF"));
                shortfilm.setBackgroundResource(R.drawable.bg_btn1);
                shortfilm_txt.setTextColor(Color.parseColor("#ffffff"));
                lifestyle.setBackgroundResource(R.drawable.bg_btn1);
                lifestyle_txt.setTextColor(Color.parseColor("#ffffff"));
                music.setBackgroundResource(R.drawable.bg_btn1);
                music_txt.setTextColor(Color.parseColor("#ffffff"));
                videogames.setBackgroundResource(R.drawable.bg_btn1);
                videogames_txt.setTextColor(Color.parseColor("#ffffff"));
                sports.setBackgroundResource(R.drawable.bg_btn1);
                sports_txt.setTextColor(Color.parseColor("#ffffff"));
                news.setBackgroundResource(R.drawable.bg_btn1);
                news_txt.setTextColor(Color.parseColor("#ffffff"));
                tv.setBackgroundResource(R.drawable.bg_btn1);
                tv_txt.setTextColor(Color.parseColor("#ffffff"));
                auto.setBackgroundResource(R.drawable.bg_btn1);
                auto_txt.setTextColor(Color.parseColor("#ffffff"));
                animal.setBackgroundResource(R.drawable.bg_btn1);
                animal_txt.setTextColor(Color.parseColor("#ffffff"));
                creation.setBackgroundResource(R.drawable.bg_btn1);
                creation_txt.setTextColor(Color.parseColor("#ffffff"));
                school.setBackgroundResource(R.drawable.bg_btn1);
                school_txt.setTextColor(Color.parseColor("#ffffff"));
                travel.setBackgroundResource(R.drawable.bg_btn1);
                travel_txt.setTextColor(Color.parseColor("#ffffff"));
                kids.setBackgroundResource(R.drawable.bg_btn1);
                kids_txt.setTextColor(Color.parseColor("#ffffff"));
                tech.setBackgroundResource(R.drawable.bg_btn1);
                tech_txt.setTextColor(Color.parseColor("#ffffff"));
            }
        });
        // Auto tile: same steps, with channel "auto".
        auto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdmobAds admobAds=new AdmobAds();
                admobAds.showadmobnoactivity(VM_DMActivity.this, new AdmobAds.OnIntertistialAdsListner()
                {
                    @Override
                    public void onAdClicked() {
                    }

                    @Override
                    public void onAdsLoaded() {
                    }

                    @Override
                    public void onAdsDismissed() {
                    }

                    @Override
                    public void onAdsFailedToLoad(int i) {
                    }

                    @Override
                    public void onLoggingImpression() {
                    }

                    @Override
                    public void onAllEmpty() {
                    }
                });
                // The channel equals the field name.
                callDailymotion("auto");
                auto.setBackgroundResource(R.drawable.btn_bg1);
                auto_txt.setTextColor(Color.parseColor("#FFFFFF"));
                shortfilm.setBackgroundResource(R.drawable.bg_btn1);
                shortfilm_txt.setTextColor(Color.parseColor("#ffffff"));
                lifestyle.setBackgroundResource(R.drawable.bg_btn1);
                lifestyle_txt.setTextColor(Color.parseColor("#ffffff"));
                music.setBackgroundResource(R.drawable.bg_btn1);
                music_txt.setTextColor(Color.parseColor("#ffffff"));
                videogames.setBackgroundResource(R.drawable.bg_btn1);
                videogames_txt.setTextColor(Color.parseColor("#ffffff"));
                sports.setBackgroundResource(R.drawable.bg_btn1);
                sports_txt.setTextColor(Color.parseColor("#ffffff"));
                news.setBackgroundResource(R.drawable.bg_btn1);
                news_txt.setTextColor(Color.parseColor("#ffffff"));
                tv.setBackgroundResource(R.drawable.bg_btn1);
                tv_txt.setTextColor(Color.parseColor("#ffffff"));
                fun.setBackgroundResource(R.drawable.bg_btn1);
                fun_txt.setTextColor(Color.parseColor("#ffffff"));
                animal.setBackgroundResource(R.drawable.bg_btn1);
                animal_txt.setTextColor(Color.parseColor("#ffffff"));
                creation.setBackgroundResource(R.drawable.bg_btn1);
                creation_txt.setTextColor(Color.parseColor("#ffffff"));
                school.setBackgroundResource(R.drawable.bg_btn1);
                school_txt.setTextColor(Color.parseColor("#ffffff"));
                travel.setBackgroundResource(R.drawable.bg_btn1);
                travel_txt.setTextColor(Color.parseColor("#ffffff"));
                kids.setBackgroundResource(R.drawable.bg_btn1);
                kids_txt.setTextColor(Color.parseColor("#ffffff"));
                tech.setBackgroundResource(R.drawable.bg_btn1);
                tech_txt.setTextColor(Color.parseColor("#ffffff"));
            }
        });
        // Animal tile. Like sports, the channel sent differs from the field name.
        animal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdmobAds admobAds=new AdmobAds();
                admobAds.showadmobnoactivity(VM_DMActivity.this, new AdmobAds.OnIntertistialAdsListner()
                {
                    @Override
                    public void onAdClicked() {
                    }

                    @Override
                    public void onAdsLoaded() {
                    }

                    @Override
                    public void onAdsDismissed() {
                    }

                    @Override
                    public void onAdsFailedToLoad(int i) {
                    }

                    @Override
                    public void onLoggingImpression() {
                    }

                    @Override
                    public void onAllEmpty() {
                    }
                });
                // Sends "animals", in the plural, while the field and the view id are the singular
                // "animal".
                callDailymotion("animals");
                animal.setBackgroundResource(R.drawable.btn_bg1);
                animal_txt.setTextColor(Color.parseColor("#FFFFFF"));
                shortfilm.setBackgroundResource(R.drawable.bg_btn1);
                shortfilm_txt.setTextColor(Color.parseColor("#ffffff"));
                lifestyle.setBackgroundResource(R.drawable.bg_btn1);
                lifestyle_txt.setTextColor(Color.parseColor("#ffffff"));
                music.setBackgroundResource(R.drawable.bg_btn1);
                music_txt.setTextColor(Color.parseColor("#ffffff"));
                videogames.setBackgroundResource(R.drawable.bg_btn1);
                videogames_txt.setTextColor(Color.parseColor("#ffffff"));
                sports.setBackgroundResource(R.drawable.bg_btn1);
                sports_txt.setTextColor(Color.parseColor("#ffffff"));
                news.setBackgroundResource(R.drawable.bg_btn1);
                news_txt.setTextColor(Color.parseColor("#ffffff"));
                tv.setBackgroundResource(R.drawable.bg_btn1);
                tv_txt.setTextColor(Color.parseColor("#ffffff"));
                fun.setBackgroundResource(R.drawable.bg_btn1);
                fun_txt.setTextColor(Color.parseColor("#ffffff"));
                auto.setBackgroundResource(R.drawable.bg_btn1);
                auto_txt.setTextColor(Color.parseColor("#ffffff"));
                creation.setBackgroundResource(R.drawable.bg_btn1);
                creation_txt.setTextColor(Color.parseColor("#ffffff"));
                school.setBackgroundResource(R.drawable.bg_btn1);
                school_txt.setTextColor(Color.parseColor("#ffffff"));
                travel.setBackgroundResource(R.drawable.bg_btn1);
                travel_txt.setTextColor(Color.parseColor("#ffffff"));
                kids.setBackgroundResource(R.drawable.bg_btn1);
                kids_txt.setTextColor(Color.parseColor("#ffffff"));
                tech.setBackgroundResource(R.drawable.bg_btn1);
                tech_txt.setTextColor(Color.parseColor("#ffffff"));
            }
        });
        // Creation tile: same steps, with channel "creation".
        creation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdmobAds admobAds=new AdmobAds();
                admobAds.showadmobnoactivity(VM_DMActivity.this, new AdmobAds.OnIntertistialAdsListner()
                {
                    @Override
                    public void onAdClicked() {
                    }

                    @Override
                    public void onAdsLoaded() {
                    }

                    @Override
                    public void onAdsDismissed() {
                    }

                    @Override
                    public void onAdsFailedToLoad(int i) {
                    }

                    @Override
                    public void onLoggingImpression() {
                    }

                    @Override
                    public void onAllEmpty() {
                    }
                });
                // The channel equals the field name.
                callDailymotion("creation");
                creation.setBackgroundResource(R.drawable.btn_bg1);
                creation_txt.setTextColor(Color.parseColor("#FFFFFF"));
                shortfilm.setBackgroundResource(R.drawable.bg_btn1);
                shortfilm_txt.setTextColor(Color.parseColor("#ffffff"));
                lifestyle.setBackgroundResource(R.drawable.bg_btn1);
                lifestyle_txt.setTextColor(Color.parseColor("#ffffff"));
                music.setBackgroundResource(R.drawable.bg_btn1);
                music_txt.setTextColor(Color.parseColor("#ffffff"));
                videogames.setBackgroundResource(R.drawable.bg_btn1);
                videogames_txt.setTextColor(Color.parseColor("#ffffff"));
                sports.setBackgroundResource(R.drawable.bg_btn1);
                sports_txt.setTextColor(Color.parseColor("#ffffff"));
                news.setBackgroundResource(R.drawable.bg_btn1);
                news_txt.setTextColor(Color.parseColor("#ffffff"));
                tv.setBackgroundResource(R.drawable.bg_btn1);
                tv_txt.setTextColor(Color.parseColor("#ffffff"));
                fun.setBackgroundResource(R.drawable.bg_btn1);
                fun_txt.setTextColor(Color.parseColor("#ffffff"));
                auto.setBackgroundResource(R.drawable.bg_btn1);
                auto_txt.setTextColor(Color.parseColor("#ffffff"));
                animal.setBackgroundResource(R.drawable.bg_btn1);
                animal_txt.setTextColor(Color.parseColor("#ffffff"));
                school.setBackgroundResource(R.drawable.bg_btn1);
                school_txt.setTextColor(Color.parseColor("#ffffff"));
                travel.setBackgroundResource(R.drawable.bg_btn1);
                travel_txt.setTextColor(Color.parseColor("#ffffff"));
                kids.setBackgroundResource(R.drawable.bg_btn1);
                kids_txt.setTextColor(Color.parseColor("#ffffff"));
                tech.setBackgroundResource(R.drawable.bg_btn1);
                tech_txt.setTextColor(Color.parseColor("#ffffff"));
            }
        });
        // School tile: same steps, with channel "school".
        school.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdmobAds admobAds=new AdmobAds();
                admobAds.showadmobnoactivity(VM_DMActivity.this, new AdmobAds.OnIntertistialAdsListner()
                {
                    @Override
                    public void onAdClicked() {
                    }

                    @Override
                    public void onAdsLoaded() {
                    }

                    @Override
                    public void onAdsDismissed() {
                    }

                    @Override
                    public void onAdsFailedToLoad(int i) {
                    }

                    @Override
                    public void onLoggingImpression() {
                    }

                    @Override
                    public void onAllEmpty() {
                    }
                });
                // The channel equals the field name.
                callDailymotion("school");
                school.setBackgroundResource(R.drawable.btn_bg1);
                school_txt.setTextColor(Color.parseColor("#FFFFFF"));
                shortfilm.setBackgroundResource(R.drawable.bg_btn1);
                shortfilm_txt.setTextColor(Color.parseColor("#ffffff"));
                lifestyle.setBackgroundResource(R.drawable.bg_btn1);
                lifestyle_txt.setTextColor(Color.parseColor("#ffffff"));
                music.setBackgroundResource(R.drawable.bg_btn1);
                music_txt.setTextColor(Color.parseColor("#ffffff"));
                videogames.setBackgroundResource(R.drawable.bg_btn1);
                videogames_txt.setTextColor(Color.parseColor("#ffffff"));
                sports.setBackgroundResource(R.drawable.bg_btn1);
                sports_txt.setTextColor(Color.parseColor("#ffffff"));
                news.setBackgroundResource(R.drawable.bg_btn1);
                news_txt.setTextColor(Color.parseColor("#ffffff"));
                tv.setBackgroundResource(R.drawable.bg_btn1);
                tv_txt.setTextColor(Color.parseColor("#ffffff"));
                fun.setBackgroundResource(R.drawable.bg_btn1);
                fun_txt.setTextColor(Color.parseColor("#ffffff"));
                auto.setBackgroundResource(R.drawable.bg_btn1);
                auto_txt.setTextColor(Color.parseColor("#ffffff"));
                animal.setBackgroundResource(R.drawable.bg_btn1);
                animal_txt.setTextColor(Color.parseColor("#ffffff"));
                creation.setBackgroundResource(R.drawable.bg_btn1);
                creation_txt.setTextColor(Color.parseColor("#ffffff"));
                travel.setBackgroundResource(R.drawable.bg_btn1);
                travel_txt.setTextColor(Color.parseColor("#ffffff"));
                kids.setBackgroundResource(R.drawable.bg_btn1);
                kids_txt.setTextColor(Color.parseColor("#ffffff"));
                tech.setBackgroundResource(R.drawable.bg_btn1);
                tech_txt.setTextColor(Color.parseColor("#ffffff"));
            }
        });
        // Tech tile. The field is tech, the view id is technology and the channel sent is "tech",
        // so all three names have to be kept in step separately.
        tech.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdmobAds admobAds=new AdmobAds();
                admobAds.showadmobnoactivity(VM_DMActivity.this, new AdmobAds.OnIntertistialAdsListner()
                {
                    @Override
                    public void onAdClicked() {
                    }

                    @Override
                    public void onAdsLoaded() {
                    }

                    @Override
                    public void onAdsDismissed() {
                    }

                    @Override
                    public void onAdsFailedToLoad(int i) {
                    }

                    @Override
                    public void onLoggingImpression() {
                    }

                    @Override
                    public void onAllEmpty() {
                    }
                });
                // Sends the short form "tech", not the view id's "technology".
                callDailymotion("tech");
                tech.setBackgroundResource(R.drawable.btn_bg1);
                tech_txt.setTextColor(Color.parseColor("#FFFFFF"));
                shortfilm.setBackgroundResource(R.drawable.bg_btn1);
                shortfilm_txt.setTextColor(Color.parseColor("#ffffff"));
                lifestyle.setBackgroundResource(R.drawable.bg_btn1);
                lifestyle_txt.setTextColor(Color.parseColor("#ffffff"));
                music.setBackgroundResource(R.drawable.bg_btn1);
                music_txt.setTextColor(Color.parseColor("#ffffff"));
                videogames.setBackgroundResource(R.drawable.bg_btn1);
                videogames_txt.setTextColor(Color.parseColor("#ffffff"));
                sports.setBackgroundResource(R.drawable.bg_btn1);
                sports_txt.setTextColor(Color.parseColor("#ffffff"));
                news.setBackgroundResource(R.drawable.bg_btn1);
                news_txt.setTextColor(Color.parseColor("#ffffff"));
                tv.setBackgroundResource(R.drawable.bg_btn1);
                tv_txt.setTextColor(Color.parseColor("#ffffff"));
                fun.setBackgroundResource(R.drawable.bg_btn1);
                fun_txt.setTextColor(Color.parseColor("#ffffff"));
                auto.setBackgroundResource(R.drawable.bg_btn1);
                auto_txt.setTextColor(Color.parseColor("#ffffff"));
                animal.setBackgroundResource(R.drawable.bg_btn1);
                animal_txt.setTextColor(Color.parseColor("#ffffff"));
                creation.setBackgroundResource(R.drawable.bg_btn1);
                creation_txt.setTextColor(Color.parseColor("#ffffff"));
                // travel is reset before school here. The order differs from the other handlers,
                // but every view is still set exactly once.
                travel.setBackgroundResource(R.drawable.bg_btn1);
                travel_txt.setTextColor(Color.parseColor("#ffffff"));
                school.setBackgroundResource(R.drawable.bg_btn1);
                school_txt.setTextColor(Color.parseColor("#ffffff"));
                kids.setBackgroundResource(R.drawable.bg_btn1);
                kids_txt.setTextColor(Color.parseColor("#ffffff"));
            }
        });
        // Travel tile: same steps, with channel "travel".
        travel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdmobAds admobAds=new AdmobAds();
                admobAds.showadmobnoactivity(VM_DMActivity.this, new AdmobAds.OnIntertistialAdsListner()
                {
                    @Override
                    public void onAdClicked() {
                    }

                    @Override
                    public void onAdsLoaded() {
                    }

                    @Override
                    public void onAdsDismissed() {
                    }

                    @Override
                    public void onAdsFailedToLoad(int i) {
                    }

                    @Override
                    public void onLoggingImpression() {
                    }

                    @Override
                    public void onAllEmpty() {
                    }
                });
                // The channel equals the field name.
                callDailymotion("travel");
                travel.setBackgroundResource(R.drawable.btn_bg1);
                travel_txt.setTextColor(Color.parseColor("#FFFFFF"));
                shortfilm.setBackgroundResource(R.drawable.bg_btn1);
                shortfilm_txt.setTextColor(Color.parseColor("#ffffff"));
                lifestyle.setBackgroundResource(R.drawable.bg_btn1);
                lifestyle_txt.setTextColor(Color.parseColor("#ffffff"));
                music.setBackgroundResource(R.drawable.bg_btn1);
                music_txt.setTextColor(Color.parseColor("#ffffff"));
                videogames.setBackgroundResource(R.drawable.bg_btn1);
                videogames_txt.setTextColor(Color.parseColor("#ffffff"));
                sports.setBackgroundResource(R.drawable.bg_btn1);
                sports_txt.setTextColor(Color.parseColor("#ffffff"));
                news.setBackgroundResource(R.drawable.bg_btn1);
                news_txt.setTextColor(Color.parseColor("#ffffff"));
                tv.setBackgroundResource(R.drawable.bg_btn1);
                tv_txt.setTextColor(Color.parseColor("#ffffff"));
                fun.setBackgroundResource(R.drawable.bg_btn1);
                fun_txt.setTextColor(Color.parseColor("#ffffff"));
                auto.setBackgroundResource(R.drawable.bg_btn1);
                auto_txt.setTextColor(Color.parseColor("#ffffff"));
                animal.setBackgroundResource(R.drawable.bg_btn1);
                animal_txt.setTextColor(Color.parseColor("#ffffff"));
                creation.setBackgroundResource(R.drawable.bg_btn1);
                creation_txt.setTextColor(Color.parseColor("#ffffff"));
                school.setBackgroundResource(R.drawable.bg_btn1);
                school_txt.setTextColor(Color.parseColor("#ffffff"));
                kids.setBackgroundResource(R.drawable.bg_btn1);
                kids_txt.setTextColor(Color.parseColor("#ffffff"));
                tech.setBackgroundResource(R.drawable.bg_btn1);
                tech_txt.setTextColor(Color.parseColor("#ffffff"));
            }
        });
        // Kids tile, the last of the fifteen: same steps, with channel "kids".
        kids.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdmobAds admobAds=new AdmobAds();
                admobAds.showadmobnoactivity(VM_DMActivity.this, new AdmobAds.OnIntertistialAdsListner()
                {
                    @Override
                    public void onAdClicked() {
                    }

                    @Override
                    public void onAdsLoaded() {
                    }

                    @Override
                    public void onAdsDismissed() {
                    }

                    @Override
                    public void onAdsFailedToLoad(int i) {
                    }

                    @Override
                    public void onLoggingImpression() {
                    }

                    @Override
                    public void onAllEmpty() {
                    }
                });
                // The channel equals the field name.
                callDailymotion("kids");
                kids.setBackgroundResource(R.drawable.btn_bg1);
                kids_txt.setTextColor(Color.parseColor("#FFFFFF"));
                shortfilm.setBackgroundResource(R.drawable.bg_btn1);
                shortfilm_txt.setTextColor(Color.parseColor("#ffffff"));
                lifestyle.setBackgroundResource(R.drawable.bg_btn1);
                lifestyle_txt.setTextColor(Color.parseColor("#ffffff"));
                music.setBackgroundResource(R.drawable.bg_btn1);
                music_txt.setTextColor(Color.parseColor("#ffffff"));
                videogames.setBackgroundResource(R.drawable.bg_btn1);
                videogames_txt.setTextColor(Color.parseColor("#ffffff"));
                sports.setBackgroundResource(R.drawable.bg_btn1);
                sports_txt.setTextColor(Color.parseColor("#ffffff"));
                news.setBackgroundResource(R.drawable.bg_btn1);
                news_txt.setTextColor(Color.parseColor("#ffffff"));
                tv.setBackgroundResource(R.drawable.bg_btn1);
                tv_txt.setTextColor(Color.parseColor("#ffffff"));
                fun.setBackgroundResource(R.drawable.bg_btn1);
                fun_txt.setTextColor(Color.parseColor("#ffffff"));
                auto.setBackgroundResource(R.drawable.bg_btn1);
                auto_txt.setTextColor(Color.parseColor("#ffffff"));
                animal.setBackgroundResource(R.drawable.bg_btn1);
                animal_txt.setTextColor(Color.parseColor("#ffffff"));
                creation.setBackgroundResource(R.drawable.bg_btn1);
                creation_txt.setTextColor(Color.parseColor("#ffffff"));
                school.setBackgroundResource(R.drawable.bg_btn1);
                school_txt.setTextColor(Color.parseColor("#ffffff"));
                travel.setBackgroundResource(R.drawable.bg_btn1);
                travel_txt.setTextColor(Color.parseColor("#ffffff"));
                tech.setBackgroundResource(R.drawable.bg_btn1);
                tech_txt.setTextColor(Color.parseColor("#ffffff"));
            }
        });
        // Assigned only after all handlers are registered. That is safe because no handler can run
        // before onCreate returns, and the first fetch below starts after this line.
        recyclerView = (RecyclerView) findViewById(R.id.recycleview);
        // A span count of 1 puts one item in each row, so the grid shows as a plain vertical list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
        layoutManager = gridLayoutManager;
        recyclerView.setLayoutManager(layoutManager);
        // Initial load, matching the shortfilm highlight set earlier in onCreate. It runs
        // asynchronously, so the dialog appears and onCreate finishes before the list fills.
        callDailymotion("shortfilms");

    }

    /**
     * Starts one fetch for the given channel and shows a dialog until the reply arrives. For
     * example, callDailymotion("news") sends a GET to api.dailymotion.com/videos with channel=news
     * and limit=100, while callDailymotion("music") sends a search value as well. Fast taps can
     * overlap calls, and the cancel step keeps only the newest request alive for this activity.
     */
    public void callDailymotion(String channel) {
        // a cancelled request never reaches onSuccess/onFailure, so close its dialog here
        if (hud != null && hud.isShowing())
            hud.dismiss();
        // setCancellable(true) lets the user close the dialog. Nothing here ties that action to
        // the HTTP request, so the request keeps running, and the handler's later dismiss finds
        // the dialog already closed. A dim amount of 0.5f darkens the screen behind the dialog to
        // half.
        hud= KProgressHUD.create(VM_DMActivity.this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please Wait")
                .setCancellable(true)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f)
                .show();

        // Skipped only on the first call, when no client exists yet. Cancelling with this activity
        // as the context stops the earlier request still in flight, and true allows a running one
        // to be interrupted. This keeps an older tile's slow reply from replacing the list of the
        // tile tapped later.
        if (asyncHttpClient != null)
            asyncHttpClient.cancelRequests(VM_DMActivity.this, true);
        // A new client per request, so the next call's cancel always targets the client that made
        // the latest request.
        asyncHttpClient = new AsyncHttpClient();
        // Holds the query string. Every call includes channel and limit.
        RequestParams requestParams = new RequestParams();
        requestParams.put("channel", channel);
        // The limit is passed as the string "100", which caps each reply at one page of up to 100
        // videos. There is no paging, so further results are never requested.
        requestParams.put("limit", "100");
        // Only the "music" channel gets an extra "search" parameter; every other category sends
        // just channel and limit. RequestParams encodes the value itself. channel must be non-null here,
        // because equals is called on it.
        if (channel.equals("music"))
            requestParams.put("search", "Indian Hot video");
        // The call is asynchronous: it returns at once, and the handler callbacks arrive later on
        // the main thread. That is why the handlers can touch recyclerView and hud directly. It is
        // sent under this activity, the context the cancelRequests call above looks requests up by.
        asyncHttpClient.get(VM_DMActivity.this, "https://api.dailymotion.com/videos", requestParams, new WebResposeClass());
    }

    /**
     * Receives the reply to one callDailymotion request, and a new instance is made per request.
     * It is an inner, non-static class so it can reach recyclerView, hud and the enclosing
     * activity directly.
     */
    public class WebResposeClass extends AsyncHttpResponseHandler {

        /**
         * Package-private and without arguments. It is only built inside callDailymotion.
         */
        WebResposeClass() {
        }

        /**
         * Runs when the request ends with a success status. It replaces the list with the parsed
         * results and closes the dialog.
         */
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            // Decodes the bytes with the platform default charset. The response's Content-Type
            // header is not consulted.
            String body = new String(responseBody);
            // Writes the whole response body to the log at error level under the tag "Str", on
            // every successful reply.
            Log.e("Str", body);
            // Any exception thrown while parsing or building the adapter lands in the empty catch,
            // and the previous adapter stays on screen. For example, a body Gson cannot read
            // throws inside fromJson, and an empty body makes fromJson return null, so result.list
            // throws. In both cases setAdapter is skipped.
            try {
                // A new Gson per reply. It holds no state between responses.
                Gson gson = new Gson();

                // Maps the JSON onto webservice_shortfilms. The items used afterwards come only
                // from its list field.
                webservice_shortfilms result = gson.fromJson(body, webservice_shortfilms.class);

                // A new adapter each time instead of updating the old one. The RecyclerView drops
                // all current rows and binds the new list from scratch.
                recyclerView.setAdapter(new AdapterDailymotion(VM_DMActivity.this, result.list));
            } catch (Exception ignored) {
            }
            // Placed after the try so it runs whether or not parsing succeeded. Without it, a
            // parse failure would leave the spinner on screen.
            hud.dismiss();
        }

        /**
         * Runs on a network error or a non-success status. Only the dialog is closed. The list
         * keeps whatever the last successful fetch showed, and the user gets no other sign of the
         * failure.
         */
        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            hud.dismiss();
        }
    }

    /**
     * Shows one row per entry in the list it is given: the video title and a WebView loading that
     * video's Dailymotion embed page. It keeps the list it received and never changes it, so new
     * results always arrive as a new adapter.
     */
    public class AdapterDailymotion extends RecyclerView.Adapter<AdapterDailymotion.MyView> {
        /**
         * Used only to get a LayoutInflater for the rows. It is always the enclosing activity.
         */
        Context context;
        /**
         * Entries parsed from the reply. Only their id and title fields are read, and row
         * positions index this list directly.
         */
        List<webservice_shortfilms.Listt> data;

        /**
         * Keeps references to both arguments as given and does no copying or checking.
         */
        AdapterDailymotion(Context context, List<webservice_shortfilms.Listt> list) {
            this.context = context;
            this.data = list;
        }

        /**
         * Inflates layout_video_data with a null root, so the new row is not attached to any
         * parent here. The RecyclerView adds it itself when it lays the row out.
         */
        @Override
        public MyView onCreateViewHolder(ViewGroup parent, int viewType) {
            // Builds a new MyView for each row. Because holders are marked non-recyclable in
            // onBindViewHolder, this runs again for rows that come back into view.
            return new MyView(LayoutInflater.from(context).inflate(R.layout.layout_video_data, null));
        }

        /**
         * Fills one row. WebView settings are applied before loadUrl, so the page loads with them
         * in effect.
         */
        @Override
        public void onBindViewHolder(final MyView holder, int position) {
            // The embed page runs scripts, so JavaScript is switched on for this row's WebView
            // before the page loads.
            holder.webView.getSettings().setJavaScriptEnabled(true);
            // LOAD_DEFAULT lets the WebView reuse cached resources as the HTTP cache headers
            // allow, instead of always going to the network.
            holder.webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
            holder.webView.loadUrl("https://www.dailymotion.com/embed/video/" + data.get(position).id + "/");
            // The title comes from the same list entry as the id above, so the two always describe
            // the same video.
            holder.video_title.setText(data.get(position).title);
            // Keeps this holder out of the reuse pool once it scrolls away. No WebView is ever
            // handed to another row with a different video still loaded, at the cost of a new
            // holder and a new page load whenever a row scrolls back.
            holder.setIsRecyclable(false);
        }

        /**
         * The row count is the size of the list handed to the constructor.
         */
        @Override
        public int getItemCount() {
            return data.size();
        }

        /**
         * Holds the two views of one row, looked up once when the row is created.
         */
        public class MyView extends RecyclerView.ViewHolder {

            WebView webView;
            TextView video_title;

            /**
             * Both ids must exist in layout_video_data. Otherwise the fields stay null and
             * onBindViewHolder fails on the first row.
             */
            public MyView(View itemView) {
                super(itemView);
                webView = itemView.findViewById(R.id.webview_data);
                video_title = itemView.findViewById(R.id.video_title);
            }
        }
    }

    /**
     * Back navigation never calls super, so this activity does not finish here on its own. Leaving
     * the screen is left to AdmobAds.showbackadmobads, which is given MainActivity.class. The
     * header arrow reaches this method too.
     */
    @Override
    public void onBackPressed() {
        AdmobAds admobAds=new AdmobAds();
        // Uses showbackadmobads, not the showadmobads of the menu entries, with the same empty
        // listener pattern. Any visible effect comes from AdmobAds.
        admobAds.showbackadmobads(VM_DMActivity.this,MainActivity.class, new AdmobAds.OnIntertistialAdsListner()
        {
            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdsLoaded() {
            }

            @Override
            public void onAdsDismissed() {
            }

            @Override
            public void onAdsFailedToLoad(int i) {
            }

            @Override
            public void onLoggingImpression() {
            }

            @Override
            public void onAllEmpty() {
            }
        });
    }
}
