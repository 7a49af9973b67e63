/*
 * Reads the id and name extras, shows the name as the toolbar title, and requests the mehdi items
 * for that id through Retrofit. The items are then shown in a single-column grid through
 * CategorywiseMehadiListAdapter. The progress layout is visible from onCreate until the reply or
 * the failure arrives.
 */
package com.sydalix.shaadstutus.statuscollection.mehdi;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sydalix.shaadstutus.statuscollection.R;
import com.sydalix.shaadstutus.statuscollection.RetrofitUtils.RetrofitVideoApiBaseUrl;
import com.sydalix.shaadstutus.statuscollection.RetrofitUtils.VideoService;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class CatwiseMehdi_Activity extends AppCompatActivity {

    RecyclerView topCatlistRv;
    /**
     * Replaced by the list from the response body, which is then given to the adapter.
     */
    ArrayList<Cat_wise_mahendi_Inner> arrayList=new ArrayList<>();
    VideoService movieService;
    TextView toolbartitle;
    String id,name;
    LinearLayout main_progress;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_catwise_dp_);

        // A missing extra gives null; the id is sent to the API as it is.
        id =getIntent().getStringExtra("id");
        name=getIntent().getStringExtra("name");
        ImageView imageView=(ImageView)findViewById(R.id.iv_back);
        toolbartitle=(TextView)findViewById(R.id.toolbartitle);
        main_progress = (LinearLayout)findViewById(R.id.main_progress);

        toolbartitle.setText(name);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        movieService = RetrofitVideoApiBaseUrl.getClient().create(VideoService.class);

        topCatlistRv = findViewById(R.id.catlist_rv);
        // A span count of 1 makes the grid a single-column list.
        topCatlistRv.setLayoutManager(new GridLayoutManager(this, 1));
        topCatlistRv.setItemAnimator(new DefaultItemAnimator());

        // The progress view is hidden when the reply or the failure arrives.
        main_progress.setVisibility(View.VISIBLE);

        loadData();
    }

    /**
     * Builds a new Call each time; a Retrofit Call can be enqueued only once.
     */
    private Call<Cat_wise_mahendi> callCategoriesApi() {

        return movieService.get_mehdi(id);

    }

    public void loadData() {

        callCategoriesApi().enqueue(new Callback<Cat_wise_mahendi>() {
            @Override
            public void onResponse(Call<Cat_wise_mahendi> call, Response<Cat_wise_mahendi> response) {
                // A null body, such as from an error status, is passed to onFailure as an
                // HttpException, so it hides the views the same way a network failure does.
                if (response.body() == null) { onFailure(call, new HttpException(response)); return; }

                main_progress.setVisibility(View.GONE);

                arrayList=response.body().getURDU_STATUS_APP();


                topCatlistRv.setVisibility(View.VISIBLE);
                // The activity is passed as the context, which the adapter needs because its save
                // path casts the context to an Activity.
                topCatlistRv.setAdapter(new CategorywiseMehadiListAdapter(CatwiseMehdi_Activity.this, arrayList));
            }

            @Override
            public void onFailure(Call<Cat_wise_mahendi> call, Throwable t)
            {
                // Both the progress and list views are hidden and the stack trace is printed;
                // loadData is not called again here.
                main_progress.setVisibility(View.GONE);
                topCatlistRv.setVisibility(View.GONE);
                t.printStackTrace();
            }
        });

    }
}
