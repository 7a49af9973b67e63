/*
 * Lists the status images of one category and loads them from the server page by page as the user
 * scrolls. The category id and name arrive as string extras in the launching Intent. A
 * PaginationScrollListener reads isLoading and isLastPage, and when it asks for more it advances
 * currentPage and calls loadNextPage. loadFirstPage computes the page count once into divide,
 * which every later response compares with currentPage to choose between a loading footer and the
 * last-page flag.
 */
package com.sydalix.shaadstutus.statuscollection.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sydalix.shaadstutus.statuscollection.Images.ImageListAdapter;
import com.sydalix.shaadstutus.statuscollection.Model.ImageList1;
import com.sydalix.shaadstutus.statuscollection.Model.Imagelist;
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

public class ImageListActivity extends AppCompatActivity {
    RecyclerView recyclerview;
    LinearLayoutManager linearLayoutManager;
    ImageListAdapter adapter;
    /**
     * Set while a next-page request is in flight so the listener does not start another, and
     * cleared on success or failure.
     */
    public boolean isLoading = false;
    public boolean isLastPage = false;
    int totalpage;
    public static int totalpages;
    public static final int PAGE_START = 1;
    /**
     * 1-based page number sent with each request. It is advanced before loadNextPage runs and
     * rolled back if that request fails.
     */
    public int currentPage = PAGE_START;
    public VideoService videoService;
    List<ImageList1> results = new ArrayList<>();
    private LinearLayout ll_loader;
    private int c_id;
    private String c_name;
    public static int TotalPages;
    /**
     * Page count from the first response. loadNextPage relies on loadFirstPage having set it.
     */
    int divide;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);

        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);

        linearLayoutManager = new LinearLayoutManager(this);
        recyclerview.setLayoutManager(linearLayoutManager);
        adapter = new ImageListAdapter(this);

        ll_loader = (LinearLayout) findViewById(R.id.linearlay);
        // Integer.parseInt throws NumberFormatException if the c_id extra is missing or not
        // numeric.
        c_id = Integer.parseInt(getIntent().getStringExtra("c_id"));
        c_name = getIntent().getStringExtra("c_name");

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        setTitle(c_name);
        recyclerview.setItemAnimator(new DefaultItemAnimator());
        recyclerview.setAdapter(adapter);

        recyclerview.addOnScrollListener(new PaginationScrollListener(linearLayoutManager) {
            @Override
            protected void loadMoreItems() {
                isLoading = true;
                // Advanced before the request is built because callTopRatedMoviesApi reads
                // currentPage when it creates the call.
                currentPage += 1;
                loadNextPage();
            }

            @Override
            public int getTotalPageCount() {
                // Returns totalpage, which holds the server's total image count, not the page
                // count in divide.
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


        // Must exist before loadFirstPage, which builds its request immediately.
        videoService = RetrofitVideoApiBaseUrl.getClient().create(VideoService.class);

        loadFirstPage();
    }
    private void loadFirstPage() {

        callTopRatedMoviesApi().enqueue(new Callback<Imagelist>() {
            @Override
            public void onResponse(Call<Imagelist> call, Response<Imagelist> response) {
                // A missing body is routed to onFailure, which also keeps the getters below from
                // dereferencing null.
                if (response.body() == null) { onFailure(call, new HttpException(response)); return; }

                totalpage = getPages(response);
                // number of pages: total images less one, divided by the page size, plus one
                divide=(totalpage-1)/getlimit(response);
                // Example: 45 images with limit 20 gives 44/20 = 2, plus one = 3 pages. 40 images
                // gives 39/20 = 1, so 2 pages. 0 images gives -1/20 = 0 in Java integer division,
                // so 1 page. A limit of 0 would throw ArithmeticException.
                divide++;
                results = fetchResults(response);
                adapter.addAll(results);
                ll_loader.setVisibility(View.GONE);

                TotalPages=divide;

                // With 3 pages, page 1 gets a footer for the next load. Once currentPage reaches
                // 3, isLastPage stops the listener from asking for more.
                if (currentPage < divide) adapter.addLoadingFooter();
                else isLastPage = true;
            }

            @Override
            public void onFailure(Call<Imagelist> call, Throwable t) {
                t.printStackTrace();
                // Only the loader is hidden. No retry is started here.
                ll_loader.setVisibility(View.GONE);
            }
        });

    }

    private List<ImageList1> fetchResults(Response<Imagelist> response) {

        Imagelist topRatedMovies = response.body();
        // The body is non-null here because both callbacks check it before calling these getters.
        return topRatedMovies.getURDU_STATUS_APP();
    }

    private int getPages(Response<Imagelist> response) {

        Imagelist topRatedMovies = response.body();
        return topRatedMovies.getTotalimage();
    }
    private int getlimit(Response<Imagelist> response) {

        Imagelist topRatedMovies = response.body();
        return topRatedMovies.getLimit();
    }


    private void loadNextPage() {

        callTopRatedMoviesApi().enqueue(new Callback<Imagelist>() {
            @Override
            public void onResponse(Call<Imagelist> call, Response<Imagelist> response) {
                if (response.body() == null) { onFailure(call, new HttpException(response)); return; }
                adapter.removeLoadingFooter();
                isLoading = false;
                results = fetchResults(response);
                adapter.addAll(results);
                if (currentPage < divide) adapter.addLoadingFooter();
                else
                {
                    isLastPage = true;
                }
            }

            @Override
            public void onFailure(Call<Imagelist> call, Throwable t) {
                t.printStackTrace();
                isLoading = false;
                // Undoes the increment from loadMoreItems so the next scroll requests the same
                // page again.
                currentPage -= 1;
            }
        });
    }
    private Call<Imagelist> callTopRatedMoviesApi() {
        return videoService.getimagelist(
                c_id,
                currentPage
        );
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
    @Override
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

        switch (item.getItemId()) {

            case R.id.uplodstatus:
                // uploading requires a logged-in user
                if (SharedPreference.gatdata(this)==1) {
                    startActivity(new Intent(this, StatusUploadActivity.class));
                }else

                {
                    startActivity(new Intent(this, LoginSplashActivity.class));

                }
                break;
            case R.id.favorites:
                startActivity(new Intent(this, FavNewMainActivity.class));

                break;
        }

        // Every branch falls through to the superclass, whose return value is what the menu
        // framework receives.
        return super.onOptionsItemSelected(item);
    }
}
