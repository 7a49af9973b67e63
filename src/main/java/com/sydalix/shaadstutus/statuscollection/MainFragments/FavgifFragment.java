package com.sydalix.shaadstutus.statuscollection.MainFragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.sydalix.shaadstutus.statuscollection.GifModule.GIFPaginationAdapter;
import com.sydalix.shaadstutus.statuscollection.GifModule.GifDetails;
import com.sydalix.shaadstutus.statuscollection.R;

import java.util.ArrayList;

/**
 * The favourite GIFs, shown with the rows of the GIF lists. No footer is added: the list is whole.
 * As on the other tabs, the heart removes the favourite, and the list is read again.
 */
public class FavgifFragment extends FavListFragment {

    @Override
    protected RecyclerView.Adapter<?> createAdapter() {
        GIFPaginationAdapter adapter = new GIFPaginationAdapter(getActivity()) {
            @Override
            public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
                super.onBindViewHolder(holder, position);
                holder.itemView.findViewById(R.id.likeiv).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        sharedPreference.removeFavoritegif(getActivity(), getItem(position), position);
                        ((RecyclerView) holder.itemView.getParent()).setAdapter(createAdapter());
                    }
                });
            }
        };
        ArrayList<GifDetails> favorites = sharedPreference.getFavoritesgif(getActivity());
        // addAll walks the list, so a list never saved (null) is skipped.
        if (favorites != null) {
            adapter.addAll(favorites);
        }
        return adapter;
    }
}
