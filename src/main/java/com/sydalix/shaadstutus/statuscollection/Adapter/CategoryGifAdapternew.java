/*
 * Shows every GIF category name from a Gifmodel list in a RecyclerView, and tapping one opens
 * GifListActivity for that category. Each row is inflated from single_list_item. Binding fills
 * tv_catname from getGc_name and attaches a click listener to card. That listener calls
 * UtilsAds.showInterstitialIfNeed, launches GifListActivity with the c_id and c_name extras, and
 * then calls showInterstitialIfNeed again. Unlike CategoryGifAdapter, this adapter applies no row
 * limit.
 */
package com.sydalix.shaadstutus.statuscollection.Adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sydalix.shaadstutus.statuscollection.Activity.GifListActivity;
import com.sydalix.shaadstutus.statuscollection.Model.Gifmodel;
import com.sydalix.shaadstutus.statuscollection.R;
import com.sydalix.shaadstutus.statuscollection.Utilities.UtilsAds;

import java.util.List;

public class CategoryGifAdapternew extends RecyclerView.Adapter<CategoryGifAdapternew.ViewHolder> {
    Context mContext;
    Activity activity;
    List<Gifmodel> categoryList;
    ViewHolder viewHolder;
    String comefrom;
    /**
     * The list is kept by reference, so the RecyclerView reflects later changes to it only after
     * the adapter is notified.
     */
    public CategoryGifAdapternew(Context mContext, List<Gifmodel> categoryList) {
        this.mContext = mContext;
        this.categoryList = categoryList;

    }


    @Override
    public CategoryGifAdapternew.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot false gives the row the parent's layout params and leaves attaching to the
        // RecyclerView.
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View listItem = inflater.inflate(R.layout.single_list_item, parent, false);
        viewHolder = new CategoryGifAdapternew.ViewHolder(listItem);
        return viewHolder;
    }




    @Override
    public void onBindViewHolder(CategoryGifAdapternew.ViewHolder holder,@SuppressLint("RecyclerView") final int position) {
        holder.tv_catname.setText(categoryList.get(position).getGc_name());
        // The listener keeps this bind's position and reads the list at that index when clicked,
        // so an entry must still exist there. An ad check runs on both sides of startActivity.
        holder.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UtilsAds.showInterstitialIfNeed(mContext);
                Intent intent = new Intent(mContext, GifListActivity.class);
                intent.putExtra("c_id", categoryList.get(position).getGc_id());
                intent.putExtra("c_name", categoryList.get(position).getGc_name());
                mContext.startActivity(intent);
                UtilsAds.showInterstitialIfNeed(mContext);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Every entry is shown, with no cap: an empty list gives no rows and 20 entries give 20.
        return categoryList.size();

    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_catname;
        LinearLayout card;

        ViewHolder(View view) {
            super(view);
            tv_catname = view.findViewById(R.id.tv_catname);
            card = view.findViewById(R.id.card);

        }
    }
}
