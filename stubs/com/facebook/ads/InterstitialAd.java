/*
 * Stand-in for the Facebook Audience Network SDK (an ad service, not served by any registry here).
 * It never fills: every load reports onError with a no-fill AdError, so the app's content stays as it is.
 */
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {

    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        NoFill.report(this, listener);
    }

    /** Never reached while no ad fills. */
    public void show() {
    }
}
