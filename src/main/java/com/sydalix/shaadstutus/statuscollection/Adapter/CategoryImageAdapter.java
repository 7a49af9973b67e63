/*
 * Shows image category names from a list of ImageCategoryList in a RecyclerView and opens
 * ImageListActivity for the tapped category. Rows are inflated from single_list_item. Binding
 * writes getIc_name into tv_catname and attaches a click listener to card. The listener calls
 * UtilsAds.showInterstitialIfNeed, starts ImageListActivity with the category's c_id and c_name as
 * extras, and then calls showInterstitialIfNeed a second time. The static
 * CatImagesListActivity.viewcount decides whether only the first nine categories are shown.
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
import com.sydalix.shaadstutus.statuscollection.Activity.ImageListActivity;
import com.sydalix.shaadstutus.statuscollection.Model.ImageCategoryList;
import com.sydalix.shaadstutus.statuscollection.R;
import com.sydalix.shaadstutus.statuscollection.Utilities.UtilsAds;

import java.util.List;

public class CategoryImageAdapter extends RecyclerView.Adapter<CategoryImageAdapter.ViewHolder> {
    Context mContext;
    Activity activity;
    List<ImageCategoryList> categoryList;
    ViewHolder viewHolder;
    String comefrom;

    /**
     * The list is held by reference. The row limit comes from a static field rather than a
     * constructor argument.
     */
    public CategoryImageAdapter(Context mContext, List<ImageCategoryList> categoryList) {
        this.mContext = mContext;
        this.categoryList = categoryList;

    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is used only for layout params, because attachToRoot is false and the
        // RecyclerView attaches the row.
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View listItem = inflater.inflate(R.layout.single_list_item, parent, false);
        viewHolder = new ViewHolder(listItem);
        return viewHolder;
    }




    @Override
    public void onBindViewHolder(ViewHolder holder,@SuppressLint("RecyclerView") final int position) {
        holder.tv_catname.setText(categoryList.get(position).getIc_name());
        // The bound position is captured, and the list is read at that index on click to fill c_id
        // and c_name. Ad checks run both before and after startActivity.
        holder.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UtilsAds.showInterstitialIfNeed(mContext);
                Intent intent = new Intent(mContext, ImageListActivity.class);
                intent.putExtra("c_id", categoryList.get(position).getIc_id());
                intent.putExtra("c_name", categoryList.get(position).getIc_name());
                mContext.startActivity(intent);
                UtilsAds.showInterstitialIfNeed(mContext);
            }
        });
    }

    @Override
    public int getItemCount() {
        // viewcount 0 gives min(size, 9): 15 categories give 9 rows and 6 give 6. Any nonzero
        // value shows all categories, and the RecyclerView picks up a change only after it is
        // notified.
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
