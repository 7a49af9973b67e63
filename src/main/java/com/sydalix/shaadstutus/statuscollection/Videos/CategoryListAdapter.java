/*
 * Binds each fetched category to a row showing its name and an image loaded with Glide. Tapping a
 * row may show an interstitial ad through UtilsAds, then opens CategoryVideoActivity with the
 * category's name and id as extras. The list passed to the constructor is used as given, so its
 * size is the row count.
 */
package com.sydalix.shaadstutus.statuscollection.Videos;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.sydalix.shaadstutus.statuscollection.Model.Category;
import com.sydalix.shaadstutus.statuscollection.R;
import com.sydalix.shaadstutus.statuscollection.Utilities.UtilsAds;

import java.util.ArrayList;

public class CategoryListAdapter extends RecyclerView.Adapter<CategoryListAdapter.ViewHolder> {
    Context context;
    ArrayList<Category.CategoryResult> categoryResults;
    public CategoryListAdapter(Context context, ArrayList<Category.CategoryResult> categoryResults) {
        this.context=context;
        this.categoryResults=categoryResults;
    }

    @Override
    public CategoryListAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v=LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_videocatlist,viewGroup,false);
        return new ViewHolder(v);

    }

    @Override
    public void onBindViewHolder(CategoryListAdapter.ViewHolder viewHolder, int i) {
        // Declared final so the click listener below can read this row's category.
        final Category.CategoryResult result = categoryResults.get(i);
        viewHolder.textView.setText(result.getCat_name());
        // Exceptions thrown by Glide are caught and printed, so a failed image load still lets the
        // text and click listener be bound.
        try {
            Glide.with(context).load(result.getCat_image()).into(viewHolder.imageView);
        }catch (Exception e)
        {
            e.printStackTrace();
        }
        // The listener is set again on each bind, so a recycled row opens its current category,
        // not an earlier one.
        viewHolder.catitemLL.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                // Called before the new activity starts, so any ad is shown first.
                UtilsAds.showInterstitialIfNeed(context);
                Intent i=new Intent(context, CategoryVideoActivity.class);
                // CategoryVideoActivity reads these two keys with getStringExtra, so the key names
                // must stay in step with it.
                i.putExtra("cat_name",result.getCat_name());
                i.putExtra("cat_id",result.getCat_id());
                context.startActivity(i);
            }
        });

    }
    @Override
    public int getItemCount() {
        // Row count comes straight from the list, so an empty list shows no rows.
        return categoryResults.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView textView;
        LinearLayout catitemLL;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView=(ImageView)itemView.findViewById(R.id.catlist_iv);
            textView=(TextView)itemView.findViewById(R.id.catlist_tv);
            catitemLL=(LinearLayout)itemView.findViewById(R.id.catitem_ll);
        }
    }

}
