/*
 * Shows the Hindi status categories in a three-column grid built from a list that
 * CategoryStatusFragment keeps in a static field, so nothing is fetched here. onCreate binds the
 * activity_category layout, sets the action bar title and up arrow, attaches the adapter and hides
 * the linearlay panel. The up arrow simply acts as Back.
 */
package com.sydalix.shaadstutus.statuscollection.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sydalix.shaadstutus.statuscollection.Adapter.CategoryAdapter;
import com.sydalix.shaadstutus.statuscollection.MainFragments.CategoryStatusFragment;
import com.sydalix.shaadstutus.statuscollection.R;

public class HindiActivity extends AppCompatActivity {

    RecyclerView recyclerview;
    LinearLayout linearlay;
    CategoryAdapter categoryAdapter;
    LinearLayoutManager linearLayoutManager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_category);
        // getSupportActionBar returns null when the theme supplies no action bar, so this screen
        // needs a theme that has one.
        getSupportActionBar().setTitle("Hindi");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);





        linearlay=(LinearLayout)findViewById(R.id.linearlay);
        recyclerview=(RecyclerView) findViewById(R.id.recyclerview);


        GridLayoutManager layoutManager=new GridLayoutManager(this,3);
        recyclerview.setLayoutManager(layoutManager);

        // Reads the static list as it stands when this screen opens and passes the "innerclass"
        // string to the adapter unchanged.
        categoryAdapter = new CategoryAdapter(HindiActivity.this, CategoryStatusFragment.categoryModelArrayList_hindi, "innerclass");

        recyclerview.setAdapter(categoryAdapter);

        linearlay.setVisibility(View.GONE);


    }



    @Override
    public boolean onSupportNavigateUp() {
        // Returning true tells the support library that up navigation was handled.
        onBackPressed();
        return true;
    }
}
