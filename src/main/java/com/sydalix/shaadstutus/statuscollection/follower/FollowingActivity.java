/*
 * Shows the list of accounts being followed. It reuses the follower layout and FollowerAdapter,
 * and differs in behaviour from the follower screen only in reading the followinglist extra and
 * setting the title to Following. The list and tag come from the starting intent, and nothing is
 * loaded from the network.
 */
package com.sydalix.shaadstutus.statuscollection.follower;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sydalix.shaadstutus.statuscollection.R;

import java.util.ArrayList;

public class FollowingActivity extends AppCompatActivity {

    TextView videostatustext;
    RecyclerView recyclerview;
    private ImageView ic_back;
    private ArrayList<FollowerlistModel> followinglistModelArrayList = new ArrayList<>();
    String tag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // An exception anywhere in setup is printed, and the remaining setup steps are skipped.
        try {
            setContentView(R.layout.activity_follower);
            videostatustext=(TextView)findViewById(R.id.videostatustext);
            recyclerview=(RecyclerView)findViewById(R.id.recyclerview);
            ic_back=(ImageView)findViewById(R.id.ic_back);

            // The back icon behaves like the system back action.
            ic_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });

            // A missing extra leaves the field null in place of its initial empty list, and the
            // adapter is then built with null.
            followinglistModelArrayList=(ArrayList<FollowerlistModel>) getIntent().getSerializableExtra("followinglist");
            tag= getIntent().getStringExtra("tag");

            videostatustext.setText("Following");
            recyclerview.setLayoutManager(new LinearLayoutManager(FollowingActivity.this));
            recyclerview.setAdapter(new FollowerAdapter(FollowingActivity.this,followinglistModelArrayList,tag));
        }catch (Exception e){
            e.printStackTrace();
        }


    }
}
