/*
 * Shows the list of video categories, fetched from a remote API through Retrofit, as a one-column
 * list. onCreateView finds the views, shows the progress layout, builds the service and calls
 * loadData. loadData's callback then shows either the list, with a CategoryListAdapter over the
 * fetched categories, or the error layout. The reload button hides the error layout and runs the
 * same request again.
 */
package com.sydalix.shaadstutus.statuscollection.Videos;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sydalix.shaadstutus.statuscollection.Model.Category;
import com.sydalix.shaadstutus.statuscollection.R;
import com.sydalix.shaadstutus.statuscollection.RetrofitUtils.RetrofitVideoApiBaseUrl;
import com.sydalix.shaadstutus.statuscollection.RetrofitUtils.VideoService;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CategoriesVideosFragment extends Fragment{
static Context context;


ArrayList<Category.CategoryResult> cat_list;
VideoService movieService;

/**
 * Factory with an empty argument Bundle; the fragment needs no parameters because it always loads
 * every category.
 */
public static CategoriesVideosFragment newInstance() {
        CategoriesVideosFragment fragment = new CategoriesVideosFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

@Override
public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_video_categories, container, false);
        topCatlistRv=(RecyclerView)rootView.findViewById(R.id.catlist_rv);
        // A GridLayoutManager with span count 1 lays items out as a single vertical column.
        topCatlistRv.setLayoutManager(new GridLayoutManager(getContext(),1));
        topCatlistRv.setItemAnimator(new DefaultItemAnimator());

        btnReload=(Button)rootView.findViewById(R.id.btnReload);
        layoutError=(LinearLayout)rootView.findViewById(R.id.layoutError);
        // Start state: error hidden and progress showing, until the request's callback switches
        // them.
        layoutError.setVisibility(View.GONE);

        progressBar=(LinearLayout)rootView.findViewById(R.id.main_progress);
        progressBar.setVisibility(View.VISIBLE);

        movieService = RetrofitVideoApiBaseUrl.getClient().create(VideoService.class);


        // Must run after every view field above is assigned, because both callbacks touch
        // progressBar, layoutError and topCatlistRv.
        loadData();
        btnReload.setOnClickListener(new View.OnClickListener() {
@Override
public void onClick(View view) {
        reloadpage();
        }
        });
        return rootView;
        }
    /**
     * Assigned in onCreateView and read later from the Retrofit callbacks and reloadpage.
     */
    LinearLayout progressBar,layoutError;
    RecyclerView topCatlistRv;

    Button btnReload;




    private Call<Category> callCategoriesApi() {
        return movieService.getCategories();
    }

    /**
     * Enqueues the request asynchronously; Retrofit on Android runs the callbacks on the main
     * thread, so they may change views directly.
     */
    public void loadData()
    {
        callCategoriesApi().enqueue(new Callback<Category>() {
          @Override
          public void onResponse(Call<Category> call, Response<Category> response) {
              Category result = response.body();
              // unsuccessful responses carry no body; show the error view instead
              if (result == null) {
                  progressBar.setVisibility(View.GONE);
                  layoutError.setVisibility(View.VISIBLE);
                  topCatlistRv.setVisibility(View.GONE);
                  return;
              }
              // A new adapter is built on each successful load, so a reload replaces the old list
              // completely.
              cat_list = result.getCategoryResults();
              progressBar.setVisibility(View.GONE);
              topCatlistRv.setVisibility(View.VISIBLE);
              topCatlistRv.setAdapter(new CategoryListAdapter(getContext(),cat_list));

          }


          @Override
          public void onFailure(Call<Category> call, Throwable t) {
              // Network or parsing failures take the same error path as a missing body, and the
              // stack trace is printed.
              progressBar.setVisibility(View.GONE);
              layoutError.setVisibility(View.VISIBLE);
              topCatlistRv.setVisibility(View.GONE);
              t.printStackTrace();
          }
        });
}


/**
 * Clears the error state before starting another request; the callback then decides which layout
 * ends up visible.
 */
public void reloadpage() {
        topCatlistRv.setVisibility(View.VISIBLE);
        layoutError.setVisibility(View.GONE);
        loadData();
        }
}
