/*
 * Provides the pages of a banner ViewPager, one inflated pager_banner_slider layout per
 * BannerModel. instantiateItem loads the banner image with Glide and sets a click handler that
 * opens the banner's link or a category screen chosen by type codes. destroyItem removes the page
 * view again, and isViewFromObject matches pages by identity because the page view itself is
 * returned as the key. The view fields are overwritten on every instantiateItem call, so they hold
 * only the most recently built page's views. The click handler reads the banner from the list by
 * position, not from those fields.
 */
package com.sydalix.shaadstutus.statuscollection;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.PagerAdapter;

import com.android.volley.RequestQueue;
import com.bumptech.glide.Glide;
import com.sydalix.shaadstutus.statuscollection.Activity.ImageListActivity;
import com.sydalix.shaadstutus.statuscollection.DpFrag.CatwiseDp_Activity;
import com.sydalix.shaadstutus.statuscollection.GifModule.VideoApiBaseUrl;
import com.sydalix.shaadstutus.statuscollection.RetrofitUtils.VideoService;
import com.sydalix.shaadstutus.statuscollection.mehdi.CatwiseMehdi_Activity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class SliderAdapter extends PagerAdapter {

    Context context;
    LayoutInflater layoutInflater;
    ArrayList<BannerModel> bannerModelArrayList;
    TextView t_link;
    ImageView imageView;
    LinearLayout linearlay;
    String b_id;
    CardView li_intrest;
    TextView b_intrest;
    LinearLayout line1;
    RequestQueue requestQueue;
    String title;
    String titleURL;
    VideoService videoService;
    String currentDateandTime;
    String fortitleURL;
    TextView t_name;

    public SliderAdapter(Context context, ArrayList<BannerModel> bannerModelArrayList) {
        this.context = context;
        this.bannerModelArrayList = bannerModelArrayList;
        this.videoService = VideoApiBaseUrl.getClient().create(VideoService.class);
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // One page per banner, so an empty list gives a pager with no pages.
        return bannerModelArrayList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page view as its key, so a view belongs to an object only
        // when they are the same instance; the cast requires the layout root to be a LinearLayout.
        return view == ((LinearLayout) object);
    }


    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {

        View view = layoutInflater.inflate(R.layout.pager_banner_slider, container, false);
        imageView = view.findViewById(R.id.imageiv);
        linearlay = view.findViewById(R.id.linearlay);
        li_intrest = view.findViewById(R.id.intrest);
        t_name = view.findViewById(R.id.t_name);
        line1 = view.findViewById(R.id.line1);
        t_link = view.findViewById(R.id.t_link);
        b_intrest = view.findViewById(R.id.b_intrest);
        currentDateandTime = new SimpleDateFormat("dd.MM.yyyy").format(new Date());

        // Exceptions thrown by the Glide call while the page is being built are caught and
        // printed, so one bad banner does not stop its page from being created.
        try {
            Glide.with(context).load(bannerModelArrayList.get(position).getB_image()).into(imageView);
        } catch (Exception e) {
            e.printStackTrace();

        }


        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A banner_type equal to "2", ignoring case, opens b_link through ACTION_VIEW.
                // Otherwise b_type picks the screen: "3" opens CatwiseDp_Activity, "1" opens
                // ImageListActivity and "4" opens CatwiseMehdi_Activity. Any other b_type does
                // nothing on click.
                if (bannerModelArrayList.get(position).getBanner_type().equalsIgnoreCase("2")) {
                    String url = bannerModelArrayList.get(position).getB_link();
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(url));
                    context.startActivity(i);
                } else {
                    if (bannerModelArrayList.get(position).getB_type().equalsIgnoreCase("3")) {

                        Intent intent = new Intent(context, CatwiseDp_Activity.class);
                        intent.putExtra("name", bannerModelArrayList.get(position).getDp_cat_name());
                        intent.putExtra("id", bannerModelArrayList.get(position).getDp_cat_id());
                        context.startActivity(intent);

                    } else if (bannerModelArrayList.get(position).getB_type().equalsIgnoreCase("1")) {
                        Intent intent = new Intent(context, ImageListActivity.class);
                        // ImageListActivity receives the keys c_name and c_id, while the other two
                        // screens receive name and id; all of them take their values from the same
                        // dp_cat fields.
                        intent.putExtra("c_name", bannerModelArrayList.get(position).getDp_cat_name());
                        intent.putExtra("c_id", bannerModelArrayList.get(position).getDp_cat_id());
                        context.startActivity(intent);

                    } else if (bannerModelArrayList.get(position).getB_type().equalsIgnoreCase("4")) {

                        Intent intent = new Intent(context, CatwiseMehdi_Activity.class);
                        intent.putExtra("id", bannerModelArrayList.get(position).getDp_cat_id());
                        intent.putExtra("name", bannerModelArrayList.get(position).getDp_cat_name());
                        context.startActivity(intent);
                    }
                }

            }
        });
        // PagerAdapter leaves adding the page to the adapter, so the view must be attached to the
        // container before it is returned.
        container.addView(view);
        return view;
    }


    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The object here is the view that instantiateItem added and returned, so removing it
        // undoes that call.
        container.removeView((LinearLayout) object);
    }
}
