package com.sydalix.shaadstutus.statuscollection.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.sydalix.shaadstutus.statuscollection.R;

/**
 * The launcher. It holds the ad placement ids and the ad frequency that the rest of the app reads,
 * shows the logo briefly, then hands over to NewMainActivity. A push notification opens it too,
 * with the extra "notification"; it starts the same way then.
 */
public class SplashActivity extends AppCompatActivity {

    /**
     * UtilsAds shows an interstitial on every interstital_ad_click-th call; it must not be 0.
     */
    public static int interstital_ad_click = 3;
    public static String fb_interstital_ad_id = "IMG_16_9_APP_INSTALL#interstitial_placement";
    public static String fb_banner_ad_id = "IMG_16_9_APP_INSTALL#banner_placement";
    public static String native_ad = "IMG_16_9_APP_INSTALL#native_placement";

    private static final int SPLASH_TIME_OUT = 1500;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(SplashActivity.this, NewMainActivity.class);
                startActivity(intent);
                finish();
            }
        }, SPLASH_TIME_OUT);
    }
}
