package com.sydalix.shaadstutus.statuscollection.DpFrag;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.sydalix.shaadstutus.statuscollection.R;
import com.sydalix.shaadstutus.statuscollection.RetrofitUtils.RetrofitVideoApiBaseUrl;
import com.sydalix.shaadstutus.statuscollection.RetrofitUtils.VideoService;
import com.sydalix.shaadstutus.statuscollection.mehdi.CatwiseMehdi_Activity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * The DP pictures of one category: the Mehndi category screen (the same layout, the same "id" and
 * "name" extras), with its list taken from get_dp.
 */
public class CatwiseDp_Activity extends CatwiseMehdi_Activity {

    @Override
    public void loadData() {
        final RecyclerView topCatlistRv = findViewById(R.id.catlist_rv);
        final View main_progress = findViewById(R.id.main_progress);
        VideoService movieService = RetrofitVideoApiBaseUrl.getClient().create(VideoService.class);

        movieService.get_dp(getIntent().getStringExtra("id")).enqueue(new Callback<Cat_wise_dp>() {
            @Override
            public void onResponse(Call<Cat_wise_dp> call, Response<Cat_wise_dp> response) {
                if (response.body() == null) { onFailure(call, new HttpException(response)); return; }
                main_progress.setVisibility(View.GONE);
                topCatlistRv.setVisibility(View.VISIBLE);
                // The Activity is the context: the adapter casts it to Activity when saving images.
                topCatlistRv.setAdapter(new CategorywiseDpListAdapter(CatwiseDp_Activity.this, response.body().getURDU_STATUS_APP()));
            }

            @Override
            public void onFailure(Call<Cat_wise_dp> call, Throwable t) {
                main_progress.setVisibility(View.GONE);
                topCatlistRv.setVisibility(View.GONE);
                t.printStackTrace();
            }
        });
    }
}
