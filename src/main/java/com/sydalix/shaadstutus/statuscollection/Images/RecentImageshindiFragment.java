/*
 * Shows two paginated image feeds in stacked RecyclerViews, with only one visible at a time, above
 * an auto-advancing banner carousel. onCreateView finds the views, creates the Retrofit service,
 * starts the first-page request for each feed, attaches pagination scroll listeners and sends a
 * Volley request for banners. Each feed keeps its own page counter and loading and last-page
 * flags. Its scroll listener raises the page and calls the matching next-page loader, whose
 * callbacks clear the loading flag or roll the page back on failure. The carousel is driven by a
 * Timer posting to a Handler, and onDestroyView cancels that Timer.
 */
package com.sydalix.shaadstutus.statuscollection.Images;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.melnykov.fab.FloatingActionButton;
import com.sydalix.shaadstutus.statuscollection.Activity.LoginSplashActivity;
import com.sydalix.shaadstutus.statuscollection.Activity.StatusUploadActivity;
import com.sydalix.shaadstutus.statuscollection.BannerModel;
import com.sydalix.shaadstutus.statuscollection.Model.ImageList1;
import com.sydalix.shaadstutus.statuscollection.Model.Imagelist;
import com.sydalix.shaadstutus.statuscollection.R;
import com.sydalix.shaadstutus.statuscollection.RetrofitUtils.RetrofitVideoApiBaseUrl;
import com.sydalix.shaadstutus.statuscollection.RetrofitUtils.VideoService;
import com.sydalix.shaadstutus.statuscollection.SliderAdapter;
import com.sydalix.shaadstutus.statuscollection.Utilities.MyApplication;
import com.sydalix.shaadstutus.statuscollection.Utilities.PaginationScrollListener;
import com.sydalix.shaadstutus.statuscollection.Utilities.SharedPreference;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import me.relex.circleindicator.CircleIndicator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;
import com.sydalix.shaadstutus.statuscollection.Utilities.Constants;

public class RecentImageshindiFragment extends Fragment {

    /**
     * recyclerview lists the getRecentImagesListhindi feed and recyclerview1 the
     * get_image_hindi_asc feed; each has its own adapter, layout manager and paging state below.
     */
    RecyclerView recyclerview, recyclerview1;
    FloatingActionButton fab;
    ImageListAdapter adapter;

    ImageListAdapter1 adapter1;

    LinearLayoutManager linearLayoutManager, linearLayoutManager1;

    public static final int PAGE_START = 1;

    public static final int PAGE_START1 = 1;

    /**
     * Click counter shared by fab and fab1Button; its parity picks the visible list, even for
     * recyclerview and odd for recyclerview1.
     */
    int index;

    /**
     * Static, so it is shared by every instance of this fragment; it starts from the adapter's
     * value and is overwritten with the computed page count once the first page arrives.
     */
    public static int TotalPages = ImageListAdapter.TotalPages;

    public static int TotalPages1 = ImageListAdapter1.TotalPages;

    private LinearLayout ll_loader;

    /**
     * Holds the total image count read from the first response, not a page count; the scroll
     * listener reports this value through getTotalPageCount.
     */
    int totalpage;

    int totalpage1;

    /**
     * Page count derived from totalpage and the response limit; loadFirstPage copies it into
     * TotalPages.
     */
    int divide;

    int divide1;

    CircleIndicator dotsIndicator;
    ViewPager viewpager;

    Timer timer;
    /**
     * The carousel's first step comes 2000 ms after scheduling, then one every 2000 ms.
     */
    final long DELAY_MS = 2000;
    final long PERIOD_MS = 2000;



    /**
     * True while a next-page request for recyclerview is in flight; the scroll listener reads it
     * through isLoading().
     */
    public boolean isLoading = false;

    public boolean isLastPage = false;

    /**
     * Final and reused, so each banner response clears and refills this same list instead of
     * replacing it.
     */
    final ArrayList<BannerModel> arrayList = new ArrayList<>();


    public boolean isLoading1 = false;

    public boolean isLastPage1 = false;

    public int currentPage = PAGE_START;

    public int currentPage1 = PAGE_START1;

    public VideoService videoService;

    /**
     * Replaced by each response's items before they are appended to the adapter, so it holds only
     * the latest page.
     */
    List<ImageList1> results = new ArrayList<>();

