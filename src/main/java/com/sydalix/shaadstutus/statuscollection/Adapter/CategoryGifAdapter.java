/*
 * Shows GIF category names from a list of Gifmodel in a RecyclerView and opens GifListActivity for
 * the tapped category. Rows are inflated from single_list_item. Binding writes getGc_name into
 * tv_catname and sets a click listener on card. That listener calls
 * UtilsAds.showInterstitialIfNeed, starts GifListActivity with the category's c_id and c_name as
 * extras, and calls showInterstitialIfNeed again. The row count depends on the static
 * CatImagesListActivity.viewcount, not on a constructor argument.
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

import com.sydalix.shaadstutus.statuscollection.Activity.CatImagesListActivity;
import com.sydalix.shaadstutus.statuscollection.Activity.GifListActivity;
import com.sydalix.shaadstutus.statuscollection.Model.Gifmodel;
import com.sydalix.shaadstutus.statuscollection.R;
import com.sydalix.shaadstutus.statuscollection.Utilities.UtilsAds;

import java.util.List;

public class CategoryGifAdapter extends RecyclerView.Adapter<CategoryGifAdapter.ViewHolder> {
    Context mContext;
    Activity activity;
    List<Gifmodel> categoryList;
    ViewHolder viewHolder;
    String comefrom;

    /**
     * The list is stored by reference. getItemCount reads a static field instead of anything
     * passed here, so only that static changes the row limit.
     */
    public CategoryGifAdapter(Context mContext, List<Gifmodel> categoryList) {
        this.mContext = mContext;
        this.categoryList = categoryList;

    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated against the parent without attaching it, so it gets the parent's
        // layout params and the RecyclerView adds it.
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View listItem = inflater.inflate(R.layout.single_list_item, parent, false);
        viewHolder = new ViewHolder(listItem);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder,@SuppressLint("RecyclerView") final int position) {
        holder.tv_catname.setText(categoryList.get(position).getGc_name());
        holder.card.setOnClickListener(new View.OnClickListener() {
            // UtilsAds.showInterstitialIfNeed is called once before startActivity and once after
            // it. The c_id and c_name extras are read from the Gifmodel at the bound position when
            // the tap happens.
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
        // When viewcount is 0, the count is min(size, 9): 12 categories give 9 rows and 5 give 5.
        // Any other value shows the whole list. RecyclerView sees a new count only after the
        // adapter is notified of a change.
        if (CatImagesListActivity.viewcount==0) {
            if (categoryList.size() < 9) {
                return categoryList.size();
            } else {
                return 9;
            }
        } else {
            return categoryList.size();
        }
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
