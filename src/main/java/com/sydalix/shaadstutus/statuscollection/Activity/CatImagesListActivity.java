/*
 * Shows two three-column grids, one of image categories and one of GIF categories, each filled by
 * its own asynchronous Retrofit request started from onCreate. Both requests share one loading
 * layout, and whichever callback finishes first hides it, so the other grid may still be empty
 * when the loading view goes. Each "more" label sets the static viewcount to 1 and opens a full
 * list screen. onResume sets viewcount back to 0 whenever this screen comes to the front again.
 */
package com.sydalix.shaadstutus.statuscollection.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sydalix.shaadstutus.statuscollection.Adapter.CategoryGifAdapter;
import com.sydalix.shaadstutus.statuscollection.Adapter.CategoryImageAdapter;
import com.sydalix.shaadstutus.statuscollection.Model.GifCategory;
import com.sydalix.shaadstutus.statuscollection.Model.Gifmodel;
import com.sydalix.shaadstutus.statuscollection.Model.ImageCategory;
import com.sydalix.shaadstutus.statuscollection.Model.ImageCategoryList;
import com.sydalix.shaadstutus.statuscollection.R;
import com.sydalix.shaadstutus.statuscollection.RetrofitUtils.RetrofitVideoApiBaseUrl;
import com.sydalix.shaadstutus.statuscollection.RetrofitUtils.VideoService;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class CatImagesListActivity extends AppCompatActivity {

    ImageView iv_back;
    RecyclerView recyclerViewImage;
    TextView tv_Imagemore;
    CategoryImageAdapter categoryImageAdapter;
    CategoryGifAdapter categoryGifAdapter;
    RecyclerView recyclerview_gif;
    TextView tv_gifviewmore;
    LinearLayout linearlay;
    /**
     * Static, so every class that reads it sees the same value; it is set to 1 just before either
     * "more" screen is launched and reset to 0 in onResume.
     */
    public static int viewcount;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_images_list);

        tv_Imagemore = findViewById(R.id.tv_Imagemore);
        iv_back = findViewById(R.id.iv_back);
        tv_gifviewmore = findViewById(R.id.tv_gifviewmore);
        recyclerViewImage = findViewById(R.id.recyclerview_image);
        recyclerview_gif = findViewById(R.id.recyclerview_gif);
        linearlay = findViewById(R.id.linearlay);
        // The loading layout stays visible until one of the two category requests is answered
        // or fails.
        linearlay.setVisibility(View.VISIBLE);
        // Each grid gets its own GridLayoutManager because a layout manager can be attached to
        // only one RecyclerView at a time.
        GridLayoutManager manager = new GridLayoutManager(CatImagesListActivity.this, 3);
        recyclerViewImage.setLayoutManager(manager);

        GridLayoutManager manager1 = new GridLayoutManager(CatImagesListActivity.this, 3);
        recyclerview_gif.setLayoutManager(manager1);

        // Both requests run at once in the background, and Retrofit delivers their callbacks on
        // the main thread in whatever order the server answers, so neither grid waits for the
        // other.
        getImaegcategory();
        getgifcategory();

        tv_Imagemore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Set before startActivity, so the value is already 1 when the next screen is
                // created.
                viewcount = 1;
                Intent intent=new Intent(CatImagesListActivity.this,CatmoreImageListActivity.class);
                startActivity(intent);
            }
        });

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        tv_gifviewmore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewcount = 1;
                Intent intent=new Intent(CatImagesListActivity.this,GifmoreImageListActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate and again each time the user returns from a "more" screen, undoing
        // the 1 written by the click handlers.
        viewcount = 0;
    }

    /**
     * Fetches image categories and fills the image grid. On failure the loading layout is hidden
     * and the grid stays empty.
     */
    public void getImaegcategory() {
        // The service proxy is created from the client returned by RetrofitVideoApiBaseUrl each
        // time this method runs.
        final VideoService videoService = RetrofitVideoApiBaseUrl.getClient().create(VideoService.class);

        Call<ImageCategory> imageCategoryCall = videoService.getimagecat();
        imageCategoryCall.enqueue(new Callback<ImageCategory>() {
            @Override
            public void onResponse(Call<ImageCategory> call, Response<ImageCategory> response) {
                // A response without a body, such as a non-2xx status, is sent to onFailure
                // wrapped in an HttpException, so the loading layout is hidden just as it is for a
                // network error.
                if (response.body() == null) { onFailure(call, new HttpException(response)); return; }

                ImageCategory imageCategory = response.body();
                // The list read from getURDU_STATUS_APP is passed straight to the adapter, and the
                // grid shows nothing until this point.
                List<ImageCategoryList> imageCategoryLists = imageCategory.getURDU_STATUS_APP();

                categoryImageAdapter = new CategoryImageAdapter(CatImagesListActivity.this, imageCategoryLists);
                recyclerViewImage.setAdapter(categoryImageAdapter);
                // The GIF callback hides the same layout, so the first of the two responses to
                // arrive clears the loading view.
                linearlay.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<ImageCategory> call, Throwable t) {
                linearlay.setVisibility(View.GONE);

            }
        });
    }

    /**
     * Same flow as getImaegcategory but for GIF categories, filling recyclerview_gif through
     * CategoryGifAdapter; it also hides the shared loading layout on success, on an empty body and
     * on failure.
     */
    public void getgifcategory() {
        final VideoService videoService = RetrofitVideoApiBaseUrl.getClient().create(VideoService.class);

        Call<GifCategory> gifCategoryCall = videoService.getgifcat();
        gifCategoryCall.enqueue(new Callback<GifCategory>() {
            @Override
            public void onResponse(Call<GifCategory> call, Response<GifCategory> response) {
                if (response.body() == null) { onFailure(call, new HttpException(response)); return; }

                GifCategory gifCategory = response.body();
                List<Gifmodel> gifmodelList = gifCategory.getURDU_STATUS_APP();

                categoryGifAdapter = new CategoryGifAdapter(CatImagesListActivity.this, gifmodelList);
                recyclerview_gif.setAdapter(categoryGifAdapter);
                linearlay.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<GifCategory> call, Throwable t) {
                linearlay.setVisibility(View.GONE);

            }
        });
    }

    public void onBackPressed() {
        super.onBackPressed();

    }
}
