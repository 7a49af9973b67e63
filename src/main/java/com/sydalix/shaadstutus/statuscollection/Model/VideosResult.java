package com.sydalix.shaadstutus.statuscollection.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One text status. Also stored as Gson JSON in the favourites preferences, so the keys below are
 * the keys on disk too.
 */
public class VideosResult {

    @Expose
    @SerializedName("s_id")
    private String s_id;
    @Expose
    @SerializedName("s_status_name")
    private String s_status_name;
    @Expose
    @SerializedName("s_publisher_name")
    private String s_publisher_name;
    @Expose
    @SerializedName("s_like")
    private String s_like;
    @Expose
    @SerializedName("s_status")
    private String s_status;
    @Expose
    @SerializedName("u_id")
    private String u_id;

    public String getS_id() {
        return s_id;
    }

    public String getS_status_name() {
        return s_status_name;
    }

    public String getS_publisher_name() {
        return s_publisher_name;
    }

    public String getS_like() {
        return s_like;
    }

    public String getS_status() {
        return s_status;
    }

    public String getU_id() {
        return u_id;
    }
}
