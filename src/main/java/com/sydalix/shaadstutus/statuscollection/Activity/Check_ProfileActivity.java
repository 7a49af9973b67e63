/*
 * Shows the signed-in user's name, email and phone, and offers a logout button. onCreate sets the
 * action bar title and up arrow, then requests the profile for the user id read from
 * SharedPreference. The asynchronous callback fills the three text views from the first record in
 * the response. Logout sets the stored flag to 0, signs out of Firebase and closes the screen.
 */
package com.sydalix.shaadstutus.statuscollection.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.auth.FirebaseAuth;
import com.sydalix.shaadstutus.statuscollection.Model.Getprofile;
import com.sydalix.shaadstutus.statuscollection.Model.Getprofile_Inner;
import com.sydalix.shaadstutus.statuscollection.R;
import com.sydalix.shaadstutus.statuscollection.RetrofitUtils.RetrofitVideoApiBaseUrl;
import com.sydalix.shaadstutus.statuscollection.RetrofitUtils.VideoService;
import com.sydalix.shaadstutus.statuscollection.Utilities.SharedPreference;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class Check_ProfileActivity extends AppCompatActivity {

    TextView t_name, t_mobile, t_email;
    Button g_logout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check__profile);

        t_mobile = findViewById(R.id.t_mobile);
        t_name = findViewById(R.id.t_name);
        t_email = findViewById(R.id.t_email);
        g_logout = findViewById(R.id.g_logout);
        getSupportActionBar().setTitle("My Profile");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getUserProfile();


        g_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Writes 0 to the flag that DetailActivity checks; any value other than 1 makes
                // its upload menu item open LoginSplashActivity instead of the upload screen.
                SharedPreference.savedata(Check_ProfileActivity.this, 0);
                FirebaseAuth.getInstance().signOut();
                finish();
            }
        });

    }

    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow acts like the back button, and returning true marks the navigation as
        // handled.
        onBackPressed();
        return true;

    }


    public void getUserProfile() {
        final VideoService videoService = RetrofitVideoApiBaseUrl.getClient().create(VideoService.class);

        // The user id from SharedPreference decides whose profile the server returns.
        Call<Getprofile> profileCall = videoService.getUserProfile(SharedPreference.gatuserid(Check_ProfileActivity.this));
        profileCall.enqueue(new Callback<Getprofile>() {
            @Override
            public void onResponse(Call<Getprofile> call, Response<Getprofile> response) {
                // A missing body goes to onFailure, which does nothing, so the text views keep
                // their layout defaults.
                if (response.body() == null) { onFailure(call, new HttpException(response)); return; }

                Getprofile profile = response.body();
                List<Getprofile_Inner> getprofile_inners = profile.getURDU_STATUS_APP();
                // A null or empty list leaves the fields unchanged; otherwise only the first entry
                // is shown, even if the server sends more.
                if (getprofile_inners == null || getprofile_inners.isEmpty()) return;
                t_email.setText(getprofile_inners.get(0).getEmail());
                t_name.setText(getprofile_inners.get(0).getName());
                t_mobile.setText(getprofile_inners.get(0).getPhone());

            }

            @Override
            public void onFailure(Call<Getprofile> call, Throwable t) {

            }
        });
    }
}
