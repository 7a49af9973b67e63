/*
 * Hosts five image fragments in a ViewPager and keeps it in step with a bottom navigation bar in
 * both directions. Tapping a navigation item moves the pager to a fixed index, and each page
 * change checks the matching menu item. Because of this, the menu's item order has to match the
 * order in which setupViewPager adds the fragments. The fragment instances are created as fields
 * and handed to a small list-backed FragmentPagerAdapter.
 */
package com.sydalix.shaadstutus.statuscollection.Activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.sydalix.shaadstutus.statuscollection.Images.GetuploadFragment;
import com.sydalix.shaadstutus.statuscollection.Images.RecentImagesengFragment;
import com.sydalix.shaadstutus.statuscollection.Images.RecentImageshindiFragment;
import com.sydalix.shaadstutus.statuscollection.Images.RecentImagesurduFragment;
import com.sydalix.shaadstutus.statuscollection.MainFragments.CategoryImagesFragment;
import com.sydalix.shaadstutus.statuscollection.R;

import java.util.ArrayList;
import java.util.List;

public class ImageNewActivity extends AppCompatActivity  {

    /**
     * Built once per activity instance and handed to the adapter in setupViewPager.
     */
    CategoryImagesFragment  categoryImagesFragment = new CategoryImagesFragment();
    RecentImagesengFragment     recentImagesengFragment       = new RecentImagesengFragment();
    RecentImageshindiFragment      recentImageshindiFragment         = new RecentImageshindiFragment();
    GetuploadFragment         getuploadFragment         = new GetuploadFragment();
    RecentImagesurduFragment    recentImagesurduFragment       = new RecentImagesurduFragment();



    ViewPager viewPager;
    BottomNavigationView bottomNavigationView;
    /**
     * The navigation item checked most recently. It is null until the first page change.
     */
    MenuItem prevMenuItem;

    TextView tv_home,tv_Profile,tv_mystatus,tv_contactus,tv_logout,tv_mystatusImage;
    RelativeLayout Re_logout,stastusbutton,favbutton;
    TextView tv_aboutus,tv_rateus,tv_shareus,tv_privacy;
    ImageView iv_more,upstatus,iv_facebook;
    Toolbar toolbar;
    DrawerLayout mDrawerLayout;
    ActionBarDrawerToggle mDrawerToggle;
    ImageView draweropenicon;
    LinearLayout    linearlay;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_new);

        tv_aboutus=(TextView)findViewById(R.id.tv_aboutus);
        tv_rateus=(TextView)findViewById(R.id.tv_rateus);


        tv_home=(TextView)findViewById(R.id.tv_home);
        tv_Profile=(TextView)findViewById(R.id.tv_Profile);
        tv_mystatusImage=(TextView)findViewById(R.id.tv_mystatusImage);
        tv_shareus=(TextView)findViewById(R.id.tv_shareus);
        tv_privacy=(TextView)findViewById(R.id.tv_privacy);

        tv_mystatus=(TextView)findViewById(R.id.tv_mystatus);
        tv_contactus=(TextView)findViewById(R.id.tv_contactus);
        tv_logout=(TextView)findViewById(R.id.tv_logout);
        Re_logout=(RelativeLayout)findViewById(R.id.Re_logout);
        favbutton=(RelativeLayout)findViewById(R.id.favbutton);
        stastusbutton=(RelativeLayout)findViewById(R.id.stastusbutton);
        iv_more=(ImageView)findViewById(R.id.iv_more);
        upstatus=(ImageView)findViewById(R.id.upstatus);
        iv_facebook=(ImageView)findViewById(R.id.iv_facebook);

        viewPager =               findViewById( R.id.viewPager);
        bottomNavigationView =     findViewById(R.id.bottom_navigation);

        // bottom navigation items switch the pager page
        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.navigation_recent_e:
                        // Indexes 0 to 4 follow the addFragment order in setupViewPager:
                        // recentImagesengFragment, recentImageshindiFragment,
                        // recentImagesurduFragment, getuploadFragment, then
                        // categoryImagesFragment.
                        viewPager.setCurrentItem(0);
                        break;

                    case R.id.navigation_recent_h:
                        viewPager.setCurrentItem(1);
                        break;
                    case R.id.navigation_recent_u:
                        viewPager.setCurrentItem(2);
                        break;
                    case R.id.feed_recent_u:
                        viewPager.setCurrentItem(3);
                        break;

                    case R.id.navigation_categories:

                               viewPager.setCurrentItem(4);
                        break;


                }
                // Returning false tells BottomNavigationView not to mark the tapped item itself.
                // onPageSelected sets the check once the pager moves.
                return false;
            }
        });
        // keep the bottom navigation selection in sync with the pager
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {}

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

            @Override
            public void onPageSelected(int position) {
                // On the first change no previous item is recorded, so item 0, which the bar
                // checks by default, is cleared instead.
                if (prevMenuItem != null) {
                    prevMenuItem.setChecked(false);
                }
                else
                {
                    bottomNavigationView.getMenu().getItem(0).setChecked(false);
                }

                // The page index is used directly as a menu position, so the menu needs at least
                // as many items as the pager has pages.
                bottomNavigationView.getMenu().getItem(position).setChecked(true);
                prevMenuItem = bottomNavigationView.getMenu().getItem(position);

            }
        });

        setupViewPager(viewPager);

    }

    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(recentImagesengFragment);
        adapter.addFragment(recentImageshindiFragment);
       adapter.addFragment(recentImagesurduFragment);
        adapter.addFragment(getuploadFragment);
        // The order of these calls fixes each fragment's page index, which the navigation switch
        // relies on.
        adapter.addFragment(categoryImagesFragment);


        viewPager.setAdapter(adapter);
        // A limit of 5 covers the other four pages, so no page's view is torn down when the user
        // moves away from it.
        viewPager.setOffscreenPageLimit(5);
    }

    /**
     * Serves fragments from a plain list by position. Fragments must be added before the adapter
     * is set on the pager, because no change notification is ever sent.
     */
    private class ViewPagerAdapter extends FragmentPagerAdapter {

        private final List<Fragment> mFragmentList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when no fragment for the position is already
            // held by the FragmentManager.
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment) {
            mFragmentList.add(fragment);
        }
    }
}
