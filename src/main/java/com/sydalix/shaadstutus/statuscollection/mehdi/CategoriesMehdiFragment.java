/*
 * Builds the mehandi category screen: a two-column grid of categories loaded with Retrofit and a
 * banner slider loaded with Volley. The category request shows a progress layout and moves to an
 * error layout with a reload button when it fails. The banner response is parsed into BannerModel
 * objects for a ViewPager with dot indicators. A Timer then advances the slider every two seconds
 * through a main-thread Handler. The timer is cancelled before a new one starts and again in
 * onDestroyView.
 */
package com.sydalix.shaadstutus.statuscollection.mehdi;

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

public class CategoriesMehdiFragment extends Fragment {
    static Context context;
    /**
     * Index of the next slide to show. Each tick advances it, and it goes back to 0 once it
     * reaches the number of banners.
     */
    public int checkstate;
    public int currentPage;
    final long DELAY_MS = 2000;//delay in milliseconds before task is to be executed
    /**
     * Interval between slide changes after the first DELAY_MS wait.
     */
    final long PERIOD_MS = 2000;
    Button btnReload;
    CircleIndicator dotsIndicator;
    VideoService movieService;
    Timer timer;
    LinearLayout progressBar, layoutError;
    ViewPager viewpager;
    RecyclerView topCatlistRv;
    /**
     * Reused for every banner response. It is cleared before parsing, so a second response
     * replaces the slides instead of adding to them.
     */
    final ArrayList<BannerModel> arrayList = new ArrayList<>();
    ArrayList<Category.CategoryResult> cat_list;

    /**
     * The type argument is not used. The fragment gets an empty arguments bundle.
     */
    public static CategoriesMehdiFragment newInstance(String type) {
        CategoriesMehdiFragment fragment = new CategoriesMehdiFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video_categories, container, false);
        topCatlistRv = view.findViewById(R.id.catlist_rv);
        // Lays the categories out two to a row.
        topCatlistRv.setLayoutManager(new GridLayoutManager(getContext(), 2));
        topCatlistRv.setItemAnimator(new DefaultItemAnimator());
        viewpager = view.findViewById(R.id.viewpager);
        dotsIndicator = view.findViewById(R.id.dots_indicator);
        // toolbartitletv is a static field on NewMainActivity. It has to be set before this view
        // is built, or this line throws NullPointerException.
        NewMainActivity.toolbartitletv.setText("Mehandi Categories");
        btnReload = view.findViewById(R.id.btnReload);
        layoutError = view.findViewById(R.id.layoutError);
        layoutError.setVisibility(View.GONE);
        progressBar = view.findViewById(R.id.main_progress);
        progressBar.setVisibility(View.VISIBLE);
        // Built before loadData(), which uses it right away.
        movieService = RetrofitVideoApiBaseUrl.getClient().create(VideoService.class);
        loadData();
        btnReload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reloadpage();
            }
        });
        // The banner request is independent of the category request, and each can succeed or fail
        // without affecting the other.
        makeJsonObjectRequestBanner();
        return view;
    }

    private Call<Category> callCategoriesApi() {
        return movieService.get_mehdi_category();
    }

    public void loadData() {
        callCategoriesApi().enqueue(new Callback<Category>() {
            @Override
            public void onResponse(Call<Category> call, Response<Category> response) {
                // An error status has a null body() and takes the failure path.
                if (response.body() == null) { onFailure(call, new HttpException(response)); return; }
                cat_list = response.body().getCategoryResults();
                progressBar.setVisibility(View.GONE);
                topCatlistRv.setVisibility(View.VISIBLE);
                // Each successful load makes a new adapter. The adapter stores the list in a
                // static field.
                topCatlistRv.setAdapter(new CategoryMehdiListAdapter(getContext(), cat_list));
            }

            @Override
            public void onFailure(Call<Category> call, Throwable t) {
                // The progress bar is hidden and the error layout shown. reloadpage() restores the
                // list view before retrying.
                progressBar.setVisibility(View.GONE);
                layoutError.setVisibility(View.VISIBLE);
                topCatlistRv.setVisibility(View.GONE);
                t.printStackTrace();
            }

        });
    }

    /**
     * Clears the error layout and puts the grid back before requesting again. The failure path
     * hides the grid once more if this attempt fails too.
     */
    public void reloadpage() {
        topCatlistRv.setVisibility(View.VISIBLE);
        layoutError.setVisibility(View.GONE);
        loadData();
    }

    private void makeJsonObjectRequestBanner() {

        StringRequest jsonReq = new StringRequest(Request.Method.GET,
                Constants.baseurl + "get_banner",
                new com.android.volley.Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        // Logs the whole response body at error level.
                        Log.e("RESPONSE", response);

                        try {
                            arrayList.clear();
                            JSONObject object = new JSONObject(response);
                                // The banners have to sit under the URDU_STATUS_APP key. A missing
                                // key or a missing field inside the loop throws JSONException. The
                                // catch below handles it, and no new adapter or timer is set.
                                JSONArray jsonArray = object.getJSONArray("URDU_STATUS_APP");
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
                                SliderAdapter adapter = new SliderAdapter(viewpager.getContext(), arrayList);
                                viewpager.setAdapter(adapter);
                                dotsIndicator.setViewPager(viewpager);

                                /*After setting the adapter use the timer */

                                final Handler handler = new Handler();
                                final Runnable Update = new Runnable() {
                                    public void run() {
                                        try {
                                            // For example, with 3 banners, ticks show slides 0, 1
                                            // and 2, leaving checkstate at 3. The next tick resets
                                            // it to 0 and shows slide 0 again.
                                            if (checkstate == arrayList.size()) {
                                                checkstate = 0;
                                            }
                                            viewpager.setCurrentItem(checkstate++, true);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                };

                                // Stops any earlier timer so only one cycle drives the slider.
                                if (timer != null) timer.cancel();
                                timer = new Timer(); // This will create a new Thread
                                timer.schedule(new TimerTask() { // task to be scheduled
                                    @Override
                                    public void run() {
                                        // The TimerTask runs on the timer's own thread. Posting
                                        // Update moves the page change onto the Handler's thread.
                                        handler.post(Update);
                                    }
                                }, DELAY_MS, PERIOD_MS);

                        } catch (JSONException e) {
                            // A parse error is only logged. The slider keeps whatever adapter it
                            // had before.
                            Log.e("tagg", "Json parsing error: " + e.getMessage());
                        }
                    }

                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A network error is only logged, and no slider is set up.
                        VolleyLog.e("tagg", "Error: " + error.getMessage());
                    }
                });

        // Uses a 5000 ms timeout with Volley's default retry count and backoff multiplier.
        jsonReq.setRetryPolicy(new DefaultRetryPolicy(
                5000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Sends the request through the request queue held by the application singleton.
        MyApplication.getAppInstance().addToRequestQueue(jsonReq);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops further ticks once the view is gone.
        if (timer != null) timer.cancel();
    }
}
