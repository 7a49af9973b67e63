/*
 * Binds text status entries to cards in a RecyclerView, with a loading footer kept as a
 * placeholder entry at the end of the same list. Each card shows publisher and status text, a red
 * or green background from the status flag, and a like icon from SharedPreference favourites. Its
 * buttons copy the text, share it through a chooser or to one app package, or like it, each after
 * UtilsAds.showInterstitialIfNeed. A like sends a GET through the app's Volley queue and stores
 * the item as a favourite. Every item holder loads its own native ad, shown at positions that are
 * multiples of 5.
 */
package com.sydalix.shaadstutus.statuscollection.GifModule;

import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.sydalix.shaadstutus.statuscollection.Activity.LoginSplashActivity;
import com.sydalix.shaadstutus.statuscollection.Activity.SplashActivity;
import com.sydalix.shaadstutus.statuscollection.Model.VideosResult;
import com.sydalix.shaadstutus.statuscollection.R;
import com.sydalix.shaadstutus.statuscollection.Utilities.MyApplication;
import com.sydalix.shaadstutus.statuscollection.Utilities.SharedPreference;
import com.sydalix.shaadstutus.statuscollection.Utilities.UtilsAds;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import com.sydalix.shaadstutus.statuscollection.Utilities.Constants;

public class TextStatusPaginationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes; getItemViewType returns only these two, and LOADING only for the last
     * position while the footer flag is set.
     */
    private static final int ITEM = 0;
    private static final int LOADING = 1;
    /**
     * Static, so one value is shared by every adapter instance; onCreateViewHolder reads it to
     * choose the footer layout.
     */
    public static int TotalPages;

    /**
     * Receives every item passed to addAll but no footer placeholder, and removeLoadingFooter does
     * not touch it.
     */
    private List<VideosResult> secondList;
    private Context context;

    /**
     * True while the last entry of movieResults is the footer placeholder rather than a real
     * status.
     */
    private boolean isLoadingAdded = false;
    ProgressDialog pDialog;
    /**
     * Backing list for all rows, the footer placeholder included.
     */
    private List<VideosResult> movieResults;
    SharedPreference sharedPreference;

    private NativeAd nativeAd;

    /**
     * pDialog is built in the constructor, so both methods can be called as soon as the adapter
     * exists.
     */
    public void showdialog() {
        pDialog.show();
    }

    /**
     * The isShowing check makes a second hide call a no-op.
     */
    public void hideDialog() {
        if (pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }

    String gifname, message;

    /**
     * Starts with empty lists and a dialog the user cannot cancel, so it stays up until hideDialog
     * is called.
     */
    public TextStatusPaginationAdapter(Context context) {
        this.context = context;
        movieResults = new ArrayList<>();
        secondList = new ArrayList<>();
        pDialog = new ProgressDialog(context);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        sharedPreference = new SharedPreference();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null only for a viewType other than ITEM or LOADING, which getItemViewType never
        // returns.
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case ITEM:
                View v1 = inflater.inflate(R.layout.item_list_mystatus, parent, false);
                viewHolder = new MovieVH(v1);
                break;
            case LOADING:
                // Inside case LOADING viewType is 1, so this holds only when TotalPages is 1,
                // giving item_progress_none; any other value gives item_progress.
                if (viewType == TotalPages) {
                    View v = inflater.inflate(R.layout.item_progress_none, parent, false);
                    viewHolder = new LoadingVH(v);
                } else {
                    View v2 = inflater.inflate(R.layout.item_progress, parent, false);
                    viewHolder = new LoadingVH(v2);
                }
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The entry is read for every position, the footer placeholder too, but only ITEM rows use
        // it.
        final VideosResult result = movieResults.get(position);
        switch (getItemViewType(position)) {
            case ITEM:


                final MovieVH movieVH = (MovieVH) holder;
                movieVH.status_name.setText(result.getS_publisher_name());
                movieVH.status.setText(result.getS_status_name());

                // Holders are reused, so visibility is set both ways on every bind: positions 0, 5
                // and 10 show the ad slot, and position 11 hides it.
                if (position % 5 == 0) {
                    movieVH.nativeAdContainer.setVisibility(View.VISIBLE);
                } else {
                    movieVH.nativeAdContainer.setVisibility(View.GONE);
                }

                // Only a flag equal to "0" gives red; null or any other value gives green.
                if (result.getS_status() != null) {

                    if (result.getS_status().equalsIgnoreCase("0")) {
                        movieVH.cardview.setCardBackgroundColor(context.getResources().getColor(R.color.red));

                    } else {
                        movieVH.cardview.setCardBackgroundColor(context.getResources().getColor(R.color.green));

                    }

                } else {
                    movieVH.cardview.setCardBackgroundColor(context.getResources().getColor(R.color.green));

                }


                // Reset on every bind because a reused holder may still show the icon of a
                // different item.
                if (sharedPreference.checkFavoriteItem(result, context)) {
                    movieVH.ic_like.setImageResource(R.drawable.like);
                } else {
                    movieVH.ic_like.setImageResource(R.drawable.unlike);
                }

                movieVH.ic_copy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        UtilsAds.showInterstitialIfNeed(context);

                        String captionText = result.getS_status_name();
                        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData clip = ClipData.newPlainText("label", captionText);
                        clipboard.setPrimaryClip(clip);
                        Toast.makeText(context, "Copied to Clipboard", Toast.LENGTH_SHORT).show();
                    }
                });

                movieVH.ic_next.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        UtilsAds.showInterstitialIfNeed(context);

                        // The shared text is the status followed, on a new line, by a quoted link.
                        String shareBody = result.getS_status_name() + "\n\"https://share.example/app\"";
                        Intent sharingIntent = new Intent();
                        sharingIntent.setAction(Intent.ACTION_SEND);
                        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                        sharingIntent.setType("text/plain");
                        // The chooser lets the user pick any app that accepts text/plain.
                        context.startActivity(Intent.createChooser(sharingIntent, "Send To"));
                    }
                });
                movieVH.ic_wa.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        UtilsAds.showInterstitialIfNeed(context);

                        // The targeted share runs only when the package is installed; setPackage
                        // limits the intent to that app, otherwise a toast is shown.
                        if (appInstalledOrNot("com.whatsapp")) {

                            String shareBody = result.getS_status_name() + "\n\"https://share.example/app\"";
                            Intent sharingIntent = new Intent();
                            sharingIntent.setAction(Intent.ACTION_SEND);
                            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                            sharingIntent.setType("text/plain");
                            sharingIntent.setPackage("com.whatsapp");
                            context.startActivity(Intent.createChooser(sharingIntent, "Send To"));
                        } else {
                            Toast.makeText(context, "Application is not installed.", Toast.LENGTH_SHORT).show();

                        }


                    }
                });
                movieVH.ic_message.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        UtilsAds.showInterstitialIfNeed(context);

                        if (appInstalledOrNot("com.facebook.orca")) {

                            String shareBody = result.getS_status_name() + "\n\"https://share.example/app\"";
                            Intent sharingIntent = new Intent();
                            sharingIntent.setAction(Intent.ACTION_SEND);
                            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                            sharingIntent.setType("text/plain");
                            sharingIntent.setPackage("com.facebook.orca");


                            // Started directly without a chooser; a failure such as no matching
                            // activity is caught and only printed.
                            try {
                                context.startActivity(sharingIntent);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }


                        } else {
                            Toast.makeText(context, "Application is not installed.", Toast.LENGTH_SHORT).show();

                        }
                    }
                });

                // Shows the count held in the item; the local increment on a like changes only
                // this view, not the item.
                movieVH.tv_like.setText(result.getS_like());
                movieVH.videocard.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        UtilsAds.showInterstitialIfNeed(context);
                    }
                });

                movieVH.li_like.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        UtilsAds.showInterstitialIfNeed(context);
                        SharedPreference.gatdata(context);
                        // Only a value of 1 lets the like go ahead; any other value opens
                        // LoginSplashActivity instead.
                        int userlogin = SharedPreference.gatdata(context);

                        if (userlogin == 1) {
                            if (sharedPreference.checkFavoriteItem(result, context)) {

                                Toast.makeText(context, "Already Added to List", Toast.LENGTH_SHORT).show();

                            } else {

                                // For a count of "12" the card shows 13; a null or non-numeric
                                // count throws NumberFormatException before any request is sent.
                                int likeCount = Integer.parseInt(result.getS_like()) + 1;
                                movieVH.tv_like.setText(String.valueOf(likeCount));
                                // The like endpoint is the base URL plus the action name and the
                                // item's id as a query value.
                                String webService = Constants.baseurl + "status_like&status_id_like=" + result.getS_id();
                                makeJsonObjectRequestLikeVideo(webService);
                                // Storing the favourite makes later binds show the liked icon and
                                // later clicks take the already-added branch.
                                sharedPreference.addFavorite(context, result);
                            }

                            // Set in both branches, since an item already in favourites is also
                            // shown as liked.
                            movieVH.ic_like.setImageResource(R.drawable.like);


                        } else {

                            Intent i = new Intent(context, LoginSplashActivity.class);
                            context.startActivity(i);

                        }


                    }
                });


                break;

            case LOADING:

                final LoadingVH loadingVH = (LoadingVH) holder;

                break;
        }

    }

    @Override
    public int getItemCount() {
        return movieResults == null ? 0 : movieResults.size();
    }

    @Override
    public int getItemViewType(int position) {
        // For 21 entries with the footer added, position 20 is LOADING and 0 to 19 are ITEM;
        // without the flag every position is ITEM.
        return (position == movieResults.size() - 1 && isLoadingAdded) ? LOADING : ITEM;
    }

    /**
     * Appends at the end and notifies only that one inserted position.
     */
    public void add(VideosResult r) {
        movieResults.add(r);
        notifyItemInserted(movieResults.size() - 1);
    }

    /**
     * Sends one insert notification per item, since each goes through add.
     */
    public void addAll(List<VideosResult> moveResults) {
        for (VideosResult result : moveResults) {
            add(result);
            secondList.add(result);
        }
    }

    /**
     * An empty VideosResult serves as the footer entry; only the last entry renders as LOADING, so
     * a second call leaves an earlier placeholder rendered as an ITEM row.
     */
    public void addLoadingFooter() {
        isLoadingAdded = true;
        add(new VideosResult());
    }

    /**
     * Clears the flag first, then removes the last entry whenever it is non-null, whether or not
     * it is a placeholder; on an empty list getItem(-1) throws IndexOutOfBoundsException.
     */
    public void removeLoadingFooter() {
        isLoadingAdded = false;

        int position = movieResults.size() - 1;
        VideosResult item = getItem(position);

        if (item != null) {
            movieResults.remove(position);
            notifyItemRemoved(position);
        }
    }

    public VideosResult getItem(int position) {
        return movieResults.get(position);
    }


    /**
     * Looks up every card view once; the native ad is requested when the holder is created, not on
     * each bind.
     */
    protected class MovieVH extends RecyclerView.ViewHolder {


        private TextView status_name, status;
        LinearLayout nativeAdContainer, adContainer;
        TextView tv_like;
        LinearLayout videocard, li_like;
        ImageView ic_like, ic_copy, ic_next, ic_wa, ic_message;
        CardView cardview;

        public MovieVH(View itemView) {
            super(itemView);

            status = itemView.findViewById(R.id.status);
            status_name = itemView.findViewById(R.id.status_name);
            tv_like = itemView.findViewById(R.id.tv_like);
            li_like = itemView.findViewById(R.id.li_like);
            ic_wa = itemView.findViewById(R.id.ic_wa);
            ic_message = itemView.findViewById(R.id.ic_message);
            videocard = itemView.findViewById(R.id.videocard);
            ic_like = itemView.findViewById(R.id.ic_like);
            ic_copy = itemView.findViewById(R.id.ic_copy);
            ic_next = itemView.findViewById(R.id.ic_next);
            cardview = itemView.findViewById(R.id.cardview);

            adContainer = itemView.findViewById(R.id.ad_layout);
            nativeAdContainer = itemView.findViewById(R.id.nativeAdContainer);

            // Each holder keeps its own ad in this local (not the adapter field), so the identity
            // check in onAdLoaded passes for the ad this holder loaded and its slot gets it.
            final NativeAd nativeAd = new NativeAd(context, SplashActivity.native_ad);
            nativeAd.setAdListener(new NativeAdListener() {
                @Override
                public void onMediaDownloaded(Ad ad) {

                }

                @Override
                public void onError(Ad ad, AdError adError) {
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Ignore callbacks for an ad other than this holder's
                    if (nativeAd == null || nativeAd != ad) {
                        return;
                    }

                    // The rendered ad is added with full width and a height of 800 pixels.
                    View adView = NativeAdView.render(context, nativeAd);
                    nativeAdContainer.addView(adView, new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            800));

                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            });

            // Request an ad
            nativeAd.loadAd();
        }
    }

    /**
     * Holds no data; the footer's look comes only from the layout chosen in onCreateViewHolder.
     */
    protected class LoadingVH extends RecyclerView.ViewHolder {

        public LoadingVH(View itemView) {
            super(itemView);
        }
    }


    /**
     * getPackageInfo throws NameNotFoundException when the package is not found, and that case is
     * reported as not installed.
     */
    private boolean appInstalledOrNot(String packageName) {
        PackageManager pm = context.getPackageManager();
        boolean app_installed;
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    /**
     * Sends the like as a GET; a reply without the ALL_IN_ONE_VIDEO object or its success and msg
     * keys only logs a JSON error, and a network error also shows its message in a toast.
     */
    private void makeJsonObjectRequestLikeVideo(String url) {
        final String TAG = "tagg";

        StringRequest strReq = new StringRequest(
                Request.Method.GET,
                url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonRootObject = new JSONObject(response);

                            JSONObject ALL_IN_ONE_VIDEO = jsonRootObject.getJSONObject("ALL_IN_ONE_VIDEO");
                            String success = ALL_IN_ONE_VIDEO.getString("success");
                            String msg = ALL_IN_ONE_VIDEO.getString("msg");
                        } catch (JSONException e) {

                            Log.e(TAG, "Json parsing error: " + e.getMessage());
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        VolleyLog.e(TAG, "Error: " + error.getMessage());
                        Toast.makeText(context, error.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
        );


        // Each try waits up to 5000 ms, with Volley's default retry count and backoff multiplier.
        strReq.setRetryPolicy(new DefaultRetryPolicy(
                5000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Queued on the app-wide request queue that MyApplication provides, so the request is not
        // tied to this adapter's lifetime.
        MyApplication.getAppInstance().addToRequestQueue(strReq);
    }


}
