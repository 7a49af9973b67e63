package com.sydalix.shaadstutus.statuscollection.GifModule;

import com.sydalix.shaadstutus.statuscollection.RetrofitUtils.RetrofitVideoApiBaseUrl;

import retrofit2.Retrofit;

/**
 * The same backend as RetrofitVideoApiBaseUrl, under the name the GIF and status screens use.
 */
public class VideoApiBaseUrl {

    public static Retrofit getClient() {
        return RetrofitVideoApiBaseUrl.getClient();
    }
}
