/*
 * Binds FollowerlistModel rows into single_follower_item views. Each row shows the user name and a
 * profile picture loaded with Glide, and a tap on the row opens User_Profile_Image_Activity for
 * that user. The list passed in is kept by reference, so its current size drives getItemCount. The
 * constructor also reads the stored userid from the prefs SharedPreferences, defaulting to "0"
 * when none is saved.
 */
package com.sydalix.shaadstutus.statuscollection.follower;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.sydalix.shaadstutus.statuscollection.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import com.sydalix.shaadstutus.statuscollection.Utilities.Constants;

public class FollowerAdapter extends RecyclerView.Adapter<FollowerAdapter.ViewHolder> {

    Context mContext;
    ArrayList<FollowerlistModel> followerlistModelArrayList;
    String followtag;

    private final String useridmain;
    ViewHolder viewHolder;

    public FollowerAdapter(Context mContext, ArrayList<FollowerlistModel> followerlistModelArrayList,String followtag) {
        this.mContext = mContext;
        this.followerlistModelArrayList = followerlistModelArrayList;
        this.followtag=followtag;
        SharedPreferences shared = mContext.getSharedPreferences("prefs", Context.MODE_PRIVATE);
        useridmain = (shared.getString("userid", "0"));
    }

    @Override
    public FollowerAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.single_follower_item, viewGroup, false);

         // The new holder is also stored in the viewHolder field, which therefore refers to the
         // most recently created holder, not necessarily the one being bound.
         viewHolder = new ViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final FollowerAdapter.ViewHolder viewHolder, final int position) {

        viewHolder.tv_name.setText(followerlistModelArrayList.get(position).getUser_name());

        // A null image value throws here. The outer catch prints it, and the recycled holder keeps
        // whatever image it showed when it was last bound.
        try {
            if (!followerlistModelArrayList.get(position).getUser_image().equalsIgnoreCase("")) {
                // Full URLs are loaded as-is, bare file names are resolved against the image server
                if (followerlistModelArrayList.get(position).getUser_image().contains("http")) {

                    try {
                        Glide.with(mContext).load(followerlistModelArrayList.get(position).getUser_image()).into(viewHolder.imageView_pro);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    try {
                        // Example: a stored value of a.jpg is fetched from Constants.imageurl
                        // followed directly by a.jpg, with no separator added.
                        Glide.with(mContext).load(Constants.imageurl + followerlistModelArrayList.get(position).getUser_image()).into(viewHolder.imageView_pro);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // An empty image string shows the bundled user drawable and makes no network
                // request.
                viewHolder.imageView_pro.setImageDrawable(mContext.getResources().getDrawable(R.drawable.user));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        viewHolder.ll_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                    // The position captured at bind time picks the user, so the userid extra
                    // belongs to the row as it was when last bound.
                    Intent intent = new Intent(mContext, User_Profile_Image_Activity.class);
                    intent.putExtra("userid", followerlistModelArrayList.get(position).getUser_id());
                    mContext.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return followerlistModelArrayList.size();
    }

    /**
     * Looks up the row views once per inflated item, so binding does not repeat findViewById.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name;
        CircleImageView imageView_pro;
        TextView tv_follow;
        LinearLayout ll_lay;

        ViewHolder(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            imageView_pro=(CircleImageView)itemView.findViewById(R.id.imageView_pro);
            tv_follow=(TextView)itemView.findViewById(R.id.tv_follow);
            ll_lay=(LinearLayout)itemView.findViewById(R.id.ll_lay);

        }
    }
}
