package com.sydalix.shaadstutus.statuscollection.RetrofitUtils;

import android.os.Handler;
import android.os.Looper;

import com.sydalix.shaadstutus.statuscollection.Utilities.Constants;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one Retrofit client of the backend. Replies are read with plain Gson (some models have no
 * @Expose), and callbacks run on the main thread, where the screens update their views.
 */
public class RetrofitVideoApiBaseUrl {

    private static Retrofit retrofit = null;

    public static Retrofit getClient() {
        if (retrofit == null) {
            final Handler mainHandler = new Handler(Looper.getMainLooper());
            retrofit = new Retrofit.Builder()
                    .baseUrl(Constants.baseurlretro)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(mainHandler::post)
                    .build();
        }
        return retrofit;
    }
}
