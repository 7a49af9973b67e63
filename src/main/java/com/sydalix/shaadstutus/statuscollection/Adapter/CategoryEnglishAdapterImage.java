/*
 * Lists CategoryModel category names in a RecyclerView and opens ImageListActivity when one is
 * tapped. Rows are inflated from single_list_item. Binding fills tv_catname and attaches a click
 * listener to card. On a tap, the listener sets the static NewMainActivity.index to 2, starts
 * ImageListActivity with c_name and c_id taken from the tapped category, and then calls
 * UtilsAds.showInterstitialIfNeed. The comefrom string given to the constructor sets whether
 * getItemCount caps the list at six rows.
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

import com.sydalix.shaadstutus.statuscollection.Activity.ImageListActivity;
import com.sydalix.shaadstutus.statuscollection.Activity.NewMainActivity;
import com.sydalix.shaadstutus.statuscollection.Model.CategoryModel;
import com.sydalix.shaadstutus.statuscollection.R;
import com.sydalix.shaadstutus.statuscollection.Utilities.UtilsAds;

import java.util.ArrayList;

public class CategoryEnglishAdapterImage extends RecyclerView.Adapter<CategoryEnglishAdapterImage.ViewHolder> {
    Context mContext;
    Activity activity;
    ArrayList<CategoryModel> carCategoryModelArrayList;
    ViewHolder viewHolder;
    String comefrom;

    /**
     * Nothing is copied: later changes to the caller's list show up here once the adapter is
     * notified. A null comefrom makes every getItemCount call throw.
     */
    public CategoryEnglishAdapterImage(Context mContext, ArrayList<CategoryModel> carCategoryModelArrayList, String comefrom) {
        this.mContext = mContext;
        this.carCategoryModelArrayList = carCategoryModelArrayList;
        this.comefrom=comefrom;
    }

    @Override
    public CategoryEnglishAdapterImage.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false, so the parent supplies only the layout params and the
        // RecyclerView decides when the row is attached.
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View listItem = inflater.inflate(R.layout.single_list_item, parent, false);
        viewHolder = new ViewHolder(listItem);
        return viewHolder;

    }

    @Override
    public void onBindViewHolder(CategoryEnglishAdapterImage.ViewHolder holder,@SuppressLint("RecyclerView") final int position) {
        holder.tv_catname.setText(carCategoryModelArrayList.get(position).getC_name());
        // The captured position is used to read the list when the click happens, not at bind time.
        // The entry at that index then supplies both extras.
        holder.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // CategoryAdapterImage opens the same ImageListActivity but writes 1 here, so the
                // static holds 2 only after an English row was tapped.
                NewMainActivity.index=2;
                Intent intent=new Intent(mContext, ImageListActivity.class);
                intent.putExtra("c_name",carCategoryModelArrayList.get(position).getC_name());
                intent.putExtra("c_id",carCategoryModelArrayList.get(position).getC_id());
                mContext.startActivity(intent);
                UtilsAds.showInterstitialIfNeed(mContext);

            }
        });

    }

    @Override
    public int getItemCount() {
        // When comefrom is "main" in any letter case, the count is min(size, 6): 7 categories give
        // 6 rows and 2 give 2. "innerclass" and unmatched values show the whole list.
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
