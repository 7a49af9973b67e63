/*
 * Binds Category.CategoryResult entries to item_dpcatlist cells, showing each name and a thumbnail
 * that Picasso loads. Tapping a cell calls UtilsAds.showInterstitialIfNeed, then opens
 * CatwiseMehdi_Activity with the category's id and name as extras. The list is kept in a static
 * field, so each new adapter replaces the list that every instance reads.
 */
package com.sydalix.shaadstutus.statuscollection.mehdi;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;
import com.sydalix.shaadstutus.statuscollection.Model.Category;
import com.sydalix.shaadstutus.statuscollection.R;
import com.sydalix.shaadstutus.statuscollection.Utilities.UtilsAds;

import java.util.ArrayList;

public class CategoryMehdiListAdapter extends RecyclerView.Adapter<CategoryMehdiListAdapter.ViewHolder> {

    /**
     * Static and overwritten by each constructor call. getItemCount and onBindViewHolder read it,
     * so every instance shows the last list passed in.
     */
    public static ArrayList<Category.CategoryResult> categoryResults;
    Context context;

    public CategoryMehdiListAdapter(Context context, ArrayList<Category.CategoryResult> categoryResults) {
        this.context = context;
        CategoryMehdiListAdapter.categoryResults = categoryResults;
    }

    @NonNull
    @Override
    public CategoryMehdiListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dpcatlist, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final CategoryMehdiListAdapter.ViewHolder holder, int position) {

        // position indexes straight into the shared static list.
        final Category.CategoryResult result = categoryResults.get(position);
        holder.textView.setText(result.getCat_name());
        Picasso.get().load(result.getC_image_thumb()).into(holder.imageView);

        holder.catitemLL.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Runs before the activity starts, using the context given to the constructor.
                UtilsAds.showInterstitialIfNeed(context);
                Intent i = new Intent(context, CatwiseMehdi_Activity.class);
                // The category's id and name are passed as the "id" and "name" extras.
                i.putExtra("id", result.getCat_id());
                i.putExtra("name", result.getCat_name());
                context.startActivity(i);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list throws NullPointerException here.
        return categoryResults.size();

    }

    /**
     * Holds the three views looked up once when each cell is created, for reuse on every bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        RoundedImageView imageView;
        TextView textView;
        LinearLayout catitemLL;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.catlist_iv);
            textView = itemView.findViewById(R.id.catlist_tv);
            catitemLL = itemView.findViewById(R.id.catitem_ll);


        }
    }
}
