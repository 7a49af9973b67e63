/*
 * Binds each ReletedVideoModel to an inflated row, setting its title and letting Glide load its
 * thumbnail URL. The adapter keeps the caller's list itself, so it only sees later changes once
 * the caller notifies it.
 */
package com.sydalix.shaadstutus.statuscollection.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.sydalix.shaadstutus.statuscollection.Model.ReletedVideoModel;
import com.sydalix.shaadstutus.statuscollection.R;

import java.util.ArrayList;

/**
 * The row of related videos under VideoViewActivity's player: thumbnail and title. Taps are
 * handled by the activity's RecyclerTouchListener.
 */
public class RecyclerViewAdpater extends RecyclerView.Adapter<RecyclerViewAdpater.ViewHolder> {
    Context context;
    /**
     * Held by reference; getItemCount follows its current size.
     */
    ArrayList<ReletedVideoModel> arrayList;

    public RecyclerViewAdpater(Context context, ArrayList<ReletedVideoModel> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recycler_view_adpater, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ReletedVideoModel model = arrayList.get(position);
        holder.title.setText(model.getVideo_title());
        // Glide requests are bound to the context given to the constructor, not to the row's view.
        Glide.with(context).load(model.getRelated_video_thumbnail()).into(holder.thumbnail);
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Finds the two views once per inflated row, so binding needs no further lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail;
        TextView title;

        public ViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.related_thumbnail);
            title = itemView.findViewById(R.id.related_title);
        }
    }
}
