/*
 * Shows two paged lists of status images, a recent list and an ascending list, one at a time in
 * two RecyclerViews, plus an auto-advancing banner slider. onCreateView looks up the views,
 * creates the Retrofit service and wires the listeners, then starts the first-page load for each
 * list and the banner request. Each list has its own page counter, loading and last-page flags and
 * page total. Scrolling to the end bumps the counter and fetches that page, and a failed fetch
 * rolls the counter back. The banner response fills arrayList, installs the slider and starts a
 * Timer whose ticks advance the ViewPager; onDestroyView stops that Timer.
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

public class RecentImagesurduFragment extends Fragment {



    /**
     * Paging state for recyclerview, the recent list: isLoading is true while a next-page request
     * is in flight, and isLastPage is true once currentPage has reached TotalPages; its scroll
     * listener is given both through isLoading() and isLastPage().
     */
    public boolean isLoading = false;
    public boolean isLastPage = false;
    final long DELAY_MS = 2000;//delay in milliseconds before task is to be executed
    /**
     * Interval between automatic slider moves, after the first move at DELAY_MS.
     */
    final long PERIOD_MS = 2000;
    /**
     * Index of the next banner page to show; the Update runnable wraps it to 0 when it reaches the
     * banner count.
     */
    public int checkstate;
    RecyclerView recyclerview,recyclerview1;
    ImageListAdapter adapter;
    ImageListAdapter1 adapter1;
    public static final int PAGE_START = 1;
    public static final int PAGE_START1 = 1;
    /**
     * The fields ending in 1 do the same job for recyclerview1, the ascending list.
     */
    public boolean isLoading1 = false;
    public boolean isLastPage1 = false;
    public int currentPage = PAGE_START;
    public int currentPage1 = PAGE_START1;
    /**
     * divide and divide1 hold the page counts worked out from each first response, while totalpage
     * and totalpage1 hold the raw image counts.
     */
    int divide;
    /**
     * Counts toggle clicks: an even value shows recyclerview and an odd value shows recyclerview1,
     * so the starting 0 matches the visibility set in onCreateView.
     */
    int index;
    int divide1;
    int totalpage;
    int totalpage1;
    FloatingActionButton fab;
    CircleIndicator dotsIndicator;
    Timer timer;
    /**
     * Loading indicator that both first-page loads show and hide.
     */
    private LinearLayout ll_loader;
    public VideoService videoService;
    ViewPager viewpager;
    LinearLayoutManager linearLayoutManager,linearLayoutManager1;
    /**
     * These are static, so every instance of this fragment shares them; each first-page response
     * overwrites them with its page count.
     */
    public  static int TotalPages =ImageListAdapter.TotalPages;
    public  static int TotalPages1 =ImageListAdapter1.TotalPages;
    /**
     * Banner items from the latest banner response; the SliderAdapter is built over this same
     * list, which is cleared before each parse.
     */
    final ArrayList<BannerModel>arrayList =new ArrayList<BannerModel>();
    /**
     * results and results1 hold only the most recently fetched page; the adapters keep the items
     * that have built up.
     */
    List<ImageList1> results = new ArrayList<>();
    List<ImageList1> results1 = new ArrayList<>();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_recenteng_images2, container, false);
        ll_loader=(LinearLayout)rootView.findViewById(R.id.linearlay);
         recyclerview = (RecyclerView) rootView.findViewById(R.id.recyclerview);
        recyclerview1 = (RecyclerView) rootView.findViewById(R.id.recyclerview1);
        viewpager=(ViewPager)rootView.findViewById(R.id.viewpager);
        fab=(FloatingActionButton)rootView.findViewById(R.id.fab);
        dotsIndicator = (CircleIndicator) rootView.findViewById(R.id.dots_indicator);
        adapter = new ImageListAdapter(getContext());
        adapter1 = new ImageListAdapter1(getContext());
        linearLayoutManager = new LinearLayoutManager(getContext());
         linearLayoutManager1 = new LinearLayoutManager(getContext());
        recyclerview.setLayoutManager(linearLayoutManager);
        recyclerview1.setLayoutManager(linearLayoutManager1);
        // recyclerview starts visible and recyclerview1 hidden, matching index 0 being even.
        recyclerview1.setVisibility(View.GONE);
       recyclerview.setVisibility(View.VISIBLE);
        // videoService must exist before the two load calls below, because the call builders read
        // it.
        videoService = RetrofitVideoApiBaseUrl.getClient().create(VideoService.class);

        // Both loads are enqueued before the adapters are attached further down; Retrofit on
        // Android delivers callbacks on the main thread, which is busy running this method, so no
        // response reaches an adapter before setAdapter runs.
        loadFirstPage();
        loadFirstPage1();
        fab.setVisibility(View.VISIBLE);
        final com.getbase.floatingactionbutton.FloatingActionButton   fab1 = (com.getbase.floatingactionbutton.FloatingActionButton) rootView.findViewById(R.id.fab1);
        final com.getbase.floatingactionbutton.FloatingActionButton   fab2 = (com.getbase.floatingactionbutton.FloatingActionButton) rootView.findViewById(R.id.fab2);
        fab1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first click makes index 1, which is odd, so the ascending list replaces the
                // recent one; the next click makes it 2 and switches back.
                index=index+1;
                if(index%2==0){

                    recyclerview1.setVisibility(View.GONE);
                    recyclerview.setVisibility(View.VISIBLE);
                }else{
                    recyclerview.setVisibility(View.GONE);
                    recyclerview1.setVisibility(View.VISIBLE);

                }


            }
        });
        fab2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A stored value of 1 opens the upload screen; any other value opens the login
                // splash instead.
                if(SharedPreference.gatdata(getContext())==1) {
                    Intent nextScreen = new Intent(getContext(), StatusUploadActivity.class);
                    startActivity(nextScreen);
                }else{
                    Intent nextScreen = new Intent(getContext(), LoginSplashActivity.class);
                    startActivity(nextScreen);
                }
            }
        });
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                index=index+1;
                if(index%2==0){

                    recyclerview1.setVisibility(View.GONE);
                     recyclerview.setVisibility(View.VISIBLE);
                }else{
                    recyclerview.setVisibility(View.GONE);
                  recyclerview1.setVisibility(View.VISIBLE);

                }


            }
        });

        // A view keeps only its latest click listener, so this one replaces the listener set on
        // fab just above; both toggle the lists in the same way.
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                index=index+1;
                if(index%2==0){

                    recyclerview1.setVisibility(View.GONE);
                    recyclerview.setVisibility(View.VISIBLE);
                }else{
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
                // isLoading is raised before the request and lowered by both callbacks.
                // currentPage must be incremented before loadNextPage, because the call builder
                // reads it: after page 1 the request asks for page 2.
                isLoading = true;
                currentPage += 1;// Increment page index to load the next one
              loadNextPage();
            }

            @Override
            public int getTotalPageCount() {
            // Reports totalpage, the image count from the first response, not the page count held
            // in divide.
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
                // Same sequence for the ascending list: raise isLoading1, advance currentPage1,
                // then build the request from it.
                isLoading1 = true;
                currentPage1 += 1;// Increment page index to load the next one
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
        // The banner request runs on its own and does not depend on either image list.
        makeJsonObjectRequestBanner();
        return rootView;
    }

    private void loadFirstPage1() {
        // Both first-page loads share ll_loader, so whichever answers first hides it, also on
        // failure.
        ll_loader.setVisibility(View.VISIBLE);

        callTopRatedMoviesApi1().enqueue(new Callback<Imagelist>() {
            @Override
            public void onResponse(Call<Imagelist> call, Response<Imagelist> response) {
                // A response with no body goes to onFailure, so the loader is hidden the same way
                // as on a network error.
                if (response.body() == null) { onFailure(call, new HttpException(response)); return; }


                totalpage1=getPages(response);
                int limit=getlimit(response);
                // Same page count as the recent list: 45 images at a limit of 10 gives 4 + 1,
                // and a limit of 0 throws ArithmeticException.
                divide1 = (totalpage1 - 1) / limit + 1;
                results1 = fetchResults(response);

                adapter1.addAll(results1);
                ll_loader.setVisibility(View.GONE);
                // TotalPages1 takes the page count in divide1, not the image count in totalpage1.
                TotalPages1=divide1;
                // currentPage1 is still 1 here, so a TotalPages1 of 5 adds a footer and lets more
                // pages load, while a TotalPages1 of 1 marks the list complete at once.
                if (currentPage1 < TotalPages1) adapter1.addLoadingFooter();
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
                if (response.body() == null) { onFailure(call, new HttpException(response)); return; }

            // divide is totalimage less one divided by limit in integer division, plus one, so 45
            // images at a limit of 10 gives 5 pages; a limit of 0 throws ArithmeticException here.
            totalpage=getPages(response);
            int limit=getlimit(response);
            divide = (totalpage - 1) / limit + 1;
            results = fetchResults(response);

                // Page 1 goes into the adapter here; loadNextPage appends the later pages.
                adapter.addAll(results);
                ll_loader.setVisibility(View.GONE);
                // TotalPages takes the page count in divide, not totalpage; currentPage 1 gets a
                // loading footer unless it is the only page.
                TotalPages=divide;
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
     * The three readers below assume a non-null body; every caller checks response.body() before
     * calling them.
     */
    private List<ImageList1> fetchResults(Response<Imagelist> response) {

            return  response.body().getURDU_STATUS_APP();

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
                if (response.body() == null) { onFailure(call, new HttpException(response)); return; }

                // The footer added after the previous page is removed before this page's items are
                // added, and a new footer is added only if more pages remain.
                adapter.removeLoadingFooter();
                // isLoading is cleared on a response, and on a failure, which also sets the page
                // counter back.
                isLoading = false;
                results=fetchResults(response);


                adapter.addAll(results);
                // Paging ends when currentPage reaches TotalPages.
                if (currentPage < TotalPages) adapter.addLoadingFooter();
                else isLastPage = true;
            }

            @Override
            public void onFailure(Call<Imagelist> call, Throwable t) {
                t.printStackTrace();
                isLoading = false;
                // Rolling the counter back makes the next scroll-triggered load ask for the same
                // page again: if page 3 fails, currentPage returns to 2 and the next loadMoreItems
                // requests 3.
                currentPage -= 1;

            }
        });

    }
    private void loadNextPage1() {

        callTopRatedMoviesApi1().enqueue(new Callback<Imagelist>() {
            @Override
            public void onResponse(Call<Imagelist> call, Response<Imagelist> response) {
                if (response.body() == null) { onFailure(call, new HttpException(response)); return; }

                adapter1.removeLoadingFooter();
                // isLoading1 is cleared on a response, and on a failure, which also sets the page
                // counter back.
                isLoading1 = false;
                results1=fetchResults(response);


                adapter1.addAll(results1);
                // With a TotalPages1 of 4, loading page 4 sets isLastPage1 and adds no footer.
                if (currentPage1 < TotalPages1) adapter1.addLoadingFooter();
                else isLastPage1 = true;
            }

            @Override
            public void onFailure(Call<Imagelist> call, Throwable t) {
                t.printStackTrace();
                isLoading1 = false;
                currentPage1 -= 1;

            }
        });

    }


    /**
     * Both builders read their page counter when called, so the counter must already hold the page
     * wanted.
     */
    private Call<Imagelist> callTopRatedMoviesApi1() {
        return videoService.get_image_urdu_asc(
            currentPage1

        );
    }
    private Call<Imagelist> callTopRatedMoviesApi() {
        return videoService.getRecentImagesListurdu(
            currentPage

        );
    }
    private void makeJsonObjectRequestBanner() {

        StringRequest jsonObjReq = new StringRequest(Request.Method.GET,
                Constants.baseurl + "get_banner", new com.android.volley.Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.e("RESPONSE",response);
                try {
                    // Clearing first keeps a repeated response from adding duplicate items to the
                    // list the previous slider was built on.
                    arrayList.clear();
                    JSONObject mainjsonobject = new JSONObject(response);
                    // A missing key makes getString throw JSONException, which ends the loop; the
                    // items added so far stay in arrayList, but no new slider is installed and no
                    // timer is started.
                    JSONArray jsonarrya = mainjsonobject.getJSONArray("URDU_STATUS_APP");
                    for (int i = 0; i < jsonarrya.length(); i++) {
                        JSONObject bannerObject = jsonarrya.getJSONObject(i);

                        String b_id=bannerObject.getString("b_id");
                        String b_image=bannerObject.getString("b_image");
                        String b_status=bannerObject.getString("b_status");
                        String dp_cat_name=bannerObject.getString("dp_cat_name");
                        String b_type=bannerObject.getString("b_type");
                        String dp_cat_id=bannerObject.getString("dp_cat_id");
                        String banner_type=bannerObject.getString("banner_type");
                        String b_link=bannerObject.getString("b_link");


                        arrayList.add(new BannerModel(b_id,b_image,b_status,dp_cat_name,b_type,dp_cat_id,banner_type,b_link));

                    }

                    // This local adapter hides the image-list field of the same name; only the
                    // ViewPager gets it.
                    SliderAdapter adapter = new SliderAdapter(viewpager.getContext(),
                            arrayList);
                    viewpager.setAdapter(adapter);
                    dotsIndicator.setViewPager(viewpager);
                    // new Handler() binds to the thread running this callback, so Update runs
                    // there and not on the Timer's own thread, which only posts.
                    final Handler handler = new Handler();
                    final Runnable Update = new Runnable() {
                        public void run() {
                            try {
                                // With 3 banners the ticks show items 0, 1 and 2; on the fourth
                                // tick checkstate equals 3, is reset to 0 and item 0 is shown
                                // again, which leaves checkstate at 1.
                                if(checkstate==arrayList.size()) {

                                    checkstate=0;
                                }

                                viewpager.setCurrentItem(checkstate++, true);


                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    };

                    // Cancelling any earlier timer keeps a second banner response from leaving two
                    // timers moving the pager.
                    if (timer != null) timer.cancel();
                    timer = new Timer(); // This will create a new Thread
                    // The first tick comes after DELAY_MS, 2 seconds, and then one every
                    // PERIOD_MS, also 2 seconds.
                    timer .schedule(new TimerTask() { // task to be scheduled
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
        // 5000 ms timeout and one retry; the backoff multiplier of 1.0 keeps the retry at the same
        // timeout.
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(
                5000,
                1,
                1.0f));

        // Adding request to request queue
        MyApplication.getAppInstance().addToRequestQueue(jsonObjReq);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the banner ticks, so the Timer no longer posts Update for the pager of a view that
        // has been destroyed.
        if (timer != null) timer.cancel();
    }

}
