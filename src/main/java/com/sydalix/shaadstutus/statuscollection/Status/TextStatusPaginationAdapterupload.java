/*
 * Shows a paged list of text statuses in a RecyclerView, and each row offers copy, share, like and
 * profile actions. The caller feeds pages through addAll and wraps each fetch with
 * addLoadingFooter and removeLoadingFooter. getItemViewType treats the last element as the footer
 * only while isLoadingAdded is set, so those two calls must stay paired. Likes are recorded
 * locally in the SharedPreference favorites store and also sent to the server with a Volley GET,
 * and the value from SharedPreference.gatdata decides whether liking and opening a profile go
 * ahead or lead to the login screen. Every row holder loads its own native ad, which is shown only
 * on every fifth position.
 */
package com.sydalix.shaadstutus.statuscollection.Status;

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
import com.sydalix.shaadstutus.statuscollection.follower.User_Profile_Image_Activity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import com.sydalix.shaadstutus.statuscollection.Utilities.Constants;

public class TextStatusPaginationAdapterupload extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type for the placeholder footer row; getItemViewType returns it only for the last
     * position while isLoadingAdded is true.
     */
    private static final int LOADING = 1;
    private static final int ITEM = 0;
    /**
     * Static, so it is shared by all adapter instances; onCreateViewHolder compares it against the
     * view type, so the item_progress_none layout is used only when TotalPages equals 1, the
     * LOADING value.
     */
    public static int TotalPages;
    private List<VideosResult> movieResults;
    /**
     * Receives every item passed to addAll but never the footer placeholder, so it holds only real
     * results in arrival order.
     */
    private List<VideosResult> secondList;
    /**
     * Reassigned each time a MovieVH is built, so after several holders it refers to the most
     * recently created one.
     */
    private NativeAd nativeAd;
    String message, gifname;
    private Context context;
    private boolean isLoadingAdded = false;
    ProgressDialog pDialog;
    SharedPreference sharedPreference;


    /**
     * The context is kept for dialogs, intents, clipboard access, package checks and ads, so it
     * must be able to start activities.
     */
    public TextStatusPaginationAdapterupload(Context context) {
        this.context = context;
        movieResults = new ArrayList<>();
        secondList = new ArrayList<>();
        pDialog = new ProgressDialog(context);
        pDialog.setMessage("Please wait...");
        // A non-cancelable dialog cannot be dismissed with the back button, so a caller that calls
        // showdialog must later call hideDialog.
        pDialog.setCancelable(false);
        sharedPreference = new SharedPreference();

    }


    public void showdialog() {
        pDialog.show();
    }

    /**
     * The isShowing check makes hideDialog harmless when no dialog is open, for example when it is
     * called twice.
     */
    public void hideDialog() {

        if (pDialog.isShowing())
            pDialog.dismiss();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());

        switch (viewType) {
            case ITEM:
                View viewItem = layoutInflater.inflate(R.layout.item_list_mystatus11, parent, false);
                viewHolder = new MovieVH(viewItem);
                break;
            case LOADING:
                // Reached only when viewType is LOADING (1), so this branch depends on TotalPages
                // alone: TotalPages 1 gives the "none" footer and any other value gives the
                // spinner footer.
                if (viewType == TotalPages) {
                    View viewNo = layoutInflater.inflate(R.layout.item_progress_none, parent, false);
                    viewHolder = new LoadingVH(viewNo);
                } else {
                    View viewLoading = layoutInflater.inflate(R.layout.item_progress, parent, false);
                    viewHolder = new LoadingVH(viewLoading);
                }
                break;
        }
        return viewHolder;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The item is fetched before the view type is known, so for the footer row this is the
        // empty VideosResult added by addLoadingFooter.
        final VideosResult result = movieResults.get(position);

        switch (getItemViewType(position)) {
            case ITEM:
                final MovieVH movieVH = (MovieVH) holder;
                movieVH.status_name.setText(result.getS_publisher_name());
                movieVH.status.setText(result.getS_status_name());

                // Positions 0, 5, 10 and so on show the ad container, and all others hide it. Both
                // branches are needed because recycled holders would otherwise keep the visibility
                // set for their previous position.
                if (position % 5 == 0) {
                    movieVH.nativeAdContainer.setVisibility(View.VISIBLE);
                } else {
                    movieVH.nativeAdContainer.setVisibility(View.GONE);
                }

                movieVH.cardview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A gatdata value of 1 opens the publisher's profile with their u_id as
                        // the "userid" extra. Any other value sends the user to the login splash
                        // screen instead.
                        if (SharedPreference.gatdata(context) == 1) {
                            Intent intent = new Intent(context, User_Profile_Image_Activity.class);

                            intent.putExtra("userid", result.getU_id());
                            context.startActivity(intent);
                        } else {
                            Intent intent = new Intent(context, LoginSplashActivity.class);
                            context.startActivity(intent);
                        }
                    }
                });


                // The icon is set in both branches so that a recycled holder never shows the like
                // state of the row it displayed before.
                if (sharedPreference.checkFavoriteItem(result, context)) {
                    movieVH.ic_like.setImageResource(R.drawable.like);
                } else {
                    movieVH.ic_like.setImageResource(R.drawable.unlike);
                }

                movieVH.ic_copy.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // The interstitial check runs before the copy, and the clipboard write
                        // follows in the same click.
                        UtilsAds.showInterstitialIfNeed(context);

                        String text = result.getS_status_name();
                        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData clip = ClipData.newPlainText("label", text);
                        clipboard.setPrimaryClip(clip);
                        Toast.makeText(context, "Copied to Clipboard", Toast.LENGTH_SHORT).show();
                    }
                });

                movieVH.ic_next.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        UtilsAds.showInterstitialIfNeed(context);

                        // The shared text is the status followed by a quoted link on a new line,
                        // and the same message is built for the generic share and both
                        // app-specific shares.
                        String premessage = result.getS_status_name() + "\n" + "\"https://tinyurl.com/y5t7m6bx\"";
                        Intent sharingIntent = new Intent();
                        sharingIntent.setAction(Intent.ACTION_SEND);
                        sharingIntent.putExtra(Intent.EXTRA_TEXT, premessage);
                        sharingIntent.setType("text/plain");
                        context.startActivity(Intent.createChooser(sharingIntent, "Send To"));
                    }
                });

                movieVH.ic_wa.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        UtilsAds.showInterstitialIfNeed(context);

                        // The target package is checked first because setPackage limits the send
                        // intent to that one app. A toast is shown when the app is absent.
                        boolean installed = appInstalledOrNot("com.whatsapp");
                        if (installed) {

                            String premessage = result.getS_status_name() + "\n" + "\"https://tinyurl.com/y5t7m6bx\"";


                            Intent sharingIntent = new Intent();
                            sharingIntent.setAction(Intent.ACTION_SEND);

                            sharingIntent.putExtra(Intent.EXTRA_TEXT, premessage);
                            sharingIntent.setType("text/plain");
                            sharingIntent.setPackage("com.whatsapp");
                            context.startActivity(Intent.createChooser(sharingIntent, "Send To"));


                        } else {
                            Toast.makeText(context, "Application is not installed.", Toast.LENGTH_SHORT).show();
                        }

                    }
                });


                movieVH.ic_message.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        UtilsAds.showInterstitialIfNeed(context);

                        // Unlike the other share, this intent is started directly without a
                        // chooser. The try block means a failure to launch the target only prints
                        // the stack trace.
                        boolean installed = appInstalledOrNot("com.facebook.orca");
                        if (installed) {


                            String premessage = result.getS_status_name() + "\n" + "\"https://tinyurl.com/y5t7m6bx\"";

                            Intent sharingIntent = new Intent();
                            sharingIntent.setAction(Intent.ACTION_SEND);
                            sharingIntent.putExtra(Intent.EXTRA_TEXT, premessage);
                            sharingIntent.setType("text/plain");
                            sharingIntent.setPackage("com.facebook.orca");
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


                movieVH.videocard.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UtilsAds.showInterstitialIfNeed(context);
                    }
                });

                // The like count is shown as the string stored on the item; clicks below change
                // only the TextView, not the item.
                movieVH.tv_like.setText(result.getS_like());


                movieVH.ic_like.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UtilsAds.showInterstitialIfNeed(context);

                        // The result of this first call is discarded, and the check on the next
                        // line calls gatdata again.
                        SharedPreference.gatdata(context);
                        if (SharedPreference.gatdata(context) == 1) {
                            if (sharedPreference.checkFavoriteItem(result, context)) {
                                Toast.makeText(context, "Already Added to List", Toast.LENGTH_SHORT).show();

                            } else {
                                // Only the displayed number is incremented, for example "12"
                                // becomes 13. The item's own s_like is unchanged, so rebinding
                                // this row shows the stored value again.
                                int likeCount = Integer.parseInt(result.getS_like());
                                movieVH.tv_like.setText(String.valueOf(likeCount + 1));

                                // The server request is sent before the item is saved as a
                                // favorite, and the favorites check above stops later clicks on
                                // the same status from sending it again.
                                makeJsonObjectRequestLikeVideo(Constants.baseurl + "user_status_like&user_status_id_like=" + result.getS_id());

                                sharedPreference.addFavorite(context, result);
                            }


                            // Runs for both the new-like and already-liked branches once the login
                            // check passes, leaving the liked icon in place.
                            movieVH.ic_like.setImageResource(R.drawable.like);
                        } else {
                            Intent intent = new Intent(context, LoginSplashActivity.class);
                            context.startActivity(intent);
                        }


                    }
                });
                break;

            // The footer needs no binding; the empty item fetched above goes unused here.
            case LOADING:
                // Nothing to bind for the loading footer
                final LoadingVH loadingVH = (LoadingVH) holder;
                break;
        }

    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null list; the list is set in the constructor and never set to null in
        // the code shown.
        return movieResults == null ? 0 : movieResults.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The footer is always the last element; for example, with 11 elements and isLoadingAdded
        // true, position 10 is LOADING and positions 0 to 9 are ITEM.
        return (position == movieResults.size() - 1 && isLoadingAdded == true) ? LOADING : ITEM;
    }


    /**
     * Each append notifies a single insertion at the new last index, so existing rows are not
     * rebound.
     */
    public void add(VideosResult r) {
        movieResults.add(r);
        notifyItemInserted(movieResults.size() - 1);
    }

    /**
     * Items go through add one at a time, so a page of n results fires n insertion notifications,
     * and each result is also copied into secondList.
     */
    public void addAll(List<VideosResult> moveResults) {
        for (VideosResult result : moveResults) {
            add(result);
            secondList.add(result);
        }
    }

    /**
     * The flag is set before the empty placeholder is appended, so once the insertion is notified,
     * the new last position already reports LOADING.
     */
    public void addLoadingFooter() {
        isLoadingAdded = true;
        add(new VideosResult());
    }

    /**
     * Clears the flag first, so even when the removal is skipped, the last element is treated as
     * an ITEM again.
     */
    public void removeLoadingFooter() {
        isLoadingAdded = false;
        // Assumes the list ends with the footer added by addLoadingFooter; calling this without
        // that footer removes the last real result instead.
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
     * Holds the views of one status row. Its constructor also starts a native ad load, so the
     * number of ad requests follows the number of holders the RecyclerView creates, not the number
     * of rows.
     */
    protected class MovieVH extends RecyclerView.ViewHolder {
        private TextView status, status_name;
        ImageView ic_wa, ic_message;
        LinearLayout videocard;
        ImageView ic_like;
        TextView tv_like;
        LinearLayout nativeAdContainer;
        LinearLayout adContainer;
        ImageView ic_copy, ic_next;
        CardView cardview;


        public MovieVH(View itemView) {
            super(itemView);

            status = (TextView) itemView.findViewById(R.id.status);
            status_name = (TextView) itemView.findViewById(R.id.status_name);
            ic_wa = (ImageView) itemView.findViewById(R.id.ic_wa);
            ic_message = (ImageView) itemView.findViewById(R.id.ic_message);
            videocard = (LinearLayout) itemView.findViewById(R.id.videocard);
            ic_like = itemView.findViewById(R.id.ic_like);
            tv_like = (TextView) itemView.findViewById(R.id.tv_like);
            nativeAdContainer = itemView.findViewById(R.id.nativeAdContainer);
            ic_copy = itemView.findViewById(R.id.ic_copy);
            ic_next = itemView.findViewById(R.id.ic_next);
            cardview = itemView.findViewById(R.id.cardview);

            new AdView(context, SplashActivity.fb_banner_ad_id, AdSize.BANNER_HEIGHT_50);
            // Find the Ad Container
            adContainer = (LinearLayout) itemView.findViewById(R.id.ad_layout);

            // Every holder creates and loads its own native ad. They all write the one adapter
            // field, so each holder keeps its own ad in holderAd and renders that one.
            nativeAd = new NativeAd(context, SplashActivity.native_ad);
            final NativeAd holderAd = nativeAd;

            nativeAd.setAdListener(new NativeAdListener() {
                @Override
                public void onMediaDownloaded(Ad ad) {
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // Ad error callback

                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Only this holder's own ad fills this holder's container.
                    if (holderAd == null || holderAd != ad) {
                        return;
                    }
                    // Inflate Native Ad into Container
                    View adView = NativeAdView.render(context, holderAd);
                    // The rendered ad fills the container width at a fixed height of 800 pixels.
                    // Because views are only added here, each load adds one more child to this
                    // holder's container.
                    nativeAdContainer.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 800));

                }

                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Ad impression logged callback
                }
            });

            // Request an ad
            nativeAd.loadAd();

        }

    }


    /**
     * The footer holder keeps no view references, since nothing in the footer is bound.
     */
    protected class LoadingVH extends RecyclerView.ViewHolder {
        public LoadingVH(View itemView) {
            super(itemView);

        }
    }

    /**
     * getPackageInfo throws NameNotFoundException when the package is absent, so reaching the
     * return inside the try means it is installed, and the exception path falls through to false.
     */
    private boolean appInstalledOrNot(String packageName) {
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return false;
    }

    /**
     * Sends the like as a GET and expects a JSON body with an ALL_IN_ONE_VIDEO object holding
     * "success" and "msg" strings. A parse failure is only logged, and the row's count and
     * favorite state stay as they were set on click.
     */
    private void makeJsonObjectRequestLikeVideo(String url) {
        StringRequest strReq = new StringRequest(Request.Method.GET,
                url, new com.android.volley.Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                JSONObject jsonObject, reply;
                String success;
                try {
                    jsonObject = new JSONObject(response);
                    reply = jsonObject.getJSONObject("ALL_IN_ONE_VIDEO");
                    success = reply.getString("success");

                    String msg = reply.getString("msg");

                } catch (JSONException e) {
                    Log.e("tagg", "Json parsing error: " + e.getMessage());
                }

            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.e("tagg", "Error: " + error.getMessage());

                // Network errors show their message in a toast using the adapter's context.
                Toast.makeText(context, error.getMessage(), Toast.LENGTH_SHORT).show();

            }
        });

        // Adding request to request queue
        strReq.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The request goes on the application-wide queue, and Volley delivers both callbacks on
        // the main thread, which lets the error listener show a toast directly.
        MyApplication.getAppInstance().addToRequestQueue(strReq);
    }
}
