/*
 * Binds a paged list of text statuses to a RecyclerView, each row showing the publisher and status
 * text with copy, share, like and profile actions, while an optional trailing placeholder row
 * signals that another page is loading. Callers append pages through addAll and bracket loading
 * with addLoadingFooter and removeLoadingFooter; the isLoadingAdded flag and the last list
 * position decide which view type getItemViewType reports. The profile and like actions check
 * SharedPreference.gatdata and send users to LoginSplashActivity unless it returns 1, and most
 * taps first call UtilsAds.showInterstitialIfNeed. Every row holder requests its own native ad
 * when created, but only rows at positions divisible by five show the ad container.
 */
package com.sydalix.shaadstutus.statuscollection.Status;

import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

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
import com.sydalix.shaadstutus.statuscollection.Utilities.SharedPreference;
import com.sydalix.shaadstutus.statuscollection.Utilities.UtilsAds;
import com.sydalix.shaadstutus.statuscollection.follower.User_Profile_Image_Activity;

import java.util.ArrayList;
import java.util.List;

public class TextStatusPaginationuserAdapterupload extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    String message;
    /**
     * Shared by all adapter instances; onCreateViewHolder compares it against the footer view type
     * to pick which progress layout to inflate.
     */
    public static int TotalPages;
    String gifname;
    SharedPreference sharedPreference;
    private Context context;
    /**
     * Backing list for getItemCount and binding; it holds the data rows and, while a page is
     * loading, one empty VideosResult as the last entry.
     */
    private List<VideosResult> movieResults;
    private List<VideosResult> secondList;
    ProgressDialog pDialog;

    /**
     * View type values returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder.
     */
    private static final int ITEM = 0;
    private static final int LOADING = 1;
    /**
     * True between addLoadingFooter and removeLoadingFooter; while set, the last entry of
     * movieResults is treated as the footer.
     */
    private boolean isLoadingAdded = false;
    /**
     * Reassigned by every MovieVH constructor, so it refers to the ad of the most recently created
     * holder.
     */
    private NativeAd nativeAd;

    /**
     * Starts with empty lists and a non-cancelable progress dialog tied to the given context,
     * which showdialog and hideDialog toggle.
     */
    public TextStatusPaginationuserAdapterupload(Context context) {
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

    public void hideDialog() {
        // Dismissing only when showing lets callers call hideDialog repeatedly or before
        // showdialog without effect.
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        switch (viewType) {
            case ITEM:
                View v1 = inflater.inflate(R.layout.item_list_mystatus, parent, false);
                viewHolder = new MovieVH(v1);
                break;
            case LOADING:
                // Inside this case viewType is LOADING, which is 1, so the empty progress layout
                // is chosen only when TotalPages equals 1; any other TotalPages value gets the
                // spinner layout.
                if (viewType == TotalPages) {
                    View v21 = inflater.inflate(R.layout.item_progress_none, parent, false);
                    viewHolder = new LoadingVH(v21);

                } else {
                    View v21 = inflater.inflate(R.layout.item_progress, parent, false);
                    viewHolder = new LoadingVH(v21);
                }

                break;

        }
        return viewHolder;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // For the footer position this is the empty VideosResult added by addLoadingFooter; it is
        // fetched before the type switch but only ITEM rows use it.
        final VideosResult result = movieResults.get(position);

        int viewType = getItemViewType(position);

        switch (viewType) {

            case ITEM:
                final MovieVH movieVH = (MovieVH) holder;

                movieVH.status_name.setText(result.getS_publisher_name());
                movieVH.status.setText(result.getS_status_name());

                // Positions 0, 5, 10 and so on reveal the container holding this holder's native
                // ad and all others hide it, so a recycled holder's ad follows the position it is
                // currently bound to.
                if (position % 5 == 0) {
                    movieVH.nativeAdContainer.setVisibility(View.VISIBLE);
                } else {
                    movieVH.nativeAdContainer.setVisibility(View.GONE);
                }


                // A status of "0", compared ignoring case, colors the card red; any other value,
                // and a missing one, color it green.
                if (result.getS_status() != null) {
                    if (result.getS_status().equalsIgnoreCase("0")) {
                        movieVH.cardview.setCardBackgroundColor(context.getResources().getColor(R.color.red));

                    } else {
                        movieVH.cardview.setCardBackgroundColor(context.getResources().getColor(R.color.green));

                    }
                } else {
                    movieVH.cardview.setCardBackgroundColor(context.getResources().getColor(R.color.green));

                }
                movieVH.cardview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only when gatdata returns 1 does a tap open the profile screen with the
                        // row's user id under the "userid" extra; otherwise the login splash
                        // opens.
                        if (SharedPreference.gatdata(context)==1) {
                            Intent intent = new Intent(context, User_Profile_Image_Activity.class);
                            intent.putExtra("userid",result.getU_id());
                            context.startActivity(intent);
                        } else {
                            Intent intent = new Intent(context, LoginSplashActivity.class);
                            context.startActivity(intent);
                        }
                    }
                });

                // The like icon is reset from stored favorites on every bind, since a recycled
                // holder may still show the previous row's state.
                if (sharedPreference.checkFavoriteItem(result, context)) {
                    movieVH.ic_like.setImageResource(R.drawable.like);
                } else {
                    movieVH.ic_like.setImageResource(R.drawable.unlike);
                }
                movieVH.ic_copy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UtilsAds.showInterstitialIfNeed(context);
                        // Copies the bare status text with no link appended, unlike the share
                        // buttons below.
                        String sharedtext = result.getS_status_name();
                        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData clip = ClipData.newPlainText("label", sharedtext);
                        clipboard.setPrimaryClip(clip);
                        Toast.makeText(context, "Copied to Clipboard", Toast.LENGTH_SHORT).show();
                    }
                });
                movieVH.ic_next.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UtilsAds.showInterstitialIfNeed(context);
                        // Share text is the status, a newline, then a quoted link; the chooser
                        // lets the user pick any app that handles text/plain.
                        String sharedtext = result.getS_status_name() + "\n" + "\"https://tinyurl.com/y5t7m6bx\"";
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_SEND);
                        intent.putExtra(Intent.EXTRA_TEXT, sharedtext);
                        intent.setType("text/plain");
                        context.startActivity(Intent.createChooser(intent, "Send To"));
                    }
                });
                movieVH.ic_wa.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        UtilsAds.showInterstitialIfNeed(context);
                        // The target package is checked first so a missing app produces a toast;
                        // setPackage then limits the chooser to that one package.
                        if (appInstalledOrNot("com.whatsapp")) {

                            String sharedtext = result.getS_status_name() + "\n" + "\"https://tinyurl.com/y5t7m6bx\"";
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_SEND);
                            intent.putExtra(Intent.EXTRA_TEXT, sharedtext);
                            intent.setType("text/plain");
                            intent.setPackage("com.whatsapp");
                            context.startActivity(Intent.createChooser(intent, "Send To"));
                        } else {
                            Toast.makeText(context, "Application is not installed.", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                movieVH.ic_message.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        UtilsAds.showInterstitialIfNeed(context);
                        // Unlike the other targeted share, this starts the intent directly without
                        // a chooser, and any exception from startActivity is only printed.
                        if (appInstalledOrNot("com.facebook.orca")) {
                            String sharedtext = result.getS_status_name() + "\n" + "\"https://tinyurl.com/y5t7m6bx\"";
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_SEND);
                            intent.putExtra(Intent.EXTRA_TEXT, sharedtext);
                            intent.setType("text/plain");
                            intent.setPackage("com.facebook.orca");
                            try {
                                context.startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            Toast.makeText(context, "Application is not installed.", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                // A tap on this area only triggers the possible interstitial and does nothing
                // else.
                movieVH.videocard.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //Interstitial Ad...................................................................................................
                        UtilsAds.showInterstitialIfNeed(context);

                    }
                });
                movieVH.ic_like.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //Interstitial Ad...................................................................................................
                        UtilsAds.showInterstitialIfNeed(context);
                        SharedPreference.gatdata(context);
                        // Users for whom gatdata returns 1 add the status to favorites once, a
                        // repeat tap shows a toast instead of adding a duplicate, and either way
                        // the icon switches to liked; everyone else is sent to the login splash.
                        if (SharedPreference.gatdata(context) == 1) {
                            if (sharedPreference.checkFavoriteItem(result, context)) {
                                Toast.makeText(context, "Already Added to List", Toast.LENGTH_SHORT).show();
                            } else {
                                sharedPreference.addFavorite(context, result);
                            }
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
                break;

        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return movieResults == null ? 0 : movieResults.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position can be LOADING, and only while isLoadingAdded is set; with ten
        // rows plus the footer, size is 11, so position 10 is LOADING and 0 to 9 are ITEM.
        return (position == movieResults.size() - 1 && isLoadingAdded) ? LOADING : ITEM;
    }


    public void add(VideosResult r) {
        movieResults.add(r);
        // Notifies just the new last position so the RecyclerView can animate a single insertion.
        notifyItemInserted(movieResults.size() - 1);
    }

    /**
     * Appends each result in turn, so each gets its own insertion notification, and also copies it
     * into secondList. If called while the footer is present, the footer ends up mid-list and the
     * last data row is reported as LOADING.
     */
    public void addAll(List<VideosResult> moveResults) {
        for (VideosResult result : moveResults) {
            add(result);
            secondList.add(result);
        }
    }

    /**
     * The flag is set before the empty placeholder is added, so the new last position already
     * reports LOADING when the insertion is laid out.
     */
    public void addLoadingFooter() {
        isLoadingAdded = true;
        add(new VideosResult());
    }

    public void removeLoadingFooter() {
        // Clearing the flag first makes the remaining last row report ITEM again. The method
        // removes whatever entry is last, assuming it is the footer, and on an empty list get(-1)
        // throws IndexOutOfBoundsException.
        isLoadingAdded = false;

        int position = movieResults.size() - 1;
        VideosResult result = getItem(position);

        if (result != null) {
            movieResults.remove(position);
            notifyItemRemoved(position);
        }
    }

    /**
     * Throws IndexOutOfBoundsException for positions outside the list.
     */
    public VideosResult getItem(int position) {
        return movieResults.get(position);
    }

    /**
     * Holds one status row's views and, on creation, starts loading a native ad that it renders
     * into nativeAdContainer when the ad arrives.
     */
    protected class MovieVH extends RecyclerView.ViewHolder {
        private TextView status, status_name;
        ImageView ic_wa, ic_message, ic_like, ic_copy, ic_next;
        LinearLayout videocard, nativeAdContainer;CardView cardview;
        LinearLayout adContainer;


        public MovieVH(View itemView) {
            super(itemView);
            /*Banner Ad.........................................*/

            AdView adView = new AdView(context, SplashActivity.fb_banner_ad_id, AdSize.BANNER_HEIGHT_50);
            adContainer = (LinearLayout) itemView.findViewById(R.id.ad_layout);

//native ad.........................................................................
            nativeAd = new NativeAd(context, SplashActivity.native_ad);
            // Captured per holder so the listener can ignore callbacks for ads other than this
            // holder's own after the shared nativeAd field has been reassigned.
            final NativeAd holderAd = nativeAd;
            nativeAd.setAdListener(new NativeAdListener() {
                @Override
                public void onMediaDownloaded(Ad ad) {

                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // Native ad failed to load
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Only show the ad if it is the one this holder requested
                    if (holderAd == null || holderAd != ad) {
                        return;
                    }
                    // The rendered view is added at full width and a fixed height of 800 pixels;
                    // whether it is seen still depends on the position check in onBindViewHolder.
                    View adView = NativeAdView.render(context, holderAd);
                    // Add the Ad view into the ad container.
                    nativeAdContainer.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 800));
                }

                @Override
                public void onAdClicked(Ad ad) {
                    // Native ad clicked
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }
            });

            // Request an ad
            nativeAd.loadAd();


            // These lookups run after the ad request starts; the listener reads nativeAdContainer
            // only when the ad loads, which happens asynchronously after the constructor has
            // finished.
            status = (TextView) itemView.findViewById(R.id.status);
            status_name = (TextView) itemView.findViewById(R.id.status_name);
            ic_wa = (ImageView) itemView.findViewById(R.id.ic_wa);
            ic_message = (ImageView) itemView.findViewById(R.id.ic_message);
            videocard = (LinearLayout) itemView.findViewById(R.id.videocard);
            ic_like = (ImageView) itemView.findViewById(R.id.ic_like);
            nativeAdContainer = (LinearLayout) itemView.findViewById(R.id.nativeAdContainer);
            ic_copy = (ImageView) itemView.findViewById(R.id.ic_copy);
            ic_next = (ImageView) itemView.findViewById(R.id.ic_next);
            cardview = (CardView) itemView.findViewById(R.id.cardview);


        }

    }

    /**
     * Footer holder for the loading row; it binds no data.
     */
    protected class LoadingVH extends RecyclerView.ViewHolder {

        public LoadingVH(View itemView) {
            super(itemView);
        }
    }

    /**
     * Reports whether the package is installed by asking for its package info; the
     * NameNotFoundException thrown for an unknown package maps to false.
     */
    private boolean appInstalledOrNot(String packageName) {
        PackageManager packageManager = context.getPackageManager();
        boolean app_installed = false;
        try {
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

}
