/*
 * Shows the signed-in user's own posts as a paged vertical list, fetched one page at a time with
 * Retrofit. onCreate reads the stored user id and builds the list with a pagination scroll
 * listener. It then calls loadFirstPage, which reads the total count and page size and derives the
 * page count divide. Later pages come through loadMoreItems, which raises currentPage and calls
 * loadNextPage. Both loaders share currentPage, isLoading, isLastPage and divide with the
 * listener, and a loading footer in the adapter marks that more pages remain. The toolbar menu
 * opens favorites, or the upload screen when a stored flag is 1 and the login splash otherwise.
 */
package com.sydalix.shaadstutus.statuscollection.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sydalix.shaadstutus.statuscollection.GifModule.VideoApiBaseUrl;
import com.sydalix.shaadstutus.statuscollection.Model.Videos;
import com.sydalix.shaadstutus.statuscollection.Model.VideosResult;
import com.sydalix.shaadstutus.statuscollection.R;
import com.sydalix.shaadstutus.statuscollection.RetrofitUtils.VideoService;
import com.sydalix.shaadstutus.statuscollection.Status.TextStatusPaginationAdapterupload;
import com.sydalix.shaadstutus.statuscollection.Utilities.PaginationScrollListener;
import com.sydalix.shaadstutus.statuscollection.Utilities.SharedPreference;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class GetStatusDetailActivity extends AppCompatActivity
{
    RecyclerView recyclerview;
    TextStatusPaginationAdapterupload adapter;
    LinearLayoutManager linearLayoutManager;

    public static final int PAGE_START = 1;
    public boolean isLoading = false;
    public boolean isLastPage = false;
    /**
     * getTotalPageCount reports this field, but nothing in this class assigns it, so it keeps the
     * int default of 0; the footer and last-page decisions use divide instead.
     */
    public int TOTAL_PAGES;
    public int currentPage = PAGE_START;
    public VideoService movieService;
    List<VideosResult> results = new ArrayList<>();
    /**
     * totalpage holds the raw item total from the first response and divide the page count derived
     * from it; loadNextPage reads divide, so its decisions depend on loadFirstPage having filled
     * it in.
     */
    int totalpage,divide;
    int userid;

    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        setContentView(R.layout.activity_detail);
        // The stored user id must be a numeric string; parseInt throws NumberFormatException on
        // null or other text, which ends onCreate.
        userid=Integer.parseInt(SharedPreference.gatuserid(this));
        // getSupportActionBar returns null when the theme has no action bar, so the two calls
        // below need a theme that provides one.
        ActionBar toolbar = getSupportActionBar();
        toolbar.setDisplayHomeAsUpEnabled(true);
        toolbar.setDisplayShowHomeEnabled(true);
        setTitle("My All Post");
        // Reset so the first request built by callTopRatedMoviesApi asks for page 1.
        currentPage = PAGE_START;
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        adapter = new TextStatusPaginationAdapterupload(this);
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
                // callTopRatedMoviesApi reads currentPage when it builds the call; the flag stays
                // up until loadNextPage's callback clears it.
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
        // can be changed directly inside it.
        callTopRatedMoviesApi().enqueue(new Callback<Videos>() {
            @Override
            public void onResponse(Call<Videos> call, Response<Videos> response) {
                // A missing body is routed to onFailure so the counting steps below never
                // dereference null; on the first page that path only logs the error.
                if (response.body() == null) { onFailure(call, new HttpException(response)); return; }
                // The page count is the total items less one, divided by items per page, plus one.
                // For example, 45 items with a limit of 10 gives 44/10 = 4, plus one = 5 pages, and
                // 40 items give 4. A limit of 0 throws ArithmeticException.
                totalpage= getPages(response);
                divide=(totalpage-1)/getLimit(response);
                divide++;
                results = fetchVideoresults(response);
                adapter.addAll(results);
                // The page count is also written to the adapter's static TotalPages, which is
                // shared by every instance of that adapter class.
                TextStatusPaginationAdapterupload.TotalPages=divide;
                // After the first page currentPage is 1, so the footer is added only when there
                // is a second page.
                if (currentPage < divide)
                {
                    adapter.addLoadingFooter();
                }
                else {
                    isLastPage = true;
                }
            }

            @Override
            public void onFailure(Call<Videos> call, Throwable t) {
                t.printStackTrace();

            }
        });
    }

    /**
     * Each of these three helpers reads one field of the response body, so callers must have
     * checked the body for null first.
     */
    private List<VideosResult> fetchVideoresults(Response<Videos> response)
    {
        Videos mostRatedMovies = response.body();
        return mostRatedMovies.getResults();
    }
    private int getPages(Response<Videos> response)
    {
        Videos mostRatedMovies = response.body();
        return mostRatedMovies.getTotalimage();
    }
    private int getLimit(Response<Videos> response)
    {
        Videos mostRatedMovies = response.body();
        return mostRatedMovies.getLimit();
    }

    private void loadNextPage()
    {
        callTopRatedMoviesApi().enqueue(new Callback<Videos>()
        {
            @Override
            public void onResponse(Call<Videos> call, Response<Videos> response)
            {
                // A null body goes to onFailure, which also clears isLoading and rolls back
                // currentPage.
                if (response.body() == null) { onFailure(call, new HttpException(response)); return; }

                // The footer added after the previous page is removed before the new rows are
                // appended, then added again below them only if more pages remain.
                adapter.removeLoadingFooter();
                isLoading = false;
                results = fetchVideoresults(response);
                adapter.addAll(results);
                // The last page is reached once currentPage gets to divide.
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
            public void onFailure(Call<Videos> call, Throwable t)
            {
               t.printStackTrace();
               isLoading = false;
               // Undoing the increment made in loadMoreItems means the next scroll asks for the
               // same page again instead of skipping it.
               currentPage -= 1;
            }
        });
    }


    /**
     * The request carries whatever currentPage holds at the moment of the call, followed by the
     * stored user id.
     */
    private Call<Videos> callTopRatedMoviesApi() {
        return movieService.getmyStatus(
                currentPage,
                userid
        );
    }
    @Override
    public boolean onSupportNavigateUp()
    {
        onBackPressed();
        return true;
    }
    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.clipboard_popup, menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Both branches only start another activity; the item still goes to the superclass so its
        // default handling runs afterwards.
        int id = item.getItemId();
        if (id == R.id.favorites)
        {
            Intent intent = new Intent(GetStatusDetailActivity.this, FavNewMainActivity.class);
            startActivity(intent);
        }
        else if(id == R.id.uplodstatus)
        {
            // A stored value of exactly 1 opens StatusUploadActivity; any other value opens
            // LoginSplashActivity instead.
            if(SharedPreference.gatdata(this)==1)
            {
                Intent intent = new Intent(GetStatusDetailActivity.this, StatusUploadActivity.class);
                startActivity(intent);
            }
            else
            {
                Intent intent = new Intent(GetStatusDetailActivity.this, LoginSplashActivity.class);
                startActivity(intent);
            }
        }
        return super.onOptionsItemSelected(item);
    }

}
