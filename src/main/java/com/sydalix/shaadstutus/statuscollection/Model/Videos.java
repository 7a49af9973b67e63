package com.sydalix.shaadstutus.statuscollection.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of statuses: the list, the total number of statuses and the page size.
 */
public class Videos {

    @Expose
    @SerializedName("URDU_STATUS_APP")
    private List<VideosResult> results;
    @Expose
    @SerializedName("totalimage")
    private int totalimage;
    @Expose
    @SerializedName("limit")
    private int limit;

    public List<VideosResult> getResults() {
        return results;
    }

    public int getTotalimage() {
        return totalimage;
    }

    public int getLimit() {
        return limit;
    }
}
