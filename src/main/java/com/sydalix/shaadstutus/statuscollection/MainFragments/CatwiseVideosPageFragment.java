/*
 * Shows one category's videos as an endless vertical list that loads one server page at a time
 * through Retrofit. newInstance packs the category id, name, sort choice and page number into
 * arguments, and onCreateView reads them, resets paging state, attaches the adapter and a scroll
 * listener, then loads page 1. The first reply sets the page count from the total result count;
 * later scrolls raise currentPage and fetch the next page until that count is reached. A failure
 * of the first load swaps the list for an error layout whose Reload button tries page 1 again.
 */
package com.sydalix.shaadstutus.statuscollection.MainFragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sydalix.shaadstutus.statuscollection.Model.VideosResult1;
import com.sydalix.shaadstutus.statuscollection.Model.Videosv;
import com.sydalix.shaadstutus.statuscollection.R;
import com.sydalix.shaadstutus.statuscollection.RetrofitUtils.RetrofitVideoApiBaseUrl;
import com.sydalix.shaadstutus.statuscollection.RetrofitUtils.VideoService;
import com.sydalix.shaadstutus.statuscollection.Utilities.PaginationScrollListener;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class CatwiseVideosPageFragment extends Fragment{
    private static final String TAG = "MainActivity";
    public static final String CAT_ID = "categoryid";
    public static final String CAT_NAME = "categoryname";
    public static final String SHORTING = "shorting";


    FrameLayout videosframelayout;
    RecyclerView rv;
    LinearLayout progressBar;
    LinearLayout errorLayout;
    Button btnRetry,btnReload;
    TextView txtError;
    LinearLayout layoutError;
    public static final String ARG_PAGE_NUMBER = "page_number";

    VideoscatPaginationAdapter adapter;
    Context mContext;
    LinearLayoutManager linearLayoutManager;

    public static final int PAGE_START = 1;
    public boolean isLoading = false;
    public boolean isLastPage = false;
    /**
     * Static, so the page count is shared by every instance; it keeps 14 until a first page
     * arrives and is then overwritten by the latest first-page reply from any instance.
     */
    public  static int TOTAL_PAGES = 14;
    public int currentPage = PAGE_START;

    public VideoService movieService;
    List<VideosResult1> results = new ArrayList<>();
    int page, totalpage, divide;
    String catid, catname,shortingstr;



    /**
     * pageNumber is used only in the label text; the category id and sort choice are the values
     * that shape the requests.
     */
    public static CatwiseVideosPageFragment newInstance(int pageNumber,  String id, String name,String shorting) {
        CatwiseVideosPageFragment fragment = new CatwiseVideosPageFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PAGE_NUMBER, pageNumber);
        args.putString(CAT_ID, id);
        args.putString(CAT_NAME, name);
        args.putString(SHORTING, shorting);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(
                R.layout.fragment_page, container, false);
        TextView pageNumberLabel = (TextView) rootView.findViewById(R.id.page_number_label);
        // The defaults (-1, "1", "Bollywood", "NO") apply only when a key is absent from the
        // arguments; the arguments themselves are expected to have been set through newInstance.
        page = getArguments().getInt(ARG_PAGE_NUMBER, -1);
        catid = getArguments().getString(CAT_ID, "1");
        catname = getArguments().getString(CAT_NAME, "Bollywood");
        shortingstr = getArguments().getString(SHORTING, "NO");


        pageNumberLabel.setText("Page "+page+" Category Id "+catid+" Category Name"+catname);
        // Every new view starts again from page 1, even if an earlier view of this fragment had
        // scrolled further or reached the last page.
        currentPage=1;
        isLoading=false;
        isLastPage=false;
        videosframelayout=(FrameLayout)rootView.findViewById(R.id.videosframelayout);
        btnReload=(Button)rootView.findViewById(R.id.btnReload);
        layoutError=(LinearLayout) rootView.findViewById(R.id.layoutError);
        layoutError.setVisibility(View.GONE);
        // initialize views
        rv = (RecyclerView) rootView.findViewById(R.id.main_recycler);
        progressBar = (LinearLayout) rootView.findViewById(R.id.main_progress);
        errorLayout = (LinearLayout) rootView.findViewById(R.id.error_layout);
        btnRetry = (Button) rootView.findViewById(R.id.error_btn_retry);
        txtError = (TextView) rootView.findViewById(R.id.error_txt_cause);

        adapter = new VideoscatPaginationAdapter(getActivity());

        linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        rv.setLayoutManager(linearLayoutManager);

        rv.setItemAnimator(new DefaultItemAnimator());

        rv.setAdapter(adapter);

        // The listener reads the counts and flags through these overrides; loadMoreItems sets
        // isLoading and advances the page before the request goes out, so the request asks for the
        // new page.
        rv.addOnScrollListener(new PaginationScrollListener(linearLayoutManager) {
            @Override
            protected void loadMoreItems() {
                isLoading = true;
                currentPage += 1;

                loadNextPage();

            }
            @Override
            public int getTotalPageCount() {
                return TOTAL_PAGES;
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

        // init service and load data
        movieService = RetrofitVideoApiBaseUrl.getClient().create(VideoService.class);
        // Page 1 is requested only after the adapter, layout manager and service all exist,
        // because the callbacks use the adapter.
        loadFirstPage();
        btnReload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reloadpage();
            }
        });
        return rootView;
    }

    private void loadFirstPage() {

        callTopRatedMoviesApi().enqueue(new Callback<Videosv>() {
            @Override
            public void onResponse(Call<Videosv> call, Response<Videosv> response) {
                // Retrofit returns a null body for non-2xx replies, and that case is routed to the
                // same failure path as a network error.
                if (response.body() == null) { onFailure(call, new HttpException(response)); return; }
               totalpage=getPages(response);
                // ten results per page, rounded up
                divide=(totalpage-1)/10;
                // For example, 25 total results gives 24 / 10 = 2, plus 1, so 3 pages; 20 give 2.
                divide++;
                results = fetchResults(response);
                progressBar.setVisibility(View.GONE);
                adapter.addAll(results);
                TOTAL_PAGES=divide;
                // For example, with 25 results divide is 3, so after page 1 a footer is added;
                // with 8 results divide is 1 and the list is marked finished at once.
                if (currentPage < divide) adapter.addLoadingFooter();
                else isLastPage = true;
            }

            // On a first-page failure the whole list area is hidden and the reload layout is shown
            // instead.
            @Override
            public void onFailure(Call<Videosv> call, Throwable t) {
                videosframelayout.setVisibility(View.GONE);
                layoutError.setVisibility(View.VISIBLE);
                t.printStackTrace();
            }
        });
    }
    /**
     * Reverses the error-state visibility and asks again for currentPage, which is still 1 after a
     * failed first load.
     */
    public void reloadpage(){
        videosframelayout.setVisibility(View.VISIBLE);
        layoutError.setVisibility(View.GONE);
        loadFirstPage();
    }

    /**
     * Called only after the callers have checked that the body is not null.
     */
    private List<VideosResult1> fetchResults(Response<Videosv> response) {
        Videosv topRatedMovies = response.body();
        return topRatedMovies.getResults();
    }

    /**
     * Returns the total result count, not a page count; loadFirstPage turns it into pages.
     */
    private int getPages(Response<Videosv> response) {
        Videosv topRatedMovies = response.body();
        return topRatedMovies.getTotalResults();
    }

    private void loadNextPage() {

        callTopRatedMoviesApi().enqueue(new Callback<Videosv>() {
            @Override
            public void onResponse(Call<Videosv> call, Response<Videosv> response) {
                if (response.body() == null) { onFailure(call, new HttpException(response)); return; }
                // The footer is removed before the new items are added, so they land after the
                // earlier rows and the footer can be put back at the end.
                adapter.removeLoadingFooter();
                isLoading = false;

                results = fetchResults(response);
                adapter.addAll(results);

                // Loading stops once the page just loaded reaches the computed count; the footer is
                // re-added for every earlier page.
                if (currentPage < divide) adapter.addLoadingFooter();
                else isLastPage = true;
            }

            @Override
            public void onFailure(Call<Videosv> call, Throwable t) {
                // The footer stays, and the next scroll asks for the same page again.
                isLoading = false;
                // Undoes the increment made in loadMoreItems, so currentPage again names the last
                // page that loaded.
                currentPage -= 1;
                t.printStackTrace();
            }
        });
    }
    /**
     * The category id, current page and sort choice (shortingstr) are sent; catname is not used in
     * the request.
     */
    private Call<Videosv> callTopRatedMoviesApi() {
        return movieService.getCategoryWiseVideos(catid,currentPage,shortingstr);
    }

}
