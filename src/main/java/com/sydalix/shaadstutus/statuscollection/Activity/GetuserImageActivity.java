/*
 * Lists the stored user's uploaded images page by page through Retrofit, with a loading panel
 * during the first request and two floating buttons. onCreate reads the user id and sets up two
 * RecyclerViews with only the first visible. It then starts loadFirstPage, wires the buttons, and
 * attaches the adapter and a pagination scroll listener. loadFirstPage derives the page count from
 * the total and the page size and stores it in the static TotalPages. loadNextPage, started by the
 * listener after it raises currentPage, compares against that value to decide whether a loading
 * footer follows the new rows. fab1 swaps which list is visible; fab2 and the upload menu item
 * open the upload screen or the login splash depending on a stored flag.
 */
package com.sydalix.shaadstutus.statuscollection.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melnykov.fab.FloatingActionButton;
import com.sydalix.shaadstutus.statuscollection.Images.ImageListAdapterupload;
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

public class GetuserImageActivity extends AppCompatActivity
{
    /**
     * Only recyclerview gets an adapter and a scroll listener; recyclerview1 is given a layout
     * manager and is only shown or hidden by fab1.
     */
    RecyclerView recyclerview,recyclerview1;
    ImageListAdapterupload adapter;
    LinearLayoutManager linearLayoutManager,linearLayoutManager1;
    public static final int PAGE_START = 1;
    public static final int PAGE_START1 = 1;

    public boolean isLoading = false,isLoading1=false;
    public boolean isLastPage = false,isLastPage1=false;
    /**
     * Static, so one value is shared by all instances of this activity. It starts as
     * ImageListAdapterupload.TotalPages when the class loads and is overwritten with the derived
     * page count after the first response.
     */
    public static int TotalPages = ImageListAdapterupload.TotalPages;
    public int currentPage = PAGE_START;
    public int currentPage1 = PAGE_START1;

