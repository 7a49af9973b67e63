/*
 * Shows category names from a list of CategoryModel in a RecyclerView and opens DetailActivity for
 * the category the user taps. onCreateViewHolder inflates single_list_item for each row.
 * onBindViewHolder puts the category name into tv_catname and attaches a click listener to card.
 * When clicked, the listener stores 1 in the static NewMainActivity.index, starts DetailActivity
 * with the category's c_name and c_id as extras, and then calls UtilsAds.showInterstitialIfNeed.
 * getItemCount uses the comefrom string from the constructor to decide whether the RecyclerView
 * gets the whole list or at most six rows.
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

import com.sydalix.shaadstutus.statuscollection.Activity.DetailActivity;
import com.sydalix.shaadstutus.statuscollection.Activity.NewMainActivity;
import com.sydalix.shaadstutus.statuscollection.Model.CategoryModel;
import com.sydalix.shaadstutus.statuscollection.R;
import com.sydalix.shaadstutus.statuscollection.Utilities.UtilsAds;

import java.util.ArrayList;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.ViewHolder> {
    Context mContext;
    Activity activity;
    ArrayList<CategoryModel> carCategoryModelArrayList;
    ViewHolder viewHolder;
    String comefrom;

    /**
     * The list is kept by reference, not copied. comefrom is checked with equalsIgnoreCase every
     * time getItemCount runs, so it must not be null or counting throws a NullPointerException.
     */
    public CategoryAdapter(Context mContext, ArrayList<CategoryModel> carCategoryModelArrayList, String comefrom) {
        this.mContext = mContext;
        this.carCategoryModelArrayList = carCategoryModelArrayList;
        this.comefrom=comefrom;
    }

    @Override
    public CategoryAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated against the parent with attachToRoot false. It gets the parent's
        // layout params, and the RecyclerView attaches it itself.
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View listItem = inflater.inflate(R.layout.single_list_item, parent, false);
        viewHolder = new ViewHolder(listItem);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(CategoryAdapter.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {

        holder.tv_catname.setText(carCategoryModelArrayList.get(position).getC_name());
        // The listener captures this bind's position and reads the list again when clicked. The
        // list must still have an entry at that index, and whatever sits there at click time is
        // what gets sent.
        holder.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewMainActivity.index=1;
                Intent intent=new Intent(mContext, DetailActivity.class);
                intent.putExtra("c_name",carCategoryModelArrayList.get(position).getC_name());
                intent.putExtra("c_id",carCategoryModelArrayList.get(position).getC_id());
                mContext.startActivity(intent);
                UtilsAds.showInterstitialIfNeed(mContext);

            }
        });

    }

    @Override
    public int getItemCount() {
        // "main" (any case) limits the count to min(size, 6): for example, 10 categories give 6
        // rows and 4 give 4. "innerclass" and every other value show the full list.
        if (comefrom.equalsIgnoreCase("innerclass")) {
            return carCategoryModelArrayList.size();
        } else if (comefrom.equalsIgnoreCase("main")) {
            if (carCategoryModelArrayList.size() < 6) {
                return carCategoryModelArrayList.size();
            } else {
                return 6;
            }
        } else {
            return carCategoryModelArrayList.size();
        }
    }



    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_catname;
        LinearLayout card;

        ViewHolder(View view) {
            super(view);
            tv_catname = view.findViewById(R.id.tv_catname);
            card=view.findViewById(R.id.card);

        }
    }
}
