package com.sydalix.shaadstutus.statuscollection.MainFragments;

import android.content.Context;

import com.sydalix.shaadstutus.statuscollection.Adapter.VideosPaginationAdapter;

/**
 * The videos of one category, page by page: the same rows as the trending list.
 */
public class VideoscatPaginationAdapter extends VideosPaginationAdapter {

    public VideoscatPaginationAdapter(Context context) {
        super(context);
    }
}
