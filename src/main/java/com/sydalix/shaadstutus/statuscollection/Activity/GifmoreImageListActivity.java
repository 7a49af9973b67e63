/*
 * Shows every GIF category in a three-column grid loaded by a single Retrofit call, with a header
 * title and a back image. onCreate sets up the grid without an adapter and calls getgifcategory.
 * Its callback builds a CategoryGifAdapter from the returned list and attaches it. Until then, or
 * if the call fails or returns no body, the grid stays empty.
 */
package com.sydalix.shaadstutus.statuscollection.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sydalix.shaadstutus.statuscollection.Adapter.CategoryGifAdapter;
import com.sydalix.shaadstutus.statuscollection.Model.GifCategory;
import com.sydalix.shaadstutus.statuscollection.Model.Gifmodel;
import com.sydalix.shaadstutus.statuscollection.R;
import com.sydalix.shaadstutus.statuscollection.RetrofitUtils.RetrofitVideoApiBaseUrl;
import com.sydalix.shaadstutus.statuscollection.RetrofitUtils.VideoService;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class GifmoreImageListActivity extends AppCompatActivity {
    TextView videostatustext;
    ImageView iv_back;
    RecyclerView Gif_recycler;
    CategoryGifAdapter categoryGifAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_list);
        videostatustext=(TextView)findViewById(R.id.videostatustext);
        videostatustext.setText("Gif");
        iv_back=(ImageView)findViewById(R.id.iv_back);
        Gif_recycler=(RecyclerView)findViewById(R.id.img_recycler);
        // Each grid row holds three category cells.
        GridLayoutManager manager=new GridLayoutManager(GifmoreImageListActivity.this,3);
        Gif_recycler.setLayoutManager(manager);
        getgifcategory();
        // The header's back image behaves like the system back button.
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }
    public void getgifcategory() {
        // A new service proxy is created from the client on each call of this method.
        VideoService retrofitVideo = RetrofitVideoApiBaseUrl.getClient()
                .create(VideoService.class);
        Call<GifCategory> call = retrofitVideo.getgifcat();
        call.enqueue(new Callback<GifCategory>() {
            @Override
            public void onResponse(Call<GifCategory> call, Response<GifCategory> response) {
                // Checked before reading the list so getURDU_STATUS_APP is never called on null;
                // onFailure then does nothing.
                if (response.body() == null) { onFailure(call, new HttpException(response)); return; }
                GifCategory gifCategory = response.body();
               List<Gifmodel> gifmodelList = gifCategory.getURDU_STATUS_APP();
                // Each successful response builds a fresh adapter from that response's list and
                // replaces whatever adapter the grid had.
                categoryGifAdapter = new CategoryGifAdapter(GifmoreImageListActivity.this, gifmodelList);
                Gif_recycler.setAdapter(categoryGifAdapter);
            }
            @Override
            public void onFailure(Call<GifCategory> call, Throwable t) {


            }

        });

    }
    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
    }
}
