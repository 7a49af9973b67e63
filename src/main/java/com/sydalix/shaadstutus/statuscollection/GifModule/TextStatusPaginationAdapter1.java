/*
 * Feeds a RecyclerView a paged list of text statuses, with an optional blank footer row marking
 * that another page is loading. Callers append pages through addAll and bracket each load with
 * addLoadingFooter and removeLoadingFooter; the isLoadingAdded flag makes getItemViewType report
 * LOADING for the last position. Each item row shows the publisher and status text, tints its card
 * by status, reads the like state from SharedPreference favorites, and wires copy, share,
 * messaging-app and like actions. A like also sends a Volley GET through the MyApplication request
 * queue. Each row holder loads its own native ad, and the container holding it is shown only on
 * every fifth position.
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
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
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

//Main Adapter -----------------------------------------

public class TextStatusPaginationAdapter1 extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    /**
     * View-type ids returned by getItemViewType and switched on in both onCreateViewHolder and
     * onBindViewHolder.
     */
    private static final int ITEM = 0;
    private static final int LOADING = 1;
    /**
     * Static, so its value is shared by every adapter instance; here it is only compared with the
     * view type in onCreateViewHolder.
     */
    public static int TotalPages = 0;
    String message;
    String gifname;
    /**
     * movieResults backs every visible row, including the blank footer entry; secondList collects
     * only the items passed through addAll and never receives the footer.
     */
    private List<VideosResult> movieResults;
    private List<VideosResult> secondList;
    private Context context;
    /**
     * True from addLoadingFooter until removeLoadingFooter, and while true the last position is
     * treated as the footer.
     */
    private boolean isLoadingAdded = false;
    SharedPreference sharedPreference;
    /**
     * Non-cancelable progress dialog, shown only through showdialog and hidden through hideDialog.
     */
    ProgressDialog pDialog;
    private NativeAd nativeAd;

    public TextStatusPaginationAdapter1(Context context)
    {
        // The context is used later for resources, the clipboard, starting activities, toasts and
        // ad loading.
        this.context = context;
        movieResults = new ArrayList<>();
        secondList = new ArrayList<>();
        pDialog = new ProgressDialog(context);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        sharedPreference = new SharedPreference();
    }

    public void showdialog() {
        pDialog.show();
    }
    /**
     * Hiding Progree bar
     * */
    public void hideDialog() {
        // The isShowing check makes hideDialog do nothing when the dialog is not up.
        if (pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // Stays null for any type other than ITEM or LOADING, but getItemViewType returns only
        // those two.
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType)
        {
            case ITEM :
                // attachToRoot is false because RecyclerView attaches the row itself.
                View viewItem = inflater.inflate(R.layout.item_list_mystatus, parent, false);
                viewHolder = new MovieVH(viewItem);
                break;

            case LOADING :

                if (viewType==TotalPages) {
                    View viewLoading = inflater.inflate(R.layout.item_progress_none, parent, false);
                    viewHolder = new LoadingVH(viewLoading);
                }else {
                View viewLoading = inflater.inflate(R.layout.item_progress_none, parent, false);
                viewHolder = new LoadingVH(viewLoading);
                }
                break;
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position)
    {
        // Read before the switch, so for the footer row this is the blank VideosResult, which the
        // LOADING branch never uses.
        final VideosResult result = movieResults.get(position);
        switch (getItemViewType(position))
        {
            case ITEM :
                final MovieVH movieVH = (MovieVH) holder;
                movieVH.status_name.setText(result.getS_publisher_name());
                movieVH.status.setText(result.getS_status_name());
                // The ad container shows on positions 0, 5, 10 and so on; for position 7, 7 % 5 =
                // 2, so it is hidden. Both branches set visibility because recycled holders keep
                // their old state.
                if (position % 5 == 0) {
                    movieVH.nativeAdContainer.setVisibility(View.VISIBLE);
                } else {
                    movieVH.nativeAdContainer.setVisibility(View.GONE);
                }
                
                // Status "0" gives a red card and any other value green; getS_status() must not
                // return null, as equalsIgnoreCase is called on it.
                if (result.getS_status().equalsIgnoreCase("0"))
                {
                    movieVH.cardview.setCardBackgroundColor(context.getResources().getColor(R.color.red));
                } else {
                    movieVH.cardview.setCardBackgroundColor(context.getResources().getColor(R.color.green));
                }

                //-------------------- Status Movement
                //Status_Movement code
                if (sharedPreference.checkFavoriteItem(result,context)){
                    movieVH.ic_like.setImageResource(R.drawable.like);
                }else {
                    movieVH.ic_like.setImageResource(R.drawable.unlike);
                }
                //-------------------- Status Movement
                movieVH.ic_copy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Every row action first calls UtilsAds.showInterstitialIfNeed; whether an
                        // ad appears is decided there, and the action continues either way.
                        UtilsAds.showInterstitialIfNeed(context);

                        String s_status_name = result.getS_status_name();

                        ClipboardManager clipboard = (ClipboardManager) context
                                .getSystemService(Context.CLIPBOARD_SERVICE);
                        // A plain-text clip holding only the status text, without the app link
                        // that the share actions append.
                        ClipData clip = ClipData.newPlainText("label", s_status_name);
                        clipboard.setPrimaryClip(clip);
                        Toast.makeText(context, "Copied to Clipboard",
                                Toast.LENGTH_SHORT).show();
                    }
                });
                movieVH.ic_next.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        UtilsAds.showInterstitialIfNeed(context);

                        // Shared text is the status, a newline, then a quoted app link.
                        String s_status_name = result.getS_status_name() + "\n" + "\"https://share.example/app\"";

                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_SEND);
                        intent.putExtra(Intent.EXTRA_TEXT, s_status_name);
                        intent.setType("text/plain");
                        // The chooser lets the user pick any app that accepts text/plain.
                        context.startActivity(Intent.createChooser(intent, "Send To"));
                    }
                });



                movieVH.ic_wa.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        UtilsAds.showInterstitialIfNeed(context);
                        // The target package is checked first, and only a toast is shown when it
                        // is absent.
                        boolean app_installed = appInstalledOrNot("com.whatsapp");
                        if (app_installed) {
                            String s_status_name = result.getS_status_name() + "\n" + "\"https://share.example/app\"";
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_SEND);
                            intent.putExtra(Intent.EXTRA_TEXT, s_status_name);
                            intent.setType("text/plain");
                            // setPackage limits the send to that package, though the intent still
                            // goes through a chooser.
                            intent.setPackage("com.whatsapp");
                            context.startActivity(Intent.createChooser(intent, "Send To"));
                        } else {
                            Toast.makeText(context, "Application is not installed.",
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                });

                movieVH.ic_message.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        UtilsAds.showInterstitialIfNeed(context);
                        boolean app_installed = appInstalledOrNot("com.facebook.orca");
                        if (app_installed) {
                            String s_status_name = result.getS_status_name() + "\n" + "\"https://share.example/app\"";

                            Intent intent = new Intent();
                            intent.setAction(android.content.Intent.ACTION_SEND);
                            intent.putExtra(Intent.EXTRA_TEXT, s_status_name);
                            intent.setType("text/plain");
                            intent.setPackage("com.facebook.orca");
                            // This path starts the intent directly without a chooser; any
                            // exception is printed and swallowed, so the user sees nothing.
                            try {
                                context.startActivity(intent);
                            } catch (Exception ex) {

                                ex.printStackTrace();
                            }
                        } else {
                            Toast.makeText(context, "Application is not installed.",
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                movieVH.videocard.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // A tap on the card only offers an interstitial and opens nothing.
                        UtilsAds.showInterstitialIfNeed(context);

                    }
                });


                // Shows the like count string exactly as the server sent it.
                movieVH.tv_like.setText(result.getS_like());
                //-------------------- Like Code --------------
                movieVH.li_like.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        UtilsAds.showInterstitialIfNeed(context);

                        // A stored value of 1 lets the like go ahead; any other value opens
                        // LoginSplashActivity instead.
                        int user = SharedPreference.gatdata(context);
                        user = SharedPreference.gatdata(context);
                        if (user==1)
                        {
                            // A status already in favorites only gets a toast: no count change and
                            // no request.
                            if (sharedPreference.checkFavoriteItem(result,context)){
                                Toast.makeText(context, "Already Added to List", Toast.LENGTH_SHORT).show();
                            }
                            else{
                                sharedPreference.addFavorite(context, result);
                                // getS_like() must parse as an int or parseInt throws. For "12"
                                // the view shows 13; only the TextView is changed here.
                                int like = Integer.parseInt(result.getS_like());
                                like = like+1;
                                movieVH.tv_like.setText(String.valueOf(like));
                                // The request URL is Constants.baseurl followed by the like action
                                // and this status id.
                                String url = Constants.baseurl + "status_like&status_id_like=" + result.getS_id();
                                makeJsonObjectRequestLikeVideo(url);
                            }
                            // Runs in both branches, so the icon shows liked whether the like is
                            // new or repeated.
                            movieVH.ic_like.setImageResource(R.drawable.like);
                        }
                        else {
                            Intent intent = new Intent(context,LoginSplashActivity.class);
                            context.startActivity(intent);                        }

                    }
                });
                //-------------------- Like Code --------------

                break;

            // The footer row needs no binding; its layout is static.
            case LOADING :

                //            Do nothing
                LoadingVH loadingVH = (LoadingVH) holder;
                break;

            default:

                break;
        }

    }

    @Override
    public int getItemCount()
    {
        // Returns 0 when the list is null, though the constructor always creates it.
        return movieResults == null ? 0 : movieResults.size();
    }

    @Override
    public int getItemViewType(int position)
    {
        // With 10 entries and the footer added, position 9 is LOADING and 0–8 are ITEM; without
        // the footer all ten are ITEM.
        return (position == movieResults.size() - 1 && isLoadingAdded) ? LOADING : ITEM;
    }

    /*
       Helpers
       _________________________________________________________________________________________________
    */

    public void add(VideosResult result)
    {
        // Notifies only the new last index, so existing rows are not rebound.
        movieResults.add(result);
        notifyItemInserted(movieResults.size() - 1);
    }

    public void addAll(List<VideosResult> moveResults)
    {
        // Each item goes through add, so the adapter sends one insert notification per item, and
        // it is also copied into secondList.
        for (VideosResult result : moveResults) {
            add(result);
            secondList.add(result);
        }
    }

    public void addLoadingFooter()
    {
        // The flag is set before the blank entry is inserted, so the new last row is typed as the
        // footer.
        isLoadingAdded = true;
        add(new VideosResult());
    }

    public void removeLoadingFooter()
    {
        isLoadingAdded = false;

        // Assumes the list is non-empty; on an empty list the index is -1 and getItem throws. It
        // removes whatever entry is last, so call it only after addLoadingFooter.
        int position = movieResults.size() - 1;
        VideosResult result = getItem(position);

        if (result != null)
        {
            // With 11 entries the footer sits at index 10, which is removed and notified, leaving
            // 10.
            movieResults.remove(position);
            notifyItemRemoved(position);
        }
    }

    public VideosResult getItem(int position)
    {
        // No bounds check; an out-of-range position throws IndexOutOfBoundsException from the
        // list.
        return movieResults.get(position);
    }

    /*
        View Holders
        _________________________________________________________________________________________________
     */

    /**
     * Item ViewHolder
     */
    protected class MovieVH extends RecyclerView.ViewHolder
    {
        /**
         * Holds the row's view references, found once per holder and reused on every bind.
         */
        private TextView status,status_name;
        LinearLayout  nativeAdContainer,li_like;
        ImageView ic_wa,ic_message,ic_like,ic_copy,ic_next;
        TextView tv_like;
        CardView cardview;
        LinearLayout videocard,adContainer;
        public MovieVH(View itemView)
        {
            super(itemView);
            new AdView(context, SplashActivity.fb_banner_ad_id, AdSize.BANNER_HEIGHT_50);
            status = (TextView) itemView.findViewById(R.id.status);
            status_name = (TextView) itemView.findViewById(R.id.status_name);
            adContainer = (LinearLayout) itemView.findViewById(R.id.ad_layout);
            nativeAdContainer = (LinearLayout) itemView.findViewById(R.id.nativeAdContainer);
            tv_like = (TextView) itemView.findViewById(R.id.tv_like);
            ic_wa = (ImageView) itemView.findViewById(R.id.ic_wa);
            ic_message = (ImageView) itemView.findViewById(R.id.ic_message);
            videocard = (LinearLayout) itemView.findViewById(R.id.videocard);
            li_like = (LinearLayout) itemView.findViewById(R.id.li_like);
            ic_like = (ImageView) itemView.findViewById(R.id.ic_like);
            ic_copy = (ImageView) itemView.findViewById(R.id.ic_copy);
            ic_next = (ImageView) itemView.findViewById(R.id.ic_next);
            cardview = (CardView) itemView.findViewById(R.id.cardview);

            //--------------------Fb Ad----------
            // The holder's own ad, so that each holder renders the ad it loaded.
            final NativeAd nativeAd = new NativeAd(context, SplashActivity.native_ad);
            nativeAd.setAdListener(new NativeAdListener() {
                @Override
                public void onMediaDownloaded(Ad ad) {
                    // Native ad finished downloading all assets
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // Native ad failed to load
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Native ad is loaded and ready to be displayed
                    if (nativeAd == null || nativeAd != ad) {
                        return;
                    }
                    // Inflate Native Ad into Container
                    View adView = NativeAdView.render(context, nativeAd);
                    nativeAdContainer.addView(adView, new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            800));
                }

                @Override
                public void onAdClicked(Ad ad) {
                    // Native ad clicked
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Native ad impression
                }
            });

            // Request an ad
            nativeAd.loadAd();

            //--------------------Fb Ad----------
        }
    }

    /**
     * Loading ViewHolder
     */
    protected class LoadingVH extends RecyclerView.ViewHolder
    {
        public LoadingVH(View itemView)
        {
            super(itemView);


        }
    }

    //Installed app check -----------------------------
    private boolean appInstalledOrNot(String packageName) {
        // getPackageInfo throws NameNotFoundException when the package is absent, and that
        // exception is turned into false.
        PackageManager packageManager = context.getPackageManager();
        boolean app_installed;
        try {
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }


    //--------------------- Like Counter ---------------------
    private void makeJsonObjectRequestLikeVideo(String url) {
        // Sends the like as a GET; the reply must hold an ALL_IN_ONE_VIDEO object with success and
        // msg strings. Parse failures are only logged, and network errors are logged and shown as
        // a toast.
        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                url,
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response) {

                        try {
                            //getting the whole json object from the response
                            JSONObject obj = new JSONObject(response);

                            //the result object is named ALL_IN_ONE_VIDEO inside the response
                            JSONObject resultObject = obj.getJSONObject("ALL_IN_ONE_VIDEO");


                            // reading the fields of the result object
                            String success = resultObject.getString("success");
                            String msg = resultObject.getString("msg");

                        } catch (JSONException e) {
                            // JSON errors are only logged; the count already shown in the row
                            // stays as it is.
                            Log.e("tagg", "Json parsing error: " + e.getMessage());
                        }


                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        VolleyLog.e("tagg", "Error: " + error.getMessage());
                        // Volley delivers this callback on the main thread, so the toast can be
                        // shown directly.
                        Toast.makeText(context, error.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
        // 5000 ms timeout per attempt, with Volley's default retry count and backoff multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
         /* Add your Requests to the RequestQueue to execute */
        MyApplication.getAppInstance().addToRequestQueue(stringRequest);
    }
    //--------------------- Like Counter ---------------------
}
