/*
 * Fills three three-column grids, named Hindi, English and Urdu, with image categories. It fetches
 * them with three Volley POST requests to the same get_imagecategory_type endpoint that differ
 * only in the ic_type form value 1, 2 or 3. Each reply is parsed from its URDU_STATUS_APP array
 * into CategoryModel objects kept in a static list per grid, which a new adapter then wraps. A
 * shared overlay, toggled by showLoader and hideLoader, covers the time between sending the
 * requests and the first reply. Each "view more" label stores a number in index and opens a
 * separate activity for its grid.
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
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.sydalix.shaadstutus.statuscollection.Activity.EnglishImageActivity;
import com.sydalix.shaadstutus.statuscollection.Activity.HindiImageActivity;
import com.sydalix.shaadstutus.statuscollection.Activity.UrduImageActivity;
import com.sydalix.shaadstutus.statuscollection.Adapter.CategoryAdapterImage;
import com.sydalix.shaadstutus.statuscollection.Adapter.CategoryEnglishAdapterImage;
import com.sydalix.shaadstutus.statuscollection.Adapter.CategoryUrduAdapterImage;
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

public class CategoryImagesFragment extends Fragment {
    /**
     * Adapters are replaced, not updated: each successful reply builds a new one over its list and
     * sets it on its grid.
     */
    CategoryAdapterImage categoryAdapter;
    CategoryEnglishAdapterImage categoryEnglishAdapter;
    CategoryUrduAdapterImage categoryUrduAdapter;
    ConnectionDetector connectionDetector;
    LinearLayout linearlay;
    RecyclerView recyclerview_hindi, recyclerview_english, recyclerview_urdu;
    /**
     * The three lists are static, so they outlive this fragment and are reachable through these
     * public fields; each successful reply clears its list before refilling it, so a second load
     * replaces the contents instead of appending to them.
     */
    public static ArrayList<CategoryModel> categoryModelArrayList_hindi = new ArrayList<CategoryModel>();
    public static ArrayList<CategoryModel> categoryModelArrayList_english = new ArrayList<CategoryModel>();
    public static ArrayList<CategoryModel> categoryModelArrayList_urdu = new ArrayList<CategoryModel>();
    TextView tv_hindiviewmore, tv_englishviewmore, tv_urduviewmore;
    /**
     * Holds the last tapped view-more choice: 1 for Hindi, 2 for English and 3 for Urdu, the same
     * numbers each grid sends as ic_type. It stays 0 until a label is tapped.
     */
    public int index;

    /**
     * Marks the overlay clickable as well as visible so it consumes the touches it receives while
     * requests run; hideLoader reverses both settings.
     */
    public void showLoader() {
        linearlay.setVisibility(View.VISIBLE);
        linearlay.setClickable(true);
    }

    public void hideLoader() {
        linearlay.setVisibility(View.GONE);
        linearlay.setClickable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_category_status, container, false);

        tv_hindiviewmore = view.findViewById(R.id.tv_hindiviewmore);
        tv_englishviewmore = view.findViewById(R.id.tv_englishviewmore);
        tv_urduviewmore = view.findViewById(R.id.tv_urduviewmore);
        recyclerview_hindi = view.findViewById(R.id.recyclerview_hindi);
        recyclerview_english = view.findViewById(R.id.recyclerview_english);
        recyclerview_urdu = view.findViewById(R.id.recyclerview_urdu);
        linearlay = view.findViewById(R.id.linearlay);

        // Hiding first means the overlay appears only when requests actually go out; with no
        // connection it never shows.
        hideLoader();
        connectionDetector = new ConnectionDetector(getActivity());
        // Each grid needs its own GridLayoutManager with a span count of 3, because RecyclerView
        // refuses a layout manager that is already attached to another RecyclerView.
        GridLayoutManager gridLayoutManager1 = new GridLayoutManager(getActivity(), 3);
        recyclerview_hindi.setLayoutManager(gridLayoutManager1);
        GridLayoutManager gridLayoutManager2 = new GridLayoutManager(getActivity(), 3);
        recyclerview_english.setLayoutManager(gridLayoutManager2);
        GridLayoutManager gridLayoutManager3 = new GridLayoutManager(getActivity(), 3);
        recyclerview_urdu.setLayoutManager(gridLayoutManager3);
        // All three requests go out together through the app-wide queue and can finish in any
        // order. The first response that parses, or the first error, hides the loader, so the
        // other grids may still be empty at that point. If every reply fails to parse, the loader
        // stays up.
        if (connectionDetector.isConnectingToInternet()) {
            showLoader();
            categoryMethodHindi();
            categoryMethodEnglish();
            categoryMethodUrdu();
        } else {
            // Offline, no request is sent and nothing retries later, so the grids stay empty until
            // the view is created again.
            Toast.makeText(getActivity(), "Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();
        }

        tv_hindiviewmore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The number is stored before the activity starts; the intent itself carries no
                // extras, so the new activity does not receive it this way.
                index = 1;
                Intent intent = new Intent(getActivity(), HindiImageActivity.class);
                startActivity(intent);
            }
        });

        tv_englishviewmore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                index = 2;
                Intent intent = new Intent(getActivity(), EnglishImageActivity.class);
                startActivity(intent);
            }
        });

        tv_urduviewmore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                index = 3;
                Intent intent = new Intent(getActivity(), UrduImageActivity.class);
                startActivity(intent);
            }
        });
        return view;
    }

    /**
     * Requests the categories for ic_type 1 and fills recyclerview_hindi with them. The English
     * and Urdu methods below repeat this flow step for step with their own type, list, adapter and
     * grid.
     */
    private void categoryMethodHindi() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constants.baseurl + "get_imagecategory_type",
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // Clearing comes before parsing. If the reply throws part-way, the
                            // list keeps only the items read before the failing element, no new
                            // adapter is set and this reply does not hide the loader.
                            categoryModelArrayList_hindi.clear();
                            JSONObject jsonObject = new JSONObject(response);
                            // The array key is the same in all three replies; which grid an item
                            // lands in depends only on the ic_type that was sent, not on anything
                            // read here.
                            JSONArray jsonArray = jsonObject.getJSONArray("URDU_STATUS_APP");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                // getString throws JSONException when a key is missing, so one
                                // incomplete element stops parsing of itself and of every element
                                // after it.
                                String ic_id = jsonObject1.getString("ic_id");
                                String ic_name = jsonObject1.getString("ic_name");
                                String ic_type = jsonObject1.getString("ic_type");
                                String ic_image = jsonObject1.getString("ic_image");
                                String ic_status = jsonObject1.getString("ic_status");

                                // The fifth constructor argument is the constant "1" for every
                                // item in all three grids, whatever ic_type was requested.
                                CategoryModel categoryModel = new CategoryModel(ic_id, ic_name, ic_type,
                                        ic_image, "1", ic_status);
                                categoryModelArrayList_hindi.add(categoryModel);

                            }
                            // The adapter is set only after the whole array has parsed, so a reply
                            // that fails part-way never reaches the grid through this step.
                            categoryAdapter = new CategoryAdapterImage(getActivity(), categoryModelArrayList_hindi, "main");
                            recyclerview_hindi.setAdapter(categoryAdapter);
                            hideLoader();
                        } catch (JSONException e) {
                            Log.e("tagg", "Json parsing error: " + e.getMessage());
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The loader is hidden before the error is examined, so every path below
                        // ends with it gone.
                        hideLoader();
                        // Only an HTTP 400 that carries a body is shown to the user, using its
                        // "msg" field. Timeouts, connection errors and other status codes end here
                        // silently, with the loader hidden. A 400 body that is not JSON or
                        // has no "msg" goes to the catch, which shows a generic message instead.
                        try {
                            com.android.volley.NetworkResponse networkResponse = error.networkResponse;
                            if (error.networkResponse != null) {
                                int errorCode = networkResponse.statusCode;

                                if (error.networkResponse.data != null) {
                                    // UTF-8 is a charset every Java platform must support, so in
                                    // practice only JSONException reaches the catch below.
                                    String data = new String(networkResponse.data, "UTF-8");
                                    if (errorCode == 400) {
                                        JSONObject errorObject = new JSONObject(data);
                                        String errorMessage = errorObject.getString("msg");
                                        Toast.makeText(getActivity(), errorMessage, Toast.LENGTH_SHORT).show();
                                        Log.d("TAG", "error message" + errorMessage);
                                    }
                                }
                            }
                        } catch (UnsupportedEncodingException | JSONException e) {
                            e.printStackTrace();
                            Log.e("TAG", "UNKNOWN ERROR :" + e.getMessage());
                            Toast.makeText(getActivity(), "Something went Wrong!", Toast.LENGTH_SHORT).show();
                        }

                    }
                }

        ) {
            //here I want to post data to sever
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley sends these parameters as a URL-encoded form body, here ic_type=1, the
                // only value that differs between the three requests.
                HashMap<String, String> map = new HashMap<>();
                map.put("ic_type", "1");
                return map;
            }
        };
        // Queuing is what sends the request; the listeners above run later, after onCreateView has
        // returned.
        MyApplication.getAppInstance().addToRequestQueue(stringRequest);
    }

    /**
     * Same flow as categoryMethodHindi, but with ic_type 2, categoryModelArrayList_english,
     * CategoryEnglishAdapterImage and recyclerview_english.
     */
    private void categoryMethodEnglish() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constants.baseurl + "get_imagecategory_type",
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // Cleared before parsing, as in the Hindi reply, so a failure part-way
                            // leaves only the elements read before it and keeps the loader up.
                            categoryModelArrayList_english.clear();
                            JSONObject jsonObject = new JSONObject(response);
                            JSONArray jsonArray = jsonObject.getJSONArray("URDU_STATUS_APP");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                String ic_id = jsonObject1.getString("ic_id");
                                String ic_name = jsonObject1.getString("ic_name");
                                String ic_type = jsonObject1.getString("ic_type");
                                String ic_image = jsonObject1.getString("ic_image");
                                String ic_status = jsonObject1.getString("ic_status");

                                CategoryModel categoryModel = new CategoryModel(ic_id, ic_name, ic_type,
                                        ic_image, "1", ic_status);
                                categoryModelArrayList_english.add(categoryModel);

                            }
                            categoryEnglishAdapter = new CategoryEnglishAdapterImage(getActivity(), categoryModelArrayList_english, "main");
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
                        // Same error handling as the Hindi request. For example, a 500 reply or a
                        // timeout hides the loader and shows nothing, while a 400 with a JSON
                        // "msg" shows that text.
                        hideLoader();
                        try {
                            com.android.volley.NetworkResponse networkResponse = error.networkResponse;
                            if (error.networkResponse != null) {
                                int errorCode = networkResponse.statusCode;

                                if (error.networkResponse.data != null) {
                                    String data = new String(networkResponse.data, "UTF-8");
                                    if (errorCode == 400) {
                                        JSONObject errorObject = new JSONObject(data);
                                        String errorMessage = errorObject.getString("msg");
                                        Toast.makeText(getActivity(), errorMessage, Toast.LENGTH_SHORT).show();
                                        Log.d("TAG", "error message" + errorMessage);
                                    }
                                }
                            }
                        } catch (UnsupportedEncodingException | JSONException e) {
                            e.printStackTrace();
                            Log.e("TAG", "UNKNOWN ERROR :" + e.getMessage());
                            Toast.makeText(getActivity(), "Something went Wrong!", Toast.LENGTH_SHORT).show();
                        }

                    }
                }

        ) {
            //here I want to post data to sever
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> map = new HashMap<>();
                // ic_type=2 is the only difference in what this request sends.
                map.put("ic_type", "2");
                return map;
            }
        };
        MyApplication.getAppInstance().addToRequestQueue(stringRequest);
    }

    /**
     * Same flow as the other two methods, with ic_type 3, categoryModelArrayList_urdu,
     * CategoryUrduAdapterImage and recyclerview_urdu.
     */
    private void categoryMethodUrdu() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constants.baseurl + "get_imagecategory_type",
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            categoryModelArrayList_urdu.clear();
                            JSONObject jsonObject = new JSONObject(response);
                            JSONArray jsonArray = jsonObject.getJSONArray("URDU_STATUS_APP");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                String ic_id = jsonObject1.getString("ic_id");
                                String ic_name = jsonObject1.getString("ic_name");
                                String ic_type = jsonObject1.getString("ic_type");
                                String ic_image = jsonObject1.getString("ic_image");
                                String ic_status = jsonObject1.getString("ic_status");

                                CategoryModel categoryModel = new CategoryModel(ic_id, ic_name, ic_type,
                                        ic_image, "1", ic_status);
                                categoryModelArrayList_urdu.add(categoryModel);

                            }
                            // A new adapter over the static list replaces any earlier one on
                            // recyclerview_urdu each time a reply parses in full.
                            categoryUrduAdapter = new CategoryUrduAdapterImage(getActivity(), categoryModelArrayList_urdu, "main");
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
                        // Each request has its own error listener, so if all three get a 400
                        // reply, up to three toasts can appear one after another.
                        hideLoader();
                        try {
                            com.android.volley.NetworkResponse networkResponse = error.networkResponse;
                            if (error.networkResponse != null) {
                                int errorCode = networkResponse.statusCode;

                                if (error.networkResponse.data != null) {
                                    String data = new String(networkResponse.data, "UTF-8");
                                    if (errorCode == 400) {
                                        JSONObject errorObject = new JSONObject(data);
                                        String errorMessage = errorObject.getString("msg");
                                        Toast.makeText(getActivity(), errorMessage, Toast.LENGTH_SHORT).show();
                                        Log.d("TAG", "error message" + errorMessage);
                                    }
                                }
                            }
                        } catch (UnsupportedEncodingException | JSONException e) {
                            e.printStackTrace();
                            Log.e("TAG", "UNKNOWN ERROR :" + e.getMessage());
                            Toast.makeText(getActivity(), "Something went Wrong!", Toast.LENGTH_SHORT).show();
                        }

                    }
                }

        ) {
            //here I want to post data to sever
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> map = new HashMap<>();
                // ic_type=3 completes the three numbers that the view-more labels also store in
                // index.
                map.put("ic_type", "3");
                return map;
            }
        };
        // All three methods queue on the same application queue without waiting for one another,
        // so their replies can arrive in any order.
        MyApplication.getAppInstance().addToRequestQueue(stringRequest);
    }
}
