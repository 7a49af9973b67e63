/*
 * Shows two paged lists of statuses in one screen, each loaded with Retrofit and switched by the
 * floating button. The first list calls getmyStatus with the page and the parsed userid. The
 * second calls get_status_hindi with only a page. Each list has its own page counter, loading flag
 * and last-page flag. The first response of each list fixes its page count, and later pages stop
 * at that count. A PaginationScrollListener drives the later pages by setting the flag and
 * advancing the counter before the request is built from that counter.
 */
package com.sydalix.shaadstutus.statuscollection.follower;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melnykov.fab.FloatingActionButton;
import com.sydalix.shaadstutus.statuscollection.GifModule.TextStatusPaginationAdapter1;
import com.sydalix.shaadstutus.statuscollection.GifModule.VideoApiBaseUrl;
import com.sydalix.shaadstutus.statuscollection.Model.Videos;
import com.sydalix.shaadstutus.statuscollection.Model.VideosResult;
import com.sydalix.shaadstutus.statuscollection.R;
import com.sydalix.shaadstutus.statuscollection.RetrofitUtils.VideoService;
import com.sydalix.shaadstutus.statuscollection.Status.TextStatusPaginationAdapterupload;
import com.sydalix.shaadstutus.statuscollection.Utilities.PaginationScrollListener;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class Get_user_status_frag extends Fragment {

    /**
     * Both lists number their pages from 1. Every field ending in 1 belongs to the second list,
     * the one shown in recyclerview1.
     */
    public static final int PAGE_START = 1;
    public static final int PAGE_START1 = 1;
    /**
     * The scroll listeners read these flags to decide whether to ask for another page. The
     * response callbacks clear or set them.
     */
    public boolean isLoading = false;
    public boolean isLastPage = false;
    public boolean isLoading1 = false;
    public boolean isLastPage1 = false;
    public int currentPage = PAGE_START;
    public int currentPage1 = PAGE_START1;
    RecyclerView recyclerview, recyclerview1;
    /**
     * totalpage holds getTotalimage from the first response, and it is 0 until that response
     * arrives. divide is the page count derived from it and is compared with currentPage after
     * each load.
     */
    int totalpage, divide;
    int totalpage1, divide1;
    TextStatusPaginationAdapterupload adapter;
    LinearLayoutManager linearLayoutManager;
    FloatingActionButton fab;
    LinearLayout linearlay;
    TextStatusPaginationAdapter1 adapter1;
    LinearLayoutManager linearLayoutManager1;
    /**
     * Each of these lists holds only the most recent page fetched. The adapters keep the rows that
     * have built up.
     */
    List<VideosResult> results = new ArrayList<>();
    List<VideosResult> results1 = new ArrayList<>();
    /**
     * index counts taps on the fab, and its parity picks the visible list. userid is filled in
     * onCreateView.
     */
    int index, userid;
    /**
     * Built in onCreateView before the first requests, which use it right away.
     */
    public VideoService movieService;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_recent_statusupload, container, false);
        // The page counters and flags are fields, so they are reset each time the view is created
        // to restart both lists from the first page.
        currentPage = PAGE_START;
        currentPage1 = PAGE_START1;
        isLoading = false;
        isLastPage = false;
        isLoading1 = false;
        isLastPage1 = false;
        // Must run before loadFirstPage(), because the status request sends userid as its second
        // argument. parseInt throws NumberFormatException when userid is null or not a plain
        // integer.
        userid = Integer.parseInt(User_Profile_Image_Activity.userid);

        recyclerview = view.findViewById(R.id.recyclerview);
        recyclerview1 = view.findViewById(R.id.recyclerview1);
        linearlay = view.findViewById(R.id.linearlay);

        // recyclerview is shown first, which matches index being even (0) before any tap.
        recyclerview1.setVisibility(View.GONE);
        recyclerview.setVisibility(View.VISIBLE);

        fab = view.findViewById(R.id.fab);
        adapter = new TextStatusPaginationAdapterupload(getContext());
        adapter1 = new TextStatusPaginationAdapter1(getContext());

        linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerview.setLayoutManager(linearLayoutManager);
        recyclerview.setItemAnimator(new DefaultItemAnimator());
        recyclerview.setAdapter(adapter);

        linearLayoutManager1 = new LinearLayoutManager(getContext());
        recyclerview1.setLayoutManager(linearLayoutManager1);
        recyclerview1.setItemAnimator(new DefaultItemAnimator());
        recyclerview1.setAdapter(adapter1);

        // Has to come before loadFirstPage() and loadFirstPage1(), since both build calls from
        // movieService.
        movieService = VideoApiBaseUrl.getClient().create(VideoService.class);
        // Both first-page requests run at the same time. Each shows linearlay, and the first
        // callback to return hides it, whether it succeeds or fails.
        loadFirstPage();
        loadFirstPage1();

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap swaps the lists. For example, index 1 is odd and shows recyclerview1,
                // and index 2 is even and shows recyclerview again.
                index++;
                if (index % 2 == 0) {
                    recyclerview1.setVisibility(View.GONE);
                    recyclerview.setVisibility(View.VISIBLE);
                } else {
                    recyclerview.setVisibility(View.GONE);
                    recyclerview1.setVisibility(View.VISIBLE);
                }
            }
        });

        recyclerview.addOnScrollListener(new PaginationScrollListener(linearLayoutManager) {
            @Override
            protected void loadMoreItems() {
                // The flag is set first so the listener won't start a second load before this one
                // returns. currentPage is advanced before loadNextPage() because
                // callTopRatedMoviesApi() reads the field when it builds the request.
                isLoading = true;
                currentPage++;
                loadNextPage();
            }

            @Override
            public int getTotalPageCount() {
                // Returns the raw getTotalimage value from the first response, not divide.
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

        recyclerview1.addOnScrollListener(new PaginationScrollListener(linearLayoutManager1) {
            @Override
            protected void loadMoreItems() {
                // Same order as the first list: the flag is set, then the counter is advanced,
                // because callTopRatedMoviesApi1() reads currentPage1.
                isLoading1 = true;
                currentPage1++;
                loadNextPage1();
            }

            @Override
            public int getTotalPageCount() {
                return totalpage1;
            }

            @Override
            public boolean isLastPage() {
                return isLastPage1;
            }

            @Override
            public boolean isLoading() {
                return isLoading1;
            }
        });
        return view;
    }

    /**
     * Callers check that body() is non-null before calling this, since it dereferences the body
     * directly.
     */
    private List<VideosResult> fetchVideoresults(Response<Videos> response) {
        Videos topRatedMovies = response.body();
        return topRatedMovies.getResults();
    }

    /**
     * Returns the server's getTotalimage figure. The callers treat it as an item count and divide
     * it by getLimit to get the number of pages.
     */
    private int getPages(Response<Videos> response) {
        Videos topRatedMovies = response.body();
        return topRatedMovies.getTotalimage();
    }

    /**
     * The page size the server reports. The callers divide by it.
     */
    private int getLimit(Response<Videos> response) {
        Videos topRatedMovies = response.body();
        return topRatedMovies.getLimit();
    }

    /**
     * Builds a new call each time from the current value of currentPage1. This list's request
     * sends no user id.
     */
    private Call<Videos> callTopRatedMoviesApi1() {
        return movieService.get_status_hindi(
                currentPage1
        );
    }

    private void loadFirstPage1() {
        linearlay.setVisibility(View.VISIBLE);
        callTopRatedMoviesApi1().enqueue(new Callback<Videos>() {
            @Override
            public void onResponse(Call<Videos> call, Response<Videos> response) {
                // A response without a body, such as one with an error status, goes to onFailure.
                if (response.body() == null) { onFailure(call, new HttpException(response)); return; }
                totalpage1 = getPages(response);
                // The page count rounds up. For example, 45 items with a limit of 10 give 4 + 1 = 5
                // pages, and 40 give 3 + 1 = 4. A limit of 0 throws ArithmeticException.
                divide1 = (totalpage1 - 1) / getLimit(response);
                divide1 = divide1 + 1;
                results1 = fetchVideoresults(response);
                adapter1.addAll(results1);
                linearlay.setVisibility(View.GONE);
                // TotalPages is static, so it is shared by every TextStatusPaginationAdapter1
                // instance.
                TextStatusPaginationAdapter1.TotalPages = divide1;
                // currentPage1 is 1 here. For example, with divide1 = 5 a loading footer is added.
                // With divide1 = 1 the list is marked finished and no footer is added.
                if (currentPage1 < divide1) adapter1.addLoadingFooter();
                else isLastPage1 = true;
            }

            @Override
            public void onFailure(Call<Videos> call, Throwable t) {
                // When the first page fails, the list stays empty with currentPage1 still at 1.
                linearlay.setVisibility(View.GONE);
                t.printStackTrace();
            }
        });
    }

    private void loadNextPage1() {
        callTopRatedMoviesApi1().enqueue(new Callback<Videos>() {
            @Override
            public void onResponse(Call<Videos> call, Response<Videos> response) {
                if (response.body() == null) { onFailure(call, new HttpException(response)); return; }
                // The footer is removed before appending so it stays last. isLastPage1 becomes
                // true once currentPage1 gets to divide1.
                adapter1.removeLoadingFooter();
                isLoading1 = false;
                results1 = fetchVideoresults(response);
                adapter1.addAll(results1);
                // For example, with divide1 = 5, page 4 adds the footer again. Page 5 sets
                // isLastPage1, so no more loads are started.
                if (currentPage1 < divide1) adapter1.addLoadingFooter();
                else isLastPage1 = true;
            }

            @Override
            public void onFailure(Call<Videos> call, Throwable t) {
                // The footer stays, and the next scroll asks for the same page again.
                isLoading1 = false;
                // Undoes the increment made in loadMoreItems.
                currentPage1 -= 1;
                t.printStackTrace();
            }
        });
    }

    /**
     * Loads page 1 of the user's own statuses into recyclerview and works out divide from the
     * reported total and limit.
     */
    private void loadFirstPage() {
        linearlay.setVisibility(View.VISIBLE);
        callTopRatedMoviesApi().enqueue(new Callback<Videos>() {
            @Override
            public void onResponse(Call<Videos> call, Response<Videos> response) {
                if (response.body() == null) { onFailure(call, new HttpException(response)); return; }
                totalpage = getPages(response);
                // This is the same rounding up as divide1. For example, a total of 21 with a limit
                // of 10 gives 2 + 1 = 3 pages.
                divide = (totalpage - 1) / getLimit(response);
                divide = divide + 1;
                results = fetchVideoresults(response);
                adapter.addAll(results);
                linearlay.setVisibility(View.GONE);
                TextStatusPaginationAdapterupload.TotalPages = divide;
                // currentPage is 1 here, so the footer is added only when there is a second page.
                if (currentPage < divide) adapter.addLoadingFooter();
                else isLastPage = true;
            }

            @Override
            public void onFailure(Call<Videos> call, Throwable t) {
                // When the first page fails, the list stays empty and currentPage stays at 1.
                linearlay.setVisibility(View.GONE);
                t.printStackTrace();
            }
        });
    }

    private void loadNextPage() {
        callTopRatedMoviesApi().enqueue(new Callback<Videos>() {
            @Override
            public void onResponse(Call<Videos> call, Response<Videos> response) {
                if (response.body() == null) { onFailure(call, new HttpException(response)); return; }
                // The footer is removed before the new rows are appended so it stays the last
                // item. The list ends once currentPage gets to divide.
                adapter.removeLoadingFooter();
                // The flag is cleared only after the rows are in, so the listener can start the
                // next page.
                isLoading = false;
                results = fetchVideoresults(response);
                adapter.addAll(results);
                if (currentPage < divide) adapter.addLoadingFooter();
                else isLastPage = true;
            }

            @Override
            public void onFailure(Call<Videos> call, Throwable t) {
                // The footer stays, and the next scroll asks for the same page again.
                isLoading = false;
                currentPage -= 1;
                t.printStackTrace();
            }
        });
    }

    /**
     * Sends the page and the numeric user id that onCreateView parses before the first load.
     */
    private Call<Videos> callTopRatedMoviesApi() {
        return movieService.getmyStatus(
                currentPage
                , userid
        );
    }
}
