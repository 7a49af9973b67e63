/*
 * Shows the GIF categories as a vertical list. onCreateView inflates the layout, gives
 * img_recycler a LinearLayoutManager and then starts getgifcategory, whose Retrofit call runs
 * asynchronously. Its onResponse takes the URDU_STATUS_APP list from the reply body, wraps it in a
 * new CategoryGifAdapternew and sets that on the list.
 */
package com.sydalix.shaadstutus.statuscollection.MainFragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sydalix.shaadstutus.statuscollection.Adapter.CategoryGifAdapternew;
import com.sydalix.shaadstutus.statuscollection.Model.GifCategory;
import com.sydalix.shaadstutus.statuscollection.Model.Gifmodel;
import com.sydalix.shaadstutus.statuscollection.R;
import com.sydalix.shaadstutus.statuscollection.RetrofitUtils.RetrofitVideoApiBaseUrl;
import com.sydalix.shaadstutus.statuscollection.RetrofitUtils.VideoService;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class CategoryGreetingsFragment  extends Fragment {
    CategoryGifAdapternew categoryGifAdapter;
    RecyclerView Gif_recycler;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_category_greetings, container, false);

       Gif_recycler = view.findViewById(R.id.img_recycler);
       Gif_recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
      // Called after the layout manager is set, since the reply attaches its adapter to
      // Gif_recycler; the view is returned before any data arrives.
      getgifcategory();

        return view;
    }


    public void getgifcategory() {
        VideoService videoService = RetrofitVideoApiBaseUrl.getClient().create(VideoService.class);
        Call<GifCategory> call = videoService.getgifcat();

        call.enqueue(new Callback<GifCategory>() {
            @Override
            public void onResponse(Call<GifCategory> call, Response<GifCategory> response) {
                // A missing body, as with a non-2xx reply, is handed to onFailure, which does
                // nothing, so the list simply stays empty and the user sees no message.
                if (response.body() == null) { onFailure(call, new HttpException(response)); return; }
                List<Gifmodel> gifcat = response.body().getURDU_STATUS_APP();

                categoryGifAdapter = new CategoryGifAdapternew(getActivity(), gifcat);
                Gif_recycler.setAdapter(categoryGifAdapter);

            }

            @Override
            public void onFailure(Call<GifCategory> call, Throwable t) {

            }
        });
    }

}
