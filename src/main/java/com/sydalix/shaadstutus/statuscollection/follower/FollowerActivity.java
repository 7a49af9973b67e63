/*
 * Shows a list of followers handed over by the caller. onCreate inflates the follower layout and
 * reads the list and a tag from the starting intent. It titles the screen Followers and gives both
 * to a FollowerAdapter in a vertical RecyclerView. Nothing is fetched here: the list must already
 * be in the intent under the followerlist key.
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

public class FollowerActivity extends AppCompatActivity {

    TextView videostatustext;
    RecyclerView recyclerview;
    ImageView ic_back;
    private ArrayList<FollowerlistModel> followerlistModelArrayList = new ArrayList<>();
    String tag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Any exception during setup is printed and swallowed, so the activity stays open with
        // whatever was set up before it.
        try {
            setContentView(R.layout.activity_follower);
            videostatustext=(TextView)findViewById(R.id.videostatustext);
            recyclerview=(RecyclerView)findViewById(R.id.recyclerview);
            ic_back=(ImageView)findViewById(R.id.ic_back);

            ic_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });

            // Anything that is not an ArrayList fails this cast. A missing extra yields null,
            // which replaces the empty list the field started with.
            followerlistModelArrayList=(ArrayList<FollowerlistModel>) getIntent().getSerializableExtra("followerlist");
            tag=getIntent().getStringExtra("tag");

            videostatustext.setText("Followers");
            recyclerview.setLayoutManager(new LinearLayoutManager(FollowerActivity.this));
            recyclerview.setAdapter(new FollowerAdapter(FollowerActivity.this,followerlistModelArrayList,tag));
        }catch (Exception e){
            e.printStackTrace();
        }


    }
}
