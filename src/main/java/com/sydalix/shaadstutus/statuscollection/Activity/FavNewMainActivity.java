/*
 * Hosts the favourites screen: a ViewPager of five favourite fragments (images, text status, dp,
 * mehndi, gif) linked to a TabLayout, next to a navigation drawer of menu entries. Handlers read
 * the login flag from SharedPreference.gatdata each time they run. That flag decides whether the
 * logout row shows and whether profile, my-status and upload actions open their own screens or the
 * login splash. The loader overlay is hidden during setup and toggled through showLoader and
 * hideLoader. Most drawer entries close the drawer first and then start an external intent or
 * another activity.
 */
package com.sydalix.shaadstutus.statuscollection.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.sydalix.shaadstutus.statuscollection.MainFragments.FavImagesFragment;
import com.sydalix.shaadstutus.statuscollection.MainFragments.FavdpFragment;
import com.sydalix.shaadstutus.statuscollection.MainFragments.FavgifFragment;
import com.sydalix.shaadstutus.statuscollection.MainFragments.FavmehadiFragment;
import com.sydalix.shaadstutus.statuscollection.MainFragments.FavtxtFragment;
import com.sydalix.shaadstutus.statuscollection.R;
import com.sydalix.shaadstutus.statuscollection.Utilities.ConnectionDetector;
import com.sydalix.shaadstutus.statuscollection.Utilities.SharedPreference;
import com.sydalix.shaadstutus.statuscollection.Utilities.UtilsAds;
import com.sydalix.shaadstutus.statuscollection.follower.User_Profile_Image_Activity;

import java.util.ArrayList;
import java.util.List;

public class FavNewMainActivity extends AppCompatActivity{

    ImageView draweropenicon;
    ActionBarDrawerToggle mDrawerToggle;
    DrawerLayout mDrawerLayout;
    ConnectionDetector connectionDetector;
    TextView tv_shareus,tv_home,tv_mystatus,tv_Profile,tv_logout,tv_aboutus,tv_privacy,tv_rateus,tv_contactus,toolbartitletv;
    RelativeLayout Re_logout, favbutton, stastusbutton;
    ViewPager viewPager;
    LinearLayout linearlay;
    ImageView iv_more, upstatus;
    TabLayout tabLayout;
    Toolbar toolbar;
    public static int index;
    /**
     * Makes the loader visible and clickable, so it takes the taps that land on it. linearlay must
     * already be bound, which onCreate does before calling hideLoader.
     */
    public void showLoader()
    {
        linearlay .setVisibility(View.VISIBLE);
        linearlay.setClickable(true);
    }

    /**
     * Reverses showLoader: removes the overlay from layout and stops it taking clicks.
     */
    public void hideLoader()
    {
        linearlay.setVisibility(View.GONE);
        linearlay.setClickable(false);
    }

