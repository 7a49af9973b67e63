/*
 * Shows the videos of one category, whose name and id arrive as intent extras, in a
 * CatwiseVideosPageFragment placed in the catvideoFl container. Two sort buttons keep their state
 * in their view tags. The popularity button flips between its two tags, and the date button flips
 * between its own two. Each click updates the labels, colours and arrow drawables and swaps in a
 * new fragment with a different sort string. The activity first opens with the "NO" sort, and the
 * date button is shown as active.
 */
package com.sydalix.shaadstutus.statuscollection.Videos;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import com.sydalix.shaadstutus.statuscollection.MainFragments.CatwiseVideosPageFragment;
import com.sydalix.shaadstutus.statuscollection.R;

public class CategoryVideoActivity extends AppCompatActivity {
    LinearLayout popularll,newtooldll;
    TextView populartv,newtooldtv;
    ImageView populariv,newtooldiv;
    /**
     * Static, so the inflated layout can be reached from outside this activity; it holds the view
     * from the latest onCreate.
     */
    public static LinearLayout linearlay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_video);

        // Both extras come from CategoryListAdapter; a missing one gives null, which is then
        // passed to the fragment as is.
        String cat_name=getIntent().getStringExtra("cat_name");
        String cat_id=getIntent().getStringExtra("cat_id");

        // Turns on the up arrow; onSupportNavigateUp turns a tap on it into a back press.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);


        popularll=(LinearLayout)findViewById(R.id.popularll);

        linearlay=(LinearLayout)findViewById(R.id.linearlay);
        newtooldll=(LinearLayout)findViewById(R.id.newtooldll);
        newtooldtv=(TextView)findViewById(R.id.newtooldtv);
        populartv=(TextView)findViewById(R.id.populartv);
        populariv=(ImageView)findViewById(R.id.populariv);
        newtooldiv=(ImageView)findViewById(R.id.newtooldiv);

        // The tags hold each button's current state; the click handlers read them to decide which
        // state comes next.
        popularll.setTag("MP");
        newtooldll.setTag("NTO");

        // Start state: popularity grey and inactive, date black and active, which matches the "NO"
        // fragment loaded at the end of onCreate.
        populartv.setTextColor(Color.GRAY);
        populartv.setText("Most Popular");
        populariv.setBackgroundResource(R.drawable.greydown);

        newtooldtv.setTextColor(Color.BLACK);
        newtooldtv.setText("New to Old");
        newtooldiv.setBackgroundResource(R.drawable.blackdown);

        popularll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // From "MP" the button moves to "LP", which shows "Least Popular" and loads the
                // "POA" sort. The date button is reset to its "NTO" grey look.
                if (popularll.getTag() == "MP") {
                    Toast.makeText(CategoryVideoActivity.this, "Least Popular", Toast.LENGTH_SHORT).show();

                    popularll.setTag("LP");
                    newtooldll.setTag("NTO");

                    populartv.setTextColor(Color.BLACK);
                    populartv.setText("Least Popular");
                    populariv.setBackgroundResource(R.drawable.blackdown);

                    newtooldtv.setTextColor(Color.GRAY);
                    newtooldtv.setText("New to Old");
                    newtooldiv.setBackgroundResource(R.drawable.greydown);

                    // Each sort change builds a new page fragment starting at 1 and replaces the
                    // one in catvideoFl; nothing is added to the back stack, so Back leaves the
                    // activity.
                    CatwiseVideosPageFragment catwiseVideosPageFragment = CatwiseVideosPageFragment.newInstance(1,cat_id,cat_name,"POA");
                    FragmentTransaction tx = getSupportFragmentManager().beginTransaction();
                    tx.replace(R.id.catvideoFl, catwiseVideosPageFragment);
                    tx.commit();

                } else if (popularll.getTag() == "LP") {
                    Toast.makeText(CategoryVideoActivity.this, "Most Popular", Toast.LENGTH_SHORT).show();

                    popularll.setTag("MP");
                    newtooldll.setTag("NTO");

                    populartv.setTextColor(Color.BLACK);
                    populartv.setText("Most Popular");
                    populariv.setBackgroundResource(R.drawable.blackup);

                    newtooldtv.setTextColor(Color.GRAY);
                    newtooldtv.setText("New to Old");
                    newtooldiv.setBackgroundResource(R.drawable.greydown);

                    CatwiseVideosPageFragment catwiseVideosPageFragment = CatwiseVideosPageFragment.newInstance(1,cat_id,cat_name,"POD");
                    FragmentTransaction tx = getSupportFragmentManager().beginTransaction();
                    tx.replace(R.id.catvideoFl, catwiseVideosPageFragment);
                    tx.commit();

                }


            }
        });
        newtooldll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // From "NTO" the button moves to "OTN", which shows "Old To New" with the up arrow
                // and loads the "ON" sort.
                if (newtooldll.getTag() == "NTO") {
                    Toast.makeText(CategoryVideoActivity.this, "Old to New", Toast.LENGTH_SHORT).show();

                    // Any date click resets the popularity button to "MP" in grey, so only one
                    // button looks active at a time.
                    popularll.setTag("MP");

                    newtooldll.setTag("OTN");
                    populartv.setTextColor(Color.GRAY);
                    populartv.setText("Most Popular");
                    populariv.setBackgroundResource(R.drawable.greydown);

                    newtooldtv.setTextColor(Color.BLACK);
                    newtooldtv.setText("Old To New");
                    newtooldiv.setBackgroundResource(R.drawable.blackup);

                    CatwiseVideosPageFragment catwiseVideosPageFragment = CatwiseVideosPageFragment.newInstance(1,cat_id,cat_name,"ON");
                    FragmentTransaction tx = getSupportFragmentManager().beginTransaction();
                    tx.replace(R.id.catvideoFl, catwiseVideosPageFragment);
                    tx.commit();

                } else if (newtooldll.getTag() == "OTN") {
                    Toast.makeText(CategoryVideoActivity.this, "New to Old", Toast.LENGTH_SHORT).show();

                    popularll.setTag("MP");

                    newtooldll.setTag("NTO");
                    populartv.setTextColor(Color.GRAY);
                    populartv.setText("Most Popular");
                    populariv.setBackgroundResource(R.drawable.greydown);

                    newtooldtv.setTextColor(Color.BLACK);
                    newtooldtv.setText("New to Old");
                    newtooldiv.setBackgroundResource(R.drawable.blackdown);

                    CatwiseVideosPageFragment catwiseVideosPageFragment = CatwiseVideosPageFragment.newInstance(1,cat_id,cat_name,"NO");
                    FragmentTransaction tx = getSupportFragmentManager().beginTransaction();
                    tx.replace(R.id.catvideoFl, catwiseVideosPageFragment);
                    tx.commit();

                }
            }
        });

        // The category name from the intent becomes the activity title.
        setTitle(cat_name);
        setTitleColor(Color.WHITE);



        // The first page is loaded in the "NO" order, matching the "NTO" tag and black date label
        // set above.
        CatwiseVideosPageFragment catwiseVideosPageFragment = CatwiseVideosPageFragment.newInstance(1,cat_id,cat_name,"NO");
        FragmentTransaction tx = getSupportFragmentManager().beginTransaction();
        tx.replace(R.id.catvideoFl, catwiseVideosPageFragment);
        tx.commit();


    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
    }
}
