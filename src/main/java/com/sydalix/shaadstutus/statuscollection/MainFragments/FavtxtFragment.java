package com.sydalix.shaadstutus.statuscollection.MainFragments;

import androidx.recyclerview.widget.RecyclerView;

import com.sydalix.shaadstutus.statuscollection.Adapter.FavAdapter;

/**
 * The favourite text statuses; a tap on the heart removes one.
 */
public class FavtxtFragment extends FavListFragment {

    @Override
    protected RecyclerView.Adapter<?> createAdapter() {
        return new FavAdapter(getActivity(), sharedPreference.getFavorites(getActivity()));
    }
}
