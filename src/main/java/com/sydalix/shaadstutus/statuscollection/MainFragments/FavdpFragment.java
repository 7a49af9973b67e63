package com.sydalix.shaadstutus.statuscollection.MainFragments;

import androidx.recyclerview.widget.RecyclerView;

import com.sydalix.shaadstutus.statuscollection.Adapter.favImagedpAdapter;

/**
 * The favourite DP pictures; a tap opens them in FavdpPagerActivity, the heart removes one.
 */
public class FavdpFragment extends FavListFragment {

    @Override
    protected RecyclerView.Adapter<?> createAdapter() {
        return new favImagedpAdapter(getActivity(), sharedPreference.getFavoritesdpImage(getActivity()));
    }
}
