/*
 * Shows category names from a list of CategoryModel in RecyclerView rows and opens DetailActivity
 * for the tapped category. A tap writes 3 into the static NewMainActivity.index and asks UtilsAds
 * for an interstitial. It then starts DetailActivity with the category's name and id as extras.
 * The comefrom string given at construction sets the row count: "main" caps it at six and any
 * other value shows the whole list. The list is kept by reference, so later changes by the caller
 * appear only after a notify call.
 */
package com.sydalix.shaadstutus.statuscollection.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sydalix.shaadstutus.statuscollection.Activity.DetailActivity;
import com.sydalix.shaadstutus.statuscollection.Activity.NewMainActivity;
import com.sydalix.shaadstutus.statuscollection.Model.CategoryModel;
import com.sydalix.shaadstutus.statuscollection.R;
import com.sydalix.shaadstutus.statuscollection.Utilities.UtilsAds;

import java.util.ArrayList;

public class CategoryUrduAdapter extends RecyclerView.Adapter<CategoryUrduAdapter.ViewHolder> {
Context mContext;
    String comefrom;
ArrayList<CategoryModel> carCategoryModelArrayList;
    Activity activity;
    ViewHolder viewHolder;
    /**
     * comefrom is matched case-insensitively in getItemCount, so "Main" and "MAIN" both take the
     * six-row cap.
     */
    public CategoryUrduAdapter(Context mContext, ArrayList<CategoryModel> carCategoryModelArrayList, String comefrom) {
this.mContext = mContext;
this.carCategoryModelArrayList = carCategoryModelArrayList;
this.comefrom = comefrom;
    }
    @NonNull
    @Override
    public CategoryUrduAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                                             int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.single_list_item, parent, false);
        viewHolder = new CategoryUrduAdapter.ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull CategoryUrduAdapter.ViewHolder holder, int position) {
holder.tv_catname.setText(carCategoryModelArrayList.get(position).getC_name());


holder.card.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View view) {
        // index is a static field, so this value is seen by every reader of NewMainActivity.index,
        // not only by the screen opened here.
        NewMainActivity.index = 3;
        UtilsAds.showInterstitialIfNeed(mContext);
        Intent intent = new Intent(mContext, DetailActivity.class);
        // The extra keys "c_name" and "c_id" are how DetailActivity finds the category. The
        // interstitial is requested once before this launch and again after startActivity returns.
        intent.putExtra("c_name", carCategoryModelArrayList.get(position).getC_name());
        intent.putExtra("c_id", carCategoryModelArrayList.get(position).getC_id());
        mContext.startActivity(intent);
        UtilsAds.showInterstitialIfNeed(mContext);
    }
});

    }

    @Override
    public int getItemCount() {
        if (comefrom.equalsIgnoreCase("innerclass"))
            return carCategoryModelArrayList.size();
        else if (comefrom.equalsIgnoreCase("main")) {
            // Example: with 10 categories and comefrom "main" this returns 6; with 4 categories it
            // returns 4, so a short list is never padded.
            if (carCategoryModelArrayList.size() < 6) {
                return carCategoryModelArrayList.size();
            } else
                return 6;
        } else
            return carCategoryModelArrayList.size();
    }

    /**
     * Looks up the name label and the clickable LinearLayout once per inflated row, so the
     * single_list_item layout must contain views with ids tv_catname and card of those types.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_catname;
        LinearLayout card;
        ViewHolder(View itemView) {
            super(itemView);
            tv_catname = (TextView) itemView.findViewById(R.id.tv_catname);

            card = (LinearLayout) itemView.findViewById(R.id.card);
        }
    }
}
