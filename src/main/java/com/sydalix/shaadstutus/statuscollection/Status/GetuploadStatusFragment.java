/*
 * Shows a paged list of user-uploaded statuses under an auto-advancing banner slider. onCreateView
 * resets the paging state, wires two RecyclerViews to their adapters, creates the Retrofit
 * service, loads page 1, and starts the banner request. Scrolling the first list leads to
 * loadNextPage. The fields currentPage, divide, isLoading and isLastPage connect these steps:
 * loadFirstPage computes divide, and each later page is checked against it. Floating buttons
 * switch which list is visible, or open the upload or login screen depending on a stored flag. The
 * slider runs on a Timer that onDestroyView cancels.
 */
package com.sydalix.shaadstutus.statuscollection.Status;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.melnykov.fab.FloatingActionButton;
import com.sydalix.shaadstutus.statuscollection.Activity.LoginSplashActivity;
import com.sydalix.shaadstutus.statuscollection.Activity.StatusUploadActivity;
import com.sydalix.shaadstutus.statuscollection.BannerModel;
import com.sydalix.shaadstutus.statuscollection.GifModule.TextStatusPaginationAdapter1;
import com.sydalix.shaadstutus.statuscollection.GifModule.VideoApiBaseUrl;
import com.sydalix.shaadstutus.statuscollection.Model.Videos;
import com.sydalix.shaadstutus.statuscollection.Model.VideosResult;
import com.sydalix.shaadstutus.statuscollection.R;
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

public class GetuploadStatusFragment extends Fragment {
    RecyclerView recyclerview, recyclerview1;
    LinearLayout linearlay;
    LinearLayoutManager linearLayoutManager, linearLayoutManager1;
    /**
     * This is created in onCreateView before loadFirstPage; both load methods go through it.
     */
    public VideoService movieService;
    /**
     * Numbering starts at 1, and that value is the first page query sent.
     */
    public static final int PAGE_START = 1;
    public static final int PAGE_START1 = 1;
    /**
     * The scroll listener reads these two flags to decide whether it may ask for more items.
     */
    public boolean isLoading = false;
    public boolean isLastPage = false;
    public int currentPage = PAGE_START;

    /**
     * These are the same kind of paging fields, kept separately for recyclerview1 and its
     * listener.
     */
    public boolean isLoading1 = false;
    public boolean isLastPage1 = false;
    public int currentPage1 = PAGE_START1;
    /**
     * totalpage holds the server's item total (getTotalimage), not a page count; divide holds the
     * page count computed from it.
     */
    int totalpage, totalpage1;
    int divide, divide1;
    TextStatusPaginationAdapterupload adapter;
    TextStatusPaginationAdapter1 adapter1;
    List<VideosResult> results = new ArrayList<>();
    List<VideosResult> results1 = new ArrayList<>();
    /**
     * Counts toggle clicks. An even value shows recyclerview and an odd value shows recyclerview1;
     * it starts at 0, matching the initial visibility.
     */
    int index;
    ViewPager viewpager;
    CircleIndicator dotsIndicator;

    /**
     * The same list object is handed to SliderAdapter. Each banner response clears and refills it.
     */
    final ArrayList<BannerModel> arrayList = new ArrayList<>();
    Timer timer;
    /**
     * The first automatic slide change comes after 2000 ms, then one every 2000 ms.
     */
    final long DELAY_MS = 2000;//delay in milliseconds before task is to be executed
    final long PERIOD_MS = 2000;

    /**
     * The index of the next slide to show; the Update runnable wraps it to 0 once it reaches the
     * banner count.
     */
    public int checkstate;

