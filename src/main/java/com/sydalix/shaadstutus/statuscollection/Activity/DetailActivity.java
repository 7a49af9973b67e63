/*
 * Lists the statuses of one category page by page in a vertical RecyclerView, with a menu for
 * favorites and status upload. onCreate reads the category id and name from the launching intent,
 * and loadFirstPage then fetches page 1, works out the page count and adds a loading footer if
 * more pages follow. As the user scrolls, PaginationScrollListener calls loadMoreItems, which
 * advances currentPage and runs loadNextPage. The listener reads this activity's isLoading,
 * isLastPage and page-count values through its overridden getters. Both loads request the page
 * held in currentPage through callTopRatedMoviesApi, so currentPage has to be set before the call
 * is built.
 */
package com.sydalix.shaadstutus.statuscollection.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sydalix.shaadstutus.statuscollection.Adapter.DetailAdapter;
import com.sydalix.shaadstutus.statuscollection.Model.Videos;
import com.sydalix.shaadstutus.statuscollection.Model.VideosResult;
import com.sydalix.shaadstutus.statuscollection.R;
import com.sydalix.shaadstutus.statuscollection.RetrofitUtils.RetrofitVideoApiBaseUrl;
import com.sydalix.shaadstutus.statuscollection.RetrofitUtils.VideoService;
import com.sydalix.shaadstutus.statuscollection.Utilities.PaginationScrollListener;
import com.sydalix.shaadstutus.statuscollection.Utilities.SharedPreference;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class DetailActivity extends AppCompatActivity {
    private int c_id;
    private String c_name;
    RecyclerView recyclerview;
    DetailAdapter adapter;
    LinearLayoutManager linearLayoutManager;


    /**
     * Pages are numbered from 1; currentPage starts here and is sent to the server as the page
     * number.
     */
    public static final int PAGE_START = 1;
    /**
     * True from the start of a next-page request until its response or failure; the scroll
     * listener reads it through isLoading().
     */
    public boolean isLoading = false;
    /**
     * Becomes true once the page just loaded is the last one; the listener reads it through
     * isLastPage().
     */
    public boolean isLastPage = false;
    public static int totalpages;
    public int currentPage = PAGE_START;
    List<VideosResult> results = new ArrayList<>();
    public VideoService videoService;
    /**
     * Page count worked out from the first response, and 0 until that response arrives.
     */
    int totalpage;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        recyclerview = findViewById(R.id.recyclerview);
        linearLayoutManager = new LinearLayoutManager(DetailActivity.this);
        adapter = new DetailAdapter(DetailActivity.this);


        recyclerview.setLayoutManager(linearLayoutManager);

        final Intent intent = getIntent();
        // The launcher must put c_id as a numeric String extra, because parseInt throws on a
        // missing or non-numeric value.
        c_id = Integer.parseInt(intent.getStringExtra("c_id"));
        c_name = getIntent().getStringExtra("c_name");

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        setTitle(c_name);

        recyclerview.setItemAnimator(new DefaultItemAnimator());
        recyclerview.setAdapter(adapter);
        recyclerview.addOnScrollListener(new PaginationScrollListener(linearLayoutManager) {
            @Override
            protected void loadMoreItems() {

                // The flag is set before the request starts, so it is already true the next time
                // the listener checks it.
                isLoading = true;
                // The page number is advanced first because loadNextPage reads currentPage when it
                // builds the call; a failed request steps it back.
                currentPage += 1;
                loadNextPage();

            }

            @Override
            public int getTotalPageCount() {
                return totalpage;

            }

            @Override
            public boolean isLastPage() {
                return isLastPage;
            }

            @Override
            public boolean isLoading() {
                return isLoading;
            }

        });

        //init service and load data
        videoService = RetrofitVideoApiBaseUrl.getClient().create(VideoService.class);
        // Called last because its callback fills the adapter and callTopRatedMoviesApi needs
        // videoService, and both are set up above.
        loadFirstPage();

    }

    private void loadFirstPage() {
        Call<Videos> call = callTopRatedMoviesApi();
        call.enqueue(new Callback<Videos>() {
            @Override
            public void onResponse(Call<Videos> call, Response<Videos> response) {
                // A missing body goes to onFailure, which only prints the stack trace, so no rows
                // and no footer are added.
                if (response.body() == null) { onFailure(call, new HttpException(response)); return; }

                // Page count is (total - 1) / limit + 1 with integer division. For example, 45
                // items at a limit of 10 give 44 / 10 + 1 = 5 pages, and 40 items give 4.
                totalpage = getPages(response);
                totalpage = (totalpage - 1) / getlimit(response);
                totalpage = totalpage + 1;
                // results holds only this page's items, and addAll hands them to the adapter.
                results = fetchResults(response);

                adapter.addAll(results);
                totalpages = 4;

                // On the first load currentPage is still PAGE_START, so the footer is added only
                // when there is a second page.
                if (currentPage < totalpage)
                    adapter.addLoadingFooter();
                else isLastPage = true;

            }

            @Override
            public void onFailure(Call<Videos> call, Throwable t) {
                t.printStackTrace();

            }
        });
    }


    /**
     * fetchResults, getPages and getlimit each read one field of the body; their callers have
     * already checked that the body is not null.
     */
    private List<VideosResult> fetchResults(Response<Videos> response) {
        Videos TopRatedMovies = response.body();
        return TopRatedMovies.getResults();
    }

    private int getPages(Response<Videos> response) {
        Videos TopRatedMovies = response.body();
        return TopRatedMovies.getTotalimage();
    }

    /**
     * With a limit of 0 the page-count division in loadFirstPage would throw an
     * ArithmeticException.
     */
    private int getlimit(Response<Videos> response) {
        Videos TopRatedMovies = response.body();
        return TopRatedMovies.getLimit();
    }


    /**
     * Fetches the page already set by loadMoreItems, removes the footer, adds the new items, and
     * adds the footer back only if pages remain. For example, with totalpage 5, loading page 5
     * sets isLastPage instead of adding a footer.
     */
    private void loadNextPage() {

        Call<Videos> call = callTopRatedMoviesApi();
        call.enqueue(new Callback<Videos>() {
            @Override
            public void onResponse(Call<Videos> call, Response<Videos> response) {
                if (response.body() == null) { onFailure(call, new HttpException(response)); return; }

                adapter.removeLoadingFooter();
                isLoading = false;

                results = fetchResults(response);

                adapter.addAll(results);

                if (currentPage < totalpage) adapter.addLoadingFooter();
                else isLastPage = true;

            }

            @Override
            public void onFailure(Call<Videos> call, Throwable t) {
                t.printStackTrace();
                isLoading = false;
                // Takes back the increment made in loadMoreItems, so the next scroll trigger asks
                // for the same page again.
                currentPage -= 1;

            }
        });
    }

    /**
     * Both page loads come through here, so each request sends whatever currentPage holds at that
     * moment, with c_id as the category.
     */
    private Call<Videos> callTopRatedMoviesApi() {
        return videoService.getStatus(currentPage, c_id);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;

    }

    public void onBackPressed() {
        super.onBackPressed();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.clipboard_popup, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


        int id = item.getItemId();

        switch (id) {

            // Favorites opens whether or not the user is logged in.
            case R.id.favorites:
                startActivity(new Intent(DetailActivity.this, FavNewMainActivity.class));

                break;

            case R.id.uplodstatus:
                // A stored flag of 1 opens the upload screen; any other value opens
                // LoginSplashActivity.
                if (SharedPreference.gatdata(DetailActivity.this) == 1)
                    startActivity(new Intent(DetailActivity.this, StatusUploadActivity.class));

                else
                    startActivity(new Intent(DetailActivity.this, LoginSplashActivity.class));

                break;

        }


        // Handled items also fall through to super, and its return value is the one reported to
        // the caller.
        return super.onOptionsItemSelected(item);
    }


}
