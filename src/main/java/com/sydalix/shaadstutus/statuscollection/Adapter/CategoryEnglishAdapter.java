/*
 * Shows category names from a CategoryModel list in a RecyclerView and opens DetailActivity for
 * the tapped category. Each row is inflated from single_list_item. Binding writes the name into
 * tv_catname and sets a click listener on card. The listener puts 2 into the static
 * NewMainActivity.index, starts DetailActivity with the category's c_name and c_id as extras, and
 * then calls UtilsAds.showInterstitialIfNeed. The comefrom string from the constructor lets
 * getItemCount show the full list or at most six rows.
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

public class CategoryEnglishAdapter extends RecyclerView.Adapter<CategoryEnglishAdapter.ViewHolder> {
    Context mContext;
    Activity activity;
    ArrayList<CategoryModel> carCategoryModelArrayList;
    ViewHolder viewHolder;
    String comefrom;

    /**
     * The list is held by reference. comefrom must not be null because getItemCount calls
     * equalsIgnoreCase on it each time.
     */
    public CategoryEnglishAdapter(Context mContext, ArrayList<CategoryModel> carCategoryModelArrayList, String comefrom) {
        this.mContext = mContext;
        this.carCategoryModelArrayList = carCategoryModelArrayList;
        this.comefrom=comefrom;
    }

    @Override
    public CategoryEnglishAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed with attachToRoot false, so the row takes the parent's layout
        // params and the RecyclerView attaches it.
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View listItem = inflater.inflate(R.layout.single_list_item, parent, false);
        viewHolder = new ViewHolder(listItem);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(CategoryEnglishAdapter.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {

        holder.tv_catname.setText(carCategoryModelArrayList.get(position).getC_name());
        // The click listener keeps the position from this bind and looks up the list at that index
        // only when tapped. The list must still hold an entry there.
        holder.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This adapter writes 2 into the shared static, while CategoryAdapter writes 1
                // before opening the same DetailActivity.
                NewMainActivity.index=2;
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
        // A case-insensitive "main" returns min(size, 6): 9 categories give 6 rows and 5 give 5.
        // "innerclass" and any other value return every entry.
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