    FloatingActionButton fab;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recenteng_images2, container, false);
        // Fields survive when the fragment's view is recreated, so the paging state is reset here
        // before page 1 is requested again.
        currentPage = PAGE_START;
        currentPage1 = PAGE_START1;
        isLastPage = false;
        isLoading = false;
        isLastPage1 = false;
        isLoading1 = false;
        recyclerview = (RecyclerView) view.findViewById(R.id.recyclerview);
        recyclerview1 = (RecyclerView) view.findViewById(R.id.recyclerview1);
        linearlay = (LinearLayout) view.findViewById(R.id.linearlay);
        // Starts with recyclerview shown, which matches index being even.
        recyclerview1.setVisibility(View.GONE);
        recyclerview.setVisibility(View.VISIBLE);
        fab = (FloatingActionButton) view.findViewById(R.id.fab);
        viewpager = (ViewPager) view.findViewById(R.id.viewpager);
        dotsIndicator = (CircleIndicator) view.findViewById(R.id.dots_indicator);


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

        // This must run before loadFirstPage, because callTopRatedMoviesApi reads movieService.
        movieService = VideoApiBaseUrl.getClient().create(VideoService.class);
        loadFirstPage();

        com.getbase.floatingactionbutton.FloatingActionButton fab1, fab2;
        fab1 = (com.getbase.floatingactionbutton.FloatingActionButton) view.findViewById(R.id.fab1);
        fab2 = (com.getbase.floatingactionbutton.FloatingActionButton) view.findViewById(R.id.fab2);

        fab1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // For example, the first click makes index 1 (odd) and shows recyclerview1; the
                // second makes it 2 and shows recyclerview again.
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
        fab2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A stored value of 1 opens the upload screen; any other value sends the user to
                // the login screen.
                if (SharedPreference.gatdata(getContext()) == 1) {
                    Intent i = new Intent(getContext(), StatusUploadActivity.class);
                    startActivity(i);
                } else {
                    Intent i = new Intent(getContext(), LoginSplashActivity.class);
                    startActivity(i);
                }
            }
        });

        // Uses the same toggle and the same index counter as fab1, so both buttons stay in step.
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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

        // The overrides below give the listener the current paging state; loadMoreItems is the
        // hook it calls to fetch more rows.
        recyclerview.addOnScrollListener(new PaginationScrollListener(linearLayoutManager) {
            @Override
            protected void loadMoreItems() {
                // Set before the request so the scroll listener does not start a second load while
                // this one is in flight. onResponse or onFailure of loadNextPage clears it.
                isLoading = true;
                // Incremented before loadNextPage, because callTopRatedMoviesApi reads currentPage
                // when it builds the request.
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

        // This listener has its own flags and counter, independent of recyclerview's.
        recyclerview1.addOnScrollListener(new PaginationScrollListener(linearLayoutManager1) {
            @Override
            protected void loadMoreItems() {
                isLoading1 = true;
                currentPage1 += 1;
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
        // The banner request runs independently of the list requests; Volley delivers its response
        // on the main thread.
        makeJsonObjectRequestBanner();
        // With fab hidden, fab1 and fab2 are the buttons the user can reach.
        fab.setVisibility(View.GONE);
        return view;
    }

    /**
     * Callers check response.body() for null before calling this, so the dereference here relies
     * on that check.
     */
    private List<VideosResult> fetchVideoresults(Response<Videos> response) {

        Videos topRatedMovies = response.body();
        return topRatedMovies.getResults();

    }


    /**
     * Returns the item total, which serves as the numerator of the page count in loadFirstPage.
     */
    private int getPages(Response<Videos> response) {
        return response.body().getTotalimage();
    }

    /**
     * Items per page; this is the divisor for the page count.
     */
    private int getLimit(Response<Videos> response) {
        return response.body().getLimit();

    }


    /**
     * linearlay is shown while the first request is in flight and hidden on either outcome.
     */
    private void loadFirstPage() {

        linearlay.setVisibility(View.VISIBLE);
        // enqueue is asynchronous; Retrofit on Android runs these callbacks on the main thread, so
        // the views can be updated directly.
        callTopRatedMoviesApi().enqueue(new Callback<Videos>() {
            @Override
            public void onResponse(Call<Videos> call, Response<Videos> response) {
                // A null body, as with a non-2xx status, goes to onFailure wrapped in an
                // HttpException, so linearlay is still hidden.
                if (response.body() == null) { onFailure(call, new HttpException(response)); return; }

                totalpage = getPages(response);
                // Page count is (total - 1) / limit + 1. For example, 45 items with a limit of 10
                // give 44 / 10 = 4, then 5 pages; 40 items give 4 pages. A limit of 0 throws
                // ArithmeticException.
                divide = (totalpage - 1) / getLimit(response);
                divide++;

                results = fetchVideoresults(response);
                adapter.addAll(results);
                linearlay.setVisibility(View.GONE);
                // A static field, so the value is shared by every instance of the adapter.
                TextStatusPaginationAdapterupload.TotalPages = divide;
                // currentPage is 1 here, so the footer is added unless divide is 1 or less.
                if (currentPage < divide) adapter.addLoadingFooter();
                else isLastPage = true;
            }

            @Override
            public void onFailure(Call<Videos> call, Throwable t) {
                t.printStackTrace();
                linearlay.setVisibility(View.GONE);
            }
        });
    }


    private void loadNextPage() {

        callTopRatedMoviesApi().enqueue(new Callback<Videos>() {
            @Override
            public void onResponse(Call<Videos> call, Response<Videos> response) {
                if (response.body() == null) { onFailure(call, new HttpException(response)); return; }

                // The footer is removed before appending, so new rows follow the last real row and
                // the footer goes back at the end only if more pages remain.
                adapter.removeLoadingFooter();
                isLoading = false;

                results = fetchVideoresults(response);
                adapter.addAll(results);

                // For example, with divide 5, loading page 5 leaves currentPage 5, which is not
                // less than 5. isLastPage turns true and the listener stops asking for more.
                if (currentPage < divide) adapter.addLoadingFooter();
                else isLastPage = true;


            }

            @Override
            public void onFailure(Call<Videos> call, Throwable t) {
                t.printStackTrace();
                // The loading row stays, and the next scroll asks for the same page again.
                isLoading = false;
                currentPage -= 1;
            }
        });
    }


    /**
     * Reads currentPage at call time, so it must already be advanced before this is called.
     */
    private Call<Videos> callTopRatedMoviesApi() {
        return movieService.get_user_status(currentPage);
    }

    /**
     * Builds the request from currentPage1 and the Hindi status action, in the same way the method
     * above uses currentPage.
     */
    private Call<Videos> callTopRatedMoviesApi1() {
        return movieService.get_status_hindi(currentPage1);
    }


    /**
     * Fetches banners from Constants.baseurl plus get_banner with Volley and rebuilds the slider
     * from them.
     */
    private void makeJsonObjectRequestBanner() {
        StringRequest jsonObjReq = new StringRequest(Request.Method.GET,
                Constants.baseurl + "get_banner",
                new com.android.volley.Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        Log.e("RESPONSE", response);
                        try {
                            // Cleared first so that a repeated response does not duplicate slides.
                            arrayList.clear();
                            JSONObject jObj = new JSONObject(response);
                            // Parsing json object response
                            // response will be a json object
                            JSONArray banners = jObj.getJSONArray("URDU_STATUS_APP");

                            for (int i = 0; i < banners.length(); i++) {
                                JSONObject banner = banners.getJSONObject(i);

                                String b_id = banner.getString("b_id");
                                String b_image = banner.getString("b_image");
                                String b_status = banner.getString("b_status");
                                String dp_cat_name = banner.getString("dp_cat_name");
                                String b_type = banner.getString("b_type");
                                String dp_cat_id = banner.getString("dp_cat_id");
                                String banner_type = banner.getString("banner_type");
                                String b_link = banner.getString("b_link");

                                arrayList.add(new BannerModel(b_id, b_image, b_status, dp_cat_name, b_type, dp_cat_id, banner_type, b_link));

                            }
                            SliderAdapter sliderAdapter = new SliderAdapter(viewpager.getContext(), arrayList);

                            viewpager.setAdapter(sliderAdapter);
                            dotsIndicator.setViewPager(viewpager);
                            // Handler() binds to the current thread's Looper. This is Volley's
                            // main thread, so Update may safely change the ViewPager.
                            final Handler handler = new Handler();
                            final Runnable Update = new Runnable() {
                                public void run() {

                                    try {
                                        // For example, with 3 banners checkstate shows 0, 1, 2; on
                                        // the next run it equals 3 and resets to 0. The
                                        // post-increment shows the current slide and then
                                        // advances.
                                        if (checkstate == arrayList.size()) {
                                            checkstate = 0;
                                        }

                                        viewpager.setCurrentItem(checkstate++, true);

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            };

                            // Cancels an earlier timer so a second banner response does not leave
                            // two timers advancing the slider.
                            if (timer != null) timer.cancel();
                            timer = new Timer(); // This will create a new Thread
                            // The timer thread only posts Update to the handler and never touches
                            // views itself.
                            timer.schedule(new TimerTask() { // task to be scheduled

                                @Override
                                public void run() {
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
        // Each attempt waits 5000 ms, with Volley's default retry count and backoff multiplier.
        int socketTimeout = 5000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        jsonObjReq.setRetryPolicy(policy);

        // The request goes through the application-wide queue held by MyApplication.
        MyApplication.getAppInstance().addToRequestQueue(jsonObjReq);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops further slide changes from being scheduled once the views are gone.
        if (timer != null) timer.cancel();
    }
}
