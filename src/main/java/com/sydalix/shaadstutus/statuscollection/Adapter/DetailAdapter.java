/*
 * Feeds a paged RecyclerView of text statuses. Each row shows the publisher, the like count, and
 * buttons to copy, share, send to WhatsApp or Messenger, and like. Items arrive through add and
 * addAll. While a page loads, addLoadingFooter appends an empty VideosResult and sets
 * isLoadingAdded, which makes getItemViewType report the last position as a progress row until
 * removeLoadingFooter drops it. Liking checks a login value from SharedPreference, saves the
 * status as a favorite, raises the shown count and sends a GET to the server through the app's
 * Volley queue. Every fifth row, starting at position 0, shows a banner built by its holder.
 */
package com.sydalix.shaadstutus.statuscollection.Adapter;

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
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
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
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.sydalix.shaadstutus.statuscollection.Activity.DetailActivity;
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

public class DetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Instance used for checkFavoriteItem and addFavorite; gatdata, by contrast, is called on the
     * class.
     */
    SharedPreference sharedPreference;
    private Context context;
    private List<VideosResult> movieResults;
    /**
     * True only between addLoadingFooter and removeLoadingFooter. While it is true, the last list
     * entry is the empty placeholder rather than a real status.
     */
    private boolean isLoadingAdded = false;

    // using view type
    private static final int ITEM = 0;
    private static final int LOADING = 1;
    /**
     * Starts false and no code in this class changes it, so every LOADING footer shows its
     * progress bar.
     */
    private boolean retryPageLoad = false;

    // constructor
    public DetailAdapter(Context context) {
        this.context = context;
        this.movieResults = new ArrayList<>();
        sharedPreference = new SharedPreference();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Stays null only for a viewType other than ITEM or LOADING, and getItemViewType returns
        // only those two.
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        switch (viewType) {
            case ITEM:
                View viewItem = inflater.inflate(R.layout.item_list_fs, parent, false);
                viewHolder = new VideosViewHolder(viewItem);
                break;
            case LOADING:
                // Inside this case viewType is always LOADING (1), so item_progress_none is chosen
                // only when DetailActivity.totalpages equals 1; any other page count gets
                // item_progress.
                if (viewType == DetailActivity.totalpages) {
                    View v2 = inflater.inflate(R.layout.item_progress_none, parent, false);
                    viewHolder = new LoadingVH(v2);
                } else {
                    View v2 = inflater.inflate(R.layout.item_progress, parent, false);
                    viewHolder = new LoadingVH(v2);
                }
                break;
        }

        return viewHolder;
    }

    // it will display list of item
    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {

        // Read before the switch, so the footer position also fetches its empty placeholder, which
        // the LOADING branch does not use.
        final VideosResult result = movieResults.get(position); // Movie

        switch (getItemViewType(position)) {
            case ITEM:
                final VideosViewHolder movieVH = (VideosViewHolder) holder;

                movieVH.status_name.setText(result.getS_publisher_name());
                movieVH.status.setText(result.getS_status_name());


                // Recomputed on every bind because holders are recycled, so the icon always
                // matches whether SharedPreference already stores this status as a favorite.
                if (!sharedPreference.checkFavoriteItem(result, context)) {
                    movieVH.ic_like.setImageResource(R.drawable.unlike);
                } else {
                    movieVH.ic_like.setImageResource(R.drawable.like);
                }


                // Listeners are reassigned on every bind so a recycled holder acts on the status
                // bound now, not on the one it showed before.
                movieVH.ic_copy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UtilsAds.showInterstitialIfNeed(context);
                        String textToCopy = result.getS_status_name();
                        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData clip = ClipData.newPlainText("label", textToCopy);
                        clipboard.setPrimaryClip(clip);
                        Toast.makeText(context, "Copied to Clipboard", Toast.LENGTH_SHORT).show();
                    }
                });

                movieVH.ic_next.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        UtilsAds.showInterstitialIfNeed(context);
                        // Sends the status text, a newline and a quoted link through the system
                        // chooser to any app that accepts text/plain.
                        String strToSend = result.getS_status_name() + "\n" + "\"https://share.example/app\"";
                        Intent i = new Intent();
                        i.setAction(Intent.ACTION_SEND);
                        i.putExtra(Intent.EXTRA_TEXT, strToSend);
                        i.setType("text/plain");
                        context.startActivity(Intent.createChooser(i, "Send To"));
                    }
                });

                movieVH.ic_wa.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UtilsAds.showInterstitialIfNeed(context);
                        // Checking the package first turns a missing app into a toast; setPackage
                        // then limits the chooser to WhatsApp.
                        boolean isAppInstalled = appInstalledOrNot("com.whatsapp");
                        if (isAppInstalled) {
                            String strToSend = result.getS_status_name() + "\n" + "\"https://share.example/app\"";
                            Intent i = new Intent();
                            i.setAction(Intent.ACTION_SEND);
                            i.putExtra(Intent.EXTRA_TEXT, strToSend);
                            i.setType("text/plain");
                            i.setPackage("com.whatsapp");
                            context.startActivity(Intent.createChooser(i, "Send To"));
                        } else {
                            Toast.makeText(context, "Application is not installed.", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

                movieVH.ic_message.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UtilsAds.showInterstitialIfNeed(context);
                        boolean isAppInstalled = appInstalledOrNot("com.facebook.orca");
                        if (isAppInstalled) {
                            Intent shareIntent = new Intent();
                            shareIntent.setAction(Intent.ACTION_SEND);
                            shareIntent.putExtra(Intent.EXTRA_TEXT, result.getS_status_name());
                            shareIntent.setType("text/plain");
                            shareIntent.setPackage("com.facebook.orca");
                            // Messenger is started directly with no chooser, and any launch
                            // failure is caught and only printed.
                            try {
                                context.startActivity(shareIntent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else {
                            Toast.makeText(context, "Application is not installed.", Toast.LENGTH_SHORT).show();
                        }
                    }
                });


                // Positions 0, 5, 10 and so on show the banner container and the rest hide it. The
                // banner itself was loaded when the holder was built, so this only toggles
                // visibility.
                if (position % 5 == 0) {
                    movieVH.adContainer.setVisibility(View.VISIBLE);
                } else {
                    movieVH.adContainer.setVisibility(View.GONE);
                }



                movieVH.card.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UtilsAds.showInterstitialIfNeed(context);
                    }
                });

                movieVH.tv_like.setText(result.getS_like());
                movieVH.li_like.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        UtilsAds.showInterstitialIfNeed(context);

                        SharedPreference.gatdata(context);
                        // A value of 1 from gatdata lets the like go ahead; any other value opens
                        // LoginSplashActivity instead.
                        if (SharedPreference.gatdata(context) == 1) {

                            if (sharedPreference.checkFavoriteItem(result, context)) {
                                Toast.makeText(context, "Already Added to List", Toast.LENGTH_SHORT).show();
                            } else {
                                sharedPreference.addFavorite(context, result);
                                // s_like must be a decimal integer string, or parseInt throws. For
                                // "12" the label shows 13 while result still holds "12", and the
                                // request sends this status id to the status_like endpoint.
                                int likef = Integer.parseInt(result.getS_like()) + 1;
                                movieVH.tv_like.setText(String.valueOf(likef));
                                makeJsonObjectRequestLikeVideo(Constants.baseurl + "status_like&status_id_like=" + result.getS_id());
                            }
                            // Set after both branches, so the filled icon appears for a new like
                            // and for an already-liked status alike.
                            movieVH.ic_like.setImageResource(R.drawable.like);
                        } else {
                            Intent intent = new Intent(context, LoginSplashActivity.class);
                            context.startActivity(intent);
                        }
                    }
                });
                break;

            case LOADING:
                LoadingVH loadingVH = (LoadingVH) holder;

                if (retryPageLoad) {
                    loadingVH.mProgressBar.setVisibility(View.GONE);
                } else {
                    loadingVH.mProgressBar.setVisibility(View.VISIBLE);
                }
                break;
        }

    }

    @Override
    public int getItemCount() {
        // The constructor always creates the list, so in practice this returns its size, which
        // includes the footer placeholder while one is present.
        return movieResults == null ? 0 : movieResults.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position can be LOADING, and only while the footer flag is set. For
        // example, with 21 entries and the flag on, position 20 is the progress row.
        return (position == movieResults.size() - 1 && isLoadingAdded) ? LOADING : ITEM;
    }


    /*
        Helpers - bind Views
   _________________________________________________________________________________________________
    */

    protected class VideosViewHolder extends RecyclerView.ViewHolder {
        private TextView status, status_name;
        ImageView ic_wa, ic_like, ic_message, ic_copy, ic_next;
        TextView tv_like;
        LinearLayout li_like, adContainer;
        CardView card;

        // View Holder constructor
        public VideosViewHolder(View itemView) {
            super(itemView);

            // bind views
            status = (TextView) itemView.findViewById(R.id.status);
            status_name = (TextView) itemView.findViewById(R.id.status_name);
            ic_wa = (ImageView) itemView.findViewById(R.id.ic_wa);
            tv_like = (TextView) itemView.findViewById(R.id.tv_like);
            ic_message = (ImageView) itemView.findViewById(R.id.ic_message);
            ic_like = (ImageView) itemView.findViewById(R.id.ic_like);
            li_like = (LinearLayout) itemView.findViewById(R.id.li_like);
            ic_copy = (ImageView) itemView.findViewById(R.id.ic_copy);
            ic_next = (ImageView) itemView.findViewById(R.id.ic_next);
            card = (CardView) itemView.findViewById(R.id.card);

            // Each holder builds and loads its own banner using the id in
            // SplashActivity.fb_banner_ad_id. It is attached only when the row has an ad_layout
            // view, and the listener takes no action on any ad event.
            AdView adView = new AdView(context, SplashActivity.fb_banner_ad_id, AdSize.BANNER_HEIGHT_50);
            adContainer = itemView.findViewById(R.id.ad_layout);

            if (adContainer != null) {
                adContainer.addView(adView);
                adView.setAdListener(new AdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {

                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                    }

                });

                adView.loadAd();
            }
        }

    }

    protected class LoadingVH extends RecyclerView.ViewHolder {
        private ProgressBar mProgressBar;

        public LoadingVH(View itemView) {
            super(itemView);
            // Both item_progress and item_progress_none are bound through this holder, so each
            // needs a loadmore_progress view for onBindViewHolder to toggle.
            mProgressBar = (ProgressBar) itemView.findViewById(R.id.loadmore_progress);
        }
    }

    public void add(VideosResult r) {
        movieResults.add(r);
        // Notifies one insertion at the new last index so the RecyclerView animates just that row.
        notifyItemInserted(movieResults.size() - 1);
    }

    public void addAll(List<VideosResult> moveResults) {
        // Calls add per element, so a page of n results sends n separate insert notifications.
        for (VideosResult result : moveResults) {
            add(result);
        }
    }

    /**
     * Must be undone with removeLoadingFooter before the next page is added. Adding items while
     * the flag is set makes the newest item the LOADING row and leaves the placeholder showing as
     * an empty status.
     */
    public void addLoadingFooter() {
        isLoadingAdded = true;
        add(new VideosResult());
    }

    public void removeLoadingFooter() {
        isLoadingAdded = false;

        // Assumes the last entry is the placeholder; on an empty list getItem throws. The flag is
        // cleared first so the new last item binds as ITEM again.
        int position = movieResults.size() - 1;
        VideosResult result = getItem(position);

        if (result != null) {
            movieResults.remove(position);
            notifyItemRemoved(position);
        }
    }

    public VideosResult getItem(int position) {
        return movieResults.get(position);
    }

    private boolean appInstalledOrNot(String packageName) {
        PackageManager packageManager = context.getPackageManager();
        boolean app_installed;
        try {
            // getPackageInfo throws NameNotFoundException when the package is absent, and that
            // exception is turned into false.
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    /**
     * Making json object request
     */
    private void makeJsonObjectRequestLikeVideo(final String url) {
        // Sends the like as a fire-and-forget GET; the reply changes neither the list nor the
        // shown count.
        StringRequest jsonObjReq = new StringRequest(Request.Method.GET,
                url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.e("RESPONSE", response);
                try {
                    JSONObject jsonObj = new JSONObject(response);
                    // A reply without an ALL_IN_ONE_VIDEO object holding success and msg strings
                    // ends in the JSONException branch, which only logs.
                    JSONObject response1 = jsonObj.getJSONObject("ALL_IN_ONE_VIDEO");
                    String suc = response1.getString("success");
                    String msgg = response1.getString("msg");
                } catch (JSONException e) {
                    Log.e("tagg", "Json parsing error: " + e.getMessage());
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.e("tagg", "Error: " + error.getMessage());
                // A network or server failure shows Volley's error message as a short toast.
                Toast.makeText(context, error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
        // Sets a 5000 ms initial timeout with Volley's default retry count and backoff multiplier.
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(5000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Adding request to request queue
        MyApplication.getAppInstance().addToRequestQueue(jsonObjReq);
    }


}
