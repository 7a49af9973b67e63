/*
 * Stand-in for the Facebook Audience Network SDK (an ad service, not served by any registry here).
 * It never fills: every load reports onError with a no-fill AdError, so the app's content stays as it is.
 */
package com.facebook.ads;

public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
