package com.sydalix.shaadstutus.statuscollection.MainFragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sydalix.shaadstutus.statuscollection.R;
import com.sydalix.shaadstutus.statuscollection.Utilities.SharedPreference;

/**
 * One tab of FavNewMainActivity: a list kept in SharedPreference, shown in the same layout as
 * FavImagesFragment. Each subclass names the adapter over its own list, which is null while
 * nothing of that kind was ever saved. It is read once per view creation.
 */
public abstract class FavListFragment extends Fragment {

    SharedPreference sharedPreference;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fev_recent_images, container, false);
        sharedPreference = new SharedPreference();

        RecyclerView recyclerview = (RecyclerView) view.findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerview.setItemAnimator(new DefaultItemAnimator());
        recyclerview.setAdapter(createAdapter());
        return view;
    }

    protected abstract RecyclerView.Adapter<?> createAdapter();
}
