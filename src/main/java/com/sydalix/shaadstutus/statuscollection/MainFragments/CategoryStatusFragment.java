/*
 * Fetches three category lists (Hindi, English and Urdu) from the same server endpoint and shows
 * each in its own three-column grid, with a "view more" link per language that opens that
 * language's activity. onCreateView wires the views and, only when a connection is detected, shows
 * a loading overlay and fires three POST requests that differ only in the c_type form value (1, 2
 * or 3). Each response callback refills one of three static lists, builds a fresh adapter over it
 * and hides the shared overlay. The error callbacks also hide the overlay and, for HTTP 400
 * replies only, show the server's "msg" text.
 */
package com.sydalix.shaadstutus.statuscollection.MainFragments;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.sydalix.shaadstutus.statuscollection.Activity.EnglishActivity;
import com.sydalix.shaadstutus.statuscollection.Activity.HindiActivity;
import com.sydalix.shaadstutus.statuscollection.Activity.UrduActivity;
import com.sydalix.shaadstutus.statuscollection.Adapter.CategoryAdapter;
import com.sydalix.shaadstutus.statuscollection.Adapter.CategoryEnglishAdapter;
import com.sydalix.shaadstutus.statuscollection.Adapter.CategoryUrduAdapter;
import com.sydalix.shaadstutus.statuscollection.Model.CategoryModel;
import com.sydalix.shaadstutus.statuscollection.R;
import com.sydalix.shaadstutus.statuscollection.Utilities.ConnectionDetector;
import com.sydalix.shaadstutus.statuscollection.Utilities.MyApplication;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.sydalix.shaadstutus.statuscollection.Utilities.Constants;

public class CategoryStatusFragment extends Fragment {

    TextView tv_hindiviewmore,tv_englishviewmore,tv_urduviewmore;
    RecyclerView recyclerview_hindi,recyclerview_english,recyclerview_urdu;
    /**
     * Set to 1, 2 or 3 by the matching "view more" click handler just before its activity starts;
     * nothing in this class reads it back.
     */
    public int index;
    LinearLayout linearlay;
    /**
     * The three lists are static, so one copy of each exists per process and is shared by every
     * instance of this fragment; each response clears and refills only its own list.
     */
    public static ArrayList<CategoryModel> categoryModelArrayList_hindi=new ArrayList<CategoryModel>();
    CategoryAdapter categoryAdapter;
    public static ArrayList<CategoryModel> categoryModelArrayList_english=new ArrayList<CategoryModel>();
    CategoryEnglishAdapter categoryEnglishAdapter;
    public static ArrayList<CategoryModel> categoryModelArrayList_urdu=new ArrayList<CategoryModel>();
    CategoryUrduAdapter categoryUrduAdapter;
    /**
     * Created in onCreateView and checked once there, so connectivity is not checked again before
     * the later requests or clicks.
     */
    ConnectionDetector connectionDetector;

    /**
     * Making the overlay clickable lets it take touches, so the grids underneath cannot be tapped
     * while it is showing.
     */
    public void showLoader() {
        linearlay.setVisibility(View.VISIBLE);
        linearlay.setClickable(true);
    }

    /**
     * Setting it GONE also removes it from layout, and turning clickable off stops it consuming
     * touches.
     */
    public void hideLoader() {
        linearlay.setVisibility(View.GONE);
        linearlay.setClickable(false);
    }

