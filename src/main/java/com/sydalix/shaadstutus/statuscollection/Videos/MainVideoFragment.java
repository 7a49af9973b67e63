/*
 * Hosts the video section: a child fragment container plus a bottom navigation bar. On creation it
 * sets NewMainActivity's toolbar title and loads ListVideoStatusFragment into fragment_frame. Only
 * the home and categories items swap the child fragment, to ListVideoStatusFragment or
 * CategoriesVideosFragment. The other three items return true without changing the content. It
 * also shrinks the bar's icons to 18dp and its labels to 10sp.
 */
package com.sydalix.shaadstutus.statuscollection.Videos;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.sydalix.shaadstutus.statuscollection.Activity.NewMainActivity;
import com.sydalix.shaadstutus.statuscollection.BottomNavigationViewHelper;
import com.sydalix.shaadstutus.statuscollection.R;
import com.sydalix.shaadstutus.statuscollection.Status.ListVideoStatusFragment;

public class MainVideoFragment extends Fragment
{
    private BottomNavigationView mBottomNavigationView;
    /**
     * The param argument is not put into the Bundle, so the fragment always starts with empty
     * arguments.
     */
    public static MainVideoFragment newInstance(String param) {
        MainVideoFragment fragment = new MainVideoFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this fragment to take part in the options menu.
        setHasOptionsMenu(true);
    }
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_video, container, false);
        // Writes to a static field of NewMainActivity, so that activity must have set
        // toolbartitletv before this view is created.
        NewMainActivity.toolbartitletv.setText("Videos");

        // The child fragment manager keeps the inner screens tied to this fragment's lifecycle;
        // replace leaves at most one inner screen in fragment_frame.
        ListVideoStatusFragment listVideoStatusFragment = ListVideoStatusFragment.newInstance("statuslist");
        FragmentTransaction tx = getChildFragmentManager().beginTransaction();
        tx.replace(R.id.fragment_frame, listVideoStatusFragment);
        tx.commit();

        mBottomNavigationView = (BottomNavigationView) rootView.findViewById(R.id.bottom_navigation);
        BottomNavigationViewHelper.disableShiftMode(mBottomNavigationView);

        // Returning true lets BottomNavigationView mark the tapped item as selected, while false
        // leaves the selection unchanged.
        mBottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.nav_home: {
                        NewMainActivity.toolbartitletv.setText("Videos");
                        loadStatusVideos();
                        return true;
                    }
                    // These items are accepted as selections but load nothing, so the previous
                    // inner screen stays visible.
                    case R.id.action_popular: {
                        return true;
                    }
                    case R.id.action_categories:{
                        NewMainActivity.toolbartitletv.setText("Categories");
                        loadVideoCategories();
                        return true;
                    }
                    case R.id.action_statussaver:{
                        return true;

                    }
                    case R.id.action_saved:{
                        return true;

                    }
                }
                // Ids not listed above are rejected, so their items are not selected.
                return false;
            }
        });
        // The first child of a BottomNavigationView is its menu view, whose children are the item
        // views, each holding a view with id icon.
        BottomNavigationMenuView menuview = (BottomNavigationMenuView) mBottomNavigationView.getChildAt(0);
        for (int i = 0; i < menuview.getChildCount(); i++) {
            final View icon = menuview.getChildAt(i).findViewById(R.id.icon);

            final ViewGroup.LayoutParams layoutParams = icon.getLayoutParams();
            // applyDimension turns 18dp into pixels for this screen; at density 3.0 this is 18 × 3
            // = 54px, set as both width and height.
            final DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            // set your height here
            layoutParams.height = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 18, displayMetrics);
            // set your width here
            layoutParams.width = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 18, displayMetrics);
            // Setting the changed params again triggers a new layout with the new size.
            icon.setLayoutParams(layoutParams);
        }
        // findViewById returns the view itself when its id matches, so navigation is the same bar
        // as mBottomNavigationView.
        BottomNavigationView navigation = (BottomNavigationView) mBottomNavigationView.findViewById(R.id.bottom_navigation);

        // Each item view is looked up by its menu item id, then its largeLabel text view is taken;
        // all five ids must exist in the menu or these lookups fail.
        TextView text1 = (TextView) navigation.findViewById(R.id.nav_home).findViewById(R.id.largeLabel);
        TextView text2 = (TextView) navigation.findViewById(R.id.action_popular).findViewById(R.id.largeLabel);
        TextView text3 = (TextView) navigation.findViewById(R.id.action_categories).findViewById(R.id.largeLabel);
        TextView text4 = (TextView) navigation.findViewById(R.id.action_saved).findViewById(R.id.largeLabel);
        TextView text5 = (TextView) navigation.findViewById(R.id.action_statussaver).findViewById(R.id.largeLabel);
        // setTextSize(float) works in sp, so the selected-state labels scale with the user's font
        // setting.
        text1.setTextSize(10.0f);
        text2.setTextSize(10.0f);
        text3.setTextSize(10.0f);
        text4.setTextSize(10.0f);
        text5.setTextSize(10.0f);
        return rootView;
    }

    /**
     * Builds a new list fragment each time, so going back to home starts a fresh instance and
     * keeps no earlier state.
     */
    private void loadStatusVideos() {
        ListVideoStatusFragment listVideoStatusFragment = ListVideoStatusFragment.newInstance("statuslist");
        FragmentTransaction tx = getChildFragmentManager().beginTransaction();
        tx.replace(R.id.fragment_frame, listVideoStatusFragment);
        tx.commit();
    }
    /**
     * A new categories fragment runs its own API request each time this tab is picked.
     */
    private void loadVideoCategories() {
        CategoriesVideosFragment videocategories = CategoriesVideosFragment.newInstance();
        FragmentTransaction tx1 = getChildFragmentManager().beginTransaction();
        tx1.replace(R.id.fragment_frame, videocategories);
        tx1.commit();
    }
}
