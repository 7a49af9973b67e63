/*
 * Lists the favourites saved through SharedPreference in a vertical list. It also exposes a static
 * remove that deletes one saved favourite and refreshes the list. Because the adapter and the
 * preference helper are static fields set in onCreate, remove works only after this activity has
 * been created, and it acts on the adapter of the most recently created instance.
 */
package com.sydalix.shaadstutus.statuscollection.Activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sydalix.shaadstutus.statuscollection.Adapter.FavAdapter;
import com.sydalix.shaadstutus.statuscollection.Model.VideosResult;
import com.sydalix.shaadstutus.statuscollection.R;
import com.sydalix.shaadstutus.statuscollection.Utilities.SharedPreference;

import java.util.ArrayList;
import java.util.List;

public class FavoritesActivity extends AppCompatActivity {

    LinearLayout linearlay;
    RecyclerView recyclerview;
    LinearLayoutManager linearLayoutManager;
    /**
     * Static so that the static remove method can reach the adapter; it points at the last adapter
     * made in onCreate.
     */
    static FavAdapter fevadapter;

    static SharedPreference sharedPreference;
    List<VideosResult> results;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorites);
        sharedPreference = new SharedPreference();

        getSupportActionBar().setTitle("All Favorites");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // get saved favourites
        ArrayList<VideosResult> favorites = sharedPreference.getFavorites(FavoritesActivity.this);
        linearlay = (LinearLayout) findViewById(R.id.linearlay);
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);

        LinearLayoutManager llm = new LinearLayoutManager(FavoritesActivity.this);

        recyclerview.setLayoutManager(llm);

        // The adapter receives the favourites list read once at creation.
        fevadapter = new FavAdapter(FavoritesActivity.this,favorites);
        recyclerview.setAdapter(fevadapter);
        linearlay.setVisibility(View.GONE);
    }

    public static void remove(Context mContext, VideosResult data, int position) {// To remove the specific item from the saved favourites
        sharedPreference.removeFavorite(mContext, data,position);
        // removeFavorite updates the stored favourites. notifyDataSetChanged then makes the
        // adapter rebind every visible row from the list it holds.
        fevadapter.notifyDataSetChanged();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }


}
