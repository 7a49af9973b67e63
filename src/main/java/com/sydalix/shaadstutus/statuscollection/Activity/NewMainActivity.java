/*
 * Runs the app's main screen: a left navigation drawer whose rows either swap a content fragment
 * into the single frame_layout container, open a web page, or start another activity, plus toolbar
 * icons and a popup menu that start the same kinds of activities. Many actions are gated on an
 * integer flag read through SharedPreference.gatdata: a value of 1 opens the requested activity,
 * and any other value opens LoginSplashActivity instead. Logout writes 0 to that flag and signs
 * out of FirebaseAuth, and onResume re-reads the flag to show or hide the logout row. onCreate
 * looks up every view before wiring the listeners that later read those fields, and onBackPressed
 * replaces the normal back action with an exit-or-rate dialog.
 */
package com.sydalix.shaadstutus.statuscollection.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.sydalix.shaadstutus.statuscollection.DpFrag.CategoriesDpFragment;
import com.sydalix.shaadstutus.statuscollection.MainFragments.GreetingsFragment;
import com.sydalix.shaadstutus.statuscollection.MainFragments.ImagesFragment;
import com.sydalix.shaadstutus.statuscollection.MainFragments.StatusFragment;
import com.sydalix.shaadstutus.statuscollection.R;
import com.sydalix.shaadstutus.statuscollection.Utilities.ConnectionDetector;
import com.sydalix.shaadstutus.statuscollection.Utilities.SharedPreference;
import com.sydalix.shaadstutus.statuscollection.Utilities.UtilsAds;
import com.sydalix.shaadstutus.statuscollection.Videos.MainVideoFragment;
import com.sydalix.shaadstutus.statuscollection.follower.User_Profile_Image_Activity;
import com.sydalix.shaadstutus.statuscollection.mehdi.CategoriesMehdiFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity state is held in view fields filled by findViewById in onCreate; every click listener
 * created there reads these fields later, so each lookup must happen before any listener that uses
 * it can fire.
 */
public class NewMainActivity extends AppCompatActivity {
    ImageView iv_facebook, iv_more;
    TextView tv_shareus, tv_rateus, tv_logout, tv_privacy, tv_Profile,
              tv_mystatusImage, tv_mystatus, tv_contactus, tv_video,
              tv_GIf, tv_Mehndi, tv_dp, tv_status, tv_home, tv_aboutus;
    RelativeLayout favbutton,stastusbutton,Re_logout;
    ConnectionDetector connectionDetector;
    DrawerLayout mDrawerLayout;
    LinearLayout linearlay;
    ImageView draweropenicon;
    Toolbar toolbar;
    ImageView more,upstatus;
    ActionBarDrawerToggle mDrawerToggle;
    ViewPager viewPager;
    /**
     * Static, so a single value is shared by every instance of this activity and by any other
     * class that reads or writes it.
     */
    public static int index = 0;
    TabLayout tabLayout;
    private String[] tabTitles = new String[]{"Images", "Status", "Dp", "Mehndi", "Gif", "videos"};



    /**
     * Static so other classes can reach the toolbar title; it points at the view of whichever
     * instance ran onCreate most recently.
     */
    public static TextView toolbartitletv;



    /**
     * Shows the overlay and makes it clickable so it consumes touches meant for the content
     * beneath it while work is in progress; hideLoader undoes both settings.
     */
    public void showLoader() {
        linearlay.setVisibility(View.VISIBLE);
        linearlay.setClickable(true);
    }

    /**
     * GONE rather than INVISIBLE, so the hidden overlay takes no layout space; this dereferences
     * linearlay, so it must not run before that field is looked up in onCreate.
     */
    public void hideLoader() {
        linearlay.setVisibility(View.GONE);
        linearlay.setClickable(false);
    }
    /**
     * Keeps five pages on each side of the current one alive in the pager instead of the default
     * of one, so swiping back to a nearby page does not rebuild its fragment.
     */
    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        viewPager.setOffscreenPageLimit(5);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, since each lookup searches
        // this content view.
        setContentView(R.layout.activity_main_new);
        // The static title field is assigned first thing, before any listener or other class can
        // read it, and given the fixed title shown on this screen.
        toolbartitletv = findViewById(R.id.toolbartitletv);
        toolbartitletv.setText("Mood Board");

