package com.evmevex.videoplayer.sxvideodownloader.videodownloader;

import android.app.Activity;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One shared Retrofit APIServices (Gson bodies, RxJava 2 Observables). Its calls take full URLs,
 * so the base URL only satisfies Retrofit.
 */
public class CommonClassForAPI {
    private static CommonClassForAPI instance;
    public final APIServices apiServices;

    private CommonClassForAPI() {
        apiServices = new Retrofit.Builder()
                .baseUrl("https://www.instagram.com/")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(APIServices.class);
    }

    public static CommonClassForAPI getInstance(Activity activity) {
        if (instance == null) {
            instance = new CommonClassForAPI();
        }
        return instance;
    }
}