    /**
     * Finds the views, sets up the grids, starts the loads if online and attaches the three click
     * handlers; the handlers are attached in both the online and the offline case.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view=inflater.inflate(R.layout.fragment_category_status, container, false);
        tv_hindiviewmore=(TextView) view.findViewById(R.id.tv_hindiviewmore);
        tv_englishviewmore=(TextView) view.findViewById(R.id.tv_englishviewmore);
        tv_urduviewmore=(TextView) view.findViewById(R.id.tv_urduviewmore);
        recyclerview_hindi=(RecyclerView)view.findViewById(R.id.recyclerview_hindi);
        recyclerview_english=(RecyclerView)view.findViewById(R.id.recyclerview_english);
        recyclerview_urdu=(RecyclerView)view.findViewById(R.id.recyclerview_urdu);
        linearlay=(LinearLayout)view.findViewById(R.id.linearlay);
        // The overlay starts hidden, so an offline start never shows it.
        hideLoader();
        connectionDetector = new ConnectionDetector(getActivity());
        // Each RecyclerView gets its own GridLayoutManager with 3 spans, because one layout
        // manager cannot be attached to more than one RecyclerView at a time.
        GridLayoutManager gridLayoutManager=new GridLayoutManager(getActivity(),3);
        recyclerview_hindi.setLayoutManager(gridLayoutManager);
        GridLayoutManager gridLayoutManagerEnglish=new GridLayoutManager(getActivity(),3);
        recyclerview_english.setLayoutManager(gridLayoutManagerEnglish);
        GridLayoutManager gridLayoutManagerurdu=new GridLayoutManager(getActivity(),3);
        recyclerview_urdu.setLayoutManager(gridLayoutManagerurdu);
        // The three requests run in parallel. The loader is shown once, and the first successful
        // response or error hides it while the other grids may still be filling. When offline,
        // nothing is requested and the grids stay empty until the view is rebuilt.
        if (connectionDetector.isConnectingToInternet()) {
            showLoader();
            categoryMethodHindi();
            categoryMethodEnglish();
            categoryMethodUrdu();
        }else{
            // Offline, only this toast is shown; no request is retried later from this class.
            Toast.makeText(getActivity(), "Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();
        }
        tv_hindiviewmore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The handler only records the language number and opens a new activity; the lists
                // and grids here are left as they are.
                index=1;
                Intent intent=new Intent(getActivity(), HindiActivity.class);
                startActivity(intent);

            }
        });

        tv_englishviewmore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                index=2;
                Intent intent=new Intent(getActivity(), EnglishActivity.class);
                startActivity(intent);

            }
        });
        tv_urduviewmore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                index=3;
                Intent intent=new Intent(getActivity(), UrduActivity.class);
                startActivity(intent);

            }
        });
        return view;
    }

    /**
     * Builds a Volley POST to Constants.baseurl plus "get_category_type" with c_type=1 and queues
     * it; the callbacks run later on the main thread, after onCreateView has returned. The English
     * and Urdu methods repeat this flow and differ only in the c_type value, the list they fill,
     * the adapter class and the grid they set.
     */
    private void categoryMethodHindi() {
        String url_Search = Constants.baseurl + "get_category_type";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url_Search,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(final String response) {
                        try {
                            // The list is cleared before parsing, so a repeated load replaces the
                            // old entries instead of appending to them.
                            categoryModelArrayList_hindi.clear();
                            JSONObject object = new JSONObject(response);
                            // All three methods read the array under this same key; only the
                            // c_type parameter sent with the request tells the replies apart.
                            JSONArray categoryJsonArray = object.getJSONArray("URDU_STATUS_APP");
                            for (int i = 0; i < categoryJsonArray.length(); i++) {
                                JSONObject jsonObject = categoryJsonArray.getJSONObject(i);
                                // getString throws JSONException when a key is missing, which ends
                                // the loop at once; entries parsed so far stay in the list but no
                                // adapter is set.
                                String id = jsonObject.getString("c_id");
                                String name = jsonObject.getString("c_name");
                                String type = jsonObject.getString("c_type");
                                String image = jsonObject.getString("c_image");
                                String image_thumb = jsonObject.getString("c_image_thumb");
                                String status = jsonObject.getString("c_status");
                                CategoryModel categoryModel = new CategoryModel(id,name,type,image,image_thumb,status);
                                categoryModelArrayList_hindi.add(categoryModel);
                            }
                            // A new adapter is made on each successful reply over the shared
                            // static list; "main" is passed through as given.
                            categoryAdapter = new CategoryAdapter(getActivity(), categoryModelArrayList_hindi, "main");
                            recyclerview_hindi.setAdapter(categoryAdapter);
                            // The first callback of any of the three requests hides the overlay,
                            // so it can disappear while other grids are still empty.
                            hideLoader();
                        } catch (JSONException e) {
                            // A parse failure is only logged: no toast, and the overlay is not
                            // hidden here, so it stays up until another request's callback hides
                            // it.
                            Log.e("tagg", "Json parsing error: " + e.getMessage());
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Hidden before any inspection of the error, so it is hidden however the
                        // error is handled below.
                        hideLoader();
                        try {
                            NetworkResponse networkResponse = error.networkResponse;
                            // networkResponse is null when no HTTP reply arrived (for example on a
                            // timeout or no connection); then nothing is shown to the user.
                            if (networkResponse != null) {
                                int statusCode = networkResponse.statusCode;
                                if (networkResponse.data != null) {
                                    // The raw body bytes are decoded as UTF-8 before any check of
                                    // the status code.
                                    String result = new String(networkResponse.data, "UTF-8");
                                    // Only status 400 is read as JSON with a "msg" field; any
                                    // other status code is dropped without a message.
                                    if (statusCode == 400) {
                                        JSONObject jsonObject = new JSONObject(result);
                                        String msg = jsonObject.getString("msg");
                                        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                                        Log.d("TAG", "error message" + msg);
                                    }
                                }
                            }
                        } catch (UnsupportedEncodingException | JSONException e) {
                            // Reached when a 400 body is not JSON or has no "msg" field; the
                            // generic toast then replaces the server message.
                            e.printStackTrace();
                            Log.e("TAG", "UNKNOWN ERROR :" + e.getMessage());
                            Toast.makeText(getActivity(), "Something went Wrong!", Toast.LENGTH_SHORT).show();
                        }
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> params_str = new HashMap<String, String>();
                params_str.put("c_type", "1");
                return params_str;
            }
        };
        // Hands the request to the queue exposed by MyApplication; this method returns at once
        // without waiting for the reply.
        MyApplication.getAppInstance().addToRequestQueue(stringRequest);
    }