        // The images fragment is the starting content; drawer rows reuse the same
        // replace-into-frame_layout transaction, so one content fragment at a time occupies the
        // container.
        ImagesFragment fragment = ImagesFragment.newInstance("POA");
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.frame_layout, fragment);
        transaction.commit();
        toolbartitletv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


            }
        });

        // Drawer layout must be found before any listener that calls closeDrawers or openDrawer
        // can run.
        mDrawerLayout = findViewById(R.id.drawer_layout);
        mDrawerLayout.setDrawerListener(mDrawerToggle);

        tv_aboutus = (TextView) findViewById(R.id.tv_aboutus);
        more = findViewById(R.id.more);
        tv_rateus = (TextView) findViewById(R.id.tv_rateus);
        tv_home = (TextView) findViewById(R.id.tv_home);
        tv_status = (TextView) findViewById(R.id.tv_status);
        tv_dp = (TextView) findViewById(R.id.tv_dp);
        tv_Mehndi = (TextView) findViewById(R.id.tv_Mehndi);
        tv_GIf = (TextView) findViewById(R.id.tv_GIf);
        tv_video = (TextView) findViewById(R.id.tv_video);
        tv_Profile = (TextView) findViewById(R.id.tv_Profile);
        tv_mystatusImage = (TextView) findViewById(R.id.tv_mystatusImage);
        tv_shareus = (TextView) findViewById(R.id.tv_shareus);
        tv_privacy = (TextView) findViewById(R.id.tv_privacy);
        tv_mystatus = (TextView) findViewById(R.id.tv_mystatus);
        tv_contactus = (TextView) findViewById(R.id.tv_contactus);
        tv_logout = (TextView) findViewById(R.id.tv_logout);
        Re_logout = (RelativeLayout) findViewById(R.id.Re_logout);
        // Looked up before hideLoader is called on the next line, which needs this field to be
        // non-null.
        linearlay = (LinearLayout) findViewById(R.id.linearlay);
        hideLoader();
        favbutton = (RelativeLayout) findViewById(R.id.favbutton);
        stastusbutton = (RelativeLayout) findViewById(R.id.stastusbutton);
        iv_more = (ImageView) findViewById(R.id.iv_more);
        upstatus = (ImageView) findViewById(R.id.upstatus);
        iv_facebook = (ImageView) findViewById(R.id.iv_facebook);
        // Closes the drawer first, then hands a fixed page address to whichever installed app
        // handles ACTION_VIEW for it.
        tv_contactus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                mDrawerLayout.closeDrawers();
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://www.facebook.com/moodboard.example"));
                startActivity(intent);
            }
        });
        // Writes 0 to the login flag before signing out, so the next gated tap routes to
        // LoginSplashActivity; the logout row hides itself at once instead of waiting for the next
        // onResume.
        tv_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDrawerLayout.closeDrawers();
                SharedPreference.savedata(NewMainActivity.this,0);
                FirebaseAuth.getInstance().signOut();
                Re_logout.setVisibility(View.GONE);

            }
        });
        // A new PopupMenu anchored to the more icon is built on each tap, so no menu state carries
        // over between taps.
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final PopupMenu menu = new PopupMenu(NewMainActivity.this, more);
                menu.inflate(R.menu.bottom_menu1);
                menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // Menu item ids share names with view ids in this layout, and each case
                        // repeats the action of the matching view or drawer row, including the
                        // same login gate.
                        switch (item.getItemId()) {
                            case R.id.iv_more:
                                Intent intent1 = new Intent(NewMainActivity.this, FavNewMainActivity.class);
                                startActivity(intent1);
                                break;
                            case R.id.upstatus:

                                // Flag 1 opens the upload screen; 0 or any other value sends the
                                // user to login instead.
                                if (SharedPreference.gatdata(NewMainActivity.this) == 1) {
                                    Intent intent = new Intent(NewMainActivity.this, StatusUploadActivity.class);
                                    startActivity(intent);
                                } else {
                                    Intent intent = new Intent(NewMainActivity.this, LoginSplashActivity.class);
                                    startActivity(intent);
                                }

                                break;
                            case R.id.iv_profile:
                                // Like the tv_Profile row, the saved user id is passed as the
                                // "userid" extra so the profile screen knows whose images to show.
                                if (SharedPreference.gatdata(NewMainActivity.this) == 1) {
                                    Intent intent = new Intent(NewMainActivity.this, User_Profile_Image_Activity.class);
                                    intent.putExtra("userid",SharedPreference.gatuserid(NewMainActivity.this));
                                    startActivity(intent);
                                } else {
                                    Intent intent = new Intent(NewMainActivity.this, LoginSplashActivity.class);
                                    startActivity(intent);
                                }

                                break;
                            case R.id.iv_Image:
                                if (SharedPreference.gatdata(NewMainActivity.this) == 1) {
                                    Intent intent = new Intent(NewMainActivity.this, GetuserImageActivity.class);
                                    startActivity(intent);
                                } else {
                                    Intent intent = new Intent(NewMainActivity.this, LoginSplashActivity.class);
                                    startActivity(intent);
                                }

                                break;
                            case R.id.iv_Status:
                                if (SharedPreference.gatdata(NewMainActivity.this) == 1) {
                                    Intent intent = new Intent(NewMainActivity.this, GetStatusDetailActivity.class);
                                    startActivity(intent);
                                } else {
                                    Intent intent = new Intent(NewMainActivity.this, LoginSplashActivity.class);
                                    startActivity(intent);
                                }

                                break;
                            // Returning false leaves an unknown item unhandled; each handled case
                            // breaks out to the return true below.
                            default:
                                return false;

                        }

                        return true;
                    }
                });
                menu.show();

            }
        });
        // Only closes the drawer; no other screen is opened.
        tv_aboutus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDrawerLayout.closeDrawers();

            }
        });

        // Rebuilds the images fragment exactly as onCreate does, replacing whatever content
        // fragment is showing, then closes the drawer.
        tv_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ImagesFragment fragment = ImagesFragment.newInstance("POA");
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.frame_layout, fragment);
                transaction.commit();
                mDrawerLayout.closeDrawers();

            }
        });
        // Each content row follows the same pattern: create its fragment with newInstance("POA"),
        // replace frame_layout's content, commit, then close the drawer.
        tv_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                StatusFragment fragment = StatusFragment.newInstance("POA");
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.frame_layout, fragment);
                transaction.commit();
                mDrawerLayout.closeDrawers();

            }
        });
        tv_dp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                CategoriesDpFragment fragment = CategoriesDpFragment.newInstance("POA");
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.frame_layout, fragment);
                transaction.commit();
                mDrawerLayout.closeDrawers();

            }
        });
        // Swaps in the mehndi categories fragment with the same replace-then-close sequence as the
        // rows above.
        tv_Mehndi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CategoriesMehdiFragment fragment = CategoriesMehdiFragment.newInstance("POA");
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.frame_layout, fragment);
                transaction.commit();
                mDrawerLayout.closeDrawers();

            }
        });
        tv_GIf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GreetingsFragment fragment = GreetingsFragment.newInstance("POA");
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.frame_layout, fragment);
                transaction.commit();
                mDrawerLayout.closeDrawers();

            }
        });
        // Swaps in the video fragment; like the other rows, it replaces rather than adds, so
        // earlier content is removed from the container.
        tv_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainVideoFragment fragment = MainVideoFragment.newInstance("POA");
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.frame_layout, fragment);
                transaction.commit();
                mDrawerLayout.closeDrawers();

            }
        });
        // Opens the privacy policy page in whichever app handles ACTION_VIEW for that address,
        // after closing the drawer.
        tv_privacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDrawerLayout.closeDrawers();
                Intent browse = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://moodboard.example/status/privacy_policy.html"));
                startActivity(browse);
            }
        });
        // The drawer closes before the gate check, so it closes whether the user goes to the
        // status list or to login.
        tv_mystatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDrawerLayout.closeDrawers();
                if (SharedPreference.gatdata(NewMainActivity.this) == 1) {
                    Intent intent = new Intent(NewMainActivity.this, GetStatusDetailActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(NewMainActivity.this, LoginSplashActivity.class);
                    startActivity(intent);
                }


            }
        });
        // Gated like the other user-specific rows: flag 1 opens the user's image list, any other
        // value opens login.
        tv_mystatusImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDrawerLayout.closeDrawers();
                if (SharedPreference.gatdata(NewMainActivity.this) == 1) {
                    Intent intent = new Intent(NewMainActivity.this, GetuserImageActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(NewMainActivity.this, LoginSplashActivity.class);
                    startActivity(intent);
                }

            }
        });
        // Sends the saved user id as the "userid" extra; the login branch needs no extra.
        tv_Profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDrawerLayout.closeDrawers();
                if (SharedPreference.gatdata(NewMainActivity.this) == 1) {
                    Intent intent = new Intent(NewMainActivity.this, User_Profile_Image_Activity.class);
                    intent.putExtra("userid",SharedPreference.gatuserid(NewMainActivity.this));
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(NewMainActivity.this, LoginSplashActivity.class);
                    startActivity(intent);
                }

            }
        });
        // The store address is built from the app's package name appended as the id query value,
        // then wrapped in a chooser; FLAG_ACTIVITY_NEW_TASK is set on the chooser intent.
        tv_rateus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDrawerLayout.closeDrawers();
                final Intent intentt = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName()));
                Intent intent = Intent.createChooser(intentt, "Share via");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
        // Shares a plain-text recommendation whose body ends with the same store address built
        // from the package name; the chooser lets the user pick the target app.
        tv_shareus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDrawerLayout.closeDrawers();
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Mood Board");
                shareIntent.putExtra(Intent.EXTRA_TEXT, "\nLet me recommend you this application\n\n" +
                        Uri.parse("https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName()));
                startActivity(Intent.createChooser(shareIntent, "Choose one"));
            }
        });
        // Same gate as the popup's upstatus item: flag 1 opens StatusUploadActivity, otherwise
        // login.
        upstatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (SharedPreference.gatdata(NewMainActivity.this) == 1) {
                    Intent intent = new Intent(NewMainActivity.this, StatusUploadActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(NewMainActivity.this, LoginSplashActivity.class);
                    startActivity(intent);
                }


            }
        });

        // Opens the same page as the contact-us row, but from the toolbar icon, so there is no
        // drawer to close.
        iv_facebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://www.facebook.com/moodboard.example"));
                startActivity(intent);

            }
        });
        // The interstitial call runs after startActivity in both branches, so it is reached
        // whether the user is sent to favourites or to login.
        favbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (SharedPreference.gatdata(NewMainActivity.this) == 1) {
                    Intent intent = new Intent(NewMainActivity.this, FavNewMainActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(NewMainActivity.this, LoginSplashActivity.class);
                    startActivity(intent);
                }
                UtilsAds.showInterstitialIfNeed(NewMainActivity.this);

            }
        });
        // Mirrors favbutton: gate on the flag, start upload or login, then call the interstitial
        // helper.
        stastusbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (SharedPreference.gatdata(NewMainActivity.this) == 1) {
                    Intent intent = new Intent(NewMainActivity.this, StatusUploadActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(NewMainActivity.this, LoginSplashActivity.class);
                    startActivity(intent);
                }
                UtilsAds.showInterstitialIfNeed(NewMainActivity.this);

            }
        });

        // Connectivity is checked once at creation; when offline it only shows a toast and setup
        // continues, so no listener is disabled.
        connectionDetector = new ConnectionDetector(NewMainActivity.this);
        if (!connectionDetector.isConnectingToInternet()) {
            Toast.makeText(NewMainActivity.this, "Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();

        }
        // Tapping the icon rebuilds the drawer toggle through setupDrawerToggle and then opens the
        // left drawer explicitly.
        draweropenicon = findViewById(R.id.draweropenicon);
        draweropenicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDrawerLayout.setDrawerListener(mDrawerToggle);
                NewMainActivity.this.setupDrawerToggle();
                mDrawerLayout.openDrawer(Gravity.LEFT);

            }
        });
        // Unlike favbutton, this icon opens the favourites screen without checking the login flag.
        iv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent1 = new Intent(NewMainActivity.this, FavNewMainActivity.class);
                startActivity(intent1);
            }
        });


    }

    /**
     * Replaces mDrawerToggle with a new toggle bound to mDrawerLayout and the toolbar field, using
     * the app name string for both the open and close descriptions.
     */
    public void setupDrawerToggle() {
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, toolbar, R.string.app_name, R.string.app_name);

        //This is necessary to change the icon of the Drawer Toggle upon state change.
        mDrawerToggle.syncState();

    }

    // Back shows an exit / rate-the-app dialog instead of leaving directly.
    @Override
    public void onBackPressed() {

        // super.onBackPressed is never called, so back does not finish the activity; each press
        // makes its own Handler and posts a dialog 10 ms later, so repeated presses queue one
        // dialog each.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                final Dialog dialog1 = new Dialog(NewMainActivity.this);
                // The custom layout must supply both tv_dialog_not_now and tv_dialog_yes_sure,
                // because each is dereferenced right after its lookup.
                dialog1.setContentView(R.layout.custom);
                dialog1.setTitle(R.string.app_name);
                TextView txt_not_now = (TextView) dialog1.findViewById(R.id.tv_dialog_not_now);
                txt_not_now.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // finishAffinity closes this activity and the activities below it in the
                        // task that share its affinity, so "not now" exits the app rather than
                        // just this screen.
                        finishAffinity();
                        dialog1.dismiss();
                    }
                });
                TextView txt_yes_sure = (TextView) dialog1.findViewById(R.id.tv_dialog_yes_sure);
                txt_yes_sure.setOnClickListener(new View.OnClickListener() {
                    @Override

                    public void onClick(View v) {
                        // The "yes" path builds the same package-name store address as the rate-us
                        // row and opens it through a chooser with FLAG_ACTIVITY_NEW_TASK.
                        final Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
                        Intent intent1 = Intent.createChooser(intent, "Share via");
                        intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // Clears anything still queued on this press's handler before leaving for
                        // the store, so nothing it posted runs afterward.
                        handler.removeCallbacksAndMessages(null);
                        startActivity(intent1);
                        dialog1.dismiss();

                    }
                });
                dialog1.show();
            }
        }, 10);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The logout row's visibility follows the saved flag each time this screen is shown, so
        // it appears on return from login. Only 0 hides it, so a value other than 0 or 1 shows
        // logout while every gated action still routes to login.
        if (SharedPreference.gatdata(this) == 0) {
            Re_logout.setVisibility(View.GONE);
        }else {
            Re_logout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Serves fragments from a list in the order they were added; getCount returns the list size,
     * so an empty list gives zero pages, and getItem throws IndexOutOfBoundsException for a
     * position at or past that size.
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
         * Appends the fragment to the end of the list, so its page index is the list size just
         * before the call; the title argument is not kept.
         */
        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
        }

    }


}
