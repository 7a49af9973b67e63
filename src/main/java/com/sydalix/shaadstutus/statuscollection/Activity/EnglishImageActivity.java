/*
 * Image counterpart of the English category screen. It uses the same layout and three-column grid,
 * but it is fed from CategoryImagesFragment's static English list through the image adapter, and
 * it does no loading of its own.
 */
package com.sydalix.shaadstutus.statuscollection.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sydalix.shaadstutus.statuscollection.Adapter.CategoryEnglishAdapterImage;
import com.sydalix.shaadstutus.statuscollection.MainFragments.CategoryImagesFragment;
import com.sydalix.shaadstutus.statuscollection.R;

public class EnglishImageActivity extends AppCompatActivity {

    LinearLayout linearlay;
    RecyclerView recyclerview;
    LinearLayoutManager linearLayoutManager;
    CategoryEnglishAdapterImage categoryAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);
        getSupportActionBar().setTitle("English");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        linearlay = (LinearLayout) findViewById(R.id.linearlay);
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);

        GridLayoutManager glm = new GridLayoutManager(this, 3);

        recyclerview.setLayoutManager(glm);

        // Reads the list as it stands at creation time. If CategoryImagesFragment has not filled
        // it yet, the grid starts empty.
        categoryAdapter = new CategoryEnglishAdapterImage(this, CategoryImagesFragment.categoryModelArrayList_english,"innerclass");
        recyclerview.setAdapter(categoryAdapter);
        // Nothing is fetched on this screen, so the loader overlay is removed straight away.
        linearlay.setVisibility(View.GONE);
    }
    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow behaves like back, and true tells the framework the event was handled.
        onBackPressed();
        return true;
    }
}