    /**
     * Same request and handling as categoryMethodHindi, but it sends c_type=2, fills the English
     * list and sets a CategoryEnglishAdapter on the English grid.
     */
    private void categoryMethodEnglish() {
        String url_Search = Constants.baseurl + "get_category_type";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url_Search,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(final String response) {
                        try {
                            // Cleared first so a repeat load replaces rather than appends to the
                            // shared static list.
                            categoryModelArrayList_english.clear();
                            JSONObject object = new JSONObject(response);
                            JSONArray categoryJsonArray = object.getJSONArray("URDU_STATUS_APP");
                            for (int i = 0; i < categoryJsonArray.length(); i++) {
                                JSONObject jsonObject = categoryJsonArray.getJSONObject(i);
                                String id = jsonObject.getString("c_id");
                                String name = jsonObject.getString("c_name");
                                String type = jsonObject.getString("c_type");
                                String image = jsonObject.getString("c_image");
                                String image_thumb = jsonObject.getString("c_image_thumb");
                                String status = jsonObject.getString("c_status");
                                CategoryModel categoryModel = new CategoryModel(id,name,type,image,image_thumb,status);
                                categoryModelArrayList_english.add(categoryModel);
                            }
                            // A new adapter is built over the static English list each time this
                            // callback succeeds.
                            categoryEnglishAdapter = new CategoryEnglishAdapter(getActivity(), categoryModelArrayList_english, "main");
                            recyclerview_english.setAdapter(categoryEnglishAdapter);
                            hideLoader();
                        } catch (JSONException e) {
                            Log.e("tagg", "Json parsing error: " + e.getMessage());
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Hides the shared overlay even while the other two requests may still be
                        // pending.
                        hideLoader();
                        try {
                            NetworkResponse networkResponse = error.networkResponse;
                            if (networkResponse != null) {
                                int statusCode = networkResponse.statusCode;
                                if (networkResponse.data != null) {
                                    String result = new String(networkResponse.data, "UTF-8");
                                    if (statusCode == 400) {
                                        JSONObject jsonObject = new JSONObject(result);
                                        String msg = jsonObject.getString("msg");
                                        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                                        Log.d("TAG", "error message" + msg);
                                    }
                                }
                            }
                        } catch (UnsupportedEncodingException | JSONException e) {
                            e.printStackTrace();
                            Log.e("TAG", "UNKNOWN ERROR :" + e.getMessage());
                            Toast.makeText(getActivity(), "Something went Wrong!", Toast.LENGTH_SHORT).show();
                        }
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> params_str = new HashMap<String, String>();
                // "2" is the only value that separates this request from the other two.
                params_str.put("c_type", "2");
                return params_str;
            }
        };
        MyApplication.getAppInstance().addToRequestQueue(stringRequest);

    }

