package com.sydalix.shaadstutus.statuscollection.MainFragments;

import androidx.recyclerview.widget.RecyclerView;

import com.sydalix.shaadstutus.statuscollection.GifModule.GIFPaginationAdapter;
import com.sydalix.shaadstutus.statuscollection.GifModule.GifDetails;

import java.util.ArrayList;

/**
 * The favourite GIFs, shown with the rows of the GIF lists. No footer is added: the list is whole.
 */
public class FavgifFragment extends FavListFragment {

    @Override
    protected RecyclerView.Adapter<?> createAdapter() {
        GIFPaginationAdapter adapter = new GIFPaginationAdapter(getActivity());
        ArrayList<GifDetails> favorites = sharedPreference.getFavoritesgif(getActivity());
        // addAll walks the list, so a list never saved (null) is skipped.
        if (favorites != null) {
            adapter.addAll(favorites);
        }
        return adapter;
    }
}
