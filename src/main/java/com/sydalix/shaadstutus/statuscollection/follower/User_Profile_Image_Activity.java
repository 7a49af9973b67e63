/*
 * Shows one user's profile. The user id comes from the launching intent and goes into a static
 * field, which the two tab fragments read. The screen then builds a two-page tab pager and shows a
 * link to the account details screen only when that id matches the signed-in id. One profile
 * request fills the title and the follower and following counts. On success it also wires each
 * count to open its list screen with the list attached. A reply without a body is sent down the
 * failure path, which only prints the error.
 */
package com.sydalix.shaadstutus.statuscollection.follower;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.sydalix.shaadstutus.statuscollection.Activity.Check_ProfileActivity;
import com.sydalix.shaadstutus.statuscollection.Model.Getprofile;
import com.sydalix.shaadstutus.statuscollection.Model.Getprofile_Inner;
import com.sydalix.shaadstutus.statuscollection.R;
import com.sydalix.shaadstutus.statuscollection.RetrofitUtils.RetrofitVideoApiBaseUrl;
import com.sydalix.shaadstutus.statuscollection.RetrofitUtils.VideoService;
import com.sydalix.shaadstutus.statuscollection.Utilities.SharedPreference;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * A user's profile: their images (Get_user_frag) and statuses (Get_user_status_frag) in two tabs,
 * with their followers and the users they follow. On the signed-in user's own profile it also
 * leads to Check_ProfileActivity.
 */
public class User_Profile_Image_Activity extends AppCompatActivity {

    /**
     * The user shown, from the extra "userid". The two fragments read it when their views are
     * created, so it is set before they are.
     */
    public static String userid;

    ImageView iv_back;
    TextView toolbartitle, tv_followers, tv_following, tv_myprofile;
    TabLayout tabLayout;
    ViewPager viewPager;
    /**
     * These titles set both the number of pages and the tab labels, so the pager has exactly two
     * pages, at positions 0 and 1.
     */
    private String tabTitles[] = new String[]{"Images", "Status"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before setContentView and before the adapter is set, so the fragments the pager
        // creates later find it filled. Being static, it holds the id from the most recently
        // created instance of this screen.
        userid = getIntent().getStringExtra("userid");
        setContentView(R.layout.activity_user__profile__image_);

        iv_back = (ImageView) findViewById(R.id.iv_back);
        toolbartitle = (TextView) findViewById(R.id.toolbartitle);
        tv_followers = (TextView) findViewById(R.id.tv_followers);
        tv_following = (TextView) findViewById(R.id.tv_following);
        tv_myprofile = (TextView) findViewById(R.id.tv_myprofile);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        viewPager = (ViewPager) findViewById(R.id.viewpager);

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Position 0 gets the image fragment and any other position gets the status fragment; with
        // two titles, only positions 0 and 1 are ever asked for.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return position == 0 ? new Get_user_frag() : new Get_user_status_frag();
            }

            @Override
            public int getCount() {
                return tabTitles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return tabTitles[position];
            }
        });
        // The tab labels come from getPageTitle, and the selected tab and the shown page stay in
        // step.
        tabLayout.setupWithViewPager(viewPager);

        // Compares the shown id with the stored signed-in id. For example, signed in as "1" and
        // viewing "1" shows the link; viewing "2" hides it.
        if (userid.equals(SharedPreference.gatuserid(this))) {
            tv_myprofile.setVisibility(View.VISIBLE);
            tv_myprofile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(User_Profile_Image_Activity.this, Check_ProfileActivity.class);
                    startActivity(intent);
                }
            });
        } else {
            tv_myprofile.setVisibility(View.GONE);
        }

        getProfile();
    }

    /**
     * Shows the user's name and the sizes of the two lists; the lists open only once they have
     * arrived.
     */
    private void getProfile() {
        // A service is built from the shared client on each call.
        VideoService videoService = RetrofitVideoApiBaseUrl.getClient().create(VideoService.class);
        videoService.getUserProfile(userid).enqueue(new Callback<Getprofile>() {
            @Override
            public void onResponse(Call<Getprofile> call, Response<Getprofile> response) {
                // Retrofit leaves the body null on a non-success reply such as a 500. Wrapping the
                // response in an HttpException hands that case to onFailure, so the title and
                // counts keep their layout values and the count views get no click listener.
                if (response.body() == null) { onFailure(call, new HttpException(response)); return; }
                // Only the first entry of the reply's list is used.
                Getprofile_Inner profile = response.body().getURDU_STATUS_APP().get(0);
                toolbartitle.setText(profile.getName());
                // The counts are the list sizes: a reply with two followers shows "2 Followers".
                tv_followers.setText(profile.getFollowers().size() + " Followers");
                tv_following.setText(profile.getFollowing().size() + " Following");
                // Each listener captures the list from this reply, so a later tap opens exactly
                // that list.
                tv_followers.setOnClickListener(listOpener(FollowerActivity.class, "followerlist", profile.getFollowers(), "followers"));
                tv_following.setOnClickListener(listOpener(FollowingActivity.class, "followinglist", profile.getFollowing(), "following"));
            }

            @Override
            public void onFailure(Call<Getprofile> call, Throwable t) {
                // A failure is only logged; nothing is retried, and the screen stays without a
                // name or counts.
                t.printStackTrace();
            }
        });
    }

    /**
     * Opens FollowerActivity or FollowingActivity with the list under the key it reads.
     */
    private View.OnClickListener listOpener(final Class<?> screen, final String key,
                                            final ArrayList<FollowerlistModel> list, final String tag) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(User_Profile_Image_Activity.this, screen);
                // The list travels as a Serializable extra, which works because each element is a
                // Serializable FollowerlistModel. The "tag" extra tells the opened screen which of
                // the two lists it holds.
                intent.putExtra(key, list);
                intent.putExtra("tag", tag);
                startActivity(intent);
            }
        };
    }
}
