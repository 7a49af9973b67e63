package com.sydalix.shaadstutus.statuscollection.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of videos: the list and the total number of videos.
 */
public class Videosv {

    @Expose
    @SerializedName("URDU_STATUS_APP")
    private List<VideosResult1> results;
    @Expose
    @SerializedName("total_results")
    private int totalResults;

    public List<VideosResult1> getResults() {
        return results;
    }

    public int getTotalResults() {
        return totalResults;
    }
}