    public VideoService videoService;
    List<ImageList1> results = new ArrayList<>();
    List<ImageList1> results1 = new ArrayList<>();
    int totalpage,totalpage1,divide,divide1;
    private LinearLayout ll_loader;
    FloatingActionButton fab;
    int index,userid;
    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        setContentView(R.layout.all_images);
        // userid holds the user id sent with each request. index is a separate tap counter for
        // fab1. parseInt throws NumberFormatException on a null or non-numeric stored id.
        userid=Integer.parseInt(SharedPreference.gatuserid(this));
        // getSupportActionBar returns null when the theme has no action bar, so the calls below
        // need a theme that provides one.
        ActionBar toolbar = getSupportActionBar();
        toolbar.setDisplayHomeAsUpEnabled(true);
        toolbar.setDisplayShowHomeEnabled(true);
        setTitle("My All Image");
        // ll_loader is the panel shown while the first page is loading.
        ll_loader=(LinearLayout)findViewById(R.id.linearlay);
        recyclerview=(RecyclerView)findViewById(R.id.recyclerview);
        recyclerview1=(RecyclerView)findViewById(R.id.recyclerview1);
        fab = (FloatingActionButton) findViewById(R.id.fab);
        adapter = new ImageListAdapterupload(this);
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager1 = new LinearLayoutManager(this);
        recyclerview.setLayoutManager(linearLayoutManager);
        recyclerview1.setLayoutManager(linearLayoutManager1);
        // The screen starts on recyclerview; each fab1 tap flips the visibility of the two lists.
        recyclerview1.setVisibility(View.GONE);
        recyclerview.setVisibility(View.VISIBLE);
        videoService = RetrofitVideoApiBaseUrl.getClient().create(VideoService.class);
        // The request is enqueued before the adapter is attached further down. That order works
        // because Retrofit posts the callback to the main thread, which runs it only after
        // onCreate returns.
        loadFirstPage();
        com.getbase.floatingactionbutton.FloatingActionButton fab1 = (com.getbase.floatingactionbutton.FloatingActionButton) findViewById(R.id.fab1);
        com.getbase.floatingactionbutton.FloatingActionButton fab2 = (com.getbase.floatingactionbutton.FloatingActionButton) findViewById(R.id.fab2);
        fab1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // index is incremented before the parity test. The first tap gives 1, which is
                // odd, and shows recyclerview1; the second gives 2, which is even, and shows
                // recyclerview again. The pattern repeats from there.
                index++;
                if (index % 2 == 0)
                {
                    recyclerview1.setVisibility(View.GONE);
                    recyclerview.setVisibility(View.VISIBLE);
                }
                else
                {
                    recyclerview.setVisibility(View.GONE);
                    recyclerview1.setVisibility(View.VISIBLE);
                }

            }
        });
        fab2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // A stored value of exactly 1 opens StatusUploadActivity; any other value sends
                // the user to LoginSplashActivity.
                if(SharedPreference.gatdata(GetuserImageActivity.this)==1)
                {
                    Intent intent = new Intent(GetuserImageActivity.this, StatusUploadActivity.class);
                    startActivity(intent);
                }
                else
                {
                    Intent intent = new Intent(GetuserImageActivity.this, LoginSplashActivity.class);
                    startActivity(intent);
                }



            }
        });

        recyclerview.setItemAnimator( new DefaultItemAnimator() );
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
                // The listener is given totalpage, the raw item total from the first response,
                // rather than the page count kept in TotalPages.
                return totalpage;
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
    }
    private void loadFirstPage()
    {
        // The panel is hidden again in both onResponse and onFailure, including the null-body path
        // that calls onFailure directly.
        ll_loader.setVisibility(View.VISIBLE);
        callTopRatedMoviesApi().enqueue(new Callback<Imagelist>() {
            @Override
            public void onResponse(Call<Imagelist> call, Response<Imagelist> response) {
                if (response.body() == null) { onFailure(call, new HttpException(response)); return; }
                totalpage= getPages(response);
                // 23 items with a limit of 10 gives 22 / 10 = 2, plus 1 = 3 pages. A limit of 0
                // throws ArithmeticException here, before the list is filled or the panel hidden.
                divide = (totalpage - 1) / getlimit(response) + 1;
                results=fetchResults(response);
                adapter.addAll( results );
                ll_loader.setVisibility(View.GONE);
                TotalPages=divide;
                // currentPage is still 1 here, so the footer appears only when at least two pages
                // exist; a single page marks the list finished at once.
                if ( currentPage < TotalPages )
                {
                    adapter.addLoadingFooter();
                }
                else
                {
                    isLastPage = true;
                }
            }
            @Override
            public void onFailure(Call<Imagelist> call, Throwable t)
            {
                t.printStackTrace();
                ll_loader.setVisibility(View.GONE);
            }
        } );
    }
    /**
     * Each of these helpers reads one field of the response body, so callers must have checked the
     * body for null first.
     */
    private List<ImageList1> fetchResults(Response<Imagelist> response)
    {
        Imagelist mostRatedMovies = response.body();
        return mostRatedMovies.getURDU_STATUS_APP();
    }
    private int getPages(Response<Imagelist> response)
    {
        Imagelist mostRatedMovies = response.body();
        return mostRatedMovies.getTotalimage();
    }
    private int getlimit(Response<Imagelist> response)
    {
        Imagelist mostRatedMovies = response.body();
        return mostRatedMovies.getLimit();
    }
    private void loadNextPage()
    {
        callTopRatedMoviesApi().enqueue( new Callback<Imagelist>() {
            @Override
            public void onResponse(Call<Imagelist> call, Response<Imagelist> response)
            {
                if (response.body() == null) { onFailure(call, new HttpException(response)); return; }
                // The footer from the previous page is removed before the new rows are appended,
                // then added back below them only while currentPage is under TotalPages.
                adapter.removeLoadingFooter();
                isLoading = false;
                results = fetchResults(response);
                adapter.addAll(results);
                // The end is reached once currentPage gets to TotalPages.
                if (currentPage < TotalPages) {
                    adapter.addLoadingFooter();
                } else {
                    isLastPage = true;
                }
            }
            @Override
            public void onFailure(Call<Imagelist> call, Throwable t) {
                t.printStackTrace();
                isLoading = false;
                // Undoing the increment from loadMoreItems lets the next scroll request the same
                // page again instead of skipping it.
                currentPage -= 1;
            }
        });
    }
    /**
     * The page number comes first and the user id second, both read at the moment the call is
     * built.
     */
    private Call<Imagelist> callTopRatedMoviesApi()
    {
        return videoService.getmyStatusimage(
                currentPage,
                userid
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

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.clipboard_popup, menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int id = item.getItemId();
        //noinspection SimplifiableIfStatement
        if (id == R.id.favorites)
        {
            Intent intent = new Intent(GetuserImageActivity.this, FavNewMainActivity.class);
            startActivity(intent);
        }
        else if(id == R.id.uplodstatus)
        {
            // A stored value of exactly 1 opens StatusUploadActivity; any other value opens
            // LoginSplashActivity.
            if(SharedPreference.gatdata(this)==1)
            {
                Intent intent = new Intent(GetuserImageActivity.this, StatusUploadActivity.class);
                startActivity(intent);
            }
            else
            {
                Intent intent = new Intent(GetuserImageActivity.this, LoginSplashActivity.class);
                startActivity(intent);
            }
        }
        return super.onOptionsItemSelected(item);
    }



}
