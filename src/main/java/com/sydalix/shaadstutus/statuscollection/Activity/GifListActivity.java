/*
 * Shows a paged list of GIFs for one category, whose id and title come from the launching Intent.
 * onCreate sets the title, builds the list with a pagination scroll listener and fetches page 1.
 * loadFirstPage turns the response's total and limit into the page count divide. loadNextPage,
 * started after the listener raises currentPage, appends each further page until currentPage
 * reaches divide. currentPage, isLoading, isLastPage and divide are shared between the two loaders
 * and the listener's callbacks.
 */
package com.sydalix.shaadstutus.statuscollection.Activity;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sydalix.shaadstutus.statuscollection.GifModule.GIFPaginationAdapter;
import com.sydalix.shaadstutus.statuscollection.GifModule.GifDetails;
import com.sydalix.shaadstutus.statuscollection.GifModule.GifResponse;
import com.sydalix.shaadstutus.statuscollection.GifModule.VideoApiBaseUrl;
import com.sydalix.shaadstutus.statuscollection.R;
import com.sydalix.shaadstutus.statuscollection.RetrofitUtils.VideoService;
import com.sydalix.shaadstutus.statuscollection.Utilities.PaginationScrollListener;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class GifListActivity extends AppCompatActivity
{
    RecyclerView recyclerview;
    GIFPaginationAdapter adapter;
    LinearLayoutManager linearLayoutManager;
    public static final int PAGE_START = 1;
    public boolean isLoading = false;
    public boolean isLastPage = false;
    /**
     * The fixed 14 is what getTotalPageCount reports; the footer and last-page decisions use
     * divide instead.
     */
    public int TOTAL_PAGES=14;
    public int currentPage = PAGE_START;
    public VideoService movieService;
    List<GifDetails> results = new ArrayList<>();
    int totalpage,divide;
    private int c_id;
    private String c_name;
    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        setContentView(R.layout.activity_detail);
        // The Intent must carry c_id as a numeric string extra; a missing or non-numeric value
        // makes parseInt throw and ends onCreate.
        c_id=Integer.parseInt(getIntent().getStringExtra("c_id"));
        c_name=getIntent().getStringExtra("c_name");
        // getSupportActionBar returns null when the theme has no action bar, so the calls below
        // need a theme that provides one.
        ActionBar toolbar = getSupportActionBar();
        toolbar.setDisplayHomeAsUpEnabled(true);
        toolbar.setDisplayShowHomeEnabled(true);
        setTitle(c_name);
        currentPage = PAGE_START;
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        adapter = new GIFPaginationAdapter(this);
        linearLayoutManager = new LinearLayoutManager(this);
        recyclerview.setLayoutManager(linearLayoutManager);
        recyclerview.setItemAnimator(new DefaultItemAnimator());
        recyclerview.setAdapter(adapter);
        recyclerview.addOnScrollListener(new PaginationScrollListener(linearLayoutManager)
        {
            @Override
            protected void loadMoreItems()
            {
                // isLoading is raised and currentPage incremented before the request because
                // callTopRatedMoviesApi reads currentPage when it builds the call.
                isLoading = true;
                currentPage++;
                loadNextPage();
            }

            @Override
            public int getTotalPageCount()
            {
                return TOTAL_PAGES;
            }

            @Override
            public boolean isLastPage()
            {
                return isLastPage;
            }

            @Override
            public boolean isLoading()
            {
                return isLoading;
            }
        });

        movieService = VideoApiBaseUrl.getClient().create(VideoService.class);
        loadFirstPage();
    }

    private void loadFirstPage()
    {
        // Retrofit delivers this callback on the main thread, so the adapter and the paging flags
        // can be changed directly.
        callTopRatedMoviesApi().enqueue(new Callback<GifResponse>() {
            @Override
            public void onResponse(Call<GifResponse> call, Response<GifResponse> response) {
                if (response.body() == null) { onFailure(call, new HttpException(response)); return; }
                // The total arrives as a string and is parsed, less one divided by the page size,
                // plus one. For example, 27 items with a limit of 10 gives 2 + 1 = 3 pages, and 20
                // items give 2.
                totalpage= getPages(response);
                divide=(totalpage-1)/getLimit(response);
                divide++;
                results = fetchVideoresults(response);
                adapter.addAll(results);
                // Written to the adapter's static TotalPages, so the value is shared by every
                // GIFPaginationAdapter instance.
                GIFPaginationAdapter.TotalPages=divide;
                // currentPage is 1 here, so in the 27-item example the footer is added and more
                // pages follow. With 10 or fewer items and a limit of 10, divide is 1 and the list
                // is marked finished.
                if (currentPage < divide)
                {
                    adapter.addLoadingFooter();
                }
                else
                {
                    isLastPage = true;
                 }
            }

            @Override
            public void onFailure(Call<GifResponse> call, Throwable t) {
                t.printStackTrace();

            }
        });
    }

    private List<GifDetails> fetchVideoresults(Response<GifResponse> response)
    {
        GifResponse mostRatedMovies = response.body();
        return mostRatedMovies.getResults();
    }
    private int getPages(Response<GifResponse> response)
    {
        GifResponse mostRatedMovies = response.body();
        // totalimage arrives as a String; a null or non-numeric value throws NumberFormatException
        // inside onResponse, so nothing from that response is shown.
        return Integer.parseInt(mostRatedMovies.getTotalimage());
    }
    private int getLimit(Response<GifResponse> response)
    {
        GifResponse mostRatedMovies = response.body();
        return mostRatedMovies.getLimit();
    }

    private void loadNextPage()
    {
        callTopRatedMoviesApi().enqueue(new Callback<GifResponse>()
        {
            @Override
            public void onResponse(Call<GifResponse> call, Response<GifResponse> response)
            {
                // A null body goes to onFailure, which clears isLoading and rolls back
                // currentPage.
                if (response.body() == null) { onFailure(call, new HttpException(response)); return; }

                // The previous footer is removed before appending, then added back below the new
                // rows only while currentPage is under divide.
                adapter.removeLoadingFooter();
                isLoading = false;
                results = fetchVideoresults(response);
                adapter.addAll(results);
                // The last page is detected when currentPage reaches divide.
                if (currentPage < divide)
                {
                    adapter.addLoadingFooter();
                }
                else
                {
                    isLastPage = true;
                }
            }
            @Override
            public void onFailure(Call<GifResponse> call, Throwable t)
            {
               t.printStackTrace();
               isLoading = false;
               // Undoing the increment from loadMoreItems lets the next scroll request the same
               // page again.
               currentPage -= 1;
            }
        });
    }


    private Call<GifResponse> callTopRatedMoviesApi() {
        // The category id comes first and the page number second, the page being read at the
        // moment the call is built.
        return movieService.getgiflist(
                c_id,
                currentPage
        );
    }
    @Override
    public boolean onSupportNavigateUp()
    {
        // The toolbar up arrow acts like the back button; returning true marks the event as
        // handled.
        onBackPressed();
        return true;
    }
    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
    }

}
