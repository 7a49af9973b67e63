/*
 * Shows the English category list as a three-column grid. It reads its items from a static list
 * held by CategoryStatusFragment and does no loading itself, so the grid shows whatever that list
 * holds when this screen opens.
 */
package com.sydalix.shaadstutus.statuscollection.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sydalix.shaadstutus.statuscollection.Adapter.CategoryEnglishAdapter;
import com.sydalix.shaadstutus.statuscollection.MainFragments.CategoryStatusFragment;
import com.sydalix.shaadstutus.statuscollection.R;

public class EnglishActivity extends AppCompatActivity {
    LinearLayout linearlay;
    RecyclerView recyclerview;
    LinearLayoutManager linearLayoutManager;
    CategoryEnglishAdapter categoryAdapter;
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

        // The list is shared static state, so it must be filled before this screen starts. An
        // empty list gives an empty grid.
        categoryAdapter = new CategoryEnglishAdapter(this,CategoryStatusFragment.categoryModelArrayList_english,"innerclass");
        recyclerview.setAdapter(categoryAdapter);
        // The loading overlay is hidden at once because nothing is fetched here.
        linearlay.setVisibility(View.GONE);
    }
    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow acts as the back key, and returning true marks the up event as handled.
        onBackPressed();
        return true;
    }
}
