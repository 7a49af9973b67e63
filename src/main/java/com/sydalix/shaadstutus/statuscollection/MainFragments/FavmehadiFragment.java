package com.sydalix.shaadstutus.statuscollection.MainFragments;

import androidx.recyclerview.widget.RecyclerView;

import com.sydalix.shaadstutus.statuscollection.Adapter.favImagemehdiListAdapter;

/**
 * The favourite Mehndi designs; a tap opens them in FavmehdiPagerActivity, the heart removes one.
 */
public class FavmehadiFragment extends FavListFragment {

    @Override
    protected RecyclerView.Adapter<?> createAdapter() {
        return new favImagemehdiListAdapter(getActivity(), sharedPreference.getFavoritesmehdiImage(getActivity()));
    }
}
