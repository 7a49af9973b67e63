/*
 * Gson fills each field from the reply key named in its @SerializedName, not from the field name,
 * so a field can be renamed freely but a changed key leaves that field null; the getters return
 * the values unchanged.
 */
package com.sydalix.shaadstutus.statuscollection.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One video of a video list. Serializable: VideoViewActivity receives it as the "VideosResult"
 * extra. The JSON keys are those of the video records, as in ReletedVideoModel.
 */
public class VideosResult1 implements Serializable {

    /**
     * No constructor is declared, so Gson builds the object through the implicit one and sets the
     * fields directly.
     */
    @Expose
    @SerializedName("v_id")
    private String id;
    @Expose
    @SerializedName("c_id")
    private String categories;
    @Expose
    @SerializedName("video_title")
    private String name;
    @Expose
    @SerializedName("video_url")
    private String videourl;
    @Expose
    @SerializedName("video_thumbnail")
    private String imageurl;
    /**
     * The totel_ keys must match the reply exactly as written, and these four counts arrive as
     * text.
     */
    @Expose
    @SerializedName("totel_viewer")
    private String view;
    @Expose
    @SerializedName("totel_likes")
    private String like;
    @Expose
    @SerializedName("totel_down")
    private String downloads;
    @Expose
    @SerializedName("totel_dislike")
    private String dislike;

    public String getId() {
        return id;
    }

    public String getCategories() {
        return categories;
    }

    public String getName() {
        return name;
    }

    public String getVideourl() {
        return videourl;
    }

    public String getImageurl() {
        return imageurl;
    }

    public String getView() {
        return view;
    }

    public String getLike() {
        return like;
    }

    public String getDownloads() {
        return downloads;
    }

    public String getDislike() {
        return dislike;
    }
}
