/*
 * Shows a Facebook interstitial ad on every Nth call, where N is
 * SplashActivity.interstital_ad_click. A process-wide static counter decides when; each qualifying
 * call builds a new ad, loads it and shows it from the load callback.
 */
package com.sydalix.shaadstutus.statuscollection.Utilities;

import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.sydalix.shaadstutus.statuscollection.Activity.SplashActivity;

public class UtilsAds {
    /**
     * Starts at 1 and is incremented before the test. With interstital_ad_click set to 3, the
     * counter reads 3, 6 and 9 on calls 2, 5 and 8, which show an ad. The divisor must be nonzero.
     */
    public static int ADS_COUNTER = 1;
    public static void showInterstitialIfNeed(final Context context) {
        ADS_COUNTER++;
        if (ADS_COUNTER % SplashActivity.interstital_ad_click == 0) {
            showFBInterstitialAds(context);
        }

    }



    public static void showFBInterstitialAds(final Context context) {

        try {
            final InterstitialAd facebookinterstitialAd = new InterstitialAd(context, SplashActivity.fb_interstital_ad_id);
            facebookinterstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {

                }

                @Override
                public void onInterstitialDismissed(Ad ad) {

                }

                @Override
                public void onError(Ad ad, AdError adError) {

                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // The ad is shown only after it loads; a load error reaches onError, which
                    // does nothing, so no ad appears for that call.
                    facebookinterstitialAd.show();
                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            });
            facebookinterstitialAd.loadAd();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
