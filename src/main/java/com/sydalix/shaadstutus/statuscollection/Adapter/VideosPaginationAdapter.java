/*
 * Keeps an internal list that starts empty and grows only through addAll and addLoadingFooter,
 * with each insert notified one row at a time. getItemViewType marks the last position as LOADING
 * only while isLoadingAdded is true. onCreateViewHolder and onBindViewHolder branch on that type,
 * so the footer gets the progress layout and no data. The footer must be removed before the next
 * addAll, because only the final position is ever typed LOADING.
 */
package com.sydalix.shaadstutus.statuscollection.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.sydalix.shaadstutus.statuscollection.Model.VideosResult1;
import com.sydalix.shaadstutus.statuscollection.R;
import com.sydalix.shaadstutus.statuscollection.Utilities.UtilsAds;
import com.sydalix.shaadstutus.statuscollection.Videos.VideoViewActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists videos page by page: thumbnail, title, view and like counts. While isLoadingAdded is set,
 * the last entry is an empty VideosResult1 that stands for the loading footer. Tapping a row opens
 * VideoViewActivity with that video.
 */
public class VideosPaginationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes returned by getItemViewType and checked when holders are created.
     */
    private static final int ITEM = 0;
    private static final int LOADING = 1;

    private Context context;
    private boolean isLoadingAdded = false;
    /**
     * Created in the constructor, so it is never null and the count starts at zero.
     */
    private List<VideosResult1> videosResults;

    public VideosPaginationAdapter(Context context) {
        this.context = context;
        videosResults = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == LOADING) {
            return new LoadingVH(inflater.inflate(R.layout.item_progress, parent, false));
        }
        return new VideoVH(inflater.inflate(R.layout.item_videos_pagination, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The placeholder has no data, so the footer row is left as inflated.
        if (getItemViewType(position) == LOADING) {
            return;
        }
        final VideosResult1 result = videosResults.get(position);
        VideoVH videoVH = (VideoVH) holder;
        videoVH.title.setText(result.getName());
        // Example: view "120" and like "8" give "120 views  8 likes", with two spaces between the
        // parts.
        videoVH.counts.setText(result.getView() + " views  " + result.getLike() + " likes");
        Glide.with(context).load(result.getImageurl()).into(videoVH.thumbnail);
        videoVH.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // May show an interstitial first, depending on the click count kept by UtilsAds.
                UtilsAds.showInterstitialIfNeed(context);
                Intent intent = new Intent(context, VideoViewActivity.class);
                // The cast only satisfies putExtra at compile time; at runtime it succeeds only if
                // VideosResult1 implements Serializable.
                intent.putExtra("VideosResult", (Serializable) result);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return videosResults.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with 10 rows and the footer added, position 9 is LOADING and positions 0–8 are
        // ITEM; without the footer all ten are ITEM.
        return (position == videosResults.size() - 1 && isLoadingAdded) ? LOADING : ITEM;
    }

    /**
     * Each insert is announced at the new last index; for example, a list of 4 reports an
     * insertion at 4.
     */
    private void add(VideosResult1 r) {
        videosResults.add(r);
        notifyItemInserted(videosResults.size() - 1);
    }

    public void addAll(List<VideosResult1> moveResults) {
        // Notifies once per element, in the order given.
        for (VideosResult1 result : moveResults) {
            add(result);
        }
    }

    /**
     * Set before the placeholder is added, so the new last row is typed as LOADING.
     */
    public void addLoadingFooter() {
        // The flag is set before the insert so that, when the new row is bound, it is already
        // typed LOADING.
        isLoadingAdded = true;
        add(new VideosResult1());
    }

    /**
     * Removes whatever element is last, which is the placeholder only if addLoadingFooter was the
     * most recent add.
     */
    public void removeLoadingFooter() {
        isLoadingAdded = false;

        int position = videosResults.size() - 1;
        videosResults.remove(position);
        notifyItemRemoved(position);
    }

    protected class VideoVH extends RecyclerView.ViewHolder {
        ImageView thumbnail;
        TextView title, counts;

        public VideoVH(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.video_thumbnail);
            title = itemView.findViewById(R.id.video_title);
            counts = itemView.findViewById(R.id.video_counts);
        }
    }

    /**
     * Needs no fields, because nothing is bound into the footer.
     */
    protected class LoadingVH extends RecyclerView.ViewHolder {

        public LoadingVH(View itemView) {
            super(itemView);
        }
    }
}
