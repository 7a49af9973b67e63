/*
 * Shows a paged list of GIF items, fetching one page per request through VideoService and handing
 * each page to a GIFPaginationAdapter. onCreateView sets up the list and scroll listener, then
 * requests page 1. The listener's loadMoreItems raises currentPage and calls loadNextPage. The
 * first reply sets divide, the page count. Every later reply compares currentPage with divide to
 * either ask for another loading footer or set isLastPage. currentPage, isLoading and isLastPage
 * are shared between the listener and the request callbacks.
 */
package com.sydalix.shaadstutus.statuscollection.GifModule;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sydalix.shaadstutus.statuscollection.R;
import com.sydalix.shaadstutus.statuscollection.RetrofitUtils.VideoService;
import com.sydalix.shaadstutus.statuscollection.Utilities.PaginationScrollListener;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class RecentGreetingsFragmentNEW extends Fragment {

    RecyclerView recyclerview;
    GIFPaginationAdapter adapter;
    LinearLayoutManager linearLayoutManager;
    public boolean isLoading = false;
    public boolean isLastPage = false;
    /**
     * This value is only returned from getTotalPageCount; where paging stops is decided by
     * isLastPage, which the replies set by comparing currentPage with divide.
     */
    public int TOTAL_PAGES =14;
    public int currentPage = PAGE_START;
    /**
     * totalpage is the total image count from the first reply; divide is the number of pages
     * derived from it and the reply's limit, and stays 0 until page 1 succeeds.
     */
    int totalpage,divide;

    public static final int PAGE_START = 1;

    List<GifDetails> results = new ArrayList<>();
    public VideoService movieService;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recent_greetings, container, false);

        // The fragment's fields outlive its view, so a recreated view must start again from page 1
        // with no load pending and paging not yet finished.
        currentPage = PAGE_START;
        isLoading = false;
        isLastPage = false;

        recyclerview = view.findViewById(R.id.recyclerview);
        adapter = new GIFPaginationAdapter(getActivity());
        linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerview.setLayoutManager(linearLayoutManager);
        recyclerview.setItemAnimator(new DefaultItemAnimator());

        recyclerview.setAdapter(adapter);

        recyclerview.addOnScrollListener(new PaginationScrollListener(linearLayoutManager) {
            @Override
            protected void loadMoreItems() {
                // Set before the request so the listener starts no second load while one is
                // pending; loadNextPage clears it when the reply comes. The page is incremented
                // first because the request reads currentPage.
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

        // Created before loadFirstPage runs, because callTopRatedMoviesApi reads this field to
        // build the request.
        movieService = VideoApiBaseUrl.getClient().create(VideoService.class);

        loadFirstPage();

        return view;
    }

    private void loadFirstPage() {

        callTopRatedMoviesApi().enqueue(new Callback<GifResponse>() {
            @Override
            public void onResponse(Call<GifResponse> call, Response<GifResponse> response) {
                // A reply without a body is passed to onFailure, which only prints the trace, so
                // page 1 adds nothing and divide keeps its old value.
                if (response.body() == null) { onFailure(call, new HttpException(response)); return; }
                totalpage = getPages(response);
                // The page count rounds up, e.g. 95 images with a limit of 20 give 4 + 1 = 5, and
                // 100 give 4 + 1 = 5 too. A limit of 0 throws ArithmeticException.
                divide = (totalpage - 1) / getLimit(response);
                divide++;
                results = fetchVideoresults(response);
                adapter.addAll(results);

                // The adapter receives the same page count the fragment uses to stop paging.
                adapter.TotalPages = divide;

                // Page 1 gets a footer unless it is the only page.
                if (currentPage < divide) adapter.addLoadingFooter();
                else isLastPage = true;

            }

            @Override
            public void onFailure(Call<GifResponse> call, Throwable t) {
                t.printStackTrace();
            }
        });

    }

    /**
     * Reads the body without a null check; both callbacks return early on a null body before
     * calling this or the two helpers below.
     */
    private List<GifDetails> fetchVideoresults(Response<GifResponse> response) {
        GifResponse top_rated = response.body();
        return top_rated.getResults();
    }

    private int getPages(Response<GifResponse> response) {
        GifResponse top_rated = response.body();
        // The total image count arrives as a string; a non-numeric value throws
        // NumberFormatException inside onResponse.
        return Integer.parseInt(top_rated.getTotalimage());
    }

    private int getLimit(Response<GifResponse> response) {
        GifResponse top_rated = response.body();
        return top_rated.getLimit();
    }

    private void loadNextPage() {

        callTopRatedMoviesApi().enqueue(new Callback<GifResponse>() {
            @Override
            public void onResponse(Call<GifResponse> call, Response<GifResponse> response) {
                if (response.body() == null) { onFailure(call, new HttpException(response)); return; }

                // The old footer is removed before the new items are added, so any new footer is
                // added after them; clearing isLoading lets the listener start the next load.
                adapter.removeLoadingFooter();
                isLoading = false;

                results = fetchVideoresults(response);
                adapter.addAll(results);

                // Paging ends when currentPage reaches divide.
                if (currentPage < divide) adapter.addLoadingFooter();
                else isLastPage = true;

            }

            @Override
            public void onFailure(Call<GifResponse> call, Throwable t) {
                // The footer stays, and the next scroll asks for the same page again.
                isLoading = false;
                currentPage -= 1;
                t.printStackTrace();
            }
        });

    }

    /**
     * Requests whatever page currentPage holds at call time, so loadMoreItems must raise it before
     * loadNextPage runs.
     */
    private retrofit2.Call<GifResponse> callTopRatedMoviesApi() {
        return movieService.getRecentGifs(
                currentPage
        );
    }
}
