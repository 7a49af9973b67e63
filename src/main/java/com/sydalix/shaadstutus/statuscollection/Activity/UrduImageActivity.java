package com.sydalix.shaadstutus.statuscollection.Activity;

import android.os.Bundle;

import com.sydalix.shaadstutus.statuscollection.Adapter.CategoryUrduAdapterImage;
import com.sydalix.shaadstutus.statuscollection.MainFragments.CategoryImagesFragment;

/**
 * The Urdu twin of HindiImageActivity: the same screen over CategoryImagesFragment's static Urdu
 * list, which that fragment must have filled first.
 */
public class UrduImageActivity extends HindiImageActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle("Urdu");
        recyclerview.setAdapter(new CategoryUrduAdapterImage(UrduImageActivity.this, CategoryImagesFragment.categoryModelArrayList_urdu, "innerclass"));
    }
}
