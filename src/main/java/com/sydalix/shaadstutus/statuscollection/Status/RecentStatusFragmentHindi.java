/*
 * Shows two paged lists of status items from the get_status_hindi and get_status_hindi_asc
 * endpoints, one visible at a time, above a banner slider loaded with Volley that advances by
 * itself. onCreateView wires each RecyclerView to its adapter and fires the first-page request for
 * each list. It then attaches scroll listeners whose loadMoreItems raises that list's page number
 * before the next request reads it. Each list keeps its own page counter, loading flag, last-page
 * flag and page total, so the two lists never share paging state. The floating buttons switch
 * lists through one shared counter or open another screen, and onDestroyView stops the banner
 * timer.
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

public class RecentStatusFragmentHindi extends Fragment {
    RecyclerView recyclerview;
    /**
     * Paging state for the first list: isLoading blocks a second request while one is in flight,
     * and isLastPage stops the scroll listener once the last page has arrived.
     */
    public boolean isLoading = false;
    public boolean isLastPage = false;
    /**
     * One-based page number sent to get_status_hindi; it is raised before each next-page request
     * and lowered again if that request fails.
     */
    public int currentPage = 1;
    public static final int PAGE_START = 1;
    public static final int PAGE_START1 = 1;
    TextStatusPaginationAdapter adapter;
    FloatingActionButton fab;
    TextStatusPaginationAdapter1 adapter1;
    public VideoService movieService;
    LinearLayoutManager linearLayoutManager, linearLayoutManager1;
    LinearLayout linearlay;
    /**
     * Item totals from getTotalimage in each list's first response, not page counts; the page
     * counts are derived into divide and divide1.
     */
    int totalpage, totalpage1;
    ViewPager viewpager;
    CircleIndicator dotsIndicator;
    /**
     * Reused for every banner load; it is cleared before each parse, so a repeat request replaces
     * the slides rather than adding to them.
     */
    final ArrayList<BannerModel> arrayList = new ArrayList<>();
    /**
     * Click counter shared by fab and fab1; an odd value shows the second list and an even value
     * shows the first.
     */
    int index;
    Timer timer;
    final long DELAY_MS = 2000;//delay in milliseconds before task is to be executed
    /**
     * After the first delay, the slider moves on one slide every 2000 ms.
     */
    final long PERIOD_MS = 2000;
    /**
     * Index of the next banner slide to show; it wraps back to 0 when it reaches the number of
     * banners.
     */
    public int checkstate;
    /**
     * Page counts for the two lists, computed as the item total divided by the page size and
     * rounded up.
     */
    int divide, divide1;
    public boolean isLoading1 = false;
    public boolean isLastPage1 = false;
    public int currentPage1 = 1;
    RecyclerView recyclerview1;

    /**
     * A Fragment needs a public no-argument constructor so the framework can re-create it when
     * restoring state.
     */
    public RecentStatusFragmentHindi() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recenteng_images2, container, false);
        // Fields outlive the view, so a re-created view would otherwise resume paging from stale
        // page numbers and flags.
        currentPage = PAGE_START;
        currentPage1= PAGE_START1;
        isLastPage = false;
        isLoading = false;
        isLastPage1 = false;
        isLoading1 = false;
        recyclerview = view.findViewById(R.id.recyclerview);
        recyclerview1= view.findViewById(R.id.recyclerview1);
        linearlay = view.findViewById(R.id.linearlay);
        // The first list starts visible, which matches the even starting value of index.
        recyclerview1.setVisibility(View.GONE);
        recyclerview.setVisibility(View.VISIBLE);

        viewpager = view.findViewById(R.id.viewpager);
        dotsIndicator = view.findViewById(R.id.dots_indicator);
        fab = view.findViewById(R.id.fab);

        adapter = new TextStatusPaginationAdapter(getContext());
        adapter1= new TextStatusPaginationAdapter1(getContext());

        linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerview.setLayoutManager(linearLayoutManager);
        recyclerview.setItemAnimator(new DefaultItemAnimator());
        recyclerview.setAdapter(adapter);


        linearLayoutManager1= new LinearLayoutManager(getContext());
        recyclerview1.setLayoutManager(linearLayoutManager1);
        recyclerview1.setItemAnimator(new DefaultItemAnimator());
        recyclerview1.setAdapter(adapter1);

        // Both lists share this one Retrofit service, and each request reads its page number at
        // call time.
        movieService = VideoApiBaseUrl.getClient().create(VideoService.class);

        // The two first-page requests run at the same time, and both show the loading layout;
        // whichever response arrives first hides it.
        loadFirstPage();
        loadFirstPage1();

        final com.getbase.floatingactionbutton.FloatingActionButton fab1 = (com.getbase.floatingactionbutton.FloatingActionButton) view.findViewById(R.id.fab1);
        com.getbase.floatingactionbutton.FloatingActionButton fab2 = (com.getbase.floatingactionbutton.FloatingActionButton) view.findViewById(R.id.fab2);


        // Each click flips which list is shown. Because fab uses the same index, a click on either
        // button continues the same alternation: the first click shows the second list, the next
        // shows the first list again.
        fab1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
                // When gatdata returns 1 the user goes to the upload screen, and any other value
                // sends them to the login screen.
                if (SharedPreference.gatdata(getContext()) == 1) {
                    Intent i = new Intent(getContext(), StatusUploadActivity.class);
                    startActivity(i);
                } else {
                    Intent i = new Intent(getContext(), LoginSplashActivity.class);
                    startActivity(i);
                }

            }
        });

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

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

        // Same toggle as fab1, sharing its index counter.
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
                // The flag is set before the request so that further scroll events don't start a
                // second load. The page number is raised first because callTopRatedMoviesApi reads
                // currentPage when it builds the call.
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

        recyclerview1.addOnScrollListener(new PaginationScrollListener(linearLayoutManager1) {
            @Override
            protected void loadMoreItems() {
                // Same order as the first list: block reloads, then advance currentPage1 before
                // callTopRatedMoviesApi1 reads it.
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


        // Runs after the lists are set up; the banner request is independent of both list
        // requests.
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
     * Holds only the most recent page received, not the whole list; the adapter accumulates the
     * items.
     */
    List<VideosResult> results = new ArrayList<>();

    private List<VideosResult> fetchVideoresults(Response<Videos> response) {
        // Retrofit returns a null body for non-2xx responses; the callbacks hand those to
        // onFailure before calling this.
        Videos topRatedMovies = response.body();
        return topRatedMovies.getResults();
    }

    /**
     * Despite its name, returns the server's total item count, which the callers divide by the
     * page size.
     */
    private int getPages(Response<Videos> response) {

        Videos jsonResponse = response.body();
        return jsonResponse.getTotalimage();
    }

    private int getLimit(Response<Videos> response) {
        Videos jsonResponse = response.body();
        return jsonResponse.getLimit();
    }
    /**
     * Most recent page for the second list, replaced on every response.
     */
    List<VideosResult> results1= new ArrayList<>();
    private void loadFirstPage1() {
        linearlay.setVisibility(View.VISIBLE);

        callTopRatedMoviesApi1().enqueue(new Callback<Videos>() {
            @Override
            public void onResponse(Call<Videos> call, Response<Videos> response) {
                // A response with no body is routed to onFailure, so the loading layout is still
                // hidden.
                if (response.body() == null) { onFailure(call, new HttpException(response)); return; }
                totalpage1 = getPages(response);
                // Same rounded-up page count as the first list. For example, 40 items at 20 per
                // page give 39 / 20 + 1 = 2 pages. A total of 0 gives -1 / 20 + 1 = 1, because
                // Java integer division truncates toward zero, so the list is marked as on its
                // last page.
                divide1 = (totalpage1 - 1) / getLimit(response) + 1;

                results1 = fetchVideoresults(response);
                adapter1.addAll(results1);
                linearlay.setVisibility(View.GONE);
                // TotalPages is static, so this value is visible to every instance of
                // TextStatusPaginationAdapter1.
                TextStatusPaginationAdapter1.TotalPages = divide1;

                // Page 1 of 2 adds a footer row for the next load; page 1 of 1 marks the list
                // finished.
                if (currentPage1 < divide1) {
                    adapter1.addLoadingFooter();

                }
                else{
                    isLastPage1=true;
                }
            }

                @Override
                public void onFailure (Call < Videos > call, Throwable t){
                    t.printStackTrace();
                    linearlay.setVisibility(View.GONE);
                }
            });

        }

        private void loadNextPage1 () {

            callTopRatedMoviesApi1().enqueue(new Callback<Videos>() {
                @Override
                public void onResponse(Call<Videos> call, Response<Videos> response) {
                    // A missing body takes the failure path, which also rolls back the page
                    // number.
                    if (response.body() == null) { onFailure(call, new HttpException(response)); return; }

                    // The footer added after the previous page is removed before the new items are
                    // added, so it ends up only at the bottom of the list.
                    adapter1.removeLoadingFooter();
                    isLoading1 = false;

                    results1 = fetchVideoresults(response);
                    adapter1.addAll(results1);

                    if (currentPage1 < divide1) adapter1.addLoadingFooter();
                    else isLastPage1= true;

                }


                @Override
                public void onFailure(Call<Videos> call, Throwable t) {

                    t.printStackTrace();
                    isLoading1 = false;
                    // Undoing the increment made in loadMoreItems means the next scroll asks for
                    // the same page again instead of skipping it.
                    currentPage1 -= 1;
                }


            });
        }

        private void loadFirstPage() {
            linearlay.setVisibility(View.VISIBLE);

            callTopRatedMoviesApi().enqueue(new Callback<Videos>() {
                @Override
                public void onResponse(Call<Videos> call, Response<Videos> response) {
                    if (response.body() == null) { onFailure(call, new HttpException(response)); return; }
                    // totalpage is the item count, e.g. 95, and divide becomes 5 after the
                    // increment below at 20 per page.
                    totalpage = getPages(response);
                    // Page count is the total rounded up to whole pages: 95 or 100 items at 20 per
                    // page give 4, then 5. A limit of zero from the server throws
                    // ArithmeticException here.
                    divide = (totalpage - 1) / getLimit(response);

                    divide++;

                    results = fetchVideoresults(response);
                    adapter.addAll(results);
                    linearlay.setVisibility(View.GONE);
                    // Static field, so every TextStatusPaginationAdapter instance sees this page
                    // count.
                    TextStatusPaginationAdapter.TotalPages = divide;

                    if (currentPage < divide) {
                        adapter.addLoadingFooter();

                    }
                    else{
                        isLastPage=true;
                    }
                }

                @Override
                public void onFailure(Call<Videos> call, Throwable t) {

                    t.printStackTrace();
                    linearlay.setVisibility(View.GONE);
                }

            });

        }

        private void loadNextPage () {

            callTopRatedMoviesApi().enqueue(new Callback<Videos>() {
                @Override
                public void onResponse(Call<Videos> call, Response<Videos> response) {
                    // With no body, the page number and loading flag are restored through
                    // onFailure.
                    if (response.body() == null) { onFailure(call, new HttpException(response)); return; }

                    adapter.removeLoadingFooter();
                    isLoading = false;

                    results = fetchVideoresults(response);
                    adapter.addAll(results);

                    // With 5 pages, pages 2 to 4 each end with a new footer and page 5 sets
                    // isLastPage.
                    if (currentPage < divide) adapter.addLoadingFooter();
                    else isLastPage= true;

                }


                @Override
                public void onFailure(Call<Videos> call, Throwable t) {

                    t.printStackTrace();
                    isLoading = false;
                    // Rolling back to the page that failed lets the next scroll retry it.
                    currentPage -= 1;
                }


            });
        }

        private Call<Videos> callTopRatedMoviesApi () {
            // Reads currentPage when called, so it must run after loadMoreItems has advanced it.
            return movieService.get_status_hindi(currentPage);
        }
        private Call<Videos> callTopRatedMoviesApi1 () {
            return movieService.get_status_hindi_asc(currentPage1);
        }
        // Loads the banner slider and auto-scrolls it
        private void makeJsonObjectRequestBanner() {
            // Volley delivers this listener on the main thread, so the views can be touched
            // directly here.
            StringRequest strReq = new StringRequest(Request.Method.GET,Constants.baseurl + "get_banner" , new com.android.volley.Response.Listener<String>() {
                public void onResponse(String response) {
                    Log.e("RESPONSE", response);
                    try {
                        arrayList.clear();
                        JSONObject jsonObject = new JSONObject(response);
                        // If any key is missing in an item, getString throws JSONException and
                        // control jumps to the catch. The slider is then left unset, and arrayList
                        // keeps only the items parsed before the error.
                        JSONArray jsonArray = jsonObject.getJSONArray("URDU_STATUS_APP");

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject obj = jsonArray.getJSONObject(i);

                            String b_id = obj.getString("b_id");
                            String b_image = obj.getString("b_image");
                            String b_status = obj.getString("b_status");
                            String dp_cat_name = obj.getString("dp_cat_name");
                            String b_type = obj.getString("b_type");
                            String dp_cat_id = obj.getString("dp_cat_id");
                            String banner_type = obj.getString("banner_type");
                            String b_link = obj.getString("b_link");
                            arrayList.add(new BannerModel(b_id, b_image, b_status, dp_cat_name, b_type, dp_cat_id, banner_type, b_link));

                        }
                        final SliderAdapter adapter = new SliderAdapter(viewpager.getContext(), arrayList);
                        viewpager.setAdapter(adapter);
                        dotsIndicator.setViewPager(viewpager);
                        // The Handler binds to the main looper because this listener runs on the
                        // main thread. Timer tasks run on a background thread and must post
                        // through it to change the pager.
                        final Handler handler = new Handler();
                        final Runnable Update = new Runnable() {
                            public void run() {
                                try {
                                    // The wrap happens before the move. With 3 banners the slides
                                    // go 0, 1, 2, 0, and so on. The try block keeps a pager error
                                    // inside this runnable.
                                    if (checkstate == arrayList.size()) {
                                        checkstate = 0;
                                    }
                                    viewpager.setCurrentItem(checkstate++, true);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        };
                        // Cancelling any earlier timer keeps repeated banner loads from stacking
                        // several timers that all advance the same pager.
                        if (timer != null) timer.cancel();
                        timer = new Timer();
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
                    VolleyLog.e("tagg", "Error: " + error.getMessage());

                }
            });

            // Sets a 5000 ms timeout, with Volley's default retry count and backoff multiplier.
            strReq.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // The request goes onto the app-wide Volley queue held by MyApplication.
            MyApplication.getAppInstance().addToRequestQueue(strReq);

        }

    }
