/*
 * Shows a paged list of user-uploaded images fetched through a Retrofit service, above which a
 * banner slider, fed by a separate Volley JSON request, advances on its own. onCreateView wires
 * the views, creates the service, and starts both the first page load and the banner request.
 * After that, the scroll listener drives loadNextPage, which shares currentPage, isLoading,
 * isLastPage and the static TotalPages with loadFirstPage. Two buttons either swap which of two
 * recycler views is visible or open an upload or login screen, depending on a stored value. The
 * banner Timer hands slide changes to the main thread through a Handler, and onDestroyView cancels
 * it.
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

public class GetuploadFragment extends Fragment{

    public static final int PAGE_START = 1;
    ImageListAdapterupload adapter;
    ImageListAdapter1 adapter1;
    RecyclerView recyclerview,recyclerview1;
    public VideoService videoService;
    /**
     * totalpage holds the total image count reported by the server, not a page count; divide
     * converts it into pages using the server's limit.
     */
    int totalpage,totalpage1;
    /**
     * The scroll listener reads isLoading and isLastPage through its overrides, and the load
     * callbacks update them.
     */
    public boolean isLoading = false;
    public boolean  isLastPage = false;
    public boolean isLoading1 = false;
    public boolean  isLastPage1 = false;
    public int currentPage = PAGE_START;
    public int currentPage1 = PAGE_START1;
    LinearLayoutManager linearLayoutManager,linearLayoutManager1;
    public static final int PAGE_START1 = 1;
    FloatingActionButton fab;
    /**
     * Starts with the adapter's static value when the class loads, and is overwritten by the page
     * count once the first page arrives.
     */
    public static int TotalPages = ImageListAdapterupload.TotalPages;
    /**
     * The parity of index chooses which recycler view is shown, and the two toggle buttons share
     * it.
     */
    int divide,index,divide1;
    private LinearLayout ll_loader;
    /**
     * Index of the next banner slide to move to; the update Runnable wraps it back to 0 at the end
     * of the list.
     */
    public int checkstate;
    List<ImageList1> results = new ArrayList<>();
    List<ImageList1> results1 = new ArrayList<>();
    //Banner
    Timer timer;
    CircleIndicator dotsIndicator;
    final long DELAY_MS = 2000;
    final long PERIOD_MS = 2000;
    /**
     * Cleared and refilled on each banner response; the same list object is handed to the
     * SliderAdapter and read by the slide Runnable.
     */
    final ArrayList<BannerModel> arrayList = new ArrayList<>();
    //ViewPAger
    ViewPager viewpager;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recenteng_images2, container, false);
        ll_loader=view.findViewById(R.id.linearlay);
        recyclerview=view.findViewById(R.id.recyclerview);
        recyclerview1=view.findViewById(R.id.recyclerview1);
        fab=view.findViewById(R.id.fab);
        adapter = new ImageListAdapterupload(getContext());
        adapter1=new ImageListAdapter1(getContext());
        viewpager=view.findViewById(R.id.viewpager);
        dotsIndicator=view.findViewById(R.id.dots_indicator);
        linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager1=new LinearLayoutManager(getContext());
        recyclerview.setLayoutManager(linearLayoutManager);
        recyclerview1.setLayoutManager(linearLayoutManager1);
        // The initial visibility matches index 0, which is even and therefore means the first
        // list.
        recyclerview1.setVisibility(View.GONE);
        recyclerview.setVisibility(View.VISIBLE);
        // The service must exist before loadFirstPage, because callTopRatedMoviesApi calls it; the
        // adapter it fills is already constructed above.
        videoService = RetrofitVideoApiBaseUrl.getClient().create(VideoService.class);
        loadFirstPage();
       final com.getbase.floatingactionbutton.FloatingActionButton fletter = (com.getbase.floatingactionbutton.FloatingActionButton) view.findViewById(R.id.fab1);
        final com.getbase.floatingactionbutton.FloatingActionButton fupload = (com.getbase.floatingactionbutton.FloatingActionButton) view.findViewById(R.id.fab2);
        // The melnykov fab is hidden, so the fletter button is the visible way to swap lists.
        fab.setVisibility(View.GONE);
        fletter.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // For example, the first press makes index 1 (odd) and shows
                        // recyclerview1, and the second makes it 2 and shows recyclerview again.
                        index++;
                        if(index%2==0){
                            recyclerview1.setVisibility(View.GONE);
                            recyclerview.setVisibility(View.VISIBLE);
                        }
                        else {
                            recyclerview.setVisibility(View.GONE);
                            recyclerview1.setVisibility(View.VISIBLE);
                        }                    }
                });
        fupload.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A stored value of 1 opens the upload screen; any other value sends the
                        // user to the login splash instead.
                        int value=SharedPreference.gatdata(getContext());
                        if(value == 1){
                            Intent intent=new Intent(getContext(), StatusUploadActivity.class);
                            startActivity(intent);
                        }
                        else {
                            Intent intent=new Intent(getContext(), LoginSplashActivity.class);
                            startActivity(intent);
                        }

                    }
                });

        // Performs the same toggle as fletter on the shared index, so presses on either button
        // alternate the lists.
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                index++;
                if(index%2==0){
                    recyclerview1.setVisibility(View.GONE);
                    recyclerview.setVisibility(View.VISIBLE);
                }
                else {
                    recyclerview.setVisibility(View.GONE);
                    recyclerview1.setVisibility(View.VISIBLE);
                }            }
        });
        recyclerview.setItemAnimator(new DefaultItemAnimator());
        recyclerview.setAdapter(adapter);
        // loadMoreItems sets isLoading before advancing currentPage, so the overrides report a
        // load in progress until loadNextPage's callback clears it or rolls the page back.
        recyclerview.addOnScrollListener(new PaginationScrollListener(linearLayoutManager) {
            @Override
            protected void loadMoreItems() {
                isLoading = true;
                currentPage += 1;
                loadNextPage();
            }
            @Override
            public int getTotalPageCount() {
                // Returns the raw image count held in totalpage, not the computed page count in
                // divide.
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
       // The banner request runs independently of the image pages, and its own callback fills the
       // slider.
       makeJsonObjectRequestBanner();
        return view;
    }
    private void loadFirstPage() {
        // The loader is shown until the first page arrives and is hidden in onResponse, or in
        // onFailure when it does not.
        ll_loader.setVisibility(View.VISIBLE);
        callTopRatedMoviesApi().enqueue(new Callback<Imagelist>() {
            @Override
            public void onResponse(Call<Imagelist> call, Response<Imagelist> response) {
                // A missing body is routed through onFailure, so the loader is still hidden and no
                // page data is read.
                if (response.body() == null) { onFailure(call, new HttpException(response)); return; }
                // With 0 images the rounding below still gives 1 page, because (0 - 1) / limit
                // truncates to 0 in Java.
                totalpage=getPages(response);
                int limit=getlimit(response);
                // The item count rounded up to whole pages, e.g. 45 images with a limit of 10 give
                // 5, and 40 give 4.
                divide = (totalpage - 1) / limit + 1;
                results = fetchResults(response);
                adapter.addAll(results);
                ll_loader.setVisibility(View.GONE);

                // TotalPages is taken from divide, not from totalpage. TotalPages is static, so
                // every instance of this fragment sees this value.
                TotalPages=divide;
                // currentPage starts at PAGE_START (1), so the first load adds a footer unless
                // there is only one page.
                if (currentPage < TotalPages) {adapter.addLoadingFooter();}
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
     * Called only after the body has been checked for null, so the list comes straight from the
     * parsed response.
     */
    private List<ImageList1> fetchResults(Response<Imagelist> response) {
        Imagelist topRatedMovies = response.body();
        return topRatedMovies.getURDU_STATUS_APP();
    }

    /**
     * Returns the total image count from the body, which the caller treats as an item total.
     */
    private int getPages(Response<Imagelist> response) {
        return response.body().getTotalimage();
    }

    private int getlimit(Response<Imagelist> response) {
        return response.body().getLimit();
    }

    /**
     * Requests the page that loadMoreItems has just moved currentPage to.
     */
    private void loadNextPage() {
        callTopRatedMoviesApi().enqueue(new Callback<Imagelist>() {
            @Override
            public void onResponse(Call<Imagelist> call, Response<Imagelist> response) {
                if (response.body() == null) { onFailure(call, new HttpException(response)); return; }

                // The footer is removed before the new items are appended, so the loading row
                // stays last instead of ending up between pages.
                adapter.removeLoadingFooter();
                isLoading = false;

                results = fetchResults(response);
                adapter.addAll(results);
                // The footer is re-added while currentPage is below TotalPages; reaching it sets
                // isLastPage.
                if (currentPage < TotalPages) adapter.addLoadingFooter();
                else {isLastPage = true;}

            }
            @Override
            public void onFailure(Call<Imagelist> call, Throwable t) {
                t.printStackTrace();
                // The loading row stays, and the next scroll asks for the same page again.
                isLoading = false;
                currentPage -= 1;
            }
        });
    }
    /**
     * Same endpoint as the method below, but it takes its page from currentPage1.
     */
    private  Call<Imagelist> callTopRatedMoviesApi1() {
        return videoService.get_user_image(currentPage1);
    }

    /**
     * The page number is read when the call is built, so callers must set currentPage first.
     */
    private  Call<Imagelist> callTopRatedMoviesApi() {
        return videoService.get_user_image(currentPage);
    }

    //BANNER
    private void makeJsonObjectRequestBanner() {
        // The banner endpoint is the shared base URL plus the "get_banner" path.
        String urlJsonObj =Constants.baseurl + "get_banner";
            StringRequest stringRequest = new StringRequest(Request.Method.GET, urlJsonObj, new com.android.volley.Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        // Clearing first keeps repeated responses from duplicating banners. A
                        // missing key makes getString throw, which abandons the rest of the parse
                        // and reaches the log below.
                        arrayList.clear();
                        JSONObject jsonObject = new JSONObject(response);
                        JSONArray jsonArray = jsonObject.getJSONArray("URDU_STATUS_APP");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                            String b_id = jsonObject1.getString("b_id");
                            String b_image = jsonObject1.getString("b_image");
                            String b_status = jsonObject1.getString("b_status");
                            String dp_cat_name = jsonObject1.getString("dp_cat_name");
                            String b_type = jsonObject1.getString("b_type");
                            String dp_cat_id = jsonObject1.getString("dp_cat_id");
                            String banner_type = jsonObject1.getString("banner_type");
                            String b_link = jsonObject1.getString("b_link");
                            arrayList.add(new BannerModel(b_id, b_image, b_status, dp_cat_name, b_type, dp_cat_id, banner_type, b_link));}
                        // A fresh SliderAdapter is attached on every response, and the dots
                        // indicator is rebound to the pager after it.
                        SliderAdapter sliderAdapter = new SliderAdapter(viewpager.getContext(), arrayList);
                        viewpager.setAdapter(sliderAdapter);
                        dotsIndicator.setViewPager(viewpager);
                        // Volley delivers this listener on the main thread, so the Handler posts
                        // to it; the Timer's background thread then reaches the ViewPager only
                        // through this Handler.
                        final Handler handler = new Handler();
                        final Runnable Update = new Runnable() {
                            public void run() {
                                try {
                                    // With 3 banners, checkstate goes 0, 1, 2, is reset when it
                                    // reaches 3, and the slides show 0, 1, 2, 0 and so on.
                                    if (checkstate == arrayList.size()) {
                                        checkstate = 0;  }
                                    // The post-increment shows slide checkstate first and then
                                    // prepares the next index.
                                    viewpager.setCurrentItem(checkstate++, true);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        };

                        //Auto start of viewpager
                        if (timer != null) timer.cancel();
                        // Each response cancels any earlier Timer before starting a new one, so
                        // only one schedule drives the slider.
                        timer = new Timer();
                        // The first slide change comes after DELAY_MS (2000 ms), then one follows
                        // every PERIOD_MS (2000 ms). A new banner response replaces the previous
                        // Timer, and onDestroyView cancels it.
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
            // Each attempt waits up to 5000 ms, using Volley's default retry count and backoff
            // multiplier.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                    5000,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // The request goes onto the queue held by the application instance, and the listeners
            // above run when it completes.
            MyApplication.getAppInstance().addToRequestQueue(stringRequest);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops further slide updates from being posted once the fragment's view is gone.
        if (timer != null) timer.cancel();
    }
}
