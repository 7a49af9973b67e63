/*
 * Shows two paged lists of Urdu status entries and a banner slider. Each list has its own Retrofit
 * call, get_status_urdu for recyclerview and get_status_urdu_asc for recyclerview1, and only one
 * list is visible at a time. Each list keeps its own page counter, loading and last-page flags,
 * and a page count (divide or divide1) taken from its first response. A scroll listener raises the
 * counter and calls the next-page loader, whose callback either clears the loading flag or rolls
 * the counter back. The banners come from a Volley request, and a Timer moves the slider forward
 * through a main-thread Handler.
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
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.melnykov.fab.FloatingActionButton;
import com.sydalix.shaadstutus.statuscollection.Activity.LoginSplashActivity;
import com.sydalix.shaadstutus.statuscollection.Activity.StatusUploadActivity;
import com.sydalix.shaadstutus.statuscollection.BannerModel;
import com.sydalix.shaadstutus.statuscollection.GifModule.TextStatusPaginationAdapter;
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

public class RecentStatusFragmentUrdu extends Fragment {
    LinearLayout linearlay;
    CircleIndicator dotsIndicator;
    RecyclerView recyclerview1;
    ViewPager viewpager;
    /**
     * Holds the item total from getTotalimage, not a page count. The page count is divide1.
     */
    int totalpage1;
    int totalpage;

    public static final int PAGE_START1 = 1;
    int divide1;
    /**
     * Index of the next banner slide the timer will show. It wraps to 0 at the end of arrayList.
     */
    public int checkstate;

    // For First Recyclerview//
    public static final int PAGE_START = 1;
    int divide;

    public boolean isLoading = false;
    public boolean isLastPage = false;

    public boolean isLoading1 = false;
    public boolean isLastPage1 = false;
    RecyclerView recyclerview;

    /**
     * Click count shared by fab and fab1. An even value shows recyclerview and an odd value shows
     * recyclerview1.
     */
    int index;
    TextStatusPaginationAdapter adapter;
    TextStatusPaginationAdapter1 adapter1;

    LinearLayoutManager linearLayoutManager1;

    FloatingActionButton fab;
    /**
     * Final, because the slider adapter and the timer's Runnable both hold this same list. Each
     * banner response refills it in place.
     */
    final ArrayList<BannerModel> arrayList = new ArrayList<BannerModel>();
    Timer timer;
    final long DELAY_MS = 2000;//delay in milliseconds before task is to be executed
    final long PERIOD_MS = 2000;

    LinearLayoutManager linearLayoutManager;
    public VideoService movieService;
    public int currentPage = PAGE_START;
    public int currentPage1 = PAGE_START1;


    public RecentStatusFragmentUrdu() {
        // Required empty public constructor
    }

    /**
     * Holds only the most recent page. The adapters keep the accumulated items.
     */
    List<VideosResult> results = new ArrayList<>();
    List<VideosResult> results1 = new ArrayList<>();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_recenteng_images2, container, false);
        // A fragment kept on the back stack keeps its fields while its view is recreated. Without
        // this reset, the new adapters would continue from a stale page or stay marked as
        // finished.
        currentPage = PAGE_START;
        currentPage1 = PAGE_START1;
        isLastPage = false;
        isLoading = false;
        isLastPage1 = false;
        isLoading1 = false;
        recyclerview = (RecyclerView) view.findViewById(R.id.recyclerview);
        recyclerview1 = (RecyclerView) view.findViewById(R.id.recyclerview1);


        linearlay = (LinearLayout) view.findViewById(R.id.linearlay);
        // The starting visibility matches index being 0, which is even.
        recyclerview1.setVisibility(View.GONE);
        recyclerview.setVisibility(View.VISIBLE);
        viewpager = (ViewPager) view.findViewById(R.id.viewpager);
        dotsIndicator = (CircleIndicator) view.findViewById(R.id.dots_indicator);
        fab = (FloatingActionButton) view.findViewById(R.id.fab);
        adapter = new TextStatusPaginationAdapter(getContext());
        adapter1 = new TextStatusPaginationAdapter1(getContext());
        linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerview.setLayoutManager(linearLayoutManager);
        recyclerview.setItemAnimator(new DefaultItemAnimator());
        recyclerview.setAdapter(adapter);

        linearLayoutManager1 = new LinearLayoutManager(getContext());
        recyclerview1.setLayoutManager(linearLayoutManager1);
        recyclerview1.setItemAnimator(new DefaultItemAnimator());
        recyclerview1.setAdapter(adapter1);
        // Must be created before loadFirstPage and loadFirstPage1, which read movieService when
        // they build their calls.
        movieService = VideoApiBaseUrl.getClient().create(VideoService.class);
        // Both first-page loads show linearlay, and each hides it when it finishes. The indicator
        // therefore disappears when the faster of the two requests completes.
        loadFirstPage();
        loadFirstPage1();
        com.getbase.floatingactionbutton.FloatingActionButton fab1 = (com.getbase.floatingactionbutton.FloatingActionButton) view.findViewById(R.id.fab1);
        com.getbase.floatingactionbutton.FloatingActionButton fab2 = (com.getbase.floatingactionbutton.FloatingActionButton) view.findViewById(R.id.fab2);

        fab1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The first click makes index 1, which is odd, so recyclerview1 is shown. The
                // second click makes it 2 and shows recyclerview again.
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
                // A value of 1 from SharedPreference.gatdata opens the upload screen. Any other
                // value opens LoginSplashActivity.
                if (SharedPreference.gatdata(getContext()) == 1) {
                    Intent i = new Intent(getContext(), StatusUploadActivity.class);
                    startActivity(i);
                } else {
                    Intent i = new Intent(getContext(), LoginSplashActivity.class);
                    startActivity(i);
                }

            }
        });

        // Does the same thing as fab1 and shares index with it, so clicks on either button
        // continue the same alternation.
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
        recyclerview.addOnScrollListener(new PaginationScrollListener(linearLayoutManager) {
            @Override
            protected void loadMoreItems() {
                // isLoading is set before the request is sent so the listener asks for no more
                // pages until loadNextPage's response or failure clears it.
                isLoading = true;
                // Raised before the call because callTopRatedMoviesApi reads currentPage to choose
                // the page. If the request fails, loadNextPage lowers it again.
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


        // Same as the listener above, but for the second list and its own state.
        recyclerview1.addOnScrollListener(new PaginationScrollListener(linearLayoutManager1) {
            @Override
            protected void loadMoreItems() {
                isLoading1 = true;
                // Same order as in the first list: the counter is raised before loadNextPage1
                // builds its call from it.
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
        // Its response builds the slider adapter and starts the slide timer.
        makeJsonObjectRequestBanner();
        fab.setVisibility(View.VISIBLE);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The banner timer would keep posting slide changes to the pager of the gone view.
        if (timer != null) timer.cancel();
    }

    /**
     * Gets the result list from the response body. The same body also supplies getPages and
     * getLimit. The callbacks hand a response without a body to onFailure before calling these.
     */
    private List<VideosResult> fetchVideoresults(Response<Videos> response) {
        Videos topRatedMovies = response.body();
        return topRatedMovies.getResults();
    }

    /**
     * Returns the item total, not a page count. The first-page callbacks divide it by getLimit to
     * get the number of pages.
     */
    private int getPages(Response<Videos> response) {
        Videos topRatedMovies = response.body();
        return topRatedMovies.getTotalimage();
    }

    /**
     * Used as the divisor in the first-page callbacks, so the body must carry a nonzero limit.
     */
    private int getLimit(Response<Videos> response) {
        Videos topRatedMovies = response.body();
        return topRatedMovies.getLimit();
    }

    private void loadFirstPage1() {
        // linearlay serves as the loading indicator until this first page arrives or fails.
        linearlay.setVisibility(View.VISIBLE);
        callTopRatedMoviesApi1().enqueue(new Callback<Videos>() {
            @Override
            public void onResponse(Call<Videos> call, Response<Videos> response) {
                // Retrofit gives a null body for a non-2xx status. Routing that case to onFailure
                // makes sure the indicator still gets hidden.
                if (response.body() == null) { onFailure(call, new HttpException(response)); return; }
                totalpage1 = getPages(response);
                // The total is rounded up to whole pages. For example, 45 items with a limit of 10
                // give 44 / 10 = 4, then 5 pages; 40 items give 3, then 4. A total of 0 gives 1
                // page.
                divide1 = (totalpage1 - 1) / getLimit(response);
                divide1++;
                results1 = fetchVideoresults(response);
                adapter1.addAll(results1);
                linearlay.setVisibility(View.GONE);
                // TotalPages is static, so every TextStatusPaginationAdapter1 instance sees this
                // value.
                TextStatusPaginationAdapter1.TotalPages = divide1;

                // currentPage1 is 1 at this point. With 5 pages a footer is added, and with 1 page
                // the list is marked last so no further load starts.
                if (currentPage1 < divide1) {
                    adapter1.addLoadingFooter();

                } else {
                    isLastPage1 = true;

                }
            }

            @Override
            public void onFailure(Call<Videos> call, Throwable t) {
                t.printStackTrace();
                // On failure, only the indicator is hidden. No footer is added and no paging flag
                // changes.
                linearlay.setVisibility(View.GONE);
            }
        });
    }


    private void loadNextPage1() {
        callTopRatedMoviesApi1().enqueue(new Callback<Videos>() {
            @Override
            public void onResponse(Call<Videos> call, Response<Videos> response) {
                if (response.body() == null) { onFailure(call, new HttpException(response)); return; }
                // The footer comes out before the new items go in, so it never sits between two
                // pages. It is added back below if more pages remain.
                adapter1.removeLoadingFooter();
                isLoading1 = false;
                results1 = fetchVideoresults(response);
                adapter1.addAll(results1);
                // Paging stops when currentPage1 reaches divide1.
                if (currentPage1 < divide1) adapter1.addLoadingFooter();
                else isLastPage1 = true;

            }

            @Override
            public void onFailure(Call<Videos> call, Throwable t) {
                t.printStackTrace();
                isLoading1 = false;
                // Undoes the increment made in loadMoreItems, so the next trigger asks for the
                // same page again. The footer stays, because only a success removes it.
                currentPage1 -= 1;
            }
        });
    }


    /**
     * Same steps as loadFirstPage1, but for recyclerview with get_status_urdu and the unsuffixed
     * paging state.
     */
    private void loadFirstPage() {
        linearlay.setVisibility(View.VISIBLE);
        callTopRatedMoviesApi().enqueue(new Callback<Videos>() {
            @Override
            public void onResponse(Call<Videos> call, Response<Videos> response) {
                if (response.body() == null) { onFailure(call, new HttpException(response)); return; }
                totalpage = getPages(response);
                // For example, a total of 21 with a limit of 10 gives 20 / 10 = 2, then 3 pages.
                divide = (totalpage - 1) / getLimit(response);
                divide++;
                results = fetchVideoresults(response);
                adapter.addAll(results);
                linearlay.setVisibility(View.GONE);
                TextStatusPaginationAdapter.TotalPages = divide;

                // currentPage is still 1 here, so a single page sets isLastPage right away.
                if (currentPage < divide) {
                    adapter.addLoadingFooter();

                } else {
                    isLastPage = true;

                }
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
                // Footer removal and the loading-flag reset come first, matching loadNextPage1.
                adapter.removeLoadingFooter();
                isLoading = false;
                results = fetchVideoresults(response);
                adapter.addAll(results);
                // Paging stops once currentPage reaches divide. Any earlier page adds the footer
                // back.
                if (currentPage < divide) adapter.addLoadingFooter();
                else isLastPage = true;

            }

            @Override
            public void onFailure(Call<Videos> call, Throwable t) {
                t.printStackTrace();
                isLoading = false;
                // Rolls back the page chosen in loadMoreItems so the same page is requested again.
                currentPage -= 1;
            }
        });
    }


    /**
     * The page number is read when the call is built, so callers must update currentPage before
     * calling this.
     */
    private Call<Videos> callTopRatedMoviesApi() {
        return movieService.get_status_urdu(currentPage);
    }
    private Call<Videos> callTopRatedMoviesApi1() {
        return movieService.get_status_urdu_asc(currentPage1);
    }

    private void makeJsonObjectRequestBanner() {
        // The banner endpoint is built from Constants.baseurl.
        String URL = Constants.baseurl + "get_banner";
        StringRequest jsonArrayRequest = new StringRequest(Request.Method.GET, URL,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // Cleared first so a repeated response does not pile up duplicate
                            // banners.
                            arrayList.clear();
                            JSONObject jo = new JSONObject(response);
                            // Only the URDU_STATUS_APP array is read. A missing key or field
                            // throws JSONException, which is logged, and the pager then gets no
                            // new adapter.
                            JSONArray jsonArray = jo.getJSONArray("URDU_STATUS_APP");

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject obj = jsonArray.getJSONObject(i);
                                String b_id = obj.getString("b_id");
                                String b_image = obj.getString("b_image");
                                String b_status = obj.getString("b_status");
                                String name = obj.getString("dp_cat_name");
                                String b_type = obj.getString("b_type");
                                String id = obj.getString("dp_cat_id");
                                String banner_type = obj.getString("banner_type");
                                String b_link = obj.getString("b_link");

                                arrayList.add(new BannerModel(b_id, b_image, b_status, name, b_type, id, banner_type, b_link));
                            }
                            SliderAdapter mAdapter = new SliderAdapter(viewpager.getContext(), arrayList);
                            viewpager.setAdapter(mAdapter);
                            dotsIndicator.setViewPager(viewpager);
                            // Volley delivers this response on the main thread, so the Handler
                            // created here runs Update there. The TimerTask itself runs on the
                            // Timer's own thread, which must not touch views.
                            final Handler handler = new Handler();
                            // Advances the banner slider, wrapping back to the first item
                            final Runnable Update = new Runnable() {
                                public void run() {
                                    try {

                                        // With 3 banners, successive runs show 0, 1 and 2 and
                                        // leave checkstate at 3. The next run resets it to 0, so
                                        // the slides loop.
                                        if (checkstate == arrayList.size()) {
                                            checkstate = 0;

                                        }
                                        viewpager.setCurrentItem(checkstate++, true);

                                    } catch (Exception ex) {

                                        ex.printStackTrace();

                                    }
                                }
                            };
                            // A repeated banner response would otherwise leave two timers moving
                            // the same pager.
                            if (timer != null) timer.cancel();
                            timer = new Timer();
                            // The first slide change comes 2000 ms after scheduling, and later
                            // ones follow every 2000 ms.
                            timer.schedule(new TimerTask() {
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
                // The error is only logged, so the slider keeps whatever it had, which is nothing
                // if no response has succeeded.
                VolleyLog.e("tagg", "Error: " + error.getMessage());
            }
        });
        // Each attempt times out after 5000 ms, with Volley's default retry count and backoff
        // multiplier.
        jsonArrayRequest.setRetryPolicy(new DefaultRetryPolicy(
                5000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Sent through the application-wide request queue held by MyApplication.
        MyApplication.getAppInstance().addToRequestQueue(jsonArrayRequest);

    }

}
