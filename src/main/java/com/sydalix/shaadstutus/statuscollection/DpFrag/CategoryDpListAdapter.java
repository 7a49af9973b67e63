/*
 * Adapts the category list for the fragment's grid. Each row shows a category name and its
 * thumbnail, loaded with Picasso. A tap calls UtilsAds and then opens CatwiseDp_Activity with the
 * category id and name in the extras id and name. The list is kept in a static field, so the most
 * recently built adapter sets the list that every instance reads.
 */
package com.sydalix.shaadstutus.statuscollection.DpFrag;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;
import com.sydalix.shaadstutus.statuscollection.Model.Category;
import com.sydalix.shaadstutus.statuscollection.R;
import com.sydalix.shaadstutus.statuscollection.Utilities.UtilsAds;

import java.util.ArrayList;

public class CategoryDpListAdapter extends RecyclerView.Adapter<CategoryDpListAdapter.ViewHolder> {

    public static ArrayList<Category.CategoryResult> categoryResults;
    Context context;

    public CategoryDpListAdapter(Context context, ArrayList<Category.CategoryResult> categoryResults) {

        this.context = context;
        this.categoryResults = categoryResults;
    }

    @Override
    public ViewHolder onCreateViewHolder( ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dpcatlist, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder( ViewHolder holder, int position) {
        // RecyclerView passes positions from 0 to getItemCount() minus 1, which index the static
        // list directly.
        Category.CategoryResult result = categoryResults.get(position);
        holder.textView.setText(result.getCat_name());
        Picasso.get().load(result.getC_image_thumb()).into(holder.imageView);
        // The listener captures this row's result, so when a recycled holder is bound again its
        // listener is replaced with one for the new row.
        holder.catitemLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity is started right after this call whatever it does, because nothing
                // here depends on its outcome.
                UtilsAds.showInterstitialIfNeed(context);
                Intent intent=new Intent(context,CatwiseDp_Activity.class);
                intent.putExtra("id", result.getCat_id());
                intent.putExtra("name", result.getCat_name());
                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return categoryResults.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout catitemLL;
        RoundedImageView imageView;
        TextView textView;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = (RoundedImageView) itemView.findViewById(R.id.catlist_iv);
            textView = (TextView) itemView.findViewById(R.id.catlist_tv);
            catitemLL = itemView.findViewById(R.id.catitem_ll);

        }
    }
}
