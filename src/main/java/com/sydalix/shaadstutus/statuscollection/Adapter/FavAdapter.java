/*
 * Shows the saved statuses in a RecyclerView, one row each, with the publisher name, the status
 * text and buttons to copy, share, send to one app or remove the entry. The rows come from
 * movieResults, which the constructors, setData, add and addAll fill. getItemCount and
 * getItemViewType read that list, and onCreateViewHolder and onBindViewHolder turn each entry into
 * a VideosViewHolder row, or into a LoadingVH progress row for a trailing placeholder.
 * addLoadingFooter and removeLoadingFooter append and drop that placeholder and flip
 * isLoadingAdded, so they must be called in pairs. Removing a favourite goes through
 * SharedPreference and then reloads the whole list with setData.
 */
package com.sydalix.shaadstutus.statuscollection.Adapter;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.sydalix.shaadstutus.statuscollection.Activity.DetailActivity;
import com.sydalix.shaadstutus.statuscollection.Model.VideosResult;
import com.sydalix.shaadstutus.statuscollection.R;
import com.sydalix.shaadstutus.statuscollection.Utilities.SharedPreference;
import com.sydalix.shaadstutus.statuscollection.Utilities.UtilsAds;

import java.util.ArrayList;
import java.util.List;

public class FavAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * The backing list is held by reference: setData and the two-argument constructor keep the
     * caller's list itself, so later changes the caller makes reach the adapter without any notify
     * call.
     */
    private List<VideosResult> movieResults;
    private static final int ITEM = 0;
    private static final int LOADING = 1;
    /**
     * True while the last entry is the loading placeholder. getItemViewType turns the last
     * position into LOADING only while this flag is set.
     */
    private boolean isLoadingAdded = false;
    /**
     * Decides the progress bar's visibility when a LOADING row binds: false shows it and true
     * hides it.
     */
    private boolean retryPageLoad = false;
    /**
     * Serves removeFavorite and getFavorites in the remove click. setData replaces it with a new
     * instance on every call.
     */
    SharedPreference sharedPreference;

    /**
     * Starts with an empty ArrayList, so add, addAll and addLoadingFooter work before any setData.
     */
    public FavAdapter(Context context) {
        this.context = context;
        movieResults = new ArrayList<>();
        sharedPreference = new SharedPreference();
    }


    public FavAdapter(Context context, ArrayList<VideosResult> movieResults) {
        this.context = context;
        this.movieResults = movieResults;
        sharedPreference = new SharedPreference();
    }

    /**
     * Swaps in the given list and redraws every row with notifyDataSetChanged. A null list shows
     * as zero rows because getItemCount treats it as empty.
     */
    public void setData(ArrayList<VideosResult> data) {
        this.movieResults = data;
        notifyDataSetChanged();
        sharedPreference = new SharedPreference();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null only for a viewType other than ITEM or LOADING, and getItemViewType returns
        // just those two.
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case ITEM:
                View viewItem = inflater.inflate(R.layout.item_list_fev, parent, false);
                viewHolder = new VideosViewHolder(viewItem);
                break;
            case LOADING:
                // In this branch viewType is always LOADING (1), so the test holds only when
                // DetailActivity.totalpages equals 1, which picks item_progress_none. Any other
                // page count gets item_progress.
                if (viewType == DetailActivity.totalpages) {
                    View v2 = inflater.inflate(R.layout.item_progress_none, parent, false);
                    viewHolder = new LoadingVH(v2);
                } else {
                    View viewLoading = inflater.inflate(R.layout.item_progress, parent, false);
                    viewHolder = new LoadingVH(viewLoading);
                }
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Fetched before the type switch, so a LOADING row also reads its placeholder entry. The
        // click handlers below all capture this result.
        final VideosResult result = movieResults.get(position);
        switch (getItemViewType(position)) {
            case ITEM:
                final VideosViewHolder videosViewHolder = (VideosViewHolder) holder;

                // status_name shows the publisher, and status shows the status text that the
                // buttons act on.
                videosViewHolder.status_name.setText(result.getS_publisher_name());
                videosViewHolder.status.setText(result.getS_status_name());

                // Each of the five buttons first calls UtilsAds.showInterstitialIfNeed and then
                // does its own work.
                videosViewHolder.ic_copy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        UtilsAds.showInterstitialIfNeed(context);
                        String s_text = result.getS_status_name();
                        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) context.getSystemService(context.CLIPBOARD_SERVICE);
                        // Puts the status text on the system clipboard as plain text, replacing
                        // whatever was there.
                        android.content.ClipData clip = android.content.ClipData.newPlainText("label", s_text);
                        clipboard.setPrimaryClip(clip);
                        Toast.makeText(context, "Copied to Clipboard", Toast.LENGTH_SHORT).show();
                    }
                });

                videosViewHolder.ic_next.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        UtilsAds.showInterstitialIfNeed(context);
                        //click on next
                        String txtStatus = result.getS_status_name();
                        // Generic share: the chooser lists every app that accepts ACTION_SEND for
                        // text/plain.
                        Intent shareIntent = new Intent();
                        shareIntent.setAction(Intent.ACTION_SEND);
                        shareIntent.putExtra(Intent.EXTRA_TEXT, txtStatus);
                        shareIntent.setType("text/plain");
                        context.startActivity(Intent.createChooser(shareIntent, "Send To"));
                    }
                });

                videosViewHolder.ic_wa.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        UtilsAds.showInterstitialIfNeed(context);
                        //click on whatsapp
                        boolean isWhatsappInstalled = appInstalledOrNot("com.whatsapp");
                        // The install check comes first, so a missing app gets the toast below
                        // instead of the intent being started.
                        if (isWhatsappInstalled) {
                            String txtStatus = result.getS_status_name();
                            Intent whatsappIntent = new Intent();
                            whatsappIntent.setAction(Intent.ACTION_SEND);
                            whatsappIntent.putExtra(Intent.EXTRA_TEXT, txtStatus);
                            whatsappIntent.setType("text/plain");
                            // setPackage limits the send to that one package, although it is still
                            // wrapped in a chooser.
                            whatsappIntent.setPackage("com.whatsapp");
                            context.startActivity(Intent.createChooser(whatsappIntent, "Send To"));
                        } else {
                            Toast.makeText(context, "Application is not installed.", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

                videosViewHolder.ic_message.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        UtilsAds.showInterstitialIfNeed(context);
                        //click on messanger
                        boolean isMessengerInstalled = appInstalledOrNot("com.facebook.orca");
                        if (isMessengerInstalled) {
                            Intent messengerIntent = new Intent();
                            messengerIntent.setAction(Intent.ACTION_SEND);
                            messengerIntent.putExtra(Intent.EXTRA_TEXT, result.getS_status_name());
                            messengerIntent.setType("text/plain");
                            messengerIntent.setPackage("com.facebook.orca");
                            // Started without a chooser, so an activity that cannot be resolved
                            // throws here. The catch logs it and the click does nothing more.
                            try {
                                context.startActivity(messengerIntent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else {
                            Toast.makeText(context, "Application is not installed.", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                videosViewHolder.ic_like.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        UtilsAds.showInterstitialIfNeed(context);

                        // position is the one from this bind. setData right after rebinds every
                        // row, so each remove listener gets its row's current position again. The
                        // shown list is replaced by a fresh read of the stored favourites, not
                        // edited in place.
                        sharedPreference.removeFavorite(context, result, position);
                        ArrayList<VideosResult> favorites = sharedPreference.getFavorites(context);
                        setData(favorites);
                    }
                });


                break;
            case LOADING:
                final LoadingVH loadingVH = (LoadingVH) holder;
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
        return movieResults == null ? 0 : movieResults.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position can be LOADING, and only while the footer flag is on. For
        // example, with 6 entries and the flag set, position 5 is LOADING and 0 to 4 are ITEM.
        return (position == movieResults.size() - 1 && isLoadingAdded) ? LOADING : ITEM;
    }

    public void add(VideosResult r) {
        movieResults.add(r);
        // Notifies only the new last index, so existing rows are not rebound.
        notifyItemInserted(movieResults.size() - 1);
    }

    public void addAll(List<VideosResult> moveResults) {
        for (VideosResult result : moveResults) {
            // Sends one insert notification per element; an empty list does nothing.
            add(result);
        }
    }

    public void addLoadingFooter() {
        isLoadingAdded = true;
        // The placeholder is an empty VideosResult that grows the list by one. The flag is set
        // before add so the inserted row is typed LOADING when it binds.
        add(new VideosResult());
    }


    public void removeLoadingFooter() {
        isLoadingAdded = false;
        // Drops the last entry whatever it is, so this must follow addLoadingFooter. On an empty
        // list getItem(-1) throws IndexOutOfBoundsException.
        int position = movieResults.size() - 1;
        VideosResult result = getItem(position);
        // A null last entry stays in the list, although the flag has already been cleared.
        if (result != null) {
            movieResults.remove(position);
            notifyItemRemoved(position);
        }
    }


    public VideosResult getItem(int position) {
        return movieResults.get(position);
    }

    /*
   View Holders
   _____________________________________________________________________________________________
    */

    /**
     * Main list's content ViewHolder
     */
    protected class VideosViewHolder extends RecyclerView.ViewHolder {
        /**
         * Row views are looked up once per holder, so binding does no findViewById calls.
         */
        private TextView status, status_name;
        ImageView ic_wa, ic_message, ic_next, ic_copy, ic_like;

        public VideosViewHolder(View itemView) {
            super(itemView);

            status = (TextView) itemView.findViewById(R.id.status);
            status_name = (TextView) itemView.findViewById(R.id.status_name);
            ic_wa = (ImageView) itemView.findViewById(R.id.ic_wa);
            ic_message = (ImageView) itemView.findViewById(R.id.ic_message);
            ic_like = (ImageView) itemView.findViewById(R.id.ic_like);
            ic_copy = (ImageView) itemView.findViewById(R.id.ic_copy);
            ic_next = (ImageView) itemView.findViewById(R.id.ic_next);
        }
    }

    /**
     * ViewHolder for the loading_progress bar which is displayed at the end of the list
     */
    protected class LoadingVH extends RecyclerView.ViewHolder {
        private ProgressBar mProgressBar;

        public LoadingVH(View itemView) {
            super(itemView);
            mProgressBar = (ProgressBar) itemView.findViewById(R.id.loadmore_progress);
        }
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not present, and that maps
     * to false. GET_ACTIVITIES only widens what is fetched when the package exists.
     */
    private boolean appInstalledOrNot(String packageName) {
        PackageManager pm = context.getPackageManager();
        boolean app_installed = false;
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

}
