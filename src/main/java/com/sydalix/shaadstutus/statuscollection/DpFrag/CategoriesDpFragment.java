/*
 * Shows a two-column grid of picture categories under a banner slider that turns its own pages.
 * onCreateView binds the views, shows the progress layout and starts two independent requests.
 * loadData fetches categories through Retrofit and either fills the grid or, on failure or an
 * empty body, shows the error layout with its reload button. makeJsonObjectRequestBanner fetches
 * banners through Volley, parses them into arrayList and starts a Timer that posts a page step
 * every two seconds. The timer is cancelled when a newer banner response replaces it and when the
 * view is destroyed.
 */
package com.sydalix.shaadstutus.statuscollection.DpFrag;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.sydalix.shaadstutus.statuscollection.Activity.NewMainActivity;
import com.sydalix.shaadstutus.statuscollection.BannerModel;
import com.sydalix.shaadstutus.statuscollection.Model.Category;
import com.sydalix.shaadstutus.statuscollection.R;
import com.sydalix.shaadstutus.statuscollection.RetrofitUtils.RetrofitVideoApiBaseUrl;
import com.sydalix.shaadstutus.statuscollection.RetrofitUtils.VideoService;
import com.sydalix.shaadstutus.statuscollection.SliderAdapter;
import com.sydalix.shaadstutus.statuscollection.Utilities.MyApplication;

import java.util.ArrayList;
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

public class CategoriesDpFragment extends Fragment {
    /**
     * Set only from a successful category response and handed straight to a new grid adapter; null
     * until then.
     */
    ArrayList<Category.CategoryResult> cat_list;
    public static final int PAGE_START = 1;
    RecyclerView topCatlistRv;
    ViewPager viewpager;
    static Context context;
    public int currentPage = PAGE_START;
    VideoService movieService;
    LinearLayout progressBar;
    /**
     * Index of the next banner page the timer moves to. It starts at 1 because page 0 is already
     * showing when the adapter is set, and it wraps to 0 on reaching the banner count. With 3
     * banners the moves go 1, 2, 0, 1, 2 and so on.
     */
    public int checkstate = 1;
    LinearLayout layoutError;
    Button btnReload;
    CircleIndicator dotsIndicator;
    public int currentPage1 = PAGE_START1;
    public static final int PAGE_START1 = 1;

    /**
     * Banner list shared by the slider adapter and the timer step; it is cleared and refilled on
     * each banner response, and its size is the bound for checkstate.
     */
    final ArrayList<BannerModel> arrayList = new ArrayList<>();
    Timer timer;
    final long DELAY_MS = 2000;//delay in milliseconds before task is to be executed
    /**
     * Gap between automatic page moves; together with DELAY_MS the first move comes 2 s after the
     * timer starts, then one every 2 s.
     */
    final long PERIOD_MS = 2000;
    /**
     * Builds the fragment with an empty argument bundle.
     */
    public static CategoriesDpFragment newInstance(String CategoriesName) {
        CategoriesDpFragment categoriesFragment = new CategoriesDpFragment();
        Bundle args = new Bundle();
        categoriesFragment.setArguments(args);
        return categoriesFragment;

    }