    /**
     * Same request and handling as the other two methods, with c_type=3, the Urdu list and a
     * CategoryUrduAdapter on the Urdu grid.
     */
    private void categoryMethodUrdu() {
        String url_Search = Constants.baseurl + "get_category_type";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url_Search,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(final String response) {
                        try {
                            // Clearing first keeps the static Urdu list from growing on each
                            // repeated load.
                            categoryModelArrayList_urdu.clear();
                            JSONObject object = new JSONObject(response);
                            JSONArray categoryJsonArray = object.getJSONArray("URDU_STATUS_APP");
                            for (int i = 0; i < categoryJsonArray.length(); i++) {
                                JSONObject jsonObject = categoryJsonArray.getJSONObject(i);
                                String id = jsonObject.getString("c_id");
                                String name = jsonObject.getString("c_name");
                                String type = jsonObject.getString("c_type");
                                String image = jsonObject.getString("c_image");
                                String image_thumb = jsonObject.getString("c_image_thumb");
                                String status = jsonObject.getString("c_status");
                                CategoryModel categoryModel = new CategoryModel(id,name,type,image,image_thumb,status);
                                categoryModelArrayList_urdu.add(categoryModel);
                            }
                            // Swapping in a new adapter redraws the grid from the refilled list.
                            categoryUrduAdapter = new CategoryUrduAdapter(getActivity(), categoryModelArrayList_urdu, "main");
                            recyclerview_urdu.setAdapter(categoryUrduAdapter);
                            hideLoader();
                        } catch (JSONException e) {
                            Log.e("tagg", "Json parsing error: " + e.getMessage());
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Any error from this request hides the shared overlay, whatever state the
                        // other two requests are in.
                        hideLoader();
                        try {
                            NetworkResponse networkResponse = error.networkResponse;
                            if (networkResponse != null) {
                                int statusCode = networkResponse.statusCode;
                                if (networkResponse.data != null) {
                                    String result = new String(networkResponse.data, "UTF-8");
                                    if (statusCode == 400) {
                                        JSONObject jsonObject = new JSONObject(result);
                                        String msg = jsonObject.getString("msg");
                                        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                                        Log.d("TAG", "error message" + msg);
                                    }
                                }
                            }
                        } catch (UnsupportedEncodingException | JSONException e) {
                            e.printStackTrace();
                            Log.e("TAG", "UNKNOWN ERROR :" + e.getMessage());
                            Toast.makeText(getActivity(), "Something went Wrong!", Toast.LENGTH_SHORT).show();
                        }
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> params_str = new HashMap<String, String>();
                // "3" is the c_type value for this request.
                params_str.put("c_type", "3");
                return params_str;
            }
        };
        // The three requests are queued one after another and nothing fixes the order in which
        // their replies arrive.
        MyApplication.getAppInstance().addToRequestQueue(stringRequest);

    }

}
