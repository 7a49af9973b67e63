/*
 * Shows a vertically scrolling list of videos fetched through a Retrofit service, one page at a
 * time, with more pages requested as the user scrolls. onCreateView binds the views, sets up the
 * adapter and the scroll listeners, then calls loadFirstPage. The pagination listener increases
 * currentPage and calls loadNextPage. Both loaders build their request through
 * callTopRatedMoviesApi, which reads currentPage. The fields isLoading, isLastPage, currentPage
 * and divide are shared by the loaders and the listener to decide whether another page is
 * requested. A failed first load swaps the list for an error layout whose reload button calls
 * loadFirstPage again.
 */
package com.sydalix.shaadstutus.statuscollection.Status;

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

import com.melnykov.fab.FloatingActionButton;
import com.sydalix.shaadstutus.statuscollection.Adapter.VideosPaginationAdapter;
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

public class ListVideoStatusFragment extends Fragment{
    /**
     * Holds the total result count from the first response, not a page count.
     */
    int totalpage;
    /**
     * Page count derived from totalpage on the first load; each later response compares
     * currentPage against it.
     */
    int divide;
    public static final String TYPE_NAME = "categoryname";
    private static final String TAG = "MainActivity";

    FrameLayout videosframelayout;
    RecyclerView rv;
    FloatingActionButton fab;
    VideosPaginationAdapter adapter;
    LinearLayoutManager linearLayoutManager;
    public LinearLayout progressBar;
    /**
     * Read by the pagination listener, so while true no further page is requested.
     */
    public boolean isLoading = false;
    public boolean isLastPage = false;

    // initial page count; replaced once the first page reports the real total
    public int TOTAL_PAGES = 14;
    /**
     * The page the next request asks for; raised before each next-page request and lowered again
     * if that request fails.
     */
    public int currentPage = 1;
    public static final int PAGE_START = 1;
    public String requesttype;
    LinearLayout layoutError;
    Button btnRetry, btnReload;
    TextView txtError;
    Context mContext;
    LinearLayout errorLayout;
    public VideoService movieService;
    /**
     * Holds only the most recent page, since each response replaces it before it is added to the
     * adapter.
     */
    List<VideosResult1> results = new ArrayList<>();

    public ListVideoStatusFragment() {
        // Required empty public constructor
    }

    /**
     * Stores the category name under TYPE_NAME so that onCreateView can read it from the
     * arguments.
     */
    public static ListVideoStatusFragment newInstance (String catname) {
        ListVideoStatusFragment listVideoStatusFragment = new ListVideoStatusFragment();
        Bundle args = new Bundle();
        args.putString(ListVideoStatusFragment.TYPE_NAME, catname);
        listVideoStatusFragment.setArguments(args);
        return listVideoStatusFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video_status, container, false);
        // getArguments is dereferenced directly, so the fragment needs arguments, as newInstance
        // supplies; a missing key gives "popularstatus".
        requesttype = getArguments().getString(TYPE_NAME, "popularstatus");
        TextView page_label = (TextView) view.findViewById(R.id.page_number_label);
        // Paging state is reset whenever the view is built, so a recreated view starts again at
        // page 1 with loading allowed.
        currentPage = PAGE_START;
        isLastPage = false;
        isLoading = false;

        videosframelayout = (FrameLayout) view.findViewById(R.id.videosframelayout);
        btnReload = (Button) view.findViewById(R.id.btnReload);
        layoutError = (LinearLayout) view.findViewById(R.id.layoutError);
        layoutError.setVisibility(View.GONE);

        rv = (RecyclerView) view.findViewById(R.id.main_recycler);
        fab = (FloatingActionButton) view.findViewById(R.id.fab);
        progressBar = (LinearLayout) view.findViewById(R.id.main_progress);
        errorLayout = (LinearLayout) view.findViewById(R.id.error_layout);
        btnRetry = (Button) view.findViewById(R.id.error_btn_retry);
        txtError = (TextView) view.findViewById(R.id.error_txt_cause);

        adapter = new VideosPaginationAdapter(getActivity());
        linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        rv.setLayoutManager(linearLayoutManager);

        rv.setItemAnimator(new DefaultItemAnimator());