    /**
     * Every field the async callbacks touch is assigned before loadData and the banner request are
     * started, so the callbacks find them set.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video_categories1, container, false);
        topCatlistRv = (RecyclerView) view.findViewById(R.id.catlist_rv);
        topCatlistRv.setLayoutManager(new GridLayoutManager(getContext(), 2));

        topCatlistRv.setItemAnimator(new DefaultItemAnimator());
        // Writes to a static TextView held by the host activity, so that activity must have set it
        // before this view is built.
        NewMainActivity.toolbartitletv.setText("Dp Categories");
        viewpager = (ViewPager) view.findViewById(R.id.viewpager);
        dotsIndicator = (CircleIndicator) view.findViewById(R.id.dots_indicator);
        btnReload = (Button) view.findViewById(R.id.btnReload);
        layoutError = (LinearLayout) view.findViewById(R.id.layoutError);
        layoutError.setVisibility(View.GONE);

        // Stays visible until the category call succeeds or fails. On failure the error layout is
        // shown in its place.
        progressBar = view.findViewById(R.id.main_progress);
        progressBar.setVisibility(View.VISIBLE);

        // movieService must exist before loadData runs, because callCategoriesApi calls through
        // it.
        movieService = RetrofitVideoApiBaseUrl.getClient().create(VideoService.class);

        loadData();
        makeJsonObjectRequestBanner();
        // Reload repeats only the category request; the banner request is not sent again.
        btnReload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reloadpage();
            }
        });



        return view;
    }
    /**
     * Returns a new Call each time, because a Retrofit Call can be enqueued only once and a reload
     * needs a fresh one.
     */
    private Call<Category> callCategoriesApi() {
        return movieService.get_dp_category();
    }
    /**
     * Retrofit on Android delivers these callbacks on the main thread, so they change view
     * visibility directly.
     */
    public void loadData(){

        callCategoriesApi().enqueue(new Callback<Category>() {
            @Override
            public void onResponse(Call<Category> call, Response<Category> response) {
                // A response without a body, such as one with an error status, is passed to
                // onFailure as an HttpException. Every outcome therefore ends in either the grid
                // or the error layout.
                if (response.body() == null) { onFailure(call, new HttpException(response)); return; }
                cat_list=response.body().getCategoryResults();
                progressBar.setVisibility(View.GONE);
                topCatlistRv.setVisibility(View.VISIBLE);
                // Each success installs a new adapter rather than updating an existing one.
                topCatlistRv.setAdapter(new CategoryDpListAdapter(getContext(),cat_list));

            }

            @Override
            public void onFailure(Call<Category> call, Throwable t) {
                // Log error here since request failed
                progressBar.setVisibility(View.GONE);
                // The error layout takes the grid's place, and its reload button leads to
                // reloadpage.
                layoutError.setVisibility(View.VISIBLE);
                topCatlistRv.setVisibility(View.GONE);
                t.printStackTrace();


            }
        });
    }
    /**
     * Hides the error layout and restarts the category call. The progress layout stays hidden, as
     * onFailure left it.
     */
    public void reloadpage(){
        topCatlistRv.setVisibility(View.VISIBLE);
        layoutError.setVisibility(View.GONE);

        loadData();
    }

    /**
     * Fetches the banner JSON as plain text from Constants.baseurl plus get_banner and parses it
     * by hand into BannerModel objects.
     */
    private void makeJsonObjectRequestBanner() {


        StringRequest jsonObjReq = new StringRequest(Request.Method.GET,
                Constants.baseurl + "get_banner" , new com.android.volley.Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                try {
                    // Clearing first stops a repeated response from doubling the slides.
                    arrayList.clear();
                    JSONObject obj = new JSONObject(response);
                    // A missing array key or any missing field makes getString or getJSONArray
                    // throw JSONException. The catch below then only logs it, and no slider or
                    // timer is set up.
                    JSONArray urdu_status_app_array = obj.getJSONArray("URDU_STATUS_APP");
                    for (int i = 0; i < urdu_status_app_array.length(); i++) {
                        JSONObject jsonObject = urdu_status_app_array.getJSONObject(i);

                        String b_id = jsonObject.getString("b_id");
                        String b_image = jsonObject.getString("b_image");
                        String b_status = jsonObject.getString("b_status");
                        String dp_cat_name = jsonObject.getString("dp_cat_name");
                        String b_type = jsonObject.getString("b_type");
                        String dp_cat_id = jsonObject.getString("dp_cat_id");
                        String banner_type = jsonObject.getString("banner_type");
                        String b_link = jsonObject.getString("b_link");
                        arrayList.add(new BannerModel(b_id, b_image, b_status, dp_cat_name, b_type, dp_cat_id, banner_type, b_link));

                    }
                    SliderAdapter adapter = new SliderAdapter(viewpager.getContext(), arrayList);

                    viewpager.setAdapter(adapter);
                    dotsIndicator.setViewPager(viewpager);
                    final Handler handler = new Handler();
                    final Runnable Update = new Runnable() {
                        public void run() {

                            try {

                                // Wraps before stepping, so with a non-empty list the index passed
                                // on is always below the list size.
                                if(checkstate==arrayList.size()){
                                    checkstate=0;
                                }
                                // The post-increment passes the current index and then advances
                                // it; true makes the move animate.
                                viewpager.setCurrentItem(checkstate++,true);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }


                    };

                    // Cancels the timer from an earlier banner response, so only one timer drives
                    // the pager.
                    if (timer != null) timer.cancel();
                    timer = new Timer(); // This will create a new Thread


                    timer.schedule(new TimerTask() { // task to be scheduled

                        @Override
                        public void run() {

                            // The TimerTask runs on the timer's own thread, so the page step is
                            // posted to the handler's looper thread, where the view is changed.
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
                // Banner failures are only logged; the slider stays empty and no timer starts.
                VolleyLog.e("tagg", "Error: " + error.getMessage());



            }
        });
        // Uses a 5 s timeout per attempt, with Volley's default retry count and backoff
        // multiplier.
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Adding request to request queue
        MyApplication.getAppInstance().addToRequestQueue(jsonObjReq);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the timer with the view, so no more steps are posted for a pager that no longer
        // exists.
        if (timer != null) timer.cancel();
    }
}