    List<ImageList1> results1 = new ArrayList<>();
    /**
     * Index of the next banner page to show; the Runnable wraps it to 0 once it reaches the banner
     * count.
     */
    public int checkstate;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recenteng_images2, container, false);
        ll_loader = view.findViewById(R.id.linearlay);
        recyclerview = view.findViewById(R.id.recyclerview);
        recyclerview1 = view.findViewById(R.id.recyclerview1);
        fab = view.findViewById(R.id.fab);

        dotsIndicator = view.findViewById(R.id.dots_indicator);

        viewpager = view.findViewById(R.id.viewpager);

        adapter = new ImageListAdapter(getContext());


        adapter1 = new ImageListAdapter1(getContext());

        linearLayoutManager = new LinearLayoutManager(getContext());

        linearLayoutManager1 = new LinearLayoutManager(getContext());

        recyclerview.setLayoutManager(linearLayoutManager);

        recyclerview1.setLayoutManager(linearLayoutManager1);

        recyclerview1.setVisibility(View.GONE);

        recyclerview.setVisibility(View.VISIBLE);



        // Must run before the two first-page loads, because callTopRatedMoviesApi and
        // callTopRatedMoviesApi1 both read videoService.
        videoService = RetrofitVideoApiBaseUrl.getClient().create(VideoService.class);


        // Both requests run at once and share ll_loader, so the first response or failure to
        // arrive hides the loader even while the other is still pending.
        loadFirstPage();
        loadFirstPage1();

        fab.setVisibility(View.VISIBLE);
        com.getbase.floatingactionbutton.FloatingActionButton fab1Button = view.findViewById(R.id.fab1);
        com.getbase.floatingactionbutton.FloatingActionButton fab2Button = view.findViewById(R.id.fab2);

        fab1Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // index starts at 0, so the first click makes it 1 and shows recyclerview1, and
                // the second click makes it 2 and shows recyclerview again.
                index = index + 1;
                if (index % 2 == 0) {

                    recyclerview1.setVisibility(View.GONE);

                    recyclerview.setVisibility(View.VISIBLE);


                } else {
                    recyclerview.setVisibility(View.GONE);
                    recyclerview1.setVisibility(View.VISIBLE);
                }
            }
        });

        fab2Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Only a stored value of exactly 1 opens StatusUploadActivity; any other value
                // opens LoginSplashActivity.
                if(SharedPreference.gatdata(getContext())==1) {

                    Intent intent = new Intent(getContext(), StatusUploadActivity.class);
                    startActivity(intent);
                }
                else

                {
                    Intent intent = new Intent(getContext(), LoginSplashActivity.class);
                    startActivity(intent);
                }

            }
        });


        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shares index with fab1Button, so clicks on either button alternate the same two
                // lists.
                index = index + 1;

                if (index % 2 == 0) {

                    recyclerview1.setVisibility(View.GONE);
                    recyclerview.setVisibility(View.VISIBLE);

                } else {
                    recyclerview.setVisibility(View.GONE);
                    recyclerview1.setVisibility(View.VISIBLE);

                }
            }
        });


        recyclerview.setItemAnimator(new DefaultItemAnimator());

        recyclerview.setAdapter(adapter);

        recyclerview.addOnScrollListener(new PaginationScrollListener(linearLayoutManager) {
            @Override
            protected void loadMoreItems() {
                // The flag is set before the page is raised, so isLoading() reports true for the
                // whole time the request is outstanding.
                isLoading = true;
                // Raised before loadNextPage because callTopRatedMoviesApi sends currentPage as
                // the page to fetch.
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

        recyclerview1.setItemAnimator(new DefaultItemAnimator());

        recyclerview1.setAdapter(adapter1);

        recyclerview1.addOnScrollListener(new PaginationScrollListener(linearLayoutManager1) {
            @Override
            protected void loadMoreItems() {
                // Same order as the other list: flag first, then the page increment that
                // callTopRatedMoviesApi1 sends.
                isLoading1 = true;
                currentPage1 += 1;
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

        // Sent after both feed requests and independent of them; the banner response only touches
        // viewpager, dotsIndicator and the Timer.
        makeJsonObjectRequestBanner();

        return view;
    }

    private void loadFirstPage1() {

        ll_loader.setVisibility(View.VISIBLE);
        callTopRatedMoviesApi1().enqueue(new Callback<Imagelist>() {
            @Override
            public void onResponse(Call<Imagelist> call, Response<Imagelist> response) {
                // A missing body is passed to onFailure as an HttpException so the loader is
                // hidden, and the early return keeps getPages from reading a null body.
                if (response.body() == null) { onFailure(call, new HttpException(response)); return; }
                // This uses integer division of the total image count less one by the page size,
                // plus one. For example, 95 images with a limit of 20 gives 4 + 1 = 5 pages. A
                // limit of 0 would throw ArithmeticException.
                totalpage1 = getPages(response);
                divide1 = (totalpage1 - 1) / getlimit(response) + 1;

                // Replaced rather than appended to; adapter1.addAll below is what accumulates the
                // items.
                results1 = fetchResults(response);

                adapter1.addAll(results1);

                ll_loader.setVisibility(View.GONE);

                // Because currentPage1 starts at 1, a footer is added after the first page unless
                // it is the only one.
                TotalPages1 = divide1;

                if (currentPage1 < divide1) adapter1.addLoadingFooter();
                else isLastPage1 = true;


            }

            @Override
            public void onFailure(Call<Imagelist> call, Throwable t) {

                t.printStackTrace();
                ll_loader.setVisibility(View.GONE);
            }
        });


    }

    private void loadFirstPage() {

        ll_loader.setVisibility(View.VISIBLE);
        callTopRatedMoviesApi().enqueue(new Callback<Imagelist>() {
            @Override
            public void onResponse(Call<Imagelist> call, Response<Imagelist> response) {
                // Same null-body handling as loadFirstPage1: hide the loader through onFailure,
                // then stop before getPages reads the body.
                if (response.body() == null) { onFailure(call, new HttpException(response)); return; }
                totalpage = getPages(response);
                // Same page-count formula as loadFirstPage1, applied to this feed's total and
                // limit.
                divide = (totalpage - 1) / getlimit(response) + 1;
                results = fetchResults(response);
                adapter.addAll(results);
                ll_loader.setVisibility(View.GONE);
                TotalPages = divide;

                // TotalPages holds divide here, not totalpage. With currentPage at 1, a loading
                // footer is added unless there is only one page.
                if (currentPage < TotalPages) adapter.addLoadingFooter();
                else isLastPage = true;


            }

            @Override
            public void onFailure(Call<Imagelist> call, Throwable t) {

                t.printStackTrace();
                ll_loader.setVisibility(View.GONE);
            }
        });


    }

    /**
     * Callers check for a null body first; the returned list is what each caller hands to addAll.
     */
    private List<ImageList1> fetchResults(Response<Imagelist> response) {
        Imagelist topRatedMovies = response.body();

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

    /**
     * Fetches the page already stored in currentPage by the scroll listener, then appends it to
     * the recent feed.
     */
    private void loadNextPage() {

        callTopRatedMoviesApi().enqueue(new Callback<Imagelist>() {
            @Override
            public void onResponse(Call<Imagelist> call, Response<Imagelist> response) {
                if (response.body() == null) { onFailure(call, new HttpException(response)); return; }
                // The footer is removed before the new items are added so they follow the existing
                // rows, and it is re-added at the end if more pages remain.
                adapter.removeLoadingFooter();
                // Cleared only after a body is present; a null body goes through onFailure, which
                // clears it as well.
                isLoading = false;

                results = fetchResults(response);
                adapter.addAll(results);

                // The feed is marked as the last page once currentPage reaches TotalPages.
                if (currentPage < TotalPages) adapter.addLoadingFooter();
                else isLastPage = true;
            }

            @Override
            public void onFailure(Call<Imagelist> call, Throwable t) {
                t.printStackTrace();
                isLoading = false;
                // Rolls back the page raised in loadMoreItems, so the next scroll asks for the
                // same page again; for example, a failed page 3 leaves currentPage at 2, and the
                // next trigger requests 3.
                currentPage -= 1;
            }
        });
    }

    /**
     * Mirror of loadNextPage for recyclerview1, using currentPage1, isLoading1, adapter1 and the
     * get_image_hindi_asc call.
     */
    private void loadNextPage1() {

        callTopRatedMoviesApi1().enqueue(new Callback<Imagelist>() {
            @Override
            public void onResponse(Call<Imagelist> call, Response<Imagelist> response) {
                if (response.body() == null) { onFailure(call, new HttpException(response)); return; }
                adapter1.removeLoadingFooter();
                isLoading1 = false;

                results1 = fetchResults(response);
                adapter1.addAll(results1);

                // TotalPages1 is the static value written by loadFirstPage1, so this check depends
                // on that first response having arrived.
                if (currentPage1 < TotalPages1) adapter1.addLoadingFooter();
                else isLastPage1 = true;
            }

            @Override
            public void onFailure(Call<Imagelist> call, Throwable t) {
                t.printStackTrace();
                isLoading1 = false;
                // Rolls back currentPage1 the same way, so the next scroll retries the failed
                // page.
                currentPage1 -= 1;
            }
        });
    }

    private Call<Imagelist> callTopRatedMoviesApi1() {
        // Builds a new Call each time from the current value of currentPage1; an enqueued Call
        // keeps the page it was built with.
        return videoService.get_image_hindi_asc(
                currentPage1
        );
    }

    private Call<Imagelist> callTopRatedMoviesApi() {
        return videoService.getRecentImagesListhindi(
                currentPage
        );
    }

    /**
     * Fetches banners with Volley from Constants.baseurl plus get_banner, fills arrayList, binds
     * the slider and starts the auto-scroll Timer.
     */
    private void makeJsonObjectRequestBanner() {

        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                Constants.baseurl + "get_banner",
                new com.android.volley.Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {

                        Log.e("RESPONSE", response);

                        // Parsing json object response

                        try {
                            // Clearing first keeps a repeated banner response from stacking
                            // duplicates onto the shared list.
                            arrayList.clear();

                            JSONObject jsonObject = new JSONObject(response);
                            // getJSONArray throws JSONException if the key is absent; the catch
                            // below then skips the slider and Timer setup entirely.
                            JSONArray jsonArray = jsonObject.getJSONArray("URDU_STATUS_APP");

                            for (int i = 0; i < jsonArray.length(); i++) {

                                JSONObject jsonObject1 = jsonArray.getJSONObject(i);


                                // Each getString throws if its key is missing, which abandons the
                                // loop and leaves the banners parsed so far in arrayList with no
                                // adapter bound.
                                String b_id = jsonObject1.getString("b_id");
                                String b_image = jsonObject1.getString("b_image");
                                String b_status = jsonObject1.getString("b_status");
                                String dp_cat_name = jsonObject1.getString("dp_cat_name");
                                String b_type = jsonObject1.getString("b_type");
                                String dp_cat_id = jsonObject1.getString("dp_cat_id");
                                String banner_type = jsonObject1.getString("banner_type");
                                String b_link = jsonObject1.getString("b_link");

                                arrayList.add(new BannerModel(b_id, b_image, b_status, dp_cat_name, b_type,
                                        dp_cat_id, banner_type, b_link));

                            }

                            // This local adapter shadows the field of the same name and only
                            // serves the ViewPager.
                            final SliderAdapter adapter = new SliderAdapter(viewpager.getContext(), arrayList);
                            viewpager.setAdapter(adapter);
                            dotsIndicator.setViewPager(viewpager);


                            // The Handler is tied to the thread running this listener, so posted
                            // Runnables change the ViewPager on that thread rather than on the
                            // Timer thread.
                            final Handler handler = new Handler();
                            final Runnable Update = new Runnable() {
                                public void run() {
                                    try {
                                        // With 3 banners checkstate goes 0, 1, 2, then equals 3
                                        // and resets to 0; with no banners it resets to 0 on every
                                        // tick.
                                        if (checkstate == arrayList.size())
                                            checkstate = 0;

                                        // Post-increment shows the current index and then advances
                                        // it for the next tick.
                                        viewpager.setCurrentItem(checkstate++, true);

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            };
                            // Cancelling the old Timer keeps a second banner response from leaving
                            // two Timers advancing the pager.
                            if (timer != null) timer.cancel();
                            timer = new Timer();
                            timer.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    // The Timer thread only posts Update; the page change itself
                                    // runs on the Handler's thread.
                                    handler.post(Update);
                                }
                            }, DELAY_MS, PERIOD_MS);


                        } catch (JSONException e) {
                            Log.e("tagg", "Json parsing error: " + e.getMessage());
                        }


                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.e("tagg", "Error: " + error.getMessage());
            }
        });

        // Allows 5000 ms per attempt, with Volley's default retry count and backoff multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));


        // The request goes onto the application-wide queue held by MyApplication, which sends it
        // and calls one of the listeners above.
        MyApplication.getAppInstance().addToRequestQueue(stringRequest);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops further carousel ticks once the view is gone; the null check covers a banner
        // response that never arrived or failed to parse.
        if (timer != null) timer.cancel();
    }


}
