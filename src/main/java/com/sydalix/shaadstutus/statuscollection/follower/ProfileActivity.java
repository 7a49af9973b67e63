/*
 * Reads the currentuserid and followtag extras only when the intent carries both keys, and wires
 * the back icon to onBackPressed. Any exception during this setup is printed, and the activity
 * stays open.
 */
package com.sydalix.shaadstutus.statuscollection.follower;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.sydalix.shaadstutus.statuscollection.R;

public class ProfileActivity extends AppCompatActivity {



    private String currentuserid;
    private String followtag;
    ImageView ic_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);

        try {
            // When either key is missing, both fields stay null.
            if (getIntent().getExtras() != null
                    && getIntent().getExtras().containsKey("currentuserid")
                    && getIntent().getExtras().containsKey("followtag")) {

                currentuserid=getIntent().getStringExtra("currentuserid");
                followtag=getIntent().getStringExtra("followtag");

            }
            ic_back=findViewById(R.id.ic_back);
            ic_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        } catch (Exception e) {
            // Catches anything thrown above, including a missing ic_back view. That exception is
            // printed, and the back button is left without a listener.
            e.printStackTrace();
        }
    }

}
