/*
 * Shows two paged lists of English status items fetched through Retrofit, one from
 * get_status_english and one from get_status_english_asc, with one list visible at a time, plus a
 * banner slider that advances on its own. onCreateView resets the paging state, wires each
 * RecyclerView to its adapter, starts the banner request and both first-page loads, and adds
 * scroll listeners that raise a page counter and load the next page. Each list has its own fields
 * (currentPage, isLoading, isLastPage, divide, and the same names ending in 1), which the scroll
 * listeners and the Retrofit callbacks both read and write. The banner rotation runs on a Timer
 * thread that posts each slide change to a Handler.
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
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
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

public class RecentStatusFragmentEnglish extends Fragment {

    /**
     * recyclerview works with adapter, linearLayoutManager and the get_status_english calls;
     * recyclerview1 works with adapter1, linearLayoutManager1 and the get_status_english_asc
     * calls.
     */
    RecyclerView recyclerview,recyclerview1;
    TextStatusPaginationAdapter adapter;
    TextStatusPaginationAdapter1 adapter1;
    LinearLayoutManager linearLayoutManager,linearLayoutManager1;
    ViewPager viewpager;
    CircleIndicator dotsIndicator;
    /**
     * Banner models from the last banner response, cleared and refilled each time; the rotation
     * runnable reads its size to wrap the slide index.
     */
    final ArrayList<BannerModel> arrayList = new ArrayList<>();
    final long DELAY_MS = 2000;
    final long PERIOD_MS = 2000;
    /**
     * Index of the next banner slide to show; it wraps to 0 when it equals arrayList.size() and is
     * not reset when the view is recreated.
     */
    public int checkstate;
    /**
     * Banner rotation timer, replaced on each banner response and cancelled in onDestroyView.
     */
    Timer timer;
    /**
     * Click counter shared by fab and fab1: an even value shows recyclerview and an odd value
     * shows recyclerview1, so from the starting 0 the first click shows recyclerview1.
     */
    int index;
    FloatingActionButton fab;
    LinearLayout linearlay;

    // Index from which pagination should start
    public static final int PAGE_START = 1;
    /**
     * Both lists request page numbers starting at 1.
     */
    public static final int PAGE_START1 = 1;

    // Indicates if footer ProgressBar is shown (i.e. next page is loading)
    public boolean isLoading = false;
    // If current page is the last page (Pagination will stop after this page load)
    public boolean isLastPage = false;

    // Indicates if footer ProgressBar is shown (i.e. next page is loading)
    public boolean isLoading1 = false;
    // If current page is the last page (Pagination will stop after this page load)
    public boolean isLastPage1 = false;
    /**
     * totalpage and totalpage1 hold the response's getTotalimage value, which the scroll listeners
     * report as getTotalPageCount; divide and divide1 hold the computed number of pages that the
     * paging checks compare against.
     */
    int totalpage,divide,divide1;
    int totalpage1;

    // indicates the current page which Pagination is fetching.
    public int currentPage = PAGE_START;
    public int currentPage1 = PAGE_START1;

    // movies service
    public VideoService movieService;
    /**
     * Each holds only the most recently fetched page and is replaced on every response; the
     * adapters keep the accumulated items.
     */
    List<VideosResult> results = new ArrayList<>();
    List<VideosResult> results1 = new ArrayList<>();

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recenteng_images2,container,false);
        // The fragment instance can outlive its view, so the paging fields are reset here or a
        // recreated view would start from the old page and last-page flags.
        currentPage = PAGE_START;
        currentPage1 = PAGE_START1;
        isLastPage = false;
        isLoading = false;
        isLastPage1 = false;
        isLoading1 = false;
        recyclerview = (RecyclerView)view.findViewById(R.id.recyclerview);
        recyclerview1 = (RecyclerView)view.findViewById(R.id.recyclerview1);
        linearlay = (LinearLayout)view.findViewById(R.id.linearlay);
        // recyclerview starts visible, which matches the even starting value of index.
        recyclerview1.setVisibility(View.GONE);
        recyclerview.setVisibility(View.VISIBLE);

        fab = (FloatingActionButton) view.findViewById(R.id.fab);

        viewpager = (ViewPager)view.findViewById(R.id.viewpager);
        dotsIndicator = (CircleIndicator)view.findViewById(R.id.dots_indicator);
        fab.setVisibility(View.VISIBLE);
        // New adapters are made for each view, so items loaded for an earlier view are not carried
        // over.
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

        // movieService has to exist before the load calls below, because callTopRatedMoviesApi and
        // callTopRatedMoviesApi1 use it straight away.
        movieService = VideoApiBaseUrl.getClient().create(VideoService.class);

        // The banner request and the two first-page loads run at the same time, and their
        // responses can arrive in any order.
        makeJsonObjectRequestBanner();
        loadFirstPage();
        loadFirstPage1();

        final com.getbase.floatingactionbutton.FloatingActionButton fab1   = (com.getbase.floatingactionbutton.FloatingActionButton) view.findViewById(R.id.fab1);
        final com.getbase.floatingactionbutton.FloatingActionButton fab2   = (com.getbase.floatingactionbutton.FloatingActionButton) view.findViewById(R.id.fab2);
        fab1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same toggle as fab; both buttons share index, so a click on either one flips
                // which list is shown.
                index = index+1;
                if (index%2==0){
                    recyclerview1.setVisibility(View.GONE);
                    recyclerview.setVisibility(View.VISIBLE);

                }else {
                    recyclerview.setVisibility(View.GONE);
                    recyclerview1.setVisibility(View.VISIBLE);

                }
            }
        });

        fab2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A stored value of 1 opens the upload screen; any other value opens the login
                // screen.
                if(SharedPreference.gatdata(getContext()) == 1){
                    Intent intent = new Intent(getContext(), StatusUploadActivity.class);
                    startActivity(intent);
                }else{
                    Intent intent = new Intent(getContext(), LoginSplashActivity.class);
                    startActivity(intent);
                }
            }
        });

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                index = index+1;
                if (index%2==0){
                    recyclerview1.setVisibility(View.GONE);
                    recyclerview.setVisibility(View.VISIBLE);

                }else {
                    recyclerview.setVisibility(View.GONE);
                    recyclerview1.setVisibility(View.VISIBLE);

                }
            }
        });

        // Add scroll listener while user reach in bottom load more will call
        recyclerview.addOnScrollListener(new PaginationScrollListener(linearLayoutManager) {
            @Override
            protected void loadMoreItems() {
                // isLoading is set before the request so the listener stops asking for more while
                // it is in flight, and currentPage is raised first because callTopRatedMoviesApi
                // reads it when it builds the call.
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

        // Add scroll listener while user reach in bottom load more will call
        recyclerview1.addOnScrollListener(new PaginationScrollListener(linearLayoutManager1) {
            @Override
            protected void loadMoreItems() {
                // Same order as the first list: set the flag, advance currentPage1, and then build
                // the call from it.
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


        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The banner timer would keep posting slide changes to the pager of the gone view.
        if (timer != null) timer.cancel();
    }
    /**
     * Retrofit's body() is null when the response isn't successful; the callbacks hand such a
     * response to onFailure before calling these three helpers.
     */
    private List<VideosResult> fetchVideoresults(Response<Videos> response) {
        Videos topRatedMovies = response.body();
        return topRatedMovies.getResults();
    }
    private int getPages(Response<Videos> response){
        Videos topRatedMovies = response.body();
        return topRatedMovies.getTotalimage();
    }
    private int getLimit(Response<Videos> response){
        Videos topRatedMovies = response.body();
        return topRatedMovies.getLimit();
    }

    private void loadFirstPage1() {
        // linearlay acts as the loading indicator and is hidden again on success or failure.
        linearlay.setVisibility(View.VISIBLE);
        callTopRatedMoviesApi1().enqueue(new Callback<Videos>(){
            @Override
            public void onResponse(Call<Videos> call, Response<Videos> response) {
                // A response with no body is passed to onFailure, so it takes the same path that
                // hides the indicator.
                if (response.body() == null) { onFailure(call, new HttpException(response)); return; }
                totalpage1 = getPages(response);
                // This uses the same page count as the other list, (totalimage - 1) / limit + 1.
                // For example, 45 items give 44 / 20 + 1 = 3.
                divide1 = (totalpage1 - 1) / getLimit(response);
                divide1 = divide1+1;
                results1 = fetchVideoresults(response);
                adapter1.addAll(results1);
                linearlay.setVisibility(View.GONE);
                // TotalPages is a static field on the adapter class, so every instance of
                // TextStatusPaginationAdapter1 sees this value.
                TextStatusPaginationAdapter1.TotalPages = divide1;

                // currentPage1 is 1 here, so the footer is added after the first page unless it
                // is the only one.
                if (currentPage1 < divide1) {
                    adapter1.addLoadingFooter();
                } else {
                    isLastPage1 = true;
                }

            }


            @Override
            public void onFailure(Call<Videos> call, Throwable t) {
                t.printStackTrace();
                linearlay.setVisibility(View.GONE);
            }
        });
    }

    private void loadNextPage1() {

        callTopRatedMoviesApi1().enqueue(new Callback<Videos>() {
            @Override
            public void onResponse(Call<Videos> call, Response<Videos> response) {
                if (response.body() == null) { onFailure(call, new HttpException(response)); return; }
                // The footer is removed before the new items are appended and is added back below
                // them only if more pages remain.
                adapter1.removeLoadingFooter();
                isLoading1 = false;

                results1 = fetchVideoresults(response);
                adapter1.addAll(results1);

                // Paging ends when currentPage1 reaches divide1.
                if (currentPage1 < divide1) adapter1.addLoadingFooter();
                else isLastPage1 = true;
            }


            @Override
            public void onFailure(Call<Videos> call, Throwable t) {
                t.printStackTrace();
                // The page counter is rolled back and the flag cleared, so the next scroll to the
                // bottom asks for the same page again.
                isLoading1 = false;
                currentPage1 -= 1;
            }
        });
    }

    private void loadFirstPage() {
        // Shown while the first page of recyclerview loads and hidden again on success or failure.
        linearlay.setVisibility(View.VISIBLE);
        callTopRatedMoviesApi().enqueue(new Callback<Videos>(){
            @Override
            public void onResponse(Call<Videos> call, Response<Videos> response) {
                if (response.body() == null) { onFailure(call, new HttpException(response)); return; }
                totalpage = getPages(response);
                // The page count is the total rounded up to whole pages. For example, 45 items at a
                // limit of 20 give 44 / 20 = 2, then 3 pages; 40 items give 1, then 2. A limit of 0
                // throws ArithmeticException inside this callback.
                divide = (totalpage - 1) / getLimit(response);
                divide = divide+1;
                results = fetchVideoresults(response);
                adapter.addAll(results);
                linearlay.setVisibility(View.GONE);
                // Static on the adapter class, so every TextStatusPaginationAdapter instance sees
                // the page count of the most recent first-page load.
                TextStatusPaginationAdapter.TotalPages = divide;

                // currentPage is 1 here, so the footer is added after the first page unless it is
                // the only one.
                if (currentPage < divide) {
                    adapter.addLoadingFooter();
                } else {
                    isLastPage = true;
                }

            }


            @Override
            public void onFailure(Call<Videos> call, Throwable t) {
                // A failed first page leaves isLastPage false and adds no footer.
                t.printStackTrace();
                linearlay.setVisibility(View.GONE);
            }
        });
    }

    private void loadNextPage() {

        // Next-page responses do not update divide, so the page count stays as it was computed
        // from the first page.
        callTopRatedMoviesApi().enqueue(new Callback<Videos>() {
            @Override
            public void onResponse(Call<Videos> call, Response<Videos> response) {
                if (response.body() == null) { onFailure(call, new HttpException(response)); return; }
                adapter.removeLoadingFooter();
                isLoading = false;

                results = fetchVideoresults(response);
                adapter.addAll(results);

                // Paging ends when currentPage reaches divide.
                if (currentPage < divide) adapter.addLoadingFooter();
                else isLastPage = true;
            }


            @Override
            public void onFailure(Call<Videos> call, Throwable t) {
                t.printStackTrace();
                isLoading = false;
                // currentPage goes back one so that a later scroll retries the page that failed.
                currentPage -= 1;
            }
        });
    }

    private Call<Videos> callTopRatedMoviesApi() {
        // The page number is read when the call is built, so a value changed after this point does
        // not affect the request.
        return movieService.get_status_english(
                currentPage
        );
    }

    private Call<Videos> callTopRatedMoviesApi1() {
        return movieService.get_status_english_asc(
                currentPage1
        );
    }


    private void makeJsonObjectRequestBanner() {
        // The banner list comes from a Volley GET on Constants.baseurl plus get_banner, read as a
        // string and then parsed as JSON.
        StringRequest jsonObjReq = new StringRequest(Request.Method.GET,
                Constants.baseurl + "get_banner", new com.android.volley.Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.e("RESPONSE", response);

                try {

                    // The list is cleared first so a repeated response does not duplicate banners,
                    // and a parse error partway through leaves a partial list with no new adapter
                    // set.
                    arrayList.clear();
                    JSONObject Jobject = new JSONObject(response);
                    // Every field is read with getString, so one missing key throws JSONException
                    // and no slider is set up for that response.
                    JSONArray jsonArray = Jobject.getJSONArray("URDU_STATUS_APP");

                    for (int j = 0; j < jsonArray.length(); j++) {

                        JSONObject obj = jsonArray.getJSONObject(j);

                        String b_id = obj.getString("b_id");
                        String b_image = obj.getString("b_image");
                        String b_status = obj.getString("b_status");
                        String cat_name = obj.getString("dp_cat_name");
                        String b_type = obj.getString("b_type");
                        String cat_id = obj.getString("dp_cat_id");
                        String b_cat_type = obj.getString("banner_type");
                        String b_link = obj.getString("b_link");

                        arrayList.add(new BannerModel(b_id,b_image,b_status,cat_name,b_type,cat_id,b_cat_type,b_link));

                    }

                    // A new SliderAdapter and indicator binding replace any earlier ones each time
                    // a banner response arrives.
                    SliderAdapter sliderAdapter = new SliderAdapter(viewpager.getContext(), arrayList);
                    viewpager.setAdapter(sliderAdapter);
                    dotsIndicator.setViewPager(viewpager);
                    final Handler handler = new Handler();
                    final Runnable Update = new Runnable() {
                        public void run() {
                            try {
                                // With 3 banners the pager shows items 0, 1 and 2; checkstate then
                                // reaches 3, is set back to 0, and the cycle starts again.
                                if (checkstate == arrayList.size()) {
                                    checkstate = 0;
                                }
                                // The post-increment shows the current index and leaves checkstate
                                // pointing at the next slide.
                                viewpager.setCurrentItem(checkstate++, true);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    };
                    // The first slide change comes after DELAY_MS and then one every PERIOD_MS, 2
                    // seconds each. A new Timer is made on every banner response, in place of the
                    // previous one.
                    if (timer != null) timer.cancel();
                    timer = new Timer(); // This will create a new Thread
                    timer.schedule(new TimerTask() { // task to be scheduled
                        @Override
                        public void run() {
                            // TimerTask.run executes on the Timer's own thread, so the pager
                            // change is posted to the handler, which belongs to the thread that
                            // ran this response callback.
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
                // Errors are only logged, so after a failed request no slider or timer is set up.
                VolleyLog.e("tagg", "Error: " + error.getMessage());

            }
        });

        // This sets a 5000 ms timeout with Volley's default of one retry and a backoff multiplier
        // of 1.0, so the retry waits 10000 ms.
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy( 5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Adding request to request queue
        MyApplication.getAppInstance().addToRequestQueue(jsonObjReq);
    }

    /**
     * Keeps the collapsing toolbar title blank while the app bar is expanded and shows the app
     * name when it is fully collapsed.
     */
    private void initCollapsingToolbar(View view) {
        final CollapsingToolbarLayout collapsingToolbar = (CollapsingToolbarLayout)
                view.findViewById(R.id.collapsing_toolbar);
        collapsingToolbar.setTitle(" ");
        AppBarLayout appBarLayout = (AppBarLayout) view.findViewById(R.id.appbar);
        appBarLayout.setExpanded(true);

        // hiding & showing the title when toolbar expanded & collapsed
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            boolean isShow = false;
            int scrollRange = -1;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The scroll range is read once, on the first offset change, and is kept from then
                // on.
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.getTotalScrollRange();
                }
                // The sum is 0 only when fully collapsed; with a range of 300 an offset of -300
                // gives 0 and shows the title, while -150 gives 150 and blanks the title if it was
                // showing.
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
