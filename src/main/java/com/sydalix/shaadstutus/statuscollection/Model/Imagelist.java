package com.sydalix.shaadstutus.statuscollection.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of images: the list, the total number of images and the page size.
 */
public class Imagelist {

    @Expose
    @SerializedName("URDU_STATUS_APP")
    private List<ImageList1> URDU_STATUS_APP;
    @Expose
    @SerializedName("totalimage")
    private int totalimage;
    @Expose
    @SerializedName("limit")
    private int limit;

    public List<ImageList1> getURDU_STATUS_APP() {
        return URDU_STATUS_APP;
    }

    public int getTotalimage() {
        return totalimage;
    }

    public int getLimit() {
        return limit;
    }
}
