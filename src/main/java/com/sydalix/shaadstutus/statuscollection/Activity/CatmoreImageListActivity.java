/*
 * Shows the image categories in a three-column grid under the title "Images". onCreate sets up the
 * grid and starts one asynchronous Retrofit request for the categories; its callback builds a
 * CategoryImageAdapter from the list in the response and attaches it to the grid. If the request
 * fails, nothing is shown and the grid stays empty. The back icon hands control to the default
 * back handling.
 */
package com.sydalix.shaadstutus.statuscollection.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sydalix.shaadstutus.statuscollection.Adapter.CategoryImageAdapter;
import com.sydalix.shaadstutus.statuscollection.Model.ImageCategory;
import com.sydalix.shaadstutus.statuscollection.Model.ImageCategoryList;
import com.sydalix.shaadstutus.statuscollection.R;
import com.sydalix.shaadstutus.statuscollection.RetrofitUtils.RetrofitVideoApiBaseUrl;
import com.sydalix.shaadstutus.statuscollection.RetrofitUtils.VideoService;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CatmoreImageListActivity extends AppCompatActivity {

    RecyclerView img_recycler;
    TextView videostatustext;
    ImageView iv_back;

    CategoryImageAdapter categoryImageAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_list);
        img_recycler = findViewById(R.id.img_recycler);
        videostatustext = findViewById(R.id.videostatustext);
        iv_back = findViewById(R.id.iv_back);
        videostatustext.setText("Images");
        // Three columns, the same as the image grid on CatImagesListActivity.
        GridLayoutManager manager = new GridLayoutManager(CatmoreImageListActivity.this, 3);
        img_recycler.setLayoutManager(manager);
        getImaegcategory();

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

    }

    public void getImaegcategory() {

        final VideoService videoService = RetrofitVideoApiBaseUrl.getClient().create(VideoService.class);

        Call<ImageCategory> imageCategoryCall = videoService.getimagecat();
        imageCategoryCall.enqueue(new Callback<ImageCategory>() {
            @Override
            public void onResponse(Call<ImageCategory> call, Response<ImageCategory> response) {

                // The adapter is created only here, so the grid stays blank until the response
                // arrives, and the list from getURDU_STATUS_APP becomes its data.
                ImageCategory imageCategory = response.body();
                List<ImageCategoryList> imageCategoryLists = imageCategory.getURDU_STATUS_APP();

                categoryImageAdapter = new CategoryImageAdapter(CatmoreImageListActivity.this, imageCategoryLists);
                img_recycler.setAdapter(categoryImageAdapter);

            }

            @Override
            public void onFailure(Call<ImageCategory> call, Throwable t) {

            }
        });
    }

    public void onBackPressed() {
        super.onBackPressed();

    }
}
