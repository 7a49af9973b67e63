/*
 * Shows two independently paged image lists and an auto-scrolling banner slider, with only one
 * list visible at a time. onCreateView wires the views, fires the first-page Retrofit calls for
 * both lists and the Volley banner request, and sets the click and scroll listeners. Each list
 * keeps its own page counter, page total, loading flag and last-page flag. Its scroll listener
 * reads these, and the async callbacks update them. A first-page response sets the page total
 * (divide or divide1) that later next-page responses compare against, so next pages rely on the
 * first call having succeeded.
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
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.melnykov.fab.FloatingActionButton;
import com.sydalix.shaadstutus.statuscollection.Activity.LoginSplashActivity;
import com.sydalix.shaadstutus.statuscollection.Activity.StatusUploadActivity;
import com.sydalix.shaadstutus.statuscollection.BannerModel;
import com.sydalix.shaadstutus.statuscollection.Model.ImageList1;
import com.sydalix.shaadstutus.statuscollection.Model.Imagelist;
import com.sydalix.shaadstutus.statuscollection.Model.Videos;
import com.sydalix.shaadstutus.statuscollection.Model.VideosResult;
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

public class RecentImagesengFragment extends Fragment{


   /**
    * recyclerview shows the list from getRecentImagesListenglish and starts visible; recyclerview1
    * shows the list from get_image_english_asc and starts hidden.
    */
   RecyclerView recyclerview,recyclerview1;
    public VideoService videoService;
    /**
     * Shared by both first-page loads, so whichever response arrives first hides it.
     */
    private LinearLayout ll_loader;
    ImageListAdapter adapter;
    ImageListAdapter1 adapter1;
    LinearLayoutManager linearLayoutManager,linearLayoutManager1;
    FloatingActionButton fab;
    public static final int PAGE_START = 1;
    public static final int PAGE_START1 = 1;

    /**
     * The paging fields come in two sets. Those without a suffix belong to recyclerview, and those
     * ending in 1 belong to recyclerview1.
     */
    public boolean isLoading = false;
    public boolean isLastPage = false;
    public boolean isLoading1 = false;
    public boolean isLastPage1 = false;
    public static int TotalPages1 = ImageListAdapter1.TotalPages;

    public int currentPage = PAGE_START;
    /**
     * totalpage and totalpage1 hold the raw total from getPages, and divide and divide1 hold the
     * page count worked out from it and the page size.
     */
    int totalpage,totalpage1;
    /**
     * Index of the next banner page the slider timer moves to; it starts at 1 because page 0 is
     * already shown when the adapter is set.
     */
    public int checkstate = 1;
    int divide,divide1;
    public  int currentPage1 = PAGE_START1;
    ViewPager viewpager;
    CircleIndicator dotsIndicator;
    /**
     * Replaced on each banner response and cancelled in onDestroyView, so at most one schedule
     * drives the slider.
     */
    Timer timer;
    final long DELAY_MS = 2000;//delay in milliseconds before task is to be executed
    final long PERIOD_MS = 2000;

    /**
     * Reused across banner responses; it is cleared before parsing so a repeated request does not
     * duplicate banners.
     */
    final ArrayList<BannerModel> arrayList = new ArrayList<>();

    public RecentImagesengFragment(){

    }

    /**
     * Hold the most recent page fetched for each list; the adapters receive each page through
     * addAll.
     */
    List<ImageList1> results = new ArrayList<>();
    List<ImageList1> results1 = new ArrayList<>();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recenteng_images2, container, false);

        // Page counters are reset here because the fragment instance can outlive its view, and a
        // recreated view reloads from page 1.
        initCollapsingToolbar(view);
        currentPage = PAGE_START;
        currentPage1 = PAGE_START1;
        ll_loader = view.findViewById(R.id.linearlay);
        viewpager = view.findViewById(R.id.viewpager);
        dotsIndicator = view.findViewById(R.id.dots_indicator);
        recyclerview = view.findViewById(R.id.recyclerview);
        recyclerview1 = view.findViewById(R.id.recyclerview1);
        fab=view.findViewById(R.id.fab);
        adapter = new ImageListAdapter(getContext());
        adapter1 = new ImageListAdapter1(getContext());
        linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager1 = new LinearLayoutManager(getContext());
        recyclerview .setLayoutManager(linearLayoutManager);
        recyclerview1 .setLayoutManager(linearLayoutManager1);
        recyclerview1.setVisibility(View.GONE);
        recyclerview.setVisibility(View.VISIBLE);
        // Both lists share this service instance; it must exist before the first-page loads below
        // build their calls.
        videoService = RetrofitVideoApiBaseUrl.getClient().create(VideoService.class);
        loadFirstPage();
        loadFirstPage1();

        makeJsonObjectRequestBanner();
        fab.setVisibility(View.VISIBLE);
        // These two buttons come from a different floating-action-button library than fab, so they
        // are looked up with their full class name.
        com.getbase.floatingactionbutton.FloatingActionButton fab1=view.findViewById(R.id.fab1);
        com.getbase.floatingactionbutton.FloatingActionButton fab2=view.findViewById(R.id.fab2);
        // Toggles which list is visible, using the shared index field. From its initial 0, the
        // first click makes index 1 (odd), which shows recyclerview1. The next click makes it 2,
        // which shows recyclerview again.
        fab1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                index++;
                if (index%2==0){
                    recyclerview1.setVisibility(View.GONE);
                    recyclerview.setVisibility(View.VISIBLE);
                }
                else {
                    recyclerview.setVisibility(View.GONE);
                    recyclerview1.setVisibility(View.VISIBLE);
                }
            }
        });
        fab2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
             // A stored value of 1 opens the upload screen; any other value sends the user to the
             // login splash first.
             if(SharedPreference.gatdata(getContext())==1){
                     Intent intent=new Intent(getContext(), StatusUploadActivity.class);
                     startActivity(intent);
             }
             else {
                     Intent intent=new Intent(getContext(), LoginSplashActivity.class);
                     startActivity(intent);
             }
            }
        });
        // This is the same toggle as fab1 and shares index with it, so clicks on either button
        // alternate the lists.
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                index++;
                if (index%2==0){
                    recyclerview1.setVisibility(View.GONE);
                    recyclerview.setVisibility(View.VISIBLE);
                }
                else {
                    recyclerview.setVisibility(View.GONE);
                    recyclerview1.setVisibility(View.VISIBLE);
                }
            }
        });
        // Setting a listener again on fab replaces the one registered just above, so this one
        // handles fab clicks.
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                index++;
                if (index%2==0){
                    recyclerview1.setVisibility(View.GONE);
                    recyclerview.setVisibility(View.VISIBLE);

                }
                else {

                    recyclerview.setVisibility(View.GONE);
                    recyclerview1.setVisibility(View.VISIBLE);


                }
            }
        });
            recyclerview.setItemAnimator(new DefaultItemAnimator());
            recyclerview.setAdapter(adapter);
            // The anonymous listener supplies this list's paging state. loadMoreItems sets
            // isLoading before the request, so the isLoading() override reports true until the
            // response or failure clears it.
            recyclerview.addOnScrollListener(new PaginationScrollListener(linearLayoutManager) {
                @Override
                protected void loadMoreItems() {
                    isLoading = true;
                    // The counter moves ahead before the call because callTopRatedMoviesApi reads
                    // currentPage when building the request.
                    currentPage+= 1;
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
        // Same pagination wiring as the first list, but it reads and writes only the fields ending
        // in 1.
        recyclerview1.addOnScrollListener(new PaginationScrollListener(linearLayoutManager1) {
            @Override
            protected void loadMoreItems() {
                isLoading1 = true;
                currentPage1+= 1;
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
     * Returns the item list of the parsed body. Callers check for a null body first, so body() is
     * not null here.
     */
    private List<ImageList1> fetchResults(Response<Imagelist> response){
        Imagelist topRatedMovies = response.body();
        return topRatedMovies.getURDU_STATUS_APP();
    }
    private List<VideosResult> fetchVideoresults(Response<Videos> response){
        Videos topRatedMovies = response.body();
        return topRatedMovies.getResults();
    }

    /**
     * Returns the server's total item count, which the first-page loads turn into a page count
     * using getlimit.
     */
    private int getPages(Response<Imagelist> response){
        Imagelist topRatedMovies = response.body();
        return topRatedMovies.getTotalimage();
    }

    private int getlimit(Response<Imagelist> response){
        Imagelist topRatedMovies = response.body();
        return topRatedMovies.getLimit();
    }

    /**
     * Builds a fresh call for whatever currentPage1 holds at the moment of the call, so the
     * counter must be set first.
     */
    private Call<Imagelist> callTopRatedMoviesApi1() {
        return videoService.get_image_english_asc(currentPage1);
    }
    private Call<Imagelist> callTopRatedMoviesApi() {
        return videoService.getRecentImagesListenglish(currentPage);
    }
    /**
     * Loads page 1 of the first list and works out divide from it. Later loadNextPage responses
     * compare currentPage against divide, which stays 0 until this succeeds.
     */
    private void loadFirstPage() {
        ll_loader.setVisibility(View.VISIBLE);

        callTopRatedMoviesApi().enqueue(new Callback<Imagelist>() {
            @Override
            public void onResponse(Call<Imagelist> call, Response<Imagelist> response) {
                // A response with no body, such as an error status, is routed to onFailure wrapped
                // in an HttpException, so the loader is hidden and nothing is added.
                if (response.body() == null) { onFailure(call, new HttpException(response)); return; }
                results.clear();
                totalpage=getPages(response);
                // Page count is the total less one divided by the page size, plus one; 45 images at
                // 10 per page gives 44/10 = 4, then 5. A limit of zero throws ArithmeticException
                // here.
                divide=(totalpage-1)/getlimit(response);
                divide +=1;
                results = fetchResults(response);
                adapter.addAll(results);
                ll_loader.setVisibility(View.GONE);
                // Writes the computed page count into the adapter's static field, which is shared
                // by every ImageListAdapter instance.
                ImageListAdapter.TotalPages = divide;
                // On the first load currentPage is 1, so the footer is added unless this is the
                // only page.
                if (currentPage < divide){
                    adapter.addLoadingFooter();
                }
                else isLastPage = true;
            }

            @Override
            public void onFailure(Call<Imagelist> call, Throwable t) { t.printStackTrace(); ll_loader.setVisibility(View.GONE); }
        });
    }
    /**
     * Mirror of loadFirstPage for the second list, writing results1, totalpage1, divide1 and
     * ImageListAdapter1.TotalPages.
     */
    private void loadFirstPage1() {
        ll_loader.setVisibility(View.VISIBLE);

        callTopRatedMoviesApi1().enqueue(new Callback<Imagelist>() {
            @Override
            public void onResponse(Call<Imagelist> call, Response<Imagelist> response) {
                if (response.body() == null) { onFailure(call, new HttpException(response)); return; }
                results1.clear();
                totalpage1=getPages(response);
                // Same rounding-up page count as the first list, for example 21 items at 10 per
                // page gives 20/10 = 2, then 3.
                divide1=(totalpage1-1)/getlimit(response);
                divide1 +=1;
                results1 = fetchResults(response);
                adapter1.addAll(results1);
                ll_loader.setVisibility(View.GONE);
                ImageListAdapter1.TotalPages = divide1;
                if (currentPage1 < divide1){
                    adapter1.addLoadingFooter();
                }
                else isLastPage1 = true;
            }

            @Override
            public void onFailure(Call<Imagelist> call, Throwable t) { t.printStackTrace(); ll_loader.setVisibility(View.GONE); }
        });
    }

    /**
     * Fetches the page that loadMoreItems just moved currentPage to and adds it to the end of the
     * first list.
     */
    private void loadNextPage() {
        callTopRatedMoviesApi().enqueue(new Callback<Imagelist>() {
            @Override
            public void onResponse(Call<Imagelist> call, Response<Imagelist> response) {
                if (response.body() == null) { onFailure(call, new HttpException(response)); return; }
                // The footer added after the previous page is removed before the new items are
                // appended, so it does not end up between pages.
                adapter.removeLoadingFooter();
                isLoading = false;
                results = fetchResults(response);
                adapter.addAll(results);

                // With divide 5, pages 2 to 4 add the footer and page 5 sets isLastPage.
                if (currentPage < divide) adapter.addLoadingFooter();
                else isLastPage = true;
            }

            // Rolling currentPage back and clearing isLoading lets the next scroll request the
            // same page again instead of skipping it.
            @Override
            public void onFailure(Call<Imagelist> call, Throwable t) { t.printStackTrace(); isLoading = false; currentPage -= 1; }
        });
    }
    /**
     * Same as loadNextPage but for the second list and its fields ending in 1, including the
     * rollback of currentPage1 on failure.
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

                if (currentPage1 < divide1) adapter1.addLoadingFooter();
                else isLastPage1 = true;
            }

            @Override
            public void onFailure(Call<Imagelist> call, Throwable t) { t.printStackTrace(); isLoading1 = false; currentPage1 -= 1; }
        });
    }
    /**
     * Counts clicks on the toggle buttons; only whether it is odd or even matters.
     */
    int index;


    /**
     * Fetches banner entries as JSON under the URDU_STATUS_APP array, builds the slider from them
     * and starts a timer that advances the slider every PERIOD_MS.
     */
    private void makeJsonObjectRequestBanner() {
        // making fresh volley request and getting json
        StringRequest jsonReq = new StringRequest(Request.Method.GET,
                Constants.baseurl + "get_banner", new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // Each entry must have all eight string keys. A missing key throws
                    // JSONException, which skips the slider setup for that response and only logs.
                    arrayList.clear();
                    JSONObject jObj = new JSONObject(response);
                    JSONArray feedArray = jObj.getJSONArray("URDU_STATUS_APP");

                    for (int i = 0; i < feedArray.length(); i++) {
                        JSONObject feedObj = feedArray.getJSONObject(i);
                        String b_id = feedObj.getString("b_id");
                        String b_image = feedObj.getString("b_image");
                        String b_status = feedObj.getString("b_status");
                        String dp_cat_name = feedObj.getString("dp_cat_name");
                        String b_type = feedObj.getString("b_type");
                        String dp_cat_id = feedObj.getString("dp_cat_id");
                        String banner_type = feedObj.getString("banner_type");
                        String b_link = feedObj.getString("b_link");

                        BannerModel item1 = new BannerModel(b_id, b_image,b_status,dp_cat_name,b_type,dp_cat_id,banner_type,b_link);
                        arrayList.add(item1);
                    }
                    // A new adapter is built on every response; the indicator is attached after
                    // the adapter so it can count the pages.
                    SliderAdapter adapter = new SliderAdapter(viewpager.getContext(), arrayList);
                    viewpager.setAdapter(adapter);
                    dotsIndicator.setViewPager(viewpager);
                    // The Timer runs on its own thread, so each tick posts to this Handler,
                    // created on the thread running the Volley listener, to move the ViewPager on
                    // that thread.
                    final Handler handler = new Handler();
                    final Runnable Update = new Runnable() {
                        public void run() {
                            try{
                                // Wraps the index once it reaches the banner count. With 3
                                // banners, ticks show pages 1 and 2. On the next tick checkstate
                                // equals 3, so it is reset to 0 and page 0 is shown.
                                if (checkstate == arrayList.size()) {
                                    checkstate = 0;
                                }
                                viewpager.setCurrentItem(checkstate++, true);
                            }catch (Exception e){
                                e.printStackTrace();
                            }

                        }
                    };
                    // A repeated response cancels the earlier timer first, so two schedules never
                    // advance the slider together.
                    if (timer != null) timer.cancel();
                    timer = new Timer();
                    // The first tick comes DELAY_MS after scheduling, and ticks then repeat every
                    // PERIOD_MS.
                    timer.schedule(new TimerTask() {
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
        // Uses a 5000 ms timeout, with the default retry count and backoff.
        jsonReq.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Adding request to request queue
        MyApplication.getAppInstance().addToRequestQueue(jsonReq);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the slider ticks when the view is torn down, so the timer no longer posts updates
        // for a ViewPager that is gone.
        if (timer != null) timer.cancel();
    }

    /**
     * Shows the app name as the toolbar title only while the app bar is fully collapsed, and a
     * single space otherwise.
     */
    private void initCollapsingToolbar(View view) {
        final CollapsingToolbarLayout collapsingToolbar = view.findViewById(R.id.collapsing_toolbar);
        collapsingToolbar.setTitle(" ");
        AppBarLayout appBarLayout = view.findViewById(R.id.appbar);
        appBarLayout.setExpanded(true);

        // hiding & showing the title when toolbar expanded & collapsed
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            boolean isShow = false;
            int scrollRange = -1;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The scroll range is read on the first offset callback and kept for later
                // callbacks.
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.getTotalScrollRange();
                }
                // The offset is negative while collapsing; with a range of 300, full collapse
                // gives offset -300, so the sum is 0 and the title appears. Any later offset
                // clears the title once, guarded by isShow.
                if (scrollRange + verticalOffset == 0) {
                    collapsingToolbar.setTitle(getString(R.string.app_name));
                    isShow = true;
                } else if (isShow) {
                    collapsingToolbar.setTitle(" ");
                    isShow = false;
                }
            }
        });
    }

}
