/*
 * Declares Retrofit endpoints that return RxJava Observables: a GET to any full URL parsed as a
 * Gson JsonObject, and a form-encoded POST sending an id field that yields a TwitterResponse.
 */
package com.evmevex.videoplayer.sxvideodownloader.videodownloader;

import com.google.gson.JsonObject;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface APIServices {
    @GET
    Observable<JsonObject> callResult(@Url String url);
    @FormUrlEncoded
    @POST
    Observable<TwitterResponse> callTwitter(@Url String url, @Field("id") String id);
}
