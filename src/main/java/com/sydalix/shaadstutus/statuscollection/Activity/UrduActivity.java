package com.sydalix.shaadstutus.statuscollection.Activity;

import android.os.Bundle;

import com.sydalix.shaadstutus.statuscollection.Adapter.CategoryUrduAdapter;
import com.sydalix.shaadstutus.statuscollection.MainFragments.CategoryStatusFragment;

/**
 * The Urdu twin of HindiActivity: the same screen over CategoryStatusFragment's static Urdu list,
 * which that fragment must have filled first.
 */
public class UrduActivity extends HindiActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle("Urdu");
        recyclerview.setAdapter(new CategoryUrduAdapter(UrduActivity.this, CategoryStatusFragment.categoryModelArrayList_urdu, "innerclass"));
    }
}