        rv.setAdapter(adapter);
        // These overrides give the listener the fragment's paging state, which it uses to decide
        // when loadMoreItems runs.
        rv.addOnScrollListener(new PaginationScrollListener(linearLayoutManager) {
            @Override
            protected void loadMoreItems() {
                // isLoading is set before the request so further scrolling does not start a second
                // load. It is cleared when the next page arrives or its request fails.
                ListVideoStatusFragment.this.isLoading = true;
                currentPage += 1;
                loadNextPage();
            }

            @Override
            public int getTotalPageCount() {
                return TOTAL_PAGES;
            }
            @Override
            public boolean isLastPage() {
                return ListVideoStatusFragment.this.isLastPage;
            }
            @Override
            public boolean isLoading() {
                return ListVideoStatusFragment.this.isLoading;
            }
        });
        fab.attachToRecyclerView(rv);
        // The button is hidden when the first fully visible row is position 0 and shown when it is
        // exactly 10; at any other position it keeps its last state.
        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                int firstcompletelyvisibleposition = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
                if(firstcompletelyvisibleposition == 0) {
                    fab.hide();
                }
                if(firstcompletelyvisibleposition == 10) {
                    fab.show();
                }
            }
        });
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hiding before the scroll starts means the button is not left showing while the
                // list returns to the top.
                fab.hide();
                rv.smoothScrollToPosition(0);
            }
        });

        // The service must exist before loadFirstPage, because callTopRatedMoviesApi uses it.
        movieService = RetrofitVideoApiBaseUrl.getClient().create(VideoService.class);

        loadFirstPage();
        btnReload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reloadpage();
            }
        });


        return view;
    }


    private void loadFirstPage() {
        callTopRatedMoviesApi().enqueue(new Callback<Videosv>() {
            @Override
            public void onResponse(Call<Videosv> call, Response<Videosv> response) {
                // A response without a body, such as an error status, is passed to onFailure so
                // the error layout appears instead of a null dereference.
                if (response.body() == null) { onFailure(call, new HttpException(response)); return; }
                totalpage = getPages(response);
                // totalpage holds the total result count, sent 10 per page. For example, 95
                // results gives 9, and the increment makes it 10 pages; 90 results give 9 pages.
                divide = (totalpage - 1) / 10;
                divide++;
                results = fetchResults(response);
                // The progress view is hidden only once the first page has arrived.
                progressBar.setVisibility(View.GONE);
                adapter.addAll(results);
                // getTotalPageCount returns TOTAL_PAGES, so this replaces the initial value of 14
                // with the computed page count.
                TOTAL_PAGES = divide;
                // currentPage is still 1 here, so a footer follows the first page only when more
                // pages remain.
                if (currentPage < divide) adapter.addLoadingFooter();
                else isLastPage = true;
            }

            @Override
            public void onFailure(Call<Videosv> call, Throwable throwable) {
                // Only a failed first page replaces the list with the error layout; failures on
                // later pages leave the list shown.
                videosframelayout.setVisibility(View.GONE);
                layoutError.setVisibility(View.VISIBLE);
                throwable.printStackTrace();
            }
        });
    }
    /**
     * Makes the list visible again and repeats the first request for whatever page currentPage
     * holds.
     */
    public void reloadpage() {

        videosframelayout.setVisibility(View.VISIBLE);
        layoutError.setVisibility(View.GONE);
        loadFirstPage();
    }
    /**
     * Callers check for a null body before calling this, so getResults is never called on null
     * here.
     */
    private List<VideosResult1> fetchResults(Response<Videosv> response) {
        Videosv topRatedMovies = response.body();
        return topRatedMovies.getResults();
    }
    /**
     * Returns the total result count, which loadFirstPage turns into a page count.
     */
    private int getPages(Response<Videosv> response) {
        Videosv topRatedMovies = response.body();
        return topRatedMovies.getTotalResults();
    }

    private void loadNextPage() {
        callTopRatedMoviesApi().enqueue(new Callback<Videosv>() {
            @Override
            public void onResponse(Call<Videosv> call, Response<Videosv> response) {
                // A missing body goes through the same path as a network failure, so currentPage
                // is stepped back.
                if (response.body() == null) { onFailure(call, new HttpException(response)); return; }
                // The footer is removed before the new items are added and is added again only if
                // more pages remain, which keeps it as the last row.
                adapter.removeLoadingFooter();
                isLoading = false;

                results = fetchResults(response);
                adapter.addAll(results);

                // With divide at 10, after page 10 arrives currentPage is 10, which is not less
                // than 10, so isLastPage becomes true and no footer is added.
                if (currentPage < divide) adapter.addLoadingFooter();
                else isLastPage = true;
            }

            @Override
            public void onFailure(Call<Videosv> call, Throwable t) {
                t.printStackTrace();
                // The loading row stays, and the next scroll asks for the same page again.
                isLoading = false;
                currentPage -= 1;
            }
        });
    }
    /**
     * Requests the home page videos for {@link #currentPage}.
     * Used for the first page and for every following page.
     */
    private Call<Videosv> callTopRatedMoviesApi() {
        // The page number is read when the call is built, so currentPage must already be updated,
        // as loadMoreItems does before it calls loadNextPage.
        return movieService.getHomePageVideos(currentPage);
    }
}
