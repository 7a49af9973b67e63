/*
 * Shows the images saved as favourites, read through the SharedPreference helper, in a vertical
 * list. The favourites are read once each time the view is created and handed to a
 * favImageListAdapter; nothing here makes a network request.
 */
package com.sydalix.shaadstutus.statuscollection.MainFragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sydalix.shaadstutus.statuscollection.Adapter.favImageListAdapter;
import com.sydalix.shaadstutus.statuscollection.Model.ImageList1;
import com.sydalix.shaadstutus.statuscollection.R;
import com.sydalix.shaadstutus.statuscollection.RetrofitUtils.RetrofitVideoApiBaseUrl;
import com.sydalix.shaadstutus.statuscollection.RetrofitUtils.VideoService;
import com.sydalix.shaadstutus.statuscollection.Utilities.SharedPreference;

import java.util.ArrayList;
import java.util.List;

public class FavImagesFragment extends Fragment {
    List<ImageList1> results;
    public  VideoService videoService;
    LinearLayoutManager linearLayoutManager;
    public static final int PAGE_START = 1;
    public boolean isLoading = false;
    public boolean isLastPage = false;
    public int currentPage = PAGE_START;
    int totalpage, divide;
    private LinearLayout ll_loader;
    RecyclerView recyclerview;
    favImageListAdapter adapter;
    /**
     * Static, so every instance shares this field, and each onCreateView replaces it with a new
     * helper.
     */
    static SharedPreference sharedPreference;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view= inflater.inflate(R.layout.fragment_fev_recent_images, container, false);
        sharedPreference = new SharedPreference();


        // A snapshot taken when the view is built; favourites saved later show up only after the
        // view is created again.
        ArrayList<ImageList1> favorites = sharedPreference.getFavoritesImage(getContext());

        recyclerview = (RecyclerView) view.findViewById(R.id.recyclerview);
        linearLayoutManager = new LinearLayoutManager(getActivity());

        recyclerview.setLayoutManager(linearLayoutManager);
            adapter = new favImageListAdapter(getActivity(), favorites);
        ll_loader = (LinearLayout)view.findViewById(R.id.linearlay);
        recyclerview.setItemAnimator(new DefaultItemAnimator());

        recyclerview.setAdapter(adapter);
        // init service
        videoService = RetrofitVideoApiBaseUrl.getClient().create(VideoService.class);


        return view;
    }

}
