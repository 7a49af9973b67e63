package com.sydalix.shaadstutus.statuscollection.MainFragments;

import androidx.fragment.app.Fragment;

import com.sydalix.shaadstutus.statuscollection.GifModule.RecentGreetingsFragmentNEW;
import com.sydalix.shaadstutus.statuscollection.R;

/**
 * The GIF section: the images section's pager and bottom bar over the recent GIFs and the GIF
 * categories.
 */
public class GreetingsFragment extends ImagesFragment {

    public static GreetingsFragment newInstance(String param) {
        return new GreetingsFragment();
    }

    @Override
    String title() {
        return "Gif";
    }

    @Override
    Fragment[] pages() {
        return new Fragment[]{new RecentGreetingsFragmentNEW(), new CategoryGreetingsFragment()};
    }

    @Override
    int menu() {
        return R.menu.bottom_greetings;
    }
}
