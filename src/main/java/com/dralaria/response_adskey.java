/*
 * Gson model of the ad-key response: a list under adkey_data whose entries carry name, sname,
 * key_data and rev_status; Splash_Activity saves the key_data values by their position in the
 * list.
 */
package com.dralaria;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class response_adskey {

    @SerializedName("adkey_data")
    @Expose
    public List<AdkeyDatum> adkeyData = null;

    public class AdkeyDatum {

        @SerializedName("name")
        @Expose
        public String name;
        @SerializedName("sname")
        @Expose
        public String sname;
        @SerializedName("key_data")
        @Expose
        public String keydata;
        @SerializedName("rev_status")
        @Expose
        public String revstatus;

    }
}
