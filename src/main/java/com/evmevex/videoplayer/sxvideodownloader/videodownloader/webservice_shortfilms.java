/*
 * Gson model of one page of a list response: a total count, the page number and limit, an explicit
 * flag, a has-more flag, and items with id, title, channel and owner.
 */
package com.evmevex.videoplayer.sxvideodownloader.videodownloader;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class webservice_shortfilms {


    @SerializedName("total")
    @Expose
    public Integer total;
    /**
     * Page, limit and total are boxed, so absent keys deserialize to null rather than zero.
     */
    @SerializedName("page")
    @Expose
    public Integer page;
    @SerializedName("limit")
    @Expose
    public Integer limit;
    @SerializedName("explicit")
    @Expose
    public Boolean explicit;
    @SerializedName("has_more")
    @Expose
    public Boolean hasMore;
    @SerializedName("list")
    @Expose
    public List<Listt> list = null;


    /**
     * Non-static inner class, so creating one from code needs an enclosing webservice_shortfilms
     * instance.
     */
    public class Listt {


        @SerializedName("id")
        @Expose
        public String id;
        @SerializedName("title")
        @Expose
        public String title;
        @SerializedName("channel")
        @Expose
        public String channel;
        @SerializedName("owner")
        @Expose
        public String owner;


    }

}
