/*
 * Reuses the images section's layout, bottom bar and pager wiring, overriding only the toolbar
 * title and the pages; menu() is not overridden, so the images bottom menu stays and its items
 * reach these pages by index.
 */
package com.sydalix.shaadstutus.statuscollection.MainFragments;

import androidx.fragment.app.Fragment;

import com.sydalix.shaadstutus.statuscollection.Status.GetuploadStatusFragment;
import com.sydalix.shaadstutus.statuscollection.Status.RecentStatusFragmentEnglish;
import com.sydalix.shaadstutus.statuscollection.Status.RecentStatusFragmentHindi;
import com.sydalix.shaadstutus.statuscollection.Status.RecentStatusFragmentUrdu;

/**
 * The status section: the images section's pager and bottom bar over the text statuses.
 */
public class StatusFragment extends ImagesFragment {

    public static StatusFragment newInstance(String param) {
        return new StatusFragment();
    }

    @Override
    String title() {
        return "Status";
    }

    @Override
    Fragment[] pages() {
        // The order must follow the menu items, since a selected item's index is the page opened:
        // the third item opens the Urdu statuses.
        return new Fragment[]{new RecentStatusFragmentEnglish(), new RecentStatusFragmentHindi(),
                new RecentStatusFragmentUrdu(), new GetuploadStatusFragment(), new CategoryStatusFragment()};
    }
}
