/*
 * Lists CategoryModel category names in a RecyclerView, and tapping one opens ImageListActivity
 * for that category. Rows are inflated from single_list_item. Binding fills tv_catname and
 * attaches a click listener to card. That listener sets the static NewMainActivity.index to 1,
 * launches ImageListActivity with the c_name and c_id extras, and then asks
 * UtilsAds.showInterstitialIfNeed whether to show an ad. The comefrom string passed in sets how
 * many rows getItemCount reports.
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

public class CategoryAdapterImage extends RecyclerView.Adapter<CategoryAdapterImage.ViewHolder> {
    Context mContext;
    Activity activity;
    ArrayList<CategoryModel> carCategoryModelArrayList;
    ViewHolder viewHolder;
    String comefrom;

    /**
     * Both arguments are stored as given. Because getItemCount calls equalsIgnoreCase on comefrom
     * for every count request, a null comefrom makes it throw.
     */
    public CategoryAdapterImage(Context mContext, ArrayList<CategoryModel> carCategoryModelArrayList, String comefrom) {
        this.mContext = mContext;
        this.carCategoryModelArrayList = carCategoryModelArrayList;
        this.comefrom=comefrom;
    }

    @Override
    public CategoryAdapterImage.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false sizes the row from the parent's layout params
        // but leaves attaching to the RecyclerView.
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View listItem = inflater.inflate(R.layout.single_list_item, parent, false);
        viewHolder = new ViewHolder(listItem);
        return viewHolder;

    }

    @Override
    public void onBindViewHolder(CategoryAdapterImage.ViewHolder holder,@SuppressLint("RecyclerView") final int position) {
        holder.tv_catname.setText(carCategoryModelArrayList.get(position).getC_name());
        // position is fixed when the row is bound. The list is read again at that index when the
        // tap happens, so the entry there at click time decides the extras.
        holder.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // CategoryAdapter also writes 1 here, but the English adapters write 2, so the
                // value left in this static depends on which adapter's row was tapped last.
                NewMainActivity.index=1;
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
        // Only "main", compared ignoring case, caps the count at six: 8 categories give 6 rows and
        // 3 give 3. "innerclass" and every other value return the full size.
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
