package com.sydalix.shaadstutus.statuscollection.MainFragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.sydalix.shaadstutus.statuscollection.Activity.NewMainActivity;
import com.sydalix.shaadstutus.statuscollection.Images.GetuploadFragment;
import com.sydalix.shaadstutus.statuscollection.Images.RecentImagesengFragment;
import com.sydalix.shaadstutus.statuscollection.Images.RecentImageshindiFragment;
import com.sydalix.shaadstutus.statuscollection.Images.RecentImagesurduFragment;
import com.sydalix.shaadstutus.statuscollection.R;

/**
 * The images section, the first one NewMainActivity shows: ImageNewActivity's five image pages in a
 * ViewPager, switched by a bottom navigation bar. StatusFragment and GreetingsFragment are the same
 * section over their own pages.
 */
public class ImagesFragment extends Fragment {

    ViewPager viewPager;
    BottomNavigationView bottomNavigationView;
    MenuItem prevMenuItem;

    /**
     * The argument is not stored.
     */
    public static ImagesFragment newInstance(String param) {
        return new ImagesFragment();
    }

    /**
     * The home section keeps the app's name as the title.
     */
    String title() {
        return getString(R.string.app_name);
    }

    /**
     * The pages, in the order of the bottom menu's items.
     */
    Fragment[] pages() {
        return new Fragment[]{new RecentImagesengFragment(), new RecentImageshindiFragment(),
                new RecentImagesurduFragment(), new GetuploadFragment(), new CategoryImagesFragment()};
    }

    int menu() {
        return R.menu.bottom_images;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_images, container, false);
        // NewMainActivity must have set toolbartitletv before this view is created.
        NewMainActivity.toolbartitletv.setText(title());

        viewPager = view.findViewById(R.id.viewPager);
        bottomNavigationView = view.findViewById(R.id.bottom_navigation);
        bottomNavigationView.inflateMenu(menu());

        // bottom navigation items switch the pager page: an item's index in the menu is its page
        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                Menu menu = bottomNavigationView.getMenu();
                for (int i = 0; i < menu.size(); i++) {
                    if (menu.getItem(i) == item) {
                        viewPager.setCurrentItem(i);
                    }
                }
                // Returning false stops the navigation view from marking the item itself. The
                // check state is set in onPageSelected once the pager moves.
                return false;
            }
        });
        // keep the bottom navigation selection in sync with the pager
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The bottom navigation starts with its first item checked, so that one is cleared
                // on the first page change.
                if (prevMenuItem != null) {
                    prevMenuItem.setChecked(false);
                } else {
                    bottomNavigationView.getMenu().getItem(0).setChecked(false);
                }
                bottomNavigationView.getMenu().getItem(position).setChecked(true);
                prevMenuItem = bottomNavigationView.getMenu().getItem(position);
            }
        });

        // The child fragment manager ties the pages to this section: they go when it is replaced.
        final Fragment[] pages = pages();
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }
        });
        // Every page stays alive, so switching pages does not recreate them.
        viewPager.setOffscreenPageLimit(pages.length);
        return view;
    }
}
