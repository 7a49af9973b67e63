/*
 * Shows one user's uploaded images as an endlessly scrolling list. onCreateView reads the user id,
 * builds the two lists and their adapters, and loadFirstPage then requests page 1. That response
 * fixes the page count (divide), and the scroll listener calls loadNextPage for each later page.
 * The listener and the callbacks share currentPage, isLoading and isLastPage. Every request goes
 * through callTopRatedMoviesApi, which reads currentPage when the call is built, so the page
 * number must be set first. Two buttons switch the visible list and open either the upload screen
 * or the login screen.
 */
package com.sydalix.shaadstutus.statuscollection.follower;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melnykov.fab.FloatingActionButton;
import com.sydalix.shaadstutus.statuscollection.Activity.LoginSplashActivity;
import com.sydalix.shaadstutus.statuscollection.Activity.StatusUploadActivity;
import com.sydalix.shaadstutus.statuscollection.Images.ImageListAdapter1;
import com.sydalix.shaadstutus.statuscollection.Images.ImageListAdapterupload;
import com.sydalix.shaadstutus.statuscollection.Images.ImageListAdapteruserupload;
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

public class Get_user_frag extends Fragment {

    /**
     * Starts from ImageListAdapteruserupload.TotalPages when the class loads and is overwritten
     * with divide by each first-page response.
     */
    public static int TotalPages = ImageListAdapteruserupload.TotalPages;
    public static int TotalPages1 = ImageListAdapter1.TotalPages;
    public static final int PAGE_START = 1;
    public static final int PAGE_START1 = 1;
    RecyclerView recyclerview, recyclerview1;
    LinearLayoutManager linearLayoutManager;
    LinearLayoutManager linearLayoutManager1;
    ImageListAdapterupload adapter;
    ImageListAdapter1 adapter1;
    public VideoService videoService;
    /**
     * isLoading marks a next-page request in flight and isLastPage stops further paging; both are
     * exposed to the scroll listener through its overrides.
     */
    public boolean isLoading = false;
    public boolean isLastPage = false;
    public boolean isLoading1 = false;
    public boolean isLastPage1 = false;
    public int currentPage = PAGE_START;
    public int currentPage1 = PAGE_START1;
    private LinearLayout ll_loader;
    List<ImageList1> results = new ArrayList<>();
    List<ImageList1> results1 = new ArrayList<>();
    FloatingActionButton fab;
    /**
     * Holds the total image count from the first response, not a page count; divide is the page
     * count derived from it.
     */
    int totalpage;
    int totalpage1;
    int index, divide,divide1,userid;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.all_images, container, false);
        // parseInt throws NumberFormatException for anything that is not a decimal integer,
        // including null, and then the view is never built.
        userid = Integer.parseInt(User_Profile_Image_Activity.userid);
        ll_loader = (LinearLayout) view.findViewById(R.id.linearlay);
        recyclerview = (RecyclerView) view.findViewById(R.id.recyclerview);
        recyclerview1 = (RecyclerView) view.findViewById(R.id.recyclerview1);
        fab = (FloatingActionButton) view.findViewById(R.id.fab);
        adapter = new ImageListAdapterupload(getContext());
        adapter1 = new ImageListAdapter1(getContext());

        linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager1 = new LinearLayoutManager(getContext());
        recyclerview.setLayoutManager(linearLayoutManager);
        recyclerview1.setLayoutManager(linearLayoutManager1);
        recyclerview1.setVisibility(View.GONE);
        recyclerview.setVisibility(View.VISIBLE);
        videoService = RetrofitVideoApiBaseUrl.getClient().create(VideoService.class);
        // Retrofit delivers the response on the main thread after onCreateView returns, by which
        // time the adapter and scroll listener below are in place.
        loadFirstPage();


        com.getbase.floatingactionbutton.FloatingActionButton fab1 = (com.getbase.floatingactionbutton.FloatingActionButton) view.findViewById(R.id.fab1);
        com.getbase.floatingactionbutton.FloatingActionButton fab2 = (com.getbase.floatingactionbutton.FloatingActionButton) view.findViewById(R.id.fab2);

        // Toggles between the two list views
        fab1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                index++;
                // Each tap bumps index, so an odd tap count shows recyclerview1 and an even count
                // brings back recyclerview, the list shown at start.
                if (index % 2 == 0) {
                    recyclerview1.setVisibility(View.GONE);
                    recyclerview.setVisibility(View.VISIBLE);
                } else {
                    recyclerview.setVisibility(View.GONE);
                    recyclerview1.setVisibility(View.VISIBLE);
                }
            }
        });
        fab2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A stored value of 1 opens the upload screen; any other value sends the user to
                // the login splash instead.
                if (SharedPreference.gatdata(getContext()) == 1) {
                    Intent intent = new Intent(getContext(), StatusUploadActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getContext(), LoginSplashActivity.class);
                    startActivity(intent);
                }

            }
        });

        recyclerview.setItemAnimator(new DefaultItemAnimator());
        recyclerview.setAdapter(adapter);
        recyclerview.addOnScrollListener(new PaginationScrollListener(linearLayoutManager) {
            @Override
            protected void loadMoreItems() {
                // isLoading is raised before the request, and currentPage is advanced first
                // because callTopRatedMoviesApi reads it when building the call.
                isLoading = true;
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
        return view;
    }


    private void loadFirstPage() {

        ll_loader.setVisibility(View.VISIBLE);

        callTopRatedMoviesApi().enqueue(new Callback<Imagelist>() {
            @Override
            public void onResponse(Call<Imagelist> call, Response<Imagelist> response) {
                // A response without a body, such as an HTTP error, is routed to onFailure wrapped
                // in an HttpException, which hides the loader.
                if (response.body() == null) { onFailure(call, new HttpException(response)); return; }

                totalpage = getPages(response);
                // Rounded up, e.g. 45 images with a limit of 10 give 5 pages and 40 give 4; a
                // limit of 0 throws ArithmeticException.
                divide = (totalpage - 1) / getlimit(response) + 1;
                results = fetchResults(response);
                adapter.addAll(results);
                ll_loader.setVisibility(View.GONE);
                // Example: 7 images with a limit of 10 give divide 1. 0 images give (0 - 1) / 10 +
                // 1 = 1, since integer division truncates toward zero. In both cases currentPage 1
                // is not below divide, so isLastPage is set at once.
                TotalPages = divide;
                // The footer is added only when there is a page after the first.
                if (currentPage < divide) adapter.addLoadingFooter();
                else isLastPage = true;
            }

            @Override
            public void onFailure(Call<Imagelist> call, Throwable t) {
                ll_loader.setVisibility(View.GONE);
                t.printStackTrace();

            }
        });


    }


    private List<ImageList1> fetchResults(Response<Imagelist> response) {
        return response.body().getURDU_STATUS_APP();
    }

    private int getPages(Response<Imagelist> response) {
        return response.body().getTotalimage();
    }

    private int getlimit(Response<Imagelist> response) {
        return response.body().getLimit();
    }

    private void loadNextPage() {

        callTopRatedMoviesApi().enqueue(new Callback<Imagelist>() {
            @Override
            public void onResponse(Call<Imagelist> call, Response<Imagelist> response) {
                // A response without a body goes to onFailure before the footer is removed, so the
                // footer stays and the page number is rolled back there.
                if (response.body() == null) { onFailure(call, new HttpException(response)); return; }
                adapter.removeLoadingFooter();
                isLoading = false;
                // Example: with divide 5, the response for page 5 finds currentPage equal to
                // divide, so no footer follows and isLastPage ends paging.
                results = fetchResults(response);
                adapter.addAll(results);
                // Paging ends once currentPage gets to divide; TotalPages is shared with every other
                // profile opened since.
                if (currentPage < divide) adapter.addLoadingFooter();
                else isLastPage = true;
            }

            @Override
            public void onFailure(Call<Imagelist> call, Throwable t) {
                // The footer stays, and the next scroll asks for the same page again.
                isLoading = false;
                // Undoes the increment made in loadMoreItems, so currentPage again names the last
                // page actually received.
                currentPage -= 1;
                t.printStackTrace();
            }
        });
    }


    private Call<Imagelist> callTopRatedMoviesApi() {
        // Both loaders share this call, so the page fetched depends only on currentPage at the
        // moment of the call; userid is the parsed profile id.
        return videoService.getmyStatusimage(currentPage, userid);
    }

}
