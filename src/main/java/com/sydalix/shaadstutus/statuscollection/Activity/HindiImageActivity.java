/*
 * Shows the Hindi image categories in a three-column grid, using the list that
 * CategoryImagesFragment holds in a static field instead of loading data itself. onCreate binds
 * the shared activity_category layout, configures the action bar with a title and up arrow,
 * attaches a CategoryAdapterImage and hides the linearlay panel. The up arrow behaves like Back.
 */
package com.sydalix.shaadstutus.statuscollection.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sydalix.shaadstutus.statuscollection.Adapter.CategoryAdapterImage;
import com.sydalix.shaadstutus.statuscollection.MainFragments.CategoryImagesFragment;
import com.sydalix.shaadstutus.statuscollection.R;

public class HindiImageActivity extends AppCompatActivity {

    RecyclerView recyclerview;
    LinearLayout linearlay;
    CategoryAdapterImage categoryAdapter;
    LinearLayoutManager linearLayoutManager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_category);
        // getSupportActionBar returns null when the theme has no action bar, so this activity
        // relies on a theme that provides one.
        getSupportActionBar().setTitle("Hindi");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);





        linearlay=(LinearLayout)findViewById(R.id.linearlay);
        recyclerview=(RecyclerView) findViewById(R.id.recyclerview);


        GridLayoutManager layoutManager=new GridLayoutManager(this,3);
        recyclerview.setLayoutManager(layoutManager);

        // The static image list is read once, at creation, and "innerclass" is handed to the
        // adapter as given.
        categoryAdapter = new CategoryAdapterImage(HindiImageActivity.this, CategoryImagesFragment.categoryModelArrayList_hindi, "innerclass");

        recyclerview.setAdapter(categoryAdapter);

        linearlay.setVisibility(View.GONE);


    }



    @Override
    public boolean onSupportNavigateUp() {
        // Returning true marks up navigation as handled.
        onBackPressed();
        return true;
    }
}
