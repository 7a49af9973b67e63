package com.sydalix.shaadstutus.statuscollection.GifModule;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of GIFs. The same reply is also read as Model/GifList, so the keys are the same.
 * totalimage is kept as text: the callers parse it.
 */
public class GifResponse {

    @SerializedName("URDU_STATUS_APP")
    @Expose
    private List<GifDetails> results;
    @SerializedName("totalimage")
    @Expose
    private String totalimage;
    @SerializedName("limit")
    @Expose
    private int limit;

    public List<GifDetails> getResults() {
        return results;
    }

    public String getTotalimage() {
        return totalimage;
    }

    public int getLimit() {
        return limit;
    }
}