    /**
     * Tab labels by position. The length and order must match the fragments added in
     * setupViewPager, because the loop in onCreate calls getTabAt for every index here, and
     * getTabAt returns null for a missing tab.
     */
    private String tabTitles[] = new String[] { "Images", "Status", "dp", "Mehndi","Gif" };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_fev);
        toolbartitletv = (TextView) findViewById(R.id.toolbartitletv);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // The adapter must be set before setupWithViewPager, which builds one tab per adapter
        // page.
        setupViewPager(viewPager);
        tabLayout.setupWithViewPager(viewPager);
        // The adapter supplies no page titles, so tab text is written here from tabTitles; for
        // example, index 3 gets Mehndi.
        for (int i = 0; i < tabTitles.length; i++) {
            tabLayout.getTabAt(i).setText(tabTitles[i]);
        }
        toolbartitletv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
            }
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

        mDrawerLayout.setDrawerListener(mDrawerToggle);

        tv_aboutus = (TextView) findViewById(R.id.tv_aboutus);
        tv_rateus = (TextView) findViewById(R.id.tv_rateus);
        tv_home = (TextView) findViewById(R.id.tv_home);
        tv_Profile = (TextView) findViewById(R.id.tv_Profile);
        tv_shareus = (TextView) findViewById(R.id.tv_shareus);
        tv_privacy = (TextView) findViewById(R.id.tv_privacy);
        tv_mystatus = (TextView) findViewById(R.id.tv_mystatus);
        tv_contactus = (TextView) findViewById(R.id.tv_contactus);
        tv_logout = (TextView) findViewById(R.id.tv_logout);
        Re_logout = (RelativeLayout) findViewById(R.id.Re_logout);
        linearlay = (LinearLayout) findViewById(R.id.linearlay);
        // The loader starts hidden, and showLoader is the only call in this class that reveals it.
        hideLoader();
        favbutton = (RelativeLayout) findViewById(R.id.favbutton);
        stastusbutton = (RelativeLayout) findViewById(R.id.stastusbutton);
        iv_more = (ImageView) findViewById(R.id.iv_more);
        upstatus = (ImageView) findViewById(R.id.upstatus);
        tv_contactus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each drawer entry closes the drawer before acting, so the drawer is not left
                // open when the user comes back.
                mDrawerLayout.closeDrawers();

                // Opens the contact page in whichever app handles web links.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://social.example/statusapp"));
                startActivity(intent);
            }
        });
        tv_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDrawerLayout.closeDrawers();
                // Logout stores 0 as the login flag and signs out of Firebase. Hiding Re_logout
                // updates the drawer at once, matching the startup check below.
                SharedPreference.savedata(FavNewMainActivity.this,0);
                FirebaseAuth.getInstance().signOut();
                Re_logout.setVisibility(View.GONE);
            }
        });
        // Logout row visibility follows the stored flag once, at creation: 0 hides it and any
        // other value shows it. The handlers below treat only 1 as logged in.
        if (SharedPreference.gatdata(FavNewMainActivity.this)==0)
        {
            Re_logout.setVisibility(View.GONE);
        }
        else
        {
            Re_logout.setVisibility(View.VISIBLE);
        }
        tv_aboutus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDrawerLayout.closeDrawers();
            }
        });
        tv_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDrawerLayout.closeDrawers();
            }
        });
        tv_privacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDrawerLayout.closeDrawers();
                // Opens the privacy policy page through a view intent.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://statusapp.example/status/privacy_policy.html"));
                startActivity(intent);
            }
        });
        tv_mystatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDrawerLayout.closeDrawers();
                // Re-reads the flag on each tap, so after a logout in this session the user is
                // sent to LoginSplashActivity.
                if (SharedPreference.gatdata(FavNewMainActivity.this)==1)
                {
                    Intent intent = new Intent(FavNewMainActivity.this, GetStatusDetailActivity.class);
                    startActivity(intent);
                }
                else
                {
                    Intent intent = new Intent(FavNewMainActivity.this, LoginSplashActivity.class);
                    startActivity(intent);
                }
            }
        });

        tv_Profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDrawerLayout.closeDrawers();
                if (SharedPreference.gatdata(FavNewMainActivity.this)==1)
                {
                    Intent intent = new Intent(FavNewMainActivity.this, User_Profile_Image_Activity.class);
                    // The profile screen receives the stored user id under the key userid.
                    intent.putExtra("userid",SharedPreference.gatuserid(FavNewMainActivity.this));
                    startActivity(intent);
                }
                else
                {
                    Intent intent = new Intent(FavNewMainActivity.this, LoginSplashActivity.class);
                    startActivity(intent);
                }
            }
        });
        tv_rateus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mDrawerLayout.closeDrawers();
                // Builds the store listing URL from this app's package name and sends it through a
                // chooser. The chooser intent itself carries FLAG_ACTIVITY_NEW_TASK.
                final String appPackageName = getApplicationContext().getPackageName();
                Intent intent = Intent.createChooser(
                        new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/details?id=" +appPackageName)),
                        "Share via");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
        tv_shareus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mDrawerLayout.closeDrawers();
                // The share text is a fixed lead-in followed by the store URL for this package,
                // sent as plain text through a chooser.
                String appUrl = Uri.parse("https://play.google.com/store/apps/details?id=" +getApplicationContext()
                        .getPackageName()) .toString();
                String sAux = "\nLet me recommend you this application\n\n";
                sAux = sAux + appUrl;

                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Status App");
                sendIntent.putExtra(Intent.EXTRA_TEXT, sAux);
                startActivity(Intent.createChooser(sendIntent, "Choose one"));
            }
        });


        upstatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Upload requires the flag to equal exactly 1; otherwise the login splash opens.
                if (SharedPreference.gatdata(FavNewMainActivity.this)==1)
                {
                    Intent intent = new Intent(FavNewMainActivity.this, StatusUploadActivity.class);
                    startActivity(intent);
                }
                else
                {
                    Intent intent = new Intent(FavNewMainActivity.this, LoginSplashActivity.class);
                    startActivity(intent);
                }
            }
        });
        stastusbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same gate as upstatus, except that after either launch
                // UtilsAds.showInterstitialIfNeed is called, and its own rules decide whether an
                // ad appears.
                if (SharedPreference.gatdata(FavNewMainActivity.this)==1)
                {
                    Intent intent = new Intent(FavNewMainActivity.this, StatusUploadActivity.class);
                    startActivity(intent);
                }
                else
                {
                    Intent intent = new Intent(FavNewMainActivity.this, LoginSplashActivity.class);
                    startActivity(intent);
                }
                UtilsAds.showInterstitialIfNeed(FavNewMainActivity.this);
            }
        });
        // Connectivity is checked only once, at creation. A missing connection shows a toast, but
        // setup still completes.
        connectionDetector = new ConnectionDetector(this);
        if (!connectionDetector.isConnectingToInternet()) {
            Toast.makeText(this, "Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();
        }
        draweropenicon = (ImageView)findViewById(R.id.draweropenicon);
        draweropenicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This icon goes back rather than opening the drawer.
                onBackPressed();
            }
        });
        iv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts a fresh instance of this same activity on top of the current one.
                Intent intent = new Intent(FavNewMainActivity.this, FavNewMainActivity.class);
                startActivity(intent);
            }
        });
    }
    /**
     * Creates the drawer toggle bound to the drawer and toolbar. syncState aligns the toggle icon
     * with the drawer's current open or closed state.
     */
    public void setupDrawerToggle() {
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, toolbar, R.string.app_name, R.string.app_name);
        mDrawerToggle.syncState();
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void setupViewPager(ViewPager viewPager) {
        // Fragments are added in the same order as tabTitles. The offscreen limit of 3 keeps up to
        // three pages on each side of the current one alive, so from Images the next three tabs
        // stay created and Gif is built once it comes within range.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        viewPager.setOffscreenPageLimit(3);
        adapter.addFragment(new FavImagesFragment(), "Images");
        adapter.addFragment(new FavtxtFragment(), "Status");
        adapter.addFragment(new FavdpFragment(), "dp");
        adapter.addFragment(new FavmehadiFragment(), "Mehndi");
        adapter.addFragment(new FavgifFragment(), "Gif");
        viewPager.setAdapter(adapter);
    }


    /**
     * Holds the pages in a list, and each position maps straight to a list index. getItem
     * therefore fails for any position outside 0 to getCount()-1.
     */
    private class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        /**
         * Only the fragment is stored and the title argument is dropped, which is why tab text is
         * set separately in onCreate.
         */
        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
        }
    }}
